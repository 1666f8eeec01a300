/*
 * Drives the app under Robolectric from the splash to the main screen and checks three flows. The
 * first covers the DES key and IV the splash fetches, and the side menu swapping pages in the
 * flipper. The second covers a title screen's home item bringing back the main screen on the page
 * it remembered. The third covers a picture picked in the personal centre becoming the main
 * screen's background after a pause and resume. Each test starts the in-process backend first, and
 * the class stops it once at the end.
 */
package com.galvotia.cx.trafficjiaxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.StateListDrawable;
import android.view.Menu;
import android.os.Looper;
import android.widget.ExpandableListView;
import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;
import com.galvotia.cx.trafficjiaxing.message.MessageView;
import com.galvotia.cx.trafficjiaxing.more.About;
import com.galvotia.cx.trafficjiaxing.more.SettingsView;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;
import com.galvotia.cx.trafficjiaxing.personal.PersonalSetMainBg;
import com.galvotia.cx.trafficjiaxing.personal.PersonalView;

/**
 * The start: MyApplication, LogoActivity (keys and update info from the backend), then MainActivity with
 * its sliding menu and the bus page; the menu switches the pages. Run alone it is the README's start
 * command and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Before
	public void startBackend() throws Exception {
		// TestBackend.start returns at once while the server already runs, so calling it before
		// every test only starts it the first time.
		TestBackend.start();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void logoFetchesTheKeysAndOpensTheMainScreenWhoseMenuSwitchesPages() {
		// Checks that MyApplication's static instance is the application object Robolectric
		// created.
		assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());

		// startApp runs LogoActivity until it starts the next activity, so the key fields are
		// already filled when it returns.
		Intent next = TestBackend.startApp();

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The key and IV are static fields the splash sets from the backend's reply.
		assertEquals("jxBus2014", DesEncryptor.key);
		assertEquals("jxJx0573", DesEncryptor.iv);

		// setup runs create, start and resume with the intent the splash produced.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertSame(main.flipperLayout, main.busPage.getParent());
		assertSame(main.flipperLayout, FlipperLayout.getInstance(main));
		System.out.println("Start reached: " + main.getClass().getSimpleName() + " showing "
				+ main.busPage.getClass().getSimpleName());

		ExpandableListView menu = (ExpandableListView) AppState.mainInstance.getView().findViewById(R.id.menu_list);
		// Each index is the child position in menu group 0. The null entry at index 3 is skipped
		// because that entry opens a separate screen.
		Class<?>[] pages = { PersonalView.class, BusActivity.class, NearbyBikeView.class, null,
				MessageView.class, SettingsView.class };
		for (int child = 0; child < pages.length; child++) {
			if (pages[child] == null) {
				continue; // the QR code entry opens a screen of its own
			}
			// getPackedPositionForChild packs group 0 and the child, and getFlatListPosition turns
			// that into the flat position performItemClick expects. The id argument is the child
			// index.
			menu.performItemClick(null, menu.getFlatListPosition(
					ExpandableListView.getPackedPositionForChild(0, child)), child);
			// Runs the work posted by the click, so the flipper has swapped pages before the
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			// The page a menu entry shows is always the flipper's second child.
			assertEquals(pages[child], main.flipperLayout.getChildAt(1).getClass());
		}
	}

	@Test
	public void aTitleScreensHomeMenuBringsBackTheMainScreenOnThePageItCameFrom() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				TestBackend.startApp()).setup();
		MainActivity main = controller.get();
		// Child 2 of the menu shows NearbyBikeView, so the main screen remembers page 2.
		TestBackend.openMenuPage(main, 2);

		About about = Robolectric.buildActivity(About.class).setup().get();
		// Menu.FIRST is the home item of About's options menu.
		shadowOf(about).clickMenuItem(Menu.FIRST);
		Intent home = TestBackend.awaitNextActivity(about, MainActivity.class);
		assertEquals(2, home.getIntExtra("state", -1));
		// the running main screen takes the intent instead of a new one starting
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
				.getActivityInfo(main.getComponentName(), 0).launchMode);

		// Moving to page 1 first means the later check can only pass if the intent itself restores
		// page 2.
		TestBackend.openMenuPage(main, 1);
		// newIntent hands the intent to the running activity, as the singleTask launch mode
		// checked above does.
		controller.newIntent(home);
		assertEquals(NearbyBikeView.class, main.flipperLayout.getChildAt(1).getClass());
	}

	@Test
	public void theHomePictureSavedInThePersonalCentreIsTheMainScreensBackground() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				TestBackend.startApp()).setup();
		// Before any picture is saved, the flipper has no background.
		assertNull(controller.get().flipperLayout.getBackground());

		PersonalSetMainBg choose = Robolectric.buildActivity(PersonalSetMainBg.class).setup().get();
		// Lets the grid lay out its cells, so getChildAt(7) exists.
		shadowOf(Looper.getMainLooper()).idle();
		GridView pictures = (GridView) choose.findViewById(R.id.bg_grid);
		pictures.performItemClick(pictures.getChildAt(7), 7, 7);
		StateListDrawable picked = (StateListDrawable) pictures.getChildAt(7).getBackground(); // it shows it is picked
		// The selected state's drawable being the current one means cell 7 draws as picked.
		assertSame(picked.getStateDrawable(picked.findStateDrawableIndex(new int[] { android.R.attr.state_selected })),
				picked.getCurrent());
		choose.findViewById(R.id.save_set_bg).performClick();
		// The pause and resume make the main screen read the saved choice again.
		controller.pause().resume();

		// The background comes from the same index, 7, of PersonalMenuConfig.menuIcons as the cell
		// that was picked.
		assertEquals(PersonalMenuConfig.menuIcons[7].intValue(),
				shadowOf(controller.get().flipperLayout.getBackground()).getCreatedFromResId());
	}
}
