/*
 * Keeps the tab buttons in step with the pager once a swipe settles. Page 0 checks the nearby tab,
 * marks the favourites as stale and reloads them; page 1 checks the favourite tab and updates the
 * hotline.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final NearbyBikeView activity;

    PageChangeListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.support.v4.view.ViewPager$OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager's idle state, so the work runs once per settled swipe and not on
        // each scroll frame.
        if(state == 0) {
            switch(this.activity.pager.getCurrentItem()) {
                case 0: {
                    this.activity.setColor(0);
                    this.activity.nearbyTab.setChecked(true);
                    // The stale flag is set before loadFavorites, so the reload is forced each
                    // time page 0 settles.
                    NearbyBikeView.favoritesStale = true;
                    this.activity.loadFavorites();
                    break;
                }
                case 1: {
                    this.activity.setColor(2);
                    // Checking the radio button also fires TabCheckedChangeListener, which sets
                    // the same colour and page again.
                    this.activity.favoriteTab.setChecked(true);
                    this.activity.updateHotline();
                    break;
                }
            }
        }
    }

    @Override  // android.support.v4.view.ViewPager$OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override  // android.support.v4.view.ViewPager$OnPageChangeListener
    public void onPageSelected(int position) {
    }
}
