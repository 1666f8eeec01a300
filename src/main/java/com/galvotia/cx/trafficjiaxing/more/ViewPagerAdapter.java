/*
 * Pager adapter that serves SettingsView's pages list as ViewPager pages. Each page view is its
 * own key: instantiateItem adds the view at a position to the pager and returns that same view,
 * isViewFromObject compares by identity, and destroyItem removes the view at that position. Page
 * count follows host.pages.size() directly, and no pager state is saved or restored.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPagerAdapter extends PagerAdapter{

	final SettingsView host;
	
	ViewPagerAdapter(SettingsView host){
		this.host = host;
	}
	
	@Override
	public void destroyItem(View v, int position, Object obj) {
		((ViewPager)v).removeView((View) host.pages.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public int getCount() {
		return host.pages.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager)arg0).addView((View) host.pages.get(arg1));
		return host.pages.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison is enough because instantiateItem hands back the page view itself as
		// the key object.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means the pager has no adapter state to keep across restarts.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
	
}
