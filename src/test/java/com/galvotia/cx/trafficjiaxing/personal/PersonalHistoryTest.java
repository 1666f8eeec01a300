/*
 * Robolectric tests of the favourites screen PersonalHistory, reached by logging in through
 * BusReminderTest and clicking the centre's history entry. Its pager's pages 0 to 3 hold
 * transfers, bus stations, lines and bike stations. Each page's ListView gets an adapter only once
 * its data has loaded, so the tests poll that adapter, or the screen's handler code, through
 * TestBackend.await. The static refresh flags are cleared before each test and the backend is
 * restarted after each, because one test deletes the favourites.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openNext;
import static com.galvotia.cx.trafficjiaxing.personal.BusReminderTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.bike.BikeLines;
import com.galvotia.cx.trafficjiaxing.bus.BusLineStations;
import com.galvotia.cx.trafficjiaxing.bus.BusStation1;
import com.galvotia.cx.trafficjiaxing.bus.BusTransferSchemes;

/** The user's favourite lines, stations, transfers and bike stations ("收藏记录"). */
@RunWith(RobolectricTestRunner.class)
public class PersonalHistoryTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Clears the static login state in the same way BusReminderTest does before its own tests.
		BusReminderTest.resetLogin();
		// These four static flags persist across tests, so each screen starts with all of them
		// false.
		PersonalHistory.lineRefreshNeeded = false;
		PersonalHistory.stationRefreshNeeded = false;
		PersonalHistory.transferRefreshNeeded = false;
		PersonalHistory.secondStationRefreshNeeded = false;
	}

	/** Stopped after each test, so each starts from the data file's favourites (a test deletes them). */
	@After
	public void stopBackend() {
		TestBackend.stop();
	}

	/**
	 * Logs in, clicks the history entry and builds the PersonalHistory that the click started.
	 */
	static PersonalHistory openHistory() {
		PersonalCenter center = logIn();
		center.findViewById(R.id.history_push).performClick();
		return openNext(center, PersonalHistory.class);
	}

	/**
	 * Turns the pager to the tab as a swipe does (its scroll runs frame by frame until it settles) and
	 * returns the tab's list once loaded.
	 */
	static ListView tab(PersonalHistory history, int page, int listId) {
		// setCurrentItem starts a smooth scroll. Each poll calls computeScroll to advance it one
		// frame, until the scroll settles and the page's adapter is set.
		history.viewPager.setCurrentItem(page);
		// pageViews holds each page's root by index, so the list can be found before its adapter
		// exists.
		ListView list = (ListView) history.pageViews.get(page).findViewById(listId);
		TestBackend.await(() -> {
			history.viewPager.computeScroll();
			return list.getAdapter() != null;
		});
		return list;
	}

	@Test
	public void listsTheFavouritesOfEachTab() {
		PersonalHistory history = openHistory();
		// Page 0 is current when the screen opens, so its list loads without turning the pager.
		ListView transfers = (ListView) history.pageViews.get(0).findViewById(R.id.personal_history_bus_transfer);
		TestBackend.await(() -> transfers.getAdapter() != null);
		assertEquals("嘉兴火车站->南湖景区", cell(transfers.getAdapter(), 0, "textInfo"));

		ListView stations = tab(history, 1, R.id.personal_history_bus_station);
		assertEquals(1, stations.getAdapter().getCount());
		assertEquals("嘉兴火车站", cell(stations.getAdapter(), 0, "textInfo"));
		ListView lines = tab(history, 2, R.id.personal_history_bus_favorite);
		assertEquals("1路", cell(lines.getAdapter(), 0, "textInfo"));
		ListView bikes = tab(history, 3, R.id.personal_history_bike_station);
		assertEquals(1, bikes.getAdapter().getCount());
		assertEquals("南湖景区", cell(bikes.getAdapter(), 0, "textInfo"));
	}

	static Intent clickOpens(PersonalHistory history, ListView list, Class<?> screen) {
		// Clicks row 0 without passing a row view, then checks that the started Intent targets the
		// expected screen.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(history).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void aFavouriteOpensItsLineStationTransferOrBikeScreen() {
		PersonalHistory history = openHistory();
		ListView transfers = (ListView) history.pageViews.get(0).findViewById(R.id.personal_history_bus_transfer);
		TestBackend.await(() -> transfers.getAdapter() != null);
		// A transfer passes its start and end names and coordinates as extras. The doubles are
		// compared within 1e-9.
		Intent transfer = clickOpens(history, transfers, BusTransferSchemes.class);
		assertEquals("嘉兴火车站", transfer.getStringExtra("startName"));
		assertEquals("南湖景区", transfer.getStringExtra("endName"));
		assertEquals(120.7555, transfer.getDoubleExtra("startLon", 0), 1e-9);
		assertEquals(30.751, transfer.getDoubleExtra("endLat", 0), 1e-9);

		// A station passes its id as a String ("101"), not as a number.
		Intent station = clickOpens(history, tab(history, 1, R.id.personal_history_bus_station), BusStation1.class);
		assertEquals("嘉兴火车站", station.getStringExtra("name"));
		assertEquals("101", station.getStringExtra("id"));
		assertEquals(30.7636, station.getDoubleExtra("lat", 0), 1e-9);

		// The false default in getBooleanExtra makes a missing "isUp" extra fail the check.
		Intent line = clickOpens(history, tab(history, 2, R.id.personal_history_bus_favorite), BusLineStations.class);
		assertEquals("1路", line.getStringExtra("name"));
		assertEquals("1", line.getStringExtra("id"));
		assertTrue(line.getBooleanExtra("isUp", false));

		// A bike station passes an int StationId, unlike the bus station's String id.
		ListView bikes = tab(history, 3, R.id.personal_history_bike_station);
		Intent bike = clickOpens(history, bikes, BikeLines.class);
		assertEquals("南湖景区", bike.getStringExtra("StationName"));
		assertEquals(2004, bike.getIntExtra("StationId", 0));
		assertEquals(120.7645, bike.getDoubleExtra("StationLon", 0), 1e-9);

		// without the map engine nothing opens
		MyApplication.setMapInitialized(false);
		// The finally block sets the static flag back even if an assertion fails, so later tests
		// still see the map engine as initialised.
		try {
			bikes.performItemClick(null, 0, 0);
			assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(history).getNextStartedActivity());
		} finally {
			MyApplication.setMapInitialized(true);
		}
	}

	@Test
	public void favouritesAreDeletedOneByOneOrAllOfAKind() {
		PersonalHistory history = openHistory();
		ListView transfers = (ListView) history.pageViews.get(0).findViewById(R.id.personal_history_bus_transfer);
		TestBackend.await(() -> transfers.getAdapter() != null);
		// The third argument picks the option from the long-press menu. This test uses 0 to delete
		// the single item and, on the bus stations, 1 to clear that kind.
		longPressAndChoose(transfers, 0, 0);
		// After the only transfer is deleted, the handler reaches code 122 and the list's adapter
		// is removed (null) rather than emptied.
		TestBackend.await(() -> history.handler.what == 122);
		assertNull(transfers.getAdapter());

		ListView lines = tab(history, 2, R.id.personal_history_bus_favorite);
		longPressAndChoose(lines, 0, 0);
		TestBackend.await(() -> lines.getAdapter() == null);

		// clearing the bus stations keeps the bike stations
		ListView stations = tab(history, 1, R.id.personal_history_bus_station);
		longPressAndChoose(stations, 0, 1);
		TestBackend.await(() -> stations.getAdapter() == null);
		ListView bikes = tab(history, 3, R.id.personal_history_bike_station);
		assertEquals("南湖景区", cell(bikes.getAdapter(), 0, "textInfo"));
		longPressAndChoose(bikes, 0, 0);
		TestBackend.await(() -> bikes.getAdapter() == null);

		// and none come back
		PersonalHistory again = Robolectric.buildActivity(PersonalHistory.class).setup().get();
		TestBackend.await(() -> again.handler.what == 122);
		again.viewPager.setCurrentItem(3);
		TestBackend.await(() -> {
			again.viewPager.computeScroll();
			return again.handler.what == 123; // no bike stations either
		});
	}
}
