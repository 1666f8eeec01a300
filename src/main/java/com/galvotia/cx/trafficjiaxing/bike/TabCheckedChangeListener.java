/*
 * Maps the two tab radio buttons to pager pages and header colours. Any other checked id does
 * nothing.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.view.View;
import android.widget.RadioGroup;

import com.galvotia.cx.trafficjiaxing.R;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final NearbyBikeView activity;

    TabCheckedChangeListener(NearbyBikeView activity) {
        this.activity = activity;
    }

    @Override  // android.widget.RadioGroup$OnCheckedChangeListener
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch(checkedId) {
            case 2131099665: {
                this.activity.setColor(0);
                // Only the page and colour change here; the data reload happens in
                // PageChangeListener once the swipe settles.
                this.activity.pager.setCurrentItem(0);
                break;
            }
            case 2131099666: {
                this.activity.setColor(2);
                this.activity.pager.setCurrentItem(1);
                // On the second tab, the locate button is shown and the spinner on the nearby page
                // is hidden.
                this.activity.locateButton.setVisibility(View.VISIBLE);
                this.activity.nearbyPage.findViewById(R.id.spinner).setVisibility(View.INVISIBLE);
                break;
            }
        }
    }
}
