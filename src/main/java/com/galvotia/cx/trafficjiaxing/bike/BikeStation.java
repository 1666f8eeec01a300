/*
 * Shows one bike-rental station passed in through the launching intent, with two tabs that can
 * each be drawn as a list or on a map: the station's own details, and the other stations nearby.
 * fetchNearbyStations reports by sending integer codes to the shared handler, and onLoadStatus
 * dispatches on handler.what to rebuild the nearby list, restart the refresh cycle or show a
 * favourite toast. fetchParkingCounts relies on fetchNearbyStations having run first, because it
 * reads bikeStations and sends the stationIds string that fetchNearbyStations fills. Three things
 * decide which panel switchMode shows and whether it starts a fresh load: showingMap, currentTab
 * and whether nearbyAdapter is still null.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.adapter.RouteAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.Bikes;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay;
import com.galvotia.cx.trafficjiaxing.overlay.StationOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BikeStation extends TitleMapActivity implements View.OnClickListener {
	/**
	 * Inflated in initMap and given as the bubble view to both the single-station overlay and the
	 * nearby-station overlay.
	 */
	private View popupView = null;// 自定义弹出窗的view
	private TextView hintText = null;
	private TextView subtitleText = null;
	MapView mapView = null;
	/**
	 * Applied in initMap and again each time showBikeOverlay recentres the map.
	 */
	private int zoomLevel = 16;// 默认的图标缩放级别

	private RadioButton firstTabRadio;
	private RadioButton secondTabRadio;
	private Button mapToggleButton;
	private Button refreshButton;
	private ImageView menuImage;
	private ImageView headerIcon;

	private RelativeLayout infoPanel;
	private RelativeLayout nearbyPanel;
	private RelativeLayout filterPanel;
	private ListView nearbyList;

	private ListView infoList;
	/**
	 * Null until the nearby list is first built; switchMode, onClick and refreshStationList all
	 * treat null as not loaded yet, and then either start a load or build the adapter.
	 */
	private RouteAdapter nearbyAdapter;

	private TextView titleText2;

	/**
	 * Coordinates are in degrees; each GeoPoint built from them multiplies by 1e6 and truncates to
	 * int, e.g. 30.75 becomes 30750000.
	 */
	double stationLat;
	double stationLon;
	String stationName;
	String stationAddress;
	private String stationPhone;
	private String serviceTime;
	int stationId;
	private int totalBikes;
	private int availableBikes;
	private int distance;
	/**
	 * Number of entries the nearby query returned, counting the current station that is then left
	 * out of bikeStations.
	 */
	int stationCount;
	/**
	 * Nearby stations other than this one; fetchNearbyStations replaces the whole list and
	 * fetchParkingCounts updates it in place. Its order matches the rows of nearbyAdapter.
	 */
	List<Bikes> bikeStations;
	/**
	 * Comma-joined ids of the stations in bikeStations, e.g. "5,9,12", sent as the idlist of the
	 * count query.
	 */
	private String stationIds;

	PopupWindow menuPopup;
	private View menuView;
	private ListView menuList;

	/**
	 * Either modeInfo or modeNearby once onCreate has run; switchMode replays it when the list/map
	 * toggle flips or a nearby load finishes.
	 */
	private int currentTab;// 当前选中的action bar 选项卡
	/**
	 * When true, switchMode shows the map instead of the list panels.
	 */
	private boolean showingMap = false;
	private boolean loaded = false;

	private final int modeInfo = 1;
	private final int modeNearby = 2;

	private Drawable stationMarker;
	private Drawable bikeMarker;
	private ArrayList<OverlayItem> overlayItems;
	PopupOverlay mapPopup = null;
	/**
	 * Handler message codes. onLoadStatus also treats 0 (nearby load done), 101 and 102 (favourite
	 * result), so these must not collide with them.
	 */
	private final int msgRefresh = 111;
	private final int msgStop = 112;

	/**
	 * Sent as the distance parameter of the nearby query.
	 */
	private final int searchRadius = 1000;
	private int timeoutMillis = 15000;
	boolean autoRefresh = false;

	private ItemOverlay bikeOverlay;//图标
	private StationOverlay stationOverlay; // 图标

	private GeoPoint center;// 站点中心点

	private String[] menuItems = { "收藏该自行车点", "设置借车提醒", "分享该站点", "意见反馈", "周边公交站点" };// 点击弹窗时的item
	private boolean forceRefresh = false;// 标示是否强制刷新

	/**
	 * 更新选线卡
	 * 
	 * @param newMode
	 */
	private void updateTabs(int newMode) {
		// The chosen tab's text turns black and the other tab's text turns dark red; the filter
		// panel, which holds the refresh button, is shown only on the nearby tab.
		switch (newMode) {
		case modeInfo:
			firstTabRadio.setTextColor(getResources().getColor(R.color.black));
			secondTabRadio.setTextColor(getResources().getColor(
					R.color.dark_red));
			filterPanel.setVisibility(View.GONE);// 控制刷新按钮是否显示
			break;
		case modeNearby:
			secondTabRadio.setTextColor(getResources().getColor(R.color.black));
			firstTabRadio.setTextColor(getResources().getColor(R.color.dark_red));
			filterPanel.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 重头检测自行车点数据
	 */
	public void loadBikeStations() {
		// Started each time onLoadStatus handles msgRefresh.
		StationCheckThread check = new StationCheckThread(this);
		check.start();
	}

	/**
	 * 开启 自动获取自行车站点信息
	 */
	private void startAutoRefresh() {
		// Sending msgRefresh makes onLoadStatus start a station check thread. The loop keeps going
		// only while autoRefresh is true.
		autoRefresh = true;
		handler.sendEmptyMessage(msgRefresh);
	}

	/**
	 * 关闭自动获取自行车站点信息
	 */
	private void stopAutoRefresh() {
		autoRefresh = false;
		// Drops any msgRefresh still queued in the handler, so a queued message cannot start a
		// check after this.
		handler.removeMessages(msgRefresh);
		System.out.println("关闭自行车租赁点信息更新");
	}

	/**
	 * 展示更多操作菜单
	 */
	private void initMenuPopup() {
		// One row per entry of menuItems, in the same order, rebuilt on each call.
		ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < menuItems.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", menuItems[i]);
			listItem.add(map);
		}
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.content_bike_card_menu, new String[] { "content" },
				new int[] { R.id.textContent });
		menuList.setAdapter(listItemAdapter);

		// 创建一个PopuWidow对象
		if (menuPopup == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int mScreenWidth = dm.widthPixels;
			menuPopup = new PopupWindow(menuView, mScreenWidth,
					LayoutParams.WRAP_CONTENT, true);
			menuPopup.setBackgroundDrawable(new BitmapDrawable());
			menuPopup.setAnimationStyle(R.style.AnimationPreview);
		}
		if (menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
		// 设置event
		menuList.setOnItemClickListener(new StationMenuItemClickListener(this));

	}

	/**
	 * 初始化地图
	 */
	public void initMap() {
		// Centres on the station passed in and creates the one PopupOverlay that every marker
		// overlay in this activity is given.
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(true);
		center = new GeoPoint((int) (stationLat * 1e6), (int) (stationLon * 1e6));
		mapView.getController().setCenter(center);
		mapView.getController().setZoom(zoomLevel);
		popupView = getLayoutInflater().inflate(R.layout.activity_bike_map,
				null);
		BikeStationPopupClickListener popListener = new BikeStationPopupClickListener(
				this);
		mapPopup = new PopupOverlay(mapView, popListener);

	}

	/**
	 * 点击选项卡时，更改UI
	 * 
	 * @param newMode
	 */
	public void switchMode(int newMode) {
		if (newMode == modeInfo) {
			currentTab = modeInfo;
			updateTabs(modeInfo);

			// On the info tab the map shows this station's marker; the first visit starts a
			// BikeStationUpdateThread, and later visits add the station overlay again.
			if (showingMap) {

				showBikeOverlay();
				// A null adapter means the nearby stations have not been loaded yet.
				if (nearbyAdapter == null) {
					BikeStationUpdateThread checkBike = new BikeStationUpdateThread(
							this);
					checkBike.start();
				} else {
					refreshStationOverlay();
				}
				filterPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.GONE);
				nearbyPanel.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);

			} else {
				showStationInfo();
				mapView.setVisibility(View.GONE);
				nearbyPanel.setVisibility(View.GONE);
				infoPanel.setVisibility(View.VISIBLE);
			}
		}

		if (newMode == modeNearby) {
			currentTab = modeNearby;
			updateTabs(modeNearby);
			if (showingMap) {
				// 查询周边自行车站点
				showBikeOverlay();
				if (nearbyAdapter == null) {// 第一次检测
					// First map visit: a progress dialog covers the StationLoadThread. Once code 0
					// is handled, onLoadStatus calls switchMode again with a non-null adapter, so
					// the markers are then drawn through addStationMarkers.
					showProgressDialog("查询周边自行车");
					StationLoadThread ask = new StationLoadThread(this);
					ask.start();

				} else {
					addStationMarkers();
				}
				// updateTabs(modeNearby) has just made filterPanel visible; in map mode it is
				// hidden again, so the refresh button appears only over the list.
				filterPanel.setVisibility(View.GONE);
				mapView.setVisibility(View.VISIBLE);
				infoPanel.setVisibility(View.GONE);
				nearbyPanel.setVisibility(View.GONE);
			} else {
				if (nearbyAdapter == null) {// 如果首次加载
					// The list is emptied while StationRefreshThread loads, so old rows are not
					// shown under the progress dialog.
					nearbyList.setAdapter(null);
					showProgressDialog("查询周边自行车");
					StationRefreshThread refresh = new StationRefreshThread(this);
					refresh.start();
				} else {
					// Later visits reuse the adapter, whose rows the refresh cycle keeps updating.
					nearbyList.setAdapter(nearbyAdapter);
				}
				mapView.setVisibility(View.GONE);
				infoPanel.setVisibility(View.GONE);
				nearbyPanel.setVisibility(View.VISIBLE);
			}

		}

	}

	/**
	 * 处理消息
	 */
	@Override
	public void onLoadStatus() {
		// handler.what holds the code of the message being handled; codes not listed, such as the
		// 1 that fetchNearbyStations sends on failure, reach default and change nothing.
		if (handler != null) {
			switch (handler.what) {
			case 0:
				// The list is built or updated first, so the following switchMode finds a non-null
				// adapter and draws markers instead of loading again.
				refreshStationList();
				loaded = true;
				if (showingMap) {
					switchMode(currentTab);
				}
				startAutoRefresh();
				break;
			case msgRefresh:
				loadBikeStations();
				break;
			case msgStop:
				// Only redraws the list from bikeStations, without starting another check.
				refreshStationList();
				break;
			case 101:
				CommonUtils.showToast(this, "收藏成功！");
				break;
			case 102:
				CommonUtils.showToast(this, "收藏失败！");
				break;
			default:
				break;

			}
		}

	}

	/**
	 * 标记自行车点
	 */
	public void showBikeOverlay() {
		// Clearing every overlay first leaves this station's marker as the only one; switchMode
		// adds the nearby overlay afterwards when needed.
		mapView.getController().setCenter(center);
		mapView.getController().setZoom(zoomLevel);
		mapView.getOverlays().clear();
		// The drawable is loaded once; its bounds are set to its intrinsic size so the marker is
		// drawn at full size.
		if (bikeMarker == null) {
			bikeMarker = getResources().getDrawable(R.drawable.ic_bike);
			bikeMarker.setBounds(0, 0, bikeMarker.getIntrinsicWidth(),
					bikeMarker.getIntrinsicHeight());
		}
		bikeOverlay = new ItemOverlay(bikeMarker, mapView, popupView, mapPopup);
		Log.i("TAG", "bbbbbb");
		// 添加一个标注
		GeoPoint p = new GeoPoint((int) (stationLat * 1e6),
				(int) (stationLon * 1e6));
		OverlayItem item = new OverlayItem(p, stationName, stationAddress);
		bikeOverlay.addItem(item);
		mapView.getOverlays().add(bikeOverlay);
	}

	/**
	 * 展示自行车信息
	 */
	public void showStationInfo() {
		// infoValues and infoTags are parallel lists of seven entries read by the same index, so
		// an entry added to one must be added to the other at the same place.
		List<Object> infoValues = new ArrayList<Object>();
		infoValues.add(stationName);
		// Spaces to return are total minus available, e.g. 32 total and 10 available gives
		// "可借10辆，可还22辆".
		infoValues.add("可借" + availableBikes + "辆，可还" + (totalBikes - availableBikes)
				+ "辆");
		infoValues.add(stationAddress);
		infoValues.add(distance + "米");
		infoValues.add(stationPhone);
		infoValues.add(serviceTime);
		infoValues.add(stationId);

		List<String> infoTags = new ArrayList<String>();
		infoTags.add("名称");
		infoTags.add("车位");
		infoTags.add("地址");
		infoTags.add("距离");
		infoTags.add("服务点电话");
		infoTags.add("服务时间");
		infoTags.add("编号");

		List<Map<String, Object>> laList = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < infoValues.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", infoTags.get(i));
			map.put("Info", infoValues.get(i));
			laList.add(map);
		}
		SimpleAdapter langs = new SimpleAdapter(this, laList,
				R.layout.activity_bike_list, new String[] { "name", "Info" },
				new int[] { R.id.textView1, R.id.textView3 });
		infoList.setAdapter(langs);
	}

	/**
	 * 刷新下站点的信息
	 * 
	 * @return
	 */
	public boolean fetchNearbyStations() {
		// Returns true and sends code 0 only after the whole list is parsed; a null response, an
		// empty list or a parse error sends code 1 instead.
		boolean ok = false;
		String nearbySearch = "longitude=" + stationLon + "&latitude="
				+ stationLat + "&distance=" + searchRadius;
		String response = HttpUtil.getWithCodeAndParams("bike/station/nearby/",
				"FindNearbyBikeStation", nearbySearch);
		if (response == null) {

			handler.sendEmptyMessage(1);
			// 超时的处理
		} else {
			try {

				JSONArray data = new JSONObject(response)
						.getJSONArray("StationList");
				stationCount = data.length();
				if (stationCount == 0) {
					handler.sendEmptyMessage(1);
					// 如果0个点，也处理一下
					ok = false;
					return ok;

				}

				// A new list is filled here and published whole after the loop, so the UI thread
				// never reads a half-filled list. refreshStationList later indexes the adapter rows
				// by the position of each entry here.
				List<Bikes> stations = new ArrayList<Bikes>();

				stationIds = "";
				for (int i = 0; i < stationCount; i++) {

					Bikes bike = new Bikes();// 实例化bikes对象

					JSONObject object = data.getJSONObject(i);
					String add = object.getString("Address");
					// An empty address or the text "null" is replaced by a placeholder.
					if ("".equals(add) || "null".equals(add) || add == null) {
						add = "暂无地址";
					}
					bike.setAddress(add);
					bike.setAreaName(object.getString("AreaName"));
					bike.setName(object.getString("Name"));
					bike.setCount(object.getInt("Count"));
					bike.setIsAllDay(object.getBoolean("IsAllDay"));
					bike.setLatitude(object.getDouble("Latitude"));
					bike.setLongitude(object.getDouble("Longitude"));
					bike.setServiceTime(object.getString("ServiceTime"));
					String phoneString = object.getString("StationPhone");
					if ("".equals(phoneString) || "null".equals(phoneString)
							|| phoneString == null) {
						phoneString = "暂无";
					}
					bike.setStationPhone(phoneString);
					bike.setPersonDuty(object.getBoolean("PersonDuty"));
					bike.setId(object.getInt("Id"));
					bike.setDistance(object.getInt("Distance"));

					// 当发现列表和data 一样的车站，直接排除掉，不加入列表
					if (!bike.getName().equals(stationName)) {

						int stationid = object.getInt("Id");

						// make station id API friendly
						stationIds += stationIds.length() == 0 ? stationid : "," + stationid;
						stations.add(bike);
					}

				}
				bikeStations = stations;
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
				return ok;
			}

			// After a JSONException code 1 is sent instead, and bikeStations keeps the earlier
			// list.
			handler.sendEmptyMessage(0);
			ok = true;
		}
		return ok;

	}

	/**
	 * 刷新并更新可以借车量
	 * 
	 * @return
	 */
	public boolean fetchParkingCounts() {
		boolean ok;
		// Returns true only when a non-empty list is parsed without an exception; a null response,
		// an empty list or any exception returns false, and no handler message is sent in any
		// case.
		String response = HttpUtil.getWithCodeAndParams(
				"Bike/ParkingPlaceCount/", "QueryBikeParkingPlaceCount",
				"idlist=" + stationIds);
		if (response == null) {
			ok = false;
		} else {
			ok = false;
			try {
				JSONArray data = new JSONObject(response).getJSONArray("List");
				int count = data.length();
				if (count == 0) {
					ok = false;
					return ok;
				}
				for (int i = 0; i < count; i++) {

					JSONObject info = data.getJSONObject(i);
					int countable = info.getInt("Count");
					int stationid = info.getInt("Stationid");

					// Each returned count is matched to a station by id; entries whose id is not
					// in bikeStations are skipped.
					for (int t = 0; t < bikeStations.size(); t++) {
						if (stationid == bikeStations.get(t).getId()) {
							bikeStations.get(t).setCountAble(countable);
							// Spaces to return are capacity minus available bikes, e.g. Count 20
							// and countable 8 at 300 m gives "可借8辆,可还12辆,距离300米".
							int pospark = bikeStations.get(t).getCount()
									- countable;
							bikeStations.get(t).setInfo(
									"可借" + countable + "辆,可还" + pospark + "辆,距离"
											+ bikeStations.get(t).getDistance()
											+ "米");
						}
					}
				}
				ok = true;
			} catch (Exception e) {
			}
		}
		return ok;
	}

	/**
	 * 重新添加station图层
	 */
	public void refreshStationOverlay() {
		if (stationMarker == null) {
			stationMarker = getResources().getDrawable(R.drawable.ic_bike);
			stationMarker.setBounds(0, 0,
					stationMarker.getIntrinsicWidth(),
					stationMarker.getIntrinsicHeight());
		}
		// Adds a new StationOverlay without adding any items to it here, on top of whatever
		// showBikeOverlay left, and keeps a copy of its items in overlayItems.
		stationOverlay = new StationOverlay(stationMarker, mapView, popupView,
				mapPopup);
		overlayItems = new ArrayList<OverlayItem>();
		overlayItems.addAll(stationOverlay.getAllItem());
		mapView.getOverlays().add(stationOverlay);
		mapView.refresh();
	}

	/**
	 * 添加station标记
	 */
	public void addStationMarkers() {
		if (stationMarker == null) {
			stationMarker = getResources().getDrawable(R.drawable.ic_bike);
			stationMarker.setBounds(0, 0,
					stationMarker.getIntrinsicWidth(),
					stationMarker.getIntrinsicHeight());
		}
		stationOverlay = new StationOverlay(stationMarker, mapView, popupView,
				mapPopup);
		// One marker per nearby station, titled with its name and with the prefixed address as
		// snippet.
		for (int i = 0; i < bikeStations.size(); i++) {
			OverlayItem item = new OverlayItem(new GeoPoint(
					(int) (bikeStations.get(i).getLatitude() * 1e6),
					(int) (bikeStations.get(i).getLongitude() * 1e6)),
					bikeStations.get(i).getName(),
					"地址：" + bikeStations.get(i).getAddress());
			stationOverlay.addItem(item);
		}
		overlayItems = new ArrayList<OverlayItem>();
		overlayItems.addAll(stationOverlay.getAllItem());
		mapView.getOverlays().add(stationOverlay);
		mapView.refresh();
	}

	/**
	 * 刷新并加载自行车站点列表
	 */
	public void refreshStationList() {
		List<HashMap<String, Object>> laList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		// First call: builds one row per station and wires "buttonRight" to
		// RoutePlanClickListener. The placeholder text shows while a station has no info yet or a
		// forced refresh is pending.
		if (nearbyAdapter == null) {
			for (int i = 0; i < bikeStations.size(); i++) {
				map = new HashMap<String, Object>();
				map.put("name", bikeStations.get(i).getName());
				map.put("address", "(" + bikeStations.get(i).getAddress() + ")");
				if (bikeStations.get(i).getInfo() == null || forceRefresh) {
					map.put("Info", "获取中...");
				} else {
					map.put("Info", bikeStations.get(i).getInfo());
				}
				laList.add(map);
			}
			forceRefresh = false;
			nearbyAdapter = new RouteAdapter(this, laList,
					R.layout.activity_bike_station_list, new String[] { "name",
							"address", "Info", "buttonRight" }, new int[] {
							R.id.textView1, R.id.textView2, R.id.textView3,
							R.id.showListButton });
			nearbyAdapter.putClickListener("buttonRight",
					new RoutePlanClickListener(this));
			nearbyList.setAdapter(nearbyAdapter);
		} else {
			// Later calls rewrite only the "Info" value of existing rows, matching row i to
			// bikeStations entry i, so the list must keep the order and at least the size it was
			// built with.
			List<HashMap<String, Object>> dataSource = nearbyAdapter.getData();
			for (int i = 0; i < bikeStations.size(); i++) {
				String s;
				int pos = bikeStations.get(i).getCount()
						- bikeStations.get(i).getCountAble();
				// pos below zero means countAble exceeds capacity, e.g. count 20 and countAble 25,
				// and that is shown as still loading.
				if (pos < 0 || forceRefresh) {
					s = "获取中...";
				} else {
					s = "可借" + bikeStations.get(i).getCountAble() + "辆,可还"
							+ (bikeStations.get(i).getCount() - bikeStations
									.get(i).getCountAble()) + "辆,距离"
							+ bikeStations.get(i).getDistance() + "米";
				}
				dataSource.get(i).put("Info",
						s);
			}
			nearbyAdapter.notifyDataSetChanged();
			// Reset after one pass, so a forced placeholder lasts only until the next update.
			forceRefresh = false;
		}
	}

	@Override
	public void onClick(View view) {
		int[] location = new int[2];
		// Measuring with 0, 0 (unspecified) gives the menu's natural size, which is used to centre
		// the popup on the pressed view.
		menuView.measure(0, 0);
		int popupWidth = menuView.getMeasuredWidth(); // 获取测量后的布局宽度
		int popupHeight = menuView.getMeasuredHeight(); // 获取测量后的布局高度
		switch (view.getId()) {
		case R.id.radioButton1:
			switchMode(modeInfo);
			break;
		case R.id.radioButton2:
			switchMode(modeNearby);
			break;

		case R.id.button1:
			// Without an adapter the first load did not complete, so the nearby load is retried
			// instead of refreshing.
			if (nearbyAdapter == null) {// 首次加载未成功，重新加载
				switchMode(modeNearby);
				break;
			}
			// Shows the placeholder on every row and restarts the refresh cycle.
			forceRefresh = true;
			refreshStationList();
			startAutoRefresh();
			break;

		case R.id.showListButton:
			// Toggles between list and map and replays the current tab, so the matching panels and
			// overlays appear.
			showingMap = !showingMap;
			if (showingMap) {
				mapToggleButton
						.setBackgroundResource(R.drawable.title_btn_right_pressed);
			} else {
				mapToggleButton
						.setBackgroundResource(R.drawable.btn_title_list);
			}
			switchMode(currentTab);
			break;
		case R.id.menuButton:
			view.getLocationOnScreen(location);

			// x centres the popup on the button, e.g. a button at 600 that is 80 wide with a popup
			// 400 wide gives 600 + 40 - 200 = 440; the y offset from the bottom is the refresh
			// button's height.
			menuPopup.showAtLocation(view, Gravity.BOTTOM, location[0]
					+ view.getWidth() / 2 - popupWidth / 2, refreshButton
					.getHeight());
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bike_detail);

		showTitle("自行车详情", true);

		// Must exist before any thread or message that reports back through onLoadStatus.
		handler = new MessageHandler(this);

		/**
		 * 获取intent传过来的各种参数
		 */
		Intent i = getIntent();
		stationName = i.getStringExtra("StationName");
		stationId = i.getIntExtra("Id", 0);
		// Capacity defaults to 32 when the extra is missing.
		totalBikes = i.getIntExtra("count", 32);
		availableBikes = i.getIntExtra("countAble", 0);
		stationPhone = i.getStringExtra("phone");
		stationAddress = i.getStringExtra("Address");
		serviceTime = i.getStringExtra("serviceTime");
		stationLat = i.getDoubleExtra("StationLat", AppState.endLongitude);
		stationLon = i.getDoubleExtra("StationLon", AppState.endLatitude);
		distance = i.getIntExtra("distence", 0);
		// Records this station in the local user store and closes the store right away.
		UserDataStore uds = new UserDataStore(this);
		uds.addBikeRecord(stationName, stationAddress, stationId, stationLat,
				stationLon);
		uds.closeAll();
		titleText2 = (TextView) findViewById(R.id.textView3);
		titleText2.setText(stationName);
		infoPanel = (RelativeLayout) findViewById(R.id.bike_layout);
		infoList = (ListView) findViewById(R.id.listView1);
		nearbyList = (ListView) findViewById(R.id.listView2);
		nearbyList.setOnItemClickListener(new BikeStationItemClickListener(this));

		firstTabRadio = (RadioButton) findViewById(R.id.radioButton1);
		firstTabRadio.setOnClickListener(this);
		secondTabRadio = (RadioButton) findViewById(R.id.radioButton2);
		secondTabRadio.setOnClickListener(this);

		mapToggleButton = (Button) findViewById(R.id.showListButton);
		mapToggleButton.setOnClickListener(this);

		nearbyPanel = (RelativeLayout) findViewById(R.id.layout_station_nearby);

		// 未选中时，不显示刷新
		filterPanel = (RelativeLayout) findViewById(R.id.layout_filter_nearby);
		refreshButton = (Button) findViewById(R.id.button1);
		refreshButton.setOnClickListener(this);
		menuImage = (ImageView) findViewById(R.id.menuButton);
		menuImage.setOnClickListener(this);
		menuView = LayoutInflater.from(BikeStation.this).inflate(
				R.layout.content_bike_card, null);
		menuList = (ListView) menuView.findViewById(R.id.lv_emotion);
		headerIcon = (ImageView) findViewById(R.id.icon);
		// Needs menuView and menuList inflated above.
		initMenuPopup();
		// Must run before switchMode, which calls mapView.setVisibility even in list mode.
		this.initMap();
		// 在这个位置默认是显示的列表
		switchMode(modeInfo);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is cleared and dropped before the map view is destroyed.
		if (bikeStations != null) {
			bikeStations.clear();
			bikeStations = null;
		}
		mapView.destroy();
	}

	@Override
	protected void onPause() {
		// Auto refresh stops first, so a queued msgRefresh cannot start a check while the activity
		// is paused.
		stopAutoRefresh();
		mapView.onPause();
		b_2.a(this);
		super.onPause();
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
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
