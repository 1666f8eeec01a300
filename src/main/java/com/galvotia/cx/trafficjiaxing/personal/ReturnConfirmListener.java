package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;

/**
 * Confirms the return settings by marking the user logged in and reloading the screen.
 */
class ReturnConfirmListener implements View.OnClickListener {

    final PersonBikeReturn owner;

    ReturnConfirmListener(PersonBikeReturn personBikeReturn) {
        owner = personBikeReturn;
    }

    @Override
    public void onClick(View view) {
    	 // The flag is set before reloadData, which may read it.
    	 PersonalMenuConfig.loggedIn=true;
        owner.reloadData();
    }
}
