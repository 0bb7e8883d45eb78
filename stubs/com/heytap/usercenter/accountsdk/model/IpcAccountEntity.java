// Stand-in for the account SDK's IpcAccountEntity (not served by any registry): the account as the
// account app hands it over.
package com.heytap.usercenter.accountsdk.model;

public class IpcAccountEntity {
    public String ssoid;
    public String accountName;
    public String showUserName;
    public String avatar;
    public String authToken;
}
