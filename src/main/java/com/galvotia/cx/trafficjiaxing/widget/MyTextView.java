/*
 * A TextView that always reports being focused, so TextView behaviour that checks isFocused, such
 * as the marquee, acts as if the view had focus.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A <code>TextView</code> that always reports itself as focused.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public boolean isFocused() {
		return true;
	}
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// This only delegates: real focus changes still reach TextView, while isFocused keeps
		// returning true.
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
}
