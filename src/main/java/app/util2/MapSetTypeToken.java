package app.util2;

import java.util.Map;
import java.util.Set;

import reflect.do__2;

/**
 * Fixes the type argument Map<String, ? extends Set<Object>> in a concrete subclass.
 */
public final class MapSetTypeToken extends do__2<Map<String, ? extends Set<Object>>> {}
