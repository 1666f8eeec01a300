/*
 * Shows the user's bus reminders on two tabs: arrival reminders (tab 0) and get-off reminders (tab
 * 1). Each tab clears the shared rows and loads its list on a background thread. runLoad parses
 * the arrival list, and loadGetOffNotifications parses the get-off list and also copies it into
 * AppState.busArriveInfo. Both report a status code through handler, and onLoadStatus then builds
 * rows and an adapter on the UI thread. Active get-off entries start a location service,
 * checkDistance switches off any entry whose bus is within its distance, and onPause stops the
 * service and unregisters the receiver.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.MyBroadcastReceiver;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalBusArriveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人版-到站提醒
 * 
 */
public class PersonBusArriveTip extends TitleActivity {
	/**
	 * Rows of the list on screen, keyed StationName, LineName, LineDetail, state, TipContent and
	 * Id. Row i matches entry i of info, so selectedIndex, deleteIndex and distanceIndex index
	 * both.
	 */
	List<HashMap<String, String>> listData;
	private RadioButton radioArrive;
	private RadioButton radioGetOff;
	/**
	 * 0 is the arrival tab and 1 the get-off tab. It starts at 0, so switchTab(0) does nothing
	 * until tab 1 has been chosen.
	 */
	private int tabMode;
	private ListView listView;
	private ArriveTipAdapter arriveAdapter;
	private ArriveTipAdapter getOffAdapter;
	private String tipType;
	String[] menuItems = new String[] { "删除此条记录" };
	/**
	 * Filled fresh by each load, then handed over to info once parsing succeeds.
	 */
	private PersonalBusArriveInfo parsedInfo;
	/**
	 * The list the rows were built from; the previous one is cleared when a new load replaces it.
	 */
	PersonalBusArriveInfo info;
	/**
	 * Counts checkDistance calls that got no response.
	 */
	int failCount;
	/**
	 * Row removed when status 104 arrives.
	 */
	int deleteIndex;
	/**
	 * True once the address receiver is set up, so startLocationService does not create a second
	 * one; onPause resets it.
	 */
	private boolean locationStarted;
	private MyBroadcastReceiver locationReceiver = null;
	/**
	 * Row whose state is rewritten by status 101 or 102.
	 */
	int selectedIndex;
	boolean listLoaded;
	/**
	 * Set during a get-off load when any entry has State 1; nothing in this class clears it.
	 */
	private boolean hasActiveState = false;

	/**
	 * 切换标签（0:到站提醒，1:下车提醒）
	 */
	private void switchTab(int index) {
		// Each case acts only when the tab actually changes, so tapping the current tab does not
		// reload. The shared rows are emptied and both adapters notified so the old tab's entries
		// vanish while the new list loads.
		switch (index) {
		case 0:
			if (tabMode != 0) {
				tabMode = 0;
				radioArrive.setBackgroundResource(R.drawable.tab_selected);
				radioGetOff.setBackgroundResource(R.drawable.tab_normal);
				radioArrive.setTextColor(getResources().getColor(
						R.color.white_text));
				radioGetOff.setTextColor(getResources().getColor(
						R.color.dark_text));
				if (listData != null)
					listData.clear();
				if (getOffAdapter != null)
					getOffAdapter.notifyDataSetChanged();
				if (arriveAdapter != null)
					arriveAdapter.notifyDataSetChanged();
				showProgressDialog("加载到站提醒");
				startLoadThread();
			}
			break;
		case 1:
			if (tabMode != 1) {
				tabMode = 1;
				radioGetOff.setChecked(true); // also when the screen opens on this tab
				radioArrive.setBackgroundResource(R.drawable.tab_normal);
				radioGetOff.setBackgroundResource(R.drawable.tab_selected);
				radioArrive.setTextColor(getResources().getColor(
						R.color.dark_text));
				radioGetOff.setTextColor(getResources().getColor(
						R.color.white_text));
				if (listData != null)
					listData.clear();
				if (arriveAdapter != null)
					arriveAdapter.notifyDataSetChanged();
				if (getOffAdapter != null)
					getOffAdapter.notifyDataSetChanged();
				showProgressDialog("加载下车提醒");
				// Unlike tab 0, the get-off tab loads through an ArriveTipThread, and an exception
				// from starting it is swallowed.
				try {
					new ArriveTipThread(this, new ArriveTipRefreshRunnable(this))
							.start();
				} catch (Exception e) {
				}
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Carries the matched index from checkDistance to status 106, because an empty message has no
	 * payload.
	 */
	private int distanceIndex;

	/**
	 * 检查距离是否接近
	 */
	final boolean checkDistance(int pos) {
		// Sends entry pos of AppState.busArriveInfo with a fixed type=2, so pos must be a valid
		// index in every list used here.
		final String result = HttpUtil.getWithCodeAndParams(
				"manager/user/trails/",
				"GetTrailsDistance",
				new StringBuffer()
						.append("startlongitude=" + AppState.startLatitude)
						.append("&startlatitude=" + AppState.startLongitude)
						.append("&lineid="
								+ AppState.busArriveInfo.LineId.get(pos))
						.append("&stationid="
								+ AppState.busArriveInfo.StationId.get(pos))
						.append("&direct="
								+ AppState.busArriveInfo.Direct.get(pos))
						.append("&distance="
								+ AppState.busArriveInfo.Distance.get(pos))
						.append("&type=2")
						.append("&sequence=" + MyApplication.currentPhone)
						.append("&phone=" + MyApplication.currentPhone)
						.append("&id=" + AppState.busArriveInfo.Id.get(pos))
						.toString());
		// Only a missing response returns false. A body that fails to parse still returns true.
		if (result == null) {
			failCount++;
			return false;
		}

		JSONObject root;
		try {
			root = new JSONObject(result);
			int distanceNow = root.getInt("Distance");
			// The trigger includes equality. With a stored Distance of 300, a reply of 300 or 250
			// records pos and posts 106, which marks the entry off; a reply of 350 does nothing.
			if (distanceNow <= AppState.busArriveInfo.Distance.get(pos)) {
				distanceIndex = pos;
				handler.sendEmptyMessage(106);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 加载提醒的类型,到站提醒还是下车提醒
	 */
	private void loadTipType() {
		// An extra of "getoff" opens tab 1. Any other value, or none, loads arrivals directly,
		// because tabMode is already 0 and switchTab(0) would skip.
		tipType = getIntent().getStringExtra("Tiptype");
		if ("getoff".equals(tipType)) {
			switchTab(1);
		} else {
			showProgressDialog("加载到站提醒信息.");
			startLoadThread();
		}
	}

	/**
	 * 启动位置服务
	 * */
	private void startLocationService() {
		// setPackage limits the action-only intent to this app's own package. trackingLocation
		// keeps statuses 102 and 103 from starting the service again.
		startService(new Intent("galvotia.cx.traffic.jiaxing.location").setPackage(getPackageName()));
		AppState.trackingLocation = true;
		if (!locationStarted)
			registerLocationReceiver();
	}

	/**
	 * 加载下车提醒列表
	 */
	final boolean loadGetOffNotifications() {
		// Returns false when there is no response or the list is empty, otherwise true, even after
		// a parse error. Posts -1 for no response, 100 for an empty list, 2 for a parse error and
		// 103 on success.
		boolean shouldRetry = false;
		// 更新用户需要下车提醒列表
		final String result = HttpUtil
				.getWithCodeAndParams(
						"manager/user/notification/busdown/",
						"GetBusDownRemindNotification",
						"user=" + MyApplication.currentPhone + "&key="
								+ MyApplication.userKey);

		if (result == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONObject root = new JSONObject(result);
				JSONArray list = root.getJSONArray("List");
				int listLen = list.length();
				if (listLen == 0) {
					handler.sendEmptyMessage(100);
					return shouldRetry;
				}
				// Two copies are built. parsedInfo holds names for display, and
				// AppState.busArriveInfo holds coordinates and ids for distance checks.
				parsedInfo = new PersonalBusArriveInfo();// 解析
				parsedInfo.searchName = listLen;
				parsedInfo.Id = new ArrayList<Integer>();
				parsedInfo.StationName = new ArrayList<String>();
				parsedInfo.LineName = new ArrayList<String>();
				parsedInfo.State = new ArrayList<Integer>();
				parsedInfo.Distance = new ArrayList<Integer>();
				parsedInfo.Direct = new ArrayList<Integer>();
				parsedInfo.Latitude = new ArrayList<Double>();
				parsedInfo.Longitude = new ArrayList<Double>();
				parsedInfo.StationId = new ArrayList<Integer>();
				parsedInfo.LineId = new ArrayList<Integer>();
				parsedInfo.DirectName = new ArrayList<String>();

				if (AppState.busArriveInfo != null) {// 保存
					AppState.busArriveInfo.clear();
				}
				AppState.busArriveInfo = new PersonalBusArriveInfo();
				AppState.busArriveInfo.searchName = listLen;
				AppState.busArriveInfo.Direct = new ArrayList<Integer>();
				AppState.busArriveInfo.LineId = new ArrayList<Integer>();
				AppState.busArriveInfo.StationId = new ArrayList<Integer>();
				AppState.busArriveInfo.Distance = new ArrayList<Integer>();
				AppState.busArriveInfo.Latitude = new ArrayList<Double>();
				AppState.busArriveInfo.Longitude = new ArrayList<Double>();
				AppState.busArriveInfo.State = new ArrayList<Integer>();
				AppState.busArriveInfo.Id = new ArrayList<Integer>();
				AppState.busArriveInfo.DirectName = new ArrayList<String>();

				// Each iteration appends exactly one value to every list, so index i names the
				// same entry across both copies and later in listData.
				for (int i = 0; i < parsedInfo.searchName; i++) {
					JSONObject lineinfo = list.getJSONObject(i);
					parsedInfo.Id.add(lineinfo.getInt("Id"));
					parsedInfo.StationName.add(lineinfo
							.getString("StationName"));
					parsedInfo.LineName.add(lineinfo.getString("LineName"));
					parsedInfo.State.add(lineinfo.getInt("State"));
					parsedInfo.Distance.add(lineinfo.getInt("Distance"));
					parsedInfo.StationId.add(lineinfo.getInt("StationId"));
					parsedInfo.LineId.add(lineinfo.getInt("LineId"));
					parsedInfo.Direct.add(lineinfo.getInt("Direct"));
					parsedInfo.DirectName.add(lineinfo.getString("DirectName"));

					AppState.busArriveInfo.Direct
							.add(lineinfo.getInt("Direct"));
					AppState.busArriveInfo.LineId
							.add(lineinfo.getInt("LineId"));
					AppState.busArriveInfo.StationId.add(lineinfo
							.getInt("StationId"));
					AppState.busArriveInfo.Distance.add(lineinfo
							.getInt("Distance"));
					AppState.busArriveInfo.Latitude.add(lineinfo
							.getDouble("Latitude"));
					AppState.busArriveInfo.Longitude.add(lineinfo
							.getDouble("Longitude"));
					AppState.busArriveInfo.State.add(lineinfo.getInt("State"));
					AppState.busArriveInfo.Id.add(lineinfo.getInt("Id"));
					AppState.busArriveInfo.DirectName.add(lineinfo
							.getString("DirectName"));
					// A single active entry is enough for status 103 to start location tracking.
					if (lineinfo.getInt("State") == 1)
						hasActiveState = true;
				}
				if (info != null)
					info.clear();
				info = parsedInfo;
				handler.sendEmptyMessage(103);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
			shouldRetry = true;
		}
		return shouldRetry;
	}

	/**
	 * 显示下车提醒列表
	 */
	private void showGetOffList() {
		// LineName must look like "name(first-last)". For "K1(A-B)", lineSplit is ["K1","A-B)"],
		// lineNames is ["A","B)"] and lastStation is "B", giving LineName "K1" and LineDetail
		// "A-B". For "K1(A-A)" the detail is empty. A name with no '(' or '-' throws
		// ArrayIndexOutOfBoundsException.
		listData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < info.searchName; i++) {
			HashMap<String, String> rowData = new HashMap<String, String>();
			rowData.put("StationName", info.StationName.get(i));
			String[] lineSplit = info.LineName.get(i).split("\\(", 2);
			String[] lineNames = lineSplit[1].split("-");
			String lastStation = lineNames[1].substring(0,
					lineNames[1].length() - 1);
			if (lastStation.equals(lineNames[0])) {
				rowData.put("LineName", lineSplit[0]);
				rowData.put("LineDetail", "");
			} else {
				rowData.put("LineName", lineSplit[0]);
				rowData.put("LineDetail", lineNames[0] + "-" + lastStation);
			}
			// The map holds only strings, so State is stored as its text, "0" or "1".
			rowData.put("state", info.State.get(i) + "");
			rowData.put("TipContent", 
					"提前" + info.Distance.get(i) + "米提醒");
			rowData.put("Id", info.Id.get(i) + "");
			listData.add(rowData);
		}

		// Mode 1 marks this as the get-off list; a new adapter and new listeners are attached on
		// every reload.
		getOffAdapter = new ArriveTipAdapter(PersonBusArriveTip.this,
				PersonBusArriveTip.this, listData, 1);
		listView.setAdapter(getOffAdapter);
		listView.setOnItemClickListener(new ArriveTipItemClickListener(this));
		listView.setOnItemLongClickListener(new ArriveTipItemLongClickListener(
				this));
	}

	/**
	 * 显示到站提醒列表
	 */
	private void showRemindList() {
		listData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < info.searchName; i++) {
			HashMap<String, String> rowData = new HashMap<String, String>();
			rowData.put("StationName", info.StationName.get(i));
			String[] lineSplit = info.LineName.get(i).split("\\(", 2);
			String[] lineNames = lineSplit[1].split("-");
			String lastStation = lineNames[1].substring(0,
					lineNames[1].length() - 1);
			if (lastStation.equals(lineNames[0])) {
				rowData.put("LineName", lineSplit[0]);
				rowData.put("LineDetail", "");
			} else {
				rowData.put("LineName", lineSplit[0]);
				rowData.put("LineDetail", lineNames[0] + "-" + lastStation);
			}
			// A null RemindDay shows the fixed "two stops ahead" text. Otherwise Hour and Minute
			// are joined without padding, so 7 and 5 show as "7:5".
			if (info.RemindDay.get(i) == null)
				rowData.put("TipContent", "提前2站提醒");
			else
				rowData.put("TipContent",
						"提醒时间：" + info.Hour.get(i) + ":"
								+ info.Minute.get(i));
			rowData.put("state", info.State.get(i) + "");
			rowData.put("Id", info.Id.get(i) + "");
			listData.add(rowData);
		}
		// Mode 0 and a different pair of listeners from the get-off list.
		arriveAdapter = new ArriveTipAdapter(PersonBusArriveTip.this,
				PersonBusArriveTip.this, listData, 0);
		listView.setAdapter(arriveAdapter);
		listView.setOnItemClickListener(new ArriveTipEditClickListener(this));
		listView.setOnItemLongClickListener(new ArriveTipItemLongClickListener2(
				this));
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.listContent);
		radioArrive = (RadioButton) findViewById(R.id.radioBusLine);
		radioGetOff = (RadioButton) findViewById(R.id.radioBusSite);
		radioArrive.setOnClickListener(this);
		radioGetOff.setOnClickListener(this);
		findViewById(R.id.btn_add_arrive_tip).setOnClickListener(this);
	}

	/**
	 * 注册接收器
	 */
	private void registerLocationReceiver() {
		// The receiver listens for the single action "galvotia.yl.updateAddress".
		List<String> actions = new ArrayList<String>();
		actions.add("galvotia.yl.updateAddress");
		locationReceiver = new AddressUpdateReceiver(this,
				PersonBusArriveTip.this, actions);
		locationStarted = true;
	}

	@Override
	public boolean runLoad() {
		// Same return values and failure statuses as loadGetOffNotifications, but success posts 0
		// and only parsedInfo is filled; AppState is left unchanged.
		boolean shouldRetry = false;
		// 更新用户到站提醒列表
		final String result = HttpUtil
				.getWithCodeAndParams("manager/user/notification/bus/",
						"GetBusRemindNotification",
						"user=" + MyApplication.currentPhone + "&key="
								+ MyApplication.userKey);

		if (result == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONObject root = new JSONObject(result);
				JSONArray list = root.getJSONArray("List");
				int listLen = list.length();
				if (listLen == 0) {
					handler.sendEmptyMessage(100);
					return shouldRetry;
				}
				parsedInfo = new PersonalBusArriveInfo();// 解析
				parsedInfo.searchName = listLen;
				parsedInfo.Hour = new ArrayList<Integer>();
				parsedInfo.Minute = new ArrayList<Integer>();
				parsedInfo.Id = new ArrayList<Integer>();
				parsedInfo.StationName = new ArrayList<String>();
				parsedInfo.LineName = new ArrayList<String>();
				parsedInfo.RemindDay = new ArrayList<Integer>();
				parsedInfo.State = new ArrayList<Integer>();
				parsedInfo.Index = new ArrayList<Integer>();
				parsedInfo.StationId = new ArrayList<Integer>();
				parsedInfo.LineId = new ArrayList<Integer>();
				parsedInfo.Direct = new ArrayList<Integer>();
				parsedInfo.DirectName = new ArrayList<String>();

				for (int i = 0; i < parsedInfo.searchName; i++) {
					JSONObject lineinfo = list.getJSONObject(i);
					parsedInfo.Hour.add(lineinfo.getInt("Hour"));
					parsedInfo.Minute.add(lineinfo.getInt("Minute"));
					parsedInfo.Id.add(lineinfo.getInt("Id"));
					parsedInfo.StationName.add(lineinfo
							.getString("StationName"));
					parsedInfo.LineName.add(lineinfo.getString("LineName"));
					// RemindDay may be JSON null and is then stored as a Java null, which
					// showRemindList tests for.
					if (!lineinfo.isNull("RemindDay")) {
						parsedInfo.RemindDay
								.add(lineinfo.getInt("RemindDay"));
					} else {
						parsedInfo.RemindDay.add(null);
					}
					parsedInfo.State.add(lineinfo.getInt("State"));
					parsedInfo.StationId.add(lineinfo.getInt("StationId"));
					parsedInfo.Index.add(lineinfo.getInt("Index"));
					parsedInfo.LineId.add(lineinfo.getInt("LineId"));
					parsedInfo.Direct.add(lineinfo.getInt("Direct"));
					parsedInfo.DirectName
							.add(lineinfo.getString("DirectName"));
				}
				if (info != null)
					info.clear();
				info = parsedInfo;
				handler.sendEmptyMessage(0);
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
			}
			shouldRetry = true;
		}
		return shouldRetry;
	}

	@Override
	public void onLoadStatus() {
		String itemSuffix;
		// handler.what holds the last status code that one of the loaders posted.
		switch (handler.what) {
		case 0:
			showRemindList();
			break;
		case 100:
			break;
		case 101: // 关闭成功
			itemSuffix = "0";
			// Only tab 1 mirrors the change into AppState.busArriveInfo, since arrival entries are
			// not kept there.
			listData.get(selectedIndex).put("state", itemSuffix);
			if (tabMode == 1) {
				AppState.busArriveInfo.State.set(selectedIndex, 0);
			}
			break;
		case 102: // 开启成功
			itemSuffix = "1";
			listData.get(selectedIndex).put("state", itemSuffix);
			if (tabMode == 1) {
				AppState.busArriveInfo.State.set(selectedIndex, 1);
				// Turning a get-off reminder on starts tracking if it is not already running.
				if (!AppState.trackingLocation)
					startLocationService();
			}
			break;
		case 103: // 加载下车提醒列表成功
			listLoaded = true;
			if (hasActiveState && !AppState.trackingLocation)
				startLocationService();
			showGetOffList();
			break;
		case 104: // 删除成功
			// On tab 1 the entry is also deleted from the shared data, keeping its indices aligned
			// with listData.
			if (listData != null)
				listData.remove(deleteIndex);
			if (tabMode == 0) {
				arriveAdapter.notifyDataSetChanged();
			} else {
				getOffAdapter.notifyDataSetChanged();
				AppState.busArriveInfo.delete(deleteIndex);
			}
			listView.invalidate();
			break;
		case 105: // 删除失败
			CommonUtils.showToast(this, "删除提醒失败,请稍后再试");
			break;
		case 106:
			// The shared entry is switched off on any tab. The row is updated only when the
			// get-off list is showing and still has that index.
			AppState.busArriveInfo.State.set(distanceIndex, 0);
			if (getOffAdapter != null && tabMode == 1
					&& listData != null && distanceIndex < listData.size()) {
				itemSuffix = "0";
				listData.get(distanceIndex).put("state", itemSuffix);
				getOffAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.radioBusLine:
			switchTab(0);
			break;
		case R.id.radioBusSite:
			switchTab(1);
			break;
		// The add button opens a different screen for each tab.
		case R.id.btn_add_arrive_tip:
			if (tabMode == 0) {
				CommonUtils.startActivityWithAnim(PersonBusArriveTip.this,
						PersonBusAddTip.class);
			} else if (tabMode == 1) {
				CommonUtils.startActivityWithAnim(PersonBusArriveTip.this,
						PersonalBusGetOffTip.class);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_busarrivetip);
		showTitle("公交提醒", false);
		bindViews();
		// handler must exist before loadTipType, because the loads it starts post their statuses
		// to it.
		handler = new StatusHandler(PersonBusArriveTip.this);
		// True while this screen is in front; onPause sets it back to false.
		PersonalMenuConfig.firstLaunch = true;
		loadTipType();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		// 停止定位
		if (locationReceiver != null) {
			stopService(new Intent("galvotia.cx.traffic.jiaxing.location").setPackage(getPackageName()));
			AppState.trackingLocation = false;
			locationStarted = false;
			try {
				unregisterReceiver(locationReceiver);
				locationReceiver = null;
			} catch (Exception e) {

			}
		}
		PersonalMenuConfig.firstLaunch = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
}
