/*
 * Sends back-button clicks on to the owning view's menu listener, and does nothing when no
 * listener was given.
 */
package com.galvotia.cx.trafficjiaxing;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	public void onClick(View v) {
		if (owner.itemListener != null)
			owner.itemListener.onAction();
	}

	final BaseLoadingView owner;

	BackClickListener(BaseLoadingView baseloadingview) {
		super();
		this.owner = baseloadingview;
	}
}
