// Stand-in for the account SDK's BasicUserInfo (not served by any registry): the profile of the
// signed-in user as the account service describes it.
package com.heytap.usercenter.accountsdk.model;

public class BasicUserInfo {
    public String ssoid;
    public String userName;
    public String accountName;
    public String avatarUrl;
    public String classifyByAge;
    /** Epoch milliseconds until which a locally saved copy counts as fresh. */
    public long validTime;

    @Override
    public String toString() {
        return "BasicUserInfo{userName=" + userName + ", classifyByAge=" + classifyByAge + ", validTime=" + validTime + "}";
    }
}
