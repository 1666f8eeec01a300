/*
 * Shows one transfer scheme on a Baidu map as a row of markers: one for the start, then one at
 * each segment's coordinates. onCreate reads the route from the intent and from the shared
 * BusTransferSchemes.schemeDetails table into points. It then centers the map on the start, and
 * onLoadStatus turns points into overlay items whose popups carry each step's text. The order in
 * onCreate matters: initMapView needs the start coordinates from loadRouteData, and onLoadStatus
 * needs mapView before it can build the popup overlay.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.AnalyticsTracker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.data.BusTransferList;
import com.galvotia.cx.trafficjiaxing.data.LineDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 换乘详情（地图）
 */
public class BusTransferMap extends TitleMapActivity {
	private MapView mapView = null;// 地图View
	PopupOverlay popupOverlay = null;
	private View popupView = null; // 泡泡view
	private double startLongitude;// 起点经度
	private double startLatitude;// 起点纬度
	private String startName;// 起点名称
	private String endName;// 终点名称
	private int routeId;// 方案编号
	private List<BusTransferList> segments;// 换乘方案列表
	/**
	 * Holds the start point first, then one entry per segment; coordinates are kept as decimal
	 * strings and parsed back in onLoadStatus.
	 */
	private List<HashMap<String, String>> points = new ArrayList<HashMap<String, String>>();
	/**
	 * One marker drawable, bounded to its intrinsic size, is shared by every item in the station
	 * overlay.
	 */
	private Drawable iconDrawable;
	private int iconWidth;
	private int iconHeight;
	private boolean popupReady;

	/**
	 * Missing extras fall back to -1 for the id and both coordinates. segments is looked up by
	 * routeId in the static scheme table, so that table must already hold this route before the
	 * activity starts.
	 */
	private void loadRouteData() {
		Intent intent = getIntent();
		routeId = intent.getIntExtra("id", -1);
		startName = intent.getStringExtra("startName");
		startLongitude = intent.getDoubleExtra("startLon", -1);
		startLatitude = intent.getDoubleExtra("startLat", -1);
		endName = intent.getStringExtra("endName");

		segments = BusTransferSchemes.schemeDetails.get(routeId);
		HashMap<String, String> item = new HashMap<String, String>();
		item.put("info", startName);
		item.put("longitude", "" + startLongitude);
		item.put("latitude", "" + startLatitude);
		points.add(item);
		String info = null;
		LineDetails lineDetail;
		int size = segments.size();
		// Each segment adds one point at its own coordinates. The last one names endName instead
		// of its station: direction "向东" and distance 200 give "向东步行200米，到达" followed by endName.
		for (int i = 0; i < size; ++i) {
			HashMap<String, String> point = new HashMap<String, String>();
			BusTransferList b = segments.get(i);
			if (i != size - 1) {
				// Types 0, 2 and 4 are worded as walks and 1 and 3 as rides; any other type leaves
				// that point's info null.
				switch (segments.get(i).getType()) {
				case 0:
				case 2:
				case 4:
					info = b.getDirection() + "步行" + b.getDistance()
							+ "米，到达" + b.getStationName();
					break;
				case 1:
				case 3:
					lineDetail = b.getLineDetails();
					info = "乘坐" + lineDetail.getName() + "经过"
							+ lineDetail.getStationCount() + "站,到达"
							+ b.getStationName();
					break;
				default:
					info = null;
					break;
				}
			} else {
				info = b.getDirection() + "步行" + b.getDistance() + "米，到达"
						+ endName;
			}
			point.put("info", info);
			// Concatenating with "" keeps the decimal text, so 120.75 becomes "120.75", which
			// Double.parseDouble in onLoadStatus reads back.
			point.put("longitude", "" + b.getLongitude());
			point.put("latitude", "" + b.getLatitude());
			points.add(point);
		}
	}

	/**
	 * Builds the popup view, marker icon and popup overlay once; popupReady keeps onLoadStatus from
	 * building them again.
	 */
	public void initPopupOverlay() {
		// 实例化泡泡
		popupView = getLayoutInflater().inflate(
				R.layout.popup_noanimation_overlay, null);
		iconDrawable = getResources().getDrawable(
				R.drawable.ic_launcher);
		iconWidth = iconDrawable.getIntrinsicWidth();
		iconHeight = iconDrawable.getIntrinsicHeight();
		iconDrawable.setBounds(0, 0, iconWidth, iconHeight);
		popupReady = true;
		BusTransferMapPopupListener pl = new BusTransferMapPopupListener(this);
		popupOverlay = new PopupOverlay(mapView, pl);
	}

	public void initMapView() {
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);

		// GeoPoint takes integer microdegrees: a latitude of 30.75 becomes 30750000, and the cast
		// drops any digits past the sixth decimal.
		GeoPoint point = new GeoPoint((int) (startLatitude * 1E6),
				(int) (startLongitude * 1E6));
		mapView.getController().setCenter(point);
		mapView.getController().setZoom(12);
	}

	@Override
	public void onLoadStatus() {
		if (!popupReady)
			initPopupOverlay();
		// Clearing the overlays and hiding the bubble first lets this method run again without
		// stacking a second marker layer or leaving a stale popup.
		mapView.getOverlays().clear();
		popupOverlay.hidePop();

		double latitude;
		double longitude;

		StationOverlay2 itemOverlay = new StationOverlay2(iconDrawable,
				mapView, popupView, popupOverlay);

		String info = null;
		GeoPoint p1;

		for (HashMap<String, String> point : points) {
			latitude = Double.parseDouble(point.get("latitude"));
			longitude = Double.parseDouble(point.get("longitude"));
			info = point.get("info");
			// The same microdegree conversion as initMapView, so the start marker lands exactly on
			// the map center.
			p1 = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
			itemOverlay.addItem(new OverlayItem(p1, info, ""));
		}
		mapView.getOverlays().add(itemOverlay);
		mapView.refresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentfree_map);
		showTitle("换乘方案", false);
		handler = new MessageHandler(this);
		loadRouteData();
		initMapView();
		onLoadStatus();
	}

	@Override
	protected void onDestroy() {
		// Lifecycle calls are forwarded to the MapView so the map releases, pauses and resumes
		// together with the activity.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		AnalyticsTracker.onPause(this);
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
		AnalyticsTracker.onResume(this);
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
