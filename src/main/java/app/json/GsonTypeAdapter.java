/*
 * Turns a ResponseBody into a value of type T by streaming its text through a Gson TypeAdapter.
 * convert builds or reuses the body's character reader and parses one JSON value. It then requires
 * that nothing but the end of the document follows, and closes the body whether parsing succeeds
 * or fails.
 */
package app.json;

import app.charset.CharsetHolder;
import app.coroutines.Converter;
import app.http.MediaType;
import app.http.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.charset.Charset;

public final class GsonTypeAdapter<T> implements Converter {

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonTypeAdapter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {

        ResponseBody body = (ResponseBody) value;

        // Reuse the body's reader, creating it with the content type's charset (or the default) on first use
        ResponseBody.ContentReader in = body.reader;
        if (in == null) {
            MediaType contentType = body.contentType();
            Charset charset = contentType == null ? null : contentType.charset(CharsetHolder.DEFAULT_CHARSET);
            in = new ResponseBody.ContentReader(body.source(),
                    charset == null ? CharsetHolder.DEFAULT_CHARSET : charset);
            body.reader = in;
        }

        JsonReader jsonReader = new JsonReader(in);
        jsonReader.setLenient(gson.catch__3);
        try {

            T result = adapter.read(jsonReader);
            // Trailing input is rejected: for a body of {} {} the adapter reads the first object,
            // peek then returns BEGIN_OBJECT rather than END_DOCUMENT, and a JsonIOException is
            // thrown.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }

            return result;

        } finally {
            // Closing in finally releases the body even when read or the trailing check throws, so
            // callers must not read it again.
            body.close();
        }
    }
}
