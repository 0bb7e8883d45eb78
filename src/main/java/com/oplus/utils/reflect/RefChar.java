/*
 * Reads and writes a char field by reflection, passing the target through checkStub before using
 * mField. getWithException propagates errors, and getWithDefault logs them and returns the given
 * fallback. get falls back to the Character default in BaseRef.DEFAULT_TYPES, and set only logs a
 * failed write.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefChar extends BaseField<Character> {
  
  public RefChar(Class<?> clazz, Field field) {
    super(clazz, field, "RefChar");
  }

  private static final String TAG = "RefChar";
  /**
   * DEFAULT_TYPES needs a Character entry when this class initializes, or unboxing fails.
   */
  private static final char DEFAULT_VALUE = (char) BaseRef.DEFAULT_TYPES.get(Character.class);
  
  public char getWithDefault(Object o, char defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public char getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getChar(realObj);
  }
  
  public void set(Object obj, char value) {
    try {
      Object realObj = checkStub(obj);
      mField.setChar(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public char get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
