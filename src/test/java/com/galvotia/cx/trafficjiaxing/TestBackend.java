package com.galvotia.cx.trafficjiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.bus.BusTransferSchemes;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;
import com.galvotia.cx.trafficjiaxing.personal.PersonalCenter;
import com.galvotia.cx.trafficjiaxing.personal.PersonalView;

import backend.BackendServer;

/**
 * Test support: the backend replacement on the port that Cmweb_BaseUrl names, the app's start, and the
 * small steps the test classes share (opening screens, reading list rows, the side menu, the login...).
 */
public final class TestBackend {

	private TestBackend() {
	}

	/**
	 * One server for the whole run. Only start and stop set it.
	 */
	private static BackendServer server;

	/**
	 * Starts the backend replacement in-process on the port of the string resource Cmweb_BaseUrl, unless it
	 * runs already. Call it from a test or an @Before method (the application exists then).
	 */
	public static void start() throws Exception {
		if (server == null) {
			String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.Cmweb_BaseUrl);
			// The port comes from the app's base URL, so the app's requests reach this server.
			server = BackendServer.start(Uri.parse(baseUrl).getPort());
		}
	}

	/** Stops it (from @AfterClass), so the next test class starts with the data file's state. */
	public static void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Idles the main looper, letting the app's own threads run, until the condition holds (10 s at most). */
	public static void await(BooleanSupplier condition) {
		// Each round moves the looper clock 50 ms and sleeps 50 ms of real time for the app's
		// threads. 200 rounds make 10 s of each.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt fails the test.
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** Runs the main looper until the activity starts another one, and returns that intent. */
	public static Intent awaitNextActivity(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the lambda keeps it for the
		// caller.
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The app's start: LogoActivity fetches the keys from the backend; returns the intent for MainActivity. */
	public static Intent startApp() {
		// Grants READ_PHONE_STATE up front for the splash.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		return awaitNextActivity(logo);
	}

	// ---- shared test steps ----

	/** Runs the main looper until the activity starts another one, asserts that one's class and returns its intent. */
	public static Intent awaitNextActivity(Activity from, Class<?> type) {
		Intent intent = awaitNextActivity(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Creates the activity with the intent and brings it up (create, start, resume). */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Awaits the activity that `from` starts, asserts its class and brings it up. */
	public static <T extends Activity> T openNext(Activity from, Class<T> type) {
		return open(type, awaitNextActivity(from, type));
	}

	/** The text of a TextView of the activity. */
	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The value under `key` of a list row (the app's rows are maps), as a string. */
	public static String cell(ListAdapter adapter, int row, String key) {
		// A row without the key gives "null".
		return String.valueOf(((Map<?, ?>) adapter.getItem(row)).get(key));
	}

	/** The first row whose `key` holds `value`, or -1 (also without an adapter). */
	public static int rowOf(ListAdapter rows, String key, String value) {
		// A null adapter counts as having no rows.
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (value.equals(cell(rows, i, key))) {
				return i;
			}
		}
		return -1;
	}

	/** Long-presses a list row and picks an item of the menu dialog it opens. */
	public static void longPressAndChoose(ListView list, int row, int item) {
		// Calls the listener directly, with no row view.
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Runs the main looper until the latest toast shows the text. */
	public static void awaitToast(String text) {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Checks that a control is there for a user, before the test uses it as one: shown, with a size, on the
	 * screen. Returns it.
	 */
	public static <T extends View> T shown(T control) {
		// Sizes and positions exist only after a layout pass.
		shadowOf(Looper.getMainLooper()).idle(); // a layout pass
		assertTrue("not shown", control.isShown());
		assertTrue("shown 0 wide or 0 high", control.getWidth() > 0 && control.getHeight() > 0);
		// False when the control is clipped away completely.
		assertTrue("off screen", control.getGlobalVisibleRect(new Rect()));
		return control;
	}

	/** Draws a second of frames of the activity's screen, which runs its scrolls (a pager's swipe) to their end. */
	public static void showFrames(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		// Needs a screen that is already laid out, since createBitmap rejects a 0 width or height.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// 60 frames of 16 ms, about one second.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.draw(canvas);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The indexes of the day toggles (Sunday first) that show the checked look, e.g. "16" for Monday and Saturday. */
	public static String checkedDays(Activity screen, int checkedLook, int... dayToggles) {
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < dayToggles.length; i++) {
			Drawable look = screen.findViewById(dayToggles[i]).getBackground();
			// A toggle with no background counts as unchecked.
			if (look != null && shadowOf(look).getCreatedFromResId() == checkedLook) {
				days.append(i);
			}
		}
		return days.toString();
	}

	/** Taps the bus page's tab of pager page 0 (lines), 1 (transfers) or 2 (stations) and lets the pager settle. */
	public static void busTab(BusActivity bus, int page) {
		// In pager page order, so page indexes tabs directly.
		int[] tabs = { R.id.bus_tab_line, R.id.bus_tab_transfer, R.id.bus_tab_station };
		shown(bus.findViewById(tabs[page])).performClick();
		// The bus page's context is its activity.
		showFrames((Activity) bus.getContext());
	}

	/**
	 * Picks entry `child` of the main screen's side menu, as a user does (the menu shows only once the page's
	 * menu button opens it), and returns the page it shows.
	 */
	public static View openMenuPage(Activity main, int child) {
		ExpandableListView menu = (ExpandableListView) AppState.mainInstance.getView().findViewById(R.id.menu_list);
		// Child 1 is the page shown now.
		View page = FlipperLayout.getInstance(main).getChildAt(1);
		// Pages with a back button open the menu through it. The menu must be hidden before the
		// click and shown after it. Other pages get the item click straight away.
		if (page.findViewById(R.id.ImageButton_back) != null) {
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse("the closed menu shows", menu.isShown());
			shown(page.findViewById(R.id.ImageButton_back)).performClick();
			shown(menu);
		}
		// Group 0's header takes a flat position too, so child n is not flat position n; the
		// packed position converts it.
		menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)),
				child);
		shadowOf(Looper.getMainLooper()).idle();
		return FlipperLayout.getInstance(main).getChildAt(1);
	}

	/** Opens the personal page through the side menu (entry 0). */
	public static PersonalView openPersonalPage(MainActivity main) {
		View page = openMenuPage(main, 0);
		assertEquals(PersonalView.class, page.getClass());
		return (PersonalView) page;
	}

	/** Logs in on the personal page, as a user does, and brings up the personal centre it opens. */
	public static PersonalCenter logIn(MainActivity main, String phone, String password) {
		PersonalView page = openPersonalPage(main);
		((EditText) page.findViewById(R.id.register_phone_input)).setText(phone);
		((EditText) page.findViewById(R.id.register_password_input)).setText(password);
		page.findViewById(R.id.register_submit_btn).performClick();
		// The login starts PersonalCenter from the main screen.
		return openNext(main, PersonalCenter.class);
	}

	/** The login the app keeps (its "login" preferences). */
	public static SharedPreferences loginPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	/** Runs the location service that MainActivity asked for, as the system would. */
	public static void startLocationService() {
		Intent service;
		// Each call removes one started service. The loop skips others until the location
		// service's action; the service is then run by hand.
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!"galvotia.cx.traffic.jiaxing.location".equals(service.getAction()));
		Robolectric.buildService(LocationService.class, service).create().startCommand(0, 1);
	}

	/** A finger tap on the map just above the point, where its marker stands. */
	public static void tapMarker(MapView map, GeoPoint point) {
		Point p = map.getProjection().toPixels(point, null);
		long t = SystemClock.uptimeMillis();
		// 2 px above the point, on the marker drawn above its anchor.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
	}

	/** The intent for the scheme list of a trip from 嘉兴火车站 to the named end, as the end picker sends it. */
	public static Intent tripFromStation(String endName, double endLon, double endLat) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusTransferSchemes.class);
		intent.putExtra("startName", "嘉兴火车站");
		// The station's position, also the start of the metro leg in LocationAndMapScreensTest.
		intent.putExtra("startLon", 120.7627);
		intent.putExtra("startLat", 30.7622);
		intent.putExtra("endName", endName);
		intent.putExtra("endLon", endLon);
		intent.putExtra("endLat", endLat);
		return intent;
	}
}
