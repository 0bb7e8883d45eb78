/*
 * Reads and writes a float field by reflection, passing the target through checkStub before using
 * mField. getWithException propagates errors, and getWithDefault logs them and returns the given
 * fallback. get falls back to the Float default in BaseRef.DEFAULT_TYPES, and set only logs a
 * failed write.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefFloat extends BaseField<Float> {
  
  public RefFloat(Class<?> clazz, Field field) {
    super(clazz, field, "RefFloat");
  }

  private static final String TAG = "RefFloat";
  /**
   * DEFAULT_TYPES needs a Float entry when this class initializes, or unboxing fails.
   */
  private static final float DEFAULT_VALUE = (float) BaseRef.DEFAULT_TYPES.get(Float.class);
  
  public float getWithDefault(Object o, float defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public float getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getFloat(realObj);
  }
  
  public void set(Object obj, float value) {
    try {
      Object realObj = checkStub(obj);
      mField.setFloat(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public float get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
