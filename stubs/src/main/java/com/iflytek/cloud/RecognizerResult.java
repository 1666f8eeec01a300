// Stand-in for the iFlytek speech SDK's RecognizerResult: one result as the SDK's JSON text.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
