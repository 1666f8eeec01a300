/*
 * Resets the menu selection to the first group and child, refreshes the menu list, then selects
 * item 0 through the main instance's listener, so the next button returns to the first menu
 * screen.
 */
package com.galvotia.cx.trafficjiaxing;

import android.view.View;

import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.main.MenuPanel;

class ResetClickListener implements View.OnClickListener {
	public void onClick(View v) {
		MenuPanel.selectedChild = 0;
		MenuPanel.selectedGroup = 0;

		MenuPanel.adapter.notifyDataSetChanged();

		AppState.mainInstance.getListener().onMenuItemSelected(0);

	}

	final BaseLoadingView owner;

	ResetClickListener(BaseLoadingView baseloadingview) {
		super();
		this.owner = baseloadingview;
	}
}
