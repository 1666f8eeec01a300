/*
 * Moves the bus screen's pager to the page of the checked tab (0 line, 1 transfer, 2 station) and
 * recolours the tabs. StationPageChangeListener does the reverse, checking the tab when a swipe
 * settles.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.widget.RadioGroup;

import com.galvotia.cx.trafficjiaxing.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final BusActivity activity;
	
	TabCheckedChangeListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup arg0, int id) {
		switch(id) {
		case R.id.bus_tab_line:
			activity.setColor(0);
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.bus_tab_transfer:
			activity.setColor(1);
			activity.viewPager.setCurrentItem(1);
			break;
		case R.id.bus_tab_station:
			activity.setColor(2);
			activity.viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
}
