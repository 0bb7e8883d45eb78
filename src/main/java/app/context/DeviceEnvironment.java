package app.context;

import android.content.Context;

import org.koin.core.context.GlobalContext;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Process-wide environment of the account and header helpers.
 */
public final class DeviceEnvironment {
    /**
     * The host's application context, taken once from the Koin that CardServiceApplication.init
     * starts; the class must not be used before that.
     */
    public static final Context appContext = ((Context) GlobalContext.INSTANCE.get()
            .get(JvmClassMappingKt.getKotlinClass(Context.class), null, null)).getApplicationContext();

    private DeviceEnvironment() {
    }

    /**
     * Key of a type under a qualifier and a scope, in the form "type:qualifier:scope"; a missing
     * qualifier gives an empty middle part.
     */
    public static String qualifiedKey(Object type, Object qualifier, Object scope) {
        return type + ":" + (qualifier == null ? "" : qualifier) + ":" + scope;
    }
}
