/*
 * Serializes a protobuf message to bytes with toByteArray and wraps them in an OkHttp request body
 * tagged application/x-protobuf.
 */
package protobuf.converter;

import com.google.protobuf.MessageLite;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Converter which serializes instances of Protocol Buffers into ProtoBuf bytes.
 */
public final class ProtoRequestBodyConverter<T extends MessageLite> implements Converter {
  public static final MediaType MEDIA_TYPE = MediaType.parse("application/x-protobuf");

  @Override
  public final Object convert(Object value) throws IOException {
    // A value that is not a MessageLite fails this cast with a ClassCastException.
    byte[] bytes = ((MessageLite) value).toByteArray();
    return RequestBody.create(MEDIA_TYPE, bytes);
  }
}
