/*
 * Screen that loads the stations of one bus line and direction and lists them for the user to
 * pick. onCreate reads the line id and direction from the intent, shows a progress dialog and
 * starts the inherited load, whose runLoad fetches the line and fills a PersonalBusStation with
 * parallel lists. Status 0 from the handler then makes onLoadStatus build list rows and bind a
 * StationSelectListener, which receives the same row maps.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.widget.ListView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalBusStation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalBusSelectStation extends TitleActivity{
	String lineId;
	String direction;
	String directionName;
	String lineName;
	String lineDetail;
	/**
	 * Parallel lists, one element per station in server order; searchName holds their common
	 * length and is the loop bound in showStations.
	 */
	PersonalBusStation stationData;
	private ListView stationListView;
	
	
	private void bindListView(){
		stationListView=(ListView)findViewById(R.id.station_list);
	};
	/**
	 * The line id comes from the "Id" extra, unlike the add-reminder screen, which reads "LineId".
	 */
	private void readIntentExtras(){
		lineId=getIntent().getStringExtra("Id");
		direction=getIntent().getStringExtra("Direct");
		directionName=getIntent().getStringExtra("DirectName");
		lineName=getIntent().getStringExtra("LineName");
		lineDetail=getIntent().getStringExtra("LineDetail");
	}
	/**
	 * Must run only after a successful runLoad, since it reads stationData without a null check.
	 */
	private void showStations(){
		// Each row map keeps id, name and index as strings; the adapter shows only StationName,
		// while the listener gets the full maps.
		int searchCount=stationData.searchName;
		List<Map<String,String>> stationList=new ArrayList<Map<String,String>>();
		
		for(int i=0;i<searchCount;i++){
			Map<String,String> temp=new HashMap<String,String>();
			//记录站点ID，名字，索引
			temp.put("StationId",""+stationData.StationId.get(i));
			temp.put("StationName",stationData.StationName.get(i));
			temp.put("StationIndex",""+stationData.StationIndex.get(i));
			
			stationList.add(temp);
		}
		StripedAdapter adapter=new StripedAdapter(this,stationList,
				R.layout.personal_bus_select_item,new String[]{"StationName"},
				new int[]{R.id.station_name_item});
		stationListView.setAdapter(adapter);
		// The listener is given the same list the adapter shows, so a clicked position indexes the
		// right map.
		stationListView.setOnItemClickListener(new StationSelectListener(this,stationList));
	};
	
	
	@Override
	public boolean runLoad() {
		//请求线路站点
		String url=HttpUtil.getWithCodeAndParams("bus/line/"+lineId+"/"+direction+"/", "GetBusLine", "&linedetails=true");
		// The returned string is the response text, parsed below as JSON; null sends status -1.
		if(url==null){
			handler.sendEmptyMessage(-1);
			return false;
		}
		else {
			try{
				// DownList is used whenever it is present and not null; UpList is read only when
				// DownList is absent, so only one direction ends up in stationData.
				JSONObject root=new JSONObject(url);
				//解析站点列表
				if(!root.isNull("DownList")){
					JSONArray stationArray=root.getJSONArray("DownList");
					// An empty list sends status 1 and returns false; it never reaches
					// showStations.
					int searchCount=stationArray.length();
					//解析为0的异常情况直接跳过
					if(searchCount==0){
						 handler.sendEmptyMessage(1);
						 return false;
					 }
					// Each station object must have all five fields; a missing one throws
					// JSONException and lands in the catch with status 2.
					stationData=new PersonalBusStation();
					stationData.searchName=searchCount;
					stationData.StationId=new ArrayList<Integer>();
					stationData.StationName=new ArrayList<String>();
					stationData.StationIndex=new ArrayList<Integer>();
					stationData.Latitude=new ArrayList<Double>();
					stationData.Longitude=new ArrayList<Double>();
					
					for(int i=0;i<searchCount;i++){
						JSONObject station=stationArray.getJSONObject(i);
						stationData.StationId.add(Integer.valueOf(station.getInt("StationId")));
						stationData.StationName.add(station.getString("StationName"));
						stationData.StationIndex.add(Integer.valueOf(station.getInt("StationIndex")));
						stationData.Latitude.add(Double.valueOf(station.getDouble("Latitude")));
						stationData.Longitude.add(Double.valueOf(station.getDouble("Longitude")));
					}
					handler.sendEmptyMessage(0);
					return true;
				}
				else if(!root.isNull("UpList")){
					JSONArray stationArray=root.getJSONArray("UpList");
					int searchCount=stationArray.length();
					//解析为0的异常情况直接跳过
					if(searchCount==0){
						 handler.sendEmptyMessage(1);
						 return false;
					 }
					stationData=new PersonalBusStation();
					stationData.searchName=searchCount;
					stationData.StationId=new ArrayList<Integer>();
					stationData.StationName=new ArrayList<String>();
					stationData.StationIndex=new ArrayList<Integer>();
					stationData.Latitude=new ArrayList<Double>();
					stationData.Longitude=new ArrayList<Double>();
					
					for(int i=0;i<searchCount;i++){
						JSONObject station=stationArray.getJSONObject(i);
						stationData.StationId.add(Integer.valueOf(station.getInt("StationId")));
						stationData.StationName.add(station.getString("StationName"));
						stationData.StationIndex.add(Integer.valueOf(station.getInt("StationIndex")));
						stationData.Latitude.add(Double.valueOf(station.getDouble("Latitude")));
						stationData.Longitude.add(Double.valueOf(station.getDouble("Longitude")));
					}
					handler.sendEmptyMessage(0);
					return true;
				}
				else{
					 // Neither list present: status 1, yet true is returned, unlike the empty-list
					 // case.
					 handler.sendEmptyMessage(1);
					 return true;
				}
			}catch(JSONException jsone){
				// A parse error sends status 2 and also returns true.
				handler.sendEmptyMessage(2);
				jsone.printStackTrace();
				return true;
			}
		}
	};

	@Override
	public void onLoadStatus() {
		// Only status 0 draws the list; statuses 1, 2 and -1 leave it empty.
		switch(handler.what){
		case 0:
			showStations();
			break;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_bus_select_station);
		showTitle("选择站点", false);
		readIntentExtras();
		bindListView();
		// The dialog and handler are set up before the load thread starts, so the load always has
		// a handler to post to.
		showProgressDialog("查询站点中");
		handler=new StatusHandler(PersonalBusSelectStation.this);
		startLoadThread();
	}
	
	@Override  
    protected void onResume() {  
 		//统计组件
 		AnalyticsTracker.onResume(this);
       super.onResume();
    }  
      
    @Override  
    protected void onPause() {  
       //统计组件
 		AnalyticsTracker.onPause(this); 
       super.onPause();
    } 

}
