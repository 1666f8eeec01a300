/*
 * Looks up bike stations within 1000 m of a coordinate and lists each station's name and address.
 * onCreate reads the coordinate from the launching Intent, falling back to the AppState start
 * point, then creates the StatusHandler, shows a progress dialog and starts the load. runLoad
 * fetches and parses the stations into bikes, bikeCount and stationIds and reports a status code
 * through handler. onLoadStatus builds the list only for status 0, and item clicks go to a
 * BikeSelectItemClickListener built with this activity.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.Bikes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心——查询周边自行车
 */

public class PersonalBikeSelect extends TitleActivity{
	
	/*地点*/
	private TextView locationView;
	
	/*自行车ListView*/
	private ListView listView;
	
	/*自行车Adapter*/
	private StripedAdapter bikeAdapter;
	
	/*自行车Item*/
	private HashMap<String, Object> bikeItem;
	
	/*搜索自行车站点的范围半径(m)*/
	private final int searchRadius = 1000;
	
	/*自行车站点列表*/
	List<Bikes> bikes;
	
	/*自行车站点个数*/
	private int bikeCount;
	
	/**
	 * Comma-separated station ids in response order, rebuilt on each parse; stations with ids 12
	 * and 7 give "12,7".
	 */
	String stationIds;
	
	private String stationName;       //站名
	
	private double stationLon;          //经度    
	
	private double stationLat;          //纬度
	
	/*网络查询自行车数据*/
	@Override
	public boolean runLoad() {
		
		// The query carries the coordinate and radius, e.g.
		// "longitude=120.75&latitude=30.75&distance=1000"; a null reply is reported as status -1
		// with no parsing.
		String data = HttpUtil.getWithCodeAndParams("bike/station/nearby/", "FindNearbyBikeStation", "longitude=" + stationLon + "&latitude="  + stationLat + "&distance=" + searchRadius);
		
		if(data == null){
			
			handler.sendEmptyMessage(-1);
			
			return false;
		}
		else{
			JSONArray stationList = null;
			try {
				Log.i("CSN", "data---->" + data);
				JSONObject object = new JSONObject(data);
				
				stationList = object.getJSONArray("StationList");
				
				// With no stations, status 1 is sent and bikes keeps whatever it held before.
				bikeCount = stationList.length();
				
				if(bikeCount == 0){
					
					handler.sendEmptyMessage(1);
					
					return false;
				}
				else{
					bikes = new ArrayList<Bikes>();
					// 站点Id
					stationIds = "";

					// A missing or mistyped key in any station throws JSONException, so one bad
					// entry drops the whole result with status 2, even if bikes is partly filled.
					for(int i = 0; i < bikeCount; i++){
						Log.i("CSN", "number------>" + bikeCount);
						Bikes bike = new Bikes();
						
						JSONObject tempObject = stationList.getJSONObject(i);
						bike.setAddress(tempObject.getString("Address"));
						bike.setAreaName(tempObject.getString("AreaName"));
						bike.setName(tempObject.getString("Name"));
						bike.setCount(tempObject.getInt("Count"));
						bike.setIsAllDay(tempObject.getBoolean("IsAllDay"));
						bike.setLatitude(tempObject.getDouble("Latitude"));
						bike.setLongitude(tempObject.getDouble("Longitude"));
						bike.setServiceTime(tempObject.getString("ServiceTime"));
						bike.setStationPhone(tempObject.getString("StationPhone"));
						bike.setPersonDuty(tempObject.getBoolean("PersonDuty"));
						bike.setId(tempObject.getInt("Id"));
						bike.setDistance(tempObject.getInt("Distance"));
						
						int id = tempObject.getInt("Id");
						// Only the first id goes in without a leading comma.
						stationIds = stationIds + (i == 0 ? id : "," + id);
						bikes.add(bike);
					}
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
				return false;
			}
		}
		//填充数据
		handler.sendEmptyMessage(0);
		return true;
	}
	
	/*处理网络返回的状态信息*/
	@Override
	public void onLoadStatus() {
		// Only status 0 fills the list; every other code only reaches super.onLoadStatus, which
		// runs after populating for status 0 as well.
		switch (handler.what) {
		case 0:
			populateList();
			break;

		default:
			break;
		}
		super.onLoadStatus();
	}
	
	/*填充ListView*/
	public void populateList(){
		// Each call builds new rows and a new adapter; the keys "name" and "Address" map to the
		// bikeName and bikeRes views below.
		List<HashMap<String, Object>> bikeList = new ArrayList<HashMap<String, Object>>();
		// This relies on bikeCount matching bikes.size(). Both are set in runLoad before
		// status 0 is sent, and status 0 is the only status that reaches this method.
		for(int i = 0; i < bikeCount; i++){
			bikeItem = new HashMap<String, Object>();
			bikeItem.put("name", bikes.get(i).getName());
			bikeItem.put("Address", bikes.get(i).getAddress());
			bikeList.add(bikeItem);
		}
		bikeAdapter = new StripedAdapter(this, bikeList, R.layout.jx_item_bike_locate,
				new String[]{"name", "Address"}, new int[]{R.id.bikeName, R.id.bikeRes});
		listView.setAdapter(bikeAdapter);
		listView.setOnItemClickListener(new BikeSelectItemClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx_personal_bike_select);
		showTitle("周边自行车", false);
		
		Intent intent = getIntent();
		
		/*初始化地点和坐标*/
		stationName = intent.getStringExtra("StationName");
		// Without the extras the search centres on AppState.startLongitude and startLatitude.
		stationLon = intent.getDoubleExtra("StationLon", AppState.startLongitude);
		stationLat = intent.getDoubleExtra("StationLat", AppState.startLatitude);
		Log.i("CSN", "stationLat---->" + stationLat );
		// The handler must exist before startLoadThread, because runLoad reports every outcome
		// through it.
		handler = new StatusHandler(this);
		
		locationView = (TextView)findViewById(R.id.location);
		locationView.setText("地点：" + stationName);
		
		listView = (ListView)findViewById(R.id.list);
		
		showProgressDialog("查询周边自行车");
		startLoadThread();
	}

	@Override
	protected void onDestroy() {
		// The station list is cleared and dropped on destroy; the null check covers a load that
		// never succeeded.
		if(bikes != null){
			bikes.clear();
			bikes = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
	
}
