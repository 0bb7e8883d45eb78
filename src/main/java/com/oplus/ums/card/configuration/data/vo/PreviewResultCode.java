/*
 * Pairs each PreviewConstant result code with a Chinese message, such as "调用成功" (call succeeded)
 * for 0. The int values stay defined only in PreviewConstant.
 */
package com.oplus.ums.card.configuration.data.vo;

public enum PreviewResultCode {

	SUCCEED(PreviewConstant.RESULT_CODE_SUCCEED, "调用成功"),
	INVOKE_FAILED(PreviewConstant.RESULT_CODE_INVOKE_FAILED, "调用失败"),
	INVALID_PARAMS(PreviewConstant.RESULT_CODE_INVALID_PARAMS, "参数不合法"),
	UNDEFINED_ERROR(PreviewConstant.RESULT_CODE_UNDEFINED_ERROR, "未定义错误");

	PreviewResultCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	private final int code;
	private final String msg;

	public final int getCode() {
		return code;
	}
	public final String getMsg() {
		return msg;
	}
}
