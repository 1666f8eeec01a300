/*
 * Supplies the bus screen's pages from the prebuilt views in pageViews, so the page count is that
 * list's size.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class StationPagerAdapter extends PagerAdapter {
	
	final BusActivity activity;
	
	StationPagerAdapter(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(activity.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(activity.pageViews.get(arg1));
		return activity.pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {}

	@Override
	public Parcelable saveState() {
		// Returning null saves no pager state, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {}

}
