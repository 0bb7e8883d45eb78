/*
 * Turns a response body into a typed protobuf message. The body bytes are parsed as an
 * OPbResponse.Response envelope, and a nonzero ret is raised as OPbException carrying ret and msg.
 * Otherwise the envelope's data bytes are parsed with the injected parser and extension registry.
 */
package com.heytap.struct.webservice.opb;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

import sc.abstract__2;

import app.coroutines.case__2;

public final class OpbConverter<T> implements case__2 {
    public final ExtensionRegistryLite extensionRegistry;
    public final Parser parser;

    public OpbConverter(Parser parser, ExtensionRegistryLite extensionRegistryLite) {
        this.parser = parser;
        this.extensionRegistry = extensionRegistryLite;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        abstract__2 responseBody = (abstract__2) obj;
        try {
            OPbResponse.Response response = GeneratedMessageV3.parseWithIOException(OPbResponse.Response.PARSER, responseBody.do__5());
            if (response.ret != 0) {
                throw new OPbException("Server return error, ret: " + response.ret + ", msg: " + response.getMsg());
            }
            return this.parser.parseFrom(response.data.toByteArray(), this.extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e);
        } finally {
            // The body is closed on every path, including the throws above.
            responseBody.close();
        }
    }
}
