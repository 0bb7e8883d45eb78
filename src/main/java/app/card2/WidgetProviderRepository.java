/*
 * Looks up widget provider info by component, by package and user, or by widget id, and binds a
 * widget id to a provider, reporting success as a boolean.
 */
package app.card2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.UserHandle;

import java.util.List;

public interface WidgetProviderRepository {
    AppWidgetProviderInfo getProviderInfo(ComponentName componentName);

    List<AppWidgetProviderInfo> getProvidersForPackage(String packageName, UserHandle userHandle);

    AppWidgetProviderInfo findProviderById(int widgetId);

    boolean bindWidget(int appWidgetId, AppWidgetProviderInfo providerInfo);
}
