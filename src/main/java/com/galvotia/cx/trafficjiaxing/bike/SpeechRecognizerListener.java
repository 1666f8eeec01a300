/*
 * Receives speech-recognition callbacks for the nearby-bike view. Start and end of speech are
 * posted as messages, and the end also dismisses and clears the action dialog. Errors show as a
 * toast. Each recognized result is parsed and appended to the search box with the cursor moved to
 * the end. Volume changes switch the dialog icon.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

class SpeechRecognizerListener implements RecognizerListener {
    final NearbyBikeView activity;

    SpeechRecognizerListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // com.iflytek.cloud.RecognizerListener
    public void onBeginOfSpeech() {
        this.activity.postMessage("开始说话");
    }

    @Override  // com.iflytek.cloud.RecognizerListener
    public void onEndOfSpeech() {
        this.activity.postMessage("结束说话");
        // The dialog is dismissed only if it exists and then set to null, so a second
        // end-of-speech callback does nothing.
        if(this.activity.actionDialog != null) {
            this.activity.actionDialog.dismiss();
            this.activity.actionDialog = null;
        }
    }

    @Override  // com.iflytek.cloud.RecognizerListener
    public void onError(SpeechError error) {
        // The error's plain description is shown as is.
        CommonUtils.showToast(this.activity.hostActivity, error.getPlainDescription(true));
    }

    @Override  // com.iflytek.cloud.RecognizerListener
    public void onEvent(int eventType, int arg1, int arg2, Bundle extras) {
    }

    @Override  // com.iflytek.cloud.RecognizerListener
    public void onResult(RecognizerResult result, boolean isLast) {
        System.out.println("results---->" + result.getResultString());
        // Each callback's text is appended rather than replacing the box, so several result
        // chunks, and earlier typing, add up in order.
        String text = CommonUtils.parseSpeechResult(result.getResultString());
        this.activity.searchInput.append(text);
        // Moving the selection to the length puts the cursor after the new text.
        this.activity.searchInput.setSelection(this.activity.searchInput.length());
    }

    // Shows the volume indicator image matching the current input level
    @Override  // com.iflytek.cloud.RecognizerListener
    public void onVolumeChanged(int volume) {
        // Each level from 0 to 10 picks a drawable. Levels 4 and 5 share an image, as do 6 and 7.
        // Any level outside 0 to 10 falls to the default, which shows the same image as 0.
        switch(volume) {
            case 0: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837906));
                break;
            }
            case 1: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837908));
                break;
            }
            case 2: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837909));
                break;
            }
            case 3: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837910));
                break;
            }
            case 4: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837911));
                break;
            }
            // Level 5 reuses the level 4 drawable, so the icon does not change between these two
            // levels.
            case 5: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837911));
                break;
            }
            case 6: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837914));
                break;
            }
            // Level 7 reuses the level 6 drawable.
            case 7: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837914));
                break;
            }
            case 8: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837915));
                break;
            }
            case 9: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837916));
                break;
            }
            case 10: {
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837907));
                break;
            }
            default: {
                // Negative levels and levels above 10 both end here.
                this.activity.dialogIcon.setImageDrawable(this.activity.getResources().getDrawable(2130837906));
            }
        }
    }
}
