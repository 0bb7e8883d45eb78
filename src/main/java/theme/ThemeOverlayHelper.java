package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.oplus.pantanal.ums.cardservice.R;

/**
 * Builds a themed Context for a view. It reads materialThemeOverlay from the attribute set and
 * default styles, then layers the set's own theme attribute on top.
 */
public final class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};
    public static final int[] THEME_OVERLAY_ATTRS = {com.oplus.pantanal.ums.cardservice.R.attr.materialThemeOverlay};

    // Wraps the context in the materialThemeOverlay theme unless it is unset or already applied.
    public static Context createThemeContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Values resolve from the AttributeSet first, then defStyleAttr, then defStyleRes,
        // following Android's styled-attribute lookup.
        TypedArray overlayArray = context.obtainStyledAttributes(attributeSet, THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = overlayArray.getResourceId(0, 0);
        overlayArray.recycle();
        boolean z = false;
        // Comparing with the wrapper's theme resource id keeps the same overlay from being stacked
        // again on a context that is already wrapped with it.
        if ((context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == resourceId) {
            z = true;
        }
        if (resourceId == 0 || z) {
            return context;
        }
        ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(context, resourceId);
        TypedArray themeArray = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int androidThemeId = themeArray.getResourceId(0, 0);
        int themeId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme takes precedence, and the app's theme attribute is used only when the
        // platform one is absent.
        if (androidThemeId == 0) {
            androidThemeId = themeId;
        }
        if (androidThemeId != 0) {
            // force is true, so values from the view's own theme override those of the overlay.
            themeContextWrapper.getTheme().applyStyle(androidThemeId, true);
        }
        return themeContextWrapper;
    }
}
