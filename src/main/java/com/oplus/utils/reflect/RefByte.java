/*
 * Reads and writes a byte field by reflection, passing the target through checkStub before using
 * mField. getWithException propagates errors, while getWithDefault logs them and returns the given
 * fallback. get falls back to the Byte default in BaseRef.DEFAULT_TYPES, and set only logs a
 * failed write.
 */
package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;

public class RefByte extends BaseField<Byte> {
  
  public RefByte(Class<?> clazz, Field field) {
    super(clazz, field, "RefByte");
  }

  private static final String TAG = "RefByte";
  /**
   * DEFAULT_TYPES needs a Byte entry when this class initializes, or unboxing fails.
   */
  private static final byte DEFAULT_VALUE = (byte) BaseRef.DEFAULT_TYPES.get(Byte.class);
  
  public byte getWithDefault(Object o, byte defaultValue) {
    try {
      return getWithException(o);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
    return defaultValue;
  }
  
  public byte getWithException(Object obj) throws Exception {
    Object realObj = checkStub(obj);
    return mField.getByte(realObj);
  }
  
  public void set(Object obj, byte value) {
    try {
      Object realObj = checkStub(obj);
      mField.setByte(realObj, value);
    } catch (Exception e) {
      Log.e(TAG, e.getMessage());
    }
  }
  
  public byte get(Object obj) {
    return getWithDefault(obj, DEFAULT_VALUE);
  }
}
