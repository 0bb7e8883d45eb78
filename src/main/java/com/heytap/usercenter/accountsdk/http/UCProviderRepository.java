/*
 * Lazily builds one API client per network module and uses it to create service proxies. On the
 * first call it sets up a JSON converter, a call adapter, the base URL and, if none is cached, an
 * HTTP client whose interceptor chain mixes provider-supplied interceptors with two built-in ones
 * in a fixed order. The built clients are cached on the shared SessionConfig, so later calls skip
 * every build step and only create the proxy.
 */
package com.heytap.usercenter.accountsdk.http;

import api.ApiClient.Builder;
import base.ContextHolder;
import converter.GsonConverter;
import app.header.DefaultInterceptor;
import app.header.HeaderInterceptor;
import http.HttpClient;
import http.HttpClient.HttpClientBuilder;
import app.log.Interceptor;
import net.evtator.ResourceCallAdapterFactory;
import app.session.SessionConfig;
import app.session.SessionConfig.ListProvider;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.LongSerializationPolicy;
import com.google.gson.ToNumberPolicy;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.case__2;
import com.google.gson.internal.sql.SqlTypesSupport;
import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@Keep
public class UCProviderRepository {
    /**
     * Static synchronized, so concurrent first calls cannot both see a null apiClient and build
     * two clients; the lock is the class object.
     */
    public static synchronized <T> T provideAccountService(Class<T> serviceClass) {
        SessionConfig moduleConfig = UCNetworkManager.getInstance().getNetworkModule();
        // Everything inside runs only until apiClient is cached on the module config.
        if (moduleConfig.apiClient == null) {
            Excluder excluder = Excluder.DEFAULT;
            LongSerializationPolicy longPolicy = LongSerializationPolicy.DEFAULT;
            FieldNamingPolicy namingPolicy = FieldNamingPolicy.IDENTITY;
            HashMap instanceCreators = new HashMap<>();
            ArrayList factories = new ArrayList<>();
            ArrayList hierarchyFactories = new ArrayList<>();
            ToNumberPolicy objectToNumber = ToNumberPolicy.DOUBLE;
            ToNumberPolicy numberToNumber = ToNumberPolicy.LAZILY_PARSED_NUMBER;
            LinkedList accessFilters = new LinkedList<>();
            // Every factory list starts empty, so the reversals below leave allFactories empty and
            // Gson gets no custom type adapters.
            ArrayList allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
            allFactories.addAll(factories);
            Collections.reverse(allFactories);
            ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
            Collections.reverse(reversedHierarchy);
            allFactories.addAll(reversedHierarchy);
            boolean supportsSqlTypes = SqlTypesSupport.SUPPORTS_SQL_TYPES;
            HashMap instanceCreatorsCopy = new HashMap<>(instanceCreators);
            ArrayList factoriesCopy = new ArrayList<>(factories);
            ArrayList hierarchyFactoriesCopy = new ArrayList<>(hierarchyFactories);
            ArrayList accessFiltersCopy = new ArrayList<>(accessFilters);
            // Gson receives copies of the lists, so later changes to the local lists do not reach
            // it.
            Gson gson = new Gson(excluder, namingPolicy, instanceCreatorsCopy, true, true, longPolicy, factoriesCopy,
                    hierarchyFactoriesCopy, allFactories, objectToNumber, numberToNumber, accessFiltersCopy);
            Builder builder = new Builder();
            builder.converterFactories.add(new GsonConverter(gson));
            builder.callAdapterFactories.add(new ResourceCallAdapterFactory());
            // The base URL comes from the module config's name field.
            builder.baseUrl(moduleConfig.name);
            // An HTTP client already cached on the config is reused as is, and no interceptors are
            // added to it here.
            if (moduleConfig.httpClient == null) {
                HttpClientBuilder httpClientBuilder = new HttpClientBuilder();
                httpClientBuilder.connectTimeout(5, TimeUnit.SECONDS);
                httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
                httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
                // The counter is the next insert position in pending; it is kept on the config
                // rather than reset here.
                if (moduleConfig.counter == null) {
                    moduleConfig.counter = new AtomicInteger(0);
                }
                // Provider interceptors are inserted at the running index, around the two built-in ones
                Iterator it = moduleConfig.items.iterator();
                while (it.hasNext()) {
                    List all = ((ListProvider) it.next()).getAll();
                    // getAndAdd returns the old index and advances it by the list size; e.g. with
                    // the counter at 0, a provider giving two interceptors fills positions 0 and
                    // 1, and the next insert goes to 2. Each index must not exceed pending's
                    // current size, or the insert throws.
                    moduleConfig.pending.addAll(moduleConfig.counter.getAndAdd(all.size()), all);
                }
                // The header interceptor comes after every provider's getAll interceptors and
                // before their getDefaults ones.
                moduleConfig.pending.add(moduleConfig.counter.getAndIncrement(), new HeaderInterceptor(ContextHolder.context, new case__2()));
                it = moduleConfig.items.iterator();
                while (it.hasNext()) {
                    List all = ((ListProvider) it.next()).getDefaults();
                    moduleConfig.pending.addAll(moduleConfig.counter.getAndAdd(all.size()), all);
                }
                // The default interceptor sits between the getDefaults group and the getPending
                // group, so the final chain order is getAll, header, getDefaults, default,
                // getPending.
                moduleConfig.pending.add(moduleConfig.counter.getAndIncrement(), new DefaultInterceptor());
                it = moduleConfig.items.iterator();
                while (it.hasNext()) {
                    List all = ((ListProvider) it.next()).getPending();
                    moduleConfig.pending.addAll(moduleConfig.counter.getAndAdd(all.size()), all);
                }
                List list = moduleConfig.pending;
                if (!(list == null || list.isEmpty())) {
                    // Interceptors are added to the builder in list order, which fixes the order
                    // they run in.
                    for (Interceptor interceptor : moduleConfig.pending) {
                        httpClientBuilder.addInterceptor(interceptor);
                    }
                }
                moduleConfig.httpClient = new HttpClient(httpClientBuilder);
            }
            builder.client(moduleConfig.httpClient);
            // The cached client is shared by every later call, whatever service class is asked
            // for.
            moduleConfig.apiClient = builder.build();
        }
        // Each call returns a new proxy for serviceClass backed by the shared client.
        return moduleConfig.apiClient.create(serviceClass);
    }
}
