/*
 * Keeps the tab bar in step with the pager on the bus screen. When the pager settles on a page,
 * that page's tab is coloured and checked, its history is marked dirty, and loadHistory rebuilds
 * it.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.support.v4.view.ViewPager;

class StationPageChangeListener implements ViewPager.OnPageChangeListener {

	final BusActivity activity;
	
	StationPageChangeListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is idle, so this runs once per settled swipe rather than on every scroll frame.
		if(arg0 == 0) {
			switch (activity.viewPager.getCurrentItem()) {
			case 0:
				activity.setColor(0);
				activity.lineTab.setChecked(true);
				BusActivity.lineHistoryDirty = true;
				activity.loadHistory();
				break;
			case 1:
				activity.setColor(1);
				activity.transferTab.setChecked(true);
				// Like the other tabs, it sets its history's dirty flag, so its content is rebuilt on
				// each visit.
				BusActivity.transferHistoryDirty = true;
				activity.loadHistory();
				break;
			case 2:
				activity.setColor(2);
				activity.stationTab.setChecked(true);
				BusActivity.stationHistoryDirty = true;
				activity.loadHistory();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		
	}

}
