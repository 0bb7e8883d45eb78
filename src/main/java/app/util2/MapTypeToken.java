package app.util2;

import java.util.Map;

import reflect.do__2;

/**
 * Fixes the type argument Map<String, Object> in a concrete subclass.
 */
public final class MapTypeToken extends do__2<Map<String, Object>> {}
