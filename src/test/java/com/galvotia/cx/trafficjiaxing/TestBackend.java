package com.galvotia.cx.trafficjiaxing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Test support: the backend replacement on the port that Cmweb_BaseUrl names, and the app's start. */
public final class TestBackend {

	private TestBackend() {
	}

	private static BackendServer server;

	/**
	 * Starts the backend replacement in-process on the port of the string resource Cmweb_BaseUrl, unless it
	 * runs already. Call it from a test or an @Before method (the application exists then).
	 */
	public static void start() throws Exception {
		if (server == null) {
			String baseUrl = RuntimeEnvironment.getApplication().getString(R.string.Cmweb_BaseUrl);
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
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("condition not met in time");
	}

	/** Runs the main looper until the activity starts another one, and returns that intent. */
	public static Intent awaitNextActivity(Activity activity) {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The app's start: LogoActivity fetches the keys from the backend; returns the intent for MainActivity. */
	public static Intent startApp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		return awaitNextActivity(logo);
	}
}
