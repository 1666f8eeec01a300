/*
 * Drives the three line screens under Robolectric against the test backend started before each
 * test: the found-lines list, one line's station strip and the line map. Most checks wait with
 * TestBackend.await for a screen's asynchronous load, then read rows, texts or the next started
 * intent. Screens share state through the static BusLineStations.currentLine, the login fields of
 * MyApplication and the "switch_state" preferences, so some steps depend on what an earlier step
 * in the same test left there. The backend is stopped once after the whole class, and one test
 * also stops it early to reach the offline path.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitNextActivity;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openNext;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tapMarker;
import static com.galvotia.cx.trafficjiaxing.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;

/** The line screens: the found lines (BusLines), one line's stations (BusLineStations) and its map (BusLinesMap). */
@RunWith(RobolectricTestRunner.class)
public class BusLineScreensTest {

	@Before
	public void startBackend() throws Exception {
		// Each test needs a running backend and a started app before any screen is built.
		TestBackend.start();
		TestBackend.startApp();
		// Clears the static line so a line loaded by an earlier test cannot satisfy waits such as
		// the one on currentLine in the direction-toggle test.
		BusLineStations.currentLine = null;
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/**
	 * Builds and sets up a line screen from the id, name and isUp extras, and returns only after
	 * its first stations are drawn, so callers can read the strip at once.
	 */
	private static ActivityController<BusLineStations> openLine(String id, String name, boolean isUp) {
		Intent intent = new Intent().putExtra("id", id).putExtra("name", name).putExtra("isUp", isUp);
		ActivityController<BusLineStations> controller = Robolectric.buildActivity(BusLineStations.class, intent)
				.setup();
		awaitStations(controller.get(), 0);
		return controller;
	}

	/**
	 * Waits until the strip has children and its count differs from notCount; with 0, as every
	 * caller passes, the second clause adds nothing beyond the first.
	 */
	private static LinearLayout awaitStations(BusLineStations screen, int notCount) {
		LinearLayout stations = (LinearLayout) screen.findViewById(R.id.station_layout);
		TestBackend.await(() -> stations.getChildCount() > 0 && stations.getChildCount() != notCount);
		return stations;
	}

	private static String stationName(LinearLayout stations, int i) {
		return ((TextView) stations.getChildAt(i).findViewById(R.id.txtStationName)).getText().toString();
	}

	@Test
	public void theLinesScreenListsBothDirectionsOfTheFoundLinesAndOpensTheTappedOneIntoHistory() {
		BusLines lines = Robolectric.buildActivity(BusLines.class, new Intent().putExtra("searchName", "K1"))
				.setup().get();
		assertEquals("K1", text(lines, R.id.text_line_search_name));
		ListView list = (ListView) lines.findViewById(R.id.line_list);
		TestBackend.await(() -> list.getAdapter() != null);
		// Two rows for the two directions of K1; row 0 runs 嘉兴火车站 to 嘉兴南站 and row 1 the reverse.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("K1路(嘉兴火车站-嘉兴南站)", cell(list.getAdapter(), 0, "textInfo"));
		assertEquals("K1路(嘉兴南站-嘉兴火车站)", cell(list.getAdapter(), 1, "textInfo"));

		// Tapping row 1, the reverse direction, must open the line with id "4", the bare line name
		// and isUp false, and must write that choice as the single history record.
		list.performItemClick(null, 1, 1);
		Intent line = awaitNextActivity(lines, BusLineStations.class);
		assertEquals("4", line.getStringExtra("id"));
		assertEquals("K1路", line.getStringExtra("name"));
		assertFalse(line.getBooleanExtra("isUp", true));
		UserDataStore store = new UserDataStore(lines);
		assertEquals("[{\"lineName\":\"K1路(嘉兴南站-嘉兴火车站)\",\"mId\":\"4\",\"isUp\":false}]",
				store.getLineRecords().toString());
		store.closeAll();
	}

	@Test
	public void aRingLineIsOneRowAndNoLinesOrNoServerLeaveTheListEmpty() {
		BusLines ring = Robolectric.buildActivity(BusLines.class, new Intent().putExtra("searchName", "3"))
				.setup().get();
		ListView list = (ListView) ring.findViewById(R.id.line_list);
		TestBackend.await(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("3路(南湖景区-南湖景区)", cell(list.getAdapter(), 0, "textInfo"));

		BusLines none = Robolectric.buildActivity(BusLines.class, new Intent().putExtra("searchName", "99"))
				.setup().get();
		// Waits on the handler's state rather than on the adapter, because with no match the
		// adapter stays null and there is nothing else to wait for.
		TestBackend.await(() -> none.handler.what == 1);
		assertNull(((ListView) none.findViewById(R.id.line_list)).getAdapter());

		// the server out of reach: the wait ends with an empty list
		TestBackend.stop();
		BusLines unreachable = Robolectric.buildActivity(BusLines.class, new Intent().putExtra("searchName", "1"))
				.setup().get();
		TestBackend.await(() -> unreachable.handler.what == -1);
		// The progress dialog must have been shown and then dismissed, so the wait does not leave
		// it open.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(((ListView) unreachable.findViewById(R.id.line_list)).getAdapter());
	}

	@Test
	public void turningTheScreenShowsTheLineInItsLandscapeLayout() {
		ActivityController<BusLineStations> line = openLine("1", "1路", true);
		BusLineStations screen = line.get();
		Configuration landscape = new Configuration(screen.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Only the configuration changes; assertSame then shows the activity is kept rather than
		// recreated, and the test waits for the title and all seven stations to be shown again.
		line.configurationChange(landscape);

		assertSame(screen, line.get());
		TestBackend.await(() -> text(screen, R.id.busInfo1).startsWith("1路("));
		assertEquals(7, awaitStations(screen, 0).getChildCount());
	}

	@Test
	public void theLineScreenShowsTheLineAndItsStationsAndATappedStationOpensItsArrivals() {
		BusLineStations screen = openLine("1", "1路", true).get();
		LinearLayout stations = awaitStations(screen, 0);
		// Up direction of 1路 in station order; index 2, 中山路八佰伴, is the one tapped below.
		String[] names = { "嘉兴火车站", "勤俭路口", "中山路八佰伴", "南湖景区", "体育中心", "南溪路口", "嘉兴南站" };
		assertEquals(names.length, stations.getChildCount());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], stationName(stations, i));
		}
		assertEquals("1路", text(screen, R.id.busInfo1));
		assertEquals("首末班车：06:00-21:00", text(screen, R.id.timeStart_end));
		assertEquals("票价：1.0 元", text(screen, R.id.price));
		assertEquals("发班间隔：10分钟", text(screen, R.id.line_interval));
		assertTrue(text(screen, R.id.line_length).matches("线路长度：\\d+米"));
		assertEquals("温馨提示： 途经中山路、南湖景区", text(screen, R.id.TextView03));

		// The tapped station must pass its id and coordinates on, which the arrivals screen
		// receives as extras.
		shown(stations.getChildAt(2).findViewById(R.id.txtStationName)).performClick();
		Intent station = awaitNextActivity(screen, BusLineToStation.class);
		assertEquals("中山路八佰伴", station.getStringExtra("name"));
		assertEquals("103", station.getStringExtra("id"));
		assertEquals(120.758, station.getDoubleExtra("lon", 0), 1e-9);
		assertEquals(30.7554, station.getDoubleExtra("lat", 0), 1e-9);
	}

	@Test
	public void aLineOpenedFromAStationHighlightsThatStation() {
		// a station from the history carries its lines after the name
		Intent intent = new Intent().putExtra("id", "1").putExtra("name", "1路").putExtra("isUp", true)
				.putExtra("StationName", "南湖景区(途径车辆:1路，3路，夜1路)");
		BusLineStations screen = Robolectric.buildActivity(BusLineStations.class, intent).setup().get();
		LinearLayout stations = awaitStations(screen, 0);
		int highlight = screen.getResources().getColor(R.color.high_light);
		// 南湖景区 sits at index 3 of the 1路 strip, so only the text before the parenthesis has to
		// match; index 2 must keep its normal colour.
		TestBackend.await(() -> ((TextView) stations.getChildAt(3).findViewById(R.id.txtStationName))
				.getCurrentTextColor() == highlight);
		assertFalse(highlight == ((TextView) stations.getChildAt(2).findViewById(R.id.txtStationName))
				.getCurrentTextColor());
	}

	@Test
	public void theLineMenuSharesTheLineAndAsksForALoginToFollowIt() {
		BusLineStations screen = openLine("4", "K1路", true).get();
		shown(screen.findViewById(R.id.imageView1)).performClick();
		ListView menu = (ListView) screen.menu.getContentView().findViewById(R.id.mylist);
		// Position 2 is the share item; the started activity is a chooser that carries the
		// ACTION_SEND intent in EXTRA_INTENT.
		assertEquals(4, menu.getAdapter().getCount());
		menu.performItemClick(null, 2, 2); // 分享该线路
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is built from the loaded K1 data (name, ends, service hours, fare)
		// followed by the app's service description string.
		assertEquals("K1路快速公交(嘉兴火车站-嘉兴南站),服务时间:06:00-22:00,票价：2.0 元."
				+ screen.getString(R.string.bus_service_description), send.getStringExtra(Intent.EXTRA_TEXT));

		// Clearing both login fields makes the follow item at position 1 refuse with a toast and
		// start nothing.
		MyApplication.currentPhone = null;
		MyApplication.userKey = null;
		screen.findViewById(R.id.imageView1).performClick();
		((ListView) screen.menu.getContentView().findViewById(R.id.mylist)).performItemClick(null, 1, 1); // 设置到站提醒
		assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void theDirectionToggleLoadsTheOtherDirectionButNotOnARingLine() {
		BusLineStations screen = openLine("1", "1路", true).get();
		View toggle = shown(screen.findViewById(R.id.detail_header_right_2));
		toggle.performClick();
		// Waits until the static line has switched to the down direction before reading the
		// reloaded strip.
		TestBackend.await(() -> BusLineStations.currentLine != null && !BusLineStations.currentLine.isUp);
		LinearLayout stations = awaitStations(screen, 0);
		// Down direction reverses the seven stations, so 中山路八佰伴 moves from index 2 to 6 - 2 = 4.
		assertEquals("嘉兴南站", stationName(stations, 0));
		assertEquals("中山路八佰伴", stationName(stations, 4));
		assertEquals("嘉兴火车站", stationName(stations, 6));
		assertEquals("首末班车：06:30-21:30", text(screen, R.id.timeStart_end));

		BusLineStations ring = openLine("3", "3路", true).get();
		ring.findViewById(R.id.detail_header_right_2).performClick();
		assertEquals("本线路是环线", ShadowToast.getTextOfLatestToast());
		assertTrue(BusLineStations.currentLine.isUp);
		assertEquals(6, ((LinearLayout) ring.findViewById(R.id.station_layout)).getChildCount());
	}

	@Test
	public void arrivingBusesMarkTheirStationsAndTheRefreshModeIsKept() {
		BusLineStations screen = openLine("1", "1路", true).get();
		LinearLayout stations = (LinearLayout) screen.findViewById(R.id.station_layout);
		// 1路 up has buses past 嘉兴火车站 (0) and 南湖景区 (3)
		TestBackend.await(() -> stations.getChildAt(0).findViewById(R.id.line_below).getBackground() != null);
		// Only children 0 to count - 2 are checked, and exactly segments 0 and 3 may carry a
		// background.
		for (int i = 0; i < stations.getChildCount() - 1; i++) {
			assertEquals("segment " + i, i == 0 || i == 3,
					stations.getChildAt(i).findViewById(R.id.line_below).getBackground() != null);
		}
		shown(stations.getChildAt(3).findViewById(R.id.line_below));

		// a manual refresh is refused while one runs
		Button refresh = shown((Button) screen.findViewById(R.id.image_reflush2));
		int toasts = ShadowToast.shownToastCount();
		refresh.performClick();
		refresh.performClick();
		// Two quick clicks must raise only one toast, since the second click comes while the first
		// refresh is still running.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("刷新中...", ShadowToast.getTextOfLatestToast());
		TestBackend.await(() -> screen.canRefresh);

		// auto refresh disables the manual button, also on the next line screen
		shown(screen.findViewById(R.id.auto_refresh)).performClick();
		assertFalse(refresh.isEnabled());
		assertEquals("自动刷新公交到站信息", refresh.getText().toString());
		// The default 1 in getInt means the 0 read here must have been written by the switch.
		assertEquals(0, screen.getSharedPreferences("switch_state", Context.MODE_PRIVATE).getInt("state", 1));
		BusLineStations other = openLine("2", "2路", true).get();
		// A second line screen reads the kept mode, so its manual button starts disabled.
		assertFalse(((Button) other.findViewById(R.id.image_reflush2)).isEnabled());
	}

	@Test
	public void theLineMapMarksEveryStationAndATappedMarkerShowsItsName() {
		ActivityController<BusLineStations> line = openLine("2", "2路", true);
		line.get().findViewById(R.id.title_right_button).performClick();
		BusLinesMap map = openNext(line.get(), BusLinesMap.class);
		// Waits until the station overlay exists and has been added to the map view, since the
		// markers arrive after the line data.
		TestBackend.await(() -> map.stationOverlay != null && map.mapView.getOverlays().contains(map.stationOverlay));
		// Six markers, one per 2路 station, and the map is centred on the first one.
		assertEquals(6, map.stationOverlay.size());
		assertEquals("秀洲区政府", map.stationOverlay.getItem(0).getTitle());
		assertEquals(map.stationOverlay.getItem(0).getPoint().getLatitudeE6(),
				map.mapView.getMapCenter().getLatitudeE6());

		// Marker 3 is 勤俭路口; its popup shows the station as title and the line name as content.
		tapMarker(map.mapView, map.stationOverlay.getItem(3).getPoint());
		assertEquals("勤俭路口", ((TextView) BusLinesMap.popupView.findViewById(R.id.popTitleTextView)).getText());
		assertEquals("2路", ((TextView) BusLinesMap.popupView.findViewById(R.id.popContentText)).getText());

		// without a loaded line the map has nothing to show
		line.pause().stop().destroy();
		Robolectric.buildActivity(BusLinesMap.class).setup();
		TestBackend.awaitToast("暂无信息");
	}
}
