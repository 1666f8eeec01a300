/*
 * Opens the two station-board activities directly with the extras their callers pass, and checks
 * their refresh controls against the test backend. Manual refresh is clicked twice in a row to
 * show the second click is ignored while the first reload runs. The auto mode is then switched on,
 * the looper clock is moved 15 s, and the test waits for the handler to hold the next reload
 * message. After that the mode is switched off and no such message may remain. wait moves
 * Robolectric's simulated clock, while sleep gives background threads real time.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/**
 * The refresh of the electronic station boards: the manual refresh button (refused while a refresh
 * runs), the auto-refresh switch and the reload chain it keeps going.
 */
@RunWith(RobolectricTestRunner.class)
public class StationRefreshTest {

	@Before
	public void startApp() throws Exception {
		TestBackend.start();
		// Called for the app state it prepares; the returned intent is not needed here.
		TestBackend.startApp();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	private static void wait(int seconds) {
		// idleFor runs main-thread messages due within the span in simulated time, with no real
		// waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void theLinesBoardRefreshesOnceAtATimeAndItsAutoModeReloadsEveryInterval() {
		// as a station of BusLineStations opens it
		Intent intent = new Intent().putExtra("name", "南湖景区").putExtra("id", "104").putExtra("lon", 120.764)
				.putExtra("lat", 30.751).putExtra("info", "");
		BusLineToStation board = Robolectric.buildActivity(BusLineToStation.class, intent).setup().get();
		ListView lines = (ListView) board.findViewById(R.id.line_list);
		TestBackend.await(() -> lines.getAdapter() != null);

		Button refresh = (Button) board.findViewById(R.id.button_refresh_line_to_station);
		// Counting toasts before the double click shows that only the first click started a
		// refresh and showed "刷新中...".
		int toasts = ShadowToast.shownToastCount();
		refresh.performClick();
		refresh.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("刷新中...", ShadowToast.getTextOfLatestToast());
		// canRefresh turns true again once the reload has finished; the backend then gives five
		// lines for station 104.
		TestBackend.await(() -> board.canRefresh);
		assertEquals(5, lines.getAdapter().getCount());

		// Switching the auto mode on disables the manual button, relabels it and stores 0 under
		// "state"; the default of 1 passed to getInt proves the 0 was written.
		board.findViewById(R.id.button_line).performClick();
		assertFalse(refresh.isEnabled());
		assertEquals("自动刷新公交电子站牌", refresh.getText().toString());
		assertEquals(0, board.getSharedPreferences("switch_state_line_to_station", Context.MODE_PRIVATE).getInt("state", 1));
		wait(15);
		// the reload thread queues the next round
		TestBackend.await(() -> board.handler.hasMessages(101));

		board.findViewById(R.id.button_line).performClick();
		assertTrue(refresh.isEnabled());
		// Switching the mode off must also remove the queued reload message 101.
		assertFalse(board.handler.hasMessages(101));
	}

	@Test
	public void theArrivalBoardRefreshesOnceAtATimeAndItsAutoModeReloadsUntilSwitchedOff() {
		// as BusStation1's line row opens it
		Intent intent = new Intent().putExtra("name", "中山路八佰伴").putExtra("LineInfo", "1路(嘉兴火车站-嘉兴南站)")
				.putExtra("stationId", "103").putExtra("LineId", "1").putExtra("Direct", "1");
		BusStationDetail board = Robolectric.buildActivity(BusStationDetail.class, intent).setup().get();
		ListView rows = (ListView) board.findViewById(R.id.LineListView);
		TestBackend.await(() -> rows.getAdapter() != null);

		Button refresh = (Button) board.findViewById(R.id.btn_fresh_station);
		int toasts = ShadowToast.shownToastCount();
		ListAdapter first = rows.getAdapter();
		refresh.performClick();
		refresh.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// refreshable is the guard that drops the second click; a new adapter instance afterwards
		// shows the reload replaced the list's adapter.
		assertFalse(board.refreshable);
		TestBackend.await(() -> board.refreshable);
		assertNotSame(first, rows.getAdapter());

		// the turning arrow reloads too
		ListAdapter second = rows.getAdapter();
		board.findViewById(R.id.slidingHandleButton).performClick();
		TestBackend.await(() -> rows.getAdapter() != second);

		board.findViewById(R.id.btn_switch_refresh_state).performClick();
		assertFalse(refresh.isEnabled());
		ListAdapter before = rows.getAdapter();
		wait(15);
		// In auto mode, one interval brings both a new adapter and a queued message 60929 for the
		// next round.
		TestBackend.await(() -> rows.getAdapter() != before && board.handler.hasMessages(60929));

		board.findViewById(R.id.btn_switch_refresh_state).performClick();
		assertTrue(refresh.isEnabled());
		ListAdapter last = rows.getAdapter();
		wait(15);
		// give a (wrongly) started reload the time to come back
		for (int i = 0; i < 10; i++) {
			sleep(50);
			wait(1);
		}
		assertSame(last, rows.getAdapter());
		assertFalse(board.handler.hasMessages(60929));
	}
}
