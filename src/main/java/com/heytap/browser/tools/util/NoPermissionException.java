/*
 * Checked exception with no state of its own, so callers must declare or catch it.
 */
package com.heytap.browser.tools.util;

public class NoPermissionException extends Exception {
}
