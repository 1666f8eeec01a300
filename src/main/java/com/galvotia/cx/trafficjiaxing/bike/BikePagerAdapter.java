/*
 * Pager adapter whose pages are the view objects held in the owning view's pages list. The page
 * view itself is the key object, so instantiating adds that view to the pager, destroying removes
 * it, and isViewFromObject compares by identity. No state is saved or restored.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class BikePagerAdapter extends PagerAdapter {
    final NearbyBikeView activity;

    BikePagerAdapter(NearbyBikeView activity) {
        super();
        this.activity = activity;
    }

    @Override  // android.support.v4.view.PagerAdapter
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(this.activity.pages.get(position));
    }

    @Override  // android.support.v4.view.PagerAdapter
    public void finishUpdate(View container) {
    }

    @Override  // android.support.v4.view.PagerAdapter
    public int getCount() {
        // The count is read live, so any change to pages must be followed by notifyDataSetChanged.
        return this.activity.pages.size();
    }

    @Override  // android.support.v4.view.PagerAdapter
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(this.activity.pages.get(position));
        // The page view is its own key. This is why isViewFromObject below can use reference
        // equality.
        return this.activity.pages.get(position);
    }

    @Override  // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override  // android.support.v4.view.PagerAdapter
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override  // android.support.v4.view.PagerAdapter
    public Parcelable saveState() {
        // Returning null means nothing about the pages is kept across state restores.
        return null;
    }

    @Override  // android.support.v4.view.PagerAdapter
    public void startUpdate(View container) {
    }
}
