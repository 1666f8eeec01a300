/*
 * Shows a map centred on a chosen point, with an optional set of marked points, driven by static
 * fields that callers fill in before starting the activity. setCenter2, setZoom2 and
 * setPointsWithIcon store the centre, the zoom and the point lists. onCreate reads them and falls
 * back to the stored current position when no usable centre is given. It then builds the popup and
 * the centre and point overlays, and wires the bottom panel last. onDestroy calls reset and
 * clearCenter so the next launch starts from empty state.
 */
package com.galvotia.cx.trafficjiaxing;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay;

import java.util.ArrayList;
import java.util.List;

public class BMapActivity extends TitleMapActivity {

	public static View popupView = null;
	public static TextView popupTitle = null;
	public static TextView popupSnippet = null;
	public static MapView mapView = null;
	public static int pointCount;
	public static int zoom = 15;
	public static double centerLng;
	public static double centerLat;
	public static int pointFlag;
	public static int pointId;
	public static String centerTitle = null;
	public static String centerSnippet = null;
	public static int iconIndex;
	public static Drawable centerIcon = null;
	public static boolean hasCenter = false;
	public static ItemOverlay centerOverlay;					//中心点标签
	public static ItemizedOverlay<OverlayItem> pointOverlay = null;
	public static List<Double> longitudes = null;
	public static	List<Double> latitudes = null;
	public static List<String> titles = null;
	public static List<Integer> types = null;
	public static List<String> snippets = null;
	public static List<Integer> iconIndexes = null;
	/**
	 * Only mode 1 produces point overlays in addPointOverlays; reset sets it back to 1.
	 */
	public static int mode ;
	/**
	 * Indexed by icon slot. onCreate adds one entry per iconIds element: a Drawable where some
	 * point uses that slot, and null otherwise. Values from iconIndexes therefore index straight
	 * into this list.
	 */
	public static List<Drawable> drawables;
	public static boolean hasPoints = false;
	public static int selectedIndex;
	public String [] menuItems = {"当前位置", "站点详情", "自行车详情","停车场详情","代售点详情"};
	private final String [] parkingStates = {"[其他]", "[泊位已基本停满]", "[有极少量泊位可以停车]",
			"[有部分泊位可以停车]", "[还有较多泊位可以停车]"};
	/**
	 * Icon slots 0 to 4, in the same order as menuItems. iconIndex and the iconIndexes values are
	 * positions in this array.
	 */
	public static final int[] iconIds = {R.drawable.ic_map_me, R.drawable.ic_bus_stop, R.drawable.ic_bus_bike, R.drawable.ic_bus_parking, R.drawable.ic_bus_sale};


	public static LinearLayout bottomLayout;
	public static TextView titleView;
	public static TextView addressView;
	public static TextView routeButton;


	/**
	 * Clears the point configuration only; the centre is cleared separately by clearCenter, and
	 * types is left as it was.
	 */
	public static void reset() {
		hasPoints = false;
		mode = 1;
		if (drawables!= null){
			drawables.clear();
		}
		longitudes = null;
		latitudes = null;
		titles = null;
		snippets = null;
		iconIndexes = null;
	}

	/**
	 * Empty titles and snippets are stored as null so the overlay item has no text. Setting
	 * hasCenter makes onCreate draw the centre marker and skip the default-position toast.
	 */
	public static void setCenter2(double lon, double lat, String title
			, int listId, String snippet, int iconOrder, int type){
		centerLng = lon;
		centerLat = lat;
		if ( title == null || title.equals("") ){
			centerTitle = null;
		}else{
			centerTitle = title;
		}

		pointId = listId;

		if ( snippet == null || snippet.equals("") ){
			centerSnippet = null;
		}else{
			centerSnippet = snippet;
		}


		iconIndex = iconOrder;
		pointFlag = type;
		hasCenter = true;

	}
	public static void setZoom2(int initZoom){
		zoom = initZoom;
	}

	/**
	 * Keeps the caller's lists by reference and empties drawables, which onCreate refills on each
	 * launch.
	 */
	private static void setPoints(List<Double> lons, List<Double> lats, List<String> names
			, List<Integer> types1, List<String> addresses, int initmode){
		hasPoints = true;
		mode = initmode;
		if ( drawables == null ){
			drawables = new ArrayList<Drawable>();
		}else{
			drawables.clear();
		}

		longitudes = lons;
		latitudes = lats;
		titles = names;
		types = types1;
		snippets = addresses;
	}


	/**
	 * Gives every point the same icon slot; for example, three longitudes with iconIndex 2 give
	 * iconIndexes [2, 2, 2]. The count comes from lons, so the other lists are expected to be at
	 * least as long.
	 */
	public static void setPointsWithIcon(List<Double> lons, List<Double> lats, List<String> names
			, List<Integer> types1, List<String> addresses, int iconIndex,int initmode){

		setPoints( lons, lats, names, types1, addresses, initmode);

		if ( iconIndexes == null ){
			iconIndexes = new ArrayList<Integer>();
		}else{
			iconIndexes.clear();
		}

		int size = lons.size();
		for ( int i=0; i<size; ++i ){
			iconIndexes.add(iconIndex);
		}
	}

	public static void clearCenter(){
		hasCenter = false;
		centerLng = 0;
		centerLat = 0;
		centerTitle = null;
		centerSnippet = null;
		iconIndex = 0;
		centerIcon = null;
	}

	/**
	 * Needs centerIcon and popupView set first, which onCreate does. GeoPoint takes latitude first
	 * in micro-degrees: 30.75 becomes 30750000, and the int cast truncates any digits beyond six
	 * places.
	 */
	public void addCenterOverlay(){
		centerOverlay = new ItemOverlay ( centerIcon, mapView
				, popupView, popupOverlay );
		OverlayItem centerOverlayItem = new OverlayItem( new GeoPoint( (int)(centerLat*1E6), (int)(centerLng*1E6) )
				, centerTitle, centerSnippet );
		centerOverlay.addItem( centerOverlayItem );
		mapView.getOverlays().add(centerOverlay);
		mapView.refresh();
	}

	/**
	 * With mode 1, the first loop leaves selectedIndex at pointCount - 1, so the icon slot of the
	 * last point is used for the whole overlay. The second loop then adds one item per point.
	 */
	public void addPointOverlays(){

		for(int i=0;i<pointCount;i++){
			if (mode == 1){
				selectedIndex = i;
			}
		}

		// Depends on onCreate having filled drawables with one entry per icon slot; a slot with no
		// loaded icon yields null here.
		Drawable selectedIcon = drawables.get(iconIndexes.get(selectedIndex));

		pointOverlay = new PointOverlay( this, selectedIcon, mapView
				, popupView, popupOverlay);

		for(int i=0;i<pointCount;i++){
			Log.i("CSN", "count---->" + pointCount);
			if (mode == 1){
				OverlayItem overlayItem = new OverlayItem(new GeoPoint((int)(latitudes.get(i)*1E6), (int)(longitudes.get(i)*1E6)),titles.get(i), snippets.get(i));
				pointOverlay.addItem(overlayItem);
			}
		}
		mapView.getOverlays().add(pointOverlay);
		mapView.refresh();
	}

	PopupOverlay popupOverlay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bmap);


		String title = super.getIntent().getStringExtra("title");
		if ( title == null || title.equals("") ){
			super.showTitle("附近站点", false);
		}else{
			super.showTitle(title, false);
		}
		
		
		// Without a centre the current position is used.
		if ( !hasCenter ){
			CommonUtils.showToast(this, "未设置中心点，默认为当前位置！");
			centerLng = AppState.startLongitude;
			centerLat = AppState.startLatitude;
		}

		// 中心点无效时改用当前位置
		if (centerLng <= 0 || centerLat <= 0 ){
			// finish only schedules the close, so execution continues through the rest of onCreate
			// with the current values.
			if ( AppState.startLongitude <= 0 || AppState.startLatitude <= 0 ){
				CommonUtils.showToast(this, "当前位置无效，地图启动失败！");
				finish();
			}else{
				centerLng = AppState.startLongitude;
				centerLat = AppState.startLatitude;
			}
		}

		MapPopupClickListener listener = new MapPopupClickListener(this);
		mapView = (MapView)findViewById(R.id.bmapsView);

		popupOverlay = new PopupOverlay( mapView, listener );

		mapView.setBuiltInZoomControls(true);

		GeoPoint center = new GeoPoint((int)(centerLat* 1E6), (int)(centerLng* 1E6));
		mapView.getController().setCenter(center);
		mapView.getController().setZoom( zoom );


		// The popup view is inflated only when something will be drawn, and addCenterOverlay and
		// addPointOverlays hand it to their overlays.
		if ( hasCenter || hasPoints ){
			System.out.println("hasInitCenter : " + hasCenter + "   hasInitPoint : " + hasPoints);
			popupView = super.getLayoutInflater().inflate( R.layout.pop_info2, null );
			popupView.setOnClickListener(new PopupViewClickListener( this ));
		}

		// Clears any existing overlays before the centre and the points are added.
		mapView.getOverlays().clear();

		if ( hasCenter ){     //显示中心
			System.out.println("pointIconIds[centerIconOrder] = "+iconIds[iconIndex]);
			centerIcon = getResources().getDrawable(iconIds[iconIndex]);
			centerIcon.setBounds(0, 0, centerIcon.getIntrinsicWidth(), centerIcon.getIntrinsicHeight());
			addCenterOverlay();
		}



		// Points are drawn only when both coordinate lists exist and have the same non-zero size.
		if (hasPoints && longitudes != null && latitudes != null){  //显示多点
			pointCount = longitudes.size();
			if ( pointCount > 0 && pointCount == latitudes.size() ){

				// Loads a slot's drawable only if at least one point uses that slot. For example,
				// iconIndexes [2, 2] gives [null, null, bike icon, null, null].
				for ( int i=0; i<iconIds.length; ++i ){
					boolean draw = false;
					int tempSize = iconIndexes.size();
					for ( int j=0; j<tempSize; ++j ){
						if ( iconIndexes.get(j) == i ){
							draw = true;
							break;
						}
					}

					if ( draw ){
						Drawable temp = getResources().getDrawable(iconIds[i]);
						temp.setBounds(0, 0, temp.getIntrinsicWidth(), temp.getIntrinsicHeight());
						drawables.add(temp);
					}else{
						drawables.add(null);
					}
				}

				System.out.println();
				addPointOverlays();
			}
		}
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_panel);
		// An alpha of 200 out of 255 makes the panel background partly transparent.
		bottomLayout.getBackground().setAlpha(200);
		titleView = (TextView) findViewById(R.id.bottom_panel_title);
		addressView = (TextView) findViewById(R.id.bottom_panel_address);
		routeButton = (TextView) findViewById(R.id.bottom_panel_route_btn);
		routeButton.setOnClickListener(new RouteClickListener(BMapActivity.this));
	}

	@Override
	protected void onDestroy() {
		// Clears the static configuration so a later launch does not reuse old points or the old
		// centre.
		reset();
		clearCenter();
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
