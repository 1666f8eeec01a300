package com.galvotia.cx.trafficjiaxing.bus;

import android.support.v4.view.ViewPager;

/**
 * Keeps the radio tabs in step with the pager once a swipe settles.
 */
class StationPageChangeListener implements ViewPager.OnPageChangeListener {

	final BusActivity activity;
	
	StationPageChangeListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is idle, so the tab is synced only after scrolling ends, not on every
		// intermediate frame.
		if(arg0 == 0) {
			switch (activity.contentPager.getCurrentItem()) {
			case 0:
				activity.setColor(0);
				activity.tabLineRadio.setChecked(true);
				BusActivity.lineTabSelected = true;
				activity.updateTabContent();
				break;
			case 1:
				activity.setColor(1);
				activity.tabHistoryRadio.setChecked(true);
				// The history tab sets a dirty flag rather than a selected flag, so its content is
				// rebuilt on each visit.
				BusActivity.isHistoryDirty = true;
				activity.updateTabContent();
				break;
			case 2:
				activity.setColor(2);
				activity.tabStationRadio.setChecked(true);
				BusActivity.stationTabSelected = true;
				activity.updateTabContent();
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
