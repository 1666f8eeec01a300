/*
 * Shows the user's bike reminders under two tabs: arrival reminders fetched from the server and
 * return reminders kept in the local UserDataStore. tabMode picks the tab (0 arrival, 1 return)
 * and switchTab only acts when it changes. The arrival tab reloads through runLoad, which fills a
 * PersonalBikeTipInfo of parallel lists and posts a status code. onLoadStatus then renders the
 * rows, or applies a state change or deletion to the row at selectedPosition or pendingIndex. The
 * return tab is read straight from the store, with expired reminders deleted as they are read.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalBikeTipInfo;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalBikeTip extends TitleActivity {
	
	/*提醒的Tab:地点，时间*/
	private RadioButton arriveTab, returnTab;
	
	/*自行车提醒ListView*/
	private ListView listView;
	
	/*删除提醒数据时弹出的框中内容*/
	String deleteOptions[] = {"删除此条记录",};
	
	/*自行车站提醒Adapter*/
	private PersonalReminderAdapter stationAdapter;
	
	/**
	 * Rows of the arrival tab with keys address, pushTime, stationName, state and Id; onLoadStatus
	 * edits them in place for codes 101 to 103.
	 */
	List<HashMap<String, String>> itemList;
	
	/**
	 * Starts at 0, so the load begun in onCreate matches the arrival tab that is shown first.
	 */
	private int tabMode;
	
	/**
	 * Row whose "state" codes 101 and 102 overwrite.
	 */
	int selectedPosition;
	
	AlarmManager alarmManager;
	
	/**
	 * Row removed from itemList on code 103.
	 */
	int pendingIndex;
	
	/*更新的自行车站点信息*/
	private PersonalBikeTipInfo tipInfo;
	
	/**
	 * Last successful server result; the previous one is cleared before being replaced.
	 */
	PersonalBikeTipInfo cachedTipInfo;
	
	private StringBuilder limitTimeBuilder;
	
	/**
	 * Created only when at least one return reminder is unexpired.
	 */
	PersonalReminderAdapter limitAdapter;
	
	/*在本地数据库获取的自行车停车提醒信息List*/
	List<String> rawReminders;
	
	/*切换提醒Tab*/
	private void switchTab(int mode){
		switch(mode){
		case 0:
			if(tabMode != 0){
				tabMode = 0;
				arriveTab.setBackgroundResource(R.drawable.jx_bike_address_bg);
				returnTab.setBackgroundResource(R.drawable.jx_bike_time_normal);
				arriveTab.setTextColor(getResources().getColor(R.color.white_one));
				returnTab.setTextColor(getResources().getColor(R.color.black_two));
				// Old rows are cleared and both adapters notified so the previous tab's rows
				// vanish before the new data arrives.
				if(itemList != null)
					itemList.clear();
				if(stationAdapter != null)
					stationAdapter.notifyDataSetChanged();
				if(limitAdapter != null)
					limitAdapter.notifyDataSetChanged();
				// The arrival tab reloads from the server behind a progress dialog; the return tab
				// below is read locally on the calling thread.
				showProgressDialog("加载到站提醒");
				startLoadThread();
			}
			break;
		case 1:
			if(tabMode != 1){
				tabMode = 1;
				arriveTab.setBackgroundResource(R.drawable.jx_bike_time_normal);
				returnTab.setBackgroundResource(R.drawable.jx_bike_address_bg);
				arriveTab.setTextColor(getResources().getColor(R.color.black_two));
				returnTab.setTextColor(getResources().getColor(R.color.white_one));
				if(itemList != null)
					itemList.clear();
				if(stationAdapter != null)
					stationAdapter.notifyDataSetChanged();
				if(limitAdapter != null)
					limitAdapter.notifyDataSetChanged();
				showBikeReminders();
			}
			break;
		}
	}
	
	/*绑定视图*/
	private void bindViews(){
		listView = (ListView)findViewById(R.id.list);
		arriveTab = (RadioButton)findViewById(R.id.bike_tab_arrive);
		returnTab = (RadioButton)findViewById(R.id.bike_tab_return);
	}
	
	/*注册监听器*/
	private void registerListeners(){
		findViewById(R.id.add).setOnClickListener(this);
		arriveTab.setOnClickListener(this);
		returnTab.setOnClickListener(this);
	}
	
	/*显示站点提醒*/
	private void showStationReminders(){
		itemList = new ArrayList<HashMap<String ,String>>();
		// searchName holds the reminder count set in runLoad, so it indexes every parallel
		// list in cachedTipInfo.
		for(int i = 0 ; i < cachedTipInfo.searchName ; i++){
			HashMap<String, String> itemMap = new HashMap<String, String>();
			itemMap.put("address", (String)cachedTipInfo.StationAddress.get(i));
			// Minutes under 10 are padded: hour 8, minute 5 gives "8:05".
			if(cachedTipInfo.Minute.get(i) < 10){
				itemMap.put("pushTime", String.valueOf(cachedTipInfo.Hour.get(i))+":0"+String.valueOf(cachedTipInfo.Minute.get(i)));
			}else{
				itemMap.put("pushTime", String.valueOf(cachedTipInfo.Hour.get(i))+":"+String.valueOf(cachedTipInfo.Minute.get(i)));
			}
			
			itemMap.put("stationName",(String)cachedTipInfo.StationName.get(i));
			itemMap.put("state", ""+String.valueOf(cachedTipInfo.State.get(i)));
			itemMap.put("Id", ""+String.valueOf(cachedTipInfo.Id.get(i)));
			itemList.add(itemMap);
		}
		// Mode 0 selects the arrival row layout in the adapter.
		stationAdapter = new PersonalReminderAdapter(this, this ,itemList, 0);
		
		listView.setAdapter(stationAdapter);
		listView.setOnItemClickListener(new BikeTipItemClickListener(this));
		listView.setOnItemLongClickListener(new BikeTipItemLongClickListener(this));
	}
	
	/*显示自行车还车提醒*/
	private void showBikeReminders(){
		UserDataStore uData = new UserDataStore(this);
		if (rawReminders != null) {
			rawReminders = null;
		}
		// Each entry is a JSON string with Type, Milliseconds, advanceTime, LimitTime and state.
		rawReminders = uData.getBikeReturnTips();
		if (rawReminders == null || rawReminders.size() == 0) {
			// With nothing stored, the adapter is removed and the click listeners keep whatever
			// they were.
			listView.setAdapter(null);
		} else {
			/** 即时更新剩余时间，并将过期的的闹钟删除 */
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < rawReminders.size(); i++) {
				try {
					JSONObject jsonObject = new JSONObject(rawReminders.get(i));
					HashMap<String, String> mapList = new HashMap<String, String>();
					int type = jsonObject.getInt("Type");
					switch (type) {
					case 0:
						mapList.put("type", "铃声");
						break;
					// A Type other than 0 or 1 leaves the "type" key unset.
					case 1:
						mapList.put("type", "铃声+震动");
						break;
					}
					mapList.put("typeIndex", "" + type);

					mapList.put("Milliseconds", "" + jsonObject.getLong("Milliseconds"));
					mapList.put("advanceTime", "" + jsonObject.getString("advanceTime"));

					// dvalue is the time elapsed since the reminder was saved; once it exceeds
					// LimitTime the reminder has expired.
					Long dvalue = System.currentTimeMillis() - jsonObject.getLong("Milliseconds");

					// 剩余时间为负数的不予显示，并将这记录删除
					if (dvalue > jsonObject.getLong("LimitTime")) {
						// An expired reminder is deleted from the store, from rawReminders and
						// from the saved count, and is not shown.
						uData.deleteBikeReturnTip(rawReminders.get(i));
						rawReminders.remove(i);
						// 删除后下一条记录移到当前位置
						i--;
						decrementReturnCount();
					} else {
						long limitTime = jsonObject.getLong("LimitTime") - dvalue;
						// 得到当前计算出的还车时间：分钟，秒数
						int minute = (int) limitTime / 1000 % 3600 / 60;
						int second = (int) limitTime / 1000 % 60;
						mapList.put("Minute", "" + minute);
						mapList.put("Second", "" + second);

						limitTimeBuilder = new StringBuilder();
						if (minute < 10) {
							limitTimeBuilder.append("0" + minute);
						} else {
							limitTimeBuilder.append(minute);
						}
						limitTimeBuilder.append(":");
						if (second < 10) {
							limitTimeBuilder.append("0" + second);
						} else {
							limitTimeBuilder.append(second);
						}
						mapList.put("LimitTimeInfo", limitTimeBuilder.toString());
						limitTimeBuilder = null;

						mapList.put("LimitTime", "" + jsonObject.getLong("LimitTime"));

						mapList.put("state", jsonObject.getString("state"));
						list.add(mapList);
					}

				} catch (Exception e) {
					// A record that fails to parse is logged and skipped but stays in the store,
					// and the loop goes on.
					System.out.println("personBikeTip-updateBike--" + e.toString());
				}
			}
			// If every reminder expired, the list is emptied rather than given an empty adapter.
			if(list.size() == 0){
				listView.setAdapter(null);
			}else{
				limitAdapter = new PersonalReminderAdapter(this, this, list, 1);
				listView.setAdapter(limitAdapter);
			}
			// The listeners get the filtered list, so click positions match the shown rows and not
			// rawReminders.
			listView.setOnItemClickListener(new BikeTipItemClickListener2(this, list));
			listView.setOnItemLongClickListener(new BikeTipItemLongClickListener2(this, list));
		}

		// The store is closed only after every expired-record deletion above has run.
		uData.closeAll();
	}
	
	/** 将保存的还车提醒个数减一（不小于0）. */
	final void decrementReturnCount() {
		// The prefs are also stored in the static PersonalMenuConfig.cachePrefs; the count never
		// drops below 0, and commit writes synchronously.
		PersonalMenuConfig.cachePrefs = getSharedPreferences("return_num", MODE_PRIVATE);
		int num = PersonalMenuConfig.cachePrefs.getInt("num", 0);
		if (num > 0) {
			SharedPreferences.Editor edit = PersonalMenuConfig.cachePrefs.edit();
			num--;
			edit.putInt("num", num).commit();
		}
	}
	
	/*网络获取自行车信息*/
	@Override
	public boolean runLoad() {
		// Reminders are requested for the signed-in phone and its key from MyApplication.
		String data = HttpUtil.getWithCodeAndParams("manager/user/notification/bike/", "GetBikeRemindNotification", "user=" + MyApplication.currentPhone+"&key="+MyApplication.userKey);
		if(data == null){
			handler.sendEmptyMessage(-1);
			return false;
		}else{
			try {
				JSONObject jsonObject = new JSONObject(data);
				JSONArray jsonArray = jsonObject.getJSONArray("List");
				int len = jsonArray.length();
				// An empty list posts 100 and falls through to return false, leaving cachedTipInfo
				// untouched.
				if(len ==0){
					 //提醒为空
					 handler.sendEmptyMessage(100);
				}else{
					// searchName holds the reminder count and bounds every parallel list.
					tipInfo = new PersonalBikeTipInfo();
					
					tipInfo.searchName = len;
					tipInfo.Hour = new ArrayList<Integer>();
					tipInfo.Minute = new ArrayList<Integer>();
					tipInfo.Id =new ArrayList<Integer>();
					tipInfo.StationName = new ArrayList<String>();
					tipInfo.StationId = new ArrayList<Integer>();
					tipInfo.RemindDay = new ArrayList<Integer>();
					tipInfo.State = new ArrayList<Integer>();
					tipInfo.Phone = new ArrayList<String>();
					tipInfo.StationAddress = new ArrayList<String>();
					
					for(int i = 0 ; i < tipInfo.searchName; i++){
						JSONObject itemObject = jsonArray.getJSONObject(i);
						tipInfo.Hour.add(itemObject.getInt("Hour"));
						tipInfo.Minute.add(itemObject.getInt("Minute"));
						tipInfo.Id.add(itemObject.getInt("Id"));
						tipInfo.StationName.add(itemObject.getString("StationName"));
						tipInfo.StationId.add(itemObject.getInt("StationId"));
						if(!itemObject.isNull("RemindDay")){
							tipInfo.RemindDay.add(itemObject.getInt("RemindDay"));
						}else{
							// A null RemindDay is still added so all lists stay index-aligned.
							tipInfo.RemindDay.add(null);
						}
						tipInfo.Phone.add(itemObject.getString("Phone"));
						tipInfo.StationAddress.add(itemObject.getString("StationAddress"));
						tipInfo.State.add(itemObject.getInt("State"));
					}
					if(cachedTipInfo != null){
						cachedTipInfo.clear();
					}
					cachedTipInfo = tipInfo;
					handler.sendEmptyMessage(0);
					return true;
				}
			} catch (Exception e) {
				// Any failure while parsing, including a missing key, posts 2 and keeps the
				// previous cached result.
				handler.sendEmptyMessage(2);
			}
		}
		return false;
	}

	/*处理反馈信息*/
	@Override
	public void onLoadStatus() {
		// Codes 101 and 102 change a row's state without notifying an adapter; 103 removes the row
		// and refreshes stationAdapter.
		switch(handler.what){
		case 0:
			showStationReminders();
			break;
		case 100:
			listView.setAdapter(null);
			break;
		case 101:
			itemList.get(selectedPosition).put("state", "0");
			break;
		case 102:
			itemList.get(selectedPosition).put("state", "1");
			break;
		case 103:
			if(itemList != null)
				itemList.remove(pendingIndex);
			stationAdapter.notifyDataSetChanged();
			break;
		case 104:
			CommonUtils.showToast(this, "删除提醒失败,请稍后再试");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.add:
			// The add button opens the add screen for whichever tab is active.
			if(tabMode == 0){
				CommonUtils.startActivityWithAnim(this, PersonalBikeAddTip.class);
			}else{
				CommonUtils.startActivityWithAnim(this, PersonBikeReturn.class);
			}
			break;
		case R.id.bike_tab_arrive:
			switchTab(0);
			break;
		case R.id.bike_tab_return:
			switchTab(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_personal_bike_tip);
		showTitle("自行车借还提醒", false);
		
		handler = new StatusHandler(PersonalBikeTip.this);
		
		//绑定视图
		bindViews();
		//注册监听器
		registerListeners();
		
		// runLoad posts through this handler, so it is set before the load starts.
		handler = new StatusHandler(this);
		showProgressDialog("加载自行车借车信息.");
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
		// loggedIn is a one-shot flag cleared here; it forces the return tab and reloads it even
		// when tabMode is already 1, which switchTab would skip.
		if(PersonalMenuConfig.loggedIn){
			PersonalMenuConfig.loggedIn = false;
			tabMode = 1;
			arriveTab.setBackgroundResource(R.drawable.jx_bike_time_normal);
			returnTab.setBackgroundResource(R.drawable.jx_bike_address_bg);
			arriveTab.setTextColor(getResources().getColor(R.color.black_two));
			returnTab.setTextColor(getResources().getColor(R.color.white_one));
			if(itemList != null)
				itemList.clear();
			if(stationAdapter != null)
				stationAdapter.notifyDataSetChanged();
			if(limitAdapter != null)
				limitAdapter.notifyDataSetChanged();
			showBikeReminders();
		}else{
			// getIntent returns the launching Intent, so unless that Intent is replaced, one
			// started with type "reFresh" reloads from the server on every resume.
			if("reFresh".equals(getIntent().getStringExtra("type"))){
				showProgressDialog("刷新自行车借车信息.");
				startLoadThread();
			}
		}
		super.onResume();
	}
}
