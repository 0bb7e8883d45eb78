/*
 * Holds preview result codes and switch status strings as constants. Success is 0 and every
 * failure code is negative. The private constructor keeps INSTANCE as the only object.
 */
package com.oplus.ums.card.configuration.data.vo;

public final class PreviewConstant {

	public static final PreviewConstant INSTANCE = new PreviewConstant();

	public static final int RESULT_CODE_SUCCEED = 0;
	public static final int RESULT_CODE_INVOKE_FAILED = -1;
	public static final int RESULT_CODE_INVALID_PARAMS = -2;
	public static final int RESULT_CODE_UNDEFINED_ERROR = -100;

	public static final String SWITCH_STATUS_KEY = "message";
	public static final String SWITCH_STATUS_ON = "on";
	public static final String SWITCH_STATUS_OFF = "off";

	private PreviewConstant() {
	}
}
