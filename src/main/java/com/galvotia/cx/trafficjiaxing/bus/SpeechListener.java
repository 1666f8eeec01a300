/*
 * Feeds speech recognition callbacks into BusActivity. Start and end of speech show a prompt, and
 * the end also closes the speech dialog. Recognised text is appended to whichever input field the
 * static speechTarget selects. Volume levels swap the image in speechVoiceImage.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class SpeechListener implements RecognizerListener {
	
	SpeechListener(BusActivity activity) {
		this.activity = activity;

	}

	final BusActivity activity;

	@Override
	public void onBeginOfSpeech() {
		// Shows a start-of-speech prompt through the activity.
		activity.showText("开始说话");
	}

	@Override
	public void onEndOfSpeech() {
		activity.showText("结束说话");
		
		// The check and reset make a second end callback, or one with no dialog open, do nothing.
		if (activity.speechDialog != null) {
			activity.speechDialog.dismiss();
			activity.speechDialog = null;
		}

	}

	@Override
	public void onError(SpeechError error) {

		// Errors only produce a toast with the SDK's plain description. The speech dialog is not
		// closed here.
		CommonUtils.showToast(activity.hostActivity,
				error.getPlainDescription(true));
	}

	/**
	 * Recognizer events are ignored.
	 */
	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle arg3) {
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Logs the raw result string to standard output before parsing.
		System.out.println("results---->" + results.getResultString());
		String text = CommonUtils.parseSpeechResult(results.getResultString());
		// speechTarget picks the field: 0 is the line input, 1 the station input, 2 the start
		// input and 3 the end input. Any other value drops the text. Text is appended rather than
		// replaced, so results that arrive before isLast build up in the field.
		if (BusActivity.speechTarget == 0) {
			activity.lineInput.append(text);
			// Moving the cursor to the end keeps later appends and typing after the recognised
			// words.
			activity.lineInput.setSelection(activity.lineInput.length());
		} else if (BusActivity.speechTarget == 1) {
			// stationInput is static on BusActivity, unlike the other three inputs, which are
			// reached through the instance.
			BusActivity.stationInput.append(text);
			BusActivity.stationInput.setSelection(BusActivity.stationInput.length());
		} else if (BusActivity.speechTarget==2) {
			activity.startInput.append(text);
			activity.startInput.setSelection(activity.startInput.length());
		} else if (BusActivity.speechTarget==3) {
			activity.endInput.append(text);
			activity.endInput.setSelection(activity.endInput.length());
		}
	}

	@Override
	public void onVolumeChanged(int volume) {
		// Volumes 0 to 10 each have their own case, and any value outside that range falls back to
		// the speech_0 image.
		switch (volume) {
		case 0:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_0));
			break;
		case 1:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_1));
			break;
		case 2:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_2));
			break;
		case 3:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_3));
			break;
		case 4:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_4));
			break;
		case 5:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_4));
			break;
		case 6:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_7));
			break;
		case 7:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_7));
			break;
		case 8:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_8));
			break;
		case 9:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					R.drawable.speech_9));
			break;
		case 10:
			activity.speechVoiceImage.setImageDrawable(activity.getResources().getDrawable(
					2130837907));
			break;
		default:
			activity.speechVoiceImage.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.speech_0));
			break;
		}

	}

}
