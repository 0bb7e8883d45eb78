/*
 * Reads and writes a long field by reflection, passing the target through checkStub before using
 * mField. getWithException propagates errors, and getWithDefault logs them and returns the given
 * fallback. get falls back to the Long default in BaseRef.DEFAULT_TYPES, and set only logs a
 * failed write.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefLong extends BaseField<Long> {
  
  public RefLong(Class<?> clazz, Field field) {
    super(clazz, field, "RefLong");
  }

  private static final String TAG = "RefLong";
  /**
   * DEFAULT_TYPES needs a Long entry when this class initializes, or unboxing fails.
   */
  private static final long DEFAULT_VALUE = (long) BaseRef.DEFAULT_TYPES.get(Long.class);
  
  public long getWithDefault(Object o, long defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public long getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getLong(realObj);
  }
  
  public void set(Object obj, long value) {
    try {
      Object realObj = checkStub(obj);
      mField.setLong(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public long get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
