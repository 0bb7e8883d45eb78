/*
 * Reads and writes a boolean field by reflection, passing the target through checkStub before
 * using mField. getWithException lets failures propagate. getWithDefault logs them and returns the
 * caller's fallback. get uses the Boolean default from BaseRef.DEFAULT_TYPES, and set logs any
 * failure and swallows it.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefBoolean extends BaseField<Boolean> {
  
  public RefBoolean(Class<?> clazz, Field field) {
    super(clazz, field, "RefBoolean");
  }

  private static final String TAG = "RefBoolean";
  /**
   * Unboxing happens at class initialization, so DEFAULT_TYPES must hold a Boolean entry by then.
   */
  private static final boolean DEFAULT_VALUE = (boolean) BaseRef.DEFAULT_TYPES.get(Boolean.class);
  
  public boolean getWithDefault(Object o, boolean defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public boolean getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getBoolean(realObj);
  }
  
  public void set(Object obj, boolean value) {
    try {
      Object realObj = checkStub(obj);
      mField.setBoolean(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public boolean get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
