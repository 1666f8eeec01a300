/*
 * Plans a route between two coordinates passed in the intent and shows it on a map. onCreate reads
 * the route type from the "id" extra, reads the start and end coordinates, and centres the map
 * between them. It also sets up an MKSearch whose results go to SearchResultListener. Each
 * onResume then runs searchRoute, which dispatches on the route type. The search object and the
 * map are destroyed with the activity.
 */
package com.galvotia.cx.trafficjiaxing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.analytics.agent.AnalyticsTracker;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.common.AppState;

public class BMapRoutePlan extends TitleMapActivity {

	/**
	 * Fixed zoom applied in onCreate.
	 */
	public static int zoomLevel = 18;

	// 驾车、换乘和步行
	private int routeType;

	Button drivingButton=null;
	Button transitButton=null;
	Button walkingButton=null;

	MapView mapView=null;

	MKSearch search=null;
	private boolean hasSearched=false;

	private double startLng;
	private double startLat;

	private double endLng;   
	private double endLat ;

	/**
	 * Requires search to have been initialised in onCreate. Because onResume calls it, a route is
	 * requested every time the activity returns to the foreground. Both ends use AppState.city.
	 */
	private void searchRoute()
	{
		MKPlanNode start = new MKPlanNode();
		MKPlanNode end =new MKPlanNode();
		System.out.println( startLng + " " + startLat );
		System.out.println( endLng + " " + endLat );
		//设置起点经纬度
		start.pt = new GeoPoint( (int)(startLat * 1E6),(int)(startLng * 1E6));

		//设置终点经纬度
		end.pt = new GeoPoint( (int)(endLat * 1E6),(int)(endLng * 1E6));


		String startCity = AppState.city;
		String endCity = AppState.city;

		switch (routeType)
		{
			case 1:
			     search.drivingSearch(startCity, start, endCity, end);
				break;
			case 2:
			     search.transitSearch(startCity, start, end);
				break;
			case 4:
			     search.walkingSearch(startCity, start, endCity, end);
				break;
			case 8:  // 地铁用换乘代替
			     search.transitSearch(startCity, start, end);
				break;
			case 16: // 自行车用行走表示
		     search.walkingSearch(startCity, start, endCity, end);
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bmap_route_plan);

		Intent intent = getIntent();
		routeType = intent.getIntExtra("id", 1);

		switch (routeType)
		{
			case 1:
				super.showTitle("驾车导航", false);
				break;
			case 2:
				super.showTitle("换乘导航", false);
				break;
			case 4:
				super.showTitle("步行导航", false);
				break;
			case 8:
				super.showTitle("地铁导航", false);
				break;
			case 16:
				super.showTitle("自行车导航", false);
				break;
		}

		// A value of -1 marks a missing coordinate.
		startLng = intent.getDoubleExtra("startLon", -1);
		startLat = intent.getDoubleExtra("startLat", -1);

		endLng = intent.getDoubleExtra("endLon", -1);
		endLat = intent.getDoubleExtra("endLat", -1);

		
		
		double centerLng;
		double centerLat;
		// When the start is missing (negative), the map centres on the end. Otherwise it centres
		// on the midpoint; for example, longitudes 120.7 and 120.8 give 120.75.
		if ( startLng < 0 || startLat < 0 ){
			centerLng = endLng;
			centerLat = endLat;
		}else{
			centerLng = (startLng + endLng)/2;
			centerLat = (startLat + endLat)/2;
		}

		mapView = (MapView)findViewById(R.id.bmapsView);
		mapView.setBuiltInZoomControls(true);
		GeoPoint center = new GeoPoint((int)(centerLat* 1E6), (int)(centerLng* 1E6));
		mapView.getController().setCenter(center);
		mapView.getController().setZoom( zoomLevel );

		search = new MKSearch();
		
		// Results arrive asynchronously at SearchResultListener, which receives this activity.
		search.init(MyApplication.getInstance().mapManager, new SearchResultListener(BMapRoutePlan.this));
		

		// Shown before the first search, which onResume starts.
		showProgressDialog( "正在获取数据" );
	}

	@Override
	protected void onDestroy() {
		search.destory();
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		System.out.println("onPause");
		AnalyticsTracker.onPause(this);
		// Stops the location service for this action within this package whenever the screen
		// leaves the foreground.
		stopService(new Intent("galvotia.cx.traffic.jiaxing.location").setPackage(getPackageName()));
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
		System.out.println("onResume");
		AnalyticsTracker.onResume(this);
		mapView.onResume();
		searchRoute();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
