package app.card2;

import android.appwidget.AppWidgetProviderInfo;

import java.util.List;

import app.async.AsyncResult;

/**
 * Providers can be loaded asynchronously with loadProviders or fetched directly with
 * getAllProviders.
 */
public interface AppWidgetProviderSource {
    AsyncResult<List<AppWidgetProviderInfo>> loadProviders();
    List<AppWidgetProviderInfo> getAllProviders();
}
