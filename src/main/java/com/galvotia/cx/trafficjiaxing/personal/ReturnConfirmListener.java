package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

/**
 * Confirms the return settings by marking the user logged in and closing the screen.
 */
class ReturnConfirmListener implements View.OnClickListener {

    final PersonBikeReturn owner;

    ReturnConfirmListener(PersonBikeReturn personBikeReturn) {
        owner = personBikeReturn;
    }

    @Override
    public void onClick(View view) {
    	 // The flag is set before finishing, so PersonalBikeTip.onResume reloads.
    	 PersonalMenuConfig.loggedIn=true;
        owner.finishWithAnimation();
    }
}
