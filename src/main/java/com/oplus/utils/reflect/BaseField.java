package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Handle of one field of a real class, found by the name of the mapping class's field.
 */
public abstract class BaseField<T> extends BaseRef {

  /**
   * The real field, accessible; null when the real class has no field of that name.
   */
  protected Field mField;

  protected BaseField(Class<?> clazz, Field field, String tag) {
    super(tag);
    try {
      Field real = clazz.getDeclaredField(field.getName());
      real.setAccessible(true);
      mField = real;
    } catch (Exception e) {
      Log.e(tag, "no field " + field.getName() + " in " + clazz.getName() + ": " + e);
    }
  }

  /**
   * The receiver to read or write the real field on: none for a static field, else obj, which
   * must be an instance of the field's class.
   */
  protected Object checkStub(Object obj) throws Exception {
    if (mField == null) {
      throw new NoSuchFieldException(mTag + ": field not found");
    }
    if (Modifier.isStatic(mField.getModifiers())) {
      return null;
    }
    if (!mField.getDeclaringClass().isInstance(obj)) {
      throw new IllegalArgumentException(mTag + ": " + mField.getName() + " needs an instance of "
          + mField.getDeclaringClass().getName());
    }
    return obj;
  }
}
