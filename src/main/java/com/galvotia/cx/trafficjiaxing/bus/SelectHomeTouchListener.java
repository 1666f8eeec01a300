/*
 * Detects a long press on the home or company map by sharing state with TouchHoldThread through
 * fields on BusSelectHome. Each ACTION_DOWN records the time and the starting X and Y, sets
 * longPressing and starts a waiting thread. Lifting the finger, or moving more than 10 pixels from
 * the start on either axis, clears longPressing, so the thread ends without firing.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 类名：SelectHomeTouchListener 
 * 功能：地图长按点击监听
 */
class SelectHomeTouchListener implements OnTouchListener {
	final BusSelectHome home;

	SelectHomeTouchListener(BusSelectHome home) {
		this.home = home;
	}

	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// 初始化触碰点X轴和Y轴坐标
		home.touchX = (int) e.getX();
		home.touchY = (int) e.getY();
		// 如果是按下事件，则更新上次触发的时间
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			System.out.println("ACTION_DOWN");
			home.lastTapTime = System.currentTimeMillis();
			home.longPressing = true;
			// tapRadius and tapTolerance hold the press's starting X and Y, which the move check
			// below compares against.
			home.tapRadius = home.touchX;
			home.tapTolerance = home.touchY;
			new TouchHoldThread(this).start();
		}
		// 如果手指抬起，则取消长按状态
		if (e.getAction() == MotionEvent.ACTION_UP) {
			System.out.println("ACTION_UP");
			home.longPressing = false;
		}
		// 如果移动范围超过设定容许范围，也取消长按状态
		if (home.longPressing && (home.touchX-home.tapRadius > 10||home.touchX - home.tapRadius<-10
				||home.touchY-home.tapTolerance>10||home.touchY-home.tapTolerance<-10)) {
			home.longPressing = false;
			System.out.println("false");
		}
		return false;
	}
}
