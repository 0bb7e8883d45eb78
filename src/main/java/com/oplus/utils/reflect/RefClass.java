package com.oplus.utils.reflect;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a mapping class: each static field whose type is a reflection handle (RefInt, RefLong, ...)
 * gets a handle on the real class's member of the same name.
 */
public final class RefClass {
  private static final String TAG = "RefClass";

  private RefClass() {}

  public static Class<?> load(Class<?> mappingClass, Class<?> realClass) {
    for (Field field : mappingClass.getDeclaredFields()) {
      if (!Modifier.isStatic(field.getModifiers()) || !BaseRef.class.isAssignableFrom(field.getType())) {
        continue;
      }
      try {
        Object ref = field.getType().getConstructor(Class.class, Field.class).newInstance(realClass, field);
        field.setAccessible(true);
        field.set(null, ref);
      } catch (Exception e) {
        Log.e(TAG, "load " + mappingClass.getName() + "." + field.getName() + ": " + e);
      }
    }
    return realClass;
  }
}
