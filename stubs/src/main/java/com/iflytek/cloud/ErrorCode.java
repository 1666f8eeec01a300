// Stand-in for the iFlytek speech SDK's ErrorCode: the result codes of the recognizer.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	/** Nothing was heard: the "no speech" error. */
	public static final int MSP_ERROR_NO_DATA = 10118;
}
