/*
 * Decides whether trace logs are written and collected, and up to what size, using one of three
 * UserTraceConfigDto sources. A default is built locally with fixed levels, and two others are
 * read lazily from ConfigManager under "dyn-config" and "nx-dyn-config". effortLevel, read from
 * the "effort" key, chooses the source: 1 uses the nx config, 2 the dyn config, and any other
 * value only the default. A chosen config that is missing or invalid falls back to the default.
 * Loaded configs are kept in fields and are not reloaded once set, and canStart allows a single
 * start within the dyn config's time window.
 */
package app.trace;

import android.text.TextUtils;

import androidx.appcompat.widget.StringBuilders;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import app.config.ConfigManager;
import app.files.TraceFile;

import java.io.File;

public final class TraceConfigGate {

    private static final String DEFAULT_EFFORT = "effort";
    private static final String DEFAULT_DYN_CONFIG = "dyn-config";
    private static final String NX_DYN_CONFIG = "nx-dyn-config";
    private static final String DYN_NX_KEYWORD_CONFIG = "nx-keyword-config";


    public UserTraceConfigDto defaultConfig; //默认配置
    public UserTraceConfigDto dynConfig;  //二级配置
    public UserTraceConfigDto nxDynConfig;  //新二级配置
    public int sizeLimitMb;
    public boolean enabled;

    /**
     * Re-read from ConfigManager at construction and on every applyConfig; a missing key gives -1,
     * which selects the default-only branch.
     */
    public int effortLevel;

    /**
     * Set by the first successful canStart, after which canStart always returns false.
     */
    public boolean started;

    public TraceConfigGate() {
        defaultConfig = null;
        sizeLimitMb = 10;

        started = false;
        enabled = false;

        effortLevel = readEffort();
    }

    public int readEffort() {
        return ConfigManager.getInst().getInt(DEFAULT_EFFORT, -1);
    }

    /**
     * Passes from one minute before beginTime until ConfigManager reports endTime expired; e.g.
     * with beginTime 120000 ms a start is allowed from 60000 ms. No dyn config means no start.
     */
    public boolean canStart() {
        if (started) {  //每次启动检测状态以及时间
            return false;
        }

        if (dynConfig == null) {  //如果二级配置为空
            dynConfig = getDynConfig();
        }

        if (dynConfig == null) {
            return false;
        }

        //now 时间早于开始时间
        if (System.currentTimeMillis() < (dynConfig.beginTime - 60000L)
                || ConfigManager.getInst().isExpired(dynConfig.endTime)) { //检测过期时间
            // ^ start时间-1分钟 成立 || 过期
            return false;
        }

        if (!TextUtils.isEmpty(null) && !ConfigManager.getInst().prefs.getBoolean(DYN_NX_KEYWORD_CONFIG, false)) {
            return false;
        }

        started = true;
        return true;
    }

    /**
     * Replaces the default config and re-reads effortLevel, so a changed "effort" value takes
     * effect here.
     */
    public void applyConfig(int collectLevel, int logLevel) {
        UserTraceConfigDto cfg = new UserTraceConfigDto();
        cfg.logLevel = logLevel;
        cfg.collectLevel = collectLevel;

        this.defaultConfig = cfg;
        effortLevel = readEffort();
    }

    /**
     * A valid dyn config overrides the default size, and anything below 1 is raised to 1, so 0
     * becomes 1,048,576 bytes; the long cast keeps sizes above 2047 MB from overflowing int.
     */
    public long getSizeLimitBytes() {
        int sizeLimit = getDefaultConfig().maxSizeMb;
        if (dynConfig != null && dynConfig.isValid()) {
            sizeLimit = dynConfig.maxSizeMb;
        }

        if (sizeLimit < 1) {
            sizeLimit = 1;
        }

        return ((long) sizeLimit) * 1024L * 1024L;
    }

    public synchronized boolean matchKeyword(String tag, String message) {
        if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(tag)) {
            if (dynConfig != null && dynConfig.isValid()) {
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }
            }
            return false;
        }
        return false;
    }

    public String resolvePath(TraceFile dir) {
        if (dynConfig != null && !TextUtils.isEmpty(null)) {
            return StringBuilders.appendAndBuild(new StringBuilder().append(dir.path), File.separator, "kws");
        }

        return dir.path;
    }

    /**
     * Valid dynamic configs pass any level at or above their logLevel, while the default path also
     * requires level below 6; e.g. with logLevel 3, level 6 passes through a valid dyn config but
     * not through the default.
     */
    public boolean isEnabledFor(int level) {
        if (effortLevel == 1) {
            nxDynConfig = getNxDynConfig();
            if (nxDynConfig != null && nxDynConfig.isValid()) {
                if (level >= nxDynConfig.logLevel) {
                    return true;
                }
            } else {
                if (level >= getDefaultConfig().logLevel
                        && level < 6) {
                    return true;
                }
            }
        } else if (effortLevel == 2) {
            dynConfig = getDynConfig();
            if (dynConfig != null && dynConfig.isValid()) {
                // 使用dyn配置
                if (level >= dynConfig.logLevel) {
                    return true;
                }
            } else {
                //没有服务器的话还是走默认配置
                if (level >= getDefaultConfig().logLevel
                        && level < 6) {
                    return true;
                }
            }
        } else {
            if (level >= getDefaultConfig().logLevel
                    && level < 6) {
                return true;
            }
        }

        return false;
    }

    /**
     * Mirrors isEnabledFor for collection; a valid nx config with collectLevel of 0 or less is
     * treated as unset and the default collectLevel applies.
     */
    public boolean shouldCollect(int cmd) {
        if (effortLevel == 1) {
            nxDynConfig = getNxDynConfig();
            if (nxDynConfig != null && nxDynConfig.isValid()) {
                if (nxDynConfig.collectLevel <= 0) {
                    if (cmd >= getDefaultConfig().collectLevel
                            && cmd < 6) {
                        return true;
                    }
                } else if (cmd >= nxDynConfig.collectLevel) {
                    return true;
                }
            } else {
                if (cmd >= getDefaultConfig().collectLevel
                        && cmd < 6) {
                    return true;
                }
            }
        } else if (effortLevel == 2) {
            dynConfig = getDynConfig();
            if (dynConfig != null && dynConfig.isValid()) {
                // 使用dyn配置
                if (cmd >= dynConfig.collectLevel) {
                    return true;
                }
            } else {
                //没有服务器的话还是走默认配置
                if (cmd >= getDefaultConfig().collectLevel
                        && cmd < 6) {
                    return true;
                }
            }
        } else {
            if (cmd >= getDefaultConfig().collectLevel
                    && cmd < 6) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the default on first use with collect and log levels of 3, which also re-reads
     * effortLevel.
     */
    public UserTraceConfigDto getDefaultConfig() {
        if (defaultConfig == null) {
            applyConfig(3, 3);
        }

        return defaultConfig;
    }

    /**
     * A null lookup is not stored, so it is retried on every call; each call also loads the nx
     * config.
     */
    public UserTraceConfigDto getDynConfig() {
        if (dynConfig == null) {
            UserTraceConfigDto cfg = (UserTraceConfigDto) ConfigManager.getInst()
                    .getObject(DEFAULT_DYN_CONFIG);

            if (cfg != null) {
                dynConfig = cfg;
            }
        }

        getNxDynConfig();
        return dynConfig;
    }

    /**
     * Like getDynConfig, a null result leaves the field empty and the lookup repeats on the next
     * call.
     */
    public UserTraceConfigDto getNxDynConfig() {
        if (nxDynConfig == null) {
            UserTraceConfigDto cfg = (UserTraceConfigDto) ConfigManager.getInst()
                    .getObject(NX_DYN_CONFIG);

            if (cfg != null) {
                nxDynConfig = cfg;
            }
        }
        return nxDynConfig;
    }

}
