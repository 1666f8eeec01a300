/*
 * Shows the bus lines that serve one station, either as a list with live arrival text or as one
 * marker on a map, and reloads that data on demand or on a timer. The station id, name and
 * coordinates come from the launching intent. runLoad runs on the load thread: it fetches station,
 * line-list and arrival data over HTTP, parses it with Gson into stationLines and posts code 100.
 * onLoadStatus handles 100 by rebuilding lineItems through updateUi, and handles 101 by starting a
 * background reload. The title button flips isMapShown. Each time the list is shown a fresh load
 * starts, while the map marker reuses mapTitle as left by the last updateUi.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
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
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StationListAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusLocationList;
import com.galvotia.cx.trafficjiaxing.data.BusStationLines;
import com.galvotia.cx.trafficjiaxing.data.LineList;
import com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay;
import com.galvotia.cx.trafficjiaxing.overlay.StationOverlay;
import com.galvotia.cx.trafficjiaxing.personal.PersonalEnterBusStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查询线路到站
 */
public class BusLineToStation extends TitleMapActivity {
	private View stationMapView = null;
	BusStationLines stationLines;
	MapView mapView = null;
	PopupOverlay popupOverlay;
	StationOverlay lineMessageHandler = null;
	private ItemOverlay lineOverlay;
	/**
	 * Set to true by startRefresh and startRefreshDelayed, and back to false by stopRefresh.
	 */
	boolean refreshing;
	// 手动刷新是否可用，刷新期间为false，线路到站信息更新后恢复
	boolean canRefresh = true;
	Button switchButton;
	private Drawable stationIcon;

	private GeoPoint centerPoint;
	private String stationId;
	private String stationInfo;
	private double longitude;
	private double latitude;
	/**
	 * 0 means automatic refresh and 1 means manual refresh. It is read once in initViews, and
	 * onResume starts refreshing only when it is 0.
	 */
	int switchState;
	Button refreshButton;
	/**
	 * The handler codes used here are 100 (station data parsed, update the list) and 101 (refresh
	 * tick, reload in the background).
	 */
	private final int msgStationLoaded = 100, msgRefresh = 101,
			msgLoadFailed = 112, msgEmpty = 113,msgNoData=114;
	/**
	 * Starts false, so the switchView call in onCreate shows the list and starts the first load.
	 */
	private boolean isMapShown = false;

	/**
	 * Applied both in initMap and in every showMapOverlay, so showing the map again resets any
	 * zoom the user chose.
	 */
	private int zoomLevel = 16;

	private View refreshIcon;
	String stationName;
	private boolean delayedRefresh = false;
	/**
	 * 15 seconds in milliseconds, used as the delay by startRefreshDelayed.
	 */
	int refreshInterval = 15 * 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_line2station);
		handler = new MessageHandler(this);

		showTitle("电子站牌", true);
		// readIntent must run before initMap, which builds its centre from latitude and longitude.
		// initViews must run before switchView, which uses listLayout and refreshIcon.
		readIntent();
		initViews();
		initMap();
		switchView();
	}

	private void readIntent() {
		Intent intent = getIntent();
		stationName = intent.getStringExtra("name");
		stationId = intent.getStringExtra("id");
		// Without the extras the current position is used. initMap builds its GeoPoint as
		// (latitude, longitude).
		longitude = intent.getDoubleExtra("lon", AppState.startLongitude);
		latitude = intent.getDoubleExtra("lat", AppState.startLatitude);
		stationInfo = intent.getStringExtra("info");
	}

	/**
	 * 开始刷新
	 */
	final void startRefresh() {
		refreshing = true;
		// The refresh message is handled by onLoadStatus, which starts a StationRefreshThread.
		handler.sendEmptyMessage(msgRefresh);
	}

	/**
	 * 延迟后开始刷新
	 */
	final void startRefreshDelayed() {
		refreshing = true;
		handler.sendEmptyMessageDelayed(msgRefresh, refreshInterval);
	}

	/**
	 * 停止刷新
	 */
	final void stopRefresh() {
		refreshing = false;
		// Drops any queued or delayed refresh tick, so no reload starts after a stop.
		handler.removeMessages(msgRefresh);
	}

	final void cancelPendingRefresh() {
		stopRefresh();
		canRefresh = false;
	}

	/**
	 * Maps a drive-state code to a label: 1, 2 and 3 get text. Any other value, including the -1
	 * that updateUi passes when there is no live bus, gives a dash.
	 */
	public String stateText(int state) {
		String result = "—";
		switch (state) {
		case 1:
			result = "畅通 ";
			break;
		case 2:
			result = "正常";
			break;
		case 3:
			result = "拥堵";
			break;
		default:
			break;
		}
		return result;
	}

	public void initViews() {
		stationNameView = (TextView) findViewById(R.id.line_to_station_name);
		listLayout = (RelativeLayout) findViewById(R.id.line_list_layout);
		lineListView = (ListView) findViewById(R.id.line_list);
		lineListView.setOnItemClickListener(new LineItemClickListener(this));
		findViewById(R.id.line_to_station_switch_map).setOnClickListener(this);
		refreshIcon = findViewById(R.id.line_to_station_refresh_icon);
		refreshIcon.setOnClickListener(this);
		refreshButton = (Button) findViewById(R.id.button_refresh_line_to_station);
		refreshButton
				.setOnClickListener(new LineToStationRefreshClickListener(this));
		// -----切换按钮
		switchButton = (Button) findViewById(R.id.button_line);
		// Reads the key "state" from the private preferences file "switch_state_line_to_station".
		// When nothing is stored it defaults to 1, which enables the manual refresh button.
		switchState = getSharedPreferences(
				"switch_state_line_to_station",
				MODE_PRIVATE).getInt("state", 1);// 默认手动刷新
		if (switchState == 0) {
			refreshButton.setEnabled(false);
			refreshButton.setText("自动刷新公交电子站牌");
			switchButton.setBackgroundResource(R.drawable.roadcon_map_off);
		} else {
			refreshButton.setEnabled(true);
			refreshButton.setText("手动刷新公交电子站牌");
			switchButton.setBackgroundResource(R.drawable.roadcon_map_on);
		}
		switchButton
				.setOnClickListener(new LineToStationAutoRefreshSwitchListener(
						this));

	}

	public void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		// GeoPoint takes whole microdegrees with latitude first; for example, latitude 30.5
		// becomes 30500000.
		centerPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		mapView.getController().setCenter(centerPoint);
		mapView.getController().setZoom(zoomLevel);
		// The popup layout is inflated once here and handed to every ItemOverlay that
		// showMapOverlay builds.
		stationMapView = getLayoutInflater().inflate(R.layout.station_popup,
				null);
		LineToStationPopupClickListener lineToStationPopupClickListener = new LineToStationPopupClickListener(
				this);
		popupOverlay = new PopupOverlay(mapView, lineToStationPopupClickListener);
	}

	private RelativeLayout listLayout;
	private ListView lineListView;
	private StationListAdapter lineAdapter;
	List<HashMap<String, Object>> lineItems = new ArrayList<HashMap<String, Object>>();
	private TextView stationNameView;

	@Override
	public void onLoadStatus() {
		if (handler != null) {
			switch (handler.what) {
			case msgStationLoaded:
				updateUi();
				break;
			case msgRefresh:
				loadInBackground();
				break;
			}
		}
	}

	/**
	 * Set to true when switchView starts a load and back to false at the end of updateUi. While it
	 * is true, taps on the refresh icon are ignored.
	 */
	boolean loadingLines;

	/**
	 * Needs stationLines set by a successful runLoad. It refills lineItems in place, so an
	 * existing adapter only has to be notified.
	 */
	public void updateUi() {

		if (TextUtils.isEmpty(stationLines.getStation().getQrCode())) {
			stationNameView.setText(stationLines.getStation().getName() + "(—)");
		} else {
			stationNameView.setText(stationLines.getStation().getName() + "("
					+ stationLines.getStation().getQrCode() + ")");
		}

		findViewById(R.id.line_to_station_refresh_icon_text)
				.setVisibility(View.VISIBLE);
		// Stops the rotation started by switchView.
		refreshIcon.clearAnimation();
		lineItems.clear();
		mapTitle = "";
		for (int i = 0; i < stationLines.getLineList().size(); i++) {
			LineList lineList = (LineList) stationLines.getLineList().get(i);
			HashMap<String, Object> lineHashMap = new HashMap<String, Object>();
			// Each line name is appended to mapTitle, which becomes the "途经车辆" text of the map
			// popup. It is reset before the loop, so each reload lists the names once.
			mapTitle = mapTitle + lineList.getName() + ".";
			lineHashMap.put("textLine",
					lineList.getName());
			lineHashMap.put("LineSE", (lineList
					.getStartStationName() + "-" + lineList.getEndStationName()));
			if (TextUtils.isEmpty(stationLines.getStation().getQrCode())) {
				lineHashMap.put("textName",
						stationLines.getStation().getName() + "(—)");
			} else {
				lineHashMap.put("textName",
						stationLines.getStation().getName() + "("
								+ stationLines.getStation().getQrCode() + ")");
			}

			// startTime keeps the raw timetable text, which is checked again below; timeInfo is
			// the text shown in the row.
			String startTime = lineList.getTime();
			String timeInfo = startTime;
			if (timeInfo != null) {
				if (timeInfo.contains("暂无")) {
					timeInfo = "暂无发车信息";
				} else if (timeInfo.contains("停运")) {
					timeInfo = "已停运";
				}
			}
			int carState = -1;
			// Live bus data, when present, overrides the timetable text, and only the first bus
			// entry is used. Distance 350 gives "350米", distance 80 gives "即将到站", and a negative
			// distance keeps the timetable text.
			if (lineList.getBusLocationList().size() > 0) {// 有实时公交信息时
				int distance = ((BusLocationList) lineList.getBusLocationList()
						.get(0)).getDistance();
				carState = ((BusLocationList) lineList.getBusLocationList()
						.get(0)).getDriveState();

				if (distance > 100) {
					timeInfo = distance + "米";
				} else if (distance >= 0 && distance <= 100) {
					timeInfo = "即将到站";
				}
			}
			lineHashMap.put("textInfo",
					timeInfo);
			lineHashMap.put("stationId",
					stationLines.getStation().getId());
			lineHashMap.put("LineId",
					lineList.getId());
			lineHashMap.put("Direct",
					lineList.getDirect());
			lineHashMap
					.put("carState", stateText(carState));
			lineHashMap.put(
					"StartDistance",
					lineList.getStartDistance() + "米");
			// The start time is left out only when the raw value is exactly "暂无". Longer texts
			// that contain it, and null, are still put into the row.
			if(!"暂无".equals(startTime)){
				lineHashMap.put(
						"textStartTime",
						startTime);
			}
			
			lineItems.add(lineHashMap);
		}
		// On the first load the adapter is created, and the item click listener set in initViews
		// is replaced. Later loads only notify the adapter.
		if (lineAdapter == null) {
			lineAdapter = new StationListAdapter(this, lineItems);
			lineListView.setAdapter(lineAdapter);
			lineListView.setDivider(new ColorDrawable(
					getResources().getColor(2131165233)));
			lineListView.setDividerHeight(2);
			lineListView.setOnItemClickListener(new BusLineToStationClickListener(
					this));
		} else {
			lineAdapter.notifyDataSetChanged();
		}
		loadingLines = false;
		canRefresh = true;
	}

	private Handler handler3 = new Handler(new LineToStationMessageHandler(this));

	@Override
	public boolean runLoad() {
		String info = HttpUtil.getWithCodeAndParams("bus/station/" + stationId
				+ "/", "GetBusStation",
				"station=true&linelist=true&busarrive=true");
		if (info == null) {
			handler.sendEmptyMessage(-1);
			return false;
		}
		try {
			// StationLinesCallback supplies the generic Type that Gson needs to build
			// BusStationLines.
			stationLines = (BusStationLines) new com.google.gson.Gson().fromJson(info,
					new StationLinesCallback(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
			return false;
		}
		if (handler != null) {
			handler.sendEmptyMessage(msgStationLoaded);
		}
		return true;

	}

	@Override
	public void onTitleHook() {
		isMapShown = !isMapShown;
		rightButton
				.setBackgroundResource(isMapShown ? R.drawable.title_list
						: R.drawable.title_map);
		rightButton.setText(isMapShown ? "列表" : "地图");
		switchView();
	}

	public void switchView() {
		if (isMapShown) {
			stationMapView.setVisibility(View.GONE);
			mapView.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
			showMapOverlay();
		} else {
			mapView.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
			// The list branch spins the refresh icon and starts a new load each time the list is
			// shown, both from onCreate and from refresh icon taps.
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.round_rotation);
			anim.setInterpolator(new LinearInterpolator());
			anim.setFillAfter(false);
			refreshIcon.startAnimation(anim);
			loadingLines = true;
			this.startLoadThread();
		}
	}

	/**
	 * Re-centres the map and replaces all overlays with one marker at the station. The marker's
	 * snippet lists the line names collected by the last updateUi.
	 */
	public void showMapOverlay() {
		mapView.getController().setCenter(centerPoint);
		mapView.getController().setZoom(zoomLevel);
		mapView.getOverlays().clear();
		if (stationIcon == null) {
			stationIcon = getResources().getDrawable(
					R.drawable.bus_station_marker);
			stationIcon.setBounds(0, 0, stationIcon.getIntrinsicWidth(),
					stationIcon.getIntrinsicHeight());
		}
		lineOverlay = new ItemOverlay(stationIcon, mapView, stationMapView,
				popupOverlay);
		OverlayItem overlayItem = new OverlayItem(new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6)),stationName,"途经车辆:"+mapTitle);
 		lineOverlay.addItem(overlayItem);
		mapView.getOverlays().add(lineOverlay);
		mapView.refresh();
		
	}

	/**
	 * 后台开始刷新
	 */
	public void loadInBackground() {
		new StationRefreshThread(this).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.line_to_station_refresh_icon:
			// Skipping taps while a load is running keeps a second load thread from starting.
			if (!loadingLines) {
				switchView();
			}
			break;
		case R.id.line_to_station_switch_map:
			// This needs a finished load, because stationLines is read here, and a logged-in phone
			// number and user key. Integer.parseInt throws if the id extra is not an integer.
			if (lineAdapter != null) {
				if (MyApplication.currentPhone != null && MyApplication.userKey != null) {
					 Intent intent = new Intent();
					 intent.putExtra("StationId", Integer.parseInt(stationId));
					 intent.putExtra("StationName", stationLines.getStation().getName());
					 intent.setClass(BusLineToStation.this, PersonalEnterBusStation.class);
					 startActivity(intent);
				} else {
					CommonUtils.showToast(this, "请先登录");
				}
			}
			break;	
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.destroy();
	};

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
		b_2.a(this);
		// Cancels pending refresh ticks while the activity is in the background. onResume restarts
		// them only in automatic mode.
		stopRefresh();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		b_2.b(this);
		super.onResume();
		if (switchState == 0) {
			// In automatic mode a reload starts at once, including on the first resume after
			// onCreate, which has already started a load through switchView.
			startRefresh();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
