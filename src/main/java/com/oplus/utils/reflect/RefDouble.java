/*
 * Reads and writes a double field by reflection, passing the target through checkStub before using
 * mField. getWithException propagates errors, and getWithDefault logs them and returns the given
 * fallback. get falls back to the Double default in BaseRef.DEFAULT_TYPES, and set only logs a
 * failed write.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefDouble  extends BaseField<Double> {
  
  public RefDouble(Class<?> clazz, Field field) {
    super(clazz, field, "RefDouble");
  }

  private static final String TAG = "RefDouble";
  /**
   * DEFAULT_TYPES needs a Double entry when this class initializes, or unboxing fails.
   */
  private static final double DEFAULT_VALUE = (double) BaseRef.DEFAULT_TYPES.get(Double.class);
  
  public double getWithDefault(Object o, double defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public double getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getDouble(realObj);
  }
  
  public void set(Object obj, double value) {
    try {
      Object realObj = checkStub(obj);
      mField.setDouble(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public double get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
