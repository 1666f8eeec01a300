/*
 * Shows bus stops around a point passed in the intent on a map. onCreate reads the intent, centres
 * the map and starts the base class's load thread, whose runLoad fetches stops within a distance
 * of 500 into the stations list and posts a result code. On code 0, onLoadStatus builds the bubble
 * popup and marker the first time and redraws every stored stop in one overlay; any other code
 * shows a failure toast.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.b.a.b_2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看站点 位置的map
 */
public class NearByBusstationMap extends TitleMapActivity {

	private double centerLat;

	private double centerLon;
	private String placeName;
	private View popupView = null;
	private MapView mapView = null;
	PopupOverlay mapPopup = null;
	private Drawable markerDrawable;
	private int markerWidth;
	private int markerHeight;

	private boolean mapInitialized;

	/**
	 * Each stop is stored as strings under "longitude", "latitude" and "name"; onLoadStatus parses
	 * the numbers back.
	 */
	private List<HashMap<String, String>> stations = new ArrayList<HashMap<String, String>>();

	/**
	 * 从intent读取数据
	 */
	private void readIntent() {
		Intent i = getIntent();
		// Missing extras fall back to -1, which centres the map at about (-1, -1).
		centerLon = i.getDoubleExtra("lon", -1);
		centerLat = i.getDoubleExtra("lat", -1);
		placeName = i.getStringExtra("name");
	}

	/**
	 * 初始化气泡信息
	 */
	public void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.activity_nearby_map,
				null);

		markerDrawable = this.getResources().getDrawable(
				R.drawable.bus_station_marker);
		markerWidth = markerDrawable.getIntrinsicWidth();
		markerHeight = markerDrawable.getIntrinsicHeight();
		markerDrawable.setBounds(0, 0, markerWidth, markerHeight);
		// Marks the popup and marker as built, so onLoadStatus builds them only once.
		mapInitialized = true;
		NearByPopupListener listener = new NearByPopupListener(this);
		// Uses mapView, so initMap must have run first.
		mapPopup = new PopupOverlay(mapView, listener);
	}

	/**
	 * 初始化地图
	 */
	public void initMap() {
		mapView = (MapView) findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(true);

		GeoPoint center = new GeoPoint((int) (centerLat * 1e6),
				(int) (centerLon * 1e6));
		mapView.getController().setCenter(center);
		mapView.getController().setZoom(18.0f);

	}

	/**
	 * 侦测周边公交站点信息
	 */
	@Override
	public boolean runLoad() {
		// Called by the base class through startLoadThread. It returns true only after every stop has
		// been parsed, and sends -1 on timeout, 1 when none are found, and 0 on success.
		boolean ok = false;
		String nearbySearch = "longitude=" + centerLon + "&latitude="
				+ centerLat + "&distance=500";
		String response = HttpUtil.getWithCodeAndParams("bus/station/nearby/",
				"FindNearbyBusStation", nearbySearch);
		if (response == null) {
			// 超时的处理
			handler.sendEmptyMessage(-1);

		} else {
			try {
				JSONArray data = new JSONObject(response)
						.getJSONArray("StationList");
				int count = data.length();
				if (count == 0) {
					handler.sendEmptyMessage(1);
					ok = false;
					return ok;
				}
				for (int i = 0; i < count; i++) {
					JSONObject object = data.getJSONObject(i);
					HashMap<String, String> stationMap = new HashMap<String, String>();
					// Numbers are stored as their decimal text, e.g. 120.75 becomes "120.75".
					stationMap.put("longitude",
							"" + object.getDouble("Longitude"));
					stationMap.put("latitude",
							"" + object.getDouble("Latitude"));
					stationMap.put("name", "" + object.getString("Name"));
					stations.add(stationMap);
				}
			} catch (Exception e) {
				// A parse error returns false without sending a handler message.
				e.printStackTrace();
				ok = false;
				return ok;
			}
			handler.sendEmptyMessage(0);
			ok = true;
		}
		return ok;
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0:
			if (!mapInitialized) {
				this.initPopup();
			}
			// Old overlays are cleared and any open bubble hidden before the stops are redrawn, so
			// a repeated result does not stack marker layers.
			mapView.getOverlays().clear();
			mapPopup.hidePop();
			BusStationOverlay overlay = new BusStationOverlay(markerDrawable,
					mapView, popupView, mapPopup);
			for (HashMap<String, String> stationMap : stations) {
				double lat = Double.parseDouble(stationMap.get("latitude"));
				double lon = Double.parseDouble(stationMap.get("longitude"));
				String name = stationMap.get("name");
				// Degrees become microdegrees by truncation, e.g. 30.75 gives 30750000.
				GeoPoint point = new GeoPoint((int) (lat * 1e6),
						(int) (lon * 1e6));
				overlay.addItem(new OverlayItem(point, name, ""));
			}
			mapView.getOverlays().add(overlay);
			mapView.refresh();
			break;

		default:
			// Every non-zero code, including -1 for a timeout and 1 for no stops, shows this
			// toast.
			CommonUtils.showToast(this, "线路失败");
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_busstation_map);

		showTitle("周边公交", false);

		handler = new MessageHandler(this);
		readIntent();
		this.initMap();
		startLoadThread();

	}

	@Override
	protected void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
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
