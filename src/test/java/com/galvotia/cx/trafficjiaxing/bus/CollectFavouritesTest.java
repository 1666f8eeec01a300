/*
 * Checks that favourites collected from several screens are stored for the logged-in user, reading
 * them back from the backend over HTTP to compare fields. Setup clears the login statics and
 * BusTransferSchemes.reversed, so each test starts logged out with trips in their normal
 * direction. fillHistories gives the bus page one trip, one line and one station: the trip by
 * opening its schemes, the others through UserDataStore. It then pauses and resumes the main
 * activity so the page shows them. collectFirst long-presses row 0 of a history list and picks
 * menu item 0.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.open;
import static com.galvotia.cx.trafficjiaxing.TestBackend.tripFromStation;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;

/**
 * Collecting favourites for the logged-in user: trips, lines and stations from the bus page's history
 * menus, a trip from the scheme list, a line from the line screen's menu; refused without a login.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectFavouritesTest {

	private ActivityController<MainActivity> main;
	private BusActivity bus;

	@Before
	public void openBusPage() throws Exception {
		TestBackend.start();
		BusTransferSchemes.reversed = false;
		PersonalMenuConfig.loginState = 0;
		// These statics are also the credentials newest sends, so they must be set by login before
		// newest is called.
		MyApplication.currentPhone = null;
		MyApplication.userKey = null;
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
		bus = (BusActivity) FlipperLayout.getInstance(main.get()).getChildAt(1);
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** Logs in on the personal page of the main screen and opens the centre, as the app does. */
	private void login() {
		TestBackend.logIn(main.get(), "13900000001", "654321");
	}

	/** The user's newest favourite of a kind, as the backend keeps it. */
	private static JSONObject newest(String kind, String code) throws Exception {
		// The request carries the user's phone and key as parameters; element 0 of the returned
		// "List" is taken, so an empty list throws JSONException.
		String list = HttpUtil.getWithCodeAndParams("manager/user/" + kind + "/collect/", code,
				"user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey);
		return new JSONObject(list).getJSONArray("List").getJSONObject(0);
	}

	private BusTransferSchemes openTrip() {
		// The trip runs from 嘉兴火车站 to 梅湾街 at 120.7626, 30.7519; the assertions below check these
		// values on the stored favourite.
		return open(BusTransferSchemes.class, tripFromStation("梅湾街", 120.7626, 30.7519));
	}

	/** Long-presses the first row of a history list of the bus page and picks 添加收藏. */
	private void collectFirst(int page, int list) {
		ListView history = (ListView) bus.pageViews.get(page).findViewById(list);
		longPressAndChoose(history, 0, 0);
	}

	private void fillHistories(String stationId) {
		openTrip();
		UserDataStore store = new UserDataStore(main.get());
		store.addLineRecord("1路(嘉兴南站-嘉兴火车站)", "1", false);
		store.addStationRecord("南湖景区", 120.764, 30.751, stationId);
		// Closes the store before the bus page reads the records back.
		store.closeAll();
		// The pause and resume make the bus page show the new records in its history lists.
		main.pause().resume();
	}

	@Test
	public void aLoggedInUserCollectsATripALineAndAStationFromTheHistories() throws Exception {
		login();
		fillHistories("104");

		// List 2131099744 on page 1 is the transfer history, and its only row is the trip to 梅湾街,
		// so EndLatitude comes back as 30.7519.
		collectFirst(1, 2131099744);
		awaitToast("收藏成功");
		JSONObject trip = newest("transfer", "GetCollectTransfer");
		assertEquals("嘉兴火车站", trip.getString("StartName"));
		assertEquals(30.7519, trip.getDouble("EndLatitude"), 1e-9);

		ShadowToast.reset();
		collectFirst(0, 2131099750);
		awaitToast("收藏成功");
		JSONObject line = newest("line", "GetCollectLine");
		assertEquals(1, line.getInt("LineId"));
		// The line was recorded with false as its last argument and is stored with Direct 2; the
		// line screen below maps isUp false to the same value.
		assertEquals(2, line.getInt("Direct"));

		ShadowToast.reset();
		collectFirst(2, 2131099763);
		awaitToast("收藏成功");
		// The station id recorded as the string "104" is stored as the number 104.
		assertEquals(104, newest("station", "GetCollectStation").getInt("StationId"));
	}

	@Test
	public void theSchemeListCollectsTheTripInItsCurrentDirection() throws Exception {
		login();
		BusTransferSchemes schemes = openTrip();
		ListView list = (ListView) schemes.findViewById(R.id.result_list);
		// The schemes must be loaded before the swap, otherwise the query button has nothing to
		// collect.
		TestBackend.await(() -> list.getAdapter() != null);
		// After the swap, the names travel with their coordinates: 梅湾街 becomes the start with
		// latitude 30.7519, and 嘉兴火车站 the end with longitude 120.7627.
		schemes.findViewById(R.id.bus_traffic_transfer_swap).performClick();
		schemes.findViewById(R.id.bus_traffic_transfer_query).performClick();
		awaitToast("收藏成功");
		JSONObject trip = newest("transfer", "GetCollectTransfer");
		assertEquals("梅湾街", trip.getString("StartName"));
		assertEquals(30.7519, trip.getDouble("StartLatitude"), 1e-9);
		assertEquals("嘉兴火车站", trip.getString("EndName"));
		assertEquals(120.7627, trip.getDouble("EndLongitude"), 1e-9);
	}

	@Test
	public void theLineScreenMenuCollectsTheLineInItsDirection() throws Exception {
		login();
		// as a row of the line search opens it
		Intent intent = new Intent().putExtra("id", "2").putExtra("name", "2路").putExtra("isUp", false);
		BusLineStations line = Robolectric.buildActivity(BusLineStations.class, intent).setup().get();
		// currentLine is static and is set once the line has loaded, which the menu's collect
		// action needs.
		TestBackend.await(() -> BusLineStations.currentLine != null);
		// imageView1 opens the popup menu; row 0 of its list collects the line.
		line.findViewById(R.id.imageView1).performClick();
		((ListView) line.menu.getContentView().findViewById(R.id.mylist)).performItemClick(null, 0, 0);
		awaitToast("收藏成功");
		JSONObject favourite = newest("line", "GetCollectLine");
		assertEquals(2, favourite.getInt("LineId"));
		assertEquals(2, favourite.getInt("Direct"));
	}

	@Test
	public void withoutALoginNothingIsSentAndAnUnknownStationIsRefused() throws Exception {
		// Station id 999 is unknown to the backend, which the logged-in attempt at the end relies
		// on.
		fillHistories("999");
		collectFirst(1, 2131099744);
		// Each refusal is checked without waiting, so it happens before any request is sent; the
		// line history uses different wording from the trip paths.
		assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());
		collectFirst(0, 2131099750);
		assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
		BusTransferSchemes schemes = openTrip();
		schemes.findViewById(R.id.bus_traffic_transfer_query).performClick();
		assertEquals("用户未登录，请先登录", ShadowToast.getTextOfLatestToast());

		login();
		collectFirst(2, 2131099763);
		// Once logged in the request is sent, but the backend rejects the unknown station, so the
		// failure toast arrives asynchronously.
		awaitToast("收藏失败");
	}
}
