/*
 * Side-menu container with two children. onMeasure gives child 0 (the menu) four fifths of the
 * width and every other child the full width. onLayout shifts the page right by the menu width
 * when screenState is open. toggle and showView only change screenState or the page child, then
 * request a new layout. A static instance is shared through create and getInstance.
 */
package com.galvotia.cx.trafficjiaxing.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧滑菜单容器：第一个子视图是菜单，第二个是当前页面。
 * 菜单关闭时页面铺满；打开时页面右移，露出左侧菜单。
 */
public class FlipperLayout extends ViewGroup {

	/** 菜单关闭，显示页面 */
	public static final int SCREEN_STATE_CLOSE = 0;
	/** 菜单打开 */
	public static final int SCREEN_STATE_OPEN = 1;

	private static FlipperLayout instance;

	private int screenState = SCREEN_STATE_CLOSE;

	public FlipperLayout(Context context) {
		super(context);
	}

	public static FlipperLayout create(Context context) {
		// Replaces any earlier shared instance.
		instance = new FlipperLayout(context);
		return instance;
	}

	public static FlipperLayout getInstance(Context context) {
		// The context is used only on first creation; later calls return the existing layout
		// whatever context is passed.
		if (instance == null) {
			instance = new FlipperLayout(context);
		}
		return instance;
	}

	public int getScreenState() {
		return screenState;
	}

	/**
	 * 打开或关闭侧滑菜单
	 */
	public void toggle() {
		screenState = screenState == SCREEN_STATE_CLOSE ? SCREEN_STATE_OPEN : SCREEN_STATE_CLOSE;
		requestLayout();
		invalidate();
	}

	/**
	 * 以新页面替换当前页面，并关闭菜单
	 */
	public void showView(View view) {
		// Passing the view already at index 1 just closes the menu without re-adding it.
		if (getChildCount() < 2 || getChildAt(1) != view) {
			while (getChildCount() > 1) {
				removeViewAt(1);
			}
			// -1 is MATCH_PARENT for both width and height.
			addView(view, new ViewGroup.LayoutParams(-1, -1));
		}
		screenState = SCREEN_STATE_CLOSE;
		requestLayout();
		invalidate();
	}

	private int getMenuWidth() {
		// For example, a 1080-pixel-wide layout gives an 864-pixel menu and page offset.
		return getWidth() * 4 / 5;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			int childWidth = i == 0 ? width * 4 / 5 : width;
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		int offset = screenState == SCREEN_STATE_OPEN ? getMenuWidth() : 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (i == 0) {
				// the closed menu stays out of sight and out of reach under the page
				child.setVisibility(offset > 0 || getChildCount() < 2 ? VISIBLE : INVISIBLE);
				child.layout(0, 0, child.getMeasuredWidth(), height);
			} else {
				// The page keeps its full width, so when the menu is open the page's right part,
				// as wide as the menu, lies past the right edge.
				child.layout(offset, 0, offset + width, height);
			}
		}
	}
}
