/*
 * Takes the tapped POI search result as the trip destination and opens BusTransferSchemes with
 * both ends of the trip. The start name and coordinates come from fields already set on
 * BusSelectEnd. The end name, lon and lat come from addressResults at the tapped position, so
 * those lists must stay in the same order as the displayed rows.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.galvotia.cx.trafficjiaxing.R;

/**
 * 类名：SelectEndItemClickListener 
 * 功能：选择跳转到线路规划界面的Item点击监听
 */
class SelectEndItemClickListener implements OnItemClickListener {

	final BusSelectEnd selectEnd;

	SelectEndItemClickListener(BusSelectEnd selectEnd) {
		this.selectEnd = selectEnd;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		System.out.println(pos);
		String name = selectEnd.addressResults.name.get(pos);
		double lon = selectEnd.addressResults.lon.get(pos);
		double lat = selectEnd.addressResults.lat.get(pos);

		Intent intent = new Intent();
		// 将起点和选定的终点传给换乘方案界面
		intent.putExtra("startName", selectEnd.startName);
		intent.putExtra("startLon", selectEnd.startLon);
		intent.putExtra("startLat", selectEnd.startLat);
		intent.putExtra("endName", name);
		intent.putExtra("endLon", lon);
		intent.putExtra("endLat", lat);
		intent.setClass(selectEnd, BusTransferSchemes.class);
		selectEnd.startActivity(intent);
		selectEnd.overridePendingTransition(R.anim.my_scale_action,
				R.anim.my_alpha_action);
	}
}
