/*
 * Opens the BusStationDetail activity for one station row. It copies fields of the row's map into
 * intent extras, starts the activity from the owning adapter's context and plays a slide-up
 * transition.
 */
package com.galvotia.cx.trafficjiaxing.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.bus.BusStationDetail;

import java.util.HashMap;

/**
 * 站点详细信息列表点事件监听器
 * 
 */
class StationClickListener implements View.OnClickListener {
	private final HashMap data;
	final StationListAdapter owner;

	StationClickListener(StationListAdapter owner, HashMap data) {
		this.owner = owner;
		this.data = data;
	}

	@SuppressWarnings("deprecation")
	public void onClick(View view) {
		Intent it = new Intent();
		// startTime is added only when present; the other extras use string concatenation, so a
		// missing key gives the text "null".
		if (data.get("textStartTime") != null)
			it.putExtra("startTime", String.valueOf(data.get("textStartTime")));
		it.putExtra("name", "" + data.get("textName"));
		it.putExtra("LineInfo",
				data.get("textLine") + "(" + data.get("LineSE") + ")");
		it.putExtra("stationId", "" + data.get("stationId"));
		it.putExtra("LineId", "" + data.get("LineId"));
		it.putExtra("Direct", "" + data.get("Direct"));
		it.setClass(owner.context, BusStationDetail.class);
		// The adapter's context must be an Activity, since it is cast to one for the transition.
		owner.context.startActivity(it);
		((Activity) owner.context).overridePendingTransition(R.anim.slide_in_up,
				R.anim.silde_out_up);
	}
}
