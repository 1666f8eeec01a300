/*
 * Shows one bus station's detail screen with two tabs: the bus lines that stop here with live
 * arrival text, and public bike stations within 1000 m, each shown as a list or on a Baidu map.
 * The network loaders (runLoad, fetchNearbyBikes, loadBikeCounts, refreshBusArrivals) report back
 * by posting message codes to the shared handler. onLoadStatus then switches on handler.what to
 * build adapters, chain the next fetch or reset the refresh buttons. lineList and bikeList hold
 * the shared state as parallel per-index lists. selectTab uses mapMode and whether an adapter
 * already exists to decide whether to reuse data or start a load.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.b.a.b_2;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.MessageHandler;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleMapActivity;
import com.galvotia.cx.trafficjiaxing.adapter.RecordListAdapter;
import com.galvotia.cx.trafficjiaxing.adapter.RouteAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BikeNearbyList;
import com.galvotia.cx.trafficjiaxing.data.BusStationLineList;
import com.galvotia.cx.trafficjiaxing.overlay.ItemOverlay;
import com.galvotia.cx.trafficjiaxing.overlay.StationOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 显示公交站点信息
 */
public class BusStation extends TitleMapActivity {
	private View overlayPopupView=null;                   //地图上弹出view
	MapView mapView=null;//地图
	PopupOverlay popupOverlay=null;
	/**
	 * Station position in microdegrees, computed once in initMap and reused by showBusOverlay each
	 * time it recentres the map.
	 */
	private GeoPoint mapCenter;
	private ItemOverlay busOverlay;
	private Drawable busIcon;
	/**
	 * Counts the night and express lines that were parsed into a side list during one load, so
	 * they can be appended after the regular lines; it is reset to 0 once the merge is done.
	 */
	private int pendingLineCount;	
	/**
	 * 站点相关
	 */
	private LinearLayout busLayout;//title下LinearLayout，显示左侧刷新到站信息按钮
	private LinearLayout bikeLayout;//显示左侧刷新自行车信息按钮
	private RelativeLayout listLayout;
	ListView listView;
	RecordListAdapter busAdapter;
	private RouteAdapter bikeAdapter;
	BusStationLineList lineList;
	private TextView headerText=null;
	private TextView subtitleText=null;
	  private RadioButton busTab,bikeTab;
	  /**
	   * 自行车相关
	   */
	    StationOverlay bikeOverlay=null;                   //地图上自行车点
	  private Drawable bikeIcon;
	  private ArrayList<OverlayItem>bikeOverlayItems=null;	
	String stationName,stationId;
	private String stationInfo;
	BikeNearbyList bikeList;
	/**
	 * Tab now shown, TAB_BUS or TAB_BIKE; selectTab updates the tab visuals only when the
	 * requested tab differs from this.
	 */
	int currentTab=0;
	private final int TAB_BUS=0,TAB_BIKE=1;
	/**
	 * Message codes that onLoadStatus switches on. The codes -1, 1 and 2 that the loaders also
	 * post have no case there, so in onLoadStatus they only trigger the button-text reset.
	 */
	private final int MSG_LINES_LOADED=100, MSG_BIKE_LOAD=101, MSG_BIKE_LOAD_DONE=102;
	private final int MSG_BUS_LOAD=110, MSG_BUS_LOAD_DONE=111, MSG_BUS_REFRESH=112;
	private final int MSG_TOAST_NO_UPDATE=113, MSG_TOAST_NO_UPDATE_ALT=114, MSG_RESERVED=1000;
	/**
	 * false shows the list layout, true shows the map; onTitleHook toggles it and selectTab
	 * branches on it.
	 */
	private boolean mapMode=false;
	/**
	 * Set and cleared by the start/stop helpers, alongside the matching pending messages being
	 * posted or removed.
	 */
	boolean bikeLoadRunning=false;
	boolean busLoadRunning=false;
	/**
	 * 地理位置相关
	 */
	double longitude,latitude;



	private boolean linesLoaded=false;
    private boolean bikesLoaded=false;
    private int timeoutMs=15000;
    private RelativeLayout mapBottomLayout;
    /**
     * Zoom level used both when the map is first set up and whenever showBusOverlay recentres it.
     */
    private int defaultZoom=16;
    PopupWindow morePopup;
    private View popupView;
    private ListView popupList;
    private Button busRefreshButton,bikeRefreshButton;
    private ImageView busMoreButton,bikeMoreButton,switchButton;
    /**
     * One overflow-menu row per entry, in this order, built by initMenu.
     */
    private String menuItems[]={"收藏该站点","设置到站提醒","分享该站点","意见反馈"};
    /**
     * When true, the next showBusList call shows every bike row as still loading instead of its
     * old counts, and then clears the flag.
     */
    private boolean forceRefresh=false;
    private boolean unusedFlag=false;
	/**
	 * 根据二路三路显示到站信息字符串
	 * @param distance
	 * @param station 车辆刚经过的站点名
	 * @param flag 0为二路，1为三路
	 * @return
	 */
	private String buildArrivalHtml(int distance, String station, int flag){
        String when = "";
        String str = "";
        // Any flag other than 0 or 1 leaves the label empty, so the text starts directly with the
        // distance.
        if(flag==0){
            when = "第二辆车到站";
        }
        else if(flag==1){
            when = "第三辆车到站";
        }
        // For example, distance 350 with flag 0 gives the second-bus text with 350 m and the last
        // station in red; distance 60 gives the "arriving soon" text with no second/third label; 0
        // or below, including the -1 placeholder, returns an empty string.
        if(distance>100) {
            str = "<p>"+when+"<font color=\"#ff0000\">"+distance+"</font>米，刚经过<font color=\"#ff0000\">"+station+"</font></p>";
        }
        else if(distance>0&&distance<=100){
            str = "<p><font color=\"#ff0000\">即将到站</font>，刚经过<font color=\"#ff0000\">"+station+"</font></p>";
        }
        return str;
    }
    /**
     * Appends one line's fields to sl at the end of each parallel list; the bus positions go into
     * comingBusDistance.get(i), so a list must already exist at index i. transform 1 marks a line
     * that belongs to the side list and bumps pendingLineCount before parsing.
     */
    private void parseLineInfo(BusStationLineList sl, JSONObject str, int transform, int i) {
        if(transform==1){
            pendingLineCount++;
        }
        try {
            JSONObject current;
            sl.lineId.add(str.getInt("Id"));
            String latestTime = str.getString("Time");
            // A missing timetable, a JSON null read back as the text "null", or blank text all
            // become "暂无", which buildNextBusHtml turns into the "no departure info" line.
            if (latestTime == null||latestTime.equals("null")||latestTime.trim().equals("")) {
                latestTime = "暂无";
            }
            sl.latestTime.add(latestTime);
            sl.lineName.add(str.getString("Name"));
            mapTitle += str.getString("Name") + ".";
            // Direct equal to 1 means the up direction; any other value is stored as false.
            int mis = str.getInt("Direct");
            sl.isUp.add(mis == 1 ? true : false);
            sl.lineSE.add(str.getString("StartStationName") + "-"
                    + str.getString("EndStationName"));
            sl.isRing.add(str.getBoolean("IsRing"));
            sl.lineType.add(str.getString("LineType"));
            // A null BusLocationList counts as an empty one, which also gets two empty
            // second/third-bus slots, because buildBusListItems always reads slots 0 and 1.
            JSONArray busArray = str.isNull("BusLocationList") ? new JSONArray()
                    : str.getJSONArray("BusLocationList");
            if (busArray.length() == 0) {
                sl.stationName.add("");
                sl.distance.add(-1);//表示未发车
                for (int j = 0; j < 2; j++) {
                    sl.comingBusDistance.get(i).add(-1);
                    sl.comingBusStationName.get(i).add("   ");
                }
            } else {
                // The first bus in the array is the nearest one; it fills the per-line distance
                // and stationName, and the rest go to the second/third-bus lists.
                current = busArray.getJSONObject(0);
                sl.stationName.add(current.getString("StationName"));
                int d = current.getInt("Distance");
                sl.distance.add(d);
                if ((busArray.length()) > 1) {
                    for (int j = 1; j < busArray.length(); j++) {
                        current = busArray.getJSONObject(j);
                        sl.comingBusDistance.get(i).add(
                                current.getInt("Distance"));
                        sl.comingBusStationName.get(i).add(
                                current.getString("StationName"));
                    }
                    // With two buses, the loop above adds one real entry and this pads one more (j
                    // = 2), leaving exactly two; with three or more, nothing is padded and the
                    // list can be longer than two.
                    if ((busArray.length()) < 3) {
                        for (int j = busArray.length(); j <= 2; j++) {
                            sl.comingBusDistance.get(i).add(-1);
                            sl.comingBusStationName.get(i).add("   ");
                        }
                    }
                } else {
                    for (int j = 1; j <= 2; j++) {
                        sl.comingBusDistance.get(i).add(-1);
                        sl.comingBusStationName.get(i).add("   ");
                    }
                }
            }

        } catch (Exception e) {
            // A parse failure leaves this line's lists partly filled and posts code 2; the caller
            // still goes on with the next line.
            e.printStackTrace();
            handler.sendEmptyMessage(2);
        }
    }
    /**
     * Same parsing as parseLineInfo. It is used for the full load in runLoad.
     */
    private void parseLine(BusStationLineList sl, JSONObject str, int transform, int i)
    {
    	// As in parseLineInfo, pendingLineCount is bumped before the try, so a line that later
    	// fails to parse still counts toward the merge loop in runLoad.
    	if(transform==1){
    		pendingLineCount++;
    	}
	    try
    	{
	    JSONObject current;
    	sl.lineId.add(str.getInt("Id"));
    	String latestTime=str.getString("Time");
    	if(latestTime==null||latestTime.equals("null")||latestTime.trim().equals(""))
    	{
    		latestTime="暂无";
    	}
    	sl.latestTime.add(latestTime);
    	sl.lineName.add(str.getString("Name"));
    	mapTitle+=str.getString("Name")+".";
    	int mis=str.getInt("Direct");
    	sl.isUp.add(mis==1?true:false);
    	sl.lineSE.add(str.getString("StartStationName")+"-"+str.getString("EndStationName"));
    	sl.isRing.add(str.getBoolean("IsRing"));
    	sl.lineType.add(str.getString("LineType"));	
        // A JSON null bus list is treated as empty, giving distance -1 and two placeholder slots.
        JSONArray busArray=str.isNull("BusLocationList")?new JSONArray():str.getJSONArray("BusLocationList");
        if(busArray.length()==0)
    	{
    		sl.stationName.add("");
        	sl.distance.add(-1);//表示未发车
        	for(int j=0;j<2;j++)
    		{
    			sl.comingBusDistance.get(i).add(-1);
    			sl.comingBusStationName.get(i).add("   ");
    		}
        }
    	else
    	{
    		current=busArray.getJSONObject(0);
    		sl.stationName.add(current.getString("StationName"));
    		int d=current.getInt("Distance");
    		sl.distance.add(d);
    		if((busArray.length())>1)
    		{
    			for(int j=1;j<busArray.length();j++)
    			{
    				current=busArray.getJSONObject(j);
    				sl.comingBusDistance.get(i).add(current.getInt("Distance"));
    				sl.comingBusStationName.get(i).add(current.getString("StationName"));
    			}
    			// Pads the second/third-bus slots to two entries when the array held exactly two
    			// buses.
    			if((busArray.length())<3)
    			{
    				for(int j=busArray.length();j<=2;j++)
        			{
    					sl.comingBusDistance.get(i).add(-1);
        				sl.comingBusStationName.get(i).add("   ");
        			}
    			}
    		}
    		else
    		{
    			for(int j=1;j<=2;j++)
    			{
    				sl.comingBusDistance.get(i).add(-1);
    				sl.comingBusStationName.get(i).add("   ");
    			}
    		}
    	}
        
    	}
    	catch   (Exception e)
    	{
    		e.printStackTrace();
    		handler.sendEmptyMessage(2);
    	}
    }
	/**
	 * Re-fetches the arrival data for this station without the station block and rebuilds
	 * lineList's distance and stationName from it. Returns false on no response, an empty line
	 * list or any parse error; a parse error also posts code 2.
	 */
	public boolean refreshBusArrivals() {
        boolean res = true;
        String fetch = HttpUtil.getWithCodeAndParams("bus/station/" + stationId + "/", "GetBusStation",
                "&linelist=true&busarrive=true");
        if (fetch == null) {
            res = false;
        } else {
            try {
                System.out.println("信息" + fetch);
                JSONObject resultJson = new JSONObject(fetch);
                JSONArray lineLists = resultJson.getJSONArray("LineList");
                int num = lineLists.length();
                // An empty line list returns false before anything in lineList is cleared, so the
                // previous data stays intact.
                if (num == 0)
                    return false;
                else {
                    // Only distance and stationName are cleared and refilled here. The other
                    // per-line lists keep the order built by runLoad, so that order must not
                    // change between a full load and a refresh.
                    lineList.distance.clear();
                    lineList.stationName.clear();
                    resetLineList(lineList, num);
                    BusStationLineList temp = new BusStationLineList(num);
                    temp.stationName = new ArrayList<String>();
                    temp.distance = new ArrayList<Integer>();
                    for (int i = 0; i < num; i++) {
                        JSONObject current = lineLists.getJSONObject(i);
                        // Regular lines are parsed straight into lineList at response index i;
                        // night and express lines go to temp so they can be appended after the
                        // regular ones.
                        if (!current.getString("LineType").equals("夜间线路") && !current.getString("LineType").equals("快速公交"))
                            parseLineInfo(lineList, current, 0, i);
                        else
                            parseLineInfo(temp, current, 1, i);
                    }
                    // Appends the side-list values in the order they were parsed, so they follow
                    // the regular lines, as they do in runLoad.
                    for (int i = 0; i < pendingLineCount; i++) {
                        lineList.stationName.add(temp.stationName.get(i));
                        lineList.distance.add(temp.distance.get(i));
                    }
                    temp.clear();
                    // Reset so the next load starts counting side-list lines from zero.
                    pendingLineCount = 0;
                }

            } catch (Exception e) {
                handler.sendEmptyMessage(2);
                res = false;
            }
        }
        return res;
    }
    private void resetLineList(BusStationLineList sl, int num) {
    }
	/**
	 * 根据线路下到站信息显示当前站点有无到站信息
	 * @param tempItem
     * @return
	 */
	boolean hasArrivalInfo(HashMap<String, Object> tempItem){
		// Only the exact three-space placeholder counts as "no info"; any other string in either
		// slot, including an empty one, returns true, and a missing key fails the cast check with
		// an exception.
		if(!((String)tempItem.get("textInfo1")).equals("   ")||!((String)tempItem.get("textInfo2")).equals("   ")){
			return true;
		}
		else{
			return false;
		}
	}
    private String buildNextBusHtml(String time) {
        String str = "";
        // time must be non-null. "暂无" is tested before "停运", so text containing both shows the "no
        // info" line.
        if (time.contains("暂无")) {
            str = "<p>始发站下一班发车时间：<font color=\"#ffff00\">暂无发车信息</font></p>";
        } else if (time.contains("停运")) {
            str = "<p>始发站下一班发车时间：<font color=\"#ff0000\">已停运</font></p>";
        } else {
            str = "<p>始发站下一班发车时间：" + time + "</p>";
        }
        return str;
    }

    /**
     * Restyles both tab buttons and shows only the refresh/more bar of the chosen tab; any other
     * value changes nothing.
     */
    private void updateTabState(int tab) {
        switch (tab) {
            case TAB_BUS:
                busTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
                busTab.setTextColor(getResources().getColor(R.color.white));
                bikeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_normal));
                bikeTab.setTextColor(getResources().getColor(android.R.color.black));
                busLayout.setVisibility(View.VISIBLE);
                bikeLayout.setVisibility(View.GONE);
                break;
            case TAB_BIKE:
                bikeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected));
                bikeTab.setTextColor(getResources().getColor(R.color.white));
                busTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_normal));
                busTab.setTextColor(getResources().getColor(android.R.color.black));
                busLayout.setVisibility(View.GONE);
                bikeLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The favourite result (0/-1) is handled by BusStationCollectHandler, which holds a reference
     * to this activity.
     */
    Handler collectHandler=new Handler(new BusStationCollectHandler(this));
		/**
		 * Removing pending MSG_BIKE_LOAD messages stops a queued bike-station fetch from running
		 * after the flag is cleared.
		 */
		private void stopBikeLoad() {
		    bikeLoadRunning=false;
		    handler.removeMessages(MSG_BIKE_LOAD);
        }
        /**
         * Posts MSG_BUS_LOAD_DONE, which onLoadStatus answers by starting the thread from
         * loadBusLines.
         */
        private void startBusLoad() {
            busLoadRunning=true;
            handler.sendEmptyMessage(MSG_BUS_LOAD_DONE);
        }
        /**
         * Drops any queued MSG_BUS_LOAD_DONE so no further loadBusLines thread is started by it.
         */
        private void stopBusLoad() {
            busLoadRunning=false;
            handler.removeMessages(MSG_BUS_LOAD_DONE);
        }
		
	/**
	 * Looks up the views and wires the activity itself as click listener for both tabs and both
	 * button bars. It must run before initMenu, which fills popupList.
	 */
	public void bindViews() {
		listLayout=(RelativeLayout)findViewById(R.id.busStationListLayout);
        listView=(ListView)findViewById(R.id.busStationListView);
        listView.setOnItemClickListener(new BusStationItemClickListener(this));
        busTab=(RadioButton)findViewById(R.id.busStationBusLine);
        busTab.setOnClickListener(this);
        bikeTab=(RadioButton)findViewById(R.id.busStationBike);
        bikeTab.setOnClickListener(this);
        busLayout=(LinearLayout)findViewById(R.id.busStationBusLayout);
        busRefreshButton=(Button)findViewById(R.id.busStationBusRefresh);
        busMoreButton=(ImageView)findViewById(R.id.busStationBusMore);
        busRefreshButton.setOnClickListener(this);
        busMoreButton.setOnClickListener(this);
        bikeLayout=(LinearLayout)findViewById(R.id.busStationBikeLayout);
        bikeRefreshButton=(Button)findViewById(R.id.busStationBikeRefresh);
        bikeMoreButton=(ImageView)findViewById(R.id.busStationBikeMore);
        bikeRefreshButton.setOnClickListener(this);
        bikeMoreButton.setOnClickListener(this);
        // Inflated without a parent so it can serve as the PopupWindow content; onClick also
        // measures it to centre the menu.
        popupView= LayoutInflater.from(this).inflate(R.layout.menu_more, null);
        popupList=(ListView)popupView.findViewById(R.id.moreMenu);
        switchButton=(ImageView)findViewById(R.id.busStationSwitch);
        mapBottomLayout=(RelativeLayout)findViewById(R.id.busStationMapBottom);
	}
	
	/**
	 * Shows the requested tab in the current mode. It reuses an existing adapter, or starts the
	 * matching load when there is none.
	 */
	public void selectTab(int tab) {
	    if (tab!=currentTab) {
	        currentTab=tab;

	        updateTabState(tab);
	    }
	    // In map mode both lists and button bars are hidden and the station marker is always
	    // redrawn first; showBusOverlay clears all overlays, so bikes must be added after it.
	    if (mapMode) {
	        overlayPopupView.setVisibility(View.GONE);
	        mapView.setVisibility(View.VISIBLE);
	        
	        listLayout.setVisibility(View.GONE);
	    	busLayout.setVisibility(View.GONE);
	    	bikeLayout.setVisibility(View.GONE);
	    	showBusOverlay();
	    	if (tab==TAB_BIKE) {
	    	    // With no bike data yet, a fetch is started. Once fetchNearbyBikes posts
	    	    // MSG_BUS_LOAD, onLoadStatus calls selectTab again in map mode, which then finds
	    	    // bikeAdapter set and draws the bikes.
	    	    if (bikeAdapter==null) {
	    	        listView.setAdapter(null);
	    	        showProgressDialog("查询周边自行车");
	                new BusStationRefreshThread(this).start();
	                
	    	    }
	    	    else {
	                showBikeOverlay();
	    	    }
	    	}
	    }
	    else {
	        mapView.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            if (tab==0) {
                busLayout.setVisibility(View.VISIBLE);
                bikeLayout.setVisibility(View.GONE);
                // busAdapter stays null until buildBusListItems runs on the bus tab, so a load
                // that finished while the bike tab was shown leads to a fresh load here.
                if (busAdapter==null) {
                    listView.setAdapter(null);
                    showProgressDialog("查询站点详情");
                    startLoadThread();
                }
                else {
                    listView.setAdapter(busAdapter);
                }
            }
            else {
                busLayout.setVisibility(View.GONE);
                bikeLayout.setVisibility(View.VISIBLE);
                if (bikeAdapter==null) {
                    listView.setAdapter(null);
                    showProgressDialog("查询周边自行车");
                    new BusStationReloadThread(this).start();
                }
                else {
                    listView.setAdapter(bikeAdapter);
                }
            }
	    }
	}
	
	/**
	 * Must run before selectTab, which uses mapView, overlayPopupView and popupOverlay.
	 */
	public void initMap() {
	    mapView=(MapView)findViewById(R.id.busStationMapView);
        mapView.setBuiltInZoomControls(true);
        // Degrees are scaled to integer microdegrees, for example latitude 30.75 becomes 30750000.
        mapCenter=new GeoPoint((int) (latitude * 1E6),(int) (longitude * 1E6));
          mapView.getController().setCenter(mapCenter);
          mapView.getController().setZoom(defaultZoom);

          overlayPopupView = getLayoutInflater().inflate(R.layout.mappop_shell, null);
        BusStationPopupListener busStationPopupListener = new BusStationPopupListener(this);
        popupOverlay = new PopupOverlay(mapView,busStationPopupListener);
	}

	/*
	 * 根据消息码刷新界面
	 */
	@Override
	public void onLoadStatus() {
	    // Reads the last message code from handler.what. Each case either renders data that is
	    // already loaded or starts the next step of a chain.
	    if (handler!=null) {
	        switch (handler.what) {
	            case MSG_LINES_LOADED:
	                ((TextView)findViewById(R.id.titleText)).setText(lineList.name);
	                buildBusListItems();
	                linesLoaded=true;
	                break;
	            // Starts the bike-station thread; its finish code MSG_BIKE_LOAD_DONE rebuilds the
	            // bus rows and cancels further MSG_BIKE_LOAD messages.
	            case MSG_BIKE_LOAD:
	                loadBikeStations();
	                break;
	            case MSG_BIKE_LOAD_DONE:
	                buildBusListItems();
	                stopBikeLoad();
	                break;
	            // Posted by fetchNearbyBikes once bikeList is filled. It shows the bike rows with
	            // counts still loading, redraws the map if it is showing, and then chains
	            // startBusLoad to fetch the counts.
	            case MSG_BUS_LOAD:
	                showBusList();
	                bikesLoaded=true;
	                if (mapMode) {
	                    selectTab(currentTab);
	                }
	                startBusLoad();
	                break;
	            case MSG_BUS_LOAD_DONE:
	                loadBusLines();
	                break;
	            case MSG_BUS_REFRESH:
	                showBusList();
	                stopBusLoad();
	                break;
	            case MSG_TOAST_NO_UPDATE:
	                CommonUtils.showToast(this,"无更新信息");
	                break;
	            case MSG_TOAST_NO_UPDATE_ALT:
	                CommonUtils.showToast(this,"无更新信息");
	                break;
	        }
	        // Every handled or unhandled code restores both refresh labels, which also re-enables
	        // the text check that blocks repeated bus refreshes.
	        busRefreshButton.setText("刷新公交到站信息");
	        bikeRefreshButton.setText("刷新公共自行车信息");
	    }
	}

	/**
	 * Shows the bike stations. With an existing adapter it rewrites each row's info text in place;
	 * otherwise it builds a new adapter from bikeList.
	 */
	public void showBusList() {
	    if (bikeAdapter!=null) {
	        List<HashMap<String,Object>> list=bikeAdapter.getData();
	        for (int i=0;i<bikeList.searchNumber;i++) {
	            String timeString="获取中";
	            int countLeft=bikeList.hasCount.get(i);
	            // hasCount -1 means the count is not known yet. For example, count 30, hasCount 12
	            // and distance 420 give 可借12辆,可还18辆,距离420米.
	            if (countLeft>=0&&!forceRefresh) {
	                timeString="可借"+countLeft+"辆,可还"+(bikeList.count.get(i)-countLeft)+"辆,距离"+
	                        String.valueOf(bikeList.distance.get(i))+"米";
	            }
	            list.get(i).put("textInfo", timeString);
	        }
	        bikeAdapter.notifyDataSetChanged();
	        forceRefresh=false;
	        // The early return keeps an existing adapter, with its click listener and scroll
	        // position, instead of replacing it.
	        return;
	    }
	    List<HashMap<String, Object>> items=new ArrayList<HashMap<String,Object>>();
	    if (bikeList!=null) {
	        for (int i=0;i<bikeList.searchNumber;i++) {
	            HashMap<String, Object> item=new HashMap<String, Object>();
	            item.put("textName", bikeList.name.get(i));
	            item.put("textInfo", "获取中...");
	            items.add(item);
	        }
	        bikeAdapter=new RouteAdapter(this,items, R.layout.cover_item,
	             new String[]{"textName","textInfo","buttonRight"},
	                new int[]{R.id.recordbusstationback,R.id.recordTime,R.id.busStationTelephoneImg});
	        // The right-hand button of each row gets its own listener, separate from the list's
	        // item-click listener.
	        bikeAdapter.putClickListener("buttonRight", new BusStationRouteClickListener(this));
	        listView.setAdapter(bikeAdapter);
	    }
	    else {
	        // Reached when no bike data has been loaded, for example when showBusList is called
	        // from the bike refresh button before any fetch has succeeded.
	        CommonUtils.showToast(this,"查询无结果");
	    }	    
	}
	/*
	 * 通过id获取站点信息
	 */
	@Override
	public boolean runLoad() {
		// Full load: fetches the station with its lines and arrivals, rebuilds lineList from
		// scratch and posts MSG_LINES_LOADED on success. Failures post -1 for no response, 1 for
		// an empty line list and 2 for a parse error.
		boolean res=true;
		String str1=HttpUtil.getWithCodeAndParams("bus/station/"+stationId+"/", "GetBusStation", "station=true&linelist=true&busarrive=true");
		System.out.println("*****************");
    	System.out.println(str1+"");
    	System.out.println("*****************");
		
	    if (str1==null) {
			 handler.sendEmptyMessage(-1);
	         res=false;
	    }
        else {
        try {
          JSONObject jsonObject=new JSONObject(str1);
 	    	JSONArray busLinesl=jsonObject.getJSONArray("LineList");
 	    	int length=busLinesl.length();
 	    	// An empty line list posts code 1 and returns without touching lineList.
 	    	if (length==0) {
 	    		handler.sendEmptyMessage(1);
 	    		return false;
 	    	}
 	    	else {
 	    		JSONObject tempjson=jsonObject.getJSONObject("Station");
 	    		lineList=new BusStationLineList(length);
 	    		lineList.lineId=new ArrayList<Integer>();
 	    		lineList.lineName=new ArrayList<String>();
 	    		lineList.lineSE=new ArrayList<String>();
 	    		lineList.isUp=new ArrayList<Boolean>();
 	    		lineList.isRing=new ArrayList<Boolean>();
 	    		lineList.name=tempjson.getString("Name");
 	    		// A non-numeric station id throws here; the general catch turns that into code 2.
 	    		lineList.id=Integer.parseInt(stationId);
 	    		lineList.stationName=new ArrayList<String>();
 	    		lineList.distance=new ArrayList<Integer>();
 	    		lineList.lineType=new ArrayList<String>();
 	    		lineList.latestTime=new ArrayList<String>();
 	    		lineList.lineNum=length;
 	    		// mapTitle is rebuilt from the line names during parsing and later shown as the
 	    		// marker text in showBusOverlay.
 	    		mapTitle="";
 	    		BusStationLineList sl2=new BusStationLineList(length);
 	    		sl2.lineId=new ArrayList<Integer>();
 	    		sl2.lineName=new ArrayList<String>();
 	    		sl2.lineSE=new ArrayList<String>();
 	    		sl2.isUp=new ArrayList<Boolean>();
 	    		sl2.isRing=new ArrayList<Boolean>();
 	    		sl2.name=lineList.name;
 	    		sl2.id=Integer.parseInt(stationId);
 	    		sl2.stationName=new ArrayList<String>();
 	    		sl2.distance=new ArrayList<Integer>();
 	    		sl2.lineType=new ArrayList<String>();
 	    		sl2.latestTime=new ArrayList<String>();
 	    		for(int i=0;i<length;i++)
 		    	{	
 	    			JSONObject templine=busLinesl.getJSONObject(i);
 	    			if(templine.getString("LineType").equals("夜间线路")||templine.getString("LineType").equals("快速公交")){
 	    				// The index passed is pendingLineCount before the call increments it, so
 	    				// the side lines take slots 0, 1, … in sl2.
 	    				parseLine(sl2, templine,1,pendingLineCount);
 	    			}
 	    			else{
 	    				// lineId.size() before the add is the line's position in lineList, so its
 	    				// bus slots land at the matching index.
 	    				parseLine(lineList, templine,0,lineList.lineId.size());
 	    			}
 		    	}
 	    		// Merges the side lines after the regular ones. With 5 lines of which 2 are
 	    		// night/express, the regular lines sit at 0–2 and the side lines' bus lists are
 	    		// written to slots 5-2+0 = 3 and 5-2+1 = 4.
 	    		for(int i=0;i<pendingLineCount;i++){
 	    			lineList.lineId.add(sl2.lineId.get(i));
 	        		lineList.lineName.add(sl2.lineName.get(i));
 	        		lineList.isUp.add(sl2.isUp.get(i));
 	        		lineList.lineSE.add(sl2.lineSE.get(i));
 	        		lineList.isRing.add(sl2.isRing.get(i));	
 	        		lineList.lineType.add(sl2.lineType.get(i));	
 	        		lineList.stationName.add(sl2.stationName.get(i));
 	        		lineList.distance.add(sl2.distance.get(i));	
 	        		lineList.latestTime.add(sl2.latestTime.get(i));
 	        		lineList.comingBusDistance.set(length-pendingLineCount+i, sl2.comingBusDistance.get(i));
 	        		lineList.comingBusStationName.set(length-pendingLineCount+i, sl2.comingBusStationName.get(i));
 	    		}
 	    		sl2.clear();
 	    		pendingLineCount=0;
 	    	}
            }
           catch   (Exception e)
           {
           e.printStackTrace();
           handler.sendEmptyMessage(2);
           return false;
           }
         // Posted only when parsing succeeded; onLoadStatus then sets the title and builds the
         // rows.
         handler.sendEmptyMessage(MSG_LINES_LOADED);
         }
	    return res;
	}
	@Override
	public void onTitleHook() {
        // Toggles between list and map. In map mode the button offers the way back and reads 列表,
        // and the bottom bar is hidden; selectTab with the same tab then only redoes the
        // mode-dependent layout.
        mapMode=!mapMode;
        rightButton.setBackgroundResource(mapMode?R.drawable.close_bg:R.drawable.map2_bg);
        rightButton.setText(mapMode ? "列表" : "地图");
        mapBottomLayout.setVisibility(mapMode?View.GONE:View.VISIBLE);
        selectTab(currentTab);
    }
	/* 
	 * 加载站点信息后，刷新到站信息；界面显示公交车站列表
	 * 
	 * 处理过程：以下程序段根据BusStationLineList中站点、
	 * 距离、线路等信息生成HashMap<String, Object> item
	 * 然后展示在listview中
	 * */
	public void buildBusListItems() {
		// Rows are built only while the bus tab is shown. Each row has the line title, a main
		// status line and two extra lines for the second and third buses or the timetable.
		if (currentTab==TAB_BUS) {
		List<HashMap<String,Object>> list=new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<lineList.lineId.size();i++)
		{
			HashMap<String,Object>item=new HashMap<String, Object>();
			// Night lines get an extra marker in the title; the direction text is start and end
			// station names joined by a hyphen.
			if(lineList.lineType.get(i).equals("夜间线路")){
				item.put("textLine", lineList.lineName.get(i)+"(夜间车)"+"("+lineList.lineSE.get(i)+"）");
			}
			else{
				item.put("textLine", lineList.lineName.get(i)+"("+lineList.lineSE.get(i)+")");
			}
			int min=lineList.distance.get(i);
			String minS=null;
			String[] twothree={"",""};
			int  two=0;
			int three=0;
			String temp;

// The timetable text is the default status and is replaced below when a first bus is on its way.
temp=lineList.latestTime.get(i);
if (temp!=null)
{
	if(temp.contains("暂无"))
	{
		minS="<p>始发站下一班发车时间：<font color=\"#ffff00\">暂无发车信息</font></p>";
	}
	else if(temp.contains("停运"))
	{
		minS="<p>始发站下一班发车时间：<font color=\"#ff0000\">已停运</font></p>";
	}
	else
	{
		minS="<p>始发站下一班发车时间："+temp+"</p>";
	}
}
// A first-bus distance of 0 or -1 keeps the timetable text. For example, 250 shows 第一辆车距离250米 plus
// the station it just passed, and 80 shows "arriving soon".
if(min>100)
{
	minS="<p>第一辆车距离<font color=\"#ff0000\">"+min+"</font>米，"+"刚经过<font color=\"#ff0000\">"+lineList.stationName.get(i)+"</font></p>";
}
else if(min>0&&min<=100)
{
	minS="<p><font color=\"#ff0000\">即将到站</font>，刚经过<font color=\"#ff0000\">"+lineList.stationName.get(i)+"</font></p>";
}
// Slots 0 and 1 always exist because parsing pads each line's lists to at least two entries.
two=lineList.comingBusDistance.get(i).get(0);
three=lineList.comingBusDistance.get(i).get(1);
String two_name=lineList.comingBusStationName.get(i).get(0);
String three_name=lineList.comingBusStationName.get(i).get(1);
// For example, two = 80 and three = -1 give "arriving soon" for the second bus and the timetable
// line below it. A case with two missing but three present matches no branch and keeps the empty
// strings.
if(two!=-1&&three!=-1)
{
	twothree[0]=buildArrivalHtml(two, two_name, 0);
	twothree[1]=buildArrivalHtml(three, three_name, 1);
}
else if(two!=-1&&three==-1)
{
	twothree[0]=buildArrivalHtml(two, two_name, 0);
	twothree[1]=buildNextBusHtml(temp);
}
else if(two==-1&&three==-1)
{
	if(min!=-1){
		twothree[0]=buildNextBusHtml(temp);
		twothree[1]="   ";
	}
	else if(min==-1){
		twothree[0]="   ";
		twothree[1]="   ";
	}
}
// A stopped-service status blanks both extra lines, whatever arrival data was found.
if(minS!=null){
	if(minS.contains("停运")){
		for(int j=0;j<2;j++){
			twothree[j]="   ";
		}
	}
}
item.put("textInfo",minS);
item.put("textInfo1",twothree[0]);
item.put("textInfo2",twothree[1]);
						
list.add(item);
					}
				// A new adapter is built each time, and the expand-button listener gets the same
				// row list so it reads the rows now on screen.
				busAdapter = new RecordListAdapter(this,list,R.layout.record_list_item_expand,
			                        new String[]{"textLine","textInfo","textInfo1","textInfo2","busStationButtonRight" },
			                        new int[]{R.id.recordLine,R.id.recordTime,R.id.recordA,R.id.recordB,R.id.busStationButtonRight});
				busAdapter.setClickListener("busStationButtonRight", new BusStationExpandClickListener(this,list));
				listView.setAdapter(busAdapter);
				busAdapter.notifyDataSetChanged();
			}
		}
	/**
	 * Clears every overlay, bikes included, then draws the single station marker. Callers that
	 * want bikes must add them afterwards.
	 */
	public void showBusOverlay()
	{
		mapView.getController().setCenter(mapCenter);
        mapView.getController().setZoom(defaultZoom);
		mapView.getOverlays().clear();
        // The icon is loaded once; its bounds are set to its own size because a Drawable with no
        // bounds draws nothing.
        if (busIcon==null) {
        	busIcon=this.getResources().getDrawable(R.drawable.bus_map);
        	busIcon.setBounds(0, 0, busIcon.getIntrinsicWidth(), busIcon.getIntrinsicHeight());
        }
        busOverlay = new ItemOverlay(busIcon,mapView,overlayPopupView,popupOverlay);
        OverlayItem item1=new OverlayItem(new GeoPoint((int)(latitude*1E6),(int)(longitude*1E6)),
			    	stationName,"途经车辆:"+mapTitle);
        busOverlay.addItem(item1);
        mapView.getOverlays().add(busOverlay);
        mapView.refresh();
	}
	/**
	 * Adds one marker per bike station on top of the existing overlays without clearing them. It
	 * needs bikeList, which is set whenever bikeAdapter exists.
	 */
	public void showBikeOverlay() {
		if (bikeIcon==null) {
        	bikeIcon=this.getResources().getDrawable(R.drawable.bike_pos);
        	bikeIcon.setBounds(0, 0, bikeIcon.getIntrinsicWidth(), bikeIcon.getIntrinsicHeight());
        }
		bikeOverlay = new StationOverlay(bikeIcon,mapView,overlayPopupView,popupOverlay);
		for (int i=0;i<bikeList.searchNumber;i++) {
			OverlayItem item2=new OverlayItem(new GeoPoint((int)
	    			(bikeList.lat.get(i)*1E6),(int) 
	    			(bikeList.lon.get(i)*1E6)),
	    			bikeList.name.get(i),"地址："+bikeList.address.get(i));
			bikeOverlay.addItem(item2);
		}
		bikeOverlayItems=new ArrayList<OverlayItem>();
		// Keeps a separate list of the markers just added to the overlay.
		bikeOverlayItems.addAll(bikeOverlay.getAllItem());
        mapView.getOverlays().add(bikeOverlay);
        mapView.refresh();
	}

	@Override
	public void onClick(View source) {
	    
	    // The menu is measured with unspecified size on every click so its natural width is known;
	    // for example, source x 600, source width 80 and menu width 300 give x = 600 + 40 - 150 =
	    // 490, centring it over the button.
	    int[] location=new int[2];
	    popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	       int width = popupView.getMeasuredWidth();
	       int height = popupView.getMeasuredHeight();
	    switch (source.getId()) {
	        case R.id.busStationBusRefresh:
	            // The label doubles as a busy flag: while it reads 正在刷新, further taps are ignored
	            // until onLoadStatus restores it.
	            if (!busRefreshButton.getText().toString().contains("正在刷新")){
	            	busRefreshButton.setText("正在刷新...");
	            	startLoadThread();
	            }
	            break;
	        case R.id.busStationBusMore:
	            source.getLocationOnScreen(location);
	            morePopup.showAtLocation(source, Gravity.BOTTOM, location[0]+source.getWidth()/2-width/2, busRefreshButton.getHeight());
	            break;
	        case R.id.busStationBikeRefresh:
	        	bikeRefreshButton.setText("正在刷新...");
	        	// The bike refresh has no busy check. It first shows every row as loading, then
	        	// chains startBusLoad so the counts are fetched again.
	        	forceRefresh=true;
	        	showBusList();
	        	startBusLoad();
	            break;
	        case R.id.busStationBikeMore:
                source.getLocationOnScreen(location);
                morePopup.showAtLocation(source, Gravity.BOTTOM, location[0]+source.getWidth()/2-width/2, bikeRefreshButton.getHeight());
                break;
	        case R.id.busStationBusLine:
	        	selectTab(TAB_BUS);
	            break;
	        case R.id.busStationBike:
	        	selectTab(TAB_BIKE);
	            break;
	    }
	    
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: handler must exist before any load posts to it, bindViews must precede
		// initMenu, and initMap must precede selectTab.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bus_route_stations);
		handler=new MessageHandler(this);
        Intent intent = getIntent();
        stationName = intent.getStringExtra("name");
    	stationId=intent.getStringExtra("id");
    	// The fallback values for lon and lat come from the current position.
    	longitude=intent.getDoubleExtra("lon", AppState.startLongitude);
    	latitude=intent.getDoubleExtra("lat", AppState.startLatitude);
    	stationInfo=intent.getStringExtra("info");
    	showTitle("站点详情",true);
    	bindViews();
    	initMenu();
    	
        initMap();
    	 // currentTab is already 0, so selectTab skips the tab styling; the explicit
    	 // updateTabState call applies it.
    	 selectTab(0);
    	 updateTabState(0);
	}

	/**
	 * Fills the overflow menu rows and creates the PopupWindow once, as wide as the screen and
	 * focusable.
	 */
	private void initMenu() {
	    List<HashMap<String, Object>> popList = new ArrayList<HashMap<String, Object>>();
	        for (int i=0;i<menuItems.length;i++) {
	            HashMap<String, Object> item=new HashMap<String, Object>();
	            item.put("content", menuItems[i]);
	            popList.add(item);
	        }
	        SimpleAdapter popAdapter=new SimpleAdapter(this,popList, R.layout.menu_item,
                    new String[]{"content"},
                    new int[]{R.id.menuItemText});
	        popupList.setAdapter(popAdapter);

	        if (morePopup==null) {
	            DisplayMetrics metric = new DisplayMetrics();
	            getWindowManager().getDefaultDisplay().getMetrics(metric);
	            int width= metric.widthPixels;  // 屏幕宽度（像素）
	            morePopup=new PopupWindow(popupView,width,LayoutParams.WRAP_CONTENT,true);
	            // A background drawable lets touches outside the popup and the back key dismiss
	            // it.
	            morePopup.setBackgroundDrawable(new BitmapDrawable());
	            morePopup.setAnimationStyle(R.style.PopupAnimation_Bot);
	        }
		if (morePopup.isShowing()) {
		morePopup.dismiss();
		}
		
	    popupList.setOnItemClickListener(new BusStationMenuClickListener(this));
	}
	/*
	 * 收藏
	 */
	final void addFavorite(){
		// Saving a favourite needs a logged-in phone and user key; the request runs on its own
		// thread, and its result reaches collectHandler.
		if(MyApplication.currentPhone!=null&&MyApplication.userKey!=null){
			new Thread(new BusStationCollectRunnable(this)).start();
       	}
       	else {
       		CommonUtils.showToast(this, "请先登录再收藏");
       	
       	}
		}
	
	public void loadBikeStations() {
        new BusStationStateThread(this).start();
    }

    /**
     * Fetches how many bikes each nearby station currently holds and writes them into
     * bikeList.hasCount. Returns true only when a non-empty list was parsed; no response, an empty
     * list or any exception returns false without posting a message.
     */
    public boolean loadBikeCounts() {
        boolean success=false;
        if (bikeList==null)
        	return false;
        // ids is the comma-separated list built in fetchNearbyBikes, for example "12,34,56".
        String fetch=HttpUtil.getWithCodeAndParams("Bike/ParkingPlaceCount/", "QueryBikeParkingPlaceCount", "idlist="+bikeList.ids);		
		if (fetch!=null) {
		try {
		  JSONObject jsonObject=new JSONObject(fetch);
	    	JSONArray busLinesl=jsonObject.getJSONArray("List");
	    	int length=busLinesl.length();
	    	if (length==0) {
	    		return false;
	    	}
	    	else {
	    		int hasCountList[]=new int[length];
	    		int idList[]=new int[length];
	    		for (int i=0;i<length;i++) {
	    			JSONObject current=busLinesl.getJSONObject(i);
	    			hasCountList[i]=current.getInt("Count");
	    			idList[i]=current.getInt("Stationid");
	    		}
	    		int length2=bikeList.searchNumber;
	    		// Each station is matched by id with a linear scan of the response, so the
	    		// response order does not matter.
	    		for (int i=0;i<length2;i++) {
	    			int cid=bikeList.id.get(i);
	    			boolean found=false;
	    			for (int j=0;j<length;j++) {
	    				if (cid==idList[j]) {
	    					bikeList.hasCount.set(i, hasCountList[j]);
	    					found=true;
	    					break;
	    				}
	    			}
	    			// Stations missing from the response go back to -1, which showBusList shows as
	    			// still loading.
	    			if (found==false)
	    				bikeList.hasCount.set(i, -1);
	    			
	    		}
	    		success=true;
	    	}
        	}	                           
        catch   (Exception e)
        {
        }
		}
	    return success;
    }
    public void loadBusLines() {
        new BusStationCheckThread(this).start();
	}
    /**
     * Fetches bike stations within 1000 m of the station position and rebuilds bikeList as
     * parallel lists, one index per station. On success it posts MSG_BUS_LOAD; otherwise -1 for no
     * response, 1 for no stations or 2 for a parse error.
     */
    public boolean fetchNearbyBikes() {
        boolean success=false;
        String fetch=HttpUtil.getWithCodeAndParams("bike/station/nearby/", "FindNearbyBikeStation", "longitude="+longitude+"&latitude="+latitude+"&distance=1000");
	    if (fetch==null) {
			 handler.sendEmptyMessage(-1);
	         success=false;
	    }
        else {
        try {
        	JSONObject jsonObject=new JSONObject(fetch);
  	    	JSONArray jsonArray=jsonObject.getJSONArray("StationList");
  	    	int length=jsonArray.length();
  	    	if (length==0) {
  	    		handler.sendEmptyMessage(1);
  	    		return false;
  	    	}
  	    	else {
  	    		bikeList=new BikeNearbyList();
  		    	bikeList.id=new ArrayList<Integer>();
  		    	bikeList.name=new ArrayList<String>();
  		    	bikeList.lon=new ArrayList<Double>();
  		    	bikeList.lat=new ArrayList<Double>();
  		    	bikeList.count=new ArrayList<Integer>();
  		    	bikeList.distance=new ArrayList<Integer>();
  		    	bikeList.address=new ArrayList<String>();
  		    	bikeList.serviceTime=new ArrayList<String>();
  		    	bikeList.hasCount=new ArrayList<Integer>();
  		    	bikeList.searchNumber=length;
  		    	bikeList.stationPhone=new ArrayList<String>();
  		    	bikeList.ids="";
  		    	for (int i=0;i<bikeList.searchNumber;i++) {
  		    		JSONObject current=jsonArray.getJSONObject(i);
  		    		int cid=current.getInt("Id");
  		    		// Builds the comma-joined id list for loadBikeCounts without a leading comma,
  		    		// for example 12 then 34 gives "12,34".
  		    		bikeList.ids+=(i==0?cid:","+cid);
  		    		bikeList.id.add(current.getInt("Id"));
  		    		bikeList.name.add(current.getString("Name"));
  		    		bikeList.lon.add(current.getDouble("Longitude"));
  		    		bikeList.lat.add(current.getDouble("Latitude"));
  		    		bikeList.count.add(current.getInt("Count"));
  		    		bikeList.distance.add(current.getInt("Distance"));
  		    		bikeList.address.add(current.getString("Address"));
  		    		bikeList.serviceTime.add(current.getString("ServiceTime"));
  		    		bikeList.stationPhone.add(current.getString("StationPhone"));
  		    		// Counts start unknown (-1) until loadBikeCounts fills them.
  		    		bikeList.hasCount.add(-1);
  		    	}
  		    	success=true;
  	    	}
         }
        
        catch   (Exception e)
        {
        	handler.sendEmptyMessage(2);
        	return false;
        }
        handler.sendEmptyMessage(MSG_BUS_LOAD);
        }
        return success;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lists are cleared and dropped before the map view is destroyed.
		if (lineList!=null) {
			lineList.clear();
			lineList=null;
		}
		if (bikeList!=null) {
			bikeList.clear();
			bikeList=null;
		}
		mapView.destroy();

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
		// The map view keeps its own saved state, so it is passed the same bundle the activity
		// restores from.
		mapView.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	protected void onResume() {
		b_2.b(this);
		mapView.onResume();
		
       super.onResume();
    }
		
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Mirrors onRestoreInstanceState so the map state survives a recreate.
		mapView.onSaveInstanceState(outState);
	}
}
