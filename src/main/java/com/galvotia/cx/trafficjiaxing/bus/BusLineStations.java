/*
 * Shows the stations of one bus line in one direction and marks the stations where buses are
 * currently reported. initViews reads the line id, direction and start station from the launching
 * Intent, then runLoad fetches the line JSON into the static currentLine and posts status 0.
 * onLoadStatus answers status 0 by filling the header texts, drawing the stations and calling
 * startUpdate. startUpdate posts MSG_START_UPDATE, which onLoadStatus turns into a
 * StationsAutoRefreshThread, while loadArriveInfo stores bus positions in arriveBuses for
 * highlightBuses to paint. stopUpdate, called from onPause, onDestroy and after a manual-mode
 * highlight, drops any queued start message, and a rotation swaps the layout and reloads
 * everything.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusLineStationList;
import com.galvotia.cx.trafficjiaxing.data.BusToStation;
import com.galvotia.cx.trafficjiaxing.widget.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on the inherited handler, headerView, showProgressDialog and startLoadThread; runLoad and
 * onLoadStatus are its overrides for the load step and the UI step.
 */
public class BusLineStations extends TitleActivity {

	// 线路ID
	String lineId;
	String lineName;
	/**
	 * Numeric direction sent in both request paths; initViews sets 1 for up and 2 for down from
	 * isUpDirection.
	 */
	int direction = 0;

	// 是否上行
	boolean isUpDirection;

	// 更新时间间隔
	int refreshInterval = 5 * 1000;

	// 当前路线对象
	public static BusLineStationList currentLine;

	// 当前方向的末班站点
	private int lastStationId;
	// 到达具体站点的公交信息对象
	BusToStation arriveBuses;
	// 详情页面中的站点列表，用线性布局动态画
	LinearLayout stationList;
	
	// 站点下方的线条
	private View[] linebelow;
	// 站点上方部分
	private View[] station_up;
	// 站点
	private View[] stations;

	// 站点名称文本框
	TextView[] stationNames;
	// 显示是否空调的文本框
	private TextView isAir;
	// 首末班车
	private TextView timeStart_end;

	// 线路长度和发班间隔显示
	private TextView linelength;
	private TextView lineInter;

	// 标题栏信息
	TextView header_title;

	/**
	 * Ticket price label, refilled on every status 0 with the same text that is kept in the price
	 * field.
	 */
	private TextView price2;

	private LayoutInflater inflater;

	// ====================异步处理的标记
	// 开始请求
	private final int MSG_START_UPDATE = 101;
	// 结束请求更新电子牌
	private final int MSG_STOP_UPDATE = 102;

	/**
	 * Last price text built in onLoadStatus, e.g. "票价：2.0 元" for a price of 2.0, or "票价：未知" when
	 * the price is zero or negative.
	 */
	String price;

	// 向上的menu
	private ImageView imageView1;
	// 改变方向menu
	private View line_detail2;
	// 温馨提示
	private MyTextView tv_detail;
	// 刷新menu
	Button image_reflush2;
	// 是否正在更新到站信息
	boolean isUpdating;
	// 手动刷新是否可用，刷新期间为false，线路加载完成后恢复
	boolean canRefresh = true;

	// 站点popupWindow
	PopupWindow menu;
	private View view;
	private ListView menu_list;
	/**
	 * Popup item positions follow this array order.
	 */
	private String[] str = new String[] { "收藏该线路", "设置到站提醒", "分享该线路",
			"意见反馈" };
	private ImageView txtview;

	boolean isLoaded;

	// 自动刷新状态，0自动刷新，1手动刷新；默认1
	int autoRefreshState;

	/**
	 * Read by initViews and onLoadStatus to choose between landscape and portrait views, so
	 * onConfigurationChanged must set it before calling initViews.
	 */
	private boolean isLandscape = false;

	String startStationName;

	// 站点列表的横向滚动容器
	HorizontalScrollView scrollView;

	String startStationText = "";
	String endStationText = "";

	/**
	 * 收藏公交路线，必须登录
	 * 
	 * @param id
	 * @param name
	 */
	final void favoriteLine(String id, String name, int direction) {
		// Both the phone and the user key must be set; otherwise only a toast is shown and no task
		// is started.
		if(MyApplication.currentPhone == null || MyApplication.userKey == null) {
			CommonUtils.showToast(this, "请先登录再收藏");
			return;
		}
			try {
				// The collect task runs on a new thread, off the UI thread.
				new Thread(new CollectLineTask(BusLineStations.this, id, name, direction)).start();
			} catch (Exception e) {
			}
	}

	final void showPopupMenu() {
		int[] location = new int[2];

		// Measuring with unspecified specs (0, 0) gives the popup content's natural size, used
		// below to center it horizontally.
		view.measure(0, 0);
		int popupWidth = view.getMeasuredWidth();
		int popupHeight = view.getMeasuredHeight();

		// 建立适配器
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// Each label becomes a one-entry map under key "content", which the adapter binds to
		// tv_title.
		for (int i = 0; i < str.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", str[i]);
			list.add(map);
		}
		// 建立适配器
		SimpleAdapter adapter = new SimpleAdapter(this, list,
				R.layout.home_popup_item,
				new String[] { "content" }, new int[] { R.id.tv_title });
		menu_list.setAdapter(adapter);
		menu = null;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// A new focusable window of full screen width is built on every call, replacing any
		// earlier one held in menu.
		menu = new PopupWindow(view, screenWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
		menu.setBackgroundDrawable(new BitmapDrawable());
		menu.setAnimationStyle(R.style.PopupAnimation);
		if (menu.isShowing()) {
			menu.dismiss();// 关闭界面
		} else {
			findViewById(R.id.image_reflush2).getLocationOnScreen(location);
			// x is the refresh button's screen x plus half the header width minus half the popup
			// width; e.g. button x 0, header 720 and popup 300 give 210.
			menu.showAtLocation((View) findViewById(R.id.image_reflush2), Gravity.BOTTOM, location[0] + headerView.getWidth()/2 - popupWidth/2, image_reflush2.getHeight());
		}
		// 设置按钮的点击事件
		menu_list.setOnItemClickListener(new StationPopupItemClickListener(this));
	}

	// 请求更新
	final void startUpdate() {
		// The flag is raised before posting; the posted MSG_START_UPDATE is handled in
		// onLoadStatus, which starts the polling thread.
		isUpdating = true;
		handler.sendEmptyMessage(MSG_START_UPDATE);
		System.out.println("开启更新");
	}

	// 取消正在进行的更新，手动刷新完成前不可再次刷新
	final void cancelRunningTasks() {
		stopUpdate();
		// Stays false until onLoadStatus handles the next status 0 after a reload.
		canRefresh = false;
	}

	// 停止更新
	final void stopUpdate() {
		isUpdating = false;
		// Removing queued start messages keeps a pending MSG_START_UPDATE from launching another
		// polling thread after the stop; a thread already running is not touched here.
		handler.removeMessages(MSG_START_UPDATE);

		System.out.println("关闭更新");
	}

	/**
	 * 加载线路信息
	 */
	@Override
	public boolean runLoad() {
		String json = HttpUtil.getWithCodeAndParams("bus/line/" + lineId + "/"
				+ direction + "/", "GetBusLine", "&linedetails=true");
		// No response posts status -1, which onLoadStatus has no case for.
		if (json == null) {
			handler.sendEmptyMessage(-1);
			return false;
		}
		try {

			JSONObject obj = new JSONObject(json);
			JSONArray stations;

			// Only the list for the chosen direction is read; the other list in the same response
			// is ignored.
			if (isUpDirection) {
				stations = obj.getJSONArray("UpList");
			} else {
				stations = obj.getJSONArray("DownList");
			}

			int len = stations.length();
			// An empty station list posts status 1 and leaves currentLine unchanged.
			if (len == 0) {
				handler.sendEmptyMessage(1);
				return false;
			}

			// currentLine is replaced only once the station list is known to be non-empty; a parse
			// failure after this point leaves a partly filled object with no status 0 posted.
			currentLine = new BusLineStationList();

			currentLine.id = Integer.parseInt(lineId);
			currentLine.isUp = isUpDirection;
			currentLine.stationName = new ArrayList<String>();
			currentLine.stationId = new ArrayList<Integer>();
			currentLine.stationLon = new ArrayList<Double>();
			currentLine.stationLat = new ArrayList<Double>();
			currentLine.stationNum = len;

			for (int i = 0; i < len; i++) {
				JSONObject station = stations.getJSONObject(i);
				currentLine.stationId.add(station.getInt("StationId"));
				currentLine.stationName.add(station.getString("StationName"));
				currentLine.stationLon.add(station.getDouble("Longitude"));
				currentLine.stationLat.add(station.getDouble("Latitude"));
				// The last station's id is kept for loadArriveInfo, which puts it in the arrival
				// request path.
				if (i == len - 1) {
					lastStationId = station.getInt("StationId");
				}
			}

			JSONObject lineinfo = obj.getJSONObject("Line");
			currentLine.isRing = lineinfo.getBoolean("IsRing");
			currentLine.name = lineinfo.getString("Name");
			currentLine.remark = lineinfo.getString("Remark");

			// Only the length and interval fields for this direction are filled. The other
			// direction's fields keep their defaults, and onLoadStatus reads only the matching
			// pair.
			if (isUpDirection) {
				currentLine.SE = lineinfo.getString("UpStartStationName") + "-"
						+ lineinfo.getString("UpEndStationName");
				currentLine.LineupIntervalTime = lineinfo.getInt("LineupIntervalTime");
				currentLine.LineupLength = lineinfo.getInt("LineupLength");
			} else {
				currentLine.SE = lineinfo.getString("DownStartStationName")
						+ "-" + lineinfo.getString("DownEndStationName");
				currentLine.LinedownLength = lineinfo.getInt("LinedownLength");
				currentLine.LinedownIntervalTime = lineinfo.getInt("LinedownIntervalTime");
			}
			currentLine.type = lineinfo.getString("LineType");
			currentLine.upStartTime = lineinfo.getString("LineUpStartTime");
			currentLine.upEndTime = lineinfo.getString("LineUpEndTime");
			// Ring lines have no separate down timetable, so the down times copy the up times.
			if (currentLine.isRing) {
				currentLine.downStartTime = currentLine.upStartTime;
				currentLine.downEndTime = currentLine.upEndTime;
			} else {
				currentLine.downStartTime = lineinfo
						.getString("LineDownStartTime");
				currentLine.downEndTime = lineinfo.getString("LineDownEndTime");
			}
			currentLine.price = lineinfo.getDouble("Price");
			currentLine.seasonPrice = lineinfo.getDouble("SeasonPrice");
			currentLine.icCard = lineinfo.getString("IcCard");

		} catch (Exception e) {
			// Any failure, including a non-numeric lineId or a missing key, returns false without
			// posting a status.
			e.printStackTrace();
			return false;
		}

		// Status 0 is sent only after every field has parsed. onLoadStatus's case 0 depends on a
		// complete currentLine.
		handler.sendEmptyMessage(0);
		return true;
	}

	/**
	 * 加载线路站点信息
	 */
	@Override
	public void onLoadStatus() {
		// handler is set to null in onDestroy, so a late callback does nothing.
		if (handler == null)
			return;

		// Branches on the code stored in handler.what: 0 after a full load, MSG_START_UPDATE to
		// start polling, MSG_STOP_UPDATE to repaint bus positions.
		switch (handler.what) {
		case 0:

			TextView tv_title = (TextView) findViewById(R.id.busInfo1);

			// Landscape shows only the title with its start-end span; the detail rows are filled
			// only in the portrait layout.
			if (isLandscape) {
				tv_title.setText(currentLine.name + "(" + currentLine.SE + ")");
			} else {
				tv_title.setText(currentLine.name);

				isAir = (TextView) findViewById(R.id.has_air_condition);
				isAir.setText("是否空调：是");
				linelength = (TextView) findViewById(R.id.line_length);

				// A JSON null read with getString arrives as the text "null", so it is treated
				// like a missing remark.
				if (currentLine.remark == null
						|| currentLine.remark.equals("null")) {
					tv_detail.setText("");
				} else {
					tv_detail.setText("温馨提示： " + currentLine.remark);
				}

				if (isUpDirection) {
					// A length of zero is shown as a dash instead of "0米"; the interval rows below
					// follow the same rule.
					if (currentLine.LineupLength == 0) {
						linelength.setText("线路长度：—");
					} else {
						linelength.setText("线路长度：" + currentLine.LineupLength + "米");
					}

				} else {
					if (currentLine.LinedownLength == 0) {
						linelength.setText("线路长度：—");
					} else {
						linelength
								.setText("线路长度：" + currentLine.LinedownLength + "米");
					}
				}

				lineInter = (TextView) findViewById(R.id.line_interval);

				if (isUpDirection) {
					if (currentLine.LineupIntervalTime == 0) {
						lineInter.setText("发班间隔：—");
					} else {
						lineInter.setText("发班间隔："
								+ currentLine.LineupIntervalTime + "分钟");
					}
				} else {
					if (currentLine.LinedownIntervalTime == 0) {
						lineInter.setText("发班间隔：—");
					} else {
						lineInter.setText("发班间隔："
								+ currentLine.LinedownIntervalTime + "分钟");
					}
				}
			}

			timeStart_end = (TextView) findViewById(R.id.timeStart_end);
			// currentLine.isUp, copied from isUpDirection in runLoad, picks the matching
			// timetable.
			if (currentLine.isUp) {
				timeStart_end.setText("首末班车：" + currentLine.upStartTime + "-"
						+ currentLine.upEndTime);
			} else {
				timeStart_end.setText("首末班车：" + currentLine.downStartTime
						+ "-" + currentLine.downEndTime);
			}

			String price = "";
			if (currentLine.price <= 0.0) {
				price += "票价：" + "未知";
			} else {
				price += "票价：" + currentLine.price + " 元";
			}
			this.price = price;
			price2 = (TextView) findViewById(R.id.price);
			price2.setText(price);
			// 站点容器
			stationList = (LinearLayout) findViewById(R.id.station_layout);

			// Station views must exist before startUpdate, because highlightBuses indexes
			// linebelow and station_up.
			buildStationViews();

			// 首次显示站点信息后，开启更新站点电子牌的线程
			startUpdate();
			// Manual refresh is re-enabled only here, after a full load; cancelRunningTasks turns
			// it off.
			canRefresh = true;

			break;

		case MSG_START_UPDATE:
			// A new polling thread is started for every MSG_START_UPDATE that reaches this case.
			startArriveThread();
			break;


		case MSG_STOP_UPDATE:
			highlightBuses();
			break;
		}
	}

	@Override
	public void onTitleHook() {
		// The map page opens only after buildStationViews has drawn the stations and set
		// isMapReady.
		if (isMapReady)
			startActivity(new Intent(this, BusLinesMap.class)); // 打开地图页面
	}

	/**
	 * 画站点
	 */
	public void buildStationViews() {

		// All four arrays are sized to the station count, so index i matches currentLine's lists
		// at i.
		int len = currentLine.stationNum;

		inflater = getLayoutInflater();

		station_up = new View[len];
		linebelow = new View[len];
		stations = new View[len];
		stationNames = new TextView[len];

		// Old rows are removed first so a reload or rotation does not append a second set.
		stationList.removeAllViews();

		for (int i = 0; i < len; i++) {
			
			View station_item = inflater.inflate(R.layout.line_detail_item, null);
			
			station_up[i] = station_item.findViewById(R.id.line_up);
			linebelow[i] = station_item.findViewById(R.id.line_below);
			
			stations[i] = station_item.findViewById(R.id.station);
			// First and last stations get end-point backgrounds; with a single station only
			// round_start applies, since the i == 0 branch wins.
			if(i == 0) {
				stations[i].setBackgroundResource(R.drawable.round_start);
			} else if(i == len - 1) {
				stations[i].setBackgroundResource(R.drawable.round_end);
			} else {
				stations[i].setBackgroundResource(R.drawable.round_shap2);
			}

	
			stationNames[i] = (TextView) station_item.findViewById(R.id.txtStationName);
			// The tag carries the station index to StationItemClickListener.
			stationNames[i].setTag(i);
			stationNames[i].setOnClickListener(new StationItemClickListener(this));
			String stationName = currentLine.stationName.get(i);
			stationNames[i].setText(stationName);

			stationList.addView(station_item);

			stationList.invalidate();
		}
		stationList.getChildCount();
		// ScrollToStationTask runs 5 ms later, after all rows have been added.
		new Handler().postDelayed(new ScrollToStationTask(BusLineStations.this),
				5);
		isMapReady = true;
	}

	/**
	 * 清空站点指示
	 */
	public void clearStationHighlights() {

		if (currentLine == null)
			return;

		// Loops to stationNum - 1 because each step touches station_up[i+1]; the last station has
		// no segment below it.
		final int len = currentLine.stationNum - 1;
		for (int i = 0; i < len; i++) {
			linebelow[i].setBackgroundResource(0);
			station_up[i+1].setBackgroundResource(0);
		}

	}

	/**
	 * 显示车辆位置
	 */
	public void highlightBuses() {
	if (currentLine == null)
		return;
	boolean highlight;

	int i, j;
	final int len = currentLine.stationNum - 1;

	// For station i, any bus reported at that station id lights the segment below i and the top of
	// station i+1; e.g. a bus at the station with index 3 of 10 lights linebelow[3] and
	// station_up[4].
	for (i = 0; i < len; i++) {
		int cur = currentLine.stationId.get(i);
		highlight = false;
		for (j = 0; j < arriveBuses.number; j++) {
			if (arriveBuses.stationId.get(j) == cur) {
				highlight = true;
				break;
			}
		}
		if (highlight) {
			linebelow[i].setBackgroundResource(R.drawable.ic_busline_dot_on);
			station_up[i+1].setBackgroundResource(R.drawable.ic_busline_bg_on);
		} else {
			linebelow[i].setBackgroundResource(0);
			station_up[i+1].setBackgroundResource(0);
		}
	}
	//自动跟新暂停
	if (autoRefreshState == 1) {
		// In manual mode (state 1) one refresh paints once and then cancels further queued
		// updates.
		stopUpdate();
	}
}

	// ====================返回到达时间===============================
	String arriveTime;
	private Boolean isMapReady = false;

	/**
	 * 获取某条线路进站的公交信息
	 */
	public boolean loadArriveInfo() {
		// Path is bus/arrive/{lineId}/{direction}/{lastStationId}/ with count=30, so runLoad must
		// have set lastStationId first.
		String json = HttpUtil.getWithCodeAndParams("bus/arrive/" + lineId
				+ "/" + direction + "/" + lastStationId + "/", "GetBusArrive",
				"count=30");
		if (json == null) {
			return false;
		}

		try {
			JSONObject obj = new JSONObject(json);
			// The time is posted to messageHandler before the bus list is checked. The time text updates
			// even when no buses are reported.
			arriveTime = obj.getString("Time").trim();
			// messageHandler is null once onDestroy has run.
			if (messageHandler != null)
				messageHandler.sendEmptyMessage(888);

			// A response shorter than 10 characters is treated as having no bus data.
			if (json.length() < 10) {
				return false;
			}
			obj = new JSONObject(json);

			JSONArray stations = obj.getJSONArray("BusLocationList");
			int len = stations.length();
			// With no buses reported the method returns false and keeps the previous arriveBuses.
			if (len == 0) {
				System.out.println("无车辆信息");
				return false;
			}

			BusToStation abc = new BusToStation();

			abc.number = len;

			abc.stationId = new ArrayList<Integer>();

			for (int i = 0; i < len; i++) {

				JSONObject station = stations.getJSONObject(i);
				abc.stationId.add(station.getInt("StationId"));

			}

			// arriveBuses is swapped only after the whole list has parsed, so highlightBuses never
			// sees a half-built object from this method.
			arriveBuses = abc;

			return true;

		} catch (JSONException e) {
			// Reached on any JSON error, including a missing Time key, in which case nothing is
			// posted to messageHandler; the method then returns false.
			System.out.println(e.toString());
		}

		return false;
	}

	/**
	 * 开始轮询维护 线程
	 */
	public void startArriveThread() {
		try {
			new StationsAutoRefreshThread(this).start();
		} catch (Exception e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("--Main--", "onConfigurationChanged");
		// Both orientations repeat the same reload sequence with a different layout; isLandscape
		// must change before initViews reads it.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;
			setContentView(R.layout.bus_detail_land);
			// An open popup is dismissed because its anchor belongs to the layout being replaced.
			if (menu != null && menu.isShowing()) {
				menu.dismiss();
			}
			initViews();
			showProgressDialog("查询线路详情");
			startLoadThread();
		} else {
			isLandscape = false;
			setContentView(R.layout.line_detail);
			if (menu != null && menu.isShowing()) {
				menu.dismiss();
			}
			initViews();
			showProgressDialog("查询线路详情");
			startLoadThread();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate and initViews, which look up views in it.
		setContentView(R.layout.line_detail);
		super.onCreate(savedInstanceState);
		System.out.println("创建");
		initViews();
		showProgressDialog("查询线路详情");
		startLoadThread();

	}

	public void initViews() {
		showTitle("线路详情", true);
		pageIndex = 1;
		findViewById(R.id.TextView04).setBackgroundResource(R.drawable.bug_detail_back);
		// A fresh StatusHandler is made on each initViews, so a rotation replaces the handler that
		// onLoadStatus reads.
		handler = new StatusHandler(this);
		final Intent intent = getIntent();
		lineId = intent.getStringExtra("id");
		lineName = intent.getStringExtra("name");
		isUpDirection = intent.getBooleanExtra("isUp", true);
		startStationName = intent.getStringExtra("StationName");
		// Drops the "(途径…" suffix, so "A站(途径B)" becomes "A站".
		if (startStationName != null && startStationName.contains("(途径")) {
			String str = startStationName.split("\\(途径")[0];
			startStationName = str;
		}

		if (isUpDirection) {
			direction = 1;
		} else {
			direction = 2;
		}

		if (isLandscape) {
			this.header_title = (TextView) findViewById(R.id.txtBusLineName);
		} else {
			this.tv_detail = (MyTextView) findViewById(R.id.TextView03);
			this.header_title = null;
		}
		this.scrollView = (HorizontalScrollView) findViewById(2131099778);

		this.imageView1 = (ImageView) findViewById(R.id.iv_left);

		image_reflush2 = (Button) findViewById(R.id.image_reflush2);
		image_reflush2.setOnClickListener(new StationsRefreshClickListener(this));

		txtview = (ImageView) findViewById(R.id.imageView1);
		txtview.setOnClickListener(new StationsReloadClickListener(this));

		// The popup content is inflated once here and reused by showPopupMenu.
		view = LayoutInflater.from(this).inflate(R.layout.home_listpopup, null);
		menu_list = (ListView) view.findViewById(R.id.mylist);
		line_detail2 = findViewById(R.id.detail_header_right_2);
		line_detail2.setOnClickListener(new DirectionToggleClickListener(this));

		// 刷新按钮
		autoRefreshButton = (Button) findViewById(R.id.auto_refresh);		
		// State 0 is automatic and 1 manual, with 1 used when nothing is saved; automatic mode
		// disables the manual refresh button.
		SharedPreferences preferences = this.getSharedPreferences("switch_state", Context.MODE_PRIVATE);
		autoRefreshState = preferences.getInt("state", 1);
		if(autoRefreshState == 0) {
			image_reflush2.setEnabled(false);
			image_reflush2.setText("自动刷新公交到站信息");
			autoRefreshButton.setBackgroundResource(R.drawable.bg_bottom_switcher_left_normal);
		} else {
			image_reflush2.setEnabled(true);
			image_reflush2.setText("手动刷新公交到站信息");
			autoRefreshButton.setBackgroundResource(R.drawable.bg_bottom_switcher_right_normal);
		}
		
		autoRefreshButton.setOnClickListener(new AutoRefreshSwitchClickListener(this));
	}

	Button autoRefreshButton;

	@Override
	protected void onDestroy() {
		// Stops queued polling before the shared state below is cleared.
		stopUpdate();

		if (currentLine != null) {
			currentLine.clear();
			// currentLine is static, so it would outlive this activity if not cleared here;
			// onResume reloads when it is null.
			currentLine = null;
		}

		if (arriveBuses != null) {
			arriveBuses.clear();
			arriveBuses = null;
		}

		if (messageHandler != null)
			messageHandler = null;

		// With handler null, later onLoadStatus calls return at once.
		if (handler != null)
			handler = null;

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// 切到后台线程暂停
		stopUpdate();
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		// stationList is only set after the first load, so this reload runs when returning with
		// currentLine cleared, not on the first resume after onCreate.
		if (currentLine == null && stationList != null) {
			stationList.removeAllViews();
			stationList.invalidate();
			showProgressDialog("查询线路详情");
			startLoadThread();
		}
		// Automatic mode resumes polling; manual mode waits for the refresh button.
		if (autoRefreshState == 0) {
			startUpdate();

		}

		super.onResume();
	}

	// 跳转返回结果处理
	Handler messageHandler = new Handler(new StationsMessageHandler(this));
}
