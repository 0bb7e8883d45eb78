/*
 * Builds converters backed by one shared Gson instance: for a requested type it asks Gson, via
 * new__4, for a TypeAdapter of that type's TypeToken and wraps it. create yields a GsonConverter,
 * while createWrapped yields a GsonTypeAdapter that reads ResponseBody values.
 */
package app.json;

import app.coroutines.Converter;
import app.coroutines.Options;
import app.http.ResponseBody;
import app.reflect.TypeToken;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonAdapterFactory extends Converter.Factory {

    public final Gson gson;

    public GsonAdapterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter create(Type type, Annotation[] annotations) {
        return new GsonConverter<>(gson, gson.new__4(TypeToken.get(type)));
    }

    @Override
    public final Converter<ResponseBody, ?> createWrapped(Type type, Annotation[] annotations, Options options) {
        return new GsonTypeAdapter<>(gson, gson.new__4(TypeToken.get(type)));
    }
}
