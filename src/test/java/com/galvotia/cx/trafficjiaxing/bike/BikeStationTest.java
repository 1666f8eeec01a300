/*
 * Robolectric tests of the bike station screens, run against TestBackend. Each test builds
 * BikeSelect, BikeLines, BikeStation or NearByBusstationMap from an intent with extras. It waits
 * with TestBackend.await for the background load to fill a list, map overlay or handler state.
 * Then it checks list cells, toasts, and the intent the screen starts next. Setup clears the login
 * statics, so a test that needs a login signs in itself. openStation goes through the number
 * search, so the detail screen gets the extras the search puts in.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitNextActivity;
import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.open;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tapMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.more.Suggest;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBikeAddTip;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBikeSelect;

/**
 * Finding a bike station (BikeSelect: by number or by place), the stations around a place (BikeLines),
 * a station's detail with its bikes and free docks (BikeStation) and the bus stops around it
 * (NearByBusstationMap).
 */
@RunWith(RobolectricTestRunner.class)
public class BikeStationTest {

	@Before
	public void startApp() throws Exception {
		TestBackend.start();
		TestBackend.startApp();
		// Each test starts logged out; collectingAStationOrSettingAReminderNeedsALogin depends on
		// the two login-needing menu rows being refused at first.
		MyApplication.userKey = null;
		MyApplication.currentPhone = null;
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void aStationNumberFindsThatStationAndOpensItsDetail() {
		BikeSelect select = search("2001", null);
		ListView list = (ListView) select.findViewById(R.id.list_address);
		// The search loads in the background and the adapter stays null until results arrive, so
		// counting rows earlier would throw.
		TestBackend.await(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("火车站", cell(list.getAdapter(), 0, "textName"));
		assertEquals("嘉兴火车站广场东侧", cell(list.getAdapter(), 0, "textAddress"));

		// A null view with position and id 0 selects the first row, the way a tap on it would.
		list.performItemClick(null, 0, 0);
		Intent detail = awaitNextActivity(select, BikeStation.class);
		assertEquals(2001, detail.getIntExtra("Id", 0));
		assertEquals("火车站", detail.getStringExtra("StationName"));
		// "count" is the station's docks (30) and "countAble" the bikes to borrow (12); the detail
		// shows 30 - 12 = 18 free docks.
		assertEquals(30, detail.getIntExtra("count", 0));
		assertEquals(12, detail.getIntExtra("countAble", 0));
		assertEquals("0573-82081001", detail.getStringExtra("phone"));
		// Doubles are compared with a 1e-9 tolerance, since exact equality is fragile.
		assertEquals(120.7562, detail.getDoubleExtra("StationLon", 0), 1e-9);
	}

	@Test
	public void aPlaceNameListsThePlacesOfTheCityAndOpensTheStationsAroundOne() {
		BikeSelect select = search("火车站", null);
		ListView list = (ListView) select.findViewById(R.id.list_address);
		TestBackend.await(() -> list.getAdapter() != null);
		// A text key searches places, not station numbers: two places match, and a place opens the
		// stations around it (BikeLines) rather than a station detail.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("嘉兴火车站", cell(list.getAdapter(), 0, "textName"));
		assertEquals("火车站(公交站)", cell(list.getAdapter(), 1, "textName"));

		list.performItemClick(null, 0, 0);
		Intent lines = awaitNextActivity(select, BikeLines.class);
		assertEquals("嘉兴火车站", lines.getStringExtra("StationName"));
		assertEquals(120.7627, lines.getDoubleExtra("StationLon", 0), 1e-9);
		assertEquals(30.7622, lines.getDoubleExtra("StationLat", 0), 1e-9);

		// places of the county towns are left out
		select = search("政府", null);
		ListView towns = (ListView) select.findViewById(R.id.list_address);
		TestBackend.await(() -> towns.getAdapter() != null);
		// Only one of the places matching this key is kept, the one in the city itself.
		assertEquals(1, towns.getAdapter().getCount());
		assertEquals("秀洲区人民政府", cell(towns.getAdapter(), 0, "textName"));
	}

	@Test
	public void anUnknownNumberOrPlaceListsNothing() {
		for (String key : new String[] { "9999", "不存在的地方" }) {
			BikeSelect select = search(key, null);
			// A null adapter is the state both before and after the search, so the test first
			// waits for the progress dialog to close; checking at once would pass without any
			// search having run.
			TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertNull(((ListView) select.findViewById(R.id.list_address)).getAdapter());
			// The key is kept in the search box, so the user can edit it.
			assertEquals(key, ((TextView) select.findViewById(R.id.text_search)).getText().toString());
		}
	}

	@Test
	public void forThePersonalBikeRemindersTheChoiceGoesBackToThePersonalScreens() {
		// "BelongPersonalBike" set to "1" sends the choice back to the personal screens: a number
		// opens PersonalBikeAddTip, a place opens PersonalBikeSelect.
		BikeSelect select = search("2003", "1");
		ListView list = (ListView) select.findViewById(R.id.list_address);
		TestBackend.await(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		assertEquals(2003, awaitNextActivity(select, PersonalBikeAddTip.class).getIntExtra("Id", 0));

		select = search("八佰伴", "1");
		ListView places = (ListView) select.findViewById(R.id.list_address);
		TestBackend.await(() -> places.getAdapter() != null);
		places.performItemClick(null, 0, 0);
		assertEquals("八佰伴", awaitNextActivity(select, PersonalBikeSelect.class).getStringExtra("StationName"));
	}

	@Test
	public void theStationsAroundAPlaceShowTheirBikesAndOpenTheirDetail() {
		BikeLines lines = openLines("火车站", 120.7562, 30.763);
		ListView list = (ListView) lines.findViewById(R.id.ksar_route_bus_lines2);
		// The adapter can be set before the rows show their bike counts, so the wait also needs
		// row 0's text to begin with the counts.
		TestBackend.await(() -> list.getAdapter() != null && text(list, 0, R.id.ksar_walk_duration).startsWith("可借"));
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("火车站", text(list, 0, R.id.ksar_route_item_station_name));
		assertEquals("(嘉兴火车站广场东侧)", text(list, 0, R.id.ksar_route_item_station_address));
		// Distance is 0 m because the place's coordinates (120.7562, 30.763) are this station's
		// own; 12 bikes and 18 free docks come from 30 docks with 12 taken up.
		assertEquals("可借 12 辆,可还 18辆,距离0米", text(list, 0, R.id.ksar_walk_duration));
		assertEquals("勤俭路", text(list, 1, R.id.ksar_route_item_station_name));
		// 0 bikes and 20 free docks: every one of this station's 20 docks is empty.
		assertEquals("可借 0 辆,可还 20辆,距离649米", text(list, 1, R.id.ksar_walk_duration));

		// Row 1 is the station 2002 checked above; its detail gets the row's distance as
		// "distence".
		list.performItemClick(null, 1, 1);
		Intent detail = awaitNextActivity(lines, BikeStation.class);
		assertEquals(2002, detail.getIntExtra("Id", 0));
		assertEquals(20, detail.getIntExtra("count", 0));
		assertEquals(0, detail.getIntExtra("countAble", -1));
		// This station's phone extra is the text 暂无, not a number.
		assertEquals("暂无", detail.getStringExtra("phone"));
		assertEquals(649, detail.getIntExtra("distence", 0));

		// each row's button plans the walk there
		View row = list.getAdapter().getView(2, null, list);
		// The button is found on a row built with getView, because only such a row has it;
		// position 2 plans a route to the station at 120.7585, 30.7551.
		row.findViewById(R.id.ksar_item_right_button_1).performClick();
		Intent route = awaitNextActivity(lines, BMapRoutePlan.class);
		// The walk starts at the place's coordinates passed to BikeLines, not at a device
		// position.
		assertEquals(120.7562, route.getDoubleExtra("startLon", 0), 1e-9);
		assertEquals(120.7585, route.getDoubleExtra("endLon", 0), 1e-9);
		assertEquals(30.7551, route.getDoubleExtra("endLat", 0), 1e-9);
	}

	@Test
	public void theStationsAroundAPlaceAreRefreshedAndShared() {
		BikeLines lines = openLines("火车站", 120.7562, 30.763);
		ListView list = (ListView) lines.findViewById(R.id.ksar_route_bus_lines2);
		TestBackend.await(() -> list.getAdapter() != null && text(list, 0, R.id.ksar_walk_duration).startsWith("可借"));

		lines.findViewById(R.id.row_refresh).performClick();
		// Refresh first puts the placeholder in every row at once, then reloads; the wait below
		// checks that the same numbers come back.
		assertEquals("获取中 ...", text(list, 0, R.id.ksar_walk_duration));
		TestBackend.await(() -> text(list, 0, R.id.ksar_walk_duration).equals("可借 12 辆,可还 18辆,距离0米"));

		TestBackend.shown(lines.findViewById(R.id.ksar_btn_menu_more)).performClick();
		assertTrue(lines.popupMenu.isShowing());
		((ListView) lines.popupMenu.getContentView().findViewById(R.id.dot_popup_list)).performItemClick(null, 0, 0);
		assertFalse(lines.popupMenu.isShowing());
		Intent share = shadowOf(lines).getNextStartedActivity();
		// The share intent is wrapped in a chooser, so its text is read from the inner intent
		// under EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// 4 matches the row count of the list above.
		assertTrue(text, text.startsWith("[火车站]周边共有4个自行车点，"));
	}

	@Test
	public void noStationsAroundAPlaceListsNothing() {
		// Xitang is far from every station, so the load finds none.
		BikeLines lines = openLines("西塘古镇", 120.898, 30.9495);
		// handler.what reaching 1 marks the load's end; no adapter is ever set when nothing is
		// found.
		TestBackend.await(() -> lines.handler.what == 1);
		assertNull(((ListView) lines.findViewById(R.id.ksar_route_bus_lines2)).getAdapter());
	}

	@Test
	public void aStationShowsItsBikesAndFreeDocks() {
		BikeStation station = openStation(2001);
		ListAdapter info = ((ListView) station.findViewById(R.id.listView1)).getAdapter();
		// Seven info rows, read by their "name" and "Info" keys; rows 3 and 5 are not checked
		// here.
		assertEquals(7, info.getCount());
		assertEquals("火车站", cell(info, 0, "Info"));
		assertEquals("车位", cell(info, 1, "name"));
		// 可借12, 可还18: the 12 from "countAble" and the 30 - 12 = 18 free docks.
		assertEquals("可借12辆，可还18辆", cell(info, 1, "Info"));
		assertEquals("嘉兴火车站广场东侧", cell(info, 2, "Info"));
		assertEquals("0573-82081001", cell(info, 4, "Info"));
		assertEquals("2001", cell(info, 6, "Info"));
	}

	@Test
	public void theNearbyTabListsTheOtherStationsAroundIt() {
		BikeStation station = openStation(2001);
		// The second tab shows the nearby layout at once, before its background load ends.
		station.findViewById(R.id.radioButton2).performClick();
		ListView nearby = (ListView) station.findViewById(R.id.listView2);
		assertEquals(View.VISIBLE, station.findViewById(R.id.layout_station_nearby).getVisibility());
		TestBackend.await(() -> nearby.getAdapter() != null && text(nearby, 0, R.id.textView3).startsWith("可借"));
		// The 4 stations around 火车站 in the BikeLines test, less the station itself, give 3 rows.
		assertEquals(3, nearby.getAdapter().getCount()); // itself left out
		assertEquals("勤俭路", text(nearby, 0, R.id.textView1));
		assertEquals("(勤俭路与中山路交叉口西北角)", text(nearby, 0, R.id.textView2));
		assertEquals("可借0辆,可还20辆,距离649米", text(nearby, 0, R.id.textView3));
		assertEquals("八佰伴", text(nearby, 1, R.id.textView1));

		// Opens the neighbour's detail from a row, just as the lines list does.
		nearby.performItemClick(null, 1, 1);
		Intent other = awaitNextActivity(station, BikeStation.class);
		assertEquals(2003, other.getIntExtra("Id", 0));
		assertEquals(18, other.getIntExtra("countAble", 0));
	}

	@Test
	public void whenTheFirstNearbyLoadFailsTheRefreshLoadsItAgain() throws Exception {
		BikeStation station = openStation(2001);
		// The backend stops after the detail has loaded, so only the nearby load hits the outage.
		TestBackend.stop(); // the server out of reach
		station.findViewById(R.id.radioButton2).performClick();
		// what == 1 marks the failed load; the adapter stays null.
		TestBackend.await(() -> station.handler.what == 1);
		ListView nearby = (ListView) station.findViewById(R.id.listView2);
		assertNull(nearby.getAdapter());

		TestBackend.start();
		// button1 is the refresh control; it is visible after the failure and reloads the same 3
		// neighbours once the backend is back.
		TestBackend.shown(station.findViewById(R.id.button1)).performClick();
		TestBackend.await(() -> nearby.getAdapter() != null);
		assertEquals(3, nearby.getAdapter().getCount());
	}

	@Test
	public void theMapButtonShowsTheStationAndItsNeighboursOnTheMap() {
		BikeStation station = openStation(2001);
		// The map button hides the bike layout and shows the map, with one overlay that holds only
		// this station.
		TestBackend.shown(station.findViewById(R.id.showListButton)).performClick();
		assertEquals(View.VISIBLE, station.mapView.getVisibility());
		assertEquals(View.GONE, station.findViewById(R.id.bike_layout).getVisibility());
		assertEquals(1, station.mapView.getOverlays().size());
		ItemizedOverlay<?> self = (ItemizedOverlay<?>) station.mapView.getOverlays().get(0);
		assertEquals("火车站", self.getItem(0).getTitle());

		station.findViewById(R.id.radioButton2).performClick();
		// Opening the nearby tab adds a second overlay with the 3 neighbours, so map and list
		// share one load.
		TestBackend.await(() -> station.mapView.getOverlays().size() == 2);
		ItemizedOverlay<?> others = (ItemizedOverlay<?>) station.mapView.getOverlays().get(1);
		assertEquals(3, others.size());
		assertEquals("勤俭路", others.getItem(0).getTitle());
		// A marker's snippet is the station address, prefixed with the 地址： label.
		assertEquals("地址：勤俭路与中山路交叉口西北角", others.getItem(0).getSnippet());
	}

	@Test
	public void collectingAStationOrSettingAReminderNeedsALogin() throws Exception {
		BikeStation station = openStation(2003);
		// Menu rows: 0 collect, 1 return reminder, 2 share, 3 feedback, 4 bus stops around.
		menu(station, 0);
		assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
		menu(station, 1);
		assertEquals("请先登录后再设置还车提醒", ShadowToast.getTextOfLatestToast());
		// While logged out, neither row starts a screen; they only show toasts.
		assertNull(shadowOf(station).getNextStartedActivity());

		// Login runs on a fresh MainActivity; it sets MyApplication.userKey, which the query below
		// needs.
		TestBackend.logIn(open(MainActivity.class, TestBackend.startApp()), "13900000001", "654321");
		menu(station, 0);
		awaitToast("收藏成功！");
		// Collected stations are read from the backend directly; stationtype=2 asks for bike
		// stations.
		JSONArray kept = new JSONObject(HttpUtil.getWithCodeAndParams("manager/user/station/collect/",
				"GetCollectStation", "user=13900000001&key=" + MyApplication.userKey + "&stationtype=2"))
				.getJSONArray("List");
		assertEquals(1, kept.length());
		assertEquals(2003, kept.getJSONObject(0).getInt("StationId"));
		assertEquals("八佰伴", kept.getJSONObject(0).getString("StationName"));

		// Once logged in, the reminder row opens PersonalBikeAddTip for this station.
		menu(station, 1);
		Intent reminder = awaitNextActivity(station, PersonalBikeAddTip.class);
		assertEquals(2003, reminder.getIntExtra("Id", 0));
		assertEquals("八佰伴", reminder.getStringExtra("StationName"));
	}

	@Test
	public void theStationMenuSharesAsksForFeedbackAndShowsTheBusStopsAround() {
		BikeStation station = openStation(2001);
		menu(station, 3);
		awaitNextActivity(station, Suggest.class);

		menu(station, 4);
		// The bus-stop map gets the station's name and coordinates under "name", "lon" and "lat".
		Intent busMap = awaitNextActivity(station, NearByBusstationMap.class);
		assertEquals("火车站", busMap.getStringExtra("name"));
		assertEquals(120.7562, busMap.getDoubleExtra("lon", 0), 1e-9);
		assertEquals(30.763, busMap.getDoubleExtra("lat", 0), 1e-9);

		menu(station, 2);
		Intent share = shadowOf(station).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.startsWith("[火车站]周边共有"));
	}

	@Test
	public void theBusStopsAroundAStationAreMarkedOnTheMap() {
		NearByBusstationMap map = openBusMap(120.7562, 30.763, "火车站");
		MapView view = (MapView) map.findViewById(R.id.bmapsView);
		// The stops load in the background; the overlay appears only once they arrive.
		TestBackend.await(() -> view.getOverlays().size() == 1);
		ItemizedOverlay<?> stops = (ItemizedOverlay<?>) view.getOverlays().get(0);
		assertEquals(1, stops.size());
		assertEquals("嘉兴火车站", stops.getItem(0).getTitle());

		tapMarker(view, stops.getItem(0).getPoint()); // the map moves to the tapped stop
		// Map centre and marker are compared in E6 integer degrees, so the check is exact.
		assertEquals(stops.getItem(0).getPoint().getLatitudeE6(), view.getMapCenter().getLatitudeE6());
		assertEquals(stops.getItem(0).getPoint().getLongitudeE6(), view.getMapCenter().getLongitudeE6());
	}

	@Test
	public void noBusStopsAroundShowsTheFailure() {
		// Xitang has no stops nearby; the map shows a failure toast instead of an overlay.
		openBusMap(120.898, 30.9495, "西塘古镇");
		awaitToast("线路失败");
	}

	// ---- helpers ----

	private static BikeSelect search(String key, String personal) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikeSelect.class);
		intent.putExtra("bikeStation", key);
		if (personal != null) {
			// The extra is left out when personal is null, so the search runs in its normal mode.
			intent.putExtra("BelongPersonalBike", personal);
		}
		return Robolectric.buildActivity(BikeSelect.class, intent).setup().get();
	}

	private static BikeLines openLines(String name, double lon, double lat) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikeLines.class);
		intent.putExtra("StationName", name);
		intent.putExtra("StationLon", lon);
		intent.putExtra("StationLat", lat);
		return Robolectric.buildActivity(BikeLines.class, intent).setup().get();
	}

	/** Opens a station as the number search does: its detail from the search's extras. */
	private static BikeStation openStation(int id) {
		// The number search finds exactly one station, so row 0 is the station asked for.
		BikeSelect select = search(String.valueOf(id), null);
		ListView list = (ListView) select.findViewById(R.id.list_address);
		TestBackend.await(() -> list.getAdapter() != null);
		list.performItemClick(null, 0, 0);
		Intent intent = awaitNextActivity(select, BikeStation.class);
		// Puts a distance of 0 on the captured intent before the detail is built, in the form the
		// lines list passes one.
		intent.putExtra("distence", 0);
		// Under Robolectric a started activity is only recorded, not launched, so the detail is
		// built from the captured intent.
		return Robolectric.buildActivity(BikeStation.class, intent).setup().get();
	}

	private static NearByBusstationMap openBusMap(double lon, double lat, String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearByBusstationMap.class);
		intent.putExtra("lon", lon);
		intent.putExtra("lat", lat);
		intent.putExtra("name", name);
		return Robolectric.buildActivity(NearByBusstationMap.class, intent).setup().get();
	}

	/** Opens the station's menu and picks a row. */
	private static void menu(BikeStation station, int row) {
		// The menu button must be visible; the popup's list holds the rows picked by position.
		TestBackend.shown(station.findViewById(R.id.menuButton)).performClick();
		assertTrue(station.menuPopup.isShowing());
		ListView items = (ListView) station.menuPopup.getContentView().findViewById(R.id.lv_emotion);
		items.performItemClick(null, row, row);
		// Picking a row closes the popup before its action runs, so a failed action still leaves
		// it closed.
		assertFalse(station.menuPopup.isShowing());
	}

	/** The text a list row shows in one of its views. */
	private static String text(ListView list, int row, int id) {
		// A row is built fresh from the adapter on each call, with no recycled view, so it shows
		// the adapter's current data.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}
}
