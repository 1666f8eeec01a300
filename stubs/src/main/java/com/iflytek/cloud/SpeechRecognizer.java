// Stand-in for the iFlytek speech SDK's SpeechRecognizer (a device: the microphone and iFlytek's
// recognition servers). It "hears" the words the system property "stubs.speech" gives (read when
// listening starts) and reports them, on the main thread, as the SDK does: onBeginOfSpeech, a volume,
// onEndOfSpeech, then one final onResult whose JSON holds the words ({"ws":[{"cw":[{"w":word}]}...]},
// one entry per space-separated word). When the property is unset or empty nothing is heard:
// onBeginOfSpeech, then onError with the "no speech" error (10118).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognizer {
	private static final String SETTING = "stubs.speech";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable session;

	public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		if (listener != null) {
			recognizer.handler.post(new Runnable() {
				public void run() {
					listener.onInit(ErrorCode.SUCCESS);
				}
			});
		}
		return recognizer;
	}

	public boolean setParameter(String key, String value) {
		// Every parameter is ignored and accepted here, unlike the SDK; what a session hears comes
		// only from the stubs.speech property.
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		final String words = System.getProperty(SETTING, "").trim();
		handler.removeCallbacks(session);
		session = new Runnable() {
			public void run() {
				if (session != this) {
					return;
				}
				session = null;
				listener.onBeginOfSpeech();
				if (words.length() == 0) {
					listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦."));
					return;
				}
				listener.onVolumeChanged(5);
				listener.onEndOfSpeech();
				listener.onResult(new RecognizerResult(resultJson(words)), true);
			}
		};
		handler.post(session);
		return ErrorCode.SUCCESS;
	}

	/** Ends the recording; what was heard is still reported. */
	public void stopListening() {
	}

	/** Drops the session: nothing more is reported. */
	public void cancel() {
		handler.removeCallbacks(session);
		session = null;
	}

	public boolean destroy() {
		cancel();
		return true;
	}

	private static String resultJson(String words) {
		try {
			JSONArray ws = new JSONArray();
			for (String word : words.split("\\s+")) {
				ws.put(new JSONObject().put("bg", 0).put("cw",
						new JSONArray().put(new JSONObject().put("sc", 0).put("w", word))));
			}
			return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0).put("ws", ws)
					.toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
