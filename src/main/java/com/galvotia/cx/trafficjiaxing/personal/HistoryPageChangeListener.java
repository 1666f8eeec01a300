/*
 * Starts loading a favorites page once the pager comes to rest. When the scroll state returns to
 * idle, it reads the current page, sets that page's static refresh flag on PersonalHistory and
 * checks that page's empty flag. If the list is not flagged empty, it shows a progress dialog and
 * starts a new thread that runs the matching loader task. Scroll and selection callbacks do
 * nothing, so loading only begins after a swipe has fully stopped.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.support.v4.view.ViewPager;

class HistoryPageChangeListener implements ViewPager.OnPageChangeListener {
	final PersonalHistory history;
	
	HistoryPageChangeListener(PersonalHistory history) {
		this.history = history;
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		System.out.println("page"+arg0);
		// once scrolling has settled, load the favorites of the current page
		if (arg0 == 0) {
            // The page index picks the loader: 0 runs loadTransfers, 1 runs loadStations(1), 2
            // runs loadLines and 3 runs loadStations(2). Any other index loads nothing.
            switch (history.viewPager.getCurrentItem()) {
            case 0:
            	PersonalHistory.transferRefreshNeeded = true;
            	if (PersonalHistory.transferRefreshNeeded && !history.transferEmpty) {
            		history.showProgressDialog("加载公交换乘收藏.");
					new Thread(new HistoryPageRefreshTask(this)).start();
				}
                break;
            case 1:
            	PersonalHistory.stationRefreshNeeded = true;
            	if (PersonalHistory.stationRefreshNeeded && !history.stationEmpty) {
            		history.showProgressDialog("加载公交站点收藏.");
					try {
						new Thread(new HistoryPageStationLoadTask(this)).start();
					} catch (Exception e) {
						
					}
				}
                break;
            case 2:
            	PersonalHistory.lineRefreshNeeded = true;
            	if (PersonalHistory.lineRefreshNeeded && !history.lineEmpty) {
            		history.showProgressDialog("加载线路收藏.");
					try {
						new Thread(new HistoryPageLineLoadTask(this)).start();
					} catch (Exception e) {
						
					}
				}
                break;
            case 3:
            	PersonalHistory.secondStationRefreshNeeded = true;
            	if (PersonalHistory.secondStationRefreshNeeded && !history.secondStationEmpty) {
            		history.showProgressDialog("自行车收藏加载中.");
					try {
						new Thread(new HistoryPageBikeLoadTask(this)).start();
					} catch (Exception e) {
						
					}
				}
                break;
            default:
                break;
            }
		}
	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
