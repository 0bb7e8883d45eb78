/*
 * Gson type token that captures Map<String, ? extends Set<Object>> for generic deserialization.
 */
package app.util2;

import java.util.Map;
import java.util.Set;

import com.google.gson.reflect.TypeToken;

public final class MapSetTypeToken extends TypeToken<Map<String, ? extends Set<Object>>> {}
