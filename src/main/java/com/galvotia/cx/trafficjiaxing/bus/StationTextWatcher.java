/*
 * Acts only after each edit. Blank or whitespace-only text clears BusActivity's
 * stationQueryPending, hides the result panel and shows the search panel. Any other text is stored
 * untrimmed in stationSearchName, sets the flag, and starts a new thread that calls
 * BusActivity.loadStationList.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 站点输入框的文字监听：有文字时在后台查询站点，结果经 onLoadStatus 显示；清空时回到搜索面板。
 */
class StationTextWatcher implements TextWatcher, Runnable {
	final BusActivity activity;

	StationTextWatcher(BusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String name = s.toString();
		if (name.trim().equals("")) {
			activity.stationQueryPending = false;
			activity.stationResultLayout.setVisibility(View.GONE);
			activity.stationSearchLayout.setVisibility(View.VISIBLE);
		} else {
			activity.stationSearchName = name;
			activity.stationQueryPending = true;
			// Every non-blank edit starts its own thread, so fast typing can leave several station
			// loads running at the same time.
			new Thread(this).start();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void run() {
		activity.loadStationList();
	}
}
