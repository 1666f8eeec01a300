/*
 * Pages the favorites screen over PersonalHistory's list of prebuilt page views, taking each tab
 * title from tabTitles at the same index. Instantiating a page adds the stored view to the
 * ViewPager and returns that view as the page key, so isViewFromObject compares by identity.
 * Destroying a page removes the same view. No state is saved or restored.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TitleProvider;

class HistoryPagerAdapter extends PagerAdapter implements TitleProvider {
	final PersonalHistory history;
	
	HistoryPagerAdapter(PersonalHistory history) {
		super();
		this.history = history;
	}
	
	@Override
	public String getTitle(int position) {
		return history.tabTitles[position];
	}
	
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(history.pageViews.get(arg1));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return history.pageViews.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(history.pageViews.get(arg1));
		return history.pageViews.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}

}
