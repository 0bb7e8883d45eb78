package com.oplus.pantanal.ums.cardservice.valueobject.model;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;

public final class CardConfigInfoService {
    public static final Descriptors.Descriptor internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_CardMaintainProto_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_CardMaintainProto_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_fieldAccessorTable;
    public static final Descriptors.Descriptor internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_descriptor;
    public static final GeneratedMessageV3.FieldAccessorTable internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_fieldAccessorTable;

    private static Descriptors.FileDescriptor descriptor;

    private CardConfigInfoService() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    static {
        String[] descriptorData = {"\n\u001ecard_config_info_service.proto\u00124com.oplus.pantanal.ums.cardservice.valueobject.model\"\u0091\u000e\n\u0017CardConfigInfoListProto\u0012o\n\u0004list\u0018\u0001 \u0003(\u000b2a.com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto.CardConfigInfoProto\u001a\u0084\r\n\u0013CardConfigInfoProto\u0012\u000f\n\u0007groupId\u0018\u0001 \u0002(\u0005\u0012\u0012\n\ngroupTitle\u0018\u0002 \u0002(\t\u0012\u0011\n\tgroupIcon\u0018\u0003 \u0002(\t\u0012\f\n\u0004type\u0018\u0004 \u0002(\u0005\u0012\f\n\u0004name\u0018\u0005 \u0002(\t\u0012\f\n\u0004desc\u0018\u0006 \u0002(\t\u0012\u000f\n\u0007preview\u0018\u0007 \u0002(\t\u0012t\n\u0004size\u0018\b \u0002(\u000e2f.com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto.CardConfigInfoProto.SIZE\u0012\u0017\n\forderInGroup\u0018\t \u0001(\u0005:\u00010\u0012\u0013\n\u000bpackageName\u0018\n \u0002(\t\u0012\u0015\n\rcomponentName\u0018\u000b \u0002(\t\u0012\u0010\n\bcategory\u0018\f \u0002(\u0005\u0012\u0011\n\tresizable", "\u0018\r \u0002(\b\u0012\u0082\u0001\n\roperatingIcon\u0018\u000e \u0002(\u000e2k.com.oplus.pantanal.ums.cardservice.valueobject.model.CardConfigInfoListProto.CardConfigInfoProto.OPERATION\u0012\u0012\n\nsettingUrl\u0018\u000f \u0002(\t\u0012\u0016\n\u000bdisplayArea\u0018\u0010 \u0001(\u0005:\u00010\u0012\u0013\n\bminWidth\u0018\u0011 \u0001(\u0005:\u00010\u0012\u0014\n\tminHeight\u0018\u0012 \u0001(\u0005:\u00010\u0012\u0015\n\u000bloadingIcon\u0018\u0013 \u0001(\t:\u0000\u0012\u0017\n\rloadingBgIcon\u0018\u0014 \u0001(\t:\u0000\u0012\u0017\n\freservedFlag\u0018\u0015 \u0001(\u0005:\u00010\u0012\u001c\n\u0011defaultSubscribed\u0018\u0016 \u0001(\u0005:\u00010\u0012\u0016\n\ngroupOrder\u0018\u0017 \u0001(\u0005:\u0002-1\u0012\u0016\n\fpreviewSw480\u0018\u0018 \u0001(\t:\u0000\u0012\u0013\n\tserviceId\u0018\u0019 \u0002(\t:\u0000\u0012\u0018\n\rdragonFlyType\u00183", " \u0001(\u0005:\u00010\u0012\u001e\n\u000fdragonFlySecure\u00184 \u0001(\b:\u0005false\u0012\u001a\n\u0010dragonFlyService\u00185 \u0001(\t:\u0000\u0012\u0019\n\u000fskeletonPicPath\u00186 \u0001(\t:\u0000\u0012\u001d\n\u0013skeletonDarkPicPath\u00187 \u0001(\t:\u0000\u0012\u0019\n\u000floadFailPicPath\u00188 \u0001(\t:\u0000\u0012\u0014\n\nloadFailDp\u00189 \u0001(\t:\u0000\u0012\u0014\n\tshowTitle\u0018: \u0001(\u0005:\u00010\u0012\u0015\n\u000bminiAppIcon\u0018; \u0001(\t:\u0000\u0012\u001a\n\u000bisDarkStyle\u0018< \u0001(\b:\u0005false\u0012\u001d\n\u000eshowWhenLocked\u0018= \u0002(\b:\u0005false\u0012\u0018\n\u000einstantCardUrl\u0018> \u0001(\t:\u0000\u0012\"\n\u0013supportSuperChannel\u0018? \u0001(\b:\u0005false\u0012\u0018\n\u000eidentification\u0018@ \u0001(\t:\u0000\u0012\u0089\u0001\n\fcardMaintain\u0018A \u0001(\u000b2s.com.oplus.pantanal.ums.cardservice.valueobject.model.Car", "dConfigInfoListProto.CardConfigInfoProto.CardMaintainProto\u001a;\n\u0011CardMaintainProto\u0012\u000f\n\u0005style\u0018\u0001 \u0001(\t:\u0000\u0012\u0015\n\u000bdescription\u0018\u0002 \u0001(\t:\u0000\"\u00ba\u0001\n\u0004SIZE\u0012\u0010\n\fTWO_PLUS_TWO\u0010\u0001\u0012\u0011\n\rTWO_PLUS_FOUR\u0010\u0002\u0012\u0012\n\u000eFOUR_PLUS_FOUR\u0010\u0003\u0012\u000f\n\u000bN_PLUS_FOUR\u0010\u0004\u0012\u0010\n\fONE_PLUS_TWO\u0010\u0005\u0012\u0017\n\u0013WIDGET_ONE_PLUS_ONE\u0010\u0006\u0012\u0013\n\u000fNOTIFICATION_SM\u0010\u0007\u0012\u0013\n\u000fNOTIFICATION_MD\u0010\b\u0012\u0013\n\u000fNOTIFICATION_LG\u0010\t\"Q\n\bCATEGORY\u0012\u000b\n\u0007INSTANT\u0010\u0001\u0012\u0007\n\u0003APP\u0010\u0002\u0012\u0015\n\u0011CONTENT_OPERATION\u0010\u0003\u0012\u000b\n\u0007SERVICE\u0010\u0004\u0012\u000b\n\u0007SEEDING\u0010d\"8\n\tOPERATION\u0012\b\n\u0004NONE\u0010\u0001\u0012\u0007\n\u0003NEW\u0010\u0002\u0012\u0007\n\u0003HOT\u0010\u0003\u0012\u000f\n\u000bUNAVAILABLE\u0010\u0004B\u0002P\u0001"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                CardConfigInfoService.descriptor = fileDescriptor;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        Descriptors.Descriptor descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_descriptor = descriptor;
        internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"List"});
        Descriptors.Descriptor descriptor2 = descriptor.getNestedTypes().get(0);
        internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_descriptor = descriptor2;
        internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor2, new String[]{"GroupId", "GroupTitle", "GroupIcon", "Type", "Name", "Desc", "Preview", "Size", "OrderInGroup", "PackageName", "ComponentName", "Category", "Resizable", "OperatingIcon", "SettingUrl", "DisplayArea", "MinWidth", "MinHeight", "LoadingIcon", "LoadingBgIcon", "ReservedFlag", "DefaultSubscribed", "GroupOrder", "PreviewSw480", "ServiceId", "DragonFlyType", "DragonFlySecure", "DragonFlyService", "SkeletonPicPath", "SkeletonDarkPicPath", "LoadFailPicPath", "LoadFailDp", "ShowTitle", "MiniAppIcon", "IsDarkStyle", "ShowWhenLocked", "InstantCardUrl", "SupportSuperChannel", "Identification", "CardMaintain"});
        Descriptors.Descriptor descriptor3 = descriptor2.getNestedTypes().get(0);
        internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_CardMaintainProto_descriptor = descriptor3;
        internal_static_com_oplus_pantanal_ums_cardservice_valueobject_model_CardConfigInfoListProto_CardConfigInfoProto_CardMaintainProto_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor3, new String[]{"Style", "Description"});
    }
}
