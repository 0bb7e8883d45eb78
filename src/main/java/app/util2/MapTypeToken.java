/*
 * Gson type token that captures Map<String, Object> so that Gson keeps the generic type.
 */
package app.util2;

import java.util.Map;

import com.google.gson.reflect.TypeToken;

public final class MapTypeToken extends TypeToken<Map<String, Object>> {}
