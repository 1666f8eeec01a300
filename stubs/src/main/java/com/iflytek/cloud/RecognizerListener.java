// Stand-in for the iFlytek speech SDK's RecognizerListener: the events of one listening session.
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);

	void onResult(RecognizerResult result, boolean isLast);

	void onVolumeChanged(int volume);
}
