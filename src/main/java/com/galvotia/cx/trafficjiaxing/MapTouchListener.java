/*
 * Detects long presses on the map. ACTION_DOWN records the time and position, sets longPressed and
 * starts a LongPressThread. ACTION_UP, or moving more than 10 pixels from the start point, clears
 * the flag so the thread stops without firing. It returns false so the map still receives every
 * event.
 */
package com.galvotia.cx.trafficjiaxing;

import android.view.MotionEvent;
import android.view.View;

class MapTouchListener implements View.OnTouchListener {
	public boolean onTouch(View v, MotionEvent event) {

		activity.touchX = (int) event.getX();
		activity.touchY = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("ACTION_DOWN");
			activity.lastTouchTime = System.currentTimeMillis();
			activity.longPressed = true;
			// pressCount and pressLimit hold the x and y of the down event for the movement check
			// below.
			activity.pressCount = activity.touchX;
			activity.pressLimit = activity.touchY;

			new LongPressThread(this).start();

		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("ACTION_UP");
			activity.longPressed = false;
		}
		// For example, after a down at (100,200), a move to (111,200) gives 11 > 10 and cancels
		// the press, while a move to (110,200) does not.
		if (activity.longPressed
				&& ((activity.touchX - activity.pressCount > 10)
						|| (activity.touchX - activity.pressCount < -10)
						|| (activity.touchY - activity.pressLimit > 10) || (activity.touchY
						- activity.pressLimit < -10))) {
			activity.longPressed = false;
			System.out.println("false");
		}
		return false;
	}
	MapTouchListener(BMapSelectAddressActivity activity) {
		super();
		this.activity = activity;
	}
	final BMapSelectAddressActivity activity;
}
