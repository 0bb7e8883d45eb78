/*
 * Keeps a fixed registry of named identifier types, each with a one-byte code. Every DeviceIdType
 * constructor call stores the new instance and its code in the static codeByType map. The field
 * initializers and the static block therefore fill the map when the nested class loads, and
 * instances not kept in a field can be reached only through that map. Equality and hashing use
 * only the name. The outer class exposes the same map as codeToType and inverts it into a
 * byte-to-type map.
 */
package device.info;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import config.AppConstants;

public final class DeviceIdTypes {

    @SuppressWarnings({"unused"})
    public static final class DeviceIdType {
        /**
         * 该map记录了DeviceIdType到code的映射
         */
        public static final HashMap<DeviceIdType, Byte> codeByType = new HashMap<>();

        // Static initializers run in textual order, so these ten register before the static block.
        // codeByType is declared above them; placing it below would make the first put hit a null
        // map.
        public static final DeviceIdType bv = new DeviceIdType((byte) 0x01, "bv");
        public static final DeviceIdType bvc = new DeviceIdType((byte) 0x02, "bvc");
        public static final DeviceIdType bc = new DeviceIdType((byte) 0x03, "bc");
        public static final DeviceIdType dv = new DeviceIdType((byte) 0x04, "dv");
        public static final DeviceIdType ov = new DeviceIdType((byte) 0x05, "ov");
        public static final DeviceIdType cov = new DeviceIdType((byte) 0x06, "cov");
        public static final DeviceIdType rv = new DeviceIdType((byte) 0x07, "rv");
        public static final DeviceIdType pi = new DeviceIdType((byte) 0x08, "pi");
        public static final DeviceIdType ss = new DeviceIdType((byte) 0x09, "ss");
        public static final DeviceIdType nt = new DeviceIdType((byte) 0x0a, "nt");
        public static final DeviceIdType mp;
        public static final DeviceIdType mpo;
        public static final DeviceIdType r;
        public static final DeviceIdType br;
        public static final DeviceIdType uuid;
        public static final DeviceIdType sl;
        public static final DeviceIdType ouid;
        public static final DeviceIdType duid;
        public static final DeviceIdType buuid;
        public static final DeviceIdType pkg;
        public static final DeviceIdType covc;
        public static final DeviceIdType ods;
        public static final DeviceIdType al;
        public static final DeviceIdType avl;
        public static final DeviceIdType ca;
        public static final DeviceIdType dt;
        public static final DeviceIdType kkspv;

        // The sole identity of an instance: equals, hashCode and toString all depend on it.
        public final String name;

        // every instance registers itself in codeByType, also those not kept in a field
        static {
            new DeviceIdType((byte) 0x0b, "imei");
            mp = new DeviceIdType((byte) 0x0c, "mp");
            mpo = new DeviceIdType((byte) 0x0d, "mpo");
            r = new DeviceIdType((byte) 0x0e, "r");
            br = new DeviceIdType((byte) 0x0f, "br");
            new DeviceIdType((byte) 0x10, "aid");
            new DeviceIdType((byte) 0x11, "oaid");
            new DeviceIdType((byte) 0x12, "vaid");
            uuid = new DeviceIdType((byte) 0x13, "uuid");
            sl = new DeviceIdType((byte) 0x14, "sl");
            new DeviceIdType((byte) 0x15, AppConstants.DEVICE_TYPE_CODE);
            new DeviceIdType((byte) 0x16, "nm");
            new DeviceIdType((byte) 0x17, "im");
            new DeviceIdType((byte) 0x18, "iv");
            new DeviceIdType((byte) 0x19, "gl");
            new DeviceIdType((byte) 0x1a, "rev");
            new DeviceIdType((byte) 0x1b, "ns");
            ouid = new DeviceIdType((byte) 0x1c, "ouid");
            duid = new DeviceIdType((byte) 0x1d, "duid");
            buuid = new DeviceIdType((byte) 0x1e, "buuid");
            pkg = new DeviceIdType((byte) 0x1f, "pkg");
            new DeviceIdType((byte) 0x20, "gaid");
            new DeviceIdType((byte) 0x21, "bl");
            new DeviceIdType((byte) 0x22, "sr");
            covc = new DeviceIdType((byte) 0x23, "covc");
            new DeviceIdType((byte) 0x24, "pcba");
            new DeviceIdType((byte) 0x25, "dpr");
            new DeviceIdType((byte) 0x26, "area");
            ods = new DeviceIdType((byte) 0x27, "ods");
            al = new DeviceIdType((byte) 0x28, "al");
            new DeviceIdType((byte) 0x29, "ac");
            new DeviceIdType((byte) 0x2a, "cc");
            avl = new DeviceIdType((byte) 0x2b, "avl");
            new DeviceIdType((byte) 0x2c, "ent");
            new DeviceIdType((byte) 0x2d, "ssoId");
            new DeviceIdType((byte) 0x2e, "mav");
            ca = new DeviceIdType((byte) 0x2f, "ca");
            dt = new DeviceIdType((byte) 0x30, "dt");
            new DeviceIdType((byte) 0x31, "simr");
            // Codes run from 0x01 to 0x31 without repeats, then this one uses 0x64, so codes are
            // not contiguous.
            kkspv = new DeviceIdType((byte) 0x64, "kkspv");
        }

        public DeviceIdType(byte code, String name) {
            // Must be assigned before the put below, because the map hashes the key through
            // hashCode, which reads name.
            this.name = name;
            // A second instance with an already-registered name keeps the existing key and only
            // replaces its code, since HashMap updates the value for an equal key.
            codeByType.put(this, code);
        }

        @Override
        public final boolean equals(Object obj) {
            // Compares by string form only: returns true whenever obj.toString() equals this name,
            // whatever obj's class.
            return TextUtils.equals(name, obj.toString());
        }

        @Override
        public final int hashCode() {
            // Matches equals for instances that share a name. A null name hashes to 0.
            return name == null ? 0 : name.hashCode();
        }

        @NonNull
        @Override
        public final String toString() {
            return name;
        }
    }

    /*
     * 与DeviceIdType.codeByType是同一个map
     */
    public static final HashMap<DeviceIdType, Byte> codeToType = DeviceIdType.codeByType;
    static {
        // Inverts code to type. Every code is used once, so no entry is lost in the inversion.
        HashMap<Byte, DeviceIdType> tmp = new HashMap<>();
        // Reading codeToType at 375 already loaded DeviceIdType and ran its static block, so the
        // map is full when this loop runs.
        for (Map.Entry<DeviceIdType, Byte> entry : codeToType.entrySet()) {
            tmp.put(entry.getValue(), entry.getKey());
        }
    }
}
