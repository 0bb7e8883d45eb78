package com.heytap.struct.webservice.opb;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class OPbResponse {

    public static Descriptors.FileDescriptor fileDescriptor;
    // Serialized descriptor of o_pb_response.proto; message 0 is Response, message 1 is EchoCookie.
    public static final Descriptors.Descriptor responseDescriptor =
            (fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0013o_pb_response.proto\u0012 com.heytap.struct.webservice.opb\"\u00fe\u0001\n\bResponse\u0012\u000b\n\u0003ret\u0018\u0001 \u0001(\u0005\u0012\u000f\n\u0007version\u0018\u0002 \u0001(\u0005\u0012\u000e\n\u0006errmsg\u0018\u0003 \u0001(\t\u0012\u000e\n\u0006result\u0018\u0004 \u0001(\f\u0012\u0014\n\ffeedssession\u0018\u0005 \u0001(\t\u0012\u000e\n\u0006reqGap\u0018\u0006 \u0001(\u0005\u0012\u0018\n\u0010terminatedReason\u0018\u0007 \u0001(\t\u0012\f\n\u0004sign\u0018\b \u0001(\t\u0012@\n\nechoCookie\u0018\t \u0003(\u000b2,.com.heytap.struct.webservice.opb.EchoCookie\u0012\u0011\n\trequestId\u0018\n \u0001(\t\u0012\u0011\n\ttimestamp\u0018\u000b \u0001(\u0003\">\n\nEchoCookie\u0012\u000e\n\u0006domain\u0018\u0001 \u0003(\t\u0012\u000f\n\u0007cookies\u0018\u0002 \u0001(\t\u0012\u000f\n\u0007expires\u0018\u0003 \u0001(\u0003b\u0006proto3"}, new Descriptors.FileDescriptor[0])).getMessageTypes().get(0);
    public static final GeneratedMessageV3.FieldAccessorTable responseFieldAccessorTable;
    public static final Descriptors.Descriptor echoCookieDescriptor;
    public static final GeneratedMessageV3.FieldAccessorTable echoCookieFieldAccessorTable;

    static {
        String[] responseFieldNames = new String[]{"Ret", "Version", "Errmsg", "Result", "Feedssession", "ReqGap", "TerminatedReason", "Sign", "EchoCookie", "RequestId", "Timestamp"};
        responseFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(responseDescriptor, responseFieldNames);
        echoCookieDescriptor = fileDescriptor.getMessageTypes().get(1);
        String[] echoCookieFieldNames = new String[]{"Domain", "Cookies", "Expires"};
        echoCookieFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(echoCookieDescriptor, echoCookieFieldNames);
    }

    public static final class EchoCookie extends GeneratedMessageV3 implements MessageOrBuilder {

        public static final EchoCookie defaultInstance = new EchoCookie();
        public static final EchoCookieParser parser = new EchoCookieParser();

        public LazyStringList domain;
        public volatile Object cookies;
        public long expires;
        public byte memoizedIsInitialized = -1;

        @Override
        public final Object newInstance(UnusedPrivateParameter unused) {
            return new EchoCookie();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final Parser<EchoCookie> getParserForType() {
            return parser;
        }

        public EchoCookie(GeneratedMessageV3.Builder<?> someBuilder) {
            super(someBuilder);
        }
        public EchoCookie() {
            domain = LazyStringArrayList.EMPTY;
            cookies = "";
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            for (int i = 0; i < domain.size(); i++) {
                GeneratedMessageV3.writeString(output, 1, domain.getRaw(i));
            }
            if (!getCookiesBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, cookies);
            }
            if (expires != 0) {
                output.writeInt64(3, expires);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            int dataSize = 0;
            for (int i = 0; i < domain.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(domain.getRaw(i));
            }
            size += dataSize;
            size += 1 * domain.size();
            if (!getCookiesBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, cookies);
            }
            if (expires != 0) {
                size += CodedOutputStream.computeInt64Size(3, expires);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final FieldAccessorTable internalGetFieldAccessorTable() {
            return echoCookieFieldAccessorTable.ensureFieldAccessorsInitialized(
                    EchoCookie.class, EchoCookieBuilder.class);
        }

        public final String getCookies() {
            Object ref = cookies;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                cookies = s;
                return s;
            }
        }

        private ByteString getCookiesBytes() {
            Object ref = cookies;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                cookies = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof EchoCookie)) {
                return super.equals(obj);
            }

            EchoCookie o = (EchoCookie) obj;
            boolean result = domain.equals(o.domain);
            result = result && getCookies().equals(o.getCookies());
            result = result && (expires == o.expires);
            result = result && unknownFields.equals(o.unknownFields);
            return result;
        }

        @Override
        public final int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }

            int hash = 779;
            hash = hash + echoCookieDescriptor.hashCode();
            if (domain.size() > 0) {
                hash = (37 * hash) + 1;
                hash = (53 * hash) + domain.hashCode();
            }
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getCookies().hashCode();
            hash = (37 * hash) + 3;
            hash = (53 * hash) + Internal.hashLong(expires);
            hash = hash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }
        @Override
        public final EchoCookieBuilder toBuilder() {
            EchoCookieBuilder builder;
            if (this == defaultInstance) {
                builder = new EchoCookieBuilder();
            } else {
                builder = new EchoCookieBuilder();
                builder.mergeFromCookie(this);
            }
            return builder;
        }
        @Override
        public final Message.Builder newBuilderForType(BuilderParent builderParent) {
            return new EchoCookieBuilder(builderParent);
        }

        public static final class EchoCookieParser extends AbstractParser {

            @Override
            public final Object parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                EchoCookie result = new EchoCookie();
                Objects.requireNonNull(extensionRegistry);
                UnknownFieldSet.Builder unknownFieldSetBuilder = UnknownFieldSet.newBuilder();
                // bit 0: result.domain has been replaced by a mutable list
                int mutableBits = 0;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                String domainEntry = input.readStringRequireUtf8();
                                if ((mutableBits & 1) == 0) {
                                    result.domain = new LazyStringArrayList();
                                    mutableBits |= 1;
                                }
                                result.domain.add(domainEntry);
                                break;
                            }
                            case 18:
                                result.cookies = input.readStringRequireUtf8();
                                break;
                            case 24:
                                result.expires = input.readInt64();
                                break;
                            default:
                                if (!result.parseUnknownField(input, unknownFieldSetBuilder, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(result);
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(result);
                } finally {
                    if ((mutableBits & 1) != 0) {
                        result.domain = result.domain.getUnmodifiableView();
                    }
                    result.unknownFields = unknownFieldSetBuilder.build();
                    result.makeExtensionsImmutable();
                }
                return result;
            }
        }



        public static final class EchoCookieBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

            // bit 0: domain is a private mutable copy
            public int bitField0;
            public LazyStringList domain = LazyStringArrayList.EMPTY;
            public Object cookies = "";
            public long expires;

            @Override
            public final FieldAccessorTable internalGetFieldAccessorTable() {
                return echoCookieFieldAccessorTable.ensureFieldAccessorsInitialized(
                        EchoCookie.class, EchoCookieBuilder.class);
            }

            public EchoCookieBuilder() {
                EchoCookie defaultCookie = EchoCookie.defaultInstance;
            }

            public EchoCookieBuilder(BuilderParent builderParent) {
                super(builderParent);
                EchoCookie defaultCookie = EchoCookie.defaultInstance;
            }

            @Override
            public final GeneratedMessageV3.Builder clear() {
                resetFields();
                return this;
            }

            public final EchoCookieBuilder resetFields() {
                super.clear();
                domain = LazyStringArrayList.EMPTY;
                bitField0 = (bitField0 & ~0x00000001);
                cookies = "";
                expires = 0;
                return this;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return echoCookieDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public final Message build() {
                final EchoCookie build = buildPartial();
                if (!build.isInitialized()) {
                    throw newUninitializedMessageException(build);
                }
                return build;
            }

            @Override
            public final EchoCookie buildPartial() {
                final EchoCookie build = new EchoCookie(this);
                if ((bitField0 & 0x00000001) != 0) {
                    domain = domain.getUnmodifiableView();
                    bitField0 = (bitField0 & ~0x00000001);
                }
                build.domain = domain;
                build.cookies = cookies;
                build.expires = expires;
                onBuilt();
                return build;
            }

            @Override
            public final EchoCookieBuilder clone() {
                return (EchoCookieBuilder) super.clone();
            }

            @Override
            public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
                return (EchoCookieBuilder) super.setField(fieldDescriptor, object);
            }

            @Override
            public final GeneratedMessageV3.Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (EchoCookieBuilder) super.clearField(fieldDescriptor);
            }

            @Override
            public final EchoCookieBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (EchoCookieBuilder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public final GeneratedMessageV3.Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, final int index, Object object) {
                return (EchoCookieBuilder) super.setRepeatedField(fieldDescriptor, index, object);
            }

            @Override
            public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
                return (EchoCookieBuilder) super.addRepeatedField(fieldDescriptor, object);
            }

            @Override
            public final GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFieldSet) {
                return (EchoCookieBuilder) super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public final EchoCookieBuilder mergeFromCookie(EchoCookie response) {
                if (response == EchoCookie.defaultInstance) {
                    return this;
                }
                if (!response.domain.isEmpty()) {
                    if (domain.isEmpty()) {
                        domain = response.domain;
                        bitField0 = (bitField0 & ~0x00000001);
                    } else {
                        if ((bitField0 & 0x00000001) == 0) {
                            domain = new LazyStringArrayList(domain);
                            bitField0 |= 0x00000001;
                        }
                        domain.addAll(response.domain);
                    }
                    onChanged();
                }
                if (!response.getCookies().isEmpty()) {
                    cookies = response.cookies;
                    onChanged();
                }
                if (response.expires != 0) {
                    expires = response.expires;
                    onChanged();
                }
                this.mergeUnknownFields(response.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final EchoCookieBuilder mergeUnknownFields(final UnknownFieldSet unknownFieldSet) {
                return (EchoCookieBuilder) super.mergeUnknownFields(unknownFieldSet);
            }

            public final EchoCookieBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                EchoCookie parsedMessage = null;
                try {
                    parsedMessage = (EchoCookie) EchoCookie.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (EchoCookie) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromCookie(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                mergeFromStream(codedInputStream, extensionRegistryLite);
                return this;
            }

            @Override
            public final AbstractMessage.Builder mergeFrom(Message message) {
                if (message instanceof EchoCookie) {
                    return mergeFromCookie((EchoCookie) message);
                }
                super.mergeFrom(message);
                return this;
            }

        }
    }

    public static final class Response extends GeneratedMessageV3 implements MessageOrBuilder {

        public static final Response defaultInstance = new Response();
        public static final Parser<Response> parser =
                new AbstractParser() {
                    @Override
                    public final Object parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        Response result = new Response();

                        Objects.requireNonNull(extensionRegistry);
                        UnknownFieldSet.Builder unknownFieldSetBuilder = UnknownFieldSet.newBuilder();

                        // bit 0: result.echoCookies has been replaced by a mutable list
                        int mutableBits = 0;
                        try {
                            boolean done = false;
                            while (!done) {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0: {
                                        done = true;
                                        break;
                                    }
                                    case 8: {
                                        result.ret = input.readInt32();
                                        break;
                                    }
                                    case 16: {
                                        result.version = input.readInt32();
                                        break;
                                    }
                                    case 26: {
                                        result.errmsg = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 34: {
                                        result.result = input.readBytes();
                                        break;
                                    }
                                    case 42: {
                                        result.feedssession = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 48: {
                                        result.reqGap = input.readInt32();
                                        break;
                                    }
                                    case 58: {
                                        result.terminatedReason = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 66: {
                                        result.sign = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 74: {
                                        if ((mutableBits & 0x00000001) == 0) {
                                            result.echoCookies = new ArrayList<>();
                                            mutableBits |= 0x00000001;
                                        }
                                        result.echoCookies.add((EchoCookie) input.readMessage(EchoCookie.parser, extensionRegistry));
                                        break;
                                    }
                                    case 82: {
                                        result.requestId = input.readStringRequireUtf8();
                                        break;
                                    }
                                    case 88: {
                                        result.timestamp = input.readInt64();
                                        break;
                                    }
                                    default: {
                                        if (!result.parseUnknownField(input, unknownFieldSetBuilder, extensionRegistry, tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(result);
                        } catch (IOException e) {
                            throw new InvalidProtocolBufferException(e).setUnfinishedMessage(result);
                        } finally {
                            if ((mutableBits & 0x00000001) != 0) {
                                result.echoCookies = Collections.unmodifiableList(result.echoCookies);
                            }
                            result.unknownFields = unknownFieldSetBuilder.build();
                            result.makeExtensionsImmutable();
                        }

                        return result;
                    }
                };

        public int ret;
        public int version;
        public volatile Object errmsg;
        public ByteString result;
        public volatile Object feedssession;
        public int reqGap;
        public volatile Object terminatedReason;
        public volatile Object sign;
        public List<EchoCookie> echoCookies;
        public volatile Object requestId;
        public long timestamp;
        public byte memoizedIsInitialized = -1;

        @Override
        public final Object newInstance(UnusedPrivateParameter unused) {
            return new Response();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        @Override
        public final Parser<Response> getParserForType() {
            return parser;
        }

        public Response(GeneratedMessageV3.Builder<?> someBuilder) {
            super(someBuilder);
        }

        public Response() {
            errmsg = "";
            result = ByteString.EMPTY;
            feedssession = "";
            terminatedReason = "";
            sign = "";
            echoCookies = Collections.emptyList();
            requestId = "";
        }

        @Override
        public final boolean isInitialized() {
            final byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public final void writeTo(CodedOutputStream output) throws IOException {
            if (ret != 0) {
                output.writeInt32(1, ret);
            }
            if (version != 0) {
                output.writeInt32(2, version);
            }
            if (!getErrmsgBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, errmsg);
            }
            if (!result.isEmpty()) {
                output.writeBytes(4, result);
            }
            if (!getFeedssessionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, feedssession);
            }
            if (reqGap != 0) {
                output.writeInt32(6, reqGap);
            }
            if (!getTerminatedReasonBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 7, terminatedReason);
            }
            if (!getSignBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 8, sign);
            }
            for (int i = 0; i < echoCookies.size(); i++) {
                output.writeMessage(9, echoCookies.get(i));
            }
            if (!getRequestIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 10, requestId);
            }
            if (timestamp != 0) {
                output.writeInt64(11, timestamp);
            }
            unknownFields.writeTo(output);
        }

        @Override
        public final int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (ret != 0) {
                size += CodedOutputStream.computeInt32Size(1, ret);
            }
            if (version != 0) {
                size += CodedOutputStream.computeInt32Size(2, version);
            }
            if (!getErrmsgBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, errmsg);
            }
            if (!result.isEmpty()) {
                size += CodedOutputStream.computeBytesSize(4, result);
            }
            if (!getFeedssessionBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, feedssession);
            }
            if (reqGap != 0) {
                size += CodedOutputStream.computeInt32Size(6, reqGap);
            }
            if (!getTerminatedReasonBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(7, terminatedReason);
            }
            if (!getSignBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(8, sign);
            }
            for (int i = 0; i < echoCookies.size(); i++) {
                size += CodedOutputStream.computeMessageSize(9, echoCookies.get(i));
            }
            if (!getRequestIdBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(10, requestId);
            }
            if (timestamp != 0) {
                size += CodedOutputStream.computeInt64Size(11, timestamp);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public final FieldAccessorTable internalGetFieldAccessorTable() {
            return responseFieldAccessorTable.ensureFieldAccessorsInitialized(
                    Response.class, ResponseBuilder.class);
        }

        public final String getErrmsg() {
            Object ref = errmsg;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                errmsg = s;
                return s;
            }
        }

        private ByteString getErrmsgBytes() {
            Object ref = errmsg;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                errmsg = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final String getFeedssession() {
            Object ref = feedssession;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                feedssession = s;
                return s;
            }
        }

        private ByteString getFeedssessionBytes() {
            Object ref = feedssession;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                feedssession = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final String getTerminatedReason() {
            Object ref = terminatedReason;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                terminatedReason = s;
                return s;
            }
        }

        private ByteString getTerminatedReasonBytes() {
            Object ref = terminatedReason;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                terminatedReason = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final String getSign() {
            Object ref = sign;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                sign = s;
                return s;
            }
        }

        private ByteString getSignBytes() {
            Object ref = sign;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                sign = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final String getRequestId() {
            Object ref = requestId;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                requestId = s;
                return s;
            }
        }

        private ByteString getRequestIdBytes() {
            Object ref = requestId;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                requestId = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public final Message getDefaultInstanceForType() {
            return defaultInstance;
        }

        @Override
        public final Message.Builder newBuilderForType(BuilderParent parent) {
            return new ResponseBuilder(parent);
        }

        @Override
        public final boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Response)) {
                return super.equals(obj);
            }

            Response o = (Response) obj;
            boolean result = ret == o.ret;
            result = result && (version == o.version);
            result = result && getErrmsg().equals(o.getErrmsg());
            result = result && this.result.equals(o.result);
            result = result && getFeedssession().equals(o.getFeedssession());
            result = result && (reqGap == o.reqGap);
            result = result && getTerminatedReason().equals(o.getTerminatedReason());
            result = result && getSign().equals(o.getSign());
            result = result && echoCookies.equals(o.echoCookies);
            result = result && getRequestId().equals(o.getRequestId());
            result = result && (timestamp == o.timestamp);
            result = result && unknownFields.equals(o.unknownFields);
            return result;
        }

        @Override
        public final int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }

            int hash = 779;
            hash = hash + responseDescriptor.hashCode();
            hash = (37 * hash) + 1;
            hash = (53 * hash) + ret;
            hash = (37 * hash) + 2;
            hash = (53 * hash) + version;
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getErrmsg().hashCode();
            hash = (37 * hash) + 4;
            hash = (53 * hash) + result.hashCode();
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getFeedssession().hashCode();
            hash = (37 * hash) + 6;
            hash = (53 * hash) + reqGap;
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getTerminatedReason().hashCode();
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getSign().hashCode();
            if (echoCookies.size() > 0) {
                hash = (37 * hash) + 9;
                hash = (53 * hash) + echoCookies.hashCode();
            }
            hash = (37 * hash) + 10;
            hash = (53 * hash) + getRequestId().hashCode();
            hash = (37 * hash) + 11;
            hash = (53 * hash) + Internal.hashLong(timestamp);
            hash = hash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public final Message.Builder newBuilderForType() {
            return defaultInstance.toBuilder();
        }

        @Override
        public final ResponseBuilder toBuilder() {
            ResponseBuilder builder;
            if (this == defaultInstance) {
                builder = new ResponseBuilder();
            } else {
                builder = new ResponseBuilder();
                builder.mergeFromResponse(this);
            }
            return builder;
        }

        public static final class ResponseBuilder extends GeneratedMessageV3.Builder implements MessageOrBuilder {

            // bit 0: echoCookies is a private mutable copy
            public int bitField0;
            public int ret;
            public int version;
            public Object errmsg = "";
            public ByteString result = ByteString.EMPTY;
            public Object feedssession = "";
            public int reqGap;
            public Object terminatedReason = "";
            public Object sign = "";
            public List<EchoCookie> echoCookies = Collections.emptyList();
            public RepeatedFieldBuilderV3<EchoCookie, EchoCookie.EchoCookieBuilder, MessageOrBuilder> echoCookiesFieldBuilder;
            public Object requestId = "";
            public long timestamp;

            @Override
            public final GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return responseFieldAccessorTable.ensureFieldAccessorsInitialized(Response.class, ResponseBuilder.class);
            }

            public ResponseBuilder() {
                Response defaultResponse = Response.defaultInstance;
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getEchoCookiesFieldBuilder();
                }
            }

            public ResponseBuilder(BuilderParent builderParent) {
                super(builderParent);
                Response defaultResponse = Response.defaultInstance;
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getEchoCookiesFieldBuilder();
                }
            }

            @Override
            public final GeneratedMessageV3.Builder clear() {
                resetFields();
                return this;
            }

            public final ResponseBuilder resetFields() {
                super.clear();
                ret = 0;
                version = 0;
                errmsg = "";
                result = ByteString.EMPTY;
                feedssession = "";
                reqGap = 0;
                terminatedReason = "";
                sign = "";
                RepeatedFieldBuilderV3<EchoCookie, EchoCookie.EchoCookieBuilder, MessageOrBuilder> response = echoCookiesFieldBuilder;
                if (response == null) {
                    echoCookies = Collections.emptyList();
                    bitField0 = (bitField0 & ~0x00000001);
                } else {
                    response.clear();
                }
                requestId = "";
                timestamp = 0;
                return this;
            }

            @Override
            public final Descriptors.Descriptor getDescriptorForType() {
                return responseDescriptor;
            }

            @Override
            public final Message getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public final Message build() {
                final Response build = buildPartial();
                if (!build.isInitialized()) {
                    throw newUninitializedMessageException(build);
                }
                return build;
            }

            @Override
            public final Response buildPartial() {
                final Response build = new Response(this);
                build.ret = ret;
                build.version = version;
                build.errmsg = errmsg;
                build.result = result;
                build.feedssession = feedssession;
                build.reqGap = reqGap;
                build.terminatedReason = terminatedReason;
                build.sign = sign;
                RepeatedFieldBuilderV3<EchoCookie, EchoCookie.EchoCookieBuilder, MessageOrBuilder> response = echoCookiesFieldBuilder;
                if (response == null) {
                    if ((bitField0 & 0x00000001) != 0) {
                        echoCookies = Collections.unmodifiableList(echoCookies);
                        bitField0 = (bitField0 & ~0x00000001);
                    }
                    build.echoCookies = echoCookies;
                } else {
                    build.echoCookies = response.build();
                }
                build.requestId = requestId;
                build.timestamp = timestamp;
                onBuilt();
                return build;
            }

            @Override
            public final ResponseBuilder clone() {
                return (ResponseBuilder) super.clone();
            }

            @Override
            public final GeneratedMessageV3.Builder setField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
                return (ResponseBuilder) super.setField(fieldDescriptor, object);
            }

            @Override
            public final GeneratedMessageV3.Builder clearField(Descriptors.FieldDescriptor fieldDescriptor) {
                return (ResponseBuilder) super.clearField(fieldDescriptor);
            }

            @Override
            public final ResponseBuilder clearOneof(Descriptors.OneofDescriptor oneofDescriptor) {
                return (ResponseBuilder) super.clearOneof(oneofDescriptor);
            }

            @Override
            public final GeneratedMessageV3.Builder setRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, final int index, Object object) {
                return (ResponseBuilder) super.setRepeatedField(fieldDescriptor, index, object);
            }

            @Override
            public final GeneratedMessageV3.Builder addRepeatedField(Descriptors.FieldDescriptor fieldDescriptor, Object object) {
                return (ResponseBuilder) super.addRepeatedField(fieldDescriptor, object);
            }

            @Override
            public final GeneratedMessageV3.Builder setUnknownFields(final UnknownFieldSet unknownFieldSet) {
                return (ResponseBuilder) super.setUnknownFields(unknownFieldSet);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            public final ResponseBuilder mergeFromResponse(Response response) {
                if (response == Response.defaultInstance) {
                    return this;
                }
                if (response.ret != 0) {
                    ret = response.ret;
                    onChanged();
                }
                if (response.version != 0) {
                    version = response.version;
                    onChanged();
                }
                if (!response.getErrmsg().isEmpty()) {
                    errmsg = response.errmsg;
                    onChanged();
                }
                if (response.result != ByteString.EMPTY) {
                    result = Objects.requireNonNull(response.result);
                    onChanged();
                }
                if (!response.getFeedssession().isEmpty()) {
                    feedssession = response.feedssession;
                    onChanged();
                }
                if (response.reqGap != 0) {
                    reqGap = response.reqGap;
                    onChanged();
                }
                if (!response.getTerminatedReason().isEmpty()) {
                    terminatedReason = response.terminatedReason;
                    onChanged();
                }
                if (!response.getSign().isEmpty()) {
                    sign = response.sign;
                    onChanged();
                }
                if (echoCookiesFieldBuilder == null) {
                    if (!response.echoCookies.isEmpty()) {
                        if (echoCookies.isEmpty()) {
                            echoCookies = response.echoCookies;
                            bitField0 = (bitField0 & ~0x00000001);
                        } else {
                            if ((bitField0 & 1) == 0) {
                                echoCookies = new ArrayList<>(echoCookies);
                                bitField0 |= 0x00000001;
                            }
                            echoCookies.addAll(response.echoCookies);
                        }
                        onChanged();
                    }
                } else {
                    if (!response.echoCookies.isEmpty()) {
                        if (echoCookiesFieldBuilder.isEmpty()) {
                            echoCookiesFieldBuilder.dispose();
                            echoCookiesFieldBuilder = null;
                            echoCookies = response.echoCookies;
                            bitField0 = (bitField0 & ~0x00000001);
                            echoCookiesFieldBuilder = GeneratedMessageV3.alwaysUseFieldBuilders ? getEchoCookiesFieldBuilder() : null;
                        } else {
                            echoCookiesFieldBuilder.addAllMessages(response.echoCookies);
                        }
                    }
                }
                if (!response.getRequestId().isEmpty()) {
                    requestId = response.requestId;
                    onChanged();
                }
                if (response.timestamp != 0) {
                    timestamp = response.timestamp;
                    onChanged();
                }
                this.mergeUnknownFields(response.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final ResponseBuilder mergeUnknownFields(final UnknownFieldSet unknownFieldSet) {
                return (ResponseBuilder) super.mergeUnknownFields(unknownFieldSet);
            }

            public final ResponseBuilder mergeFromStream(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                Response parsedMessage = null;
                try {
                    parsedMessage = Response.parser.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Response) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromResponse(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final AbstractMessage.Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                mergeFromStream(codedInputStream, extensionRegistryLite);
                return this;
            }

            @Override
            public final AbstractMessage.Builder mergeFrom(Message message) {
                if (message instanceof Response) {
                    return mergeFromResponse((Response) message);
                }
                super.mergeFrom(message);
                return this;
            }

            public final RepeatedFieldBuilderV3<EchoCookie, EchoCookie.EchoCookieBuilder, MessageOrBuilder> getEchoCookiesFieldBuilder() {
                if (echoCookiesFieldBuilder == null) {
                    echoCookiesFieldBuilder = new RepeatedFieldBuilderV3<>(echoCookies, (bitField0 & 1) != 0, getParentForChildren(), isClean());
                    echoCookies = null;
                }
                return echoCookiesFieldBuilder;
            }

        }
    }

}
