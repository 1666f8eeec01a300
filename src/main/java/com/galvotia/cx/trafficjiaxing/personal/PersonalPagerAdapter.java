/*
 * Feeds PersonalView's pages list to its ViewPager, using each page View itself as the item key.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

class PersonalPagerAdapter extends PagerAdapter {
	final PersonalView page;

	PersonalPagerAdapter(PersonalView personalview) {
		page = personalview;
	}

	public void destroyItem(View view, int i, Object obj) {
		((ViewPager) view).removeView((View) page.pages.get(i));
	}

	public void finishUpdate(View view) {
		Log.d("k", "finishUpdate");
	}

	public int getCount() {
		return page.pages.size();
	}

	public Object instantiateItem(View view, int i) {
		Log.d("k", "instantiateItem");
		((ViewPager) view).addView((View) page.pages.get(i), 0);
		return page.pages.get(i);
	}

	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public Parcelable saveState() {
		Log.d("k", "saveState");
		// Returning null saves no pager state, so nothing is restored when the pager is recreated.
		return null;
	}

	public void startUpdate(View view) {
		Log.d("k", "startUpdate");
	}
}
