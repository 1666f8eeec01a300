/*
 * Opens transfer schemes for a tapped transfer history entry. Each entry is a JSON string holding
 * a start and end name with their longitude and latitude, and these six values are copied into the
 * intent for BusTransferSchemes.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	
	final BusActivity activity;
	
	HistoryItemClickListener(BusActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Without an initialised map, the tap only shows a network error.
		if(!MyApplication.isMapInitialized()) {
			CommonUtils.showNetworkError(activity.hostActivity);
			return;
		}
		CommonUtils.hideKeyboard(activity.hostActivity);
		try {
			// The list position indexes transferHistoryItems directly, so the shown list must keep
			// the same order.
			JSONObject object = new JSONObject(activity.transferHistoryItems.get(arg2));
			String startName = object.getString("startName");
			double startLon = object.getDouble("startLon");
			double startLat = object.getDouble("startLat");
			String endName = object.getString("endName");
			double endLon = object.getDouble("endLon");
			double endLat = object.getDouble("endLat");
			Intent intent = new Intent();
			intent.putExtra("startName", startName);
			intent.putExtra("startLon", startLon);
			intent.putExtra("startLat", startLat);
			intent.putExtra("endName", endName);
			intent.putExtra("endLon", endLon);
			intent.putExtra("endLat", endLat);
			intent.setClass(activity.hostActivity, BusTransferSchemes.class);
			activity.hostActivity.startActivity(intent);
			activity.hostActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} catch (JSONException e) {
			System.out.println(e.toString());
			CommonUtils.showToast(activity.hostActivity, "历史记录数据有误，请删除！");
		}
	}
	
}
