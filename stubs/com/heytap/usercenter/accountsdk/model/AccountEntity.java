// Stand-in for the account SDK's AccountEntity (not served by any registry): one account row of the
// account app's provider.
package com.heytap.usercenter.accountsdk.model;

public class AccountEntity {
    public String accountName;
    public String authToken;
    public String ssoid;
}
