/*
 * Lets the user pick a point on a map for the purpose given in the "info" extra. The map starts
 * centred on AppState's start coordinates at zoom 16. Handler statuses reach onLoadStatus: on
 * status 100 the stored touch pixel is turned into a coordinate and a reverse-geocode search is
 * started, and status 101 is queued 800 ms later to drop a marker there and open its popup. The
 * search and popup objects are built lazily on the first status 100. The static needsRefresh flag
 * lets this page close itself on resume.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public class BusSelectHome extends TitleMapActivity{
	//UI
	EditText addressInput=null;
	private Button confirmButton=null;
	private View popupView=null;
	private TextView popupText=null;
	TextView popupLabel=null;
	MapView mapView = null;
	
	//成员
	String pointInfo;
	int touchX;
	int touchY;
	//点击事件相关
	private int popupWidth;
	private int popupHeight;
	private Drawable markerIcon;
	private PopupWindow popupWindow2;
	private View popupContent;
	private boolean popupShown;
	private final int touchSlop=10;
	long lastTapTime;
	boolean longPressing;
	int tapRadius;
	int tapTolerance;
	int longPressDelay=800;
	//点的经纬度
	double longitude,latitude;
	String address;
	//反向定位
	public static MKSearch searcher = null;
	
	PopupOverlay popupOverlay=null;
	public static boolean needsRefresh=false;
	private TextView hintView;
	
	//初始化查询
	private void initSearch()
	{
		// Each call makes a new MKSearch bound to the application's map manager, with a geocode
		// listener that holds this activity.
		MyApplication app = (MyApplication)this.getApplication();
		searcher=new MKSearch();
		searcher.init(app.mapManager, new SelectHomeGeocodeListener(this));		
	}
	
	//弹出窗口
	public void setupPopup() {
		// Builds the popup views, the marker drawable and the popupOverlay that status 101 hands
		// to LineStopOverlay, so it must run before any status 101 is handled; it also sets
		// popupShown so that onLoadStatus does this only once.
		popupView=getLayoutInflater().inflate(R.layout.pop_bigbox_noimg, null);
		popupText=(TextView) popupView.findViewById(R.id.pop_box_nopic_title);
		popupText.setText("选择该点为"+pointInfo);
		popupLabel=(TextView) popupView.findViewById(R.id.address_select_info);
		
		markerIcon=getResources().getDrawable(R.drawable.popup);
		popupWidth=markerIcon.getIntrinsicWidth();
		popupHeight=markerIcon.getIntrinsicHeight();
		// The bounds match the drawable's intrinsic size, anchored at 0,0, so the marker is drawn
		// at its own size.
		markerIcon.setBounds(0, 0, popupWidth, popupHeight);
		//Popup window creation code
		popupContent=new View(this);
		popupContent.setLayoutParams(new ViewGroup.LayoutParams(popupWidth, popupHeight));
		popupContent.setBackgroundResource(R.drawable.popup);
		popupWindow2= new PopupWindow(popupContent, popupWidth, popupHeight);
		popupWindow2.setAnimationStyle(R.style.PopupAnimation); 
		//popup window animation
		
		popupShown=true;
		
		
		//Add popup overlay
		SelectHomePopupListener listener=new SelectHomePopupListener(this);
		popupOverlay = new PopupOverlay(mapView, listener);

	}
	
	/************************* Handle Map touching *************************/	 
	public void initMap(){
		mapView = (MapView)findViewById(R.id.map_select_home);
		mapView.setBuiltInZoomControls(true);
		// AppState holds degrees, but GeoPoint takes integer millionths of a degree, so a latitude
		// of 30.5 becomes 30500000; the cast drops any further digits.
		GeoPoint point=new GeoPoint((int)(AppState.startLatitude*1E6),(int)(AppState.startLongitude*1E6));
		mapView.getController().setCenter(point);
		mapView.getController().setZoom(16);
		//添加点击事件监听 执行地图事件捕获
		mapView.setOnTouchListener(new SelectHomeTouchListener(this));

	}
	
	@Override
	public void onLoadStatus() {
		// Status 100 must come before 101, because 101 uses markerIcon, popupView and
		// popupOverlay, which only setupPopup creates, and the coordinate that 100 stores.
		switch(handler.what)
		{
			case 100:
				System.out.println("长按事件");
				System.out.println("x = "+touchX+"  y = "+touchY);
				//根据屏幕坐标获取地理坐标
				GeoPoint clickedPoint = mapView.getProjection().fromPixels(touchX, touchY);
				// Dividing by 1e6 turns the integer micro-degrees back into degrees, so 120750000
				// becomes 120.75.
				longitude=clickedPoint.getLongitudeE6()/1e6;
				latitude=clickedPoint.getLatitudeE6()/1e6;
				System.out.println("lon = "+longitude+" lat = "+latitude);
				// popupShown stays false only until the first setupPopup, so the search and popup
				// are created once per activity.
				if (!popupShown) {
					initSearch();
					setupPopup();								
				}
				//清除标志点
				mapView.getOverlays().clear();
				popupOverlay.hidePop();
				searcher.reverseGeocode(clickedPoint);
				handler.sendEmptyMessageDelayed(101, 800L);
				break;
				
			case 101:
				// onTap(0) opens the popup for the single item just added at index 0, after the
				// map has been refreshed with it.
				LineStopOverlay stopOverlay = new LineStopOverlay(markerIcon, mapView, popupView, popupOverlay);
				stopOverlay.addItem(new OverlayItem(new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6)), "选择该点为"+pointInfo, ""));
				mapView.getOverlays().add(stopOverlay);
				mapView.refresh();
				stopOverlay.onTap(0);
				break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//加载布局
		this.setContentView(R.layout.bus_select_home);
		showTitle("地图选址",false);
		handler = new MessageHandler(this);
		
		//读取提示信息
		Intent intent=this.getIntent();
		pointInfo=intent.getStringExtra("info");
		hintView=(TextView) findViewById(R.id.ihome_hint_label);
		hintView.setText("长按地图2秒选择"+pointInfo+"的位置");
		// needsRefresh is static, so a true value left behind by an earlier instance is cleared
		// here; otherwise onResume would close this page at once.
		needsRefresh=false;
		
		addressInput=(EditText) findViewById(R.id.bushome_address_input);
		confirmButton=(Button) findViewById(R.id.bushome_address_confirm);
		confirmButton.setOnClickListener(new SelectHomeSearchClickListener(this));
		
		//初始化地图
		initMap();
	}
	 
	@Override
	protected void onDestroy() {
		// Pending 101 and 102 messages are removed before mapView is destroyed, because 101 would
		// otherwise add an overlay to it.
		handler.removeMessages(101);
		handler.removeMessages(102);
		mapView.destroy();
		// searcher is null until initSearch has run.
		if (searcher!=null) {
			searcher.destory();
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
		if (needsRefresh){
			refresh();
		}	
		super.onResume();
	}
	// 地址列表中选定的点已保存，关闭选址页面
	void refresh() {
		needsRefresh=false;
		finishWithAnimation();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
