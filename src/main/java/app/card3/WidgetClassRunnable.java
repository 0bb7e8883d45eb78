/*
 * Captures a widget Class so that a later run, on whatever thread executes it, passes that class
 * to CardWidgetHelper.do__5.
 */
package app.card3;

import com.oplus.cardwidgethelper.CardWidgetHelper;

public final class WidgetClassRunnable implements Runnable {

    public final Class widgetClass;

    public WidgetClassRunnable(final Class widgetClass) {
        this.widgetClass = widgetClass;
    }

    @Override
    public final void run() {
        CardWidgetHelper.do__5(this.widgetClass);
    }

}
