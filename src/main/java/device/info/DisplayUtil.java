/*
 * Reports the default display's pixel size as {short side, long side}, so the result does not
 * change with orientation.
 */
package device.info;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public final class DisplayUtil {
	/**
	 * 获取屏幕分辨率
	 * @param context 上下文对象
	 * @return 屏幕分辨率
	 */
	public static int[] getSortedScreenSize(@NonNull Context context) {
		int[] result;
		WindowManager windowManager = (WindowManager) context.getSystemService(
			Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			// getRealMetrics is called by reflection
			Class<?> readDisplayClass = Class.forName("android.view.Display");
			Method getRealMetrics = readDisplayClass.getMethod("getRealMetrics",
				DisplayMetrics.class);
			// Fills dm with the display's real metrics. Any exception switches to the resource
			// metrics.
			getRealMetrics.invoke(defaultDisplay, dm);
		} catch (Exception e) {
			dm = context.getResources().getDisplayMetrics();
		}
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Example: 2400 wide and 1080 high gives {1080, 2400}.
		result = new int[] { Math.min(width, height), Math.max(width, height), };
		return result;
	}
}
