package app.card.config;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import com.oplus.ums.card.configuration.data.entity.AppLocalCardConfig;

/**
 * 卡配置解析器接口。
 * 负责从 ContentProvider 或 Service 的信息中解析 AppLocalCardConfig。
 */
public interface LocalCardConfigResolver {

    /**
     * 解析 ContentProvider 上的内卡配置。
     *
     * @param ownerPackageName       所属应用包名
     * @param ownerRealPackageName   真实应用包名
     * @param providerInfo           Content Provider 信息
     * @param resolverApkPath        apk 路径
     * @param packageManager         包管理器
     * @return 解析得到的 AppLocalCardConfig
     */
    AppLocalCardConfig resolveProvider(
        String ownerPackageName,
        String ownerRealPackageName,
        ProviderInfo providerInfo,
        String resolverApkPath,
        PackageManager packageManager);

    /**
     * 解析 Service 上的内卡配置。
     *
     * @param ownerPackageName       所属应用包名
     * @param ownerRealPackageName   真实应用包名
     * @param serviceInfo            Service 组件信息
     * @param resolverApkPath        apk 路径
     * @param packageManager         包管理器
     * @return 解析得到的 AppLocalCardConfig
     */
    AppLocalCardConfig resolveService(
        String ownerPackageName,
        String ownerRealPackageName,
        ServiceInfo serviceInfo,
        String resolverApkPath,
        PackageManager packageManager);

}
