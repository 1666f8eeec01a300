/*
 * Tests the location chain and the map screens under Robolectric, with the position supplied
 * through the system property stubs.location as "latitude,longitude". The property is cleared
 * after each test, so a test without it gets no fix. Before each test, the static fields of
 * AppState, BusActivity, NearbyBikeView and BMapActivity are reset, so every test starts with no
 * position and no pending request. Fixes arrive on the scan period the tests step through with the
 * main looper's clock, and waits use TestBackend.await, which also lets the app's own threads run.
 */
package com.galvotia.cx.trafficjiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.time.Duration;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The location chain (LocationService with the positioning device -> broadcasts -> LocationBroadcastReceiver
 * -> the bus page) and the root map screens: nearby stations on BMapActivity, a route to one on
 * BMapRoutePlan, an address picked on BMapSelectAddressActivity for the transfer's start.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationAndMapScreensTest {

	/** Between the two "中山路八佰伴" stops (31 m and 69 m away); the nearest place is 子城遗址公园. */
	private static final String HERE = "30.7560,120.7578";
	/**
	 * The address the tests expect the bus page and the transfer start to show for HERE.
	 */
	private static final String HERE_ADDRESS = "浙江省嘉兴市南湖区中山东路1号";

	@Before
	public void reset() throws Exception {
		TestBackend.start();
		// Zero coordinates and a zero lastUpdateTime stand for no fix yet; the stale-position test
		// relies on this.
		AppState.startLongitude = 0;
		AppState.startLatitude = 0;
		AppState.lastUpdateTime = 0;
		AppState.stationName = null;
		AppState.routeName = null;
		AppState.lastAddressTime = 0;
		AppState.trackingLocation = false;
		// the receiver's pending requests
		BusActivity.startLocating = false;
		BusActivity.endLocating = false;
		BusActivity.pendingLocate = false;
		BusActivity.pendingLine = false;
		BusActivity.pendingStation = false;
		BusActivity.pendingNearby = false;
		BusActivity.homeTransferPending = false;
		BusActivity.companyTransferPending = false;
		BusActivity.transferPending = false;
		NearbyBikeView.locating = false;
		BusActivity.startFromMap = false;
		BusActivity.endFromMap = false;
		// BMapActivity keeps its map view, overlays and panels in static fields that the tests
		// read, so they are cleared along with the centre.
		BMapActivity.reset();
		BMapActivity.clearCenter();
	}

	@After
	public void noFix() {
		// Without the property, the next test has no fix unless it sets one.
		System.clearProperty("stubs.location");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** Starts the app and the location service MainActivity asks for, as the system would. */
	private static ActivityController<MainActivity> startMain() {
		// setup brings MainActivity up, which asks for the location service. startLocationService
		// then finds that request among the started services and runs it.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
		TestBackend.startLocationService();
		return main;
	}

	private static ListView nearbyList(MainActivity main) {
		// The nearby station list lives inside the bus page, not the activity's own layout.
		return (ListView) main.busPage.findViewById(R.id.nearby_list);
	}

	/** A tap on the map view at x,y (down and up in place). */
	private static void tap(MapView map, int x, int y) {
		// Both events share one time base. The up comes 50 ms after the down, short enough to
		// count as a tap and not a long press.
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the handlers the tap posted before the test checks the panels.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aFixAndItsAddressReachTheBusPage() {
		// HERE is given latitude first, which is why the assertions below read its second number
		// as the longitude.
		System.setProperty("stubs.location", HERE);
		MainActivity main = startMain().get();

		ListView nearby = nearbyList(main);
		// The nearby list and the address arrive separately, so the wait holds until both are on
		// the bus page.
		TestBackend.await(() -> nearby.getAdapter() != null && HERE_ADDRESS.equals(main.busPage.stationLocationText.getText().toString()));
		assertEquals(HERE_ADDRESS, main.busPage.transferLocationText.getText().toString());
		assertEquals(120.7578, AppState.startLongitude, 1e-9);
		assertEquals(30.7560, AppState.startLatitude, 1e-9);
		// routeName holds a shorter form of the same address, starting at the district.
		assertEquals("南湖区中山东路1号", AppState.routeName);
	}

	@Test
	public void withoutAFixNothingIsLocated() {
		MainActivity main = startMain().get();
		// Six seconds of looper time covers more than one five-second scan without ever producing
		// a fix.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, AppState.startLongitude, 0);
		assertNull(nearbyList(main).getAdapter());
		// The station search was requested but stays unserved without a position.
		assertTrue(BusActivity.stationLocateRequested);
	}

	@Test
	public void nearbyMapShowsTheStationsAndPlansAWalkToTheTappedOne() {
		System.setProperty("stubs.location", HERE);
		MainActivity main = startMain().get();
		TestBackend.await(() -> nearbyList(main).getAdapter() != null);

		// Tab 2 is the stations page, which holds the nearby map button.
		TestBackend.busTab(main.busPage, 2);
		shown(main.busPage.findViewById(R.id.nearby_map_button)).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(BMapActivity.class.getName(), intent.getComponent().getClassName());
		BMapActivity map = Robolectric.buildActivity(BMapActivity.class, intent).setup().get();
		// One overlay draws the position and one draws the stations; pointOverlay holds the two
		// stops near HERE.
		assertEquals(2, BMapActivity.mapView.getOverlays().size()); // the position and the stations
		assertEquals(2, ((com.baidu.mapapi.map.ItemizedOverlay<?>) BMapActivity.pointOverlay).size());
		// The bottom panel stays hidden until a marker is tapped.
		assertEquals(View.GONE, BMapActivity.bottomLayout.getVisibility());

		OverlayItem south = BMapActivity.pointOverlay.getItem(1);
		Point p = BMapActivity.mapView.getProjection().toPixels(south.getPoint(), null);
		// The tap lands 2 pixels above the stop's point, where its marker is drawn, the same
		// offset TestBackend.tapMarker uses.
		tap(BMapActivity.mapView, p.x, p.y - 2);
		assertEquals(View.VISIBLE, BMapActivity.bottomLayout.getVisibility());
		assertEquals("中山路八佰伴(南侧)", BMapActivity.titleView.getText().toString());
		assertEquals("中山路八佰伴(南侧)", BMapActivity.popupTitle.getText().toString());

		// The route button passes the current fix as the start and the tapped stop's coordinates
		// as the end.
		map.findViewById(R.id.bottom_panel_route_btn).performClick();
		Intent route = shadowOf(map).getNextStartedActivity();
		assertEquals(BMapRoutePlan.class.getName(), route.getComponent().getClassName());
		assertEquals(4, route.getIntExtra("id", 0));
		assertEquals(120.7578, route.getDoubleExtra("startLon", 0), 1e-9);
		assertEquals(30.7560, route.getDoubleExtra("startLat", 0), 1e-9);
		assertEquals(120.758, route.getDoubleExtra("endLon", 0), 1e-9);
		assertEquals(30.7554, route.getDoubleExtra("endLat", 0), 1e-9);

		BMapRoutePlan plan = Robolectric.buildActivity(BMapRoutePlan.class, route).setup().get();
		// The walking route is computed asynchronously, so the wait holds until its first overlay
		// is added.
		TestBackend.await(() -> !plan.mapView.getOverlays().isEmpty());
		Overlay drawn = plan.mapView.getOverlays().get(0);
		assertTrue(drawn instanceof RouteOverlay);
		// GeoPoint takes microdegrees, so 30.7560 becomes 30756000 and 120.7578 becomes 120757800.
		// The route map is centred on the start.
		assertEquals(new GeoPoint(30756000, 120757800).toString(), plan.mapView.getMapCenter().toString());
		// The progress dialog is cleared once the route has been drawn.
		assertNull(plan.progressDialog);
	}

	@Test
	public void theMapNeedsAPosition() {
		// Opened with no extras and no position, since reset zeroed the start coordinates.
		BMapActivity map = Robolectric.buildActivity(BMapActivity.class).setup().get();
		assertEquals("当前位置无效，地图启动失败！", ShadowToast.getTextOfLatestToast());
		assertTrue(map.isFinishing());
	}

	/** Picks a point on the address map by a long press at its centre and confirms it on the popup. */
	private static void pickCentre(BMapSelectAddressActivity picker) {
		MapView map = picker.mapView;
		int x = map.getWidth() / 2, y = map.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		// A down with no up yet is a long press. The wait keeps it held until the picker has
		// resolved an address and drawn its overlay.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		TestBackend.await(() -> picker.address != null && !map.getOverlays().isEmpty());
		map.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Converts the picked degrees to rounded microdegrees to find the marker's pixel. The
		// confirming popup stands above the marker, so the tap goes 61 pixels higher.
		Point p = map.getProjection().toPixels(new GeoPoint((int) Math.round(picker.latitude * 1e6),
				(int) Math.round(picker.longitude * 1e6)), null);
		tap(map, p.x, p.y - 61);
	}

	@Test
	public void anAddressPickedOnTheMapBecomesTheTransferStart() {
		System.setProperty("stubs.location", HERE);
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		// With a fresh fix already in place, the picker opens at once; the stale-position test
		// covers the other case.
		TestBackend.await(() -> AppState.lastUpdateTime > 0);

		shown(main.busPage.findViewById(R.id.start_popup_button)).performClick();
		// The popup is looked up through the application's shadow, because the button shows it
		// outside the activity's views.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView options = shown((ListView) popup.getContentView().findViewById(R.id.popup_list));
		// getView builds a row for position 1 so that performItemClick gets a real view.
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1); // 地图选址
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The "info" extra tells the picker which end of the trip it is picking.
		assertEquals("起点", intent.getStringExtra("info"));

		BMapSelectAddressActivity picker = Robolectric.buildActivity(BMapSelectAddressActivity.class, intent).setup().get();
		pickCentre(picker);
		// Confirming on the popup finishes the picker and stores the name and coordinates in
		// BusActivity's static fields.
		assertTrue(picker.isFinishing());
		assertEquals(HERE_ADDRESS, BusActivity.startName);
		assertEquals(120.7578, BusActivity.startLon, 1e-5);
		assertEquals(30.7560, BusActivity.startLat, 3e-5); // within a pixel of the centre

		// The pause and resume make the bus page copy startName into its start field.
		controller.pause().resume();
		assertEquals(HERE_ADDRESS, main.busPage.startInput.getText().toString());
	}

	@Test
	public void aStalePositionWaitsForTheNextFixBeforeOpeningThePicker() {
		// No property is set, so there is no fix and lastUpdateTime stays 0.
		ActivityController<MainActivity> controller = startMain();
		MainActivity main = controller.get();
		shown(main.busPage.findViewById(R.id.start_popup_button)).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView options = shown((ListView) popup.getContentView().findViewById(R.id.popup_list));
		options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
		// Without a position, nothing opens; the request waits as startLocating instead.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(BusActivity.startLocating);

		System.setProperty("stubs.location", HERE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next scan
		// The next fix serves the pending request by opening the picker for the start.
		Intent intent = TestBackend.awaitNextActivity(main, BMapSelectAddressActivity.class);
		assertEquals("起点", intent.getStringExtra("info"));
	}

	@Test
	public void homeIsSetAndTheHomeTransferOpensOnceThePositionIsKnown() {
		MainActivity main = startMain().get();
		View home = main.busPage.findViewById(R.id.home_text);
		home.performClick(); // no home yet: the "家" dialog
		shown(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_option_first)).performClick(); // 当前位置
		// Choosing the current position with no fix leaves a pending locate request.
		assertTrue(BusActivity.pendingLocate);

		System.setProperty("stubs.location", HERE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the first fix serves the nearby list
		TestBackend.await(() -> nearbyList(main).getAdapter() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next one sets home
		// The toast and the stored home longitude show the second fix was used to set home.
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertEquals(120.7578, new com.galvotia.cx.trafficjiaxing.database.UserDataStore(main).getHomeLongitude(), 1e-6);

		// the address 31 s old (the looper's clock does not move System.currentTimeMillis): the transfer
		// waits for the next one
		AppState.lastAddressTime -= 31000;
		home.performClick();
		// Because the address is too old, the click only leaves the home transfer pending.
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The next scan brings a fresh address, and the pending transfer then opens the scheme
		// list.
		Intent transfer = TestBackend.awaitNextActivity(main);
		assertEquals("com.galvotia.cx.trafficjiaxing.bus.BusTransferSchemes", transfer.getComponent().getClassName());
		// The start name is the same short address form as routeName, and the end is the home
		// label.
		assertEquals("南湖区中山东路1号", transfer.getStringExtra("startName"));
		assertEquals(120.7578, transfer.getDoubleExtra("startLon", 0), 1e-6);
		assertEquals("家", transfer.getStringExtra("endName"));
		assertEquals(30.7560, transfer.getDoubleExtra("endLat", 0), 1e-6);
	}

	@Test
	public void aMetroLegIsPlannedAsTransit() {
		// The leg intent is built directly, without going through a map screen.
		Intent leg = new Intent(RuntimeEnvironment.getApplication(), BMapRoutePlan.class);
		leg.putExtra("id", 8);
		leg.putExtra("startLon", 120.7627);
		leg.putExtra("startLat", 30.7622);
		leg.putExtra("endLon", 120.834);
		leg.putExtra("endLat", 30.7213);
		BMapRoutePlan plan = Robolectric.buildActivity(BMapRoutePlan.class, leg).setup().get();
		// With id 8, the screen titles itself as metro navigation and draws a TransitOverlay
		// instead of a RouteOverlay.
		assertEquals("地铁导航", plan.titleText.getText().toString());
		TestBackend.await(() -> !plan.mapView.getOverlays().isEmpty());
		assertTrue(plan.mapView.getOverlays().get(0) instanceof com.baidu.mapapi.map.TransitOverlay);
	}
}
