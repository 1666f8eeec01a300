/*
 * Draws every station of one bus line, in one direction, as markers on a map. onCreate reads the
 * intent, centres the map on the start coordinates and starts the load thread. runLoad fetches the
 * line details for lineId and direction and stores each station's coordinates and name as strings
 * in stationMaps. On status 0, onLoadStatus builds a StationOverlay from those entries and gives
 * the first and last stations their own icons. Any other status shows a failure toast. readIntent
 * must run before initMap and startLoadThread, because both read the fields it sets.
 */
package com.galvotia.cx.trafficjiaxing.bus;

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

public class BusTransferBusMap extends TitleMapActivity {
	private int markerWidth;
	private int markerHeight;
	private Drawable markerDrawable;
	private boolean popupReady;
	private String endName;
	private String startName;
	private double endLon;
	private double startLon;
	private double endLat;
	private double startLat;
	private int lineId;
	private int lineType;
	private int startStationId;
	private int endStationId;
	private int direction;
	private View popupView = null;
	private MapView mapView = null;
	PopupOverlay popupOverlay = null;
	/**
	 * Filled by runLoad on the load thread and read by onLoadStatus after status 0. Each entry
	 * holds the keys longitude, latitude and name.
	 */
	private List<HashMap<String, String>> stationMaps = new ArrayList<HashMap<String, String>>();
	private void readIntent() {

		Intent intent = getIntent();
		
		// Each missing extra falls back to -1. A direction of -1 later selects DownList.
		this.startLon = intent.getDoubleExtra("startLon", -1.0);
		this.startLat = intent.getDoubleExtra("startLat", -1.0);
		this.endLon = intent.getDoubleExtra("endLon", -1.0);
		this.endLat = intent.getDoubleExtra("endLat", -1.0);
		this.startStationId = intent.getIntExtra("startStationId", -1);
		this.endStationId = intent.getIntExtra("endStationId",-1);
		this.direction = intent.getIntExtra("direct", -1);
		this.lineId = intent.getIntExtra("lineId",-1);
		this.lineType = intent.getIntExtra("lineType",-1);
		this.startName = intent.getStringExtra("startName");
		this.endName = intent.getStringExtra("endName");

	}
	/**
	 * Inflates the kankan popup layout and sizes the bus_trans marker to its intrinsic size. It
	 * then creates the PopupOverlay that StationOverlay uses.
	 */
	public void initPopup() {
		// 初始化弹出窗口界面
		this.popupView = getLayoutInflater().inflate(R.layout.kankan,
				null);
		markerDrawable = this.getResources().getDrawable(
				R.drawable.bus_trans);
		markerWidth = markerDrawable.getIntrinsicWidth();
		markerHeight = markerDrawable.getIntrinsicHeight();
		markerDrawable.setBounds(0, 0, markerWidth,
				markerHeight);

		
		popupReady = true;

		BusTransferBusMapPopupListener listener = new BusTransferBusMapPopupListener(this);
		popupOverlay = new PopupOverlay(mapView, listener);
	}
	
	public void initMap() {

		mapView = (MapView) findViewById(R.id.busMap);

		mapView.setBuiltInZoomControls(true);

		// Centres on the start coordinates in micro-degrees, for example 30.5 becomes 30500000.
		// Missing extras give -1000000 for both values.
		GeoPoint point = new GeoPoint((int) (startLat * 1E6),
				(int) (startLon * 1E6));
		mapView.getController().setCenter(point);
		// Zoom 12 keeps more of the line in view than a street-level zoom would.
		mapView.getController().setZoom(12);

		
	}
	@Override
	public void onLoadStatus() {
		try
		{
			switch (handler.what) {
			case 0:
				// The popup and marker are created once, on the first successful load.
				if(!popupReady){
					initPopup();
				}
				
				// Clears any earlier overlay and popup before the line is drawn again.
				mapView.getOverlays().clear();
				popupOverlay.hidePop();
				
				StationOverlay overlay = new StationOverlay(
						this.markerDrawable, this.mapView, this.popupView,
						this.popupOverlay);

				// Coordinates were stored as strings by runLoad and are parsed back here; a
				// bad value ends the whole draw in the catch below.
				for(HashMap<String, String> map:stationMaps)
				{	
					double lat = Double.parseDouble(map.get("latitude"));
					double lon = Double.parseDouble(map.get("longitude"));
					String name = map.get("name");
					
					GeoPoint point = new GeoPoint((int)(lat*1E6),(int)(lon*1E6));
					overlay.addItem(new OverlayItem(point, name,""));
				}
				
				// bus_first replaces the default marker on the first station only.
				Drawable drawable = this.getResources().getDrawable(R.drawable.bus_first);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				// Relies on at least one station being present; runLoad reports an empty list
				// as 1, so case 0 never sees one.
				overlay.getItem(0).setMarker(drawable);
				
				drawable = this.getResources().getDrawable(R.drawable.bus_last);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				// The last station gets bus_last. With a single station both calls hit item 0, so
				// bus_last wins.
				overlay.getItem(overlay.size()-1).setMarker(drawable);
				
				mapView.getOverlays().add(overlay);
				mapView.refresh();
				
				break;
			// Covers every other status, such as -1 for no response or 1 for an empty list.
			default:
				CommonUtils.showToast(this, "线路失败");
			}
		}
		catch(Exception e)
		{
			// Any failure while drawing is only logged, so the map may be left cleared with no
			// markers.
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean runLoad() {
		// For lineId 12 and direction 1 the path is bus/line/12/1/.
		String str = HttpUtil.getWithCodeAndParams("bus/line/"+lineId+"/"+direction+"/",
				"GetBusLine", "&linedetails=true");

		if (str == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try
			{
				JSONObject jsonObject = new JSONObject(str);
				
				JSONArray stations;
				// 按方向取站点列表
				if(direction == 1)
				{
					// Direction 1 reads UpList. Every other value, including the -1 default, reads
					// DownList.
					stations = jsonObject.getJSONArray("UpList");
				}
				else
				{
					stations = jsonObject.getJSONArray("DownList");
				}
				
				int len = stations.length();
				if (len == 0) {
					handler.sendEmptyMessage(1);
					return false;
				}
				
				for (int i = 0; i < len; i++) {
					JSONObject station = stations.getJSONObject(i);
					HashMap<String, String> map = new HashMap<String, String>();
					
					// The doubles are stored as strings here and parsed back with
					// Double.parseDouble in onLoadStatus.
					map.put("longitude", ""+station.getDouble("Longitude"));
					map.put("latitude", ""+station.getDouble("Latitude"));
					map.put("name", ""+station.getString("StationName"));
					stationMaps.add(map);
				}
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return false;
			}
			// Status 0 is sent only after every station has been added to stationMaps.
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
			return true;
		}

		return false;
	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.busline_map);
		
		showTitle("换乘方案",false);
		
		// handler is created before startLoadThread, because runLoad reports through it.
		handler = new MessageHandler(this);
		
		readIntent();
		initMap();
		startLoadThread();
		
	}
	@Override
	protected void onDestroy() {
		// Releases the map view before the superclass teardown.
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
