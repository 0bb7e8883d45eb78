/*
 * Supplies app widget provider info either as an observable load or as a direct list.
 */
package app.card2;

import android.appwidget.AppWidgetProviderInfo;

import java.util.List;

import io.reactivex.Observable;

public interface AppWidgetProviderSource {
    Observable<List<AppWidgetProviderInfo>> loadProviders();
    List<AppWidgetProviderInfo> getAllProviders();
}
