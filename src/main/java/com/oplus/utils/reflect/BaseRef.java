package com.oplus.utils.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the reflection handles that RefClass.load puts into a mapping class: each handle
 * stands for one member of the real class with the same name.
 */
public abstract class BaseRef {

  /**
   * The value a primitive handle gives back when the real member cannot be read.
   */
  public static final Map<Class<?>, Object> DEFAULT_TYPES = new HashMap<>();

  static {
    DEFAULT_TYPES.put(Boolean.class, false);
    DEFAULT_TYPES.put(Byte.class, (byte) 0);
    DEFAULT_TYPES.put(Character.class, (char) 0);
    DEFAULT_TYPES.put(Short.class, (short) 0);
    DEFAULT_TYPES.put(Integer.class, 0);
    DEFAULT_TYPES.put(Long.class, 0L);
    DEFAULT_TYPES.put(Float.class, 0f);
    DEFAULT_TYPES.put(Double.class, 0d);
  }

  protected final String mTag;

  protected BaseRef(String tag) {
    this.mTag = tag;
  }
}
