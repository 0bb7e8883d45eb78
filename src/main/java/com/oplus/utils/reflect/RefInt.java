/*
 * Reads and writes an int field by reflection, passing the target through checkStub before using
 * mField. getWithException propagates errors, and getWithDefault logs them and returns the given
 * fallback. get falls back to the Integer default in BaseRef.DEFAULT_TYPES, and set only logs a
 * failed write.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefInt extends BaseField<Integer> {
  
  public RefInt(Class<?> clazz, Field field) {
    super(clazz, field, "RefInt");
  }

  private static final String TAG = "RefInt";
  /**
   * DEFAULT_TYPES needs an Integer entry when this class initializes, or unboxing fails.
   */
  private static final int DEFAULT_VALUE = (int) BaseRef.DEFAULT_TYPES.get(Integer.class);
  
  public int getWithDefault(Object o, int defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public int getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getInt(realObj);
  }
  
  public void set(Object obj, int value) {
    try {
      Object realObj = checkStub(obj);
      mField.setInt(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public int get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
