/*
 * Fills the bus page's transfer history by building BusTransferSchemes for trips from 嘉兴火车站, then
 * pausing and resuming the main activity so the page shows the list. rows reads the history back
 * through the adapter's "textInfo" entries. The tests cover reopening a trip from its row and the
 * cap of ten trips with the newest first. They also check that a repeat moves to the top, that a
 * long press opens the row menu instead of the trip, and the menu's delete and clear items.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tripFromStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;

/** The transfer history of the bus page: trips whose schemes were opened, listed, reopened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TransferHistoryTest {

	private ActivityController<MainActivity> main;
	private BusActivity bus;
	private ListView history;

	@Before
	public void openBusPage() throws Exception {
		TestBackend.start();
		// reversed is static; resetting it keeps each trip in its start-to-end direction.
		BusTransferSchemes.reversed = false;
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
		bus = (BusActivity) FlipperLayout.getInstance(main.get()).getChildAt(1);
		// List 2131099744 on page 1 is the transfer history.
		history = (ListView) bus.pageViews.get(1).findViewById(2131099744);
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** Opens the schemes of a trip from 嘉兴火车站 to the named end, then comes back to the bus page. */
	private void openTrip(String endName, double endLon, double endLat) {
		// Only setup is needed: creating the schemes activity records the trip, and the controller
		// is not kept.
		Robolectric.buildActivity(BusTransferSchemes.class, tripFromStation(endName, endLon, endLat)).setup();
		main.pause().resume();
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = history.getAdapter();
		// A null adapter gives an empty list, which is the state after the history is cleared.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is a map whose "textInfo" reads "start->end".
			rows.add((String) ((Map<?, ?>) adapter.getItem(i)).get("textInfo"));
		}
		return rows;
	}

	@Test
	public void anOpenedTripIsListedAndReopensItsSchemes() {
		openTrip("梅湾街", 120.7626, 30.7519);
		assertEquals("[嘉兴火车站->梅湾街]", rows().toString());

		history.performItemClick(null, 0, 0);
		Intent next = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(BusTransferSchemes.class.getName(), next.getComponent().getClassName());
		assertEquals("嘉兴火车站", next.getStringExtra("startName"));
		// The reopened trip carries the start station's longitude, 120.7627, which differs from
		// the end's 120.7626.
		assertEquals(120.7627, next.getDoubleExtra("startLon", 0), 1e-9);
		assertEquals("梅湾街", next.getStringExtra("endName"));
		assertEquals(30.7519, next.getDoubleExtra("endLat", 0), 1e-9);
	}

	@Test
	public void theHistoryKeepsTenTripsNewestFirstWithoutRepeats() {
		// Each trip gets its own end, e.g. 终点5 at latitude 30.7519 - 0.005 = 30.7469; of eleven
		// trips ten remain, from 终点11 down to 终点2, so 终点1 is dropped.
		for (int i = 1; i <= 11; i++) {
			openTrip("终点" + i, 120.7626, 30.7519 - i * 0.001);
		}
		List<String> rows = rows();
		assertEquals(10, rows.size());
		assertEquals("嘉兴火车站->终点11", rows.get(0));
		assertEquals("嘉兴火车站->终点2", rows.get(9));

		// Reopening 终点5 at the same point moves it to the top and keeps the size at 10, so the
		// older copy is removed rather than repeated.
		openTrip("终点5", 120.7626, 30.7519 - 5 * 0.001);
		rows = rows();
		assertEquals(10, rows.size());
		assertEquals("嘉兴火车站->终点5", rows.get(0));
		assertEquals("嘉兴火车站->终点11", rows.get(1));
	}

	@Test
	public void aLongPressOnARowOpensItsMenuAndNotTheTrip() {
		openTrip("梅湾街", 120.7626, 30.7519);
		TestBackend.busTab(bus, 1);
		Rect row = new Rect();
		// A real touch sequence at the row's centre: down, then the clock moves past the
		// long-press timeout plus 200 ms, then up.
		TestBackend.shown(history.getChildAt(0)).getGlobalVisibleRect(row);
		View screen = main.get().getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, row.centerX(), row.centerY(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		screen.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, row.centerX(), row.centerY(), 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// No activity is started, so the long press consumed the touch and the row's item click
		// did not fire.
		assertNull(shadowOf(main.get()).getNextStartedActivity());
	}

	@Test
	public void theRowMenuDeletesOneTripOrClearsTheHistory() {
		openTrip("梅湾街", 120.7626, 30.7519);
		openTrip("南湖景区", 120.764, 30.751);
		openTrip("体育中心", 120.772, 30.745);
		// Rows are newest first (体育中心, 南湖景区, 梅湾街), so row 1 is 南湖景区; clearing then leaves the list
		// with no adapter.
		longPressAndChoose(history, 1, 1); // 删除此条记录
		assertEquals("[嘉兴火车站->体育中心, 嘉兴火车站->梅湾街]", rows().toString());
		longPressAndChoose(history, 0, 2); // 清空历史记录
		assertNull(history.getAdapter());
	}
}
