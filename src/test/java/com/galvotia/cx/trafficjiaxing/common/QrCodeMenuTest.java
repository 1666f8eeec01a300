/*
 * Exercises the side menu's QR entry end to end. Menu page 3 of the main activity must start
 * CodeActivityIndependent; the scanner is built from that same intent, and the looper is idled so
 * it handles the stubbed code. The tests then inspect what the scanner did. For a link it starts a
 * view intent and finishes; for other text it shows a dialog, writes the text into its result view
 * and stays open. Back then scans again.
 */
package com.galvotia.cx.trafficjiaxing.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/**
 * The side menu's QR entry: the scanner of its own (CodeActivityIndependent) sees stubs.qrcode; a code
 * that is a link (a station's code) opens in the browser, other text is shown in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class QrCodeMenuTest {

	private MainActivity main;

	@Before
	public void startApp() throws Exception {
		TestBackend.start();
		// Cleared before the app starts so no leftover code is scanned during setup.
		System.clearProperty("stubs.qrcode");
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
	}

	@After
	public void clearCamera() {
		// The property is JVM-wide and would otherwise reach later tests.
		System.clearProperty("stubs.qrcode");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** Picks the menu's QR entry with the camera seeing the code, and brings up the scanner it opens. */
	private CodeActivityIndependent scan(String code) {
		System.setProperty("stubs.qrcode", code);
		TestBackend.openMenuPage(main, 3);
		Intent request = TestBackend.awaitNextActivity(main, CodeActivityIndependent.class);
		CodeActivityIndependent scanner = Robolectric.buildActivity(CodeActivityIndependent.class, request).setup()
				.get();
		// Lets the scanner handle the code before the caller inspects it.
		shadowOf(Looper.getMainLooper()).idle();
		return scanner;
	}

	@Test
	public void aStationsCodeOpensItsPageInTheBrowser() {
		CodeActivityIndependent scanner = scan("http://wap.jxbus.example/qr/101");
		Intent view = shadowOf(scanner).getNextStartedActivity();
		// The link is passed on unchanged as the data of a view intent, and the scanner closes
		// itself.
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://wap.jxbus.example/qr/101", view.getDataString());
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void otherTextIsShownAndBackScansTheNextCode() {
		CodeActivityIndependent scanner = scan("嘉兴公交欢迎您");
		// Plain text starts no activity; it appears both in the dialog and in scanner_result_text.
		assertNull(shadowOf(scanner).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("二维码内容", shadowOf(dialog).getTitle().toString());
		assertEquals("嘉兴公交欢迎您", shadowOf(dialog).getMessage().toString());
		assertEquals("嘉兴公交欢迎您", ((TextView) scanner.findViewById(R.id.scanner_result_text)).getText().toString());
		// Dismissing the dialog leaves the scanner open, ready for another code.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(scanner.isFinishing());

		// back after a result scans again instead of leaving
		System.setProperty("stubs.qrcode", "请扫描站牌上的二维码");
		// The new code is set before back is pressed so the rescan reads it; onKeyDown returns
		// true, meaning back was used to scan rather than to leave.
		assertTrue(scanner.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(scanner.isFinishing());
		assertEquals("请扫描站牌上的二维码",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
