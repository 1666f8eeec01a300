/*
 * Toggles the arrival panel of a BusStation list row when its button is tapped. The view tag holds
 * the row's position in routeInfos.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.view.View;
import android.widget.RelativeLayout;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import java.util.HashMap;
import java.util.List;

class BusStationExpandClickListener implements View.OnClickListener {

	final BusStation station;
	private final List routeInfos;

	BusStationExpandClickListener(BusStation busStation,
			List routeInfos) {
		station = busStation;
		this.routeInfos = routeInfos;
	}

	@Override
	public void onClick(View view) {
		int tag = (Integer) view.getTag();
		if (!station.hasArrivalInfo((HashMap) routeInfos.get(tag))) {
			CommonUtils.showToast(station, "暂无即将到站车辆信息");
		} else {
			// getChildAt covers only the visible rows, so the position is shifted by the first
			// visible one. For example, tag 7 with first visible 5 gives child 2.
			int firstVisiblePosition = station.listView
					.getFirstVisiblePosition();
			RelativeLayout busExpand = (RelativeLayout) station.listView
					.getChildAt(tag - firstVisiblePosition).findViewById(
							R.id.linearExpand);
			int visible = busExpand.getVisibility();
			if (visible == View.GONE) {
				busExpand.setVisibility(View.VISIBLE);
				visible = View.VISIBLE;
			} else if (visible == View.VISIBLE) {
				busExpand.setVisibility(View.GONE);
				visible = View.GONE;
			} else {
				visible = View.GONE;
			}
			station.busAdapter.getVisibilities().set(tag, visible);
		}
	}

}
