/*
 * A ListView that lets the user drag past either end of the list and, on release, scrolls back to
 * rest in 10 ms ticks whose step grows by one each tick. Touch handling and the Runnable share
 * startY, scrollOffset, scrollStep and scrollingUp. A startY of 0 means no drag is being tracked.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListView extends ListView implements Runnable {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	private float startY = 0;
	private int scrollOffset = 0;
	private int scrollStep = 10;
	private boolean scrollingUp = false;
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean flag = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(startY == 0 && scrollOffset == 0){
				startY = ev.getY();
				return flag;
			}
			break;
		case MotionEvent.ACTION_MOVE:			
			if (startY == 0) {
				scrollOffset = 0;
			}else {
				// Positive when the finger moved up; for example, a start of 300 and a current y
				// of 200 give 100.
				scrollOffset = (int)(startY - ev.getY());
				// Over-scroll applies only when pulling down with the first row flush at the top,
				// or pushing up with the last item visible; the offset of 100 from above would
				// then scroll 50.
				if ((scrollOffset < 0 && getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() == 0) 
						|| (scrollOffset > 0 && getLastVisiblePosition() == getCount() - 1)) {
					// over-scroll at either end of the list, damped to half the drag distance
					scrollOffset = scrollOffset / 2;
					scrollTo(0, scrollOffset);
					return flag;
				}else {
					scrollOffset = 0;
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
			if(scrollOffset != 0){
				// The return animation restarts at a step of 1 and records which side of zero it
				// starts from, so run knows when it has crossed.
				scrollStep = 1;
				scrollingUp = scrollOffset >= 0;
				post(this);
				return flag;
				
			}else {
				startY = 0;
				scrollOffset = 0;
			}
			break;

		}
		// Cases that did not return fall through to normal ListView handling.
		flag = super.onTouchEvent(ev);
		return flag;
	}
	
	@Override
	public void run() {
		// animate the list back to its rest position with an accelerating step
		scrollOffset += (scrollOffset > 0 ? -scrollStep : scrollStep);
		scrollTo(0, scrollOffset);
		
		// Once the offset reaches or crosses zero, the view snaps to 0 and startY is cleared, so
		// the next ACTION_DOWN starts a new drag.
		if (scrollingUp && scrollOffset <= 0 || !scrollingUp && scrollOffset >= 0) {
			scrollTo(0, 0);
			scrollOffset = 0;
			startY = 0;
		} else {
			scrollStep++;
			postDelayed(this, 10);
		}
		
	}
}
