/*
 * Shows bike rental stations and an optional center point on a Baidu map, with a route button for
 * the chosen station. Callers fill the static fields before launching it: setCenter and setZoom
 * for the center, and setStationMarkers for the parallel per-station lists. onCreate centers the
 * map and falls back to the current position from AppState when no valid center is set. It then
 * loads one drawable for each marker icon in use and adds the center and station overlays.
 * onDestroy resets the static state, so the data must be set again before each launch.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay;

import java.util.ArrayList;
import java.util.List;

//自行车租赁地图客户端控制类
public class BikeBMapActivity extends TitleMapActivity implements View.OnClickListener {
	
	/**
	 * resetState sets this to 1 and setStationData copies its mode argument here;
	 * addStationMarkers adds station items only when it is 1.
	 */
	public static int displayMode;				//地图上当前的显示模式

	/**
	 * Set in onCreate from longitudes.size(); it bounds both loops in addStationMarkers.
	 */
	public static int itemCount = 0;   //标志点总数
	public static ItemOverlay singleOverlay;            //地图绘图层
	
	public static double centerLongitude = 0;        //地图中心点经纬度
	public static double centerLatitude = 0;
	public static int centerStationId;         //中心点ID
	public static int centerIndex;				//中心点索引
	public static int iconIndex = 0;				//中心点Marker图标索引
	public static View popupView = null;           //弹出层视图
	public static TextView popupNameView = null;    //简要信息名称
	public static TextView popupAddressView = null; //简要信息地址
	public static MapView mapView = null;          // .以下一系列static修饰变量为地图服务提供数据
	
	public static int zoomLevel = 15;            //地图缩放级别
	public static String centerName = null;       //地图中心点名称
	public static String centerAddress = null;    //中心点地址
	public static Drawable centerDrawable = null; //中心点图标
	public static boolean hasCenter = false; 	  //是否有中心点
	public static ItemizedOverlay<OverlayItem> stationOverlay = null; //站点选择绘图层
	
	/**
	 * longitudes, latitudes, names and addresses are parallel lists: index i of each describes the
	 * same station, and onCreate compares only the sizes of the first two.
	 */
	public static List<Double> longitudes= null;       //站点经度位置
	public static List<Double> latitudes = null;       //站点纬度位置
	public static List<String> names = null;           //站点名称
	public static List<Integer> stationIds = null; 	   //站点ID
	public static List<String> addresses = null;       //站点地址
	public static List<String> phones = null;          //联系电话
	public static List<String> serviceTimes = null;    //服务时间
	public static List<Integer> counts = null;         //停车容量
	public static List<String> tags = null;            //简要标注
	/**
	 * One icon index per station, each an index into markerIcons.
	 */
	public static List<Integer> markerTypes = null;    //图标索引
	public static List<Integer> typeIds = null;        //站点类别
	public static List<Integer> typeCodes = null;      //分类标识
	/**
	 * onCreate fills this with exactly one entry per markerIcons slot, holding the sized drawable
	 * or null when no station uses that icon, so markerTypes values index it directly.
	 */
	public static List<Drawable> markerDrawables = null; //标注副本
	
	public static boolean hasStationPoints = false;    //是否设置了站点数据
	
	/**
	 * Icon indices from setCenter and setStationMarkers point into this array, so valid indices
	 * are 0 to 3.
	 */
	public static final int[] markerIcons = new int[] { 
		  R.drawable.a13_cu,  //0
		  R.drawable.a10_cu,  //1
		  R.drawable.a9_cu,    //2
		  R.drawable.a8_cu,    //3
     };          //图标数组
	
	LinearLayout bottomLayout;  //底层布局
	
	TextView nameView;     //名称
	TextView addressView;  //地址
	TextView phoneView;    //联系电话
	TextView distanceView; //直线距离
	TextView timeView;     //服务时间
	
	Button routeButton;        //路线规划按钮
	
	String stationTitle;
	String stationAddress;   //地址
	String stationPhone;     //电话
	String stationInfo;      //距离信息
	String stationServiceTime; //时间
	
	double pointLatitude;				//当前位置的经纬度
	double pointLongitude;
	
	int pointWidth;
	int pointHeight;
	
	int pointColumn;     //当前站点的水平位置
	int pointRow;        //当前站点垂直位置
	
	PopupOverlay popupOverlay = null;
	
	
	private ArrayList<OverlayItem> overlayItems = null; //站点被选Item层
	/**
	 * Index into the station lists that onClick uses as the route end point.
	 */
	int selectedIndex;    //当前所选中的站点下标
	


	//自行车信息重置为默认状态
	public static void resetState()
	{
		// The station lists and icon types are dropped, so setStationMarkers must run again before
		// onCreate will draw stations.
		hasStationPoints = false;
		displayMode = 1;
		if(markerDrawables != null)
			markerDrawables.clear();
		longitudes= null;
		latitudes = null;
		names = null;
		markerTypes = null;
		tags = null;
		counts = null;
		addresses = null;
		phones = null;
		serviceTimes = null;
	}
	
	//设置地图中心点方法
		public static void setCenter(double longitude,double latitude,String name,int id,String address,int iconIndex,int centerIndex) {
			centerLongitude = longitude;   //中心点经度
			centerLatitude = latitude;     //中心维度

			// A null or empty name is stored as null; the address below follows the same rule.
			if(name == null || name.equals(""))
				centerName = null;
			else
				centerName = name;         //中心点名称
			
			centerStationId = id;           //中心点ID
			
			if(address == null || address.equals(""))
				centerAddress = null;
			else
				centerAddress = address;    //中心点地址
			// The class name is needed because these parameters hide the static fields of the same
			// names.
			BikeBMapActivity.iconIndex = iconIndex;
			BikeBMapActivity.centerIndex = centerIndex;
			hasCenter = true;
		}
		
		//设置地图缩放级别
		public static void setZoom(int zoom)
		{
			zoomLevel = zoom;
		}
		
		//设置站点数据
		private static void setStationData(List<Double> longitudes,
				List<Double> latitudes, List<String> names,
				List<Integer> stationIds,
				List<String> addresses, List<String> tags,
				List<Integer> counts,
				List<String> phones, List<String> serviceTimes, List<Integer> typeIds, List<Integer> typeCodes, int mode) {
			// The lists are stored by reference, so later changes by the caller are seen by
			// onCreate and addStationMarkers.
			hasStationPoints = true;
			displayMode = mode;
			// The list is emptied here and refilled per icon in onCreate, so entries from an
			// earlier launch never shift the icon slots.
			if(markerDrawables == null)
				markerDrawables = new ArrayList<Drawable>();
			else 
				markerDrawables.clear();
			BikeBMapActivity.longitudes = longitudes;
			BikeBMapActivity.latitudes = latitudes;
			BikeBMapActivity.names = names;
			BikeBMapActivity.stationIds = stationIds;
			BikeBMapActivity.addresses = addresses;
			BikeBMapActivity.tags = tags;
			BikeBMapActivity.counts = counts;
			BikeBMapActivity.phones = phones;
			BikeBMapActivity.serviceTimes = serviceTimes;
			BikeBMapActivity.typeIds = typeIds;
			BikeBMapActivity.typeCodes = typeCodes;
			
		}
		
		//设置站点数据，所有站点使用同一图标索引
		public static void setStationMarkers(List<Double> longitudes,
				List<Double> latitudes, List<String> names,
				List<Integer> stationIds,
				List<String> addresses, List<String> tags, 
				List<Integer> counts,
				List<String> phones, List<String> serviceTimes, List<Integer> typeIds, List<Integer> typeCodes, int markerIconIndex, int mode) 
		{
			// Every station gets the same icon: with 3 stations and markerIconIndex 2, markerTypes
			// becomes [2, 2, 2]. longitudes must not be null, because its size sets the count.
			setStationData(longitudes, latitudes, names, stationIds, addresses, tags, counts, phones, serviceTimes, typeIds, typeCodes, mode);
			if(markerTypes == null)
				markerTypes = new ArrayList<Integer>();
			else
				markerTypes.clear();
			int count = longitudes.size();
			for(int i = 0; i < count; i ++)
			{
				markerTypes.add(markerIconIndex);
			}
		}
				
		//清除地图中心点
		public static void clearCenter()
		{
			// Restores the values that make onCreate fall back to the current position.
			hasCenter = false;
			centerLongitude = 0;
			centerLatitude = 0;
			centerName = null;
			centerAddress = null;
			iconIndex = 0;
			centerDrawable = null;
		}
				
		//地图上添加中心点标注
		public void addCenterMarker()
		{
			// The center gets its own overlay built from centerDrawable, which onCreate loads
			// before calling this.
			singleOverlay = new ItemOverlay(centerDrawable, mapView, popupView, popupOverlay);
			// Degrees are scaled to integer microdegrees: latitude 30.75 becomes 30750000, and the
			// cast drops any digits past the sixth decimal.
			OverlayItem item = new OverlayItem(new GeoPoint((int) (centerLatitude * 1e6),
					(int) (centerLongitude * 1e6)), centerName, centerAddress);
			singleOverlay.addItem(item);
			mapView.getOverlays().add(singleOverlay);
			mapView.refresh();
		}
		
		//地图上添加站点标注
		public void addStationMarkers()
		{
			Drawable icon = null; 
			int j = 0;
			// After this loop j is itemCount - 1 when displayMode is 1 and stays 0 otherwise. That
			// station's icon type picks the single drawable the whole overlay uses.
			for(int i = 0; i < itemCount; i ++)
			{
				if(displayMode == 1)
					j = i;
			}
			icon = markerDrawables.get(markerTypes.get(j));
			// BikeMapOverlay receives this activity together with the shared popupView and
			// popupOverlay.
			stationOverlay = new BikeMapOverlay(this, icon, mapView, popupView, popupOverlay); //添加站点选择层
			OverlayItem item;       //地图绘图层标注Item对象
			for (int i = 0; i < itemCount; i++) {  //将站点设置到地图上
				if(displayMode == 1)
				{
					item = new OverlayItem(new GeoPoint((int) (latitudes.get(i) * 1e6),
							(int) (longitudes.get(i) * 1e6)), names.get(i), addresses.get(i));

					stationOverlay.addItem(item);
				}
			}
			mapView.getOverlays().add(stationOverlay);
			mapView.refresh();
		}


    @Override
    public void onClick(View v) {
    	Intent intent;
    	switch(v.getId())
    	{
    	//步行路线规划
    	case R.id.ksar_route_search5:
    		
    		// The route runs from the current position in AppState to the station at
    		// selectedIndex, so that index must lie within longitudes and latitudes.
    		intent = new Intent(BikeBMapActivity.this, BMapRoutePlan.class);
			intent.putExtra("startLon", AppState.startLongitude);
			intent.putExtra("startLat", AppState.startLatitude);
			intent.putExtra("endLon", longitudes.get(selectedIndex));
			intent.putExtra("endLat", latitudes.get(selectedIndex));
			intent.putExtra("id", 4);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
    		break;
    	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.root_bike_bmap_view);
        showTitle("附近站点", false);
        bottomLayout = (LinearLayout)findViewById(R.id.ksar_bottom_layout5);
        nameView = (TextView)findViewById(R.id.ksar_route_name5);
        addressView = (TextView)findViewById(R.id.ksar_route_address5);
        phoneView = (TextView)findViewById(R.id.ksar_route_phone5);
        distanceView = (TextView)findViewById(R.id.ksar_route_distance5);
        timeView = (TextView)findViewById(R.id.ksar_route_time5);
        
        routeButton = (Button)findViewById(R.id.ksar_route_search5);
        routeButton.setOnClickListener(this);
		
		// Without a center, the current position stands in, and the validity check below still
		// applies to it.
		if (!hasCenter) {
               CommonUtils.showToast(this, "未设置中心点，默认为当前位置！");
			  centerLongitude = AppState.startLongitude;
			  centerLatitude = AppState.startLatitude;
		}

		// Coordinates of zero or below count as invalid. If the current position is also invalid,
		// the activity is finished.
		if (centerLongitude <= 0 || centerLatitude <= 0) {
			if (AppState.startLongitude <= 0 || AppState.startLatitude <= 0) {
				CommonUtils.showToast(this, "当前位置无效，地图启动失败！");
				finish();
			} else {
				centerLongitude = AppState.startLongitude;
				centerLatitude = AppState.startLatitude;
			}
		}

    	//地图相关初始化
    		mapView = (MapView) findViewById(R.id.mymapview);
    		mapView.setBuiltInZoomControls(true);  //设置启用内置的缩放控件
    		GeoPoint point = new GeoPoint((int) (centerLatitude * 1e6),
    				(int) (centerLongitude * 1e6));     //用给定的经纬度构造一个GeoPoint，单位是微度(度 * 1e6)
    		mapView.getController().setCenter(point);   //设置地图中心点
    		mapView.getController().setZoom(zoomLevel);     //设置地图zoom级别
    		
    		//创建 弹出泡泡图层
    		if (hasCenter || hasStationPoints) {
    			   System.out.println("hasInitCenter : " + hasCenter + "   hasInitPoint : " + hasStationPoints);
    			   popupView = this.getLayoutInflater().inflate(R.layout.station_popup_view,
    					null);
    			BikeMapPopupListener listener = new BikeMapPopupListener(this);
    			popupOverlay = new PopupOverlay(mapView, listener);
    			
    		}
    		
    		// Clearing first leaves only the overlays added below on the map.
    		mapView.getOverlays().clear();

    			if(hasCenter)
    			{
    				// iconIndex must be 0 to 3 to index markerIcons. setBounds gives the drawable
    				// its natural size, and a Drawable needs bounds before it can draw.
    				centerDrawable = getResources().getDrawable(markerIcons[iconIndex]);
    		        centerDrawable.setBounds(0, 0, centerDrawable.getIntrinsicWidth(), centerDrawable.getIntrinsicHeight());
    		        addCenterMarker();
    			}
    			
    			if(hasStationPoints)
    			{	
    				// Station drawing stops here if the coordinate lists are missing, empty or of
    				// different lengths.
    				if(longitudes == null ||latitudes == null)
    					return;
    		    	itemCount = longitudes.size();
    		    	if(itemCount <= 0 || itemCount != latitudes.size())
    		    		return;
    		    	int length = markerIcons.length;
    		    	int size = 0;
    		    	// Builds markerDrawables slot by slot. If markerTypes is [2, 2], slots 0, 1
    		    	// and 3 hold null and slot 2 holds the drawable for the third icon.
    		    	for(int i = 0; i < length; i ++)
    		    	{
    		    		size = markerTypes.size();
    		    		boolean hasIndex = false;
    		    		for(int loop = 0; loop < size; loop ++)
    		    		{
    		    			if(markerTypes.get(loop) == i)
    		    			{
    		    				hasIndex = true;
    		    				break;
    		    			}
    		    		}
    		    		if(hasIndex)
    		    		{
    		    			Drawable drawable = getResources().getDrawable(markerIcons[i]);
    		    			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    		    			markerDrawables.add(drawable);
    		    		}
    		    		else
    		    			markerDrawables.add(null);	
    		    	}
    		    	System.out.println();
    		    	addStationMarkers();
    			}
    		
    }

    @Override
    protected void onDestroy() {
      // Static state is cleared first, so the next launch starts without this screen's center or
      // stations.
      resetState();
      clearCenter();
      
      super.onDestroy();
      // 应用的最后一个Activity关闭时应释放地图资源
      mapView.destroy();
      // The static view references are dropped so they stop pointing at this activity's views once
      // it is gone.
      mapView = null;
      popupView = null;
      popupNameView = null;
      popupAddressView = null;
      singleOverlay = null;
      stationOverlay = null;
    }

    @Override
    protected void onPause() {
      // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
      mapView.onPause();
      b_2.a(this);
      super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      // MapView的生命周期与Activity同步，当activity恢复状态时需调用MapView.onRestoreInstanceState()
      mapView.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
      // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
      mapView.onResume();
      b_2.b(this);
      super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // MapView的生命周期与Activity同步，当activity保存状态时需调用MapView.onSaveInstanceState()
      mapView.onSaveInstanceState(outState);
    }
}
