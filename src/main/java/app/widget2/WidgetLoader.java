/*
 * Base for loaders that handle a SeedlingCardEvent with a Context. The items field is typed Object
 * but starts as an empty ArrayList.
 */
package app.widget2;

import android.content.Context;

import java.util.ArrayList;

import app.seedling.SeedlingCardEvent;

public abstract class WidgetLoader {
    public Object items = new ArrayList<>();

    public abstract void load(Context context, SeedlingCardEvent event);
}
