/*
 * Lists bus stations within 500 m of a position passed in the intent as "LON" and "LAT". Each row
 * shows the station name and its distance in metres. runLoad runs on the load thread and parses
 * the server response into a fresh BusNearbyStationList. It stores that list in nearbyResults only
 * after every station has parsed, and reports -1, 1, 2 or 0 through handler as BusStations does.
 * onLoadStatus shows the rows only on status 0. initViews attaches the item click listener before
 * any adapter exists, so the listener stays set when showNearby replaces the adapter.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusNearbyStationList;
import com.galvotia.cx.trafficjiaxing.data.BusStationList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusStationsNearBy extends TitleActivity {

	private SimpleAdapter adapter;
	private ListView resultListView;
	private TextView titleView;
	
	/**
	 * Never assigned; the results are kept in nearbyResults, and runLoad declares a local
	 * variable with this name.
	 */
	private BusStationList stationList;
	private double latitude;
	private double longitude;
	private int radius = 500;//半径
	
	
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.listInfo);
		titleView.setText("地图选址周边站点");
		
		resultListView = (ListView) findViewById(R.id.address_result_list);
		resultListView.setOnItemClickListener(new NearByItemClickListener(this));
	}
	
	/**
	 * Replaced only after a complete parse, so a failed or empty response keeps any earlier
	 * results.
	 */
	BusNearbyStationList nearbyResults = null;
	@Override
	public boolean runLoad() {
		
		// Same nearby-station request as BusStations, built from this screen's coordinates and
		// radius.
		String string = HttpUtil.getWithCodeAndParams(
				"bus/station/nearby/", "FindNearbyBusStation",
				"longitude=" + longitude + "&latitude=" + latitude + "&distance=" + radius);
		
		System.out.println("data_nearby:"+string);

		if (string == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				
				JSONObject obj = new JSONObject(string);
				JSONArray array = obj.getJSONArray("StationList");
				int number = array.length();
				
				if (number == 0) {
					handler.sendEmptyMessage(1);
					return false;
				}
				
				BusNearbyStationList	stationList = new BusNearbyStationList();
				
				stationList.id = new ArrayList<Integer>();
				stationList.name = new ArrayList<String>();
				stationList.reName = new ArrayList<String>();
				stationList.lon = new ArrayList<Double>();
				stationList.lat = new ArrayList<Double>();
				stationList.distance = new ArrayList<Integer>();
				stationList.info = new ArrayList<String>();
				
				stationList.searchNumber = number;
				
				int id = 0, busNumber = 0, distance = 0;
				JSONObject station, busLine;
				double lon, lat;
				String stationN, stationRen, busName, info;
				
				for (int i = 0; i < number; i++) {
					station = array.getJSONObject(i);
					id = station.getInt("Id");
					stationN = station.getString("Name");
					stationRen = station.getString("Rename");
					
					lon = station.getDouble("Longitude");
					lat = station.getDouble("Latitude");
					// Distance is read as an integer and shown with a metre suffix.
					distance = station.getInt("Distance");;
					
					// add to StationList
					stationList.id.add(id);
					stationList.name.add(stationN);
					stationList.reName.add(stationRen);
					stationList.lon.add(lon);
					stationList.lat.add(lat);
					stationList.distance.add(distance);
					// stationInfo
					JSONArray buses = station.getJSONArray("List");
					busNumber = buses.length();
					info = "";
					for (int j = 0; j < busNumber; j++) {
						busLine = buses.getJSONObject(j);
						busName = busLine.getString("Name");

						// Line names are joined with a full-width comma, for example "1，K2". They
						// are stored in info but not shown in this list.
						info += ((j == 0) ? busName : ("，" + busName));
					}

					stationList.info.add(info);
				}
				
				// The old list is cleared before the field points at the new one.
				if(nearbyResults != null){
					nearbyResults.clear();
				}
				nearbyResults = stationList;
				
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				return false;
			}

			handler.sendEmptyMessage(0);
			return true;			
		}
		return false;
	}
	
	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0:
			showNearby();
			break;
		}

	}
	
	public void showNearby()
	{
		System.out.println("展示周边站点");
		List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<nearbyResults.searchNumber;i++)
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textName", nearbyResults.reName.get(i));
			// A distance of 230 is shown as "230米".
			map.put("textDis", nearbyResults.distance.get(i)+"米");
			listItem.add(map);
		}
		adapter = new SimpleAdapter(this,listItem,
				R.layout.bus_stations_nearby_listitem,
				new String[] { "textName", "textDis" }, 
				new int[] {R.id.addressInfoName,R.id.busStationDistance });
		
		// A new adapter replaces the old one each time, while the click listener from initViews
		// stays attached.
		resultListView.setAdapter(adapter);

		

	}
	
	/**
	 * 界面初始化
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.trafflow_name_result);
		showTitle("选择站点", false);

		handler = new StatusHandler(this);
		Intent intent = getIntent();
		// These extras use upper-case keys, unlike the "lat" and "lon" of BusStations. A missing
		// one gives 0.
		longitude = intent.getDoubleExtra("LON", 0);
		latitude = intent.getDoubleExtra("LAT", 0);
		initViews();

		this.showProgressDialog("查询周边站点");
		this.startLoadThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (stationList != null) {
			stationList.clear();
			stationList = null;
		}
	}
	
	@Override
	protected void onPause() {

		b_2.a(this);
		super.onPause();
	}

	@Override
	protected void onResume() {

		b_2.b(this);
		super.onResume();
	}
	
}
