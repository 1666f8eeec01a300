/*
 * Shows one bus station's lines as a list and, in map mode, the station and nearby bike stations
 * on a Baidu map. Station id and coordinates come from the launching intent. runLoad fetches and
 * parses the station's lines, then posts msgShowStation so onLoadStatus calls updateLineList. Map
 * mode starts BusStation1LoadThread and draws the station marker at once. fetchNearbyBikes fills
 * bikeNearbyList and posts msgShowBikes so showBikeOverlay adds bike markers. stationLines,
 * bikeNearbyList and mapTitle are filled by the fetch methods and read by the handler-driven
 * display methods, so each display method must run only after its fetch has posted.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.google.gson.Gson;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BikeNearbyList;
import com.galvotia.cx.trafficjiaxing.data.BusLocationList;
import com.galvotia.cx.trafficjiaxing.data.BusStationLines;
import com.galvotia.cx.trafficjiaxing.data.LineList;
import com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay;
import com.galvotia.cx.trafficjiaxing.overlay.StationOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusStation1 extends TitleMapActivity {
	private com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay busOverlay;
	com.galvotia.cx.trafficjiaxing.overlay.StationOverlay bikeOverlay;
	private View popupView = null;
	MapView mapView = null;
	/**
	 * Message codes matched against handler.what in onLoadStatus, which acts on msgShowStation,
	 * msgStartBikeSearch and msgShowBikes.
	 */
	private final int msgShowStation = 100;
	private final int msgStartBikeSearch = 101;
	private final int msgStopBikeSearch = 102;
	private final int msgShowBikes = 110;
	private final int msgShowBikeList = 111;
	private final int msgShowBikeStations = 112;
	private final int msgFetchFailed = 113;
	private final int msgRefreshDone = 114;
	private final int msgTimeout = 1000;
	String stationName;
	private String stationId;
	private double longitude; // Longitude
	private double latitude; // Latitude
	private String stationInfo;
	private GeoPoint stationGeoPoint;
	private Drawable stationIcon;
	private Drawable bikeIcon;
	private View refreshView;
	private boolean showMap = false;
	private RelativeLayout listLayout;
	private ListView lineListView;
	private TextView titleView;
	boolean refreshing = false;
	private boolean pending = false;
	int refreshInterval = 5000;
	private int zoomLevel = 16;
	private boolean busy = false;
	boolean listShown = false;
	// 手动刷新是否可用，刷新期间为false，站点线路加载完成后恢复
	boolean canRefresh = true;
	private BusStation1LineAdapter lineAdapter;
	PopupOverlay popupOverlay = null;
	private ArrayList<OverlayItem> overlayItems = null;
	Button switchButton;
	Button refreshButton;
	/**
	 * 0 means automatic refresh, with the manual button disabled; any other value means manual.
	 * Read from preferences in initViews.
	 */
	int switchState;
	private Boolean hasBikeData = false;
	private BikeNearbyList bikeNearbyList;
	BusStationLines stationLines;
	/**
	 * Row maps that back lineAdapter. updateLineList clears and refills this same instance, so the
	 * adapter bound on the first call keeps seeing current rows.
	 */
	List<HashMap<String, Object>> lineItems = new ArrayList<HashMap<String, Object>>();
	private Handler refreshHandler = new Handler(new BusStation1CollectHandler(this));

	private void readIntentExtras() {
		Intent intent = getIntent();
		stationName = intent.getStringExtra("name");
		stationId = intent.getStringExtra("id");
		longitude = intent.getDoubleExtra("lon", AppState.startLongitude);
		// A missing extra takes the current position.
		latitude = intent.getDoubleExtra("lat", AppState.startLatitude);
		stationInfo = intent.getStringExtra("info");
	}

	/**
	 * Posts msgStartBikeSearch at once; onLoadStatus turns it into startBikeSearch, which starts a
	 * BusStation1RefreshThread. onResume calls this only when switchState is 0.
	 */
	final void startRefresh() {
		refreshing = true;
		handler.sendEmptyMessage(msgStartBikeSearch);
	}

	final void lockRefresh() {
		canRefresh = false;
	}

	/**
	 * Dropping queued msgStartBikeSearch messages keeps a refresh posted before onPause from
	 * starting a thread while paused.
	 */
	final void stopRefresh() {
		refreshing = false;
		handler.removeMessages(msgStartBikeSearch);
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.BusStationTitleText);
		listLayout = (RelativeLayout) findViewById(R.id.BusStationListLayout);
		lineListView = (ListView) findViewById(R.id.LineListView);
		lineListView.setOnItemClickListener(new BusStation1LineClickListener(
				this));

		refreshView = findViewById(R.id.slidingHandleButton);
		refreshView.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.btn_fresh_station);
		//自动手动刷新按钮点击事件
		refreshButton.setOnClickListener(new BusStation1RefreshClickListener(
				this));
		switchButton = (Button) findViewById(R.id.btn_switch_refresh_state);
		//自动手动刷新公交电子站牌切换
		SharedPreferences prefs = getSharedPreferences(
				"switch_state_ele_stop", 0);
		// Default 1 keeps refresh manual until the user toggles the switch.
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
				.setOnClickListener(new BusStation1AutoRefreshSwitchListener(this));
	}

	public void initMap() {
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(true);
		// GeoPoint takes integer microdegrees, so latitude 30.75 becomes 30750000; the cast drops
		// any finer digits.
		stationGeoPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		mapView.getController().setCenter(stationGeoPoint);
		mapView.getController().setZoom(zoomLevel);
		// 点击标注显示公交名称
		popupView = getLayoutInflater().inflate(R.layout.map_popup_view11,
				null);
		BusStation1PopupListener popupListener = new BusStation1PopupListener(this);
		// One popup overlay is shared by the station overlay and the bike overlay.
		popupOverlay = new PopupOverlay(mapView, popupListener);
	}

	@Override
	public void onLoadStatus() {
		if (handler != null) {
			// Codes without a case here, such as -1, 1 and 2 sent by the fetch methods, do nothing
			// in this method.
			switch (handler.what) {
			case msgShowStation:
				updateLineList();
				break;
			case msgStartBikeSearch:
				startBikeSearch();
				break;
			case msgShowBikes:
				showBikeOverlay();
				break;
			}
		}
	}

	/**
	 * Must run only after runLoad has filled stationLines, because every call here reads it
	 * without a null check.
	 */
	public void updateLineList() {
		// isEmpty is also true for a null code, so a station without one shows "(—)".
		if (TextUtils.isEmpty(stationLines.getStation().getQrCode())) {
			titleView.setText(stationLines.getStation().getName() + "(—)");
		} else {
			titleView.setText(stationLines.getStation().getName() + "("
					+ stationLines.getStation().getQrCode() + ")");
		}
		findViewById(R.id.adBucccLayout).setVisibility(
				View.VISIBLE);
		// Stops the spin that switchView started on the refresh handle.
		refreshView.clearAnimation();
		lineItems.clear();
		// for循环绑定listview
		for (int i = 0; i < stationLines.getLineList().size(); i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			LineList line = stationLines.getLineList().get(i);
			// Each line name is appended with a dot, so lines K1 and 5 add "K1.5.".
			// showStationOverlay uses mapTitle as the marker's popup text.
			mapTitle += line.getName() + ".";
			item.put("textLine", line.getName());
			item.put("LineSE", line.getStartStationName() + "-"
					+ line.getEndStationName());
			if (TextUtils.isEmpty(stationLines.getStation().getQrCode())) {
				item.put("textName", stationLines.getStation().getName()
						+ "(—)");
			} else {
				item.put("textName", stationLines.getStation().getName() + "("
						+ stationLines.getStation().getQrCode() + ")");
			}
			String startTime = line.getTime();
			String nextStationTime = startTime;
			// Time text containing "暂无" or "停运" is replaced by a fixed label; any other text, or
			// null, passes through unchanged.
			if (nextStationTime != null) {
				if (nextStationTime.contains("暂无")) {
					nextStationTime = "暂无发车信息";
				} else if (nextStationTime.contains("停运")) {
					nextStationTime = "已停运";
				}
			}
			// The first bus in the list overrides the time text. Distance 250 gives "250米", 0 to
			// 100 gives "即将到站", and a negative value keeps the time text.
			if (line.getBusLocationList().size() > 0) {
				int distance = line.getBusLocationList().get(0).getDistance();
				if (distance > 100) {
					nextStationTime = distance + "米";
				} else if (distance >= 0 && distance <= 100) {
					nextStationTime = "即将到站";
				}
			}
			item.put("lineDetail",
					line.getStartStationName() + "-" + line.getEndStationName());
			item.put("textInfo", nextStationTime);
			item.put("stationId", stationId);
			item.put("LineId", line.getId());
			item.put("Direct", line.getDirect());
			item.put("StartDistance", line.getStartDistance() + "米");
			// The start time is left out only when it equals "暂无" exactly; a null time is still
			// stored under the key.
			if (!"暂无".equals(startTime)) {
				item.put("textStartTime", startTime);
			}
			lineItems.add(item);
		}
		// The adapter is created on the first load only; later loads just notify it, because
		// lineItems is the same list.
		if (lineAdapter == null) {
			lineAdapter = new BusStation1LineAdapter(this, this, lineItems);
			lineListView.setAdapter(lineAdapter);
			lineListView.setDivider(new ColorDrawable(getResources().getColor(R.color.Divider_bg)));
			lineListView.setDividerHeight(2);
			lineListView
					.setOnItemClickListener(new BusStation1LineItemClickListener(
							this));
		} else {
			lineAdapter.notifyDataSetChanged();
		}
		// Resetting listShown lets a tap on the refresh handle start a new load, and canRefresh
		// re-enables manual refresh.
		listShown = false;
		canRefresh = true;
	}

	@Override
	public boolean runLoad() {
		String stationResult = null;
		boolean res = false;
		// One request asks for the station, its line list and bus arrivals together.
		stationResult = HttpUtil.getWithCodeAndParams("bus/station/" + stationId
				+ "/", "GetBusStation", "station=true&linelist=true&busarrive=true");
		// A null response sends -1 and returns false. A parse failure sends 2 and returns false.
		// Only a parsed result posts msgShowStation and returns true.
		if (stationResult == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				// 解析站点信息并绑定listview
				stationLines = new Gson().fromJson(stationResult,
						new BusStation1LinesLoader(this).getType());
			} catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
				return false;
			}
			if (handler != null) {
				handler.sendEmptyMessage(msgShowStation);
			}
			res = true;
		}
		return res;
	}

	@Override
	public void onTitleHook() {
		// The button is labelled with the mode the user would switch to, not the one now shown.
		showMap = !showMap;
		rightButton.setBackgroundResource(showMap ? R.drawable.list_switch
				: R.drawable.map_switch);
		rightButton.setText(showMap ? "列表" : "地图");
		switchView();
	}

	public void switchView() {
		// Map mode draws the station marker right away. Bike markers follow only when msgShowBikes
		// arrives.
		if (showMap) {
			popupView.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			showProgressDialog("查询周边自行车");
			new BusStation1LoadThread(this).start();
			showStationOverlay();
		} else {
			mapView.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			Animation rotateAnimation = AnimationUtils.loadAnimation(this,
					R.anim.slidinghandle_rotation);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setFillAfter(false);
			refreshView.startAnimation(rotateAnimation);
			// While listShown is true, onClick ignores the refresh handle until updateLineList
			// finishes the load.
			listShown = true;
			dismissProgressDialog();
			startLoadThread();
		}

	}

	public void showStationOverlay() {
		mapView.getController().setCenter(stationGeoPoint);
		mapView.getController().setZoom(zoomLevel);
		// Clearing every overlay also removes the earlier bike overlay, so bikes reappear only
		// after the next msgShowBikes.
		mapView.getOverlays().clear();
		if (stationIcon == null) {
			stationIcon = getResources().getDrawable(R.drawable.bus);
			stationIcon.setBounds(0, 0, stationIcon.getIntrinsicWidth(),
					stationIcon.getIntrinsicHeight());
		}
		busOverlay = new ItemOverlay(stationIcon, mapView, popupView,
				popupOverlay);
		OverlayItem item = new OverlayItem(new GeoPoint(
				(int) (latitude * 1E6), (int) (longitude * 1E6)), stationName,
				"途经车辆:" + mapTitle);
		busOverlay.addItem(item);
		mapView.getOverlays().add(busOverlay);
		mapView.refresh();
	}

	public void showBikeOverlay() {
		// 显示周边自行车
		if (bikeIcon == null) {
			bikeIcon = getResources().getDrawable(R.drawable.bike);
			bikeIcon.setBounds(0, 0, bikeIcon.getIntrinsicWidth(),
					bikeIcon.getIntrinsicHeight());
		}
		bikeOverlay = new StationOverlay(bikeIcon, mapView, popupView,
				popupOverlay);
		// Reads the parallel lists filled by fetchNearbyBikes at the same index i. Each list holds
		// searchNumber entries.
		for (int i = 0; i < bikeNearbyList.searchNumber; i++) {
			OverlayItem item = new OverlayItem(new GeoPoint(
					(int) (bikeNearbyList.lat.get(i) * 1E6),
					(int) (bikeNearbyList.lon.get(i) * 1E6)),
					bikeNearbyList.name.get(i), "地址："
							+ bikeNearbyList.address.get(i));
			bikeOverlay.addItem(item);
		}
		// Keeps its own list of the bike overlay's current items.
		overlayItems = new ArrayList<OverlayItem>();
		overlayItems.addAll(bikeOverlay.getAllItem());
		mapView.getOverlays().add(bikeOverlay);
		mapView.refresh();
	}

	public void startBikeSearch() {
		new BusStation1RefreshThread(this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.slidingHandleButton:
			// Taps are ignored while a list load is in progress, because listShown stays true
			// until updateLineList resets it.
			if (!listShown) {
				switchView();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_station1);
		// The handler must exist before switchView starts threads that post to it.
		handler = new MessageHandler(this);
		showTitle("站点详情", true);
		readIntentExtras();
		initViews();
		initMap();
		switchView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bikeNearbyList != null) {
			// Empties the bike lists before dropping the reference, then releases the map view.
			bikeNearbyList.clear();
			bikeNearbyList = null;
		}
		mapView.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		b_2.a(this);
		mapView.onPause();
		// Also cancels any bike search that is still queued.
		stopRefresh();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		b_2.b(this);
		// Automatic refresh resumes only in mode 0.
		if (switchState == 0) {
			startRefresh();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	// 查询周边自行车点
	public boolean fetchNearbyBikes() {
		boolean result = false;
		// Searches around the station's coordinates with distance=1000 and at most 20 results.
		String searchBikeResult = HttpUtil
				.getWithCodeAndParams(
						"bike/station/nearby/",
						"FindNearbyBikeStation",
						"longitude=" + longitude + "&latitude=" + latitude
								+ "&distance=1000&count=20");
		// A null response sends -1. An empty StationList sends 1. A parse error sends 2. All three
		// return false; a full parse posts msgShowBikes and returns true.
		if (searchBikeResult == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONObject rootJSONObject = new JSONObject(searchBikeResult);
				JSONArray array = rootJSONObject.getJSONArray("StationList");
				int length = array.length();
				// On an empty result, any earlier bikeNearbyList stays in place.
				if (length == 0) {
					handler
							.sendEmptyMessage(1);
					return result;
				}
				// Every list gets one entry per station, so index i refers to the same station in
				// all of them.
				bikeNearbyList = new BikeNearbyList();
				bikeNearbyList.id = new ArrayList<Integer>();
				bikeNearbyList.name = new ArrayList<String>();
				bikeNearbyList.lon = new ArrayList<Double>();
				bikeNearbyList.lat = new ArrayList<Double>();
				bikeNearbyList.count = new ArrayList<Integer>();
				bikeNearbyList.distance = new ArrayList<Integer>();
				bikeNearbyList.address = new ArrayList<String>();
				bikeNearbyList.serviceTime = new ArrayList<String>();
				bikeNearbyList.hasCount = new ArrayList<Integer>();
				bikeNearbyList.searchNumber = length;
				bikeNearbyList.stationPhone = new ArrayList<String>();
				bikeNearbyList.ids = "";
				for (int i = 0; i < length; i++) {
					JSONObject item = array.getJSONObject(i);
					int id = item.getInt("Id");
					// Ids are joined with commas, so ids 5 and 9 give "5,9".
					bikeNearbyList.ids += i == 0 ? id : ("," + id);
					bikeNearbyList.id.add(id);
					bikeNearbyList.name.add(item.getString("Name"));
					bikeNearbyList.lon.add(item.getDouble("Longitude"));
					bikeNearbyList.lat.add(item.getDouble("Latitude"));
					bikeNearbyList.count.add(item.getInt("Count"));
					bikeNearbyList.distance.add(item.getInt("Distance"));
					bikeNearbyList.address.add(item.getString("Address"));
					bikeNearbyList.serviceTime.add(item
							.getString("ServiceTime"));
					bikeNearbyList.stationPhone.add(item
							.getString("StationPhone"));
					// Each station's hasCount starts at -1.
					bikeNearbyList.hasCount.add(-1);
				}
			} catch (Exception e) {
				// A missing key or a wrong type stops parsing here; bikeNearbyList may already be
				// replaced and only partly filled.
				handler.sendEmptyMessage(2);
				return result;
			}
			if (handler != null) {
				handler.sendEmptyMessage(msgShowBikes);
			}
			result = true;
		}
		return result;
	}
}
