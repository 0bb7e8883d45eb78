// Stand-in for the account SDK's Status (not served by any registry): the state of a resource load.
package com.platform.usercenter.basic.core.mvvm;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
