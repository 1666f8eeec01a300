/*
 * Screen that turns a typed bike-station key into a list of matching stations. runLoad, on the
 * load thread, treats an all-digit key as a station id, fetches that station and then its
 * available-parking count, and signals the StatusHandler; any other key starts a map place search
 * in the current city. onLoadStatus shows the list only on status 0, filling rows from the shared
 * stationPoint.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.baidu.mapapi.search.MKSearch;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BikeSelectPoint;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BikeSelect extends TitleActivity
{
	/**
	 * Static, so the last lookup mode is shared by every instance of this screen.
	 */
	static boolean idLookup = false;
	String stationKey;
	String belongPersonalBike;
	private ListView listView;
	private TextView stationNameView;
	private MKSearch poiSearch = null;
	BikeSelectPoint stationPoint = null;
	/**
	 * Filled from the fetched station and used later as the id list for the parking-count query.
	 */
	private int stationId;

	private void readIntentExtras()
	{
		stationKey = this.getIntent().getStringExtra("bikeStation");
		belongPersonalBike = this.getIntent().getStringExtra("BelongPersonalBike");
	}

	@Override
	public boolean runLoad()
	{
		// a key made only of digits is a station id, anything else is searched as a place name
		int countInt = 0;
		for (int i = 0; i < stationKey.length(); i++)
		{
			if (stationKey.charAt(i) >= '0' && stationKey.charAt(i) <= '9')
			{
				countInt++;
			}
		}
		if (countInt == stationKey.length())
		{
			idLookup = true;
			int keyId;
			try
			{
				keyId = Integer.parseInt(stationKey);
			}
			catch (NumberFormatException e)
			{
				handler.sendEmptyMessage(1);
				return false;
			}
			String str = HttpUtil.getWithCodeAndId("bike/station/", "GetBikeStation", keyId);
			if (str == null)
			{
				handler.sendEmptyMessage(1);
				return false;
			}
			else
			{
				try
				{
					JSONObject object = new JSONObject(str);
					if (object != null && !object.equals(""))
					{
						// The lists are parallel and index 0 holds the one fetched station;
						// countAble is filled afterwards by queryParkingCounts.
						stationPoint = new BikeSelectPoint();
						stationPoint.searchName = stationKey;
						stationPoint.searchNumber = 1;
						stationPoint.name = new ArrayList<String>();
						stationPoint.address = new ArrayList<String>();
						stationPoint.lon = new ArrayList<Double>();
						stationPoint.lat = new ArrayList<Double>();
						stationPoint.id = new ArrayList<Integer>();
						stationPoint.count = new ArrayList<Integer>();
						stationPoint.countAble = new ArrayList<Integer>();
						stationPoint.stationPhone = new ArrayList<String>();
						stationPoint.distance = new ArrayList<Integer>();
						stationPoint.personDuty = new ArrayList<Boolean>();

						stationPoint.name.add(object.getString("Name"));
						stationPoint.address.add(object.getString("Address"));
						stationPoint.lat.add(object.getDouble("Latitude"));
						stationPoint.lon.add(object.getDouble("Longitude"));
						stationPoint.id.add(object.getInt("Id"));
						stationPoint.count.add(object.getInt("Count"));
						// A blank or literal "null" phone is replaced with placeholder text so the
						// list always has a value.
						String stationPhone = object.getString("StationPhone");
						if ("".equals(stationPhone) || "null".equals(stationPhone) || stationPhone == null)
						{
							stationPhone = "暂无";
						}
						stationPoint.stationPhone.add(stationPhone);
						stationId = object.getInt("Id");
					}
					else
					{
						handler.sendEmptyMessage(1);
						return false;
					}
				}
				catch (JSONException e)
				{
					handler.sendEmptyMessage(2);
					return false;
				}
				// Runs only after stationPoint and stationId are set, since it appends to
				// stationPoint.countAble; its own status message ends the load.
				queryParkingCounts();
				return true;
			}
		}
		else
		{
			// Name searches leave stationPoint null here; results go to the listener passed to
			// init rather than back through this method.
			idLookup = false;
			stationPoint = null;
			poiSearch = new MKSearch();
			poiSearch.init(MyApplication.getInstance().mapManager, new BikeSelectSearchListener(this));
			poiSearch.poiSearchInCity(AppState.city, stationKey);
			return true;
		}
	}

	@Override
	public void onLoadStatus()
	{
		// Status 0 is sent only after both the station and its parking count were read
		// successfully.
		if (handler.what == 0)
		{
			showStationList();
		}
	}

	/**
	 * Status codes sent: -1 when the request returns nothing, 1 for an empty list, 2 for any parse
	 * or data error, 0 on success.
	 */
	public boolean queryParkingCounts()
	{
		String str = HttpUtil.getWithCodeAndParams("Bike/ParkingPlaceCount/", "QueryBikeParkingPlaceCount", "idlist=" + stationId);
		if (str == null)
		{
			handler.sendEmptyMessage(-1);
			return false;
		}
		else
		{
			try
			{
				JSONObject object = new JSONObject(str);
				JSONArray list = object.getJSONArray("List");
				int stationCount = list.length();
				if (stationCount == 0)
				{
					handler.sendEmptyMessage(1);
					return false;
				}
				for (int i = 0; i < stationCount; i++)
				{
					JSONObject parking = list.getJSONObject(i);
					int countAble = parking.getInt("Count");
					// One count is appended per returned entry, in response order.
					stationPoint.countAble.add(countAble);
				}
			}
			catch (Exception e)
			{
				handler.sendEmptyMessage(2);
				e.printStackTrace();
				return false;
			}
			handler.sendEmptyMessage(0);
			return true;
		}
	}

	public void showStationList()
	{
		listView = (ListView) this.findViewById(R.id.list_address);
		ArrayList<HashMap<String, String>> listdata = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> item = null;
		// Rows follow the index order of stationPoint, so a clicked row position matches the same
		// index in every parallel list.
		for (int i = 0; i < stationPoint.name.size(); i++)
		{
			item = new HashMap<String, String>();
			item.put("textName", stationPoint.name.get(i));
			item.put("textAddress", stationPoint.address.get(i));

			listdata.add(item);
		}
		// The keys map to the two text views in order: name to the station-name view, address to
		// the address view.
		SimpleAdapter listAdapter = new SimpleAdapter(this, listdata, R.layout.listitem_endpoint, new String[] { "textName", "textAddress" }, new int[] {
				R.id.text_station_name, R.id.text_address });
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new BikeSelectItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_endpoint);
		showTitle("选择地点", false);
		// The handler must exist before the load thread starts, because runLoad reports through
		// it.
		handler = new StatusHandler(this);
		// Reads the key before it is shown and before runLoad, which needs it to be set.
		readIntentExtras();

		stationNameView = (TextView) this.findViewById(R.id.text_search);
		stationNameView.setText(stationKey);

		showProgressDialog("查询地址");
		startLoadThread();
	}

	@Override
	protected void onDestroy()
	{
		if (stationPoint != null)
		{
			stationPoint.clear();
			stationPoint = null;
		}
		// The search object exists only after a name search, so it is released only then.
		if (poiSearch != null)
		{
			poiSearch.destory();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
}
