/*
 * Lets the user pick a start or end point by long-pressing the map. Touches go to
 * MapTouchListener, and the handler messages are processed in onLoadStatus. Message 100 converts
 * touchX and touchY to coordinates, sets up the search and popup on first use, clears the old
 * overlays and requests a reverse geocode. It then queues message 101, which places a marker and
 * opens its popup; 102 does nothing. Confirming the popup goes through
 * ConfirmAddressClickListener.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;

public class BMapSelectAddressActivity extends TitleMapActivity {
	private TextView hintView;
	/**
	 * Static, so one instance is shared across screens. It is created only on the first long
	 * press, which is why onDestroy checks it for null.
	 */
	public static MKSearch search = null;
	private String pointLabel;
	private int iconWidth;
	private int iconHeight;
	private Drawable icon;
	/**
	 * Stays false until the first long press runs initSearch and initPopup.
	 */
	private boolean popupReady;
	private View popupView = null;
	private TextView popupTitle = null;
	TextView popupAddress = null;
	MapView mapView = null;
	PopupOverlay popupOverlay ;
	int touchX;
	int touchY;
	private final int touchSlop = 10;
    String address;
    double longitude;
    double latitude;
    boolean isStartPoint;

    int pressCount;
    int pressLimit;
    long lastTouchTime;
    boolean longPressed;

	int longPressDelay = 800;  //长按时间延迟

	/**
	 * Reverse-geocode results are delivered to AddressSearchListener, which receives this
	 * activity.
	 */
	private void  initSearch(){
		MyApplication app = (MyApplication)this.getApplication();
		search = new MKSearch();
		search.init( app.mapManager, new AddressSearchListener(BMapSelectAddressActivity.this) );
	}
	
	/**
	 * Must run after initMap, because the popup overlay is bound to mapView.
	 */
	public void initPopup(){
		popupView = this.getLayoutInflater().inflate( R.layout.pop_info3, null );
		popupTitle = (TextView)popupView.findViewById(R.id.pop_info_title);
		popupTitle.setText("选择该点为" + pointLabel);
		popupAddress = (TextView)popupView.findViewById(R.id.pop_info_snippet);
		popupView.setVisibility(View.GONE);
		popupView.setOnClickListener( new ConfirmAddressClickListener( this ) );
		PopupConfirmListener listener = new PopupConfirmListener( this );
		popupOverlay = new PopupOverlay( mapView, listener );
		// isStartPoint is true only when the "info" label is exactly 起点.
		isStartPoint = pointLabel.equals( "起点" );
		icon = getResources().getDrawable( R.drawable.ic_map_me );
		iconWidth = icon.getIntrinsicWidth();
		iconHeight = icon.getIntrinsicHeight();
		// Bounds equal the intrinsic size, so the marker draws at its natural size.
		icon.setBounds(0, 0, iconWidth, iconHeight);
		popupReady = true;
	}
	
	public void initMap(){
		mapView = (MapView)findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(true);
		// GeoPoint takes latitude first, in micro-degrees.
		GeoPoint center = new GeoPoint((int)(AppState.startLatitude* 1E6), (int)(AppState.startLongitude* 1E6));
		mapView.getController().setCenter(center);
		mapView.getController().setZoom( 16.0f );
		mapView.setOnTouchListener(new MapTouchListener(BMapSelectAddressActivity.this));
	}


	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 100:
			System.out.println("长按事件");
			System.out.println("x = " + touchX + "  y = " + touchY);
			// fromPixels maps the touch point to micro-degrees, which are then divided by 1e6 to
			// give degrees; for example, 30750000 becomes 30.75.
			GeoPoint gp = mapView.getProjection().fromPixels(touchX, touchY);
			longitude = gp.getLongitudeE6()/1e6;
			latitude = gp.getLatitudeE6()/1e6;
			System.out.println("lon = " + longitude +" lat = " + latitude);
			if ( !popupReady ){
				initSearch();
				initPopup();
			}
			
			// Removes the previous marker and hides its popup, so only one pick is shown at a
			// time.
			mapView.getOverlays().clear();
			popupOverlay.hidePop();
			search.reverseGeocode(gp);
			// Message 101 follows 800 ms after the reverse-geocode request has been sent.
			handler.sendEmptyMessageDelayed(101, 800);
			break;
		case 101:
			endPopupView overlay = new endPopupView(icon, mapView, popupView, popupOverlay);
			OverlayItem overlayItem = new OverlayItem(new GeoPoint( (int)(latitude*1E6), (int)(longitude*1E6) ),  "选择该点为" + pointLabel, "");
			overlay.addItem(overlayItem);
			mapView.getOverlays().add(overlay);
			mapView.refresh();
			// Tapping item 0 from code opens the popup straight away.
			overlay.onTap( 0 );
			handler.sendEmptyMessageDelayed(102, 100);
			break;
		case 102:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmap_select_address);
		super.showTitle("地图选址", false);
		handler = new MessageHandler( BMapSelectAddressActivity.this );

		Intent intent = super.getIntent();
		pointLabel = intent.getStringExtra("info");
		
		hintView = (TextView) findViewById( R.id.address_hint_view );
		hintView.setText( "长按地图2秒选择地点为" + pointLabel );
		
		// Resets BusActivity's flags for map-picked start and end before a new pick is made.
		BusActivity.startFromMap = false;
		BusActivity.endFromMap = false;

		initMap();
	}

	@Override
	protected void onDestroy() {
		// Pending delayed messages are removed so they cannot act on the destroyed map.
		handler.removeMessages( 101 );
		handler.removeMessages( 102 );
		mapView.destroy();
		if (search != null){
			 search.destory();
			 Log.i("TAG", "destroy");
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		mapView.onPause();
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
