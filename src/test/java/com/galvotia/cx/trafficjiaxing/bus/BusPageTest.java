/*
 * Exercises the bus page that MainActivity hosts as child 1 of its flipper, with line search on
 * page 0 and station search and nearby stations on page 2. Typing into the inputs starts a search
 * that fills the result lists asynchronously; tapping a row opens a screen, clears the input and
 * stores a history record through UserDataStore. Pausing and resuming the controller is how a test
 * brings those records back onto the page. Location fixes come from the system property
 * "stubs.location", given as "lat,lon" and read when startLocationService runs, and the property
 * is cleared after each test so a fix cannot leak into the next one.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitNextActivity;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openMenuPage;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static com.galvotia.cx.trafficjiaxing.TestBackend.startLocationService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.BMapActivity;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;

/** The bus page of the main screen: line search, station search, nearby stations and their history. */
@RunWith(RobolectricTestRunner.class)
public class BusPageTest {

	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private BusActivity bus;

	@Before
	public void openBusPage() throws Exception {
		TestBackend.start();
		Intent next = TestBackend.startApp();
		controller = Robolectric.buildActivity(MainActivity.class, next).setup();
		main = controller.get();
		// Child 1 of the flipper is the bus page; its pageViews are indexed 0 for lines and 2 for
		// stations.
		bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
	}

	@After
	public void forgetTheFix() {
		System.clearProperty("stubs.location");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void typingALineNameListsBothDirectionsAndATapOpensTheLineAndKeepsItInHistory() {
		View linePage = bus.pageViews.get(0);
		ListView results = (ListView) linePage.findViewById(R.id.line_result_list);
		// Setting the text alone starts the search, without pressing a button.
		bus.lineInput.setText("2路");
		TestBackend.await(() -> results.getAdapter() != null);
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("2路(秀洲区政府-汽车客运中心)", cell(results.getAdapter(), 0, "textInfo"));
		assertEquals("2路(汽车客运中心-秀洲区政府)", cell(results.getAdapter(), 1, "textInfo"));
		// While results show, the history layout is hidden; after the tap both the input and the
		// history layout are restored.
		assertEquals(View.VISIBLE, bus.lineResultLayout.getVisibility());
		assertEquals(View.GONE, bus.lineHistoryLayout.getVisibility());

		results.performItemClick(null, 1, 1);
		Intent line = awaitNextActivity(main, BusLineStations.class);
		assertEquals("2", line.getStringExtra("id"));
		assertEquals("2路", line.getStringExtra("name"));
		assertFalse(line.getBooleanExtra("isUp", true));
		assertEquals("", bus.lineInput.getText().toString());
		assertEquals(View.VISIBLE, bus.lineHistoryLayout.getVisibility());

		// back on the main screen the history shows the line and opens it again
		controller.pause().resume();
		ListView history = (ListView) linePage.findViewById(R.id.line_history_list);
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("2路(汽车客运中心-秀洲区政府)", cell(history.getAdapter(), 0, "textInfo"));
		history.performItemClick(null, 0, 0);
		Intent again = awaitNextActivity(main, BusLineStations.class);
		assertEquals("2", again.getStringExtra("id"));
		assertFalse(again.getBooleanExtra("isUp", true));
	}

	@Test
	public void aRingLineIsOneRowAndAnUnknownNameLeavesNoRows() {
		ListView results = (ListView) bus.pageViews.get(0).findViewById(R.id.line_result_list);
		bus.lineInput.setText("3路");
		TestBackend.await(() -> results.getAdapter() != null);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("3路(南湖景区-南湖景区)", cell(results.getAdapter(), 0, "textInfo"));

		bus.lineInput.setText("99路");
		// An unknown name removes the adapter altogether instead of leaving an empty one.
		TestBackend.await(() -> results.getAdapter() == null);
	}

	@Test
	public void typingAStationNameListsStationsAndATapOpensTheStationAndKeepsItInHistory() {
		View stationPage = bus.pageViews.get(2);
		ListView results = (ListView) stationPage.findViewById(R.id.station_result_list);
		BusActivity.stationInput.setText("中山路");
		TestBackend.await(() -> results.getAdapter() != null);
		assertEquals(3, results.getAdapter().getCount());
		// Rows carry the side or road in parentheses, but the opened station gets the bare name,
		// id "103" and its coordinates.
		assertEquals("勤俭路口(中山路)", cell(results.getAdapter(), 0, "textName"));
		assertEquals("中山路八佰伴(南侧)", cell(results.getAdapter(), 1, "textName"));
		assertEquals("1路，2路", cell(results.getAdapter(), 1, "textInfo"));
		assertEquals(View.VISIBLE, bus.stationResultLayout.getVisibility());
		assertEquals(View.GONE, bus.stationSearchLayout.getVisibility());

		results.performItemClick(null, 1, 1);
		Intent station = awaitNextActivity(main, BusStation1.class);
		assertEquals("中山路八佰伴", station.getStringExtra("name"));
		assertEquals("103", station.getStringExtra("id"));
		assertEquals(120.758, station.getDoubleExtra("lon", 0), 1e-9);
		assertEquals(30.7554, station.getDoubleExtra("lat", 0), 1e-9);
		assertEquals("1路，2路", station.getStringExtra("info"));
		assertEquals("", BusActivity.stationInput.getText().toString());
		assertEquals(View.VISIBLE, bus.stationSearchLayout.getVisibility());

		// back on the main screen the history button shows the station, which opens again
		controller.pause().resume();
		Button toggle = (Button) stationPage.findViewById(R.id.station_toggle_button);
		// The toggle swaps the history panel and the nearby layout, so a second click below shows
		// the nearby list again.
		toggle.performClick();
		assertEquals(View.VISIBLE, stationPage.findViewById(R.id.station_history_panel).getVisibility());
		assertEquals(View.GONE, stationPage.findViewById(R.id.nearby_layout).getVisibility());
		ListView history = (ListView) stationPage.findViewById(R.id.station_history_list);
		assertEquals(1, history.getAdapter().getCount());
		// History rows show the station name followed by its lines in a "(途径车辆:...)" suffix.
		assertEquals("中山路八佰伴(途径车辆:1路，2路)", cell(history.getAdapter(), 0, "stationName"));
		history.performItemClick(null, 0, 0);
		Intent again = awaitNextActivity(main, BusStation1.class);
		assertEquals("103", again.getStringExtra("id"));
		assertEquals(30.7554, again.getDoubleExtra("lat", 0), 1e-9);
		toggle.performClick();
		assertEquals(View.VISIBLE, stationPage.findViewById(R.id.nearby_layout).getVisibility());
	}

	@Test
	public void aStationNameWithoutStationsGoesBackToTheSearchPanel() {
		ListView results = (ListView) bus.pageViews.get(2).findViewById(R.id.station_result_list);
		BusActivity.stationInput.setText("中山路");
		// Results are made visible first so the GONE wait below proves the empty search hid them.
		TestBackend.await(() -> bus.stationResultLayout.getVisibility() == View.VISIBLE);
		BusActivity.stationInput.setText("无此站");
		TestBackend.await(() -> bus.stationResultLayout.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, bus.stationSearchLayout.getVisibility());
		assertEquals(null, results.getAdapter());
	}

	@Test
	public void theSearchButtonsRefuseAnEmptyNameAndElseOpenTheSearchScreens() {
		// Selects tab 0 so the line search button is on screen before it is clicked.
		TestBackend.busTab(bus, 0);
		View lineSearch = shown(bus.pageViews.get(0).findViewById(R.id.line_search_button));
		lineSearch.performClick();
		assertEquals("线路不能为空", ShadowToast.getTextOfLatestToast());
		bus.lineInput.setText("K1");
		lineSearch.performClick();
		assertEquals("K1", awaitNextActivity(main, BusLines.class).getStringExtra("searchName"));

		View stationSearch = bus.pageViews.get(2).findViewById(R.id.station_search_button);
		// Blank input counts as empty, so two spaces are refused like an empty field.
		BusActivity.stationInput.setText("  ");
		stationSearch.performClick();
		assertEquals("站点不能为空", ShadowToast.getTextOfLatestToast());
		BusActivity.stationInput.setText("火车站");
		stationSearch.performClick();
		assertEquals("火车站", awaitNextActivity(main, BusStationKeyQuery.class).getStringExtra("searchName"));
	}

	@Test
	public void theLocationFixListsTheNearbyStationsWhichOpenAndShowOnTheMap() {
		View stationPage = bus.pageViews.get(2);
		TestBackend.busTab(bus, 2);
		shown(stationPage.findViewById(R.id.nearby_map_button)).performClick();
		// Before any fix there are no nearby stations, so the map button only shows a toast.
		assertEquals("无周边站点", ShadowToast.getTextOfLatestToast());

		System.setProperty("stubs.location", "30.7556,120.758");
		startLocationService();
		ListView nearby = (ListView) stationPage.findViewById(R.id.nearby_list);
		TestBackend.await(() -> nearby.getAdapter() != null);
		// Rows are ordered by distance from the fix, 22 m before 35 m.
		assertEquals(2, nearby.getAdapter().getCount());
		assertEquals("中山路八佰伴(南侧)", cell(nearby.getAdapter(), 0, "textName"));
		assertEquals("22米", cell(nearby.getAdapter(), 0, "textDis"));
		assertEquals("中山路八佰伴(北侧)", cell(nearby.getAdapter(), 1, "textName"));
		assertEquals("35米", cell(nearby.getAdapter(), 1, "textDis"));

		// Row 1 is the north side, id "114", yet it opens under the same bare name and lines as
		// the south side.
		nearby.performItemClick(null, 1, 1);
		Intent station = awaitNextActivity(main, BusStation1.class);
		assertEquals("114", station.getStringExtra("id"));
		assertEquals("中山路八佰伴", station.getStringExtra("name"));
		assertEquals("1路，2路", station.getStringExtra("info"));

		shown(stationPage.findViewById(R.id.nearby_map_button)).performClick();
		awaitNextActivity(main, BMapActivity.class);
	}

	@Test
	public void historyKeepsTheTenNewestLinesWithoutDuplicatesAndItsMenuDeletesAndClears() {
		UserDataStore store = new UserDataStore(main);
		// Eleven lines are added and then 5路 again; the list keeps ten, with 5路 moved to the top
		// and 11路 next, and 1路, the oldest, dropped so 2路 is last at row 9.
		for (int i = 1; i <= 11; i++) {
			store.addLineRecord(i + "路(甲-乙)", String.valueOf(i), true);
		}
		store.addLineRecord("5路(甲-乙)", "5", true);
		store.closeAll();
		controller.pause().resume();

		ListView history = (ListView) bus.pageViews.get(0).findViewById(R.id.line_history_list);
		assertEquals(10, history.getAdapter().getCount());
		assertEquals("5路(甲-乙)", cell(history.getAdapter(), 0, "textInfo"));
		assertEquals("11路(甲-乙)", cell(history.getAdapter(), 1, "textInfo"));
		assertEquals("2路(甲-乙)", cell(history.getAdapter(), 9, "textInfo"));

		// Deleting row 1 (11路) shifts 10路 up into row 1, leaving nine rows.
		longPressAndChoose(history, 1, 1); // 删除此条记录
		assertEquals(9, history.getAdapter().getCount());
		assertEquals("10路(甲-乙)", cell(history.getAdapter(), 1, "textInfo"));

		// Clearing removes the adapter, as an empty search does.
		longPressAndChoose(history, 0, 2); // 清空历史记录
		assertEquals(null, history.getAdapter());
	}

	@Test
	public void searchesWithoutAMatchLeaveTheLocationFixToTheNearbyList() {
		ListView lines = (ListView) bus.pageViews.get(0).findViewById(R.id.line_result_list);
		bus.lineInput.setText("2路");
		TestBackend.await(() -> lines.getAdapter() != null);
		bus.lineInput.setText("88路");
		TestBackend.await(() -> lines.getAdapter() == null);
		BusActivity.stationInput.setText("无此站");
		// Waits on the station handler's state, since a missed station search leaves no list to
		// watch.
		TestBackend.await(() -> bus.statusHandler.what == 11);

		System.setProperty("stubs.location", "30.7556,120.758");
		startLocationService();
		ListView nearby = (ListView) bus.pageViews.get(2).findViewById(R.id.nearby_list);
		TestBackend.await(() -> nearby.getAdapter() != null);
		assertEquals(2, nearby.getAdapter().getCount());
		// The fix fills only the nearby list; the emptied line results stay without an adapter.
		assertNull(lines.getAdapter());
	}

	@Test
	public void aFixWithoutStopsNearbyEmptiesTheNearbyListAndItsMap() {
		View stationPage = bus.pageViews.get(2);
		ListView nearby = (ListView) stationPage.findViewById(R.id.nearby_list);
		System.setProperty("stubs.location", "30.7556,120.758");
		startLocationService();
		TestBackend.await(() -> nearby.getAdapter() != null);

		System.setProperty("stubs.location", "30.9495,120.8980"); // Xitang, far from every stop
		stationPage.findViewById(R.id.station_locate_layout).performClick();
		// A fix with no stop nearby removes the nearby adapter, and the map button then has
		// nothing to show.
		TestBackend.await(() -> nearby.getAdapter() == null);
		stationPage.findViewById(R.id.nearby_map_button).performClick();
		assertEquals("无周边站点", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBusPageOpenedFromTheMenuShowsTheKeptHistories() {
		UserDataStore store = new UserDataStore(main);
		store.addLineRecord("2路(甲-乙)", "2", true);
		store.addStationRecord("中山路八佰伴", 120.758, 30.7554, "103");
		store.closeAll();
		// Pause and resume reload the stored records onto the first bus page.
		controller.pause().resume(); // the first page shows them

		// A second bus page opened from the menu must read the same kept records, one line and one
		// station.
		BusActivity page = (BusActivity) openMenuPage(main, 1);
		assertEquals(1, ((ListView) page.pageViews.get(0).findViewById(R.id.line_history_list)).getAdapter().getCount());
		assertEquals(1, ((ListView) page.pageViews.get(2).findViewById(R.id.station_history_list)).getAdapter().getCount());
	}
}
