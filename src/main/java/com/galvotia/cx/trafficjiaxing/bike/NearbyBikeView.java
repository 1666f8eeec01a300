/*
 * Drives the public-bike screen, a two-page pager holding a nearby-search page and a service
 * hotline page, switched by a radio tab group. runLoad asks for stations near the start
 * coordinates in AppState, turns each into a Bikes object and builds a comma-separated id list.
 * queryParkingCounts then fills in bike counts and posts message 0 to statusHandler. onLoadStatus
 * answers that message by copying the stations into static parallel lists for BikeBMapActivity and
 * opening the map unless a tab change has been recorded. Favourites come from UserDataStore, and
 * voice input sets up the shared speech recognizer from preferences before listening.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.RecognizerListener;
import com.galvotia.cx.trafficjiaxing.BaseLoadingView;
import com.galvotia.cx.trafficjiaxing.LocationService;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.BikeMessageHandler;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.Bikes;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyBikeView extends BaseLoadingView implements View.OnClickListener
{
	/**
	 * Static and overwritten by every constructor, so all instances use the context of the most
	 * recently built one.
	 */
	static Context appContext;
	ViewPager pager;
	/**
	 * 相关页面
	 */
	public View nearbyPage;

	private RadioGroup tabGroup;
	/**
	 * 页面选择按钮,主要标签
	 */
	RadioButton nearbyTab, favoriteTab;
	/**
	 * 搜索地址按钮
	 */
	private Button searchButton;
	/**
	 * 语音输入按钮
	 */
	private ImageView voiceInputButton, mapButton;
	private ListView resultList, favoriteList;
	private LinearLayout searchPanel, emptyPanel;
	/**
	 * 定位请求标志
	 */
	public static boolean locating;
	
	
	
	/**
	 * 用户当前经度
	 */
	private double userLongitude;
	/**
	 * 用户当前纬度
	 */
	private double userLatitude;
	/**
	 * 附近站点总数
	 */
	private int stationTotal;

	/**
	 * Hotline widgets and cityIndex are static, so they belong to the last-built instance;
	 * updateHotline relies on them.
	 */
	private static View hotlineView;
	private static TextView hotlineText;
	static TextView serviceStatusText;
	private static int cityIndex;
	/**
	 * Null until runLoad finds at least one station; queryParkingCounts then updates these objects
	 * in place before they are copied into the map lists.
	 */
	private List<Bikes> stations;
	/**
	 * Parallel lists: index i in every list describes the same station. They are cleared before
	 * each fill, so each map launch shows the current stations once.
	 */
	public static List<Double> stationLongitudes;
	public static List<Double> stationLatitudes;
	public static List<String> stationNames, stationAddresses, stationPhones, stationServiceTimes;
	public static List<Integer> stationIds, stationCounts, stationCountsAble, stationDistances;
	/**
	 * Belongs to the same parallel set as the static lists; it is cleared and filled in step with
	 * them and passed to the map as the info column.
	 */
	private List<String> stationInfos;
	private BikePagerAdapter pagerAdapter;
	/**
	 * Built by runLoad and sent by queryParkingCounts as the idlist parameter; for example, ids
	 * 12, 7 and 30 give "12,7,30".
	 */
	private String stationIdList;
	public EditText searchInput;
	public TextView locateStatusText;
	public Button locateButton;
	/**
	 * 页面变量
	 */
	List<View> pages = new ArrayList<View>();
	public static boolean nearbyReady = false;
	/**
	 * Set only once runLoad has gone on to queryParkingCounts, and cleared when the station list
	 * comes back empty; both map paths are gated on it.
	 */
	private boolean stationsLoaded = false;
	
	/**
	 * Starts true in initViews so the first loadFavorites reads the store; loadFavorites clears it
	 * after each reload, and it is public static so it can be raised from outside this instance.
	 */
	public static boolean favoritesStale;
	/**
	 * Raw JSON strings from UserDataStore; each one is read for its Name and Address.
	 */
	List<String> favoriteRecords;
	private SimpleAdapter favoriteAdapter;
	/**
	 * Set by setColor; while true, a finished parking query still refreshes the map lists but does
	 * not start BikeBMapActivity.
	 */
	boolean tabChanged;
	/**
	 * 0 for the nearby page and 1 for the other tab; loadNearbyInBackground only starts a load
	 * when it is 0.
	 */
	private int currentTab;
	private View rootView;
	
	/**
	 * Order matters: hostActivity must be set before BikeMessageHandler is built with it, and
	 * statusHandler must exist before loadAsync so load messages have a receiver.
	 */
	public NearbyBikeView(Context context, Activity activity,
			MenuActionListener menuClickListener)
	{
		super(context, activity, menuClickListener);
		appContext = context;
		hostActivity = activity;
		
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		rootView = layoutInflater.inflate(R.layout.bike_main, null);
		statusHandler = new BikeMessageHandler(hostActivity, this);
		addView(rootView);
		// 读取选择的城市
		AppState.preferences = appContext.getSharedPreferences("citySelect", 0);
		// The stored index, defaulting to 0, selects entries from AppState.cityNames here, and
		// from districtNames and servicePhones in updateHotline.
		cityIndex = AppState.preferences.getInt("cityIndex", 0);
		loadAsync("公共自行车(" + AppState.cityNames[cityIndex] + ")");
		//加载页面
		initViews();
	}

	/**
	 * Sends the toast through runOnUiThread, so it can be called from any thread, such as speech
	 * recognizer callbacks.
	 */
	final void postMessage(String str) {
		hostActivity.runOnUiThread(new ShowToastTask(this, str)); 
	}
	
	private void initViews()
	{
		pager = (ViewPager) rootView.findViewById(R.id.bike_viewpager);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.sub_tab);
		nearbyTab = (RadioButton) rootView.findViewById(R.id.bike_tab_nearby);
		favoriteTab = (RadioButton) rootView.findViewById(R.id.bike_tab_map);
		
		nearbyPage = LayoutInflater.from(appContext).inflate(
				R.layout.bike_main_sub, null);
		hotlineView = LayoutInflater.from(appContext).inflate(
				R.layout.common_hotline, null);
		
		// Insertion order fixes pager positions: the nearby page is position 0 and the hotline
		// page is position 1.
		pages.add(nearbyPage);
		pages.add(hotlineView);
		
		pagerAdapter = new BikePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		
		// 查询停车按钮
		searchButton = (Button) nearbyPage.findViewById(R.id.bike_search_button);
		searchButton.setOnClickListener(this);
		// 语音输入按钮
		voiceInputButton = (ImageView) nearbyPage.findViewById(R.id.bike_search_input_voice_imageview);
		voiceInputButton = (ImageView) nearbyPage.findViewById(R.id.bike_search_input_voice_imageview);
		voiceInputButton.setOnClickListener(this);
		
		mapButton = (ImageView) nearbyPage.findViewById(R.id.bike_nearby_map);
		mapButton.setOnClickListener(this);
		
		searchInput = (EditText) nearbyPage.findViewById(R.id.bike_search_input_edittext);
		locateStatusText = (TextView) nearbyPage.findViewById(R.id.bike_search_location);
		locateStatusText.setOnClickListener(this);
		resultList = (ListView) nearbyPage.findViewById(R.id.bike_search_results_listview);
		searchPanel = (LinearLayout) nearbyPage.findViewById(R.id.bike_search_panel);
		emptyPanel = (LinearLayout) nearbyPage.findViewById(R.id.emptybiketish);
		favoriteList = (ListView) nearbyPage.findViewById(R.id.bike_history_listview);
		locateButton = (Button) nearbyPage.findViewById(R.id.bike_load_button);
		locateButton.setOnClickListener(this);
		
		// 车站信息
		stationLongitudes = new ArrayList<Double>();
		stationLatitudes = new ArrayList<Double>();
		stationNames = new ArrayList<String>();
		stationInfos = new ArrayList<String>();
		stationIds =new ArrayList<Integer>();
		stationAddresses = new ArrayList<String>();
		stationCounts =new ArrayList<Integer>();
		stationCountsAble =new ArrayList<Integer>();
		stationPhones = new ArrayList<String>();
		stationServiceTimes =new ArrayList<String>();
		stationDistances = new ArrayList<Integer>();
	
		// Forces the loadFavorites call below to read the store, whatever state the static flag
		// was left in.
		favoritesStale = true;
		loadFavorites();
		favoriteList.setOnItemClickListener(new HistoryItemClickListener(this));
		favoriteList.setOnItemLongClickListener(new HistoryItemLongClickListener(this));
		
		hotlineText = (TextView) hotlineView.findViewById(R.id.hot_phone_line_textview);
		serviceStatusText = (TextView) hotlineView.findViewById(R.id.hot_phone_number_textview);
		hotlineView.findViewById(R.id.make_phone_call_imageview).setOnClickListener(this);
		
		// 页面状态监听
		pager.setOnPageChangeListener(new PageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
	}
	
	/**
	 * Recolours the tabs for a given index: 0 highlights nearbyTab and sets currentTab to 0, 2
	 * highlights favoriteTab and sets currentTab to 1, and any other value, 1 included, changes
	 * nothing. Both active branches set tabChanged.
	 */
	final void setColor(int index) {
		switch(index) {
		case 0:
			nearbyTab.setTextColor(getResources().getColor(R.color.white));
			favoriteTab.setTextColor(getResources().getColor(R.color.gray_dark));
			tabChanged = true;
			currentTab = 0;
			break;
		case 2:
			nearbyTab.setTextColor(getResources().getColor(R.color.gray_dark));
			favoriteTab.setTextColor(getResources().getColor(R.color.white));
			tabChanged = true;
			currentTab = 1;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sets the title size to 20, routes the menu button to onClick and makes one more root view
	 * visible.
	 */
	@Override
	protected void onViewCreated() {
		titleText.setTextSize((float) 20);
		rootView.findViewById(R.id.bar_menu_imageview).setOnClickListener(
				this);
		rootView.findViewById(2131099660).setVisibility(
				View.VISIBLE);
	}
	
	/**
	 * Empties the station lists before they are filled again for the map.
	 */
	private void clearStationLists() {
		stationLongitudes.clear();
		stationLatitudes.clear();
		stationNames.clear();
		stationIds.clear();
		stationInfos.clear();
		stationAddresses.clear();
		stationDistances.clear();
		stationPhones.clear();
		stationServiceTimes.clear();
		stationCounts.clear();
		stationCountsAble.clear();
	}
	
	// 显示栏目菜单
	private String[] items = { "添加到收藏", "删除此条记录", "清空历史记录" };
	
	/**
	 * Shows the three-item list dialog and hands menuString to CollectDialogListener along with
	 * the chosen position.
	 */
	public void menufunction(String menuString)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setItems(items, new CollectDialogListener(this, menuString)).show();
	}

	/**
	 * Returns false when the request gives null or an empty station list; once a response has been
	 * parsed, it calls queryParkingCounts on the same thread, marks stations as loaded and returns
	 * true.
	 */
	@Override
	public boolean runLoad() {
		boolean succeeded = false;
		// The start coordinates are copied into fields, so the map is later centred on the same
		// point the query used.
		userLongitude = AppState.startLongitude;
		userLatitude = AppState.startLatitude;
		// Requests nearby stations with a fixed distance parameter of 1000 around the copied
		// coordinates.
		String urlString1 = HttpUtil.getWithCodeAndParams(
				"bike/station/nearby/", "FindNearbyBikeStation", "longitude="
						+ userLongitude + "&latitude=" + userLatitude
						+ "&distance=" + 1000);
		// A null response means the request failed; message 105 reports that to statusHandler.
		if (urlString1 == null) {
			// 105：查询失败
			statusHandler
					.sendEmptyMessage(105);
		} else {
			try {
				JSONObject jsonObject = new JSONObject(urlString1);
				JSONArray stationListArray = jsonObject.getJSONArray("StationList");
				stationTotal =  stationListArray.length();
				if (stationTotal == 0) {
					stationsLoaded = false;
					statusHandler
							.sendEmptyMessage(105);
					// With no stations, stationsLoaded is cleared and no parking query is sent.
					return succeeded;
				} else {
					
					// Resetting the id list before each build keeps ids from an earlier load out
					// of the next parking query.
					stationIdList = "";
					stations = new ArrayList<Bikes>();
					for (int i = 0; i < stationTotal; i++) {
						Bikes station =new Bikes();
						// 字符串转JSON对象
						JSONObject StationObject = stationListArray
								.getJSONObject(i);
						station.setAddress(StationObject.getString("Address"));
						station.setAreaName(StationObject.getString("AreaName"));
						station.setName(StationObject.getString("Name"));
						station.setCount(StationObject.getInt("Count"));
						station.setIsAllDay(StationObject.getBoolean("IsAllDay"));
						station.setLatitude(StationObject.getDouble("Latitude"));
						station.setLongitude(StationObject.getDouble("Longitude"));
						String stationTimeString = StationObject.getString("ServiceTime");
						// An empty value or the text "null" is replaced with 暂无 before it is
						// stored.
						if ("".equals(stationTimeString) || "null".equals(stationTimeString) || null == stationTimeString) {
							stationTimeString = "暂无";
						}
						station.setServiceTime(stationTimeString);
						// The same local variable is reused for the station phone, with the same
						// empty/"null" replacement.
						stationTimeString = StationObject.getString("StationPhone");
						if ("".equals(stationTimeString) || "null".equals(stationTimeString) || null == stationTimeString) {
							stationTimeString = "暂无";
						}
						station.setStationPhone(stationTimeString);
						station.setPersonDuty(StationObject.getBoolean("PersonDuty"));
						station.setId(StationObject.getInt("Id"));						
						station.setDistance(StationObject.getInt("Distance"));
						
						// 停车信息
						station.setCountAble(0);
						station.setInfo("暂无数据");

						int stationId = StationObject.getInt("Id");
						// The first id is added bare and each later one with a leading comma; for
						// example, 12 then 7 gives "12" and then "12,7".
						stationIdList += (i == 0) ? stationId : ("," + stationId);
						stations.add(station);
					}
				}
			} catch (JSONException e) {
				statusHandler.sendEmptyMessage(105);
				e.printStackTrace();
			}
			// The parking query runs synchronously here, and the message 0 it posts is what leads
			// onLoadStatus to build the map.
			queryParkingCounts();
			stationsLoaded = true;
			succeeded = true;
		}
		return succeeded;
	}
	
	@Override
	public void onLoadStatus()
	{		
		// 0 comes from queryParkingCounts after a parking query; 101 and 102 are favourite
		// results; 105 is a load that failed or found no station.
		switch (statusHandler.what)
		{
		case 0:

			// When stations is null this case returns before super.onLoadStatus is reached.
			if (stationsLoaded) {
				if(stations!=null) {
					// Clearing first stops a second completed query from adding every station a
					// second time.
					clearStationLists();
					for (int i = 0; i < stations.size(); i++) {
						stationLongitudes.add(stations.get(i).getLongitude());
						stationLatitudes.add(stations.get(i).getLatitude());
						stationNames.add(stations.get(i).getName());
						stationIds.add(stations.get(i).getId());
						stationInfos.add(stations.get(i).getInfo());											
						stationAddresses.add(stations.get(i).getAddress());
						stationDistances.add(stations.get(i).getDistance());									
						stationPhones.add(stations.get(i).getStationPhone());
						stationServiceTimes.add(stations.get(i).getServiceTime());
						stationCounts.add(stations.get(i).getCount());
						stationCountsAble.add(stations.get(i).getCountAble());
					}
	        		// The zoom is set to 15 before the centre and markers are set, and to 16 just
	        		// before the map might be opened.
	        		BikeBMapActivity.setZoom(15);
	        		BikeBMapActivity.setCenter(userLongitude, userLatitude,
	        			"", -1, "", 0, 0);
	        		BikeBMapActivity.setStationMarkers(stationLongitudes,
	        				stationLatitudes, stationNames, stationIds, stationInfos,
	        				stationAddresses, stationDistances, stationPhones,
	        				stationServiceTimes, stationCounts, stationCountsAble,
	        				2, 1);
	        		BikeBMapActivity.setZoom(16);
	        		// The map activity opens only when no tab change has been recorded by
	        		// setColor.
	        		if(!tabChanged) {
	        			Intent intent = new Intent(appContext,BikeBMapActivity.class);
		        		hostActivity.startActivity(intent);
	        		}
				}else {
					return;
				}
			} else {
				CommonUtils.showLongToast(hostActivity, "无附近站点！");
			}
			
			break;

		case 105:
			// Undoes the locate button's click, which hid the button and showed the progress bar.
			locateButton.setVisibility(View.VISIBLE);
			nearbyPage.findViewById(R.id.pb).setVisibility(View.INVISIBLE);
			CommonUtils.showLongToast(hostActivity, "无附近站点！");
			break;

		case 101:
			CommonUtils.showToast(hostActivity, "收藏成功！");
			break;
			
		case 102:
			CommonUtils.showToast(hostActivity, "收藏失败！");
			break;
		default:
			break;
		}
		super.onLoadStatus();
	}
	
	/**
	 * Reads the store only when favoritesStale is true and clears the flag after the read. A null
	 * or empty result removes the adapter. A record that fails to parse as JSON with Name and
	 * Address is printed and left out, so the list can have fewer rows than favoriteRecords.
	 */
	public void loadFavorites() {
		if(favoritesStale) {
			UserDataStore dataStore = new UserDataStore(appContext);
			favoriteRecords = dataStore.getBikeRecords();
			if(favoriteRecords == null || favoriteRecords.size() == 0) {
				favoriteList.setAdapter(null);
			}else {
				JSONObject object;
				List<Map<String , Object>> list = new ArrayList<Map<String,Object>>();
				for(int i = 0; i < favoriteRecords.size(); i++) {
					try {
						object = new JSONObject(favoriteRecords.get(i));
						String stationName = object.getString("Name");
						String stationAddress = object.getString("Address");
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("textInfo", stationName);
						map.put("textAddress", stationAddress);
						list.add(map);
					} catch (JSONException e) {	
						System.out.println(e.toString());
					}
				}
				// Binds the map keys textInfo and textAddress to the two text views of each row.
				favoriteAdapter = new SimpleAdapter(appContext, list, R.layout.bike_listview_item,
						new String[] {"textInfo", "textAddress"}, new int[] {R.id.textview_stationinfo, R.id.textview_stationaddress});
				favoriteList.setAdapter(favoriteAdapter);
			}
			// The store is closed in both branches, after the records have been read.
			dataStore.closeAll();
			favoritesStale = false;
		}
		
	}
	
	/**
	 * Holds the code returned by startListening; 0 is handled as success in startVoiceInput.
	 */
	int listenResult = 0;
	/**
	 * Recognizer callbacks are delivered to a SpeechRecognizerListener tied to this view.
	 */
	private RecognizerListener recognizerListener = new SpeechRecognizerListener(this);
	Dialog actionDialog;
	ImageView dialogIcon;
	private Button dialogButtonOne, dialogButtonTwo;
	/**
	 * Package-private and set by the constructor before the message handler is created.
	 */
	Activity hostActivity;

	
	/**
	 * Each call builds a new dialog and replaces actionDialog and the button fields. The dialog
	 * width is half the screen; for example, 1080 px gives 540 px. It closes on an outside touch.
	 */
	public void showStationDialog() {
		LayoutInflater inflater = hostActivity.getLayoutInflater();
		DisplayMetrics dm = new DisplayMetrics();
		hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int dmWidth = dm.widthPixels;
		View dialogLayout = inflater.inflate(R.layout.bike_station_parking_hint,
				null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dmWidth / 2,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialogIcon = (ImageView) dialogLayout
				.findViewById(R.id.parking_station_hint_icon_imageview);
		dialogButtonOne = (Button) dialogLayout
				.findViewById(R.id.still_have_bike_button);
		dialogButtonOne.setOnClickListener(new StopListeningClickListener(this));
		dialogButtonTwo = (Button) dialogLayout
				.findViewById(R.id.parking_complete_button);
		dialogButtonTwo.setOnClickListener(new CancelListeningClickListener(this));
		actionDialog = new Dialog(hostActivity, R.style.dialog_transparent);
		actionDialog.addContentView(dialogLayout, params);
		actionDialog.setCanceledOnTouchOutside(true);
		actionDialog.show();
	}
	
	/**
	 * 获取根视图
	 * 
	 * @return View
	 */
	public View getMainView() {

		return rootView;
	}
	
	/**
	 * 开始语音输入
	 */
	public void startVoiceInput() {
		showStationDialog();
		configureVoiceParams();
		listenResult = MainActivity.speechRecognizer.startListening(recognizerListener);
		if (listenResult != 0) {
			postMessage("听写失败,错误码：" + listenResult);
		} else {
			postMessage("请开始说话");
		}
	}
	
	// 读取语音参数
	public void configureVoiceParams() {
		String voiceLang = MainActivity.iflytekPrefs.getString(
				"iat_language_preference", "mandarin");
		if (voiceLang.equals("en_us")) {
			// 设置语言
			MainActivity.speechRecognizer.setParameter("language", "en_us");
		} else {
			// 设置语言
			MainActivity.speechRecognizer.setParameter("language", "zh_cn");
			// 设置语言区域
			MainActivity.speechRecognizer.setParameter("accent", voiceLang);
		}
		
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		MainActivity.speechRecognizer.setParameter("vad_bos",
				MainActivity.iflytekPrefs.getString("iat_vadbos_preference", "4000"));
		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		MainActivity.speechRecognizer.setParameter("vad_eos",
				MainActivity.iflytekPrefs.getString("iat_vadeos_preference", "1000"));
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		MainActivity.speechRecognizer.setParameter("asr_ptt",
				MainActivity.iflytekPrefs.getString("iat_punc_preference", "0"));
		// 设置音频保存路径
		MainActivity.speechRecognizer.setParameter("asr_audio_path",
				"/sdcard/iflytek/wavaudio.pcm");
	}	
	
	/**
	 * Fills in the district label and phone for cityIndex, and hides the call icon when the phone
	 * entry is the "service not open" text.
	 */
	protected void updateHotline() {
		hotlineText.setText(AppState.districtNames[cityIndex] + "公共自行车服务电话");
		serviceStatusText.setText(AppState.servicePhones[cityIndex]);
		if(AppState.servicePhones[cityIndex].equals("暂未开通该城市服务")) {
			hotlineView.findViewById(R.id.make_phone_call_imageview).setVisibility(View.INVISIBLE);
		}else {
			hotlineView.findViewById(R.id.make_phone_call_imageview).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts a background load only when the nearby tab is current.
	 */
	public void loadNearbyInBackground() {
		if (currentTab == 0) {
			new AsyncInitThread(this).start();
		}
	}
	
	/**
	 * Depends on stations, stationTotal and stationIdList from runLoad. Each entry in the reply is
	 * matched by Stationid against every station. "Can return" is the station's Count minus the
	 * available count; for example, Count 20 with 8 available gives "可借 8 辆,可还 12 辆". An empty
	 * reply posts 105 and returns false without posting message 0.
	 */
	public boolean queryParkingCounts() {
		boolean succeeded = false;
		String urlString2 = HttpUtil.getWithCodeAndParams(
				"Bike/ParkingPlaceCount/", "QueryBikeParkingPlaceCount",
				"idlist=" + stationIdList);
		/**
		 * 错误判断结果
		 */
		if (urlString2 == null) {
			statusHandler
					.sendEmptyMessage(105);
		} else {
			try {
				JSONObject jsonObject1 = new JSONObject(urlString2);
				JSONArray jsonArray1 = jsonObject1.getJSONArray("List");
				int resultTotal = jsonArray1.length();
				if (resultTotal == 0) {
					statusHandler
							.sendEmptyMessage(105);
					return succeeded;
				}
				int stationIdTemp;
				int countAble, countUnable;
				for (int j = 0; j < resultTotal; j++) {
					JSONObject StationObject = jsonArray1.getJSONObject(j);
					countAble = StationObject.getInt("Count");
					stationIdTemp = StationObject.getInt("Stationid");
					for (int n = 0; n < stationTotal; n++) {
						if (stationIdTemp == stations.get(n).getId()) {
							stations.get(n).setCountAble(countAble);
							countUnable = stations.get(n).getCount() - countAble;
							stations.get(n).setInfo(
									"可借 " + countAble + " 辆," + "可还 "
											+ countUnable + " 辆");

						}
					}
				}

			} catch (Exception e) {
				statusHandler
						.sendEmptyMessage(105);
				e.printStackTrace();
			}
			succeeded = true;
			// Message 0 is the signal onLoadStatus uses to copy the stations into the map lists.
			statusHandler.sendEmptyMessage(0);
		}
		return succeeded;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.bar_menu_imageview:
			CommonUtils.showToast(hostActivity, "暂未开放");
			break;
		case R.id.make_phone_call_imageview:
			// The dialog shows the hotline label and number; the positive button goes to
			// CopyTextDialogListener.
			new AlertDialog.Builder(appContext).setMessage(hotlineText.getText().toString() + "\n" + serviceStatusText.getText().toString())
			.setNegativeButton("暂不呼叫", new EmptyDialogListener(this))
			.setPositiveButton("直接呼叫", new CopyTextDialogListener(this)).show();
			break;
		case R.id.bike_search_button:
			// Empty input shows a toast. Otherwise the text is passed to BikeSelect under
			// "bikeStation" and the keyboard is hidden.
			if (searchInput.getText().toString().equals("")|| searchInput.getText().toString().equals("")) {
				Toast.makeText(appContext, "请输入地名或编号", Toast.LENGTH_SHORT)
						.show();
			}
			else
			{
				Intent intent = new Intent(appContext, BikeSelect.class); 
				intent.putExtra("bikeStation", searchInput.getText().toString());
				hostActivity.startActivity(intent);
				CommonUtils.hideKeyboard(hostActivity);
			}
			
			break;
		case R.id.bike_search_input_voice_imageview:
			// Clears the previous text before a new dictation starts.
			searchInput.setText("");
			startVoiceInput();
			break;
		case R.id.bike_search_location:
			CommonUtils.showLongToast(hostActivity, "正在查询附近站点...");
			locateStatusText.setText("正在定位...");
			// Both flags are set before the location request is made.
			locating = true;
			MainActivity.bikeTabActive = true;
			LocationService.locationClient.requestLocation();
			break;
		case R.id.bike_nearby_map:
			// Builds the same map lists as message 0 in onLoadStatus, but always opens the map,
			// whatever tabChanged holds.
			if(stationsLoaded) {
				if(stations!=null) {
					clearStationLists();
					for (int i = 0; i < stations.size(); i++) {
						stationLongitudes.add(stations.get(i).getLongitude());
						stationLatitudes.add(stations.get(i).getLatitude());
						stationNames.add(stations.get(i).getName());
						stationIds.add(stations.get(i).getId());
						stationInfos.add(stations.get(i).getInfo());											
						stationAddresses.add(stations.get(i).getAddress());
						stationDistances.add(stations.get(i).getDistance());									
						stationPhones.add(stations.get(i).getStationPhone());
						stationServiceTimes.add(stations.get(i).getServiceTime());
						stationCounts.add(stations.get(i).getCount());
						stationCountsAble.add(stations.get(i).getCountAble());
					}
					//点击地图图片进入自行车地图
	        		BikeBMapActivity.setZoom(15);
	        		BikeBMapActivity.setCenter(userLongitude, userLatitude,
	        			"", -1, "", 0, 0);
	        		BikeBMapActivity.setStationMarkers(stationLongitudes,
	        			stationLatitudes, stationNames, stationIds, stationInfos,
	        			stationAddresses, stationDistances, stationPhones,
	        			stationServiceTimes, stationCounts, stationCountsAble,
	        			2, 1);
	        			BikeBMapActivity.setZoom(16);
	        			Intent intent = new Intent(appContext,BikeBMapActivity.class);
	        			hostActivity.startActivity(intent);
				}
			} else {
				CommonUtils.showLongToast(hostActivity, "无附近站点！");
			}
			
			break;
		case R.id.bike_load_button:
			// Hides the button and shows the progress bar until message 105 reverses this.
			locateButton.setVisibility(View.INVISIBLE);
			nearbyPage.findViewById(R.id.pb).setVisibility(View.VISIBLE);
			locating = true;
			LocationService.locationClient.requestLocation();
			break;
		default:
			break;
		}
	}
}
