// Stand-in for the account SDK's SignInAccount (not served by any registry): the answer to "who is
// signed in". On this machine no account app exists, so the stand-in answer is "not logged in".
package com.heytap.usercenter.accountsdk.model;

public class SignInAccount {
    public boolean isLogin;
    public String token;
    public String resultCode;
    public BasicUserInfo userInfo;

    @Override
    public String toString() {
        return "SignInAccount{isLogin=" + isLogin + ", resultCode=" + resultCode + ", userInfo=" + userInfo + "}";
    }
}
