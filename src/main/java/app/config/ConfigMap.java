/*
 * Wraps a single public raw HashMap that callers read and write directly.
 */
package app.config;

import java.util.HashMap;

public final class ConfigMap {
    public HashMap entries = new HashMap();
}
