/*
 * Contract for a delegate that handles a provider call request and returns a Bundle.
 */
package com.oplus.pantanal.ums.cardservice.provider;

import android.os.Bundle;

public interface IAssistantProviderProxy {
    Bundle call(String str, String str2, Bundle bundle);
}
