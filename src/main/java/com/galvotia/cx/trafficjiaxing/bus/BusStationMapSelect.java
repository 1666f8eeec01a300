/*
 * Map screen on which the user picks a place by long-pressing the map. A press reported as status
 * 100 carries touchX and touchY. onLoadStatus turns these pixels into degrees and creates the
 * search and popup on the first press. It then clears old markers, starts a reverse geocode and
 * schedules message 101 for 800 ms later. Message 101 draws one marker at the chosen point and
 * taps it. Case 100 must run before 101, because 101 reads the latitude and longitude that 100
 * stores.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.data.BusNearbyStationList;

public class BusStationMapSelect extends TitleMapActivity {

	public static boolean mapReady = false;
	private EditText nameEdit = null;
	private ImageView iconView = null;
	private View popupLayout = null;
	private TextView popupTitle = null;
	private TextView hintView;
	
	long lastTime;
	boolean touchFlag;
	/**
	 * Screen pixel position of the press, which case 100 converts with the map projection.
	 */
	int touchX, touchY;
	/**
	 * Degrees, written by case 100 and read by case 101 to place the marker.
	 */
	double longitude, latitude;
	String pointName;
	
	private final int tapTolerance = 10;
	MapView mapView = null;
	TextView popupInfo = null;

	/**
	 * Static, so one search object is shared by every instance of this screen. It stays null until
	 * the first long press calls initSearch.
	 */
	public static MKSearch search = null;
	/**
	 * Guards the one-time call to initSearch and showPopup in case 100.
	 */
	private boolean popupReady = false;
	private BusNearbyStationList nearbyList = null;
	private String selectedName = null;

	int markerOffsetX, markerOffsetY;
	private PopupWindow popupWindow3;
	private int popupWidth;
	private int popupHeight;
	private Drawable popupMarker;
	private View popupView;

	/**
	 * Milliseconds a press must be held to count as a long press (read by LongPressThread); the
	 * marker delay below is written as the literal 800.
	 */
	int delay = 800;
	
	PopupOverlay popupOverlay = null;
	
	/**
	 * 初始化搜索模块
	 */
	private void initSearch() {
		MyApplication app = (MyApplication) this.getApplication();
		search = new MKSearch();
		// Reverse-geocode results from case 100 are delivered to MapAddressSearchListener, built
		// with this activity.
		search.init(app.mapManager, new MapAddressSearchListener(this));
	}

	/**
	 * Inflates the popup content once and sizes the marker drawable to its intrinsic size. It also
	 * builds a PopupWindow around a plain view that uses the same marker image. Last, it creates
	 * the PopupOverlay that case 100 hides and case 101 passes to the marker overlay.
	 */
	public void showPopup() {

		// 初始化弹出窗口界面
		popupLayout = this.getLayoutInflater().inflate(
				R.layout.bus_station_popup, null);

		popupTitle = (TextView) popupLayout.findViewById(R.id.name_list);
		popupTitle.setText("查询附近的站点 ");

		popupInfo = (TextView) popupLayout.findViewById(R.id.popinfo_view);

		// 使用Overlay的标记
		popupMarker = this.getResources().getDrawable(R.drawable.poi_marker_pressed);
		popupWidth = popupMarker.getIntrinsicWidth();
		popupHeight = popupMarker.getIntrinsicHeight();
		// Without bounds the drawable has an empty area, so the overlay marker would not appear.
		popupMarker.setBounds(0, 0, popupWidth, popupHeight);

		// 使用PopupWindows的标记
        popupView = new View(this);
        popupView.setLayoutParams(new ViewGroup.LayoutParams(popupWidth, popupHeight));
        popupView.setBackgroundResource(R.drawable.poi_marker_pressed);
        // 控制 pop 窗口的长和宽
        popupWindow3 = new PopupWindow(popupView, popupWidth, popupHeight);
        // 设置 pop 窗口打开时的背景转场动画
        popupWindow3.setAnimationStyle(R.style.popupBgAnimation);

		popupReady = true;

		MapPopupClickListener listener = new MapPopupClickListener(this);
		popupOverlay = new PopupOverlay(mapView, listener);
	}
	
	public void initMap() {

		mapView = (MapView) findViewById(R.id.busMap);

		mapView.setBuiltInZoomControls(true);

		// GeoPoint takes latitude first in micro-degrees, as in message 101.
		GeoPoint point = new GeoPoint((int) (AppState.startLatitude * 1E6),
				(int) (AppState.startLongitude * 1E6));
		mapView.getController().setCenter(point);
		// Starts at zoom 16, centred on the start position in AppState.
		mapView.getController().setZoom(16);

		// Long presses reach onLoadStatus through this touch listener.
		mapView.setOnTouchListener(new MapTouchListener(this));
	}
	
	public BusStationMapSelect() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.busline_map_select);
		
		showTitle("地图选址",false);
		
		handler = new MessageHandler(this);

		hintView = (TextView) findViewById(R.id.map_select_hint);
		hintView.setText("长按地图2秒选择站点的位置");
		
		mapReady = false;

		this.initMap();

	}

	@Override
	protected void onDestroy() {

		// Cancels the delayed 101 posted by case 100. Otherwise it could run after mapView is
		// destroyed below.
		handler.removeMessages(101);
		handler.removeMessages(102);
		
		mapView.destroy();
		if (search != null) {
			search.destory();
		}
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

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 100:
			System.out.println("长按事件");
			System.out.println("x = " + touchX + "  y = " + touchY);
			// fromPixels returns micro-degrees. Dividing by one million gives degrees, for example
			// 30500000 becomes 30.5.
			GeoPoint gPoint = mapView.getProjection().fromPixels(touchX, touchY);
			longitude = gPoint.getLongitudeE6() / 1000000.0;
			latitude = gPoint.getLatitudeE6() / 1000000.0;
			System.out.println("lon = " + longitude + " lat = " + latitude);

			if (!popupReady) {
				initSearch();
				showPopup();
			}
			
			// Clears the previous marker and popup, so only the latest choice is shown.
			mapView.getOverlays().clear();
			popupOverlay.hidePop();
			
			search.reverseGeocode(gPoint);
			
			// The marker is drawn 800 ms later through message 101 rather than immediately.
			handler.sendEmptyMessageDelayed(101, 800L);
			
			break;
		case 101:
			BusStopOverlay busNearByOverlay = new BusStopOverlay(popupMarker, mapView, popupLayout,popupOverlay);
			// Converts degrees back to micro-degrees, latitude first. For example, 30.5 becomes
			// 30500000.
			busNearByOverlay.addItem(new OverlayItem(new GeoPoint(
					(int) (latitude * 1E6), (int) (longitude * 1E6)),
					"查询此位置周边站点", ""));
			mapView.getOverlays().add(busNearByOverlay);
			mapView.refresh();
			
			// Taps the only item, which is at index 0, so no real tap is needed to show it.
			busNearByOverlay.onTap(0);
			break;
		}
	}
		

}
