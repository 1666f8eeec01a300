package com.galvotia.cx.trafficjiaxing;

/**
 * Loops while the activity's longPressed flag is set. Once the press has lasted longer than
 * longPressDelay, it clears the flag and sends message 100 to the activity's handler.
 */
class LongPressThread extends Thread {
	public void run() {
		while (touchListener.activity.longPressed) {
			if (System.currentTimeMillis()
					- touchListener.activity.lastTouchTime > touchListener.activity.longPressDelay) {
				touchListener.activity.longPressed = false;
				touchListener.activity.handler.sendEmptyMessage(100);
			}
		}
	}

	final MapTouchListener touchListener;

	LongPressThread(MapTouchListener mapTouchListener) {
		super();
		this.touchListener = mapTouchListener;
	}
}
