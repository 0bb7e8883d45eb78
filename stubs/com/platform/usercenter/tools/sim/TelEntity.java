// Stand-in for the account SDK's TelEntity (not served by any registry): what is known of the SIM
// in one slot.
package com.platform.usercenter.tools.sim;

public class TelEntity {
    public final int slotIndex;
    /** Subscription id, an Integer once known. */
    public Object subId;
    /** Parameter type of subId for the reflective TelephonyManager calls. */
    public Class<?> subIdType;
    public String iccid;
    public String imsi;
    public String phoneNum;

    public TelEntity(int slotIndex) {
        this.slotIndex = slotIndex;
    }
}
