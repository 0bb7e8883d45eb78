/*
 * Read-only accessors shared by a CardConfigInfoListProto message and its builder for the repeated
 * list of card config entries.
 */
package com.oplus.pantanal.ums.cardservice.valueobject.model;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface  CardConfigInfoListProtoOrBuilder extends MessageOrBuilder {
    /**
     * The index must lie between 0 and getListCount() minus one.
     */
    CardConfigInfoListProto.CardConfigInfoProto getList(int index);

    int getListCount();

    List<CardConfigInfoListProto.CardConfigInfoProto> getListList();

    CardConfigInfoListProto.CardConfigInfoProtoOrBuilder getListOrBuilder(int index);

    List<? extends CardConfigInfoListProto.CardConfigInfoProtoOrBuilder> getListOrBuilderList();
}
