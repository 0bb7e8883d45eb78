/*
 * Entry point for user-info queries. Each call builds a query resource, publishes LOADING, and
 * starts the chain that loads the cache, decides whether to fetch and publishes the outcome. The
 * returned LiveData wraps the resource's mediator and is kept in a shared cache under one key.
 * Callers therefore share one returned wrapper, even though each call still builds its own
 * resource and loader.
 */
package userinfo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import app.resource.Resource;
import app.resource.ResourceCache;
import app.resource.UserInfoLiveData;

import com.heytap.usercenter.accountsdk.http.UCProviderRepository;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.IpcAccountEntity;
import com.platform.usercenter.basic.core.mvvm.Status;

import java.util.Objects;

import threading.ThreadPool;

public final class UserInfoRepository {
   /**
    * Created lazily by getInstance with a new thread pool and the provided account service.
    */
   public static UserInfoRepository instance;

   public final ThreadPool executors;

   public final AccountServiceHolder accountSource;

   public final ResourceCache cache;

   /**
    * Account that the cached wrapper was made for; it is compared with Objects.equals, so two null
    * entities count as the same account.
    */
   private IpcAccountEntity cachedEntity;

   public UserInfoRepository(ThreadPool executors, AccountServiceHolder accountSource) {
      this.executors = executors;
      this.accountSource = accountSource;
      this.cache = new ResourceCache();
   }

   public static UserInfoRepository getInstance() {
      if (instance == null) {
         instance = new UserInfoRepository(new ThreadPool(),
               new AccountServiceHolder(UCProviderRepository.provideAccountService(com.heytap.usercenter.accountsdk.http.if__2.class)));
      }

      return instance;
   }

   public final LiveData<Resource<BasicUserInfo>> queryUserInfo(boolean foreground, IpcAccountEntity accountEntity) {
      Status status = Status.LOADING;
      NetworkBoundResource resource = new QueryUserInfoResource(this, foreground, accountEntity);
      // The mediator holds LOADING before any source is attached.
      resource.setValue(new Resource<>(status, null, 2, "LOADING"));
      LiveData localSource = resource.localSource;
      if (localSource != null) {
         resource.resultLiveData.removeSource(localSource);
      }

      Objects.requireNonNull(executors);
      LiveData localData = new LocalUserInfoLoader(accountEntity).liveData;
      // ShouldFetchObserver takes over from the first cached value, and the rest of the chain is
      // driven from there.
      resource.resultLiveData.addSource(localData, new ShouldFetchObserver(resource, localData));
      MediatorLiveData result = resource.resultLiveData;
      ResourceCache cache = this.cache;
      // A cached result that is still loading is handed out again instead of a new one.
      LiveData data = (UserInfoLiveData) cache.entries.get("queryUserInfo");
      // The cached wrapper is replaced when it holds no value or has left LOADING, for example
      // after SUCCESS or an error, or when it was made for another account. Callers arriving
      // during one load for the same account get the same wrapper.
      if (data == null || (Resource) data.getValue() == null
            || ((Resource) data.getValue()).status != status
            || !Objects.equals(accountEntity, cachedEntity)) {
         data = new UserInfoLiveData<>(cache, result);
         cache.entries.put("queryUserInfo", data);
         cachedEntity = accountEntity;
      }

      return data;
   }

   /**
    * Adds the query's parameters to the base resource; the observers cast their owner to this type
    * to read the repository, the foreground flag and the account.
    */
   static final class QueryUserInfoResource extends NetworkBoundResource<BasicUserInfo, BasicUserInfo> {
      final UserInfoRepository repository;

      final boolean foreground;

      final IpcAccountEntity accountEntity;

      QueryUserInfoResource(UserInfoRepository repository, boolean foreground, IpcAccountEntity accountEntity) {
         this.repository = repository;
         this.foreground = foreground;
         this.accountEntity = accountEntity;
      }
   }
}
