package account.userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.resource.ExecutorTask;
import app.resource.LoaderCache;
import app.resource.QueryLiveData;
import app.resource.Resource;

import java.util.Objects;

import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.core.mvvm.Status;

public final class UserInfoRepository {
    public static UserInfoRepository instance;
    public final UserInfoModule module;
    public final AccountApi accountApi;
    public final LoaderCache loaderCache = new LoaderCache();
    private IpcAccountEntity cachedEntity;

    public UserInfoRepository(UserInfoModule module, AccountApi accountApi) {
        this.module = module;
        this.accountApi = accountApi;
    }

    /**
     * Built lazily on the first call. Later calls return the same instance.
     */
    public static UserInfoRepository getInstance() {
        if (instance == null) {
            instance = new UserInfoRepository(new UserInfoModule(),
                    new AccountApi(
                            UCProviderRepository.provideAccountService(
                                    com.heytap.usercenter.accountsdk.http.if__2.class
                            )
                    )
            );
        }
        return instance;
    }

    /**
     * Publishes LOADING first, then attaches the local cache read as a source. The returned
     * LiveData may be a shared cached one rather than this call's.
     */
    public final LiveData<Resource<BasicUserInfo>> queryUserInfo(boolean refresh, IpcAccountEntity entity) {
        Status status = Status.LOADING;
        NetworkBoundResource dataSource = new UserInfoResource(this, refresh, entity);
        dataSource.setResult(new Resource<>(status, null, 2, "LOADING"));
        LiveData previousSource = dataSource.liveSource;
        if (previousSource != null) {
            dataSource.result.removeSource(previousSource);
        }
        ExecutorTask localSource = new LocalUserInfoFetcher(entity).notifier;
        dataSource.result.addSource(localSource, new LocalSourceObserver(dataSource, localSource));
        MediatorLiveData result = dataSource.result;
        LoaderCache cache = this.loaderCache;
        // The key is fixed, so a query still in LOADING is returned only to callers with the same
        // entity.
        LiveData data = (QueryLiveData) cache.entries.get("queryUserInfo");
        // reuse a cached query unless it is missing, no longer loading, or for another entity
        if (data == null || data.getValue() == null
                || ((Resource) data.getValue()).status != status
                || !Objects.equals(entity, cachedEntity)) {
            // Replaced when there is no entry, no value yet, a status other than LOADING, or another entity.
            data = new QueryLiveData<>(cache, result);
            cache.entries.put("queryUserInfo", data);
            cachedEntity = entity;
        }
        return data;
    }

    /**
     * Resource of one user info query, bound to the account it was made for.
     */
    static final class UserInfoResource extends NetworkBoundResource<BasicUserInfo, BasicUserInfo> {
        final UserInfoRepository owner;
        final boolean foreground;
        final IpcAccountEntity entity;

        UserInfoResource(UserInfoRepository owner, boolean foreground, IpcAccountEntity entity) {
            this.owner = owner;
            this.foreground = foreground;
            this.entity = entity;
        }
    }
}
