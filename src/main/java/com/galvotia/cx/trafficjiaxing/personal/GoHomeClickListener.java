/*
 * Returns to the main screen. It finishes every activity held by ActivityContainer, then starts
 * MainActivity with "state" 0 and a zoom transition.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.ActivityContainer;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;

class GoHomeClickListener implements View.OnClickListener {

    final PersonalCenter owner;

    GoHomeClickListener(PersonalCenter personalcenter) {
        owner = personalcenter;
    }

    @Override
    public void onClick(View view) {
        ActivityContainer.getInstance().finishAll();
        Intent intent = new Intent();
        intent.putExtra("state", 0);
        // owner is still used as the Context for the launch after finishAll has run.
        intent.setClass(owner, MainActivity.class);
        owner.startActivity(intent);
        owner.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
