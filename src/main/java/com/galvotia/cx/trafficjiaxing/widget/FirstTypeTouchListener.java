/*
 * Handles touches on the first bike-type row of ConfirmDialog: on release it selects type 0,
 * repaints both option views and stores the choice in the shared preferences.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.view.MotionEvent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;

class FirstTypeTouchListener implements View.OnTouchListener {

	final ConfirmDialog dialog;
	private final View optionView;
	private final View otherView;
	FirstTypeTouchListener(ConfirmDialog dialog,View option,View other){
		this.dialog = dialog;
		this.optionView = option;
		this.otherView = other;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// When type 0 is already selected, the redraw and the write are skipped, so repeated
			// taps change nothing.
			if(PersonalMenuConfig.bikeRingType != 0){
				optionView.setBackgroundDrawable(dialog.context.getResources().getDrawable(R.drawable.bike_type_second));
				otherView.setBackgroundDrawable(dialog.context.getResources().getDrawable(R.drawable.bike_type_first));
				PersonalMenuConfig.bikeRingType = 0;
				// commit writes synchronously under the key "type"; settingsPrefs must have been
				// set by ConfirmDialog.initTypeSelector beforehand.
				PersonalMenuConfig.settingsPrefs.edit().putInt("type", 0).commit();
			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, including ACTION_DOWN, which keeps the following
		// ACTION_UP coming to this listener.
		return true;
	}

}
