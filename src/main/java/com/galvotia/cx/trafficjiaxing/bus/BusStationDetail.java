/*
 * Shows live arrivals for one line, direction and station as rows of approaching buses, followed
 * by a closing row for the next departure. Intent extras name the line, station and direction.
 * fetchArriveList parses the server reply into a new BusArriveList, swaps it into lastArriveList
 * and posts message 0, and onLoadStatus then calls updateArriveList to rebuild the rows. In
 * automatic mode startRefresh queues a delayed message that onLoadStatus turns into a
 * PeriodicRefreshRunnable thread. refreshing tracks whether refreshing is on, and refreshable
 * tracks whether a manual refresh may start.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusArriveList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusStationDetail extends TitleActivity {
	private BusArriveList arriveList;
	private BusArriveList lastArriveList;
	private String startTime;
	private String lineInfo;
	private String stationName;
	private String direction;
	private String stationId;
	private String lineId;
	boolean refreshing = false;
	// 手动刷新是否可用，刷新期间为false，到站信息更新后恢复
	boolean refreshable = true;
	/**
	 * Milliseconds of delay before the queued refresh message in startRefresh.
	 */
	int refreshInterval = 15000;
	private TextView lineTitleView;
	private TextView stationTitleView;
	private View refreshView;
	private ListView arriveListView;
	boolean active;
	private Boolean hasArriveData = false;
	private boolean backPressed;
	Button switchButton;
	Button refreshButton;
	int switchState;
	/**
	 * Spins the refresh handle; updateArriveList clears it once rows are shown.
	 */
	final void startRefreshAnimation() {
		Animation rotateAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slidinghandle_rotation);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setFillAfter(false);
		refreshView.startAnimation(rotateAnimation);
	}

	private void initViews() {
		lineTitleView = (TextView) findViewById(R.id.tv_detail_line);
		stationTitleView = (TextView) findViewById(R.id.tv_detail_over_station);
		lineTitleView.setText("线路:" + lineInfo);
		stationTitleView.setText("站点:" + stationName);
		findViewById(R.id.llVehicleNoLayout).setVisibility(View.INVISIBLE);
		refreshView = findViewById(R.id.slidingHandleButton);
		refreshView.setOnClickListener(new ManualRefreshListener(this));
		arriveListView = (ListView) findViewById(R.id.LineListView);
		leftButton.setOnClickListener(new DetailActionListener(this));
		refreshButton = (Button) findViewById(R.id.btn_fresh_station);
		//自动手动刷新按钮点击事件
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		switchButton = (Button) findViewById(R.id.btn_switch_refresh_state);
		//自动手动刷新公交电子站牌切换
		SharedPreferences prefs = getSharedPreferences(
				"switch_state_stationdetail", 0);
		// Default 1 means manual refresh; 0 disables the manual button and turns on automatic
		// refresh in onResume.
		switchState = prefs.getInt("state", 1);
		if (switchState == 0) {
			refreshButton.setEnabled(false);
			refreshButton.setText("自动刷新公交电子站牌");
			switchButton.setBackgroundResource(R.drawable.radioar);
		} else {
			refreshButton.setEnabled(true);
			refreshButton.setText("手动刷新公交电子站牌");
			switchButton.setBackgroundResource(R.drawable.radioal);
		}
		switchButton
				.setOnClickListener(new AutoRefreshToggleListener(this));
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		startTime = intent.getStringExtra("startTime");
		lineInfo = intent.getStringExtra("LineInfo");
		stationName = intent.getStringExtra("name");
		direction = intent.getStringExtra("Direct");
		stationId = intent.getStringExtra("stationId");
		lineId = intent.getStringExtra("LineId");
	}

	/**
	 * Only onResume calls this, and only when switchState is 0.
	 */
	final void startRefresh() {
		refreshing = true;
		// Schedules one refresh after refreshInterval (15 s). The 60929 case in onLoadStatus
		// handles it. stopRefresh only clears the flag and leaves a queued message in place.
		if (handler != null)
			handler.sendEmptyMessageDelayed(
					60929, refreshInterval);
	}

	final void stopRefresh() {
		refreshing = false;
	}

	final void cancelPendingRefresh() {
		// Also clears refreshable, which blocks manual refresh until updateArriveList sets it
		// back.
		stopRefresh();
		refreshable = false;
	}

	// 返回按钮：停止刷新并关闭页面
	final void handleDetailAction() {
		stopRefresh();
		finishWithAnimation();
	}

	final void fetchInBackground() {
		// Marks refreshing on and runs LoadStationRunnable on a new thread. An exception from
		// starting the thread is only printed.
		refreshing = true;
		try {
			new Thread(new LoadStationRunnable(this)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询到站车辆信息
	 */
	final synchronized boolean fetchArriveList() {
		// Because the method is synchronized, concurrent callers run one at a time on this
		// activity, so arriveList and lastArriveList are never half-replaced by two fetches at
		// once.
		String arriveJsonString = HttpUtil
				.getWithCodeAndParams("bus/arrive/" + lineId + "/" + direction
						+ "/" + stationId + "/", "GetBusArrive",
						"count=100");
		// A null response sends -1 and returns false. A JSONException returns false without a
		// message. Success posts 0 and returns true.
		if (arriveJsonString == null) {
			sendHandlerMessage(-1);
			return false;
		} else {
			try {
				JSONObject station = new JSONObject(arriveJsonString);
				arriveList = new BusArriveList();
				arriveList.Time = station.getString("Time");
				arriveList.distance = new ArrayList<Integer>();
				arriveList.stationIndex = new ArrayList<Integer>();
				arriveList.CongestionDegree = new ArrayList<Integer>();
				arriveList.DriveState = new ArrayList<Integer>();
				arriveList.CarNumber = new ArrayList<String>();
				arriveList.StationName = new ArrayList<String>();
				JSONArray array = station.getJSONArray("BusLocationList");
				arriveList.searchName = array.length();// 收索到数量
				for (int i = 0; i < arriveList.searchName; i++) {
					JSONObject item = array.getJSONObject(i);
					arriveList.distance.add(item.getInt("Distance"));
					arriveList.stationIndex.add(item.getInt("StationIndex"));
					arriveList.CongestionDegree.add(item
							.getInt("CongestionDegree"));
					arriveList.DriveState.add(item.getInt("DriveState"));
					arriveList.CarNumber.add(item.getString("CarNumber"));
					arriveList.StationName.add(item.getString("StationName"));
				}
				// The previous list is emptied before the new one takes its place.
				// updateArriveList reads lastArriveList only after message 0.
				if (lastArriveList != null) {
					lastArriveList.clear();
				}
				lastArriveList = arriveList;
				sendHandlerMessage(0);
			} catch (JSONException e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 更新到站信息
	 */
	private void updateArriveList() {
		// Builds a fresh row list and a new adapter on every call, instead of updating the old
		// ones.
		findViewById(R.id.llVehicleNoLayout).setVisibility(View.VISIBLE);
		List<HashMap<String, Object>> arriveData = new ArrayList<HashMap<String, Object>>();
		// 配置车辆信息
		for (int i = 0; i < lastArriveList.searchName; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("Index", "第" + (i + 1) + "辆");
			int distance = lastArriveList.distance.get(i);
			// Distance 350 at station index 4 shows "350/4". Any distance of 100 or less,
			// negatives included, shows "即将到站".
			if (distance > 100) {
				item.put("distance",
						distance + "/" + lastArriveList.stationIndex.get(i));
			} else {
				item.put("distance", "即将到站");
			}
			item.put("busy", "—");
			// The station name is the value that stays under "busy".
			item.put("busy", lastArriveList.StationName.get(i));
			item.put("state",
					describeDriveState(lastArriveList.DriveState.get(i)));
			arriveData.add(item);
		}
		// 最后一辆车信息
		HashMap<String, Object> item = new HashMap<String, Object>();
		// The closing row is numbered after the last bus: two buses give "第3辆", none gives "第1辆".
		if (lastArriveList.searchName == 0) {
			item.put("Index", "第" + 1 + "辆");
		} else {
			item.put("Index", "第" + (lastArriveList.searchName + 1) + "辆");
		}
		// Stop texts are checked first; any other Time value is shown with "发车" appended.
		if (lastArriveList.Time.contains("已停运")) {
			item.put("distance", "已停运");
		} else if (lastArriveList.Time.contains("暂无发车信息")) {
			item.put("distance", "暂无发车信息");
		} else {
			item.put("distance", lastArriveList.Time + "发车");
		}
		item.put("busy", "—");
		item.put("state", "—");
		arriveData.add(item);
		StationRowAdapter arriveAdapter = new StationRowAdapter(this, this,
				arriveData);
		arriveListView.setAdapter(arriveAdapter);
		findViewById(2131099798).setVisibility(
				View.VISIBLE);
		// 设置listview分割线样式
		arriveListView.setDivider(new ColorDrawable(getResources().getColor(R.color.Divider_bg)));
		arriveListView.setDividerHeight(2);
		refreshView.clearAnimation();
		// Lets manual refresh run again now that the rows are updated.
		refreshable = true;
	}

	/**
	 * Codes 1, 2 and 3 map to traffic labels; any other code gives "—".
	 */
	public String describeDriveState(int state) {
		String driveState;
		switch (state) {
		case 1:
			driveState = "畅通 ";
			break;
		case 2:
			driveState = "正常";
			break;
		case 3:
			driveState = "拥堵";
			break;
		default:
			driveState = "—";
		}
		return driveState;
	}

	@Override
	public void onLoadStatus() {
		if (handler != null) {
			// Code 0 rebuilds the rows. The queued refresh code starts PeriodicRefreshRunnable on
			// its own thread. Other codes are ignored here.
			switch (handler.what) {
			case 0:
				updateArriveList();
				break;
			case 60929:
				new Thread(new PeriodicRefreshRunnable(this)).start();
				break;

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bus_station_detail);
		showTitle("电子站牌", false);
		readIntentExtras();
		initViews();
		startRefreshAnimation();
		// The views and spinner are set up before this, and the handler is assigned before the
		// load thread starts so that thread's messages have a target.
		handler = new StatusHandler(this);
		try {
			new Thread(new StationLoadTask(this)).start();
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("finishActivity", "KeyDown");
			// Only records the press. The screen closes on the matching key-up.
			backPressed = true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("finishActivity", "KeyUp");
			// The screen closes only if this activity also received the back key-down. Both
			// handlers return false for every key.
			if (backPressed) {
				finishWithAnimation();
			}
		}
		return false;
	}

	@Override
	protected void onPause() {
		b_2.a(this);
		// Only clears the flag; a refresh message already queued can still arrive.
		stopRefresh();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		b_2.b(this);
		// Re-queues a refresh on each resume while in automatic mode.
		if (switchState == 0) {
			startRefresh();
		}
	}
}
