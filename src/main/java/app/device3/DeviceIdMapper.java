/*
 * Registers a fixed set of device id types in one shared map, each type a short string code paired
 * with a one-byte number. Creating a DeviceIdType puts it into typeToCode. The class's static
 * initializers run in textual order and fill the map with 49 entries, codes 1 to 48 and 100.
 * DeviceIdMapper exposes that same map as typeCodes; reading it first runs DeviceIdType's
 * initialization, so the map is complete before the mapper's static block walks it.
 */
package app.device3;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.registry2.ReservedWords;

public final class DeviceIdMapper {
    public static final HashMap<DeviceIdType, Byte> typeCodes = DeviceIdType.typeToCode;

    static {
        // Reverse lookup from code to type.
        HashMap<Byte, DeviceIdType> typesByCode = new HashMap<>();
        // The byte codes are all distinct, so each byte maps back to exactly one type.
        for (Map.Entry<DeviceIdType, Byte> code : typeCodes.entrySet()) {
            typesByCode.put(code.getValue(), code.getKey());
        }
    }

    /**
     * Identity rests on the string code alone. equals compares it with the other object's
     * toString, and hashCode hashes it, so two instances with one code are the same key in
     * typeToCode.
     */
    public static final class DeviceIdType {
        // Declared first so that the constants below can register themselves.
        public static final HashMap<DeviceIdType, Byte> typeToCode = new HashMap<>();
        public static final DeviceIdType TYPE_BV = new DeviceIdType((byte) 1, "bv");
        public static final DeviceIdType TYPE_BVC = new DeviceIdType((byte) 2, "bvc");
        public static final DeviceIdType TYPE_BC = new DeviceIdType((byte) 3, "bc");
        public static final DeviceIdType TYPE_DV = new DeviceIdType((byte) 4, "dv");
        public static final DeviceIdType TYPE_OV = new DeviceIdType((byte) 5, "ov");
        public static final DeviceIdType TYPE_COV = new DeviceIdType((byte) 6, "cov");
        public static final DeviceIdType TYPE_RV = new DeviceIdType((byte) 7, "rv");
        public static final DeviceIdType TYPE_PI = new DeviceIdType((byte) 8, "pi");
        public static final DeviceIdType TYPE_SS = new DeviceIdType((byte) 9, "ss");
        public static final DeviceIdType TYPE_NT = new DeviceIdType((byte) 10, "nt");
        public static final DeviceIdType TYPE_IMEI = new DeviceIdType((byte) 11, "imei");
        public static final DeviceIdType TYPE_MP = new DeviceIdType((byte) 12, "mp");
        public static final DeviceIdType TYPE_MPO = new DeviceIdType((byte) 13, "mpo");
        public static final DeviceIdType TYPE_R = new DeviceIdType((byte) 14, "r");
        public static final DeviceIdType TYPE_BR = new DeviceIdType((byte) 15, "br");
        public static final DeviceIdType TYPE_AID = new DeviceIdType((byte) 16, "aid");
        /**
         * These finals have no initializer and get their values in the static block below. The
         * types created there without a field can be reached only as keys of typeToCode.
         */
        public static final DeviceIdType TYPE_UUID;
        public static final DeviceIdType TYPE_SL;
        public static final DeviceIdType TYPE_OUID;
        public static final DeviceIdType TYPE_DUID;
        public static final DeviceIdType TYPE_BUUID;
        public static final DeviceIdType TYPE_PKG;
        public static final DeviceIdType TYPE_COVC;
        public static final DeviceIdType TYPE_ODS;
        public static final DeviceIdType TYPE_AL;
        public static final DeviceIdType TYPE_AVL;
        public static final DeviceIdType TYPE_CA;
        public static final DeviceIdType TYPE_DT;
        public static final DeviceIdType TYPE_KKSPV;
        public final String code;

        static {
            new DeviceIdType((byte) 17, "oaid");
            new DeviceIdType((byte) 18, "vaid");
            TYPE_UUID = new DeviceIdType((byte) 19, "uuid");
            TYPE_SL = new DeviceIdType((byte) 20, "sl");
            new DeviceIdType((byte) 21, ReservedWords.idTypeKey);
            new DeviceIdType((byte) 22, "nm");
            new DeviceIdType((byte) 23, "im");
            new DeviceIdType((byte) 24, "iv");
            new DeviceIdType((byte) 25, "gl");
            new DeviceIdType((byte) 26, "rev");
            new DeviceIdType((byte) 27, "ns");
            TYPE_OUID = new DeviceIdType((byte) 28, "ouid");
            TYPE_DUID = new DeviceIdType((byte) 29, "duid");
            TYPE_BUUID = new DeviceIdType((byte) 30, "buuid");
            TYPE_PKG = new DeviceIdType((byte) 31, "pkg");
            new DeviceIdType((byte) 32, "gaid");
            new DeviceIdType((byte) 33, "bl");
            new DeviceIdType((byte) 34, "sr");
            TYPE_COVC = new DeviceIdType((byte) 35, "covc");
            new DeviceIdType((byte) 36, "pcba");
            new DeviceIdType((byte) 37, "dpr");
            new DeviceIdType((byte) 38, "area");
            TYPE_ODS = new DeviceIdType((byte) 39, "ods");
            TYPE_AL = new DeviceIdType((byte) 40, "al");
            new DeviceIdType((byte) 41, "ac");
            new DeviceIdType((byte) 42, "cc");
            TYPE_AVL = new DeviceIdType((byte) 43, "avl");
            new DeviceIdType((byte) 44, "ent");
            new DeviceIdType((byte) 45, "ssoId");
            new DeviceIdType((byte) 46, "mav");
            TYPE_CA = new DeviceIdType((byte) 47, "ca");
            TYPE_DT = new DeviceIdType((byte) 48, "dt");
            // 100 breaks the run after 48; a byte holds it without wrapping, since it is below
            // 128.
            TYPE_KKSPV = new DeviceIdType((byte) 100, "kkspv");
        }

        public DeviceIdType(byte b, String str) {
            this.code = str;
            // A second instance with an equal code keeps the first key but replaces its byte. For
            // example, new DeviceIdType((byte) 50, "bv") would leave TYPE_BV mapped to 50.
            typeToCode.put(this, Byte.valueOf(b));
        }

        @Override
        public final boolean equals(Object obj) {
            return TextUtils.equals(this.code, obj.toString());
        }

        @Override
        public final int hashCode() {
            // A null code hashes to 0 and equals only an object whose toString is null.
            return this.code == null ? 0 : this.code.hashCode();
        }

        @Override
        public final String toString() {
            return this.code;
        }
    }
}
