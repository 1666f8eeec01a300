/*
 * Shows the saved transfers, stations, lines and a second kind of station for the user named by
 * MyApplication.currentPhone and userKey, as four swipeable list pages, and deletes single
 * entries. Worker threads run the blocking HttpUtil calls, parse each reply's "List" JSON array
 * into a data object of parallel lists, and send a numeric code to handler. onLoadStatus then
 * binds a fresh StripedAdapter, detaches it for an empty result, or after a delete sets that tab's
 * refresh flag and calls refreshChangedLists to reload. The refresh flags are static, so every
 * instance of this screen shares them.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalHistoryLine;
import com.galvotia.cx.trafficjiaxing.data.PersonalHistoryStation;
import com.galvotia.cx.trafficjiaxing.data.PersonalHistoryTransfer;
import com.viewpagerindicator.TitlePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHistory extends TitleActivity {
	protected TitlePageIndicator titleIndicator;
	protected ViewPager viewPager;
	HistoryPagerAdapter pagerAdapter;
	/**
	 * Latest saved lines; each of its lists holds one entry per row at the same index, and
	 * serachName holds the row count that bindLineList loops over.
	 */
	PersonalHistoryLine lineData;
	/**
	 * Built by loadLines on its worker thread and then handed to lineData.
	 */
	private PersonalHistoryLine lineTemp;
	private ListView lineListView;
	private StripedAdapter lineAdapter;
	private View lineView;
	/**
	 * onLoadStatus sets this to true in both the loaded (100) and the empty (120) case.
	 */
	boolean lineEmpty;
	
	private ListView transferListView;
	private StripedAdapter transferAdapter;
	private PersonalHistoryTransfer transferTemp;
	PersonalHistoryTransfer transferData;
	private View transferView;
	boolean transferEmpty;
	
	private ListView secondStationListView;
	private StripedAdapter secondStationAdapter;
	/**
	 * Holds stations fetched with stationtype 2; stationData holds those fetched with stationtype
	 * 1.
	 */
	PersonalHistoryStation secondStationData;
	private View secondStationView;
	boolean secondStationEmpty;
	
	private ListView stationListView;
	private StripedAdapter stationAdapter;
	PersonalHistoryStation stationData;
	PersonalHistoryStation stationTemp;
	private View stationView;
	boolean stationEmpty;
	
	/**
	 * All four menu methods show this same array; AlertDialog reports a click by its position
	 * here, so reordering changes which position each listener receives.
	 */
	private String[] deleteOptions = { "删除此条记录", "清空收藏记录" };
	
	/**
	 * Static, so a flag set while one instance is open is still set for the next; each is set by a
	 * delete code (11x) and cleared only by the matching load code (10x).
	 */
	public static boolean lineRefreshNeeded;
	public static boolean transferRefreshNeeded;
	public static boolean stationRefreshNeeded;
	public static boolean secondStationRefreshNeeded;
	
	// Declare Titles
	protected String[] tabTitles = new String[] { "公交换乘", "公交站点", "公交线路", "自行车" };
	// Declare Views
	List<View> pageViews = new ArrayList<View>();
	
	/**
	 * Blocks while HttpUtil runs. Sends 110 only when the reply equals "success"; a null or any
	 * other reply sends -1, so the line tab reloads only after a confirmed delete.
	 */
	final void deleteLine(int lineId) {
		String getParams = "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
		String getResult = HttpUtil.deleteWithCode("manager/user/line/collect/" + lineId + "/", "DeleteCollectLine", getParams);
		if ("success".equals(getResult)) {
			handler.sendEmptyMessage(110);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * Requests index 1 with pagesize 100 for the given station type. Type 1 fills stationData and
	 * sends 101, or 121 when empty; type 2 fills secondStationData and sends 103, or 123. A null
	 * reply sends -1, and a JSONException is only printed, so no code is sent and the tab keeps
	 * its previous list.
	 */
	final void loadStations(int type) {
		String getParams = "user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey + "&index=" + 1 + "&pagesize=" + 100 + "&stationtype=" + type;
		String getResult = HttpUtil.getWithCodeAndParams("manager/user/station/collect/", "GetCollectStation", getParams);
		if (getResult == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONArray Lists = new JSONObject(getResult).getJSONArray("List");
				int stationAmount = Lists.length();
				if (stationAmount == 0) {
					if (type == 1) {
						handler.sendEmptyMessage(121);
						return;
					}
					if (type == 2) {
						handler.sendEmptyMessage(123);
						return;
					}
				}
				// This local variable shadows the field stationTemp, so the field is not changed
				// by this method.
				PersonalHistoryStation stationTemp = new PersonalHistoryStation();
				// The count goes into searchName, and the loop gives each of the eight lists one
				// entry per JSON element. Example: three elements give searchName 3 and eight
				// lists of size 3, where index 1 in every list describes the second station.
				stationTemp.searchName = stationAmount;
				stationTemp.Id = new ArrayList<Integer>();
				stationTemp.Phone = new ArrayList<Integer>();
				stationTemp.StationId = new ArrayList<Integer>();
				stationTemp.StationType = new ArrayList<Integer>();
				stationTemp.StationName = new ArrayList<String>();
				stationTemp.Latitude = new ArrayList<Double>();
				stationTemp.Longitude = new ArrayList<Double>();
				stationTemp.Type = new ArrayList<Integer>();
				
				for (int i = 0; i < stationTemp.searchName; i++) {
					// A missing key makes getInt or getString throw, which abandons the load
					// midway; the data fields are assigned only after the loop, so they stay
					// untouched.
					JSONObject stationData = Lists.getJSONObject(i);
					stationTemp.Id.add(stationData.getInt("Id"));
					stationTemp.Phone.add(stationData.getInt("Phone"));
					stationTemp.StationId.add(stationData.getInt("StationId"));
					stationTemp.StationName.add(stationData.getString("StationName"));
					stationTemp.StationType.add(stationData.getInt("StationType"));
					stationTemp.Type.add(stationData.getInt("Type"));
					stationTemp.Latitude.add(stationData.getDouble("Latitude"));
					stationTemp.Longitude.add(stationData.getDouble("Longitude"));
				}
				// The old data object is cleared before the reference is replaced. Each call builds
				// its own stationTemp, so stationData and secondStationData never share one object.
				if (type == 1) {
					if (stationData != null) {
						stationData.clear();
					}
					stationData = stationTemp;
					handler.sendEmptyMessage(101);
				} else if (type == 2) {
					if (secondStationData != null) {
						secondStationData.clear();
					}
					secondStationData = stationTemp;
					handler.sendEmptyMessage(103);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same endpoint as deleteSecondStation; only the success code differs (111 here, 113 there),
	 * and that code decides which tab onLoadStatus reloads.
	 */
	final void deleteStation(int stationId) {
		String params = "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
		String getResult = HttpUtil.deleteWithCode("manager/user/station/collect/" + stationId + "/", "DeleteCollectStation", params);
		if ("success".equals(getResult)) {
			handler.sendEmptyMessage(111);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}
	
	final void deleteSecondStation(int stationId) {
		String params = "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
		String getResult = HttpUtil.deleteWithCode("manager/user/station/collect/" + stationId + "/", "DeleteCollectStation", params);
		if ("success".equals(getResult)) {
			handler.sendEmptyMessage(113);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}
	
	/**
	 * Success sends 112, which makes onLoadStatus flag the transfer tab for reload.
	 */
	final void deleteTransfer(int transferId) {
		String params = "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
		String getResult = HttpUtil.deleteWithCode("manager/user/transfer/collect/" + transferId + "/", "DeleteCollectTransfer", params);
		if ("success".equals(getResult)) {
			handler.sendEmptyMessage(112);
		} else {
			handler.sendEmptyMessage(-1);
		}
	}

	/**
	 * Inflates each page layout, finds its ListView and gives it a click and a long-click listener
	 * built with this activity. The pages then go to a HistoryPagerAdapter that is attached to
	 * viewPager, and the indicator is tied to that pager.
	 */
	private void initViews() {
		titleIndicator = (TitlePageIndicator) findViewById(R.id.historyIndicator);
		viewPager = (ViewPager) findViewById(R.id.historyPager);
		
		lineView = LayoutInflater.from(PersonalHistory.this).inflate(R.layout.personal_history_bus_favorite, null);
		lineListView = (ListView) lineView.findViewById(R.id.personal_history_bus_favorite);
		lineListView.setOnItemClickListener(new HistoryItemClickListener(this));
		//longClick
		lineListView.setOnItemLongClickListener(new PersonalHistoryBusFavoriteLongClick(this));
		
		stationView = LayoutInflater.from(PersonalHistory.this).inflate(R.layout.personal_history_bus_station, null);
		stationListView = (ListView) stationView.findViewById(R.id.personal_history_bus_station);
		stationListView.setOnItemClickListener(new PersonalHistoryBusStationClick(this));
		stationListView.setOnItemLongClickListener(new PersonalHistoryBusLineFavoriteLongClick(this));
		
		transferView = LayoutInflater.from(PersonalHistory.this).inflate(R.layout.personal_history_bus_transfer, null);
		transferListView = (ListView) transferView.findViewById(R.id.personal_history_bus_transfer);
		transferListView.setOnItemClickListener(new PersonalHistoryTransferSchemeClick(this));
		transferListView.setOnItemLongClickListener(new PersonalHistoryTransferFavoriteLongClick(this));
		
		secondStationView = LayoutInflater.from(PersonalHistory.this).inflate(R.layout.personal_history_bike_station, null);
		secondStationListView = (ListView) secondStationView.findViewById(R.id.personal_history_bike_station);
		secondStationListView.setOnItemClickListener(new PersonalHistoryBikeLineClick(this));
		secondStationListView.setOnItemLongClickListener(new PersonalHistoryBikeLineFavoriteLongClick(this));

		// Insertion order fixes the page positions: transfers, stations, lines, second stations.
		// tabTitles lists its titles in this same order.
		pageViews.add(transferView);
		pageViews.add(stationView);
		pageViews.add(lineView);
		pageViews.add(secondStationView);
		pagerAdapter = new HistoryPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		titleIndicator.setViewPager(viewPager);
		// Opens on position 0, the transfer page.
		titleIndicator.setCurrentItem(0);
		titleIndicator.setOnPageChangeListener(new HistoryPageChangeListener(this));
	}

	/**
	 * Requests index 1 with pagesize 100. A null reply sends -1; a JSONException is only printed
	 * and sends nothing. Success sends 100 after lineData is replaced.
	 */
	final void loadLines() {
		String getParams = "user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey + "&index=" + 1 + "&pagesize=" + 100;
		String getResult = HttpUtil.getWithCodeAndParams("manager/user/line/collect/", "GetCollectLine", getParams);
		if (getResult == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONArray Lists = new JSONObject(getResult).getJSONArray("List");
				int lineAmount = Lists.length();
				// With no lines, 120 is sent and lineData is left untouched here. onLoadStatus
				// clears it and detaches the adapter.
				if (lineAmount == 0) {
					handler.sendEmptyMessage(120);
				} else {
					// Unlike loadStations, the field itself is reused, so it keeps the object just
					// built until the next load.
					lineTemp = new PersonalHistoryLine();
					// Only Id, LineId, LineName, Type and Direct get an entry per row in the loop
					// below; Phone is created but left empty.
					lineTemp.serachName = lineAmount;
					lineTemp.Id = new ArrayList<Integer>();
					lineTemp.LineId = new ArrayList<Integer>();
					lineTemp.LineName = new ArrayList<String>();
					lineTemp.Phone = new ArrayList<String>();
					lineTemp.Type = new ArrayList<Integer>();
					lineTemp.Direct = new ArrayList<Integer>();
					for (int i = 0; i < lineAmount; i++) {
						JSONObject stationData = Lists.getJSONObject(i);
						lineTemp.Id.add(stationData.getInt("Id"));
						lineTemp.LineId.add(stationData.getInt("LineId"));
						lineTemp.LineName.add(stationData.getString("LineName"));
						lineTemp.Type.add(stationData.getInt("Type"));
						lineTemp.Direct.add(stationData.getInt("Direct"));
					}
					if (lineData != null) {
						lineData.clear();
					}
					lineData = lineTemp;
					handler.sendEmptyMessage(100);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same pattern as loadLines for transfers: 102 after transferData is replaced, 122 when the
	 * list is empty, -1 on a null reply.
	 */
	final void loadTransfers() {
		String getParams = "user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey + "&index=" + 1 + "&pagesize=" + 100;
		String getResult = HttpUtil.getWithCodeAndParams("manager/user/transfer/collect/", "GetCollectTransfer", getParams);
		if (getResult == null) {
			handler.sendEmptyMessage(-1);
		} else {
			try {
				JSONArray Lists = new JSONObject(getResult).getJSONArray("List");
				int transferAmount = Lists.length();
				if (transferAmount == 0) {
					handler.sendEmptyMessage(122);
				} else {
					transferTemp = new PersonalHistoryTransfer();
					transferTemp.searchName = transferAmount;
					transferTemp.EndLatitude = new ArrayList<Double>();
					transferTemp.EndLongitude = new ArrayList<Double>();
					transferTemp.GpsType = new ArrayList<Integer>();
					transferTemp.Phone = new ArrayList<String>();
					transferTemp.StartLatitude = new ArrayList<Double>();
					transferTemp.StartLongitude = new ArrayList<Double>();
					transferTemp.StartName = new ArrayList<String>();
					transferTemp.EndName = new ArrayList<String>();
					transferTemp.Type = new ArrayList<Integer>();
					transferTemp.Id = new ArrayList<Integer>();
					// Each of the ten lists gains one entry per element, so all ten share the row
					// index used by bindTransferList.
					for (int i = 0; i < transferAmount; i++) {
						JSONObject stationData = Lists.getJSONObject(i);
						transferTemp.EndLatitude.add(stationData.getDouble("EndLatitude"));
						transferTemp.EndLongitude.add(stationData.getDouble("EndLongitude"));
						transferTemp.GpsType.add(stationData.getInt("GpsType"));
						transferTemp.Phone.add(stationData.getString("Phone"));
						transferTemp.StartLatitude.add(stationData.getDouble("StartLatitude"));
						transferTemp.StartLongitude.add(stationData.getDouble("StartLongitude"));
						transferTemp.Type.add(stationData.getInt("Type"));
						transferTemp.Id.add(stationData.getInt("Id"));
						transferTemp.StartName.add(stationData.getString("StartName"));
						transferTemp.EndName.add(stationData.getString("EndName"));
					}
					if (transferData != null) {
						transferData.clear();
						transferData = null;
					}
					transferData = transferTemp;
					handler.sendEmptyMessage(102);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one map per row with the line name under "textInfo", which the adapter places in
	 * R.id.text1 of listview_item_local. A new adapter replaces the old one on every call. It
	 * reads lineData, so it runs only on code 100, after loadLines has set lineData.
	 */
	private void bindLineList() {
		List<HashMap<String, Object>> lineList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < lineData.serachName; i++) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("textInfo", lineData.LineName.get(i));
			lineList.add(mapData);
		}
		lineAdapter = new StripedAdapter(this, lineList, R.layout.listview_item_local, new String[] {
				"textInfo" }, new int[] { R.id.text1 });
		lineListView.setAdapter(lineAdapter);
	}

	/**
	 * Same as bindLineList for stationData, run on code 101; each row shows StationName.
	 */
	private void bindStationList() {
		ArrayList<HashMap<String, Object>> stationList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < stationData.searchName; i++) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("textInfo", stationData.StationName.get(i));
			stationList.add(mapData);
		}
		stationAdapter = new StripedAdapter(this, stationList, R.layout.listview_item_local, new String[] {
				"textInfo" }, new int[] { R.id.text1 });
		stationListView.setAdapter(stationAdapter);
	}
	
	/**
	 * Same as bindStationList for secondStationData, run on code 103.
	 */
	private void bindSecondStationList() {
		ArrayList<HashMap<String, Object>> secondStationList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < secondStationData.searchName; i++) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			mapData.put("textInfo", secondStationData.StationName.get(i));
			secondStationList.add(mapData);
		}
		secondStationAdapter = new StripedAdapter(this, secondStationList, R.layout.listview_item_local, new String[] {
				"textInfo" }, new int[] { R.id.text1 });
		secondStationListView.setAdapter(secondStationAdapter);
	}

	private void bindTransferList() {
		ArrayList<HashMap<String, Object>> transferList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < transferData.searchName; i++) {
			HashMap<String, Object> mapData = new HashMap<String, Object>();
			// Each row joins start and end names: start "A" and end "B" show as "A->B".
			mapData.put("textInfo", transferData.StartName.get(i) + "->" + transferData.EndName.get(i));
			transferList.add(mapData);
		}
		transferAdapter = new StripedAdapter(this, transferList, R.layout.listview_item_local, new String[] {
				"textInfo" }, new int[] { R.id.text1 });
		transferListView.setAdapter(transferAdapter);
	}

	/**
	 * Each of the four menu methods shows the same two options but passes selectedID to its own
	 * listener class.
	 */
	public void showLineMenu(int selectedID) {
		new AlertDialog.Builder(PersonalHistory.this).setItems(deleteOptions, new HistoryDeleteDialogListener(this,selectedID))
				.show();
	}

	// Message codes: 10x list loaded, 11x item deleted, 12x empty result
	@Override
	public void onLoadStatus() {
		// Reads the code of the message handler is processing.
		switch (handler.what) {
		// Loaded: bind the new data and clear the tab's refresh flag so refreshChangedLists will
		// not start that reload again.
		case 100:
			bindLineList();
			lineRefreshNeeded = false;
			lineEmpty = true;
			break;
		case 101:
			bindStationList();
			stationRefreshNeeded = false;
			stationEmpty = true;
			break;
		case 102:
			bindTransferList();
			transferRefreshNeeded = false;
			transferEmpty = true;
			break;
		case 103:
			bindSecondStationList();
			secondStationRefreshNeeded = false;
			secondStationEmpty = true;
			break;
		// Deleted: only this tab's flag is set, but refreshChangedLists starts a reload for every
		// flag that is still set, including flags left over from earlier deletes.
		case 110:
			lineRefreshNeeded = true;
			refreshChangedLists();
			break;
		case 111:
			stationRefreshNeeded = true;
			refreshChangedLists();
			break;
		case 112:
			transferRefreshNeeded = true;
			refreshChangedLists();
			break;
		case 113:
			secondStationRefreshNeeded = true;
			refreshChangedLists();
			break;
		// Empty: loadLines left lineData holding the previous rows, so they are cleared here and
		// the adapter is detached. lineData may be null if nothing was ever loaded, and then the
		// adapter is left alone. The refresh flag is not changed.
		case 120:
			lineEmpty = true;
			if (lineData != null) {
				lineData.clear();
				lineListView.setAdapter(null);
			}
			break;
		case 121:
			stationEmpty = true;
			if (stationData != null) {
				stationData.clear();
				stationListView.setAdapter(null);
			}
			break;
		case 122:
			transferEmpty = true;
			if (transferData != null) {
				transferData.clear();
				transferListView.setAdapter(null);
			}
			break;
		case 123:
			secondStationEmpty = true;
			if (secondStationData != null) {
				secondStationData.clear();
				secondStationListView.setAdapter(null);
			}
			break;
		// -1, the failure code, and any other unlisted code land here and change nothing.
		default:
			break;
		}
	}

	public void showStationMenu(int selectedID) {
		new AlertDialog.Builder(PersonalHistory.this).setItems(deleteOptions, new HistoryDialogListener(this,selectedID))
				.show();
	}
	
	public void showTransferMenu(int selectedID) {
		new AlertDialog.Builder(PersonalHistory.this).setItems(deleteOptions, new PersonalHistoryDeleteClickListener(this,selectedID))
				.show();
	}
	
	public void showSecondStationMenu(int selectedID) {
		new AlertDialog.Builder(PersonalHistory.this).setItems(deleteOptions, new PersonalHistoryClearClickListener(this,selectedID))
				.show();
	}

	/**
	 * The network work runs on a new thread because the HttpUtil calls here block. UI updates come
	 * back through handler into onLoadStatus.
	 */
	public void loadAllCollections() {
		try {
			new Thread(new HistoryRefreshTask(this)).start();
		} catch (Exception e) {
		}
	}

	/**
	 * Each set flag starts its own background thread, so two deletes in a row can run reloads on
	 * different tabs at the same time. Results return through handler codes, not directly.
	 */
	public void refreshChangedLists() {
		// Each flag is checked on its own, so one call can start up to four threads. Example: a
		// station delete after a transfer delete whose reload came back empty leaves both flags
		// set, so two threads start.
		if (transferRefreshNeeded == true) {
			try {
				new Thread(new PersonalHistoryRefreshTask(this)).start();
			} catch(Exception e) {
				
			}
		}
		if (lineRefreshNeeded == true) {
			try {
				new Thread(new PersonalHistoryLoadTask(this)).start();
			} catch (Exception e) {
			}
		}
		if (stationRefreshNeeded == true) {
			try {
				new Thread(new PersonalHistoryLoadTypeOneTask(this)).start();
			} catch (Exception e) {
			}
		}
		if (secondStationRefreshNeeded == true) {
			try {
				new Thread(new PersonalHistoryLoadTypeTwoTask(this)).start();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_history_center);
		showTitle("收藏记录",false);
		// handler must exist before initViews and loadAllCollections, since the loader
		// threads report through it.
		handler = new StatusHandler(this);
		// Views must exist before loading starts, because the codes sent back make onLoadStatus
		// set adapters on these ListViews.
		initViews();
		loadAllCollections();
	}

	@Override
	protected void onPause() {
		// Paired with AnalyticsTracker.onPageStart in onResume, so each visible period of the
		// screen is bracketed.
		AnalyticsTracker.onPageEnd(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onPageStart(this);
		super.onResume();
	}
}
