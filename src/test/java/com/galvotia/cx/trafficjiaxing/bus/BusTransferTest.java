/*
 * Exercises transfer planning under Robolectric: the bus page's transfer tab, the start and end
 * pickers, the scheme list with its order buttons and direction swap, one scheme's steps, links,
 * sharing and maps, and the home and company pickers. Static fields on BusTransferSchemes,
 * BusActivity and AppState stay set between tests in one JVM, so startBackend resets them before
 * each test, and the location property is cleared after it. rows reduces a scheme list to "order
 * line info" strings so whole lists can be compared in order. openSchemes, openBusScheme and
 * openBikeScheme open the list for a trip from 嘉兴火车站 to a point named 梅湾街.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitNextActivity;
import static com.galvotia.cx.trafficjiaxing.TestBackend.open;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openNext;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static com.galvotia.cx.trafficjiaxing.TestBackend.startLocationService;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tapMarker;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tripFromStation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;

/**
 * Transfer planning: the bus page's transfer tab, the start and end pickers, the scheme list with its
 * order buttons and direction swap, a scheme's steps and its two maps.
 */
@RunWith(RobolectricTestRunner.class)
public class BusTransferTest {

	@Before
	public void startBackend() throws Exception {
		TestBackend.start();
		// reversed is static; left true by a swap in an earlier test, it would open the list in
		// the other direction.
		BusTransferSchemes.reversed = false;
		BusActivity.startName = "";
		BusActivity.endName = "";
		// routeName starts null because one test waits for it to become non-null as the sign that
		// a fix was resolved.
		AppState.routeName = null;
		AppState.lastUpdateTime = 0;
	}

	@After
	public void forgetTheFix() {
		System.clearProperty("stubs.location");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** The rows of a scheme list as "order line info" (info up to its first line). */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// The loop checks for a null adapter, so a list that never loaded yields an empty result
		// instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
			// Only the first line of textInfo is kept, e.g. 全程约15分钟/1145米/0.0元 for the walking
			// scheme; a row lacking textInfo would throw a NullPointerException.
			rows.add(row.get("textOrder") + " " + row.get("textLine") + " " + row.get("textInfo").toString().split("\n")[0]);
		}
		return rows;
	}

	/** The scheme list from 嘉兴火车站 to a point named 梅湾街, opened as the end picker opens it. */
	private BusTransferSchemes openSchemes(double endLon, double endLat) {
		// The app is started inside each call, so one test can open several scheme lists in
		// sequence.
		TestBackend.startApp();
		// The end coordinates come as longitude then latitude, the reverse of the usual pair.
		return open(BusTransferSchemes.class, tripFromStation("梅湾街", endLon, endLat));
	}

	private static ListView loaded(BusTransferSchemes schemes) {
		ListView list = (ListView) schemes.findViewById(R.id.result_list);
		// Only a non-null adapter is awaited, so an empty list would pass too.
		TestBackend.await(() -> list.getAdapter() != null);
		return list;
	}

	private static ListView reloaded(BusTransferSchemes schemes, int button) {
		schemes.findViewById(button).performClick();
		return loaded(schemes);
	}

	@Test
	public void typedStartAndEndLeadThroughThePickersToTheSchemeList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		BusActivity bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
		bus.startInput.setText("嘉兴火车站");
		bus.endInput.setText("梅湾街");
		// With both inputs typed, this click opens BusSelectStart; the typed names are resolved by
		// the pickers.
		bus.pageViews.get(1).findViewById(2131099742).performClick();

		BusSelectStart pickStart = openNext(main, BusSelectStart.class);
		ListView starts = (ListView) pickStart.findViewById(R.id.bust2_list);
		TestBackend.await(() -> starts.getAdapter() != null);
		// Position 0 takes the first candidate in each picker, and the end picker then opens the
		// scheme list.
		starts.performItemClick(null, 0, 0);
		BusSelectEnd pickEnd = openNext(pickStart, BusSelectEnd.class);
		ListView ends = (ListView) pickEnd.findViewById(R.id.line_list);
		TestBackend.await(() -> ends.getAdapter() != null);
		ends.performItemClick(null, 0, 0);

		BusTransferSchemes schemes = openNext(pickEnd, BusTransferSchemes.class);
		assertEquals("嘉兴火车站", ((TextView) schemes.findViewById(R.id.bus_traffic_transfer_item_params_start)).getText());
		assertEquals("梅湾街", ((TextView) schemes.findViewById(R.id.bus_traffic_transfer_item_params_end)).getText());
		List<String> rows = rows(loaded(schemes));
		// Six schemes: walking, bike, 1路, 夜1路 and two with one change.
		assertEquals(6, rows.size());
		assertEquals("01 步行方案 全程约15分钟/1145米/0.0元", rows.get(0));
		assertEquals("03 1路 全程约21分钟/1800米/1.0元", rows.get(2));
	}

	@Test
	public void theOrderButtonsResortTheSchemesAndSwapPlansTheWayBack() {
		BusTransferSchemes schemes = openSchemes(120.7626, 30.7519);
		// The unsorted list keeps the backend's order, with numbers 01 to 06 in front.
		assertEquals("[01 步行方案 全程约15分钟/1145米/0.0元, 02 自行车方案 全程约19分钟/2467米/0.0元, "
				+ "03 1路 全程约21分钟/1800米/1.0元, 04 夜1路 全程约35分钟/3771米/2.0元, "
				+ "05 1路 -> 2路 全程约33分钟/2570米/2.0元, 06 K1路 -> 2路 全程约41分钟/6062米/3.0元]",
				rows(loaded(schemes)).toString());

		// 换乘少 (order 1) is fastest first, 步行少 (3) least walking first, 距离短 (5) shortest first
		assertEquals("04 1路 -> 2路 全程约33分钟/2570米/2.0元", rows(reloaded(schemes, R.id.transfer_mode_1)).get(3));
		// order records the last pressed order button, 1 here.
		assertEquals(1, schemes.order);
		// Least walking first puts the bike scheme at the top, renumbered 01.
		assertEquals("01 自行车方案 全程约19分钟/2467米/0.0元", rows(reloaded(schemes, R.id.transfer_mode_3)).get(0));
		// Sorted by distance, 1145, 1800, 2467, 2570, 3771 and 6062 metres, the 1800-metre 1路
		// scheme is second.
		assertEquals("02 1路 全程约21分钟/1800米/1.0元", rows(reloaded(schemes, R.id.transfer_mode_5)).get(1));
		TextView order5 = (TextView) schemes.findViewById(R.id.transfer_mode_5);
		TextView order2 = (TextView) schemes.findViewById(R.id.transfer_mode_2);
		int selected = schemes.getResources().getColor(R.color.bus_transfer_mode_selected_font_color);
		// The pressed button takes the selected colour while the others, such as order 2, keep the
		// unselected one.
		assertEquals(selected, order5.getCurrentTextColor());
		assertEquals(schemes.getResources().getColor(R.color.bus_transfer_mode_unselected_font_color),
				order2.getCurrentTextColor());

		reloaded(schemes, R.id.transfer_mode_2);
		// The swap reloads the list with start and end exchanged and sets the static reversed
		// flag.
		List<String> back = rows(reloaded(schemes, R.id.bus_traffic_transfer_swap));
		assertTrue(BusTransferSchemes.reversed);
		assertEquals("梅湾街", ((TextView) schemes.findViewById(R.id.bus_traffic_transfer_item_params_start)).getText());
		assertEquals("嘉兴火车站", ((TextView) schemes.findViewById(R.id.bus_traffic_transfer_item_params_end)).getText());
		// The way back is planned again: its 1路 scheme differs from the outward 21 minutes and
		// 1800 metres.
		assertTrue(back.toString(), back.contains("03 1路 全程约20分钟/1778米/1.0元"));
	}

	/** Opens a step as a user does: a touch on its icon (the step's text and buttons keep their own taps). */
	private static void touchStep(ListView steps, int step) {
		Rect icon = new Rect();
		// The icon's visible rectangle exists only once the row is laid out, so the step must be
		// on screen.
		shown(steps.getChildAt(step).findViewById(R.id.image_scheme)).getGlobalVisibleRect(icon);
		long t = SystemClock.uptimeMillis();
		View screen = steps.getRootView();
		// The events go to the root view at the icon's centre, so the touch passes through normal
		// dispatch as a finger would.
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY(), 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, icon.centerX(), icon.centerY(), 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's tap runs after its pressed look
	}

	/** The 1路 scheme (the third row) of the list from 嘉兴火车站 to 梅湾街. */
	private BusTransferScheme openBusScheme() {
		BusTransferSchemes schemes = openSchemes(120.7626, 30.7519);
		// Position 2 is the third row, the direct 1路 scheme.
		loaded(schemes).performItemClick(null, 2, 2);
		return openNext(schemes, BusTransferScheme.class);
	}

	@Test
	public void aSchemeListsItsStepsWithLinksArrivalsAndSharing() {
		BusTransferScheme scheme = openBusScheme();
		// This view shows the scheme's summary exactly as the list row's first info line.
		assertEquals("全程约21分钟/1800米/1.0元", ((TextView) scheme.findViewById(2131099819)).getText().toString());
		ListView steps = (ListView) scheme.findViewById(R.id.view_scheme);
		List<String> texts = new ArrayList<String>();
		// getView builds fresh rows, so the step texts are read whether or not the rows are on
		// screen.
		for (int i = 0; i < steps.getAdapter().getCount(); i++) {
			View row = steps.getAdapter().getView(i, null, steps);
			texts.add(((TextView) row.findViewById(R.id.text_popup)).getText().toString());
		}
		assertEquals("[嘉兴火车站, 向西南步行约879米，到达中山路八佰伴, 乘坐1路经过1站,到达南湖景区, 向西北步行约167米, 梅湾街]",
				texts.toString());

		// 到站查询 on the bus step asks for the next bus at the boarding stop and shows it below
		shown(steps.getChildAt(2).findViewById(R.id.btn_arrive)).performClick();
		// The arrival popup appears only after the backend replies, so the test waits for it.
		TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The popup shows the text the scheme builds in arriveInfo.
		assertEquals(scheme.arriveInfo.toString(),
				((TextView) popup.getContentView().findViewById(R.id.text_popup)).getText().toString());

		// the line and the stop of the bus step are links
		TextView busStep = (TextView) steps.getAdapter().getView(2, null, steps).findViewById(R.id.text_popup);
		// Clicking each span in order starts first the line screen and then the station screen;
		// getNextStartedActivity returns them in that order.
		for (StationLinkSpan link : ((Spanned) busStep.getText()).getSpans(0, busStep.length(), StationLinkSpan.class)) {
			link.onClick(busStep);
		}
		Intent line = shadowOf(scheme).getNextStartedActivity();
		assertEquals(BusLineStations.class.getName(), line.getComponent().getClassName());
		assertEquals("1", line.getStringExtra("id"));
		// The 1路 leg from 中山路八佰伴 to 南湖景区 travels in the up direction.
		assertTrue(line.getBooleanExtra("isUp", false));
		Intent stop = shadowOf(scheme).getNextStartedActivity();
		assertEquals(BusStation1.class.getName(), stop.getComponent().getClassName());
		assertEquals("104", stop.getStringExtra("id"));
		assertEquals("南湖景区", stop.getStringExtra("name"));

		// 分享该方案 in the share menu sends the trip and its steps
		shown(scheme.findViewById(R.id.share)).performClick();
		((ListView) scheme.sharePopup.getContentView().findViewById(R.id.botList)).performItemClick(null, 0, 0);
		// The share starts a chooser; the inner intent's text lists both ends in brackets, then
		// the steps joined by commas, ending with a period.
		Intent chooser = shadowOf(scheme).getNextStartedActivity();
		String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(shared, shared.startsWith("[嘉兴火车站]-[梅湾街]:向西南步行约879米，到达中山路八佰伴,乘坐1路经过1站,到达南湖景区,向西北步行约167米."));

	}

	@Test
	public void aSchemeStepOpensItsWayOnTheMapAndTheBusLineWithItsStops() {
		BusTransferScheme scheme = openBusScheme();
		ListView steps = (ListView) scheme.findViewById(R.id.view_scheme);
		// Row 1 is the walking step; its touch opens a route plan whose id extra is 4.
		touchStep(steps, 1);
		Intent walk = shadowOf(scheme).getNextStartedActivity();
		assertEquals(BMapRoutePlan.class.getName(), walk.getComponent().getClassName());
		assertEquals(4, walk.getIntExtra("id", 0));
		// Row 2 is the bus step, which opens a map of the whole line.
		touchStep(steps, 2);
		BusTransferBusMap lineMap = openNext(scheme, BusTransferBusMap.class);
		MapView lineView = (MapView) lineMap.findViewById(R.id.busMap);
		// The line's stops load asynchronously. The first overlay holds its seven stops, from
		// 嘉兴火车站 to 嘉兴南站.
		TestBackend.await(() -> !lineView.getOverlays().isEmpty());
		StationOverlay stations = (StationOverlay) lineView.getOverlays().get(0);
		assertEquals(7, stations.size());
		assertEquals("嘉兴火车站", stations.getItem(0).getTitle());
		assertEquals("嘉兴南站", stations.getItem(6).getTitle());
		// Tapping a stop centres the map on it.
		tapMarker(lineView, stations.getItem(3).getPoint());
		assertEquals(stations.getItem(3).getPoint().getLatitudeE6(), lineView.getMapCenter().getLatitudeE6());

		// onTitleHook opens the trip map, whose overlay has one point per step past the start.
		scheme.onTitleHook();
		BusTransferMap routeMap = openNext(scheme, BusTransferMap.class);
		MapView routeView = (MapView) routeMap.findViewById(R.id.bmapView);
		StationOverlay2 points = (StationOverlay2) routeView.getOverlays().get(0);
		assertEquals(4, points.size());
		assertEquals("乘坐1路经过1站,到达南湖景区", points.getItem(2).getTitle());
		// The map titles shorten the step text, dropping 约 and naming the end the walk reaches.
		assertEquals("向西北步行167米，到达梅湾街", points.getItem(3).getTitle());
		tapMarker(routeView, points.getItem(3).getPoint());
		assertEquals(points.getItem(3).getPoint().getLongitudeE6(), routeView.getMapCenter().getLongitudeE6());
	}

	@Test
	public void aReversedTripsSchemeKeepsItsMinutesAndMetres() {
		BusTransferSchemes schemes = openSchemes(120.7626, 30.7519);
		loaded(schemes);
		ListView back = reloaded(schemes, R.id.bus_traffic_transfer_swap);
		// Position 2 is the third row of the reversed list. The scheme screen must receive that
		// row's first info line as textInfo, which shows the reversed minutes and metres are
		// passed on unchanged.
		back.performItemClick(null, 2, 2);
		assertEquals(TestBackend.cell(back.getAdapter(), 2, "textInfo").split("\n")[0],
				awaitNextActivity(schemes, BusTransferScheme.class).getStringExtra("textInfo"));
	}

	/** The bike scheme (the second row) of the list from 嘉兴火车站 to 梅湾街: walk, ride 火车站 to 南湖景区, walk. */
	private BusTransferScheme openBikeScheme() {
		BusTransferSchemes schemes = openSchemes(120.7626, 30.7519);
		loaded(schemes).performItemClick(null, 1, 1);
		return openNext(schemes, BusTransferScheme.class);
	}

	private static String at(double lat, double lon) {
		// Latitude and longitude are scaled by 1E6 and truncated by the int cast, so both sides of
		// each comparison go through the same rounding.
		return new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)).toString();
	}

	@Test
	public void theSchemesTitleButtonShowsEachStepWhereItArrives() {
		BusTransferScheme scheme = openBikeScheme();
		View mapButton = scheme.findViewById(R.id.title_right_button);
		assertEquals(View.VISIBLE, mapButton.getVisibility());
		Rect mapArea = new Rect(), menuArea = new Rect();
		shown(mapButton).getGlobalVisibleRect(mapArea);
		shown(scheme.findViewById(R.id.share)).getGlobalVisibleRect(menuArea);
		// The map button and the share button must not overlap, or one would catch the other's
		// taps.
		assertFalse("the scheme's menu button lies over the map button", Rect.intersects(mapArea, menuArea));
		mapButton.performClick();
		BusTransferMap map = openNext(scheme, BusTransferMap.class);
		StationOverlay2 points = (StationOverlay2) ((MapView) map.findViewById(R.id.bmapView)).getOverlays().get(0);
		// Point 2 is where the ride ends, the same point the ride's route plan ends at; point 3 is
		// the trip's end as passed to openSchemes.
		assertEquals(at(30.7505, 120.7645), points.getItem(2).getPoint().toString());
		assertEquals(at(30.7519, 120.7626), points.getItem(3).getPoint().toString());
	}

	@Test
	public void aRideStepsRoutePlanRunsFromItsStationToTheNext() {
		BusTransferScheme scheme = openBikeScheme();
		ListView steps = (ListView) scheme.findViewById(R.id.view_scheme);
		// Row 2 of the bike scheme is the ride; its route plan id is 16 and it runs from its start
		// station to the station where the ride ends.
		touchStep(steps, 2);
		Intent ride = awaitNextActivity(scheme, BMapRoutePlan.class);
		assertEquals(16, ride.getIntExtra("id", 0));
		assertEquals(at(30.763, 120.7562), at(ride.getDoubleExtra("startLat", 0), ride.getDoubleExtra("startLon", 0)));
		assertEquals(at(30.7505, 120.7645), at(ride.getDoubleExtra("endLat", 0), ride.getDoubleExtra("endLon", 0)));
	}

	@Test
	public void sameEndsOrMissingPointsCloseTheListAndFarPlacesGiveNoScheme() {
		// These coordinates are 嘉兴火车站's own, so start and end match.
		BusTransferSchemes same = openSchemes(120.7627, 30.7622);
		// The main looper must run once before the toast can be read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("起点和终点不能相同，请重新选择！", ShadowToast.getTextOfLatestToast());
		assertTrue(same.isFinishing());

		// Coordinates of -1 are refused with a toast, and the list finishes.
		BusTransferSchemes missing = openSchemes(-1, -1);
		assertEquals("无效的经纬度！", ShadowToast.getTextOfLatestToast());
		assertTrue(missing.isFinishing());

		// 乌镇 lies far from every stop and bike station
		BusTransferSchemes far = openSchemes(120.496, 30.752);
		// As with the stations screen, handler.what reaching 1 marks a finished load that set no
		// adapter.
		TestBackend.await(() -> far.handler.what == 1);
		assertNull(((ListView) far.findViewById(R.id.result_list)).getAdapter());
	}

	@Test
	public void theTransferTabChecksItsInputsAndSwapsThem() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		BusActivity bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
		View page = bus.pageViews.get(1);
		// With no start typed, the click only toasts 请输入起点; with only the start typed, the next
		// click toasts 请输入终点.
		page.findViewById(2131099742).performClick();
		assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
		bus.startInput.setText("嘉兴火车站");
		page.findViewById(2131099742).performClick();
		assertEquals("请输入终点", ShadowToast.getTextOfLatestToast());

		// the first row of each popup is 当前位置; both ends there are refused
		shown(page.findViewById(2131099730)).performClick();
		((ListView) bus.startPopup.getContentView().findViewById(2131099857)).performItemClick(null, 0, 0);
		// Row 0 of the end popup is also 当前位置, so both ends now hold it.
		shown(page.findViewById(2131099737)).performClick();
		((ListView) bus.endPopup.getContentView().findViewById(2131099857)).performItemClick(null, 0, 0);
		assertEquals("当前位置", bus.startInput.getText().toString());
		page.findViewById(2131099742).performClick();
		assertEquals("起点和终点不能相同", ShadowToast.getTextOfLatestToast());
		// The refused click starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		bus.endInput.setText("梅湾街");
		// This button swaps the two inputs: 梅湾街 moves to the start, and 当前位置 moves to the end.
		shown(page.findViewById(2131099732)).performClick();
		assertEquals("梅湾街", bus.startInput.getText().toString());
		assertEquals("当前位置", bus.endInput.getText().toString());
	}

	@Test
	public void theHomeButtonKeepsTheCurrentPlaceAndLaterPlansTheWayHomeFromTheNewFix() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		BusActivity bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
		View page = bus.pageViews.get(1);
		System.setProperty("stubs.location", "30.7622,120.7627");
		startLocationService();
		// routeName turns non-null once the fix's address is resolved; the home dialog needs that
		// fix.
		TestBackend.await(() -> AppState.routeName != null);

		// no home yet: the dialog's 当前位置 keeps the fix as home
		page.findViewById(2131099740).performClick();
		// With no home stored, the dialog's 当前位置 entry stores the current fix as home.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(2131099770).performClick();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

		System.setProperty("stubs.location", "30.7519,120.7626");
		// This click makes the app locate again; routeName changes to the address of the new fix.
		page.findViewById(2131099743).performClick();
		TestBackend.await(() -> "南湖区梅湾街1号".equals(AppState.routeName));
		// With a home stored, the same button starts a trip straight from the new fix to 家, at the
		// coordinates of the first fix.
		page.findViewById(2131099740).performClick();
		Intent home = shadowOf(main).getNextStartedActivity();
		assertEquals(BusTransferSchemes.class.getName(), home.getComponent().getClassName());
		assertEquals("南湖区梅湾街1号", home.getStringExtra("startName"));
		assertEquals(120.7626, home.getDoubleExtra("startLon", 0), 1e-6);
		assertEquals(30.7519, home.getDoubleExtra("startLat", 0), 1e-6);
		assertEquals("家", home.getStringExtra("endName"));
		assertEquals(120.7627, home.getDoubleExtra("endLon", 0), 1e-6);
		assertEquals(30.7622, home.getDoubleExtra("endLat", 0), 1e-6);

		// 当前位置 as the start of a typed trip: only the end is left to pick
		bus.startInput.setText("当前位置");
		// With 当前位置 as the start, the click skips the start picker: BusSelectEnd receives the
		// resolved address and the coordinates of the fix.
		bus.endInput.setText("南湖景区");
		page.findViewById(2131099742).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(BusSelectEnd.class.getName(), pick.getComponent().getClassName());
		assertEquals("南湖区梅湾街1号", pick.getStringExtra("startName"));
		assertEquals(30.7519, pick.getDoubleExtra("startLat", 0), 1e-6);
		assertEquals("南湖景区", pick.getStringExtra("end"));
	}

	@Test
	public void aTripFromTheCurrentPlaceWaitsForTheFixAndThenGoesOn() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		BusActivity bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
		bus.startInput.setText("当前位置");
		bus.endInput.setText("南湖景区");
		bus.pageViews.get(1).findViewById(2131099742).performClick();
		// Without a fix, the click shows the loading dialog and starts nothing.
		assertTrue(bus.loadingDialog.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());

		System.setProperty("stubs.location", "30.7622,120.7627");
		startLocationService();
		// Once the fix arrives, the pending trip goes on to the end picker and the dialog is
		// dismissed.
		Intent pick = TestBackend.awaitNextActivity(main, BusSelectEnd.class);
		assertEquals("南湖区车站路1号", pick.getStringExtra("startName"));
		assertEquals(120.7627, pick.getDoubleExtra("startLon", 0), 1e-6);
		assertFalse(bus.loadingDialog.isShowing());
	}

	@Test
	public void aHomeFoundByAddressOrACompanyPressedOnTheMapIsKept() {
		TestBackend.startApp();
		// as the home dialog's 地图选址 opens it
		ActivityController<BusSelectHome> select = Robolectric.buildActivity(BusSelectHome.class,
				new Intent().putExtra("info", "家")).setup();
		BusSelectHome home = select.get();
		// An empty address is refused with a toast before any search runs.
		home.findViewById(R.id.bushome_address_confirm).performClick();
		assertEquals("请输入查询地址", ShadowToast.getTextOfLatestToast());
		home.addressInput.setText("梅湾街");
		home.findViewById(R.id.bushome_address_confirm).performClick();
		BusSelectHomeAddress places = openNext(home, BusSelectHomeAddress.class);
		ListView list = (ListView) places.findViewById(R.id.bust2_list);
		TestBackend.await(() -> list.getAdapter() != null);
		// Picking the first place stores it as home at that place's coordinates.
		list.performItemClick(null, 0, 0);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		UserDataStore store = new UserDataStore(home);
		assertEquals(120.7626, store.getHomeLongitude(), 1e-6);
		assertEquals(30.7519, store.getHomeLatitude(), 1e-6);
		store.closeAll();
		// The screen is finishing once a pause and resume cycle has run after the home was set.
		select.pause().resume();
		assertTrue(home.isFinishing());

		// a press held on the map marks the point; a tap on its popup keeps it
		BusSelectHome company = Robolectric.buildActivity(BusSelectHome.class,
				new Intent().putExtra("info", "公司")).setup().get();
		MapView map = (MapView) company.findViewById(R.id.map_select_home);
		// The pressed point is read from the projection at the same pixel before the touch, so the
		// stored company place can be compared with it.
		GeoPoint pressed = map.getProjection().fromPixels(100, 200);
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		// The marker appears while the press is held; the up event then follows 2000 ms after the
		// down time.
		TestBackend.await(() -> !map.getOverlays().isEmpty());
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, 200, 0));
		// The reset drops earlier toasts, so the check below sees only the one from the marker
		// tap.
		ShadowToast.reset();
		tapMarker(map, ((LineStopOverlay) map.getOverlays().get(0)).getItem(0).getPoint());
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(company.isFinishing());
		store = new UserDataStore(company);
		// The stored coordinates are compared with the pressed point's micro-degrees divided by
		// 1e6.
		assertEquals(pressed.getLongitudeE6() / 1e6, store.getCompanyLongitude(), 1e-6);
		assertEquals(pressed.getLatitudeE6() / 1e6, store.getCompanyLatitude(), 1e-6);
		store.closeAll();
	}
}
