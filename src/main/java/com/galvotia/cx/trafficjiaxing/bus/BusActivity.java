/*
 * Builds the bus tab as one view holding three swipeable pages for line search, transfer planning
 * and station search, and routes every button on them through onClick by view id. The constructor
 * inflates the layouts, wires listeners in bindViews and fills the three history lists from
 * UserDataStore through loadHistory. The nearby-station query runs in runLoad and posts a status
 * code through statusHandler. onLoadStatus then reads that code and the lineQueryPending and
 * stationQueryPending flags to pick which list to fill. Many fields are static, so they are shared
 * with other classes and across instances. Speech input runs through
 * MainActivity.speechRecognizer, with speechTarget choosing the field.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.iflytek.cloud.RecognizerListener;
import com.galvotia.cx.trafficjiaxing.BMapActivity;
import com.galvotia.cx.trafficjiaxing.BaseLoadingView;
import com.galvotia.cx.trafficjiaxing.BikeMessageHandler;
import com.galvotia.cx.trafficjiaxing.LocationService;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CodeActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.BusLineList;
import com.galvotia.cx.trafficjiaxing.data.BusNearbyStationList;
import com.galvotia.cx.trafficjiaxing.data.BusStationList;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;
import com.galvotia.cx.trafficjiaxing.widget.LoadingDialog;
import com.galvotia.cx.trafficjiaxing.widget.StringArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusActivity extends BaseLoadingView implements View.OnClickListener,
		View.OnLongClickListener {

	/**
	 * These flags and coordinates are static, so they belong to the class rather than to one view
	 * and stay set after the view is gone.
	 */
	public static boolean startLocating;
	public static boolean endLocating;
	public static boolean stationLocating;
	public static boolean lineLocating;
	// 等待定位后打开回家换乘
	public static boolean homeTransferPending;
	// 等待定位后打开去公司换乘
	public static boolean companyTransferPending;
	public static double homeLon;
	public static double homeLat;
	public static double companyLon;
	public static double companyLat;
	public static boolean lineHistoryDirty;
	/**
	 * Static and overwritten by every constructor call, so all instances use the context of the
	 * most recently built view.
	 */
	static Context appContext;
	public static boolean stationLocateRequested;
	public static boolean startPointSet;
	public static boolean endPointSet;
	// 等待定位后进行换乘查询
	public static boolean transferPending;
	/**
	 * The stored start point. openTransferPage uses these coordinates only when the start input
	 * text equals startName exactly. The swap button exchanges all three with the end fields.
	 */
	public static String startName;
	public static double startLon;
	public static double startLat;
	public static String endName;
	public static double endLon;
	public static double endLat;
	public static boolean startFromMap;
	public static boolean endFromMap;
	/**
	 * Starts true so the first loadHistory call reads transfer records. loadHistory rebuilds a
	 * list only while its flag is true and clears the flag afterwards.
	 */
	public static boolean transferHistoryDirty = true;
	/**
	 * Static and assigned in bindViews, so it refers to the station input of the most recently
	 * bound view.
	 */
	public static EditText stationInput = null;
	public static boolean stationHistoryDirty = true;
	private static String TAG = "IatDemo";
	// 语音输入的目标：0 线路，1 站点，2 起点，3 终点
	public static int speechTarget = 0;
	public static boolean recognizing = false;
	// 等待定位后设置家/公司的位置、打开家/公司的地图选址
	public static boolean pendingLocate;
	public static boolean pendingLine;
	public static boolean pendingStation;
	public static boolean pendingNearby;
	public static boolean isCreated;
	public static boolean speechReady;

	public EditText lineInput;
	private RadioGroup tabGroup;
	private StationPagerAdapter pagerAdapter;
	ViewPager viewPager;
	private ImageView refreshButton;
	private RelativeLayout stationLocateLayout;
	// 是否刷新获取当前位置
	private boolean refreshingNearby;
	private ImageView endPopupButton;
	private ImageView endSpeechButton;
	private Button transferSearchButton;
	private String transferStart;
	private String transferEnd;
	private ImageView lineSearchButton;
	private ListView lineHistoryList;
	List<String> lineHistoryItems;
	private SimpleAdapter lineHistoryAdapter;
	private ImageView lineSpeechButton;
	String lineSearchName;
	BusLineList busLineList;
	boolean lineQueryPending;
	LinearLayout lineHistoryLayout;
	LinearLayout lineResultLayout;
	private ListView lineResultList;
	private double nearbyLon;
	private double nearbyLat;
	private boolean nearbyLoaded;
	private ListView nearbyList;
	private SimpleAdapter nearbyAdapter;
	private LinearLayout nearbyLayout;
	private ImageView stationCodeButton;
	private ImageView stationSpeechButton;
	private RelativeLayout transferLocateLayout;
	RadioButton lineTab;
	RadioButton transferTab;
	RadioButton stationTab;
	private View linePage;
	private View transferPage;
	private View stationPage;
	List<String> transferHistoryItems;
	// 历史记录适配器
	private SimpleAdapter transferHistoryAdapter;
	private ListView transferHistoryList;
	private ImageView swapButton;
	private TextView homeText;
	private TextView companyText;
	PopupWindow startPopup;
	PopupWindow endPopup;
	private ListView startPopupList;
	private ListView endPopupList;
	private ImageView startPopupButton;
	private ImageView startSpeechButton;
	private ImageView startCodeButton;
	private ImageView endCodeButton;
	private ImageView stationPopupButton;
	private ImageView nearbyMapButton;
	private Button stationSearchButton;
	List<String> stationHistoryItems;
	private SimpleAdapter stationHistoryAdapter;
	String stationSearchName;
	BusStationList busStationList;
	boolean stationQueryPending;
	private ListView stationPopupList;
	ImageView speechVoiceImage;
	// 弹出语音对话框
	Dialog speechDialog;
	private Button speechStopButton;
	private Button speechCancelButton;
	public TextView transferLocationText;
	public TextView stationLocationText;
	public EditText startInput;
	public EditText endInput;

	/**
	 * The menus built by showLineMenu, showStationMenu and showTransferMenu list these entries in
	 * this order, so their listeners receive item positions in this order.
	 */
	private String[] historyMenuItems = { "添加收藏", "删除此条记录", "清空历史记录" };

	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs this view, so its
	 * callback runs on that thread.
	 */
	Handler collectHandler = new Handler(new CollectResultHandler(this));

	/**
	 * The two choices offered in both the start and the end popup.
	 */
	private String[] locationOptions = { "当前位置", "地图选址" };

	// 翻页视图
	List<View> pageViews = new ArrayList<View>();

	BusNearbyStationList nearbyStations = null;

	/**
	 * Sent as the distance parameter of the nearby query in runLoad. Nothing shown changes it from
	 * 500.
	 */
	private int nearbyRadius = 500;

	private Button stationToggleButton = null;

	private View stationHistoryPanel = null;

	private ListView stationHistoryList = null;

	View stationSearchLayout = null;

	View stationResultLayout = null;

	private ListView stationResultList = null;

	PopupWindow stationPopup = null;

	private View stationPopupView = null;

	/**
	 * The single choice offered in the station popup.
	 */
	private String[] mapSelectOptions = { "地图选址" };
	/**
	 * Return code of startListening. startSpeech treats 0 as success and shows any other value as
	 * an error code.
	 */
	int speechResult = 0;

	private RecognizerListener speechListener = new SpeechListener(this);

	Activity hostActivity;
	private View mainView;
	private View startPopupView;
	private View endPopupView;
	LoadingDialog loadingDialog;

	/**
	 * Order matters here: bindViews must run before loadHistory, because loadHistory sets adapters
	 * on the history ListViews that bindViews looks up. The popup layout is inflated three
	 * separate times so the start, end and station popups each own their own ListView.
	 */
	public BusActivity(Context context, Activity activity,
			LoadingDialog loadingDialog, MenuActionListener listener) {
		super(context, activity, listener);

		appContext = context;
		hostActivity = activity;
		mainView = LayoutInflater.from(context).inflate(2130903058, null);
		startPopupView = LayoutInflater.from(context).inflate(2130903101, null);
		endPopupView = LayoutInflater.from(context).inflate(2130903101, null);
		stationPopupView = LayoutInflater.from(context).inflate(2130903101, null);
		this.loadingDialog = loadingDialog;
		stationLocateRequested = true;
		addView(mainView);

		// runLoad, loadLineList and loadStationList post their status codes through this handler,
		// and onLoadStatus reads the resulting code from its what field.
		this.statusHandler = new BikeMessageHandler(hostActivity, this);

		startName = "";
		endName = "";
		AppState.preferences = appContext.getSharedPreferences("citySelect",
				Context.MODE_PRIVATE);
		// The stored index, defaulting to 0, is used directly as an index into AppState.cityNames
		// to build the title.
		int cityIndex = AppState.preferences.getInt("cityIndex", 0);
		loadAsync("公交查询(" + AppState.cityNames[cityIndex] + ")");

		bindViews();

		transferHistoryDirty = true;
		lineHistoryDirty = true;
		stationHistoryDirty = true;
		// The dirty flags are forced true just before this call, so every history is loaded when
		// the view is built.
		loadHistory();
	}

	// 设置公司的位置的弹窗
	private void showCompanyLocateDialog() {
		// For an AlertDialog, show() must come before getWindow().setContentView. Otherwise the
		// dialog replaces the custom content when it builds its own layout on first show.
		AlertDialog builder = new AlertDialog.Builder(appContext).create();
		builder.show();
		View v = LayoutInflater.from(appContext).inflate(2130903062, null);
		builder.getWindow().setContentView(v);
		TextView title = (TextView) v.findViewById(2131099769);
		title.setText("设置“公司”的位置");
		View v1 = v.findViewById(2131099770);
		View v2 = v.findViewById(2131099771);
		// Both option listeners receive the dialog itself alongside this view.
		v1.setOnClickListener(new LineQueryClickListener(this, builder));
		v2.setOnClickListener(new NearbyQueryClickListener(this, builder));
	}

	/**
	 * Requires both MyApplication.currentPhone and userKey. Without them it only shows a login
	 * toast. The upload runs on a new thread, and any exception thrown while starting it is
	 * discarded.
	 */
	final void collectTransfer(final String response1) {
		if (MyApplication.currentPhone != null && MyApplication.userKey != null) {
			try {
				new Thread(new CollectTransferTask(this, response1)).start();
			} catch (Exception ex) {
			}
		} else {
			CommonUtils.showToast(hostActivity, "用户未登录，请先登录");
		}
	}

	/**
	 * Same login check as collectTransfer, with its own toast text. The work runs on a new
	 * CollectLineTask2 thread.
	 */
	final void collectLine(final String name) {
		if (MyApplication.currentPhone != null && MyApplication.userKey != null) {
			try {
				new Thread(new CollectLineTask2(this, name)).start();
			} catch (Exception ex) {
			}
		} else {
			CommonUtils.showToast(hostActivity, "请先登录再收藏");
		}
	}

	/**
	 * Same login check and thread start as collectLine, using CollectStationTask.
	 */
	final void collectStation(final String response1) {
		if (MyApplication.currentPhone != null && MyApplication.userKey != null) {
			try {
				new Thread(new CollectStationTask(this, response1)).start();
			} catch (Exception ex) {
			}
		} else {
			CommonUtils.showToast(hostActivity, "请先登录再收藏");
		}
	}

	/**
	 * Posts through runOnUiThread so callers on recognizer or worker threads can update views.
	 */
	final void showText(String text) {
		hostActivity.runOnUiThread(new ShowTextRunnable(this, text));
	}

	/**
	 * Index 0, 1 and 2 match the page order line, transfer and station in pageViews. The selected
	 * tab gets one color and the other two get the second color. Any other index leaves all colors
	 * unchanged.
	 */
	final void setColor(int index) {
		switch (index) {
		case 0:
			lineTab.setTextColor(getResources().getColor(2131165223));
			transferTab.setTextColor(getResources().getColor(2131165222));
			stationTab.setTextColor(getResources().getColor(2131165222));
			break;
		case 1:
			lineTab.setTextColor(getResources().getColor(2131165222));
			transferTab.setTextColor(getResources().getColor(2131165223));
			stationTab.setTextColor(getResources().getColor(2131165222));
			break;
		case 2:
			lineTab.setTextColor(getResources().getColor(2131165222));
			transferTab.setTextColor(getResources().getColor(2131165222));
			stationTab.setTextColor(getResources().getColor(2131165223));
			break;
		default:
			break;
		}
	}

	// 绑定视图上的响应事件
	private void bindViews() {
		viewPager = (ViewPager) mainView.findViewById(2131099724);

		tabGroup = (RadioGroup) mainView.findViewById(2131099695);

		lineTab = (RadioButton) mainView.findViewById(2131099721);
		transferTab = (RadioButton) mainView.findViewById(2131099722);
		stationTab = (RadioButton) mainView.findViewById(2131099723);

		// All three popup lists share one id because they come from the same inflated layout. Each
		// is looked up in its own copy.
		startPopupList = (ListView) startPopupView.findViewById(2131099857);
		endPopupList = (ListView) endPopupView.findViewById(2131099857);
		stationPopupList = (ListView) stationPopupView.findViewById(2131099857);
		startPopupList.setOnItemClickListener(new StartPointItemClickListener(this));
		endPopupList.setOnItemClickListener(new LocationItemClickListener(this));
		stationPopupList.setOnItemClickListener(new StationMapItemClickListener(this));

		viewPager.setOnPageChangeListener(new StationPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

		refreshButton = (ImageView) mainView.findViewById(2131099661);
		refreshButton.setOnClickListener(this);

		linePage = LayoutInflater.from(appContext).inflate(2130903060, null);
		transferPage = LayoutInflater.from(appContext).inflate(2130903059, null);
		stationPage = LayoutInflater.from(appContext).inflate(2130903061, null);

		// This add order fixes the page indexes: 0 line, 1 transfer, 2 station. setColor and
		// setCurrentItem rely on the same indexes.
		pageViews.add(linePage);
		pageViews.add(transferPage);
		pageViews.add(stationPage);

		pagerAdapter = new StationPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// Opens on the transfer page.
		viewPager.setCurrentItem(1);
		swapButton = (ImageView) transferPage.findViewById(2131099732);
		swapButton.setOnClickListener(this);
		startPopupButton = (ImageView) transferPage.findViewById(2131099730);
		startPopupButton.setOnClickListener(this);
		startSpeechButton = (ImageView) transferPage.findViewById(2131099728);
		startSpeechButton.setOnClickListener(this);
		startCodeButton = (ImageView) transferPage.findViewById(2131099731);
		startCodeButton.setOnClickListener(this);
		endPopupButton = (ImageView) transferPage.findViewById(2131099737);
		endPopupButton.setOnClickListener(this);
		endSpeechButton = (ImageView) transferPage.findViewById(2131099735);
		endSpeechButton.setOnClickListener(this);
		endCodeButton = (ImageView) transferPage.findViewById(2131099738);
		endCodeButton.setOnClickListener(this);
		transferSearchButton = (Button) transferPage.findViewById(2131099742);
		transferSearchButton.setOnClickListener(this);
		startInput = (EditText) transferPage.findViewById(2131099727);
		endInput = (EditText) transferPage.findViewById(2131099734);

		transferLocationText = (TextView) transferPage.findViewById(2131099713);
		transferLocateLayout = (RelativeLayout) transferPage.findViewById(2131099743);
		transferLocateLayout.setOnClickListener(this);
		homeText = (TextView) transferPage.findViewById(2131099740);
		homeText.setOnClickListener(this);
		homeText.setOnLongClickListener(this);
		companyText = (TextView) transferPage.findViewById(2131099741);
		companyText.setOnClickListener(this);
		companyText.setOnLongClickListener(this);

		transferHistoryList = (ListView) transferPage.findViewById(2131099744);
		transferHistoryList.setOnItemClickListener(new HistoryItemClickListener(this));
		transferHistoryList.setOnItemLongClickListener(new HistoryItemLongClickListener(this));

		lineHistoryLayout = (LinearLayout) linePage.findViewById(2131099749);
		lineResultLayout = (LinearLayout) linePage.findViewById(2131099751);
		lineResultList = (ListView) linePage.findViewById(2131099752);
		lineSearchButton = (ImageView) linePage.findViewById(2131099748);
		lineSearchButton.setOnClickListener(this);
		lineInput = (EditText) linePage.findViewById(2131099746);
		lineInput.addTextChangedListener(new LineTextWatcher(this));
		lineSpeechButton = (ImageView) linePage.findViewById(2131099747);
		lineSpeechButton.setOnClickListener(this);
		lineHistoryList = (ListView) linePage.findViewById(2131099750);
		lineHistoryList.setOnItemClickListener(new HistoryLineItemClick(this));
		lineHistoryList.setOnItemLongClickListener(new HistoryLineItemLongClick(this));

		stationLocationText = (TextView) stationPage.findViewById(2131099713);
		stationCodeButton = (ImageView) stationPage.findViewById(2131099758);
		stationCodeButton.setOnClickListener(this);
		stationSpeechButton = (ImageView) stationPage.findViewById(2131099756);
		stationSpeechButton.setOnClickListener(this);
		stationPopupButton = (ImageView) stationPage.findViewById(2131099757);
		stationPopupButton.setOnClickListener(this);
		stationLocateLayout = (RelativeLayout) stationPage.findViewById(2131099706);
		stationLocateLayout.setOnClickListener(this);

		nearbyList = (ListView) stationPage.findViewById(2131099765);
		nearbyList.setOnItemClickListener(new StationItemClick(this));

		nearbyLayout = (LinearLayout) stationPage.findViewById(2131099764);

		stationSearchLayout = stationPage.findViewById(2131099759);

		stationResultLayout = stationPage.findViewById(2131099767);

		stationResultList = (ListView) stationPage.findViewById(2131099768);

		stationInput = (EditText) stationPage.findViewById(2131099755);

		stationInput.addTextChangedListener(new StationTextWatcher(this));
		stationSearchButton = (Button) stationPage.findViewById(2131099760);
		stationSearchButton.setOnClickListener(this);

		nearbyMapButton = (ImageView) stationPage.findViewById(2131099708);
		nearbyMapButton.setOnClickListener(this);

		stationHistoryPanel = stationPage.findViewById(2131099761);

		stationToggleButton = (Button) stationPage.findViewById(2131099766);
		stationToggleButton.setOnClickListener(this);

		stationHistoryList = (ListView) stationPage.findViewById(2131099763);
		stationHistoryList.setOnItemClickListener(new HistoryStationItemClick(this));
		stationHistoryList.setOnItemLongClickListener(new HistoryStationItemLongClick(this));
	}

	private void showEndPopup() {
		// A new adapter is set on every call. The popup itself is created once, at full screen
		// width and focusable, with a background drawable set so a touch outside can dismiss it.
		StringArrayAdapter adapter = new StringArrayAdapter(appContext,
				locationOptions);
		endPopupList.setAdapter(adapter);
		if (endPopup == null) {
			DisplayMetrics dm = new DisplayMetrics();
			hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			endPopup = new PopupWindow(endPopupView, screenWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			endPopup.setBackgroundDrawable(new BitmapDrawable());
			endPopup.setAnimationStyle(2131427385);
		}
		// A tap while the popup is showing closes it, and any other tap opens it below the end
		// button.
		if (endPopup.isShowing()) {
			endPopup.dismiss();
		} else {
			endPopup.showAsDropDown(endPopupButton, 0, 0);
		}
	}

	private void showStartPopup() {
		StringArrayAdapter adapter = new StringArrayAdapter(appContext,
				locationOptions);
		startPopupList.setAdapter(adapter);
		if (startPopup == null) {
			DisplayMetrics dm = new DisplayMetrics();
			hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			startPopup = new PopupWindow(startPopupView, screenWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			startPopup.setBackgroundDrawable(new BitmapDrawable());
			startPopup.setAnimationStyle(2131427385);
		}
		if (startPopup.isShowing()) {
			startPopup.dismiss();
		} else {
			startPopup.showAsDropDown(startPopupButton, 0, 0);
		}
	}

	/**
	 * Same lazy creation and toggle as the start and end popups, but it offers only map selection
	 * and is anchored below stationInput rather than a button.
	 */
	private void showStationPopup() {
		StringArrayAdapter adapter = new StringArrayAdapter(appContext,
				mapSelectOptions);
		stationPopupList.setAdapter(adapter);
		if (stationPopup == null) {
			DisplayMetrics dm = new DisplayMetrics();
			hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			stationPopup = new PopupWindow(stationPopupView, screenWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			stationPopup.setBackgroundDrawable(new BitmapDrawable());
			stationPopup.setAnimationStyle(2131427385);
		}
		if (stationPopup.isShowing()) {
			stationPopup.dismiss();
		} else {
			stationPopup.showAsDropDown(stationInput, 0, 0);
		}
	}

	// 设置家的位置的弹窗
	private void showHomeLocateDialog() {
		// Same show-then-setContentView order as the company dialog, with different title text and
		// different listeners on the two options.
		AlertDialog builder = new AlertDialog.Builder(appContext).create();
		builder.show();
		View v = LayoutInflater.from(appContext).inflate(2130903062, null);
		builder.getWindow().setContentView(v);
		TextView title = (TextView) v.findViewById(2131099769);
		title.setText("设置“家”的位置");
		View v1 = v.findViewById(2131099770);
		View v2 = v.findViewById(2131099771);
		v1.setOnClickListener(new LocationQueryClickListener(this, builder));
		v2.setOnClickListener(new StationQueryClickListener(this, builder));
	}

	/**
	 * The header view given a click listener here is handled in onClick, which only shows a
	 * not-open toast.
	 */
	@Override
	protected void onViewCreated() {
		titleText.setTextSize(20.0F);
		mainView.findViewById(2131099658).setOnClickListener(this);
		mainView.findViewById(2131099660).setVisibility(View.VISIBLE);
	}

	/**
	 * Each call opens its own UserDataStore and closes it after writing. The home click case in
	 * onClick reads these values back.
	 */
	public void setHomeLocation(double longitude, double latitude) {
		UserDataStore data = new UserDataStore(appContext);
		data.setHomeLongitude(longitude);
		data.setHomeLatitude(latitude);
		data.closeAll();
		CommonUtils.showToast(hostActivity, "设置成功");
	}

	public void setCompanyLocation(double longitude, double latitude) {
		UserDataStore data = new UserDataStore(appContext);
		data.setCompanyLongitude(longitude);
		data.setCompanyLatitude(latitude);
		data.closeAll();
		CommonUtils.showToast(hostActivity, "设置成功");
	}

	/**
	 * The listener receives the line name so the chosen action applies to that record.
	 */
	public void showLineMenu(final String name) {
		// "添加收藏", "删除此条记录", "清空历史记录"
		new AlertDialog.Builder(appContext).setItems(historyMenuItems, new LineDialogListener(this, name)).show();
	}

	// 查询周边站点
	@Override
	public boolean runLoad() {
		// The query point is copied into nearbyLon and nearbyLat so the map button later centres
		// on the same point that was searched.
		nearbyLon = AppState.startLongitude;
		nearbyLat = AppState.startLatitude;
		String result = HttpUtil.getWithCodeAndParams("bus/station/nearby/", "FindNearbyBusStation",
				"longitude=" + nearbyLon + "&latitude=" + nearbyLat + "&distance=" + nearbyRadius);
		// Status codes posted here: -1 when there is no response, 10 when the list is empty, 2
		// when a key is missing or parsing fails, and 0 on success.
		if (result == null) {
			statusHandler.sendEmptyMessage(-1);
			return false;
		}

		try {
			JSONObject json = new JSONObject(result);
			JSONArray items = json.getJSONArray("StationList");
			int len = items.length();
			System.out.println("number:" + len);
			if (len == 0) {
				statusHandler.sendEmptyMessage(10);
				return false;
			}

			BusNearbyStationList list = new BusNearbyStationList();
			list.id = new ArrayList<Integer>();
			list.name = new ArrayList<String>();
			list.reName = new ArrayList<String>();
			list.lon = new ArrayList<Double>();
			list.lat = new ArrayList<Double>();
			list.distance = new ArrayList<Integer>();
			list.info = new ArrayList<String>();
			// On success each parallel list gets exactly len entries, which is the count
			// populateNearbyList and the map button rely on.
			list.searchNumber = len;

			for (int i = 0; i < len; i++) {
				JSONObject stationJson = items.getJSONObject(i);
				list.id.add(stationJson.getInt("Id"));
				list.name.add(stationJson.getString("Name"));
				list.reName.add(stationJson.getString("Rename"));
				list.lon.add(stationJson.getDouble("Longitude"));
				list.lat.add(stationJson.getDouble("Latitude"));
				list.distance.add(stationJson.getInt("Distance"));
				JSONArray lines = stationJson.getJSONArray("List");
				int lineLen = lines.length();
				String lineList = "";
				for (int j = 0; j < lineLen; j++) {
					JSONObject lineJson = lines.getJSONObject(j);
					String name = lineJson.getString("Name");
					// Joins line names with a full-width comma, so lines K1 and K2 become "K1，K2".
					// A station with no lines gets an empty string.
					lineList += j == 0 ? name : "，" + name;
				}
				list.info.add(lineList);
			}
			// nearbyStations is replaced only after the whole response has parsed. A parse error
			// therefore leaves the previous list in place. The old object is cleared before the
			// new one takes its place.
			if (nearbyStations != null) {
				nearbyStations.clear();
			}
			nearbyStations = list;
		} catch (Exception ex) {
			statusHandler.sendEmptyMessage(2);
			return false;
		}

		statusHandler.sendEmptyMessage(0);
		return true;
	}

	@Override
	public void onLoadStatus() {
		// For code 0 and code 1 the pending flags are checked in order: line, then station, then
		// nearby. A pending line query therefore takes precedence. Codes -1 and 2 fall to default
		// and change nothing here.
		switch (statusHandler.what) {
		case 0:
			if (lineQueryPending) {
				populateLineResults();
			} else if (stationQueryPending) {
				populateStationResults();
			} else {
				populateNearbyList();
			}
			break;
		case 1:
			if (lineQueryPending) {
				lineResultList.setAdapter(null);
				lineQueryPending = false;
			} else if (stationQueryPending) {
				stationResultList.setAdapter(null);
			} else {
				nearbyList.setAdapter(null);
				nearbyLoaded = false;
			}
			break;
		// State 10 comes from a nearby query that found no station and clears the nearby list.
		case 10:
			nearbyList.setAdapter(null);
			nearbyLoaded = false;
			break;
		// State 11 comes from an empty station search: it clears the results and the pending
		// query, and switches back from the result panel to the search panel.
		case 11:
			stationResultList.setAdapter(null);
			stationQueryPending = false;
			if (stationResultLayout != null && stationSearchLayout != null) {
				stationResultLayout.setVisibility(View.GONE);
				stationSearchLayout.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	public void showStationMenu(final String name) {
		// "添加收藏", "删除此条记录", "清空历史记录"
		new AlertDialog.Builder(appContext).setItems(historyMenuItems, new StationDialogListener(this, name)).show();
	}

	public void showTransferMenu(final String response) {
		new AlertDialog.Builder(appContext).setItems(historyMenuItems, new TransferDialogListener(this, response)).show();
	}

	/**
	 * Builds a LoadThread for this view and calls its run method directly. Any exception it throws
	 * is discarded.
	 */
	public void runLoadThread() {
		try {
			LoadThread load = new LoadThread(this);
			load.run();
		} catch (Exception ex) {
		}
	}

	/**
	 * Reads only the first searchNumber entries, which match the list sizes set in runLoad.
	 * refreshingNearby is cleared even when no list is loaded.
	 */
	public void populateNearbyList() {
		if (nearbyStations != null) {
			List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < nearbyStations.searchNumber; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("textName", nearbyStations.reName.get(i));
				// The distance is shown with a 米 suffix, so 120 becomes "120米".
				item.put("textDis", nearbyStations.distance.get(i) + "" + "米");
				data.add(item);
			}
			nearbyAdapter = new SimpleAdapter(appContext, data, 2130903084,
					new String[] { "textName", "textDis" }, new int[] { 2131099689, 2131099817 });
			nearbyList.setAdapter(nearbyAdapter);
			nearbyLoaded = true;
		}
		if (refreshingNearby) {
			refreshingNearby = false;
		}
	}

	public View getMainView() {
		return mainView;
	}

	/**
	 * transferStart and transferEnd must already be set, as the search button case does. Each
	 * endpoint resolves in one of three ways. "当前位置" uses AppState.routeName and
	 * AppState.endLongitude/endLatitude. Text equal to the stored startName or endName uses the
	 * stored coordinates. Any other text is passed raw under "start" or "end".
	 */
	public void openTransferPage() {
		CommonUtils.hideKeyboard(hostActivity);
		boolean startNeedsSelect = false;
		boolean endNeedsSelect = false;
		Intent intent = new Intent();
		if (transferStart.equals("当前位置")) {
			intent.putExtra("startName", AppState.routeName);
			intent.putExtra("startLon", AppState.endLongitude);
			intent.putExtra("startLat", AppState.endLatitude);
		} else if (transferStart.equals(startName)) {
			intent.putExtra("startName", startName);
			intent.putExtra("startLon", startLon);
			intent.putExtra("startLat", startLat);
		} else {
			intent.putExtra("start", transferStart);
			startNeedsSelect = true;
		}
		if (transferEnd.equals("当前位置")) {
			intent.putExtra("endName", AppState.routeName);
			intent.putExtra("endLon", AppState.endLongitude);
			intent.putExtra("endLat", AppState.endLatitude);
		} else if (transferEnd.equals(endName)) {
			intent.putExtra("endName", endName);
			intent.putExtra("endLon", endLon);
			intent.putExtra("endLat", endLat);
		} else {
			intent.putExtra("end", transferEnd);
			endNeedsSelect = true;
		}
		// BusSelectStart wins whenever the start needs selecting, even if the end does too. For
		// example, start "当前位置" with an end that does not match endName sends the start
		// coordinates plus end text and opens BusSelectEnd.
		if (startNeedsSelect) {
			intent.setClass(hostActivity, BusSelectStart.class);
		} else if (endNeedsSelect) {
			intent.setClass(hostActivity, BusSelectEnd.class);
		} else {
			intent.setClass(hostActivity, BusTransferSchemes.class);
		}
		hostActivity.startActivity(intent);
		hostActivity.overridePendingTransition(2130968585, 2130968586);
	}

	/**
	 * The start is the current place from AppState. The home coordinates come from homeLon and
	 * homeLat, which the home click case loads from UserDataStore before calling this.
	 */
	public void openHomeTransfer() {
		Intent intent = new Intent();
		intent.putExtra("startName", AppState.routeName);
		intent.putExtra("startLon", AppState.endLongitude);
		intent.putExtra("startLat", AppState.endLatitude);
		intent.putExtra("endName", "家");
		intent.putExtra("endLon", homeLon);
		intent.putExtra("endLat", homeLat);
		intent.setClass(hostActivity, BusTransferSchemes.class);
		hostActivity.startActivity(intent);
		hostActivity.overridePendingTransition(2130968585, 2130968586);
	}

	/**
	 * Same as openHomeTransfer, but the end is labelled 公司 and uses companyLon and companyLat.
	 */
	public void openCompanyTransfer() {
		Intent intent = new Intent();
		intent.putExtra("startName", AppState.routeName);
		intent.putExtra("startLon", AppState.endLongitude);
		intent.putExtra("startLat", AppState.endLatitude);
		intent.putExtra("endName", "公司");
		intent.putExtra("endLon", companyLon);
		intent.putExtra("endLat", companyLat);
		intent.setClass(hostActivity, BusTransferSchemes.class);
		hostActivity.startActivity(intent);
		hostActivity.overridePendingTransition(2130968585, 2130968586);
	}

	public void openHomeSelect() {
		// The info extra carries the label 家. openCompanySelect differs only in passing 公司.
		Intent intent = new Intent(appContext, BusSelectHome.class);
		intent.putExtra("info", "家");
		hostActivity.startActivity(intent);
		hostActivity.overridePendingTransition(2130968585, 2130968586);
	}

	public void openCompanySelect() {
		Intent intent = new Intent(appContext, BusSelectHome.class);
		intent.putExtra("info", "公司");
		hostActivity.startActivity(intent);
		hostActivity.overridePendingTransition(2130968585, 2130968586);
	}

	/**
	 * Each of the three sections reloads only while its dirty flag is set, then clears the flag
	 * even when no records were found. A null or empty record list removes the adapter instead of
	 * showing an empty one.
	 */
	public void loadHistory() {
		if (transferHistoryDirty) {
			UserDataStore data = new UserDataStore(appContext);
			transferHistoryItems = data.getTransferRecords();
			if (transferHistoryItems == null || transferHistoryItems.size() == 0) {
				transferHistoryList.setAdapter(null);
			} else {
				ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < transferHistoryItems.size(); i++) {
					JSONObject json;
					try {
						// A record that fails to parse is printed and skipped. The adapter can
						// then hold fewer rows than transferHistoryItems, and row positions no
						// longer match record indexes.
						json = new JSONObject(transferHistoryItems.get(i));
						String start = json.getString("startName");
						String end = json.getString("endName");
						HashMap<String, String> item = new HashMap<String, String>();
						// Each row shows start and end joined by an arrow, for example "A->B".
						item.put("textInfo", start + "->" + end);
						items.add(item);
					} catch (JSONException e) {
						System.out.println(e.toString());
					}
				}
				transferHistoryAdapter = new SimpleAdapter(appContext, items, 2130903070,
						new String[] { "textInfo" }, new int[] { 2131099656 });
				transferHistoryList.setAdapter(transferHistoryAdapter);
			}
			data.closeAll();
			transferHistoryDirty = false;
		}
		if (lineHistoryDirty) {
			UserDataStore data = new UserDataStore(appContext);
			lineHistoryItems = data.getLineRecords();
			if (lineHistoryItems == null || lineHistoryItems.size() == 0) {
				lineHistoryList.setAdapter(null);
			} else {
				ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < lineHistoryItems.size(); i++) {
					JSONObject json;
					try {
						json = new JSONObject(lineHistoryItems.get(i));
						String start = json.getString("lineName");
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("textInfo", start);
						items.add(item);
					} catch (JSONException e) {
						System.out.println(e.toString());
					}
				}
				lineHistoryAdapter = new SimpleAdapter(appContext, items, 2130903070,
						new String[] { "textInfo" }, new int[] { 2131099656 });
				lineHistoryList.setAdapter(lineHistoryAdapter);
			}

			data.closeAll();
			lineHistoryDirty = false;
		}
		if (stationHistoryDirty) {
			UserDataStore data = new UserDataStore(appContext);
			stationHistoryItems = data.getStationRecords();
			if (stationHistoryItems == null || stationHistoryItems.size() == 0) {
				stationHistoryList.setAdapter(null);
			} else {
				ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
				for (int i = 0; i < stationHistoryItems.size(); i++) {
					JSONObject json;
					try {
						json = new JSONObject(stationHistoryItems.get(i));
						String stationName = json.getString("stationName");
						String lon = json.getString("sLon");
						String lat = json.getString("sLat");
						String stationId = json.getString("sid");
						// Coordinates and id are kept in each row map next to the displayed name,
						// although only stationName is bound to the row view.
						HashMap<String, String> item = new HashMap<String, String>();
						item.put("stationName", stationName);
						item.put("sLon", lon);
						item.put("sLat", lat);
						item.put("sid", stationId);
						items.add(item);
					} catch (JSONException e) {
						System.out.println(e.toString());
					}
				}
				stationHistoryAdapter = new SimpleAdapter(appContext, items, 2130903070,
						new String[] { "stationName" }, new int[] { 2131099656 });
				stationHistoryList.setAdapter(stationHistoryAdapter);
			}
			data.closeAll();
			stationHistoryDirty = false;
		}
	}

	/**
	 * Returns false when the server finds no lines, posting 1, which clears the result list. A
	 * missing response posts -1 and a parse error 2.
	 */
	public boolean loadLineList() {

		// lineSearchName must be set before this runs, and it is URL-encoded into the query.
		String result = HttpUtil.getWithCodeAndParams("bus/line/", "QueryBusLine", "name=" + CommonUtils.urlEncode(lineSearchName));
		if (result == null) {
			statusHandler.sendEmptyMessage(-1);
			return false;
		}
		try {
			JSONObject json = new JSONObject(result);
			JSONArray items = json.getJSONArray("LineList");
			int len = items.length();
			if (len == 0) {
				statusHandler.sendEmptyMessage(1);
				return false;
			}
			busLineList = new BusLineList();
			busLineList.id = new ArrayList<Integer>();
			busLineList.startStationId = new ArrayList<Integer>();
			busLineList.endStationId = new ArrayList<Integer>();
			busLineList.name = new ArrayList<String>();
			busLineList.SE = new ArrayList<String>();
			busLineList.isUp = new ArrayList<Boolean>();
			busLineList.isRing = new ArrayList<Boolean>();
			busLineList.searchName = lineSearchName;
			busLineList.searchNumber = 0;
			// Every line adds an up-direction entry. A non-ring line also adds a down-direction
			// entry with the same Id and Name. Two non-ring lines and one ring line therefore give
			// five entries.
			for (int i = 0; i < len; i++) {
				JSONObject lineJson = items.getJSONObject(i);
				busLineList.id.add(lineJson.getInt("Id"));
				busLineList.name.add(lineJson.getString("Name"));
				busLineList.startStationId.add(lineJson.getInt("UpStartStationId"));
				busLineList.endStationId.add(lineJson.getInt("UpEndStationId"));
				busLineList.SE.add(lineJson.getString("UpStartStationName") + "-" + lineJson.getString("UpEndStationName"));
				busLineList.isUp.add(true);
				if (lineJson.getBoolean("IsRing")) {
					busLineList.isRing.add(true);
				} else {
					// 非环线再加入下行方向
					busLineList.id.add(lineJson.getInt("Id"));
					busLineList.name.add(lineJson.getString("Name"));
					busLineList.startStationId.add(lineJson.getInt("DownStartStationId"));
					busLineList.endStationId.add(lineJson.getInt("DownEndStationId"));
					busLineList.SE.add(lineJson.getString("DownStartStationName") + "-" + lineJson.getString("DownEndStationName"));
					busLineList.isUp.add(false);
					busLineList.isRing.add(false);
					busLineList.isRing.add(false);
				}
			}
			// The count comes from id.size() rather than len because non-ring lines add two
			// entries each.
			busLineList.searchNumber = busLineList.id.size();

		} catch (Exception ex) {
			statusHandler.sendEmptyMessage(2);
			return false;
		}

		statusHandler.sendEmptyMessage(0);
		return true;
	}

	/**
	 * Rows read "name(start-end)", for example "1路(A-B)". When busLineList is null nothing
	 * changes, and lineQueryPending stays set. On success it switches from the history panel to
	 * the result panel.
	 */
	public void populateLineResults() {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		if (busLineList != null) {
			for (int i = 0; i < busLineList.searchNumber; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("textInfo", busLineList.name.get(i) + "(" + busLineList.SE.get(i) + ")");
				items.add(item);
			}

			SimpleAdapter adapter = new SimpleAdapter(appContext, items, 2130903068, new String[] { "textInfo" }, new int[] { 2131099656 });
			lineResultList.setAdapter(adapter);
			lineQueryPending = false;
			lineHistoryLayout.setVisibility(View.GONE);
			lineResultLayout.setVisibility(View.VISIBLE);
			lineResultList.setOnItemClickListener(new BusLineItemClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {

		// Dispatches on view id. The transfer, line and station pages each use distinct ids, so
		// one switch serves all three pages plus the header.
		switch (v.getId()) {
		case 2131099658:
			CommonUtils.showToast(hostActivity, "暂未开放");
			break;
		case 2131099706:
			// Marks a station-page location request and sets refreshingNearby, which
			// populateNearbyList clears when it next runs.
			stationLocateRequested = true;
			stationLocationText.setText("正在定位...");
			MainActivity.busTabActive = true;
			LocationService.locationClient.requestLocation();
			refreshingNearby = true;
			break;
		case 2131099708:
			// The map opens only after a nearby list has loaded. The parallel lists are handed to
			// BMapActivity's static setters before the activity starts, and the map centres on the
			// searched point.
			if (nearbyLoaded) {
				BMapActivity.setCenter2(nearbyLon, nearbyLat, "", -1, "", 0, 0);
				BMapActivity.setPointsWithIcon(nearbyStations.lon, nearbyStations.lat, nearbyStations.reName,
						nearbyStations.id, nearbyStations.info, 1, 1);
				BMapActivity.setZoom2(16);
				hostActivity.startActivity(new Intent(appContext, BMapActivity.class));
				hostActivity.overridePendingTransition(2130968585, 2130968586);
				break;
			}
			CommonUtils.showMessage(hostActivity, "无周边站点");
			break;
		case 2131099728:
			// speechTarget 2 selects the start field, and that field is cleared before listening
			// begins.
			speechTarget = 2;
			startInput.setText("");
			startSpeech();
			break;
		case 2131099730:
			showStartPopup();
			break;
		case 2131099731:
			// All three code-entry buttons share one request code. The caller is told apart by the
			// value left in AppState.codeCaller.
			AppState.codeCaller = 11256085;
			hostActivity.startActivityForResult(new Intent(hostActivity, CodeActivity.class), 11256098);
			break;
		case 2131099732: {
			// 交换起点和终点
			String tempText = startInput.getText().toString();
			startInput.setText(endInput.getText().toString());
			endInput.setText(tempText);
			String tempName = startName;
			double tempLon = startLon;
			double tempLat = startLat;
			startName = endName;
			startLon = endLon;
			startLat = endLat;
			endName = tempName;
			endLon = tempLon;
			endLat = tempLat;
			break;
		}
		case 2131099735:
			speechTarget = 3;
			endInput.setText(null);
			startSpeech();
			break;
		case 2131099737:
			showEndPopup();
			break;
		case 2131099738:
			AppState.codeCaller = 11256086;
			hostActivity.startActivityForResult(new Intent(hostActivity, CodeActivity.class), 11256098);
			break;
		case 2131099740: {
			if (!MyApplication.isMapInitialized()) {
				CommonUtils.showNetworkError(hostActivity);
				break;
			}
			UserDataStore data = new UserDataStore(appContext);
			homeLon = data.getHomeLongitude();
			homeLat = data.getHomeLatitude();
			data.closeAll();
			// Home counts as set only when both coordinates are above 0.0. A value of 0.0 or less
			// on either axis opens the locate dialog instead.
			if (!(homeLon <= 0.0) && !(homeLat <= 0.0)) {
				// The last fix is reused only if a place name exists and AppState.lastAddressTime,
				// treated as a time in milliseconds, is less than 30 seconds old. Otherwise the
				// request waits for a new fix behind the loading dialog.
				if (AppState.routeName != null
						&& !AppState.routeName.equals("")
						&& System.currentTimeMillis() - AppState.lastAddressTime < 30000L) {
					openHomeTransfer();
					break;
				}
				// Without a recent fix the request is only marked pending and the loading dialog
				// is shown. The dialog is created on first use.
				homeTransferPending = true;
				// 显示弹窗，提示用户正在努力为其定位
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(appContext, 2131427392);
				}
				loadingDialog.show();
				break;
			}
			showHomeLocateDialog();
			break;
		}
		case 2131099741: {
			if (!MyApplication.isMapInitialized()) {
				CommonUtils.showNetworkError(hostActivity);
				break;
			}
			UserDataStore data = new UserDataStore(appContext);
			companyLon = data.getCompanyLongitude();
			companyLat = data.getCompanyLatitude();
			data.closeAll();
			// Same rules as the home case: both coordinates must be above 0.0, a fix must be under
			// 30 seconds old, or the request waits behind the loading dialog.
			if (!(companyLon <= 0.0) && !(companyLat <= 0.0)) {
				if (AppState.routeName != null
						&& !AppState.routeName.equals("")
						&& System.currentTimeMillis() - AppState.lastAddressTime < 30000L) {
					openCompanyTransfer();
					break;
				}
				companyTransferPending = true;
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(appContext, 2131427392);
				}
				loadingDialog.show();
				break;
			}
			showCompanyLocateDialog();
			break;
		}
		case 2131099742:
			if (!MyApplication.isMapInitialized()) {
				CommonUtils.showNetworkError(hostActivity);
				break;
			}
			// Checks run in this order: map ready, start not empty, end not empty, and not both
			// "当前位置". When neither endpoint is the current position no location fix is needed.
			// Otherwise a fix newer than 30 seconds is reused. For example, a fix 40 seconds old
			// sets transferPending and shows the loading dialog.
			transferStart = startInput.getText().toString();
			transferEnd = endInput.getText().toString();
			if (transferStart.equals("")) {
				CommonUtils.showToast(hostActivity, "请输入起点");
				break;
			}
			if (transferEnd.equals("")) {
				CommonUtils.showToast(hostActivity, "请输入终点");
				break;
			}
			if (transferStart.equals("当前位置") && transferEnd.equals("当前位置")) {
				CommonUtils.showToast(hostActivity, "起点和终点不能相同");
				break;
			}
			if (!transferStart.equals("当前位置") && !transferEnd.equals("当前位置")) {
				openTransferPage();
				break;
			}
			if (AppState.routeName != null
					&& !AppState.routeName.equals("")
					&& System.currentTimeMillis() - AppState.lastAddressTime < 30000L) {
				openTransferPage();
				break;
			}
			transferPending = true;
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog(appContext, 2131427392);
			}
			loadingDialog.show();
			break;
		case 2131099743:
			// Unlike the station locate case, this only updates the text and requests a location.
			// It sets no refresh flag.
			transferLocationText.setText("正在定位...");
			MainActivity.busTabActive = true;
			LocationService.locationClient.requestLocation();
			break;
		case 2131099747:
			speechTarget = 0;
			lineInput.setText(null);
			startSpeech();
			break;
		case 2131099748: {
			if (!MyApplication.isMapInitialized()) {
				CommonUtils.showNetworkError(hostActivity);
				break;
			}
			// The line search opens BusLines with the typed name and does not go through
			// loadLineList.
			String lineName = lineInput.getText().toString();
			if (lineName.equals("")) {
				CommonUtils.showToast(hostActivity, "线路不能为空");
				break;
			}
			CommonUtils.hideKeyboard(hostActivity);
			Intent intent = new Intent();
			intent.putExtra("searchName", lineName);
			intent.setClass(hostActivity, BusLines.class);
			hostActivity.startActivity(intent);
			hostActivity.overridePendingTransition(2130968585, 2130968586);
			break;
		}
		case 2131099756:
			speechTarget = 1;
			stationInput.setText(null);
			startSpeech();
			break;
		case 2131099757:
			showStationPopup();
			break;
		case 2131099758:
			AppState.codeCaller = 11256103;
			hostActivity.startActivityForResult(new Intent(hostActivity, CodeActivity.class), 11256098);
			break;
		case 2131099760: {
			// Whitespace-only text counts as empty, but the untrimmed text is what gets passed as
			// searchName.
			String stationName = stationInput.getText().toString();
			if (!MyApplication.isMapInitialized()) {
				CommonUtils.showNetworkError(hostActivity);
				break;
			}
			if (stationName != null && !stationName.trim().equals("")) {
				CommonUtils.hideKeyboard(hostActivity);
				CommonUtils.startActivityWithExtras(hostActivity, BusStationKeyQuery.class,
						new BasicNameValuePair("searchName", stationName));
				break;
			}
			CommonUtils.showToast(hostActivity, "站点不能为空");
			break;
		}
		case 2131099766: {
			// The button text doubles as the panel state and must match exactly, including the
			// newline. Any other text leaves both panels unchanged.
			String text = stationToggleButton.getText().toString();
			if (text.equals("周边\n站点")) {
				stationToggleButton.setText("历史\n记录");
				nearbyLayout.setVisibility(View.VISIBLE);
				stationHistoryPanel.setVisibility(View.GONE);
			} else if (text.equals("历史\n记录")) {
				stationToggleButton.setText("周边\n站点");
				stationHistoryPanel.setVisibility(View.VISIBLE);
				nearbyLayout.setVisibility(View.GONE);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case 2131099740:
			showHomeLocateDialog();
			break;
		case 2131099741:
			showCompanyLocateDialog();
			break;
		default:
			break;
		}
		// Returning false leaves the long press unconsumed, so Android may also deliver the normal
		// click when the finger lifts.
		return false;
	}

	public boolean loadStationList() {
		// Status codes posted here: -1 when there is no response, 11 when the list is empty, 2
		// when parsing fails, and 0 on success. stationSearchName must be set first and is
		// URL-encoded.
		String result = HttpUtil.getWithCodeAndParams("bus/station/", "QueryBusStation", "name=" + CommonUtils.urlEncode(stationSearchName));
		if (result == null) {
			statusHandler.sendEmptyMessage(-1);
			return false;
		}
		try {
			System.out.println(result);
			JSONObject json = new JSONObject(result);
			JSONArray items = json.getJSONArray("StationList");
			int len = items.length();
			if (len == 0) {
				statusHandler.sendEmptyMessage(11);
				return false;
			}
			busStationList = new BusStationList();
			busStationList.stationId = new ArrayList<Integer>();
			busStationList.stationName = new ArrayList<String>();
			busStationList.stationReName = new ArrayList<String>();
			busStationList.stationLon = new ArrayList<Double>();
			busStationList.stationLat = new ArrayList<Double>();
			busStationList.stationInfo = new ArrayList<String>();
			busStationList.searchName = stationSearchName;
			// searchNumber is the server count len, and each parallel list receives one entry per
			// station.
			busStationList.searchNumber = len;
			for (int i = 0; i < len; i++) {
				JSONObject stationJson = items.getJSONObject(i);
				busStationList.stationId.add(stationJson.getInt("Id"));
				busStationList.stationName.add(stationJson.getString("Name"));
				busStationList.stationReName.add(stationJson.getString("Rename"));
				busStationList.stationLon.add(stationJson.getDouble("Longitude"));
				busStationList.stationLat.add(stationJson.getDouble("Latitude"));
				JSONArray lines = stationJson.getJSONArray("List");
				int lineLen = lines.length();
				String lineList = "";
				for (int j = 0; j < lineLen; j++) {
					String name = lines.getJSONObject(j).getString("Name");
					lineList += j == 0 ? name : "，" + name;
				}
				busStationList.stationInfo.add(lineList);
			}
		} catch (Exception ex) {
			statusHandler.sendEmptyMessage(2);
			return false;
		}

		statusHandler.sendEmptyMessage(0);
		return true;
	}

	/**
	 * Rows show the station rename and its comma-joined line list. On success it switches from the
	 * search panel to the result panel and clears stationQueryPending. A null list changes
	 * nothing.
	 */
	public void populateStationResults() {
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		if (busStationList != null) {
			for (int i = 0; i < busStationList.searchNumber; i++) {
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("textName", busStationList.stationReName.get(i));
				item.put("textInfo", busStationList.stationInfo.get(i));
				items.add(item);
			}
			SimpleAdapter adapter = new SimpleAdapter(hostActivity, items, 2130903071,
					new String[] { "textName", "textInfo" }, new int[] { 2131099689, 2131099799 });
			stationResultList.setAdapter(adapter);
			stationQueryPending = false;
			stationSearchLayout.setVisibility(View.GONE);
			stationResultLayout.setVisibility(View.VISIBLE);
			stationResultList.setOnItemClickListener(new StationItemClickListener3(this));
		}
	}

	// 显示提示语音输入的对话框
	public void showSpeechDialog() {
		LayoutInflater inflater = hostActivity.getLayoutInflater();
		DisplayMetrics dm = new DisplayMetrics();
		hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		View top = inflater.inflate(2130903170, null);
		// The dialog content is half the screen width. A new dialog is built on every call and can
		// be dismissed by touching outside it.
		ViewGroup.LayoutParams paramown = new ViewGroup.LayoutParams(screenWidth / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		speechVoiceImage = (ImageView) top.findViewById(2131100020);
		speechStopButton = (Button) top.findViewById(2131100023);
		speechStopButton.setOnClickListener(new StopListenClickListener(this));
		speechCancelButton = (Button) top.findViewById(2131100024);
		speechCancelButton.setOnClickListener(new CancelClickListener(this));
		speechDialog = new Dialog(hostActivity, 2131427395);
		speechDialog.addContentView(top, paramown);
		speechDialog.setCanceledOnTouchOutside(true);
		speechDialog.show();
	}

	// 开始语音识别
	public void startSpeech() {
		// The dialog is shown and the parameters are applied before startListening is called. Any
		// nonzero return code is shown through showText.
		showSpeechDialog();
		configureSpeech();
		speechResult = MainActivity.speechRecognizer.startListening(speechListener);
		if (speechResult != 0) {
			showText("听写失败,错误码：" + speechResult);
		} else {
			showText("请开始说话");
		}
	}

	public void configureSpeech() {
		// The language preference defaults to mandarin. "en_us" sets English with no accent. Any
		// other value sets zh_cn and passes the preference value as the accent, so the default
		// gives accent "mandarin".
		String lag = MainActivity.iflytekPrefs.getString("iat_language_preference", "mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			MainActivity.speechRecognizer.setParameter("language", "en_us");
		} else {
			MainActivity.speechRecognizer.setParameter("language", "zh_cn");
			// 设置语言区域
			MainActivity.speechRecognizer.setParameter("accent", lag);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		MainActivity.speechRecognizer.setParameter("vad_bos", MainActivity.iflytekPrefs.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		MainActivity.speechRecognizer.setParameter("vad_eos", MainActivity.iflytekPrefs.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		MainActivity.speechRecognizer.setParameter("asr_ptt", MainActivity.iflytekPrefs.getString("iat_punc_preference", "0"));
		// 设置音频保存路径
		MainActivity.speechRecognizer.setParameter("asr_audio_path", "/sdcard/iflytek/wavaudio.pcm");
	}
}
