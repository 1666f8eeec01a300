/*
 * Lists bike rental stations near a given point and keeps their bike counts updated. onCreate
 * reads the point from the intent and starts runLoad. runLoad fetches the nearby stations, fills
 * stations and the comma-joined stationIds, and reports 0, 1 or 2 through the status handler. On 0
 * the list is shown and refreshMessage starts an update check in a thread. updateMessage redraws
 * the list with whatever counts loadParkingCounts has matched to stations by id. onPause removes
 * pending refresh messages, and a top menu offers sharing and feedback.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.RouteAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.Bikes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BikeLines extends TitleActivity implements View.OnClickListener {
	/**
	 * Sent as the distance query parameter of each nearby-station request.
	 */
	private final int searchRadius = 1000;  //每次查询的半径范围
	
	private String belongPersonalBike;      //站点所属的个人自行车公司
	private ListView stationListView;       //周边站点列表视图
	private RouteAdapter stationAdapter;    //站点列表适配器
	private TextView stationNameView;        //周边站点名称显示控件
	private HashMap<String, Object> currentItem;		//单项

	String stationName;   //该站点的名称
	double longitude;     //该站点的经度
	double latitude;      //该站点的纬度
	private int stationId;
	/**
	 * Ids of the loaded stations joined by commas, sent as the idlist of the parking-count query.
	 */
	String stationIds;    //周边站点IDS

	List<Bikes> stations;
	
	/**
	 * Taken from the length of the response array; it bounds every loop over stations.
	 */
	int stationCount;           //周边站点总数
	PopupWindow popupMenu;      //当点击顶部按钮时弹出的层
	private Button refreshButton; //顶部刷新按钮
	private ImageView moreButton; //当点击时弹出更多选项
	private ImageView titleImage;

	// 当点击更多按钮时展示的菜单选项数据
	private String[] menuItems = new String[] { "分享该站点", "意见反馈" };
	private ListView popupListView;
	private View popupContentView;

	/**
	 * True between startRefresh and stopRefresh.
	 */
	boolean isRefreshing = false;
	
	/**
	 * Message codes for the status handler; they must not clash with 0, 1 and 2, which runLoad
	 * uses.
	 */
	private final int refreshMessage = 111;
	private final int updateMessage = 112;

	// 刷新时强制显示“获取中”状态
	private boolean forceReload = false;



	// 1.启动站点信息刷新
	private void startRefresh() {
		// Sends refreshMessage at once; onLoadStatus turns it into an update check.
		isRefreshing = true;
		handler.sendEmptyMessage(refreshMessage);
	}

	// 2.停止站点信息刷新
	private void stopRefresh() {
		isRefreshing = false;
		// Removes any refreshMessage still queued, so no update check starts once the activity is
		// paused.
		handler.removeMessages(refreshMessage);
		System.out.println("关闭自行车租赁点信息更新");
	}
	
	// 初始化popupMenu
	private void initPopupMenu() {
		// Each menu string goes under the "content" key, which the adapter maps to dot_content.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < menuItems.length; i++) {
			HashMap<String, String> item = new HashMap<String, String>();
			item.put("content", menuItems[i]);
			list.add(item);
		}
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.dot_popup_menuitem, new String[] { "content" },
				new int[] { R.id.dot_content });
		popupListView.setAdapter(adapter);
		// The window is built once at full screen width and reused on later calls.
		if (popupMenu == null) {
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;

			popupMenu = new PopupWindow(popupContentView, width,
					LayoutParams.WRAP_CONTENT, true);
			popupMenu.setBackgroundDrawable(new BitmapDrawable());
			popupMenu.setAnimationStyle(R.style.AnimBottomUp);
		}
		if (popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
		popupListView.setOnItemClickListener(new BikeLinesMenuListener(this));
	}

    @Override
	public boolean runLoad() {
		boolean result = false;
		// The query sends the point and the radius. A null response is reported as message 1, the
		// same as an empty list.
		String response = HttpUtil.getWithCodeAndParams("bike/station/nearby/",
				"FindNearbyBikeStation", "longitude=" + longitude + "&latitude="
						+ latitude + "&distance=" + searchRadius);
		if (response == null){
			handler.sendEmptyMessage(1);
		} else {
			try {
				JSONObject parent = new JSONObject(response);
				JSONArray array = parent.getJSONArray("StationList");
				stationCount = array.length();
				if (stationCount == 0) { // 周边无自行车站点
					handler.sendEmptyMessage(1);
					return result;
				}
				stations = new ArrayList<Bikes>();
				stationIds = "";
				for (int i = 0; i < stationCount; i++) {
					Bikes data = new Bikes();
					JSONObject object = array.getJSONObject(i);

					String address = object.getString("Address");
					// An empty string or the text "null" is replaced by a placeholder; the phone
					// below is handled the same way.
					if ("".equals(address) || "null".equals(address)
							|| address == null)
						address = "暂无地址";
					data.setAddress(address);

					data.setAreaName(object.getString("AreaName"));

					data.setName(object.getString("Name"));

					data.setCount(object.getInt("Count"));

					data.setIsAllDay(object.getBoolean("IsAllDay"));

					data.setLatitude(object.getDouble("Latitude"));

					data.setLongitude(object.getDouble("Longitude"));

					data.setServiceTime(object.getString("ServiceTime"));

					String stationPhone = object.getString("StationPhone");
					if ("".equals(stationPhone) || "null".equals(stationPhone)
							|| stationPhone == null)
						stationPhone = "暂无";
					data.setStationPhone(stationPhone);

					data.setPersonDuty(object.getBoolean("PersonDuty"));

					data.setId(object.getInt("Id"));

					data.setDistance(object.getInt("Distance"));

					int id = object.getInt("Id");
					// Ids 5, 9 and 12 build "5,9,12", with no comma before the first.
					stationIds += i == 0 ? id : ("," + id);
					stations.add(data);
				}
			} catch (JSONException e) {
				handler.sendEmptyMessage(2);
				e.printStackTrace();
				return result;
			}
			// Message 0 is sent only after every station has parsed.
			handler.sendEmptyMessage(0);
			result = true;
		}
		return result;
	}

	@Override
	public void onLoadStatus() {
		// Code 0 comes from runLoad. Codes 1 and 2 fall to the default branch and are left to the
		// superclass.
		switch (handler.what) {
		// 首次启动调用的方法
		case 0:
			showStations();
			// Update checks start only after the first list is shown, because they need stationIds
			// and stations.
			startRefresh();
			dismissProgressDialog();
			break;
		// 当计时达到的时候需要执行方法
		case refreshMessage:
			startUpdateCheck();
			break;
		case updateMessage:
			showStations();
			break;
		default:
			break;
		}

		super.onLoadStatus();
	}

	public boolean loadParkingCounts()// 查询停车后自行车的数目(动态的)
	{
		boolean result = false;
		// stationIds must already hold the ids from runLoad.
		String response = HttpUtil.getWithCodeAndParams("Bike/ParkingPlaceCount/", "QueryBikeParkingPlaceCount", "idlist=" + stationIds);
		if (response == null){
			result = false;
		} else {
			try {
				JSONObject parent = new JSONObject(response);
				JSONArray array = parent.getJSONArray("List");
				int parkingCount = array.length();
				if (parkingCount == 0)
					return false;

				// Each returned count is matched to every station with the same id, and capacity
				// minus available gives the free places. Count 20 with 7 available at distance 350
				// gives "可借 7 辆,可还 13辆,距离350米".
				for (int i = 0; i < parkingCount; i++) {
					JSONObject object = array.getJSONObject(i);
					int ava = object.getInt("Count");
					int stationId = object.getInt("Stationid");
					for (int j = 0; j < stationCount; j++)
						if (stationId == stations.get(j).getId()) {
							stations.get(j).setCountAble(ava);
							int rev = stations.get(j).getCount() - ava;
							stations.get(j).setInfo(
									"可借 " + ava + " 辆,可还 " + rev + "辆,距离"
											+ stations.get(j).getDistance()
											+ "米");
						}
					
				}
			} catch (Exception e) {
				// Any parsing error is printed and the method still returns true; it returns false
				// only for a null response or an empty list.
				e.printStackTrace();
			}
			result = true;
		}
		return result;
	}

	public void startUpdateCheck() {
		// Each check runs in a new UpdateCheckThread that is given this activity.
		UpdateCheckThread thread = new UpdateCheckThread(this);
		thread.start();
	}

	public void showStations() {
		stationListView.setVisibility(View.VISIBLE);
		List<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < stationCount; i++) {
			currentItem = new HashMap<String, Object>();
			currentItem.put("name", stations.get(i).getName());
			currentItem
					.put("address", "(" + stations.get(i).getAddress() + ")");

			// A row shows "获取中 ..." until its count arrives, and every row shows it while
			// forceReload is set by the refresh button.
			if (stations.get(i).getInfo() != null && !forceReload)
				currentItem.put("Info", stations.get(i).getInfo());
			else
				currentItem.put("Info", "获取中 ...");
			
			data.add(currentItem);
		}
		// Reset so the next redraw shows the counts again.
		forceReload = false;
		// A new adapter is built on each call, and the right button of each row gets a
		// RoutePlanClickListener2.
		stationAdapter = new RouteAdapter(this, data,
				R.layout.route_item_container, new String[] { "name", "address", "Info",
						"buttonRight" }, new int[] { R.id.ksar_route_item_station_name,
						R.id.ksar_route_item_station_address, R.id.ksar_walk_duration, R.id.ksar_item_right_button_1 });
		stationAdapter.enableAlternateBackground();
		stationAdapter.putClickListener("buttonRight", new RoutePlanClickListener2(this));
		stationListView.setAdapter(stationAdapter);
		stationListView.setOnItemClickListener(new StationDetailItemClickListener(this));
	}


	@Override
	public void onClick(View v) {
		int popupWidth, popupHeight;
		int[] location = new int[2];

		// 取得popup的宽、高
		popupContentView.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		popupWidth = popupContentView.getMeasuredWidth();
		popupHeight = popupContentView.getMeasuredHeight();

		switch (v.getId()) {
		// 刷新按钮需要做的事情
		case R.id.row_refresh:
			forceReload = true;
			showStations();
			startRefresh();
			break;
		// 设定popup菜单将要出现的位置
		case R.id.ksar_btn_menu_more:
			v.getLocationOnScreen(location);
			// Centers the popup on the button: a button at x 600 that is 80 wide, with a popup 200
			// wide, gives x 540. The y offset from the bottom is the refresh button's height.
			popupMenu.showAtLocation(v, Gravity.BOTTOM, location[0] + v.getWidth() / 2- popupWidth / 2, refreshButton.getHeight());
			break;
		default:
			break;
		}

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_bike_view);
        showTitle("周边自行车", false);
        Intent i = getIntent();
		stationName = i.getStringExtra("StationName");
		// Defaults use the current position.
		longitude = i.getDoubleExtra("StationLon", AppState.startLongitude);
		latitude = i.getDoubleExtra("StationLat", AppState.startLatitude);
		stationId = i.getIntExtra("StationId", 0);
		belongPersonalBike = i.getStringExtra("BelongPersonalBike");
		
		// The handler must exist before startLoadThread, because runLoad posts its result codes to
		// it.
		handler = new StatusHandler(this);
		stationNameView = (TextView)findViewById(R.id.ksar_station_name3);
		stationNameView.setText(stationName);
		stationListView = (ListView)findViewById(R.id.ksar_route_bus_lines2);
		refreshButton = (Button) findViewById(R.id.row_refresh);
		refreshButton.setOnClickListener(this);
		popupContentView = LayoutInflater.from(this).inflate(R.layout.dot_popup_menu, null);
		// popupContentView and popupListView must be set before initPopupMenu uses them.
		popupListView = (ListView) popupContentView.findViewById(R.id.dot_popup_list);
		
		titleImage = (ImageView) findViewById(R.id.ksar_btn_menu_taxi);
		initPopupMenu();
		moreButton = (ImageView) findViewById(R.id.ksar_btn_menu_more);
		moreButton.setOnClickListener(this);

	    // The dialog is dismissed in onLoadStatus when message 0 arrives.
	    showProgressDialog("查询周边自行车");

		startLoadThread();
    }

    @Override
    protected void onDestroy() {
    	// The loaded station list is dropped on destroy.
    	if(stations != null)
    	{
    		stations.clear();
    		stations = null;
    	}
    	
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Stops queued refreshes while the screen is hidden.
        stopRefresh();
        b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        b_2.b(this);
        super.onResume();
    }
}
