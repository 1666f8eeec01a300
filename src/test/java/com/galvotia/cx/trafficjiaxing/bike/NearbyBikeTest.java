/*
 * Robolectric tests of the bike page in the main screen (menu page 2), run against TestBackend.
 * The device position comes from the "stubs.location" system property ("lat,lon") and speech from
 * "stubs.speech". Before each test, MainActivity is built, the location service started and the
 * bike page opened. Map tests read the static BikeBMapActivity.mapView and take the stations from
 * its last overlay. History tests open BikeStation screens, run each through its whole lifecycle,
 * then pause and resume MainActivity so the page reloads the history list.
 */
package com.galvotia.cx.trafficjiaxing.bike;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openMenuPage;
import static com.galvotia.cx.trafficjiaxing.TestBackend.startLocationService;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tapMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.Overlay;
import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

/**
 * The bike page of the main screen: nearby stations of the position and their map, the hotline tab,
 * the station search and its speech input, and the history of opened stations.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyBikeTest {

	/** By Jiaxing railway station: bike stations 火车站 (627 m) and 八佰伴 (886 m) are within 1000 m. */
	private static final String STATION_SQUARE = "30.7622,120.7627";

	/**
	 * Kept so tests can pause and resume MainActivity, which makes the bike page reload its
	 * history.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private NearbyBikeView bike;

	@Before
	public void openBikePage() throws Exception {
		TestBackend.start();
		MyApplication.userKey = null;
		MyApplication.currentPhone = null;
		// The position is latitude then longitude: this one puts the user at 120.7627, 30.7622,
		// the route start checked below.
		System.setProperty("stubs.location", STATION_SQUARE);
		// Cleared so that only the speech test gives a result; without it the voice input hears
		// nothing.
		System.clearProperty("stubs.speech");
		controller = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
		main = controller.get();
		// The location service is started before the page opens, so a locate request can be
		// answered.
		startLocationService();
		// Page index 2 of the main menu is the bike page; the returned view is kept for its
		// fields.
		bike = (NearbyBikeView) openMenuPage(main, 2);
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
		// The properties are cleared after the class so other test classes do not read them.
		System.clearProperty("stubs.location");
		System.clearProperty("stubs.speech");
	}

	@Test
	public void theNearbyButtonShowsTheStationsAroundThePositionOnTheMap() {
		// The load button has no visibility check (click, not tap); loading near stations opens
		// the bike map.
		click(R.id.bike_load_button);
		BikeBMapActivity map = openMap(TestBackend.awaitNextActivity(main));

		assertEquals(2, BikeBMapActivity.mapView.getOverlays().size()); // the user's position, then the stations
		ItemizedOverlay<?> stations = stations(map);
		assertEquals(2, stations.size());
		assertEquals("火车站", stations.getItem(0).getTitle());
		assertEquals("八佰伴", stations.getItem(1).getTitle());

		// the map button opens the same stations again, once each
		tap(R.id.bike_nearby_map);
		// A map button press only records the intent, so the map is built from it again to count
		// its stations.
		map = openMap(shadowOf(main).getNextStartedActivity());
		assertEquals(2, stations(map).size());
	}

	@Test
	public void aTappedStationOnTheBikeMapShowsItsBikesAndAWalkingRoute() {
		click(R.id.bike_load_button);
		BikeBMapActivity map = openMap(TestBackend.awaitNextActivity(main));

		// Tapping a marker fills the bottom panel with that station's data.
		tapMarker(BikeBMapActivity.mapView, stations(map).getItem(0).getPoint());

		assertEquals(View.VISIBLE, map.bottomLayout.getVisibility());
		assertEquals("火车站", map.nameView.getText().toString());
		assertEquals("嘉兴火车站广场东侧", map.addressView.getText().toString());
		// 可借 12, 可还 18 are the bikes and free docks of station 火车站; 627 is its distance from the
		// position.
		assertEquals("车位：可借 12 辆,可还 18 辆", map.phoneView.getText().toString());
		assertEquals("627", map.distanceView.getText().toString());
		assertEquals("全天", map.timeView.getText().toString());

		// The route ends at the tapped station and starts at the stubbed position.
		map.routeButton.performClick();
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(BMapRoutePlan.class.getName(), route.getComponent().getClassName());
		assertEquals(120.7562, route.getDoubleExtra("endLon", 0), 1e-9);
		assertEquals(30.763, route.getDoubleExtra("endLat", 0), 1e-9);
		assertEquals(120.7627, route.getDoubleExtra("startLon", 0), 1e-9);
	}

	@Test
	public void withoutStationsNearbyNoMapOpens() {
		// Before any load there are no stations, so the map button only shows a toast.
		tap(R.id.bike_nearby_map);
		assertEquals("无附近站点！", ShadowToast.getTextOfLatestToast());

		System.setProperty("stubs.location", "30.9495,120.8980"); // Xitang, far from every station
		click(R.id.bike_load_button);
		// 105 is the status set when a load ends without stations; then no map is started.
		TestBackend.await(() -> bike.statusHandler.what == 105);
		assertNull(shadowOf(main).getNextStartedActivity());
		tap(R.id.bike_nearby_map);
		assertEquals("无附近站点！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aLoadWhereNoStationIsNearSaysSoAndTheMapButtonOpensNoOldStations() {
		// The first load finds stations and opens a map, so the second load starts with stations
		// already known.
		click(R.id.bike_load_button);
		TestBackend.awaitNextActivity(main, BikeBMapActivity.class);

		System.setProperty("stubs.location", "30.9495,120.8980"); // Xitang, far from every station
		click(R.id.bike_load_button);
		awaitToast("无附近站点！");
		// After the empty load the locate button is back and the progress bar hidden.
		assertEquals(View.VISIBLE, bike.locateButton.getVisibility());
		assertEquals(View.INVISIBLE, bike.nearbyPage.findViewById(R.id.pb).getVisibility());
		// The stations of the first load are not kept: the map button now opens nothing.
		tap(R.id.bike_nearby_map);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void tappingTheLocationShowsTheAddressOfThePosition() {
		TextView location = (TextView) bike.nearbyPage.findViewById(R.id.bike_search_location);
		// The label shows the locating text at once, then the address once the fix arrives.
		location.performClick();
		assertEquals("正在定位...", location.getText().toString());
		TestBackend.await(() -> location.getText().toString().equals("浙江省嘉兴市南湖区车站路1号"));
		// the fix also loads the stations around it
		TestBackend.awaitNextActivity(main, BikeBMapActivity.class);
	}

	@Test
	public void theHotlineTabShowsTheCitysServicePhone() {
		// The hotline tab scrolls the pager to page 1.
		bike.favoriteTab.performClick();
		// Frames run so the page scroll reaches page 1 before the pager is checked.
		TestBackend.showFrames(main);
		TextView line = (TextView) bike.pages.get(1).findViewById(R.id.hot_phone_line_textview);
		TextView phone = (TextView) bike.pages.get(1).findViewById(R.id.hot_phone_number_textview);
		assertEquals(1, bike.pager.getCurrentItem());
		assertEquals("嘉兴市公共自行车服务电话", line.getText().toString());
		assertEquals("0000-00000001", phone.getText().toString());

		View call = bike.pages.get(1).findViewById(R.id.make_phone_call_imageview);
		assertEquals(View.VISIBLE, call.getVisibility());
		// The call icon asks first; the positive button goes on, and the looper is idled so the
		// posted result shows as a toast with the number.
		TestBackend.shown(call).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0000-00000001", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCityWithoutServiceOffersNoCall() {
		// cityIndex 1 in the citySelect preferences picks another city; the page is opened again
		// below so it reads the new choice.
		RuntimeEnvironment.getApplication().getSharedPreferences("citySelect", 0).edit()
				.putInt("cityIndex", 1).commit();
		bike = (NearbyBikeView) openMenuPage(main, 2);
		bike.favoriteTab.performClick();
		TestBackend.showFrames(main);
		assertEquals("海盐市公共自行车服务电话",
				((TextView) bike.pages.get(1).findViewById(R.id.hot_phone_line_textview)).getText().toString());
		// With no service phone for that city, the call icon is invisible, not gone.
		assertEquals(View.INVISIBLE, bike.pages.get(1).findViewById(R.id.make_phone_call_imageview).getVisibility());
	}

	@Test
	public void searchingNeedsAPlaceOrNumberAndOpensTheChoiceOfStations() {
		// An empty box shows a toast and starts nothing.
		click(R.id.bike_search_button);
		assertEquals("请输入地名或编号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// The box text goes to BikeSelect under "bikeStation".
		bike.searchInput.setText("火车站");
		click(R.id.bike_search_button);
		Intent select = shadowOf(main).getNextStartedActivity();
		assertEquals(BikeSelect.class.getName(), select.getComponent().getClassName());
		assertEquals("火车站", select.getStringExtra("bikeStation"));
	}

	@Test
	public void speechFillsTheSearchBox() {
		// The stubbed speech has a space; the box gets the words joined, 嘉兴火车站.
		System.setProperty("stubs.speech", "嘉兴 火车站");
		// Old text in the box is replaced by what was heard, not added to.
		bike.searchInput.setText("旧的");
		tap(R.id.bike_search_input_voice_imageview);
		Dialog listening = ShadowDialog.getLatestDialog();
		assertTrue(listening.isShowing());
		assertEquals("请开始说话", ShadowToast.getTextOfLatestToast());

		TestBackend.await(() -> bike.searchInput.getText().toString().equals("嘉兴火车站"));
		assertFalse(listening.isShowing());

		// cancelled: what was said is dropped
		tap(R.id.bike_search_input_voice_imageview);
		Dialog cancelled = ShadowDialog.getLatestDialog();
		// This button cancels the listening dialog; the box ends empty, so the earlier text is not
		// kept either.
		cancelled.findViewById(R.id.parking_complete_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(cancelled.isShowing());
		assertEquals("", bike.searchInput.getText().toString());

		// nothing heard: the error is shown and the box stays empty
		System.clearProperty("stubs.speech");
		tap(R.id.bike_search_input_voice_imageview);
		// With no speech stubbed, the error text with its code is shown as a toast.
		awaitToast("您好像没有说话哦.(错误码:10118)");
		assertEquals("", bike.searchInput.getText().toString());
	}

	@Test
	public void anOpenedStationStaysInHistoryAndOpensItsSurroundings() {
		openStation(2001, "火车站", "嘉兴火车站广场东侧", 30.763, 120.7562);
		// The page rebuilds its history list on resume, so the opened station shows up only after
		// this.
		controller.pause().resume();

		ListView history = history();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("火车站", cell(history.getAdapter(), 0, "textInfo"));
		assertEquals("嘉兴火车站广场东侧", cell(history.getAdapter(), 0, "textAddress"));

		// A history row opens the stations around that station, using its saved coordinates.
		history.performItemClick(null, 0, 0);
		Intent lines = shadowOf(main).getNextStartedActivity();
		assertEquals(BikeLines.class.getName(), lines.getComponent().getClassName());
		assertEquals("火车站", lines.getStringExtra("StationName"));
		assertEquals(120.7562, lines.getDoubleExtra("StationLon", 0), 1e-9);
		assertEquals(30.763, lines.getDoubleExtra("StationLat", 0), 1e-9);
	}

	@Test
	public void theHistoryKeepsTheTenLatestStationsNewestFirst() {
		// 11 stations are opened, then station 5 again; the history keeps 10, newest first.
		for (int id = 1; id <= 11; id++) {
			openStation(id, "站" + id, "地址" + id, 30.75, 120.75);
		}
		openStation(5, "站5", "地址5", 30.75, 120.75); // opened again: moves up, not doubled
		controller.pause().resume();

		ListAdapter rows = history().getAdapter();
		// With station 5 moved to the top, the rows are 5, 11, 10, 9, 8, 7, 6, 4, 3, 2; station 1,
		// the oldest, is dropped.
		assertEquals(10, rows.getCount());
		assertEquals("站5", cell(rows, 0, "textInfo"));
		assertEquals("站11", cell(rows, 1, "textInfo"));
		assertEquals("站2", cell(rows, 9, "textInfo"));
	}

	@Test
	public void theHistoryMenuDeletesOneOrEveryRecord() {
		openStation(2001, "火车站", "嘉兴火车站广场东侧", 30.763, 120.7562);
		openStation(2003, "八佰伴", "中山东路八佰伴商场门口", 30.7551, 120.7585);
		controller.pause().resume();

		// Row 0 is 八佰伴, opened last; removing it leaves 火车站.
		longPressAndChoose(history(), 0, 1); // 删除此条记录
		assertEquals(1, history().getAdapter().getCount());
		assertEquals("火车站", cell(history().getAdapter(), 0, "textInfo"));

		longPressAndChoose(history(), 0, 2); // 清空历史记录
		// With every record gone the adapter is null, not empty.
		assertNull(history().getAdapter());
	}

	@Test
	public void collectingAHistoryStationNeedsALogin() throws Exception {
		openStation(2001, "火车站", "嘉兴火车站广场东侧", 30.763, 120.7562);
		controller.pause().resume();

		// Choice 0 collects the station; while logged out it only shows a toast.
		longPressAndChoose(history(), 0, 0); // 添加到收藏
		assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());

		TestBackend.logIn(main, "13800000000", "123456");
		// The page is opened again after login so it uses the new login.
		bike = (NearbyBikeView) openMenuPage(main, 2);
		longPressAndChoose(history(), 0, 0);
		awaitToast("收藏成功！");

		// Collected bike stations (stationtype=2) are read from the backend directly, keyed by the
		// login's userKey.
		JSONArray kept = new JSONObject(HttpUtil.getWithCodeAndParams("manager/user/station/collect/",
				"GetCollectStation", "user=13800000000&key=" + MyApplication.userKey + "&stationtype=2"))
				.getJSONArray("List");
		assertEquals(2, kept.length()); // beside 南湖景区, collected before
		assertEquals(2001, kept.getJSONObject(0).getInt("StationId"));
		assertEquals("火车站", kept.getJSONObject(0).getString("StationName"));
	}

	// ---- helpers ----

	private void click(int id) {
		// No visibility check: for controls the test triggers without a user seeing them.
		bike.nearbyPage.findViewById(id).performClick();
	}

	/** Clicks a control of the nearby tab that a user must see first. */
	private void tap(int id) {
		TestBackend.shown(bike.nearbyPage.findViewById(id)).performClick();
	}

	private static BikeBMapActivity openMap(Intent intent) {
		// The intent must target the bike map before a screen is built from it.
		assertEquals(BikeBMapActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BikeBMapActivity.class, intent).setup().get();
	}

	private static ItemizedOverlay<?> stations(BikeBMapActivity map) {
		// The stations are the last overlay, after the user's position; the type check keeps a
		// position overlay from being taken for them.
		Overlay last = BikeBMapActivity.mapView.getOverlays().get(BikeBMapActivity.mapView.getOverlays().size() - 1);
		assertTrue(last instanceof BikeMapOverlay);
		return (ItemizedOverlay<?>) last;
	}

	/** Opens a station's detail screen with the extras the app's lists give it. */
	private static void openStation(int id, String name, String address, double lat, double lon) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BikeStation.class);
		intent.putExtra("StationName", name);
		intent.putExtra("StationLat", lat);
		intent.putExtra("StationLon", lon);
		intent.putExtra("Id", id);
		intent.putExtra("count", 30);
		intent.putExtra("countAble", 12);
		intent.putExtra("Address", address);
		intent.putExtra("phone", "0573-82081001");
		intent.putExtra("serviceTime", "全天");
		intent.putExtra("distence", 627);
		// Only the history entry matters, so the detail is taken through pause, stop and destroy
		// at once.
		Robolectric.buildActivity(BikeStation.class, intent).setup().pause().stop().destroy();
	}

	private ListView history() {
		// Looked up again on each call, since the page may be rebuilt between calls.
		return (ListView) bike.nearbyPage.findViewById(R.id.bike_history_listview);
	}

	/** Lets the screen draw frames for a second, as the display does: animations such as a page scroll run on. */
}
