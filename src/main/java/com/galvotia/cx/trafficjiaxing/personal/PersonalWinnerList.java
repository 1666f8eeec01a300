/*
 * Winner-list screen: onCreate shows a progress dialog and starts the load, and runLoad fetches
 * the price list for the current phone and key, copies each entry's Phone and EndTime into a fresh
 * PersonalAwardInfo, and posts 0, 1 or -1. On 0, onLoadStatus fills the list view from awardInfo1,
 * which runLoad sets only once the new data is complete.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.widget.ListView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalAwardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 中奖名单界面
 */
public class PersonalWinnerList extends TitleActivity {
	private ListView lv_result;
	private PersonalAwardInfo awardInfo;
	private PersonalAwardInfo awardInfo1;

	/**
	 * Masks the characters at indices 3 to 6: for "13812345678" the slice is "1234", and
	 * replaceFirst yields "138****5678". The phone needs at least seven characters, or substring
	 * throws.
	 */
	private String hideTelphone(String phone) {
		String telphone = phone.substring(3, 7);
		return phone.replaceFirst(telphone, "****");
	}


	private void bindViews() {
		lv_result = (ListView) findViewById(R.id.lv_winnerall_result);
	}

	private void fillListView() {
		List<HashMap<String, Object>> listValues = new ArrayList<HashMap<String, Object>>();
		// 获取中奖号码
		for (int i = 0; i < awardInfo1.searchName; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("phone", hideTelphone(awardInfo1.phone.get(i)));
			map.put("time", awardInfo1.Time.get(i));
			listValues.add(map);
		}
		// phone and time map onto tvState and tvName in row_broadcast, in that order.
		StripedAdapter adapter = new StripedAdapter(PersonalWinnerList.this,
				listValues, R.layout.row_broadcast,
				new String[] { "phone", "time" }, new int[] { R.id.tvState,
						R.id.tvName });
		lv_result.setAdapter(adapter);
	}

	@Override
	public boolean runLoad() {
		String sRepsonseString_award = HttpUtil.getWithCodeAndParams("manager/user/pricelist/", "GetPriceList",
				"user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey);
		if (sRepsonseString_award == null) {
			handler.sendEmptyMessage(-1); 
			return false;
		} else {// 请求成功
			try {
				JSONObject oResponse = new JSONObject(sRepsonseString_award);
				// 获取列表
				JSONArray oPriceList = oResponse
						.getJSONArray("List");
				int iCount = oPriceList.length();
				// An empty list posts 1 and leaves awardInfo1 unchanged.
				if (iCount == 0) {
					handler.sendEmptyMessage(1); // 没有中奖名单
					return false;
				} else {
					awardInfo = new PersonalAwardInfo();
					awardInfo.searchName = iCount;
					awardInfo.phone = new ArrayList<String>();
					awardInfo.Time = new ArrayList<String>();
					for (int i = 0; i < iCount; i++) {
						JSONObject oPriceInfo = oPriceList.getJSONObject(i);
						awardInfo.phone.add(oPriceInfo
								.getString("Phone"));
						awardInfo.Time.add(oPriceInfo
								.getString("EndTime"));
					}
					// The previous result is cleared and replaced only after the new one is fully
					// built, so a parse error midway leaves awardInfo1 as it was.
					if (awardInfo1 != null) {
						awardInfo1.clear();
					}
					awardInfo1 = awardInfo;
					handler.sendEmptyMessage(0); // 查询成功
					return true;
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(-1); // 请求失败
				return false;
			}
		}
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0: // 查询成功
			fillListView();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_winner_all_result);
		showTitle("中奖名单", false);
		bindViews();
		// The handler is created before startLoadThread, because runLoad reports through it.
		handler = new StatusHandler(this);
		showProgressDialog("查询中奖名单");
		startLoadThread();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);	
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
}
