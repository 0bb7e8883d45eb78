/*
 * Holds one shared Logger2, created when the class is first initialized.
 */
package app.environment;

import app.logging.Logger2;

public final class Environment2 {
    public static final Logger2 INSTANCE = new Logger2();
}
