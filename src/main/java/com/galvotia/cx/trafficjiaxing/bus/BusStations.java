/*
 * Lists bus stations within 500 m of a position passed in the intent as "lat" and "lon", titled
 * with the "name" extra. runLoad runs on the load thread. It asks the server for nearby stations
 * and parses the StationList array into the parallel lists of a BusStationList. It reports the
 * outcome through handler: -1 for no response, 1 for an empty list, 2 for any parse error and 0
 * for success. onLoadStatus builds the list only for 0, so stationList is read on the UI thread
 * only after it is fully filled.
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
import com.galvotia.cx.trafficjiaxing.data.BusStationList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusStations extends TitleActivity {

	private TextView titleView;
	private ListView resultListView;
	BusStationList stationList;

	private double latitude;
	private double longitude;
	/**
	 * Search radius in metres, sent as the distance parameter.
	 */
	private int radius = 500;

	private String searchName;

	@Override
	public boolean runLoad() {
		// Get the stations near the given position
		String string = HttpUtil.getWithCodeAndParams("bus/station/nearby/",
				"FindNearbyBusStation", "longitude=" + longitude + "&latitude="
						+ latitude + "&distance=" + radius);

		if (string == null) {
			handler.sendEmptyMessage(-1);
		} else {

			try {
				System.out.println(string);

				JSONObject obj = new JSONObject(string);
				JSONArray array = obj.getJSONArray("StationList");
				int number = array.length();
				System.out.println("number:" + number);
				// An empty array is reported as 1 and leaves stationList untouched.
				if (number == 0) {
					handler.sendEmptyMessage(1);
					return false;
				}

				// Every list is indexed by station position, so entry i of each list describes the
				// same station. searchNumber holds the array length.
				stationList = new BusStationList();
				stationList.stationId = new ArrayList<Integer>();
				stationList.stationName = new ArrayList<String>();
				stationList.stationReName = new ArrayList<String>();
				stationList.stationLon = new ArrayList<Double>();
				stationList.stationLat = new ArrayList<Double>();
				stationList.stationInfo = new ArrayList<String>();
				stationList.searchName = searchName;
				stationList.searchNumber = number;

				int id = 0, busNumber = 0;
				JSONObject station, busLine;
				double lon, lat;
				String stationN, stationRen, busName, info;

				for (int i = 0; i < number; i++) {
					station = array.getJSONObject(i);
					id = station.getInt("Id");
					stationN = station.getString("Name");
					// The Rename value, not Name, is what showStations displays.
					stationRen = station.getString("Rename");

					lon = station.getDouble("Longitude");
					lat = station.getDouble("Latitude");

					// add to StationList
					stationList.stationId.add(id);
					stationList.stationName.add(stationN);
					stationList.stationReName.add(stationRen);
					stationList.stationLon.add(lon);
					stationList.stationLat.add(lat);

					// stationInfo
					JSONArray buses = station.getJSONArray("List");
					busNumber = buses.length();
					info = "";
					for (int j = 0; j < busNumber; j++) {
						busLine = buses.getJSONObject(j);
						busName = busLine.getString("Name");

						// Joins the line names with a full-width comma, so lines "1" and "K2" give
						// "1，K2". A station with no lines gets an empty string.
						info += ((j == 0) ? busName : ("，" + busName));
					}

					stationList.stationInfo.add(info);
				}
			} catch (Exception e) {
				handler.sendEmptyMessage(2);
				return false;
			}

			// Status 0 is sent only after every station has been parsed.
			handler.sendEmptyMessage(0);
			return true;
		}
		return false;
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0:
			showStations();
			break;
		}

	}

	public void showStations() {

		resultListView = (ListView) findViewById(R.id.address_result_list);

		List<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		// Each row shows the station's Rename and its joined line names.
		for (int i = 0; i < stationList.searchNumber; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("textName", stationList.stationReName.get(i));
			map.put("textInfo", stationList.stationInfo.get(i));
			listItem.add(map);
		}

		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.address_result_item, new String[] { "textName",
						"textInfo" }, new int[] { R.id.addressInfoName,
						R.id.addressInfoAddress });

		resultListView.setAdapter(listItemAdapter);
		resultListView.setOnItemClickListener(new StationItemClickListener2(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.trafflow_name_result);

		showTitle("选择站点", false);

		handler = new StatusHandler(this);

		Intent intent = getIntent();
		// A missing extra gives 0 for that coordinate, and that value is still sent to the server.
		latitude = intent.getDoubleExtra("lat", 0);
		longitude = intent.getDoubleExtra("lon", 0);
		searchName = intent.getStringExtra("name");

		titleView = (TextView) findViewById(R.id.listInfo);
		titleView.setText(searchName);

		this.showProgressDialog("查询周边站点");
		this.startLoadThread();

	}

	@Override
	protected void onDestroy() {
		// Releases the lists only after the superclass teardown has run.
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
