// Stand-in for the iFlytek speech SDK's SpeechError: an error code and its description.
package com.iflytek.cloud;

public class SpeechError {
	private final int code;
	private final String description;

	SpeechError(int code, String description) {
		this.code = code;
		this.description = description;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? description + "(错误码:" + code + ")" : description;
	}
}
