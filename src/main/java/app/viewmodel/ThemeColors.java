/*
 * Resolves theme colour attributes and derives colours from them: a lookup with a fallback, a
 * lookup that throws for a view, a lightness test based on relative luminance, and alpha
 * compositing of one colour over another. The methods are static and share only a per-thread
 * three-element buffer from ColorMath, which isColorLight fills with XYZ values.
 */
package app.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;

import com.google.android.material.resources.MaterialAttributes;
import colors.ColorMath;

@SuppressWarnings("unchecked")
public final class ThemeColors
{
    public static int getThemeColor(Context context, @AttrRes int attr, @ColorInt int fallback)
    {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        // When the attribute does not resolve, the caller's fallback is returned; otherwise
        // value.data holds the packed ARGB colour.
        return value != null ? value.data : fallback;
    }

    public static int resolveViewColor(View view, @AttrRes int attr)
    {
        // The view's class name is passed along so that a failed lookup names the view it came
        // from.
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    public static boolean isColorLight(@ColorInt int color)
    {
        // Colour 0, fully transparent black, is reported as not light without computing anything.
        if(color != Color.TRANSPARENT)
        {
            // The buffer is created lazily, once per thread, and reused afterwards, so repeated
            // calls allocate nothing.
            ThreadLocal cache = ColorMath.XYZ_CACHE;
            double[] xyz = (double[]) cache.get();
            if(xyz == null)
            {
                xyz = new double[3];
                cache.set(xyz);
            }
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            if(xyz.length != 3)
            {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // Linearize the sRGB channels, convert to CIE XYZ and use Y as luminance
            double sr = r / 255.0;
            double lr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
            double sg = g / 255.0;
            double lg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
            double sb = b / 255.0;
            double lb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
            xyz[0] = (0.1805 * lb + (0.3576 * lg + 0.4124 * lr)) * 100.0;
            xyz[1] = (0.0722 * lb + (0.7152 * lg + 0.2126 * lr)) * 100.0;
            xyz[2] = (lb * 0.9505 + (lg * 0.1192 + lr * 0.0193)) * 100.0;
            // White (255,255,255) gives 1.0 for each linear channel, so lum is 1.0 and counts as
            // light; grey 128 gives about 0.216 and counts as dark. Alpha is ignored.
            double lum = xyz[1] / 100.0;
            return lum > 0.5;
        }
        return false;
    }

    public static int withAlpha(int baseColor, int alphaColor, float alpha)
    {
        // The alpha scales alphaColor's own alpha: 255 with alpha 0.5 rounds 127.5 up to 128
        // before compositing over baseColor.
        final int alphaInt = Math.round(Color.alpha(alphaColor) * alpha);
        return ColorMath.composite(ColorMath.setAlpha(alphaColor, alphaInt), baseColor);
    }
}
