// Stand-in for ViewPagerIndicator's TitlePageIndicator: a strip over a ViewPager that shows the
// current page's title (from the adapter, a TitleProvider) in the middle and its neighbours' at the
// sides, follows page changes and hands them on to the listener set on it; a tap on a side title
// turns to that page.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the current page's title bold and black in the centre, its neighbours' grey at the sides,
 * and turns the pager on a tap at either third; unlike the library's TitlePageIndicator, this stub
 * ignores styled attributes, draws no footer line or underline, and does not follow swipes dragged
 * on the strip itself.
 */
public class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;
	private int current;

	public TitlePageIndicator(Context context) {
		this(context, null);
	}

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
		current = pager.getCurrentItem();
		invalidate();
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		current = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	public void onPageSelected(int position) {
		current = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	private String title(int position) {
		PagerAdapter adapter = pager == null ? null : pager.getAdapter();
		if (adapter == null || position < 0 || position >= adapter.getCount()) {
			return null;
		}
		return ((TitleProvider) adapter).getTitle(position);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		int height = (int) (paint.getTextSize() * 2.5f);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(height, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float y = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
		for (int i = -1; i <= 1; i++) {
			String text = title(current + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				paint.setFakeBoldText(i == 0);
				canvas.drawText(text, getWidth() * (1 + i * 0.7f) / 2f, y, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && pager != null) {
			if (event.getX() < getWidth() / 3f && title(current - 1) != null) {
				setCurrentItem(current - 1);
			} else if (event.getX() > getWidth() * 2 / 3f && title(current + 1) != null) {
				setCurrentItem(current + 1);
			}
		}
		return true;
	}
}
