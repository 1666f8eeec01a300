/*
 * Tests the two ways of choosing transfer points: a typed start searched on BusSelectStart, and
 * the company spot picked on BusSelectHome's map. Before each test the shared fix in AppState and
 * the pending-nearby flag are zeroed, so no location is known until a test supplies one through
 * "stubs.location" and startLocationService. The company flow is driven from the bus page's
 * dialog, which has to wait for that fix before it opens the map pick.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitNextActivity;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.open;
import static com.galvotia.cx.trafficjiaxing.TestBackend.startLocationService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;

/** Choosing the points of a transfer: a typed start (BusSelectStart) and the company on the map (BusSelectHome). */
@RunWith(RobolectricTestRunner.class)
public class BusPointSelectTest {

	private MainActivity main;
	private BusActivity bus;

	@Before
	public void openBusPage() throws Exception {
		TestBackend.start();
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
		// no fix yet
		AppState.startLongitude = 0;
		AppState.startLatitude = 0;
		AppState.lastUpdateTime = 0;
		// Cleared so a nearby request left by an earlier run cannot act on the fix supplied later.
		BusActivity.pendingNearby = false;
	}

	@After
	public void forgetTheFix() {
		System.clearProperty("stubs.location");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/**
	 * Waits for the list's adapter to be set, since rows arrive from the backend after the screen
	 * opens.
	 */
	private static ListView awaitRows(Activity screen, int listId) {
		ListView list = (ListView) screen.findViewById(listId);
		TestBackend.await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void placesOfTheCountiesAreLeftOutAndAKnownEndGoesStraightToTheSchemes() {
		// 西塘古镇 (嘉善县) and 海盐县人民政府 are found, but lie outside the city
		BusSelectStart counties = open(BusSelectStart.class, new Intent().putExtra("start", "县").putExtra("end", "梅湾"));
		// Both county places match "县" but are filtered out, so the adapter exists yet has zero
		// rows.
		assertEquals(0, awaitRows(counties, R.id.bust2_list).getAdapter().getCount());

		// the end already chosen (name and point), as BusActivity passes it
		Intent known = new Intent().putExtra("start", "八佰伴").putExtra("endName", "家").putExtra("endLon", 120.75)
				.putExtra("endLat", 30.75);
		BusSelectStart start = open(BusSelectStart.class, known);
		ListView starts = awaitRows(start, R.id.bust2_list);
		assertEquals(1, starts.getAdapter().getCount());
		assertEquals("地址:南湖区中山东路300号", cell(starts.getAdapter(), 0, "textInfo"));
		// With the end already given as name and point, a tap goes straight to the schemes: the
		// start keeps the typed name "八佰伴" and the chosen place's longitude 120.7645, and the end
		// values pass through unchanged.
		starts.performItemClick(null, 0, 0);
		Intent schemes = awaitNextActivity(start, BusTransferSchemes.class);
		assertEquals("八佰伴", schemes.getStringExtra("startName"));
		assertEquals(120.7645, schemes.getDoubleExtra("startLon", 0), 1e-9);
		assertEquals("家", schemes.getStringExtra("endName"));
		assertEquals(120.75, schemes.getDoubleExtra("endLon", 0), 1e-9);
		assertEquals(30.75, schemes.getDoubleExtra("endLat", 0), 1e-9);
	}

	@Test
	public void theCompanyDialogsMapOptionWaitsForAFixAndThenOpensTheMapPick() {
		bus.pageViews.get(1).findViewById(R.id.company_text).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("设置“公司”的位置", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
		TestBackend.shown(dialog.findViewById(R.id.dialog_option_second)).performClick();
		// With no fix, the map option shows the loading dialog and starts nothing.
		assertTrue(bus.loadingDialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		System.setProperty("stubs.location", "30.7585,120.753");
		startLocationService();
		// Once the fix arrives, the pick screen opens with "公司" as its info and the loading dialog
		// is closed.
		Intent pick = awaitNextActivity(main, BusSelectHome.class);
		assertEquals("公司", pick.getStringExtra("info"));
		assertFalse(bus.loadingDialog.isShowing());

		BusSelectHome company = open(BusSelectHome.class, pick);
		assertEquals("长按地图2秒选择公司的位置", ((TextView) company.findViewById(R.id.ihome_hint_label)).getText().toString());
		// the map opens at the fix
		assertEquals(30758500, company.mapView.getMapCenter().getLatitudeE6());
		assertEquals(120753000, company.mapView.getMapCenter().getLongitudeE6());
	}
}
