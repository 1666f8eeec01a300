/*
 * Drives the app's push handling the way the JPush SDK does. push() sends a broadcast with one of
 * the SDK's actions, the app's package as both category and target, an alert text and a
 * notification id. It then runs the main looper so the receiver handles the broadcast, and returns
 * whatever activity the receiver started. One test follows an opened notification into
 * PushActivity and on to MainActivity. The other checks that received notifications, custom
 * messages and registration ids start no screen.
 */
package com.galvotia.cx.trafficjiaxing.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/**
 * Push notifications: the JPush SDK broadcasts its actions to the app (MyReceiver); a tapped
 * notification opens PushActivity with its text, whose button leads back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private Application app;

	@Before
	public void startApp() throws Exception {
		TestBackend.start();
		app = RuntimeEnvironment.getApplication();
		TestBackend.startApp();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** Broadcasts a JPush action with the notification's alert to the app, as the SDK does. */
	private Intent push(String action, String alert) {
		Intent broadcast = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName())
				.putExtra("cn.jpush.android.ALERT", alert).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
		app.sendBroadcast(broadcast);
		// Broadcasts are delivered on the main looper; without idling it the receiver has not run
		// yet and no started activity could be seen.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity gives null when the receiver started nothing, which is what the
		// second test asserts.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void aTappedNotificationShowsItsMessageAndItsButtonLeadsToTheMainScreen() {
		Intent open = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1路因道路施工临时改道");
		assertEquals(PushActivity.class.getName(), open.getComponent().getClassName());
		// A receiver starts the screen from a context that is not an activity, so the intent must
		// carry FLAG_ACTIVITY_NEW_TASK.
		assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		PushActivity screen = Robolectric.buildActivity(PushActivity.class, open).setup().get();
		assertEquals("消息推送", TestBackend.text(screen, R.id.titleText));
		// The alert text is shown with a leading full-width space as an indent.
		assertEquals("　　1路因道路施工临时改道", TestBackend.text(screen, R.id.push_message));
		// The title bar's back button is hidden, so push_ok is the screen's way out.
		assertEquals(View.GONE, screen.findViewById(R.id.TitleBackBotton).getVisibility());

		screen.findViewById(R.id.push_ok).performClick();
		TestBackend.awaitNextActivity(screen, MainActivity.class);
	}

	@Test
	public void onlyATappedNotificationOpensAScreen() {
		assertNull(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "1路因道路施工临时改道"));
		assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, null));
		assertNull(push(JPushInterface.ACTION_REGISTRATION_ID, null));
	}
}
