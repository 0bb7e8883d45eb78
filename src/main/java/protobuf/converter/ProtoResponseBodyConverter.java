/*
 * Parses an OkHttp response body's byte stream into a protobuf message with the stored parser and
 * optional extension registry, closing the body afterwards.
 */
package protobuf.converter;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Converter which parses response bodies into instances of Protocol Buffers.
 */
public final class ProtoResponseBodyConverter<T extends MessageLite> implements Converter {
	public final Parser<T> parser;
	@Nullable public final ExtensionRegistryLite extensionRegistry;

	public ProtoResponseBodyConverter(Parser<T> parser, @Nullable ExtensionRegistryLite extensionRegistry) {
    this.parser = parser;
    this.extensionRegistry = extensionRegistry;
  }

	@Override
	public final Object convert(Object value) throws IOException {
	  ResponseBody responseBody = (ResponseBody) value;
	  try {
	    return parser.parseFrom(responseBody.byteStream(), extensionRegistry);
	  } catch (InvalidProtocolBufferException e) {
      // Malformed bytes surface as an unchecked RuntimeException wrapping the parse error; other
      // IOExceptions from the stream propagate as thrown.
      throw new RuntimeException(e);
	  } finally {
	    // Runs on success and on every failure, so the body is closed either way.
	    responseBody.close();
	  }
	}
}
