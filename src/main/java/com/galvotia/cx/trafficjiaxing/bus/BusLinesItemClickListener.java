/*
 * Handles a tap in the bus line list by reading the tapped row from the static BusLines.lineList.
 * Its parallel lists (id, name, isUp, SE and the start and end station ids) share one index. A
 * valid row is saved to the user's line history, and then BusLineStations opens for it.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/**
 * 类名：BusLinesItemClickListener 功能：列表的点击监听
 */
class BusLinesItemClickListener implements OnItemClickListener {

	final BusLines lines;

	BusLinesItemClickListener(BusLines lines) {
		this.lines = lines;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// A row whose start and end station ids are both -1 is treated as bad data and only shows
		// a toast; a row with just one -1 still opens the line.
		if (BusLines.lineList.startStationId.get(pos) == -1
				&& BusLines.lineList.endStationId.get(pos) == -1) {
			CommonUtils.showToast(lines, "信息有误！");
		} else {
			Intent intent = new Intent();
			intent.putExtra("id", String.valueOf(BusLines.lineList.id.get(pos)));
			intent.putExtra("name", BusLines.lineList.name.get(pos));
			intent.putExtra("isUp", BusLines.lineList.isUp.get(pos));
			intent.setClass(lines, BusLineStations.class);
			UserDataStore store = new UserDataStore(lines);
			store.addLineRecord(BusLines.lineList.name.get(pos) + "("
					+ BusLines.lineList.SE.get(pos) + ")", String
					.valueOf(BusLines.lineList.id.get(pos)),
					BusLines.lineList.isUp.get(pos));
			store.closeAll();
			lines.startActivity(intent);
			lines.overridePendingTransition(R.anim.my_scale_action,
					R.anim.my_alpha_action);
		}
	}
}
