/*
 * ViewPager whose touch paging can be switched off: after setTouch(false), the intercept and touch
 * handlers both return false, so swipes neither change pages nor get taken from child views.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchEnabled = true;
	}

	private boolean touchEnabled = true;

	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.touchEnabled)
			return super.onInterceptTouchEvent(event);
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (this.touchEnabled)
			return super.onTouchEvent(event);
		return false;
	}

	public void setTouch(boolean enabled) {
		this.touchEnabled = enabled;
	}
}
