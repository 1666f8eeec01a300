/*
 * Acts only after each edit. Blank or whitespace-only text clears BusActivity's lineQueryPending
 * and shows the history panel instead of the results. Any other text is stored untrimmed in
 * lineSearchName, sets the flag, and starts a new thread that calls BusActivity.loadLineList.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 线路输入框的文字监听：有文字时在后台查询线路，结果经 onLoadStatus 显示；清空时回到历史记录。
 */
class LineTextWatcher implements TextWatcher, Runnable {
	final BusActivity activity;

	LineTextWatcher(BusActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String name = s.toString();
		if (name.trim().equals("")) {
			activity.lineQueryPending = false;
			activity.lineHistoryLayout.setVisibility(View.VISIBLE);
			activity.lineResultLayout.setVisibility(View.GONE);
		} else {
			activity.lineSearchName = name;
			activity.lineQueryPending = true;
			// Every non-blank edit starts its own thread, so typing several characters can leave
			// several loads running at once.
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
		activity.loadLineList();
	}
}
