/*
 * Reads Android system properties by reflection, resolving the SystemProperties class once when
 * this class loads.
 */
package device.info;

import java.lang.reflect.Method;

/**
 * Property 信息读取器
 */
public final class SystemPropertiesReader {
	public final static Class<?> systemPropertiesClass;
	static {
		Class<?> clazz = null;
		try {
			clazz = Class.forName("android.os.SystemProperties");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Stays null when the class cannot be found, which makes every getProperty call return
		// null.
		systemPropertiesClass = clazz;
	}

	/**
	 * 通过 SystemProperties 读取属性
	 * 
	 * @param property
	 *            属性名称
	 * @return String 返回的属性值。读取失败时返回null。
	 */
	public static String getProperty(String property) {
		if (systemPropertiesClass == null) return null;
        try {
			// The get method is looked up again on every call.
			Method method = systemPropertiesClass.getMethod("get",
				String.class);
			return (String) method.invoke(null, property);
		} catch (Throwable e) {
			return null;
		}
	}
}
