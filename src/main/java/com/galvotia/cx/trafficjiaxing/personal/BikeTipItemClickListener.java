/*
 * Opens PersonalBikeAddTip for the tapped reminder, filling the extras from the cached reminder
 * lists.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BikeTipItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final PersonalBikeTip tip;

	BikeTipItemClickListener(PersonalBikeTip personalbiketip) {
		tip = personalbiketip;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent();
		// cachedTipInfo holds parallel lists, so every list must have an entry at index i for the
		// same reminder.
		intent.putExtra("StationName", tip.cachedTipInfo.StationName.get(i));
		intent.putExtra("OrderId", tip.cachedTipInfo.Id.get(i));
		intent.putExtra("Id", tip.cachedTipInfo.StationId.get(i));
		intent.putExtra("Address", tip.cachedTipInfo.StationAddress.get(i));
		intent.putExtra("Hour", tip.cachedTipInfo.Hour.get(i));
		intent.putExtra("Minute", tip.cachedTipInfo.Minute.get(i));
		intent.putExtra("RemindDay", tip.cachedTipInfo.RemindDay.get(i));
		// The modify flag is set to true here, unlike BikeSelectItemClickListener, which opens the
		// same screen without it.
		intent.putExtra("modify", true);
		intent.setClass(tip, PersonalBikeAddTip.class);
		tip.startActivity(intent);
	}
}
