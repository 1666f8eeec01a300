/*
 * Drives the bus station screens under Robolectric. Each test opens an activity with the extras
 * its caller would send, then checks list rows, started intents, toasts and map overlays. Lists
 * fill only after backend replies, so the tests wait through awaitRows or TestBackend.await before
 * reading a row. The helpers text, awaitRows, station103 and menu are shared by the tests. A
 * location fix set through the stubs.location system property is cleared after every test so it
 * cannot reach the next one.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitNextActivity;
import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.open;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openNext;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static com.galvotia.cx.trafficjiaxing.TestBackend.startLocationService;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tapMarker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;
import com.galvotia.cx.trafficjiaxing.more.Suggest;
import com.galvotia.cx.trafficjiaxing.personal.PersonalEnterBusStation;

/**
 * The station screens: a station's lines and live arrivals (BusStation1, BusLineToStation; BusStation with
 * its bike tab and menu), one line's arrival board (BusStationDetail), the place search (BusStationKeyQuery)
 * with the stations near a place (BusStations), and the map pick (BusStationMapSelect) with the stations near
 * it (BusStationsNearBy).
 */
@RunWith(RobolectricTestRunner.class)
public class BusStationScreensTest {

	/**
	 * Every test gets a fresh start call and then startApp, in that order, while stop runs only
	 * once, after the whole class, in stopBackend.
	 */
	@Before
	public void startBackend() throws Exception {
		TestBackend.start();
		TestBackend.startApp();
	}

	@After
	public void forgetTheFix() {
		// Only the map-pick test sets this property; clearing it here keeps a later test from
		// starting location with that fix.
		System.clearProperty("stubs.location");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/**
	 * findViewById returns null for an id the row lacks, so a wrong id fails here with a
	 * NullPointerException; a view that is not a TextView fails the cast.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ListView awaitRows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		// The condition needs a non-null adapter with at least one row, so a screen whose list
		// stays empty keeps this waiting; the no-result tests check the adapter directly instead.
		TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The station as BusActivity's station search opens it. */
	private static Intent station103() {
		// The keys are the ones BusStation1 reads: id as a string, lon and lat as doubles, and
		// info as line names joined by a full-width comma, which gives two rows for 1路 and 2路.
		return new Intent().putExtra("name", "中山路八佰伴").putExtra("id", "103").putExtra("lon", 120.758)
				.putExtra("lat", 30.7554).putExtra("info", "1路，2路");
	}

	@Test
	public void theStationScreenListsItsLinesWithArrivalsAndOpensALineOrItsArrivalBoard() {
		BusStation1 station = open(BusStation1.class, station103());
		ListView lines = awaitRows(station, R.id.LineListView);
		// The title is the station name with a link built from the station id in parentheses; the
		// same full string later travels to the arrival board as its name extra.
		assertEquals("中山路八佰伴(http://wap.jxbus.example/qr/103)",
				((TextView) station.findViewById(R.id.BusStationTitleText)).getText().toString());
		assertEquals(2, lines.getAdapter().getCount());
		View first = lines.getAdapter().getView(0, null, lines);
		assertEquals("1路", text(first, R.id.linename));
		assertEquals("嘉兴火车站-嘉兴南站", text(first, R.id.stations));
		// The distance cell holds either a number of metres or 即将到站 when the bus is about to
		// arrive, so the check takes either form.
		assertTrue(text(first, R.id.counts).matches("\\d+米|即将到站"));
		assertTrue(text(first, R.id.StartDistance).matches("\\d+米"));
		assertEquals("2路", text(lines.getAdapter().getView(1, null, lines), R.id.linename));

		// Position 1 is the second row, 2路, so the line screen receives id "2", that line's name
		// and the station name for highlighting.
		lines.performItemClick(null, 1, 1);
		Intent line = awaitNextActivity(station, BusLineStations.class);
		assertEquals("2", line.getStringExtra("id"));
		assertEquals("2路", line.getStringExtra("name"));
		assertTrue(line.getBooleanExtra("isUp", false));
		assertEquals("中山路八佰伴", line.getStringExtra("StationName"));

		// The row's inner layout is a second click target: it opens the arrival board, not the
		// line screen that the row click opens.
		first.findViewById(R.id.relativelayout).performClick();
		Intent board = awaitNextActivity(station, BusStationDetail.class);
		assertEquals("1路(嘉兴火车站-嘉兴南站)", board.getStringExtra("LineInfo"));
		assertEquals("103", board.getStringExtra("stationId"));
		assertEquals("1", board.getStringExtra("LineId"));
		assertEquals("1", board.getStringExtra("Direct"));
		assertEquals("中山路八佰伴(http://wap.jxbus.example/qr/103)", board.getStringExtra("name"));
	}

	@Test
	public void theStationMapShowsTheStationAndTheBikesNearItAndATapCentresAMarker() {
		BusStation1 station = open(BusStation1.class, station103());
		awaitRows(station, R.id.LineListView);
		Button mapOrList = (Button) station.findViewById(R.id.title_right_button);
		assertEquals("地图", mapOrList.getText().toString());
		// The title button toggles: its text names the view a click will show, so after showing
		// the map it reads 列表.
		mapOrList.performClick();
		assertEquals("列表", mapOrList.getText().toString());
		assertEquals(View.VISIBLE, station.mapView.getVisibility());
		assertEquals(View.GONE, station.findViewById(R.id.BusStationListLayout).getVisibility());
		// bikeOverlay is set asynchronously, so the test waits for it and for two overlays in all:
		// the station marker at index 0 and the bikes.
		TestBackend.await(() -> station.bikeOverlay != null && station.mapView.getOverlays().size() == 2);
		ItemizedOverlay<?> stop = (ItemizedOverlay<?>) station.mapView.getOverlays().get(0);
		assertEquals("中山路八佰伴", stop.getItem(0).getTitle());
		// The snippet lists each line name followed by a dot, taken from the info extra.
		assertEquals("途经车辆:1路.2路.", stop.getItem(0).getSnippet());
		assertEquals(4, station.bikeOverlay.size());
		assertEquals("八佰伴", station.bikeOverlay.getItem(0).getTitle());

		// Index 3 is the last of the four bike markers; tapping it centres the map on it, checked
		// through the longitude in micro-degrees.
		OverlayItem far = station.bikeOverlay.getItem(3);
		tapMarker(station.mapView, far.getPoint());
		assertEquals(far.getPoint().getLongitudeE6(), station.mapView.getMapCenter().getLongitudeE6());

		// A second click on the same button returns to the list layout.
		station.findViewById(R.id.title_right_button).performClick();
		assertEquals(View.VISIBLE, station.findViewById(R.id.BusStationListLayout).getVisibility());
	}

	@Test
	public void theStationRefreshIsRefusedWhileItRunsAndTheAutoModeIsKept() {
		BusStation1 station = open(BusStation1.class, station103());
		awaitRows(station, R.id.LineListView);
		Button refresh = (Button) station.findViewById(R.id.btn_fresh_station);
		int toasts = ShadowToast.shownToastCount();
		// Two quick clicks give only one toast: the second is refused while the first refresh is
		// still running.
		refresh.performClick();
		refresh.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("刷新中...", ShadowToast.getTextOfLatestToast());
		// The auto switch is pressed only after canRefresh is true again, so the switch does not
		// meet a refresh in progress.
		TestBackend.await(() -> station.canRefresh);

		station.findViewById(R.id.btn_switch_refresh_state).performClick();
		assertFalse(refresh.isEnabled());
		// The read defaults to 1, so reading 0 proves that the switch wrote the state into these
		// preferences.
		assertEquals(0, station.getSharedPreferences("switch_state_ele_stop", Context.MODE_PRIVATE).getInt("state", 1));
		// A new screen reads the stored mode when it opens, so it starts with manual refresh off
		// and the button labelled for auto refresh.
		BusStation1 other = open(BusStation1.class, station103());
		assertFalse(((Button) other.findViewById(R.id.btn_fresh_station)).isEnabled());
		assertEquals("自动刷新公交电子站牌", ((Button) other.findViewById(R.id.btn_fresh_station)).getText().toString());
	}

	@Test
	public void theLineToStationScreenListsTheLinesThroughTheStationAndOpensOne() {
		// as a station of BusLineStations opens it
		Intent intent = new Intent().putExtra("name", "南湖景区").putExtra("id", "104").putExtra("lon", 120.764)
				.putExtra("lat", 30.751).putExtra("info", "");
		// The info extra is empty here, yet the screen still lists five lines, so the rows come
		// from the backend rather than from info.
		BusLineToStation station = open(BusLineToStation.class, intent);
		ListView lines = awaitRows(station, R.id.line_list);
		assertEquals("南湖景区(http://wap.jxbus.example/qr/104)",
				((TextView) station.findViewById(R.id.line_to_station_name)).getText().toString());
		// 1路 both ways, 3路 (ring), 夜1路 both ways
		assertEquals(5, lines.getAdapter().getCount());
		View ring = lines.getAdapter().getView(2, null, lines);
		assertEquals("3路", text(ring, R.id.station_detail_order));
		assertTrue(text(ring, R.id.station_detail_info).matches("\\d+米|即将到站"));
		assertEquals("正常", text(ring, R.id.station_detail_carstate)); // the nearer bus of the ring

		// Position 1 is 1路 in its other direction, so isUp arrives false.
		lines.performItemClick(null, 1, 1);
		Intent line = awaitNextActivity(station, BusLineStations.class);
		assertEquals("1", line.getStringExtra("id"));
		assertFalse(line.getBooleanExtra("isUp", true));
		assertEquals("南湖景区", line.getStringExtra("StationName"));

		// With no current phone set, the switch-map button refuses with a login toast instead of
		// acting.
		MyApplication.currentPhone = null;
		shown(station.findViewById(R.id.line_to_station_switch_map)).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		// the title button shows the station on the map
		station.findViewById(R.id.title_right_button).performClick();
		assertEquals(View.VISIBLE, station.mapView.getVisibility());
		assertEquals(View.GONE, station.findViewById(R.id.line_list_layout).getVisibility());
		ItemizedOverlay<?> marker = (ItemizedOverlay<?>) station.mapView.getOverlays().get(0);
		assertEquals("南湖景区", marker.getItem(0).getTitle());
		// Only the start of the snippet is checked, since further line names follow 1路.
		assertTrue(marker.getItem(0).getSnippet().startsWith("途经车辆:1路."));
	}

	@Test
	public void theArrivalBoardListsTheComingBusesAndTheNextDeparture() {
		// as BusStation1's line row opens it
		Intent intent = new Intent().putExtra("name", "中山路八佰伴(http://wap.jxbus.example/qr/103)")
				.putExtra("LineInfo", "1路(嘉兴火车站-嘉兴南站)").putExtra("stationId", "103").putExtra("LineId", "1")
				.putExtra("Direct", "1");
		BusStationDetail board = open(BusStationDetail.class, intent);
		// The line label is 线路: followed by the LineInfo extra unchanged.
		assertEquals("线路:1路(嘉兴火车站-嘉兴南站)", text(board.getWindow().getDecorView(), R.id.tv_detail_line));
		ListView rows = awaitRows(board, R.id.LineListView);
		assertEquals(2, rows.getAdapter().getCount());
		View bus = rows.getAdapter().getView(0, null, rows);
		assertEquals("第1辆", text(bus, R.id.station_row_text1));
		// The second cell must read a number, a slash and 2.
		assertTrue(text(bus, R.id.station_row_text2).matches("\\d+/2"));
		assertEquals("嘉兴火车站", text(bus, R.id.station_row_text3));
		assertEquals("正常", text(bus, R.id.station_row_text4));
		View last = rows.getAdapter().getView(1, null, rows);
		assertEquals("第2辆", text(last, R.id.station_row_text1));
		// The last row gives either the next departure as HH:MM发车 or 已停运, so either form passes.
		assertTrue(text(last, R.id.station_row_text2).matches("\\d\\d:\\d\\d发车|已停运"));

		// The back button finishes the board.
		board.findViewById(R.id.TitleBackBotton).performClick();
		assertTrue(board.isFinishing());
	}

	@Test
	public void theSecondStationScreenListsEveryLineMapsTheStationWithItsBikesAndItsMenuServesTheStation() {
		// Logs in through MainActivity first, so the menu actions below run for a signed-in user.
		TestBackend.logIn(open(MainActivity.class, TestBackend.startApp()), "13900000001", "654321");
		// as the host starts it, with a station's extras
		BusStation station = open(BusStation.class, new Intent().putExtra("name", "南湖景区").putExtra("id", "104")
				.putExtra("lon", 120.764).putExtra("lat", 30.751));
		ListView lines = awaitRows(station, R.id.busStationListView);
		assertEquals(1, ((ViewGroup) station.findViewById(R.id.title_container)).getChildCount());
		assertEquals("南湖景区", text(station.getWindow().getDecorView(), R.id.titleText));
		// 1路 both ways, 3路 (ring), then the night line 夜1路 both ways
		assertEquals(5, lines.getAdapter().getCount());
		// Row 3 is the night line's first direction; its label inserts (夜间车) after the name and
		// ends with a full-width parenthesis.
		assertEquals("夜1路(夜间车)(嘉兴火车站-万达广场）", text(lines.getAdapter().getView(3, null, lines), R.id.recordLine));
		for (int i = 0; i < 5; i++) {
			String arrival = text(lines.getAdapter().getView(i, null, lines), R.id.recordTime).trim();
			// Every row takes one of three forms: metres to the first bus, about to arrive, or the
			// next departure from the first stop. The text is passed as the message so a failure
			// shows it.
			assertTrue(arrival, arrival.matches("第一辆车距离\\d+米，刚经过.+|即将到站，刚经过.+|始发站下一班发车时间：.+"));
		}

		// The bike tab swaps the adapter. The wait checks the first row's text, because the old
		// bus adapter would already pass a plain non-null check.
		station.findViewById(R.id.busStationBike).performClick();
		TestBackend.await(() -> lines.getAdapter() != null
				&& text(lines.getAdapter().getView(0, null, lines), R.id.recordTime).startsWith("可借"));
		assertEquals(3, lines.getAdapter().getCount());
		// getChildAt needs a laid-out row; the route plan it opens starts at the station's
		// longitude.
		shown(lines.getChildAt(0).findViewById(R.id.busStationTelephoneImg)).performClick();
		Intent route = awaitNextActivity(station, BMapRoutePlan.class);
		assertEquals(120.764, route.getDoubleExtra("startLon", 0), 1e-9);

		menu(station, 0); // 收藏该站点
		awaitToast("收藏成功");
		menu(station, 1); // 设置到站提醒
		assertEquals(104, awaitNextActivity(station, PersonalEnterBusStation.class).getIntExtra("StationId", 0));
		menu(station, 2); // 分享该站点
		Intent share = awaitNextActivity(station);
		// The share goes out wrapped in a chooser. The inner text repeats a line once per row, so
		// 1路 and 夜1路 appear twice, once for each direction.
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("[南湖景区]途经车辆:1路.1路.3路.夜1路.夜1路."));
		menu(station, 3); // 意见反馈
		awaitNextActivity(station, Suggest.class);

		station.findViewById(R.id.title_right_button).performClick();
		assertTrue(station.mapView.isShown());
		// With the bike tab loaded, the map holds the station overlay and a bike overlay of three,
		// matching the three bike rows.
		assertEquals(2, station.mapView.getOverlays().size());
		OverlayItem stop = ((ItemizedOverlay<?>) station.mapView.getOverlays().get(0)).getItem(0);
		assertEquals("南湖景区", stop.getTitle());
		assertEquals(3, station.bikeOverlay.size());
	}

	/** Opens the bike tab's menu and picks an item. */
	private static void menu(BusStation station, int item) {
		// The More button must be clicked first: morePopup's content is read only after the click.
		shown(station.findViewById(R.id.busStationBikeMore)).performClick();
		((ListView) station.morePopup.getContentView().findViewById(R.id.moreMenu)).performItemClick(null, item, item);
	}

	@Test
	public void aPlaceSearchListsPlacesWhoseNearbyStationsOpenIntoHistory() {
		BusStationKeyQuery query = open(BusStationKeyQuery.class, new Intent().putExtra("searchName", "梅湾"));
		ListView places = awaitRows(query, R.id.address_result_list);
		assertEquals(1, places.getAdapter().getCount());
		// cell reads a keyed column of an adapter row, here the place name and then its address.
		assertEquals("梅湾街", cell(places.getAdapter(), 0, "textName"));
		assertEquals("南湖区梅湾街1号", cell(places.getAdapter(), 0, "textAddress"));

		places.performItemClick(null, 0, 0);
		BusStations stations = openNext(query, BusStations.class);
		// The stations screen titles itself with the chosen place's name.
		assertEquals("梅湾街", ((TextView) stations.findViewById(R.id.listInfo)).getText().toString());
		ListView list = awaitRows(stations, R.id.address_result_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("南湖景区", cell(list.getAdapter(), 0, "textName"));
		assertEquals("1路，3路，夜1路", cell(list.getAdapter(), 0, "textInfo"));
		assertEquals("梅湾街", cell(list.getAdapter(), 1, "textName"));

		list.performItemClick(null, 0, 0);
		Intent station = awaitNextActivity(stations, BusStation1.class);
		assertEquals("104", station.getStringExtra("id"));
		assertEquals("南湖景区", station.getStringExtra("name"));
		assertEquals("1路，3路，夜1路", station.getStringExtra("info"));
		// Opening a station also stores a history record, newest at index 0, whose stationName
		// joins the name and the info extra inside 途径车辆:(...).
		UserDataStore store = new UserDataStore(stations);
		assertTrue(store.getStationRecords().get(0).contains("\"stationName\":\"南湖景区(途径车辆:1路，3路，夜1路)\""));
		// The store is opened directly on the activity and closed here once the record has been
		// read.
		store.closeAll();
	}

	@Test
	public void aPlaceSearchWithoutPlacesSaysSoAndAPlaceWithoutStationsListsNone() {
		// A search with no places toasts 查询无结果 instead of opening a list.
		open(BusStationKeyQuery.class, new Intent().putExtra("searchName", "无此地"));
		awaitToast("查询无结果");

		// 嘉兴火车站 (the place) has no bus station within 500 m
		Intent far = new Intent().putExtra("lat", 30.7622).putExtra("lon", 120.7627).putExtra("name", "嘉兴火车站");
		BusStations stations = open(BusStations.class, far);
		// The null adapter also holds before the load ends, so the test first waits for
		// handler.what to reach 1 and only then checks that no list was set.
		TestBackend.await(() -> stations.handler.what == 1);
		assertEquals(null, ((ListView) stations.findViewById(R.id.address_result_list)).getAdapter());
	}

	@Test
	public void aLongPressOnTheMapPicksAPointWhosePopupListsTheStationsNearIt() {
		// from the bus page's station popup, with a location fix that centres the map
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		// FlipperLayout's child 1 is the BusActivity page, reached through MainActivity as the app
		// builds it.
		BusActivity bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
		// The fix is set before the location service starts, as latitude then longitude.
		System.setProperty("stubs.location", "30.7556,120.758");
		startLocationService();
		// The nearby list on page 2 gets an adapter only after the fix arrives, so this wait
		// orders the popup clicks after it.
		TestBackend.await(() -> ((ListView) bus.pageViews.get(2).findViewById(R.id.nearby_list)).getAdapter() != null);
		TestBackend.busTab(bus, 2);
		shown(bus.pageViews.get(2).findViewById(R.id.station_popup_button)).performClick();
		shown((ListView) bus.stationPopup.getContentView().findViewById(R.id.popup_list)).performItemClick(null, 0, 0);
		BusStationMapSelect select = openNext(main, BusStationMapSelect.class);

		MapView map = select.mapView;
		// The press lands on the map's centre pixel, which the fix centred, so the picked point
		// should equal the fix.
		int x = map.getWidth() / 2, y = map.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The marker overlay appears while the finger is still down, which proves a long press.
		// ACTION_UP then follows 2000 ms after the down time.
		TestBackend.await(() -> map.getOverlays().size() == 1);
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y, 0));
		assertEquals(30.7556, select.latitude, 3e-5); // within a pixel of the centre
		assertEquals(120.758, select.longitude, 1e-5);
		assertEquals("浙江省嘉兴市南湖区中山东路1号", select.popupInfo.getText().toString()); // the nearest place

		OverlayItem marker = ((ItemizedOverlay<?>) map.getOverlays().get(0)).getItem(0);
		// Tapping the picked marker opens the list of stations near that point.
		tapMarker(map, marker.getPoint());
		BusStationsNearBy nearBy = openNext(select, BusStationsNearBy.class);
		ListView list = awaitRows(nearBy, R.id.address_result_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("中山路八佰伴(南侧)", cell(list.getAdapter(), 0, "textName"));
		assertEquals("23米", cell(list.getAdapter(), 0, "textDis")); // from the picked pixel

		// Row 1 is the second nearby station, opened with id 114 and the lines in its info extra.
		list.performItemClick(null, 1, 1);
		Intent station = awaitNextActivity(nearBy, BusStation1.class);
		assertEquals("114", station.getStringExtra("id"));
		assertEquals("1路，2路", station.getStringExtra("info"));
	}
}
