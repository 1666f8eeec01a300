/*
 * Runs LogoActivity under Robolectric through its fallback cases: no network, and a server it
 * cannot reach. In both, the test checks that MainActivity still opens. It also checks the
 * countries database the splash copies, and that NetworkStateCheckerService fetches the keys once
 * connectivity returns. reset restarts the backend and clears the DES key, IV and map flag, so
 * each test's checks see only what its own splash wrote.
 */
package com.galvotia.cx.trafficjiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;

/**
 * The splash's other ways: no network, the server unreachable (both still open MainActivity), the
 * countries database it copies, and NetworkStateCheckerService fetching the keys once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void reset() throws Exception {
		TestBackend.start();
		DesEncryptor.key = "";
		DesEncryptor.iv = "";
		MyApplication.setMapInitialized(false);
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	private static Intent runSplash() {
		// The splash needs the phone-state permission. Unlike startApp, runSplash also asserts
		// that the next activity is MainActivity and that the splash finishes.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		Intent next = TestBackend.awaitNextActivity(logo, MainActivity.class);
		assertTrue(logo.isFinishing());
		return next;
	}

	@Test
	public void withoutNetworkTheSplashWarnsAndOpensTheMainScreen() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check report no network.
		shadowOf(cm).setActiveNetworkInfo(null);
		runSplash();
		assertEquals("无法连接到网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
		// With no network the map is not initialised, whereas with an unreachable server it is.
		assertFalse(MyApplication.isMapInitialized());
		assertEquals("", DesEncryptor.key);
	}

	@Test
	public void anUnreachableServerIsReportedAndTheMainScreenStillOpens() {
		// The next test's reset starts the server again.
		TestBackend.stop();
		runSplash();
		assertEquals("连接服务器失败!", ShadowToast.getTextOfLatestToast());
		assertTrue(MyApplication.isMapInitialized());
		assertEquals("", DesEncryptor.key);
	}

	@Test
	public void theSplashCopiesTheCountriesDatabase() {
		runSplash();
		// The database lies in the app's data directory, which is the parent of its files
		// directory.
		File db = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "countries.db");
		SQLiteDatabase countries = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = countries.rawQuery("select name from city where id = ?", new String[] { "1" })) {
			assertTrue(c.moveToFirst());
			assertEquals("嘉兴市", c.getString(0));
		} finally {
			countries.close();
		}
		runSplash(); // a second start opens the copy it made
	}

	@Test
	public void theNetworkServiceFetchesTheKeysWhenTheNetworkComesBack() throws Exception {
		TestBackend.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, runSplash()).setup().get();
		Intent service;
		// Drains the started services, with an empty loop body, until it reaches the network
		// checker's request.
		while (!"galvotia.cx.traffic.jiaxing.network".equals((service = shadowOf(main).getNextStartedService()).getAction())) {
		}
		// startCommand is called with flags 0 and start id 1.
		Robolectric.buildService(NetworkStateCheckerService.class, service).create().startCommand(0, 1);

		TestBackend.start();
		// With the server back, the connectivity broadcast is what triggers the service to fetch
		// the keys.
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestBackend.await(() -> "jxBus2014".equals(DesEncryptor.key));
		assertEquals("jxJx0573", DesEncryptor.iv);
	}
}
