/*
 * Plots the stations of the line held in BusLineStations.currentLine as markers on a map. onCreate
 * sets up the map, centred on the app's start position, and a popup overlay, then starts the load
 * thread. There runLoad builds one BusStationOverlay item per station and posts 0, or posts 1 when
 * no line is set. On 0, onLoadStatus animates the map to the first station; on 1 it shows a toast.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * 线路地图显示
 * 
 */
public class BusLinesMap extends TitleMapActivity {
	/**
	 * Static, and inflated again on each runLoad that finds a line.
	 */
	public static View popupView = null;
	public MapView mapView = null;
	PopupOverlay popup = null;
	public Drawable icon = null;
	public BusStationOverlay stationOverlay;
	public static TextView titleView = null;
	public static TextView subtitleView = null;
	/**
	 * Static, so every instance starts at the same zoom level.
	 */
	public static int zoomLevel = 15;
	/**
	 * 地图初始化
	 */
	public void initMap() {
		mapView = (MapView) findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);//设置启用内置的缩放控件
		// Converts degrees to the whole microdegrees GeoPoint expects, latitude first.
		GeoPoint p1 = new GeoPoint((int) (AppState.startLatitude * 1E6), (int) (AppState.startLongitude * 1E6));
		mapView.getController().setCenter(p1);// 设置地图中心点
		mapView.getController().setZoom(zoomLevel);// 设置地图zoom级别

		BusLinesMapPopupListener busLinesMapPopupListener = new BusLinesMapPopupListener(this);
		popup = new PopupOverlay(mapView, busLinesMapPopupListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_linesmap); 
		showTitle("线路", false);
		handler = new MessageHandler(this);
		showProgressDialog("加载中");

		initMap();
		startLoadThread();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		b_2.a(this);
		super.onPause();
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

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before the base class tears down the activity.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onLoadStatus() {
		if (handler == null) {
			return ;
		}
		switch (handler.what) {
		case 0: // 成功
			// Centres on the first station that runLoad added to the overlay.
			mapView.getController().animateTo(
					stationOverlay.getItem(0).getPoint());//移动到指定位置
			break;
		case 1:
			CommonUtils.showToast(this, "暂无信息");
			break;
		}
	}

	@Override
	public boolean runLoad() {
		// The marker drawable is loaded and given its bounds only once per instance.
		if (icon == null) {
			icon = getResources().getDrawable(R.drawable.bus_station_marker);
			icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
		}
		// Without a current line no overlay is built, and code 1 leads to the toast.
		if (BusLineStations.currentLine != null) {
			popupView = super.getLayoutInflater().inflate(R.layout.station_popup, null);
			stationOverlay = new BusStationOverlay(this, icon, mapView,
					popupView, popup);
			OverlayItem siteItem;

			// stationNum bounds the loop. The latitude, longitude and name lists are read at the
			// same index k, and each marker's snippet is the line name.
			for (int k = 0; k < BusLineStations.currentLine.stationNum; k++) {
				siteItem = new OverlayItem(new GeoPoint(
						(int) (BusLineStations.currentLine.stationLat.get(k)
								.doubleValue() * 1E6), (int) (BusLineStations.currentLine.stationLon
								.get(k).doubleValue() * 1E6)),// 标注点
						BusLineStations.currentLine.stationName.get(k),// 标注点标题
						BusLineStations.currentLine.name);// 标注点说明文字
				stationOverlay.addItem(siteItem);
			}
			mapView.getOverlays().add(stationOverlay);
			System.out.println("--true");
			mapView.refresh();
			handler.sendEmptyMessage(0);
			return true;
		}
		handler.sendEmptyMessage(1);
		return false;
	}
}
