package com.galvotia.cx.trafficjiaxing.personal;

import android.support.v4.view.ViewPager;

/**
 * The personal pager holds a single page (login or personal panel), so page changes need no work.
 */
class PersonalPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * The page this listener was made for; the empty callbacks below leave it as it is.
	 */
	final PersonalView page;

	PersonalPageChangeListener(PersonalView page) {
		this.page = page;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
