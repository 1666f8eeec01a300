/*
 * Loops while longPressing is set. Once lastTapTime is more than longPressDelay milliseconds old,
 * it clears the flag itself and sends message 100, so each thread sends that message at most once.
 */
package com.galvotia.cx.trafficjiaxing.bus;

/**
 * 类名：TouchHoldThread 功能：长按地图点击线程
 */
class TouchHoldThread extends Thread {
	final SelectHomeTouchListener touchListener;

	TouchHoldThread(SelectHomeTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void run() {
		// 长按状态下等待，直到超过长按时间
		while (touchListener.home.longPressing) {
			if (System.currentTimeMillis() - touchListener.home.lastTapTime > touchListener.home.longPressDelay) {
				// 把状态置为false，并执行handler的回调，显示弹出窗口
				touchListener.home.longPressing = false;
				touchListener.home.handler.sendEmptyMessage(100);
			}
		}
	}
}
