/*
 * Tests that the title screens' options menu closes every open screen and hands MainActivity an
 * intent with a "state" extra. Each test builds MainActivity first, then opens title screens over
 * it and clicks a menu item. It then captures the intent that screen starts and delivers it to the
 * same MainActivity through newIntent. That lets each test check both sides: the title screens
 * finish at the click, while MainActivity reacts only when the intent arrives.
 */
package com.galvotia.cx.trafficjiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.galvotia.cx.trafficjiaxing.bus.BusStation1;
import com.galvotia.cx.trafficjiaxing.more.About;
import com.galvotia.cx.trafficjiaxing.personal.PersonalView;

/**
 * The options menu of the title screens (TitleActivity, TitleMapActivity) beside "返回主页": "个人中心" closes
 * the screens and shows the personal page, "退出" closes the screens and the app.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {

	/**
	 * Built once per test and kept, so the captured intents can be delivered to this same instance
	 * and its state checked afterwards.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void startApp() throws Exception {
		TestBackend.start();
		// Clears the activity container before MainActivity is built, so the screens each test
		// checks are the ones it opens itself.
		ActivityContainer.getInstance().finishAll();
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void thePersonalCentreEntryClosesTheScreensAndShowsThePersonalPage() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusStation1.class).putExtra("name", "南湖景区")
				.putExtra("id", "104").putExtra("lon", 120.7640).putExtra("lat", 30.7510);
		BusStation1 station = Robolectric.buildActivity(BusStation1.class, intent).setup().get();

		// Menu.FIRST is 1, so this clicks the item with id 2.
		shadowOf(station).clickMenuItem(Menu.FIRST + 1);
		Intent home = TestBackend.awaitNextActivity(station, MainActivity.class);
		// State 0 is the value the personal-centre entry sends; -1 as the default makes a missing
		// extra fail the check.
		assertEquals(0, home.getIntExtra("state", -1));
		assertTrue(station.isFinishing());
		// The About screen was never clicked, yet it finishes too: the entry closes every title
		// screen, not just the one clicked.
		assertTrue(about.isFinishing());
		// MainActivity only switches pages when the intent is delivered, so the flipper check must
		// come after this call.
		main.newIntent(home);
		assertEquals(PersonalView.class, main.get().flipperLayout.getChildAt(1).getClass());
	}

	@Test
	public void theExitEntryClosesTheScreensAndTheApp() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		// Id 3 (Menu.FIRST + 2) is the exit entry.
		shadowOf(about).clickMenuItem(Menu.FIRST + 2);
		Intent exit = TestBackend.awaitNextActivity(about, MainActivity.class);
		assertEquals(6, exit.getIntExtra("state", -1));
		assertTrue(about.isFinishing());
		// Until the exit intent is delivered, MainActivity is still open; only the clicked title
		// screen has finished.
		assertFalse(main.get().isFinishing());
		main.newIntent(exit);
		assertTrue(main.get().isFinishing());
		// Delivering state 6 finishes MainActivity and also stops the service with this network
		// action.
		assertEquals("galvotia.cx.traffic.jiaxing.network",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
	}
}
