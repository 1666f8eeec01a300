package com.galvotia.cx.trafficjiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.personal.PersonalBusGetOffTip;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;

/**
 * Get-off alerts on the main screen: for a logged-in user with get-off reminders, each address update
 * (LocationBroadcastReceiver) checks the reminders near the phone with the server (GetTrailsDistance),
 * which sends the alert; a reminder that went off is not checked again.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGetOffAlertTest {

	private ActivityController<MainActivity> main;

	@Before
	public void logInWithGetOffReminders() throws Exception {
		// Login, reminders and transfer flags are static or kept in preferences and outlive a
		// test. Each test clears them and logs in afresh.
		TestBackend.start();
		MyApplication.currentPhone = null;
		MyApplication.userKey = null;
		AppState.trackingLocation = false;
		AppState.busArriveInfo = null;
		PersonalMenuConfig.firstLaunch = false;
		BusActivity.homeTransferPending = false;
		BusActivity.companyTransferPending = false;
		BusActivity.transferPending = false;
		// Closes activities that an earlier test left open.
		ActivityContainer.getInstance().finishAll();
		TestBackend.loginPrefs().edit().clear().commit();

		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
		TestBackend.logIn(main.get(), "13800000000", "123456");
		// 1路 up: 南湖景区 (4th stop) and 嘉兴南站 (7th), 500 m ahead, as the station list fills the get-off screen
		addGetOff("南湖景区", 104, 4);
		addGetOff("嘉兴南站", 108, 7);
		// back on the main screen, the saved login is refreshed and the reminders are fetched
		main.pause().resume();
		TestBackend.await(() -> AppState.trackingLocation && main.get().busDownLoaded);
		// searchName is the row count that rowOf walks; both reminders must be there.
		assertEquals(2, AppState.busArriveInfo.searchName);
	}

	@After
	public void noFix() {
		System.clearProperty("stubs.location");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	private static void addGetOff(String station, int id, int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalBusGetOffTip.class)
				.putExtra("StationName", station).putExtra("StationId", "" + id).putExtra("StationIndex", "" + index)
				.putExtra("LineId", "1").putExtra("Direct", "1").putExtra("DirectName", "上行")
				.putExtra("LineName", "1").putExtra("LineDetail", "1路(嘉兴火车站-嘉兴南站)").putExtra("distance", "500");
		PersonalBusGetOffTip add = Robolectric.buildActivity(PersonalBusGetOffTip.class, intent).setup().get();
		add.findViewById(R.id.confirm_button).performClick();
		TestBackend.awaitNextActivity(add);
	}

	/**
	 * The reminder's row, found by the station id it was added with (104 or 108); -1 if it is
	 * missing.
	 */
	private static int rowOf(String station) {
		for (int i = 0; i < AppState.busArriveInfo.searchName; i++) {
			if (AppState.busArriveInfo.StationId.get(i) == (station.equals("南湖景区") ? 104 : 108)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void aReminderWithinItsDistanceGoesOffAndAFartherOneWaits() throws Exception {
		int near = rowOf("南湖景区");
		int far = rowOf("嘉兴南站");
		System.setProperty("stubs.location", "30.7537,120.7640"); // about 300 m from 南湖景区
		TestBackend.startLocationService();
		// State 0 marks a reminder that went off; 1 marks one still waiting.
		TestBackend.await(() -> AppState.busArriveInfo.State.get(near) == 0);
		assertEquals(1, (int) AppState.busArriveInfo.State.get(far));

		// the server sent the get-off alert for 南湖景区 only
		JSONArray log = new JSONObject(HttpUtil.getWithCodeAndParams("manager/user/notificationlog/",
				"GetRemindNotificationLog", "user=13800000000&key=" + MyApplication.userKey)).getJSONArray("List");
		int getOff = 0;
		for (int i = 0; i < log.length(); i++) {
			if (log.getJSONObject(i).getInt("Type") == 2) {
				getOff++;
				assertEquals("南湖景区", log.getJSONObject(i).getString("StationName"));
			}
		}
		assertEquals(1, getOff);
	}

	@Test
	public void tenFailedChecksEndTheChecking() throws Exception {
		int near = rowOf("南湖景区");
		// From here on every check fails.
		TestBackend.stop(); // the server is gone from here on
		System.setProperty("stubs.location", "30.7537,120.7640");
		TestBackend.startLocationService();
		// At most 30 fixes, stopping early once tracking ends. Ten failures should end it well
		// before that.
		for (int fix = 0; fix < 30 && AppState.trackingLocation; fix++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next fix
			Thread.sleep(200); // its failing check
		}
		assertFalse(AppState.trackingLocation);
		assertTrue(main.get().failureCount >= 10);
		// The reminder never went off.
		assertEquals(1, (int) AppState.busArriveInfo.State.get(near));
	}
}
