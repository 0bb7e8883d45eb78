/*
 * Cloneable holder of five float measurements for the bottom app bar, built on MapUtils.
 */
package app.bottomappbar;

import app.util4.MapUtils;

public final class BottomAppBarSavedState extends MapUtils implements Cloneable {
    public float cradleHeight;
    public float cradleWidth;
    public float fabTranslationY;
    public float fabTranslationX;
    public float menuWidth;
}
