/*
 * Opens PersonalPushDetail for a tapped push message, passing that row's time, type and name
 * strings as extras.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.personal.PersonalPushDetail;

import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class PushItemClickListener implements AdapterView.OnItemClickListener {

	final TypePopupWindow popup;
	private final Activity activity;
	/**
	 * This is the same list that backs the popup's SimpleAdapter, so the tapped position indexes
	 * the map of the row that was tapped.
	 */
	private final List items;
	PushItemClickListener(TypePopupWindow popup, Activity activity, List items){
		this.popup = popup;
		this.activity = activity;
		this.items = items;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each item must be a HashMap whose values are Strings: a missing key passes null, and a
		// value of any other type throws ClassCastException.
		CommonUtils.startActivityWithExtras(activity, PersonalPushDetail.class
				,new BasicNameValuePair("time",(String)((HashMap)items.get(position)).get("time")),
				new BasicNameValuePair("type",(String)((HashMap)items.get(position)).get("type")),
				new BasicNameValuePair("name",(String)((HashMap)items.get(position)).get("name")));
	}
	
}
