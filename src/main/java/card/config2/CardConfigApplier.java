/*
 * Turns one textual card-config key/value pair into the matching setter call on an
 * RpkLocalCardConfig builder, so a caller can run each entry of a parsed config through
 * applyConfigField to fill one builder before building it. Text keys go to the builder unchanged.
 * Numeric keys are parsed by NumberParser or LongParser. The two flag keys can only switch their
 * flag on. Koin lookups go to the process-wide GlobalContext.
 */
package card.config2;

import com.oplus.ums.card.configuration.data.entity.RpkLocalCardConfig;

import app.card.util.NumberParser;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinComponent;
import app.text.LongParser;
import app.text.StringUtils;

/**
 * KoinComponent that applies RPK card config fields to a RpkLocalCardConfig.Builder.
 */
public final class CardConfigApplier implements KoinComponent {

    /**
     * A key with no matching case leaves the builder untouched, so unknown keys are skipped
     * without error. A null key throws NullPointerException from hashCode, and a null value
     * reaches the text setters as is.
     */
    public final void applyConfigField(String key, String value, RpkLocalCardConfig.Builder builder) {
        // Dispatches on String.hashCode and then checks equals inside each case, so a different
        // key that shares a hash value falls through to break and sets nothing.
        switch (key.hashCode()) {
            case -1383206285:
                // Several config keys differ from their setter names (previewImage to setPreview,
                // groupImage to setGroupIcon, minEngineVersion, loadStrategy and version to the
                // setInstant setters, resizeable to setResizable), so search by key text rather
                // than by setter.
                if (key.equals("previewImage")) {
                    builder.setPreview(value);
                }
                break;
            case -1112200524:
                if (key.equals("reservedFlag")) {
                    builder.setReservedFlag(NumberParser.parseInt(value, 0));
                }
                break;
            case -989163880:
                if (key.equals("protocol")) {
                    builder.setProtocol(NumberParser.parseInt(value, 0));
                }
                break;
            case -907058821:
                if (key.equals("defaultSubscribed")) {
                    builder.setDefaultSubscribed(NumberParser.parseInt(value, 0));
                }
                break;
            case -828642556:
                if (key.equals("minEngineVersion")) {
                    builder.setInstantMinEngineVer(NumberParser.parseInt(value, 0));
                }
                break;
            case -499960155:
                if (key.equals("cardLoadingIcon")) {
                    builder.setLoadingIcon(value);
                }
                break;
            case -194185552:
                if (key.equals("serviceId")) {
                    builder.setServiceId(value);
                }
                break;
            case -3941121:
                if (key.equals("settingUrl")) {
                    builder.setSettingUrl(value);
                }
                break;
            case 3079825:
                if (key.equals("desc")) {
                    builder.setDesc(value);
                }
                break;
            case 3373707:
                if (key.equals("name")) {
                    builder.setName(value);
                }
                break;
            case 3433509:
                if (key.equals("path")) {
                    builder.setPath(value);
                }
                break;
            case 3530753:
                if (key.equals("size")) {
                    // size passes 2 as the second parser argument, type passes -1 and priority
                    // passes 10, where every other integer field passes 0.
                    builder.setSize(NumberParser.parseInt(value, 2));
                }
                break;
            case 3575610:
                if (key.equals("type")) {
                    builder.setType(NumberParser.parseInt(value, -1));
                }
                break;
            case 293428218:
                if (key.equals("groupId")) {
                    builder.setGroupId(value);
                }
                break;
            case 351608024:
                if (key.equals("version")) {
                    // Starts at 0 and keeps that value when value is null or LongParser returns
                    // null, so "1024" gives 1024L while a string the parser rejects gives 0.
                    long version = 0L;
                    if (value != null) {
                        Long longValue = LongParser.parseLong(value);
                        if (longValue != null) {
                            version = longValue;
                        }
                    }
                    builder.setInstantVersion(version);
                }
                break;
            case 376779146:
                if (key.equals("cardLoadingBgIcon")) {
                    builder.setLoadingBgIcon(value);
                }
                break;
            case 881351902:
                if (key.equals("supportActiveUpdate")) {
                    // Only a value that StringUtils matches to "true" sets the flag. Any other
                    // value leaves the builder's current setting, so a later "false" cannot clear
                    // a flag that was set earlier.
                    if (StringUtils.isEqual(value, "true")) {
                        builder.setSupportActiveUpdate(true);
                    }
                }
                break;
            case 895790790:
                if (key.equals("minActiveUpdateInterval")) {
                    builder.setMinActiveUpdateInterval(NumberParser.parseInt(value, 0));
                }
                break;
            case 1261959708:
                if (key.equals("groupImage")) {
                    builder.setGroupIcon(value);
                }
                break;
            case 1267652623:
                if (key.equals("groupOrder")) {
                    builder.setGroupOrder(NumberParser.parseInt(value, 0));
                }
                break;
            case 1272017689:
                if (key.equals("groupTitle")) {
                    builder.setGroupTitle(value);
                }
                break;
            case 1316467783:
                if (key.equals("dependentPackage")) {
                    builder.setDependentPackage(value);
                }
                break;
            case 1338369901:
                if (key.equals("childModel")) {
                    builder.setChildModel(NumberParser.parseInt(value, 0));
                }
                break;
            case 1713777775:
                if (key.equals("displayArea")) {
                    builder.setDisplayArea(NumberParser.parseInt(value, 0));
                }
                break;
            case 1923843470:
                if (key.equals("minColorOSVer")) {
                    builder.setMinColorOSVer(NumberParser.parseInt(value, 0));
                }
                break;
            // These negative hash cases sit after the positive ones, but case order has no effect
            // on which branch runs.
            case -1488042708:
                if (key.equals("orderInGroup")) {
                    builder.setOrderInGroup(NumberParser.parseInt(value, 0));
                }
                break;
            case -1223391623:
                if (key.equals("loadStrategy")) {
                    builder.setInstantLoadStrategy(NumberParser.parseInt(value, 0));
                }
                break;
            case -1165461084:
                if (key.equals("priority")) {
                    builder.setPriority(NumberParser.parseInt(value, 10));
                }
                break;
            case 2050340878:
                if (key.equals("resizeable")) {
                    // Follows the same one-way rule as supportActiveUpdate, and the key is matched
                    // with the spelling resizeable.
                    if (StringUtils.isEqual(value, "true")) {
                        builder.setResizable(true);
                    }
                }
                break;
        }
    }

    /**
     * Resolves dependencies from the global Koin instance held by GlobalContext, not from a scoped
     * container.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
