/*
 * Carries an app's package name, version name and display label, copied from a builder or set to
 * empty strings.
 */
package app.config2;

public final class ConfigInfo {

    /**
     * Shared instance with all three fields empty; no equals override is shown, so code testing
     * against it by equals matches only this exact object.
     */
    public static final ConfigInfo EMPTY = new ConfigInfo();

    public String packageName;

    public String versionName;

    public String appLabel;

    public ConfigInfo() {
        packageName = "";
        versionName = "";
        appLabel = "";
    }

    /**
     * Copies the builder's fields as they are, so unset builder fields stay null here.
     */
    public ConfigInfo(ConfigInfoBuilder builder) {
        packageName = builder.packageName;
        versionName = builder.versionName;
        appLabel = builder.appLabel;
    }

    public static final class ConfigInfoBuilder {

        public String packageName;

        public String versionName;

        public String appLabel;
    }
}
