/*
 * Drives the bus page of a Robolectric-built MainActivity with stubbed voice and QR input and
 * checks where the results land. Each test starts the test backend, clears both stub properties
 * and the static BusActivity names, and takes the bus page as child 1 of the FlipperLayout. click
 * selects a tab, clicks a view that is shown and drains the main looper before the caller asserts.
 * scan does the CodeActivity round trip by hand: it builds the scanner from the intent the button
 * started and feeds its result back to the main activity.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.CodeActivity;
import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;

/**
 * Voice input on the bus page (the iFlytek recognizer hears stubs.speech) and the QR code entry (the
 * scanner sees stubs.qrcode): what lands in the page's inputs, and what the app does with a station code.
 */
@RunWith(RobolectricTestRunner.class)
public class BusVoiceAndCodeInputTest {

	private MainActivity main;
	private BusActivity bus;

	@Before
	public void openBusPage() throws Exception {
		TestBackend.start();
		System.clearProperty("stubs.speech");
		System.clearProperty("stubs.qrcode");
		// startName and endName are static, so they outlive the activity; resetting them keeps a
		// station from an earlier test out of this one.
		BusActivity.startName = "";
		BusActivity.endName = "";
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		// The cast fails at once if the bus page is no longer the flipper's second child.
		bus = (BusActivity) FlipperLayout.getInstance(main).getChildAt(1);
	}

	@After
	public void clearDevices() {
		// System properties are JVM-wide, so a leftover value would reach the recognizer or
		// scanner of whatever runs next.
		System.clearProperty("stubs.speech");
		System.clearProperty("stubs.qrcode");
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	private void click(int page, int id) {
		TestBackend.busTab(bus, page);
		// The tab is selected first so the view can pass TestBackend.shown before it is clicked.
		TestBackend.shown(bus.pageViews.get(page).findViewById(id)).performClick();
		// Runs whatever the click posted to the main thread, so the recognized text is already in
		// place when the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void spokenWordsLandInTheInputWhoseMicrophoneWasPressed() {
		// The space in the spoken text and the old text "旧文字" both disappear: the result replaces
		// the input's text, and the space is dropped, giving "嘉兴火车站".
		System.setProperty("stubs.speech", "嘉兴 火车站");
		bus.startInput.setText("旧文字");
		click(1, 2131099728);
		assertEquals("嘉兴火车站", bus.startInput.getText().toString());
		// A finished recognition leaves no speech dialog behind.
		assertNull(bus.speechDialog);

		System.setProperty("stubs.speech", "梅湾街");
		click(1, 2131099735);
		assertEquals("梅湾街", bus.endInput.getText().toString());
		System.setProperty("stubs.speech", "K1路");
		click(0, 2131099747);
		assertEquals("K1路", bus.lineInput.getText().toString());
		System.setProperty("stubs.speech", "南湖景区");
		click(2, 2131099756);
		// The station input is static on BusActivity, unlike the other inputs.
		assertEquals("南湖景区", BusActivity.stationInput.getText().toString());
		// The start input still holds its first result, so each microphone writes only to its own
		// input.
		assertEquals("嘉兴火车站", bus.startInput.getText().toString());
	}

	@Test
	public void silenceShowsTheRecognizerErrorAndCancelDropsTheWords() {
		// With stubs.speech unset, the recognizer fails with code 10118 and the start input stays
		// empty.
		click(1, 2131099728);
		assertEquals("您好像没有说话哦.(错误码:10118)", ShadowToast.getTextOfLatestToast());
		assertEquals("", bus.startInput.getText().toString());

		System.setProperty("stubs.speech", "梅湾街");
		// The looper is not idled here, so the speech dialog is still up when its cancel button is
		// clicked.
		bus.pageViews.get(1).findViewById(2131099735).performClick();
		bus.speechDialog.findViewById(2131100024).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", bus.endInput.getText().toString());
		assertFalse(bus.speechDialog.isShowing());
	}

	/** Presses a code button of the bus page, lets the scanner see the code and hands its answer back. */
	private void scan(int page, int button, String code) {
		System.setProperty("stubs.qrcode", code);
		TestBackend.busTab(bus, page);
		TestBackend.shown(bus.pageViews.get(page).findViewById(button)).performClick();
		// The button must have started CodeActivity; that same intent is then used to build the
		// scanner.
		Intent request = shadowOf(main).getNextStartedActivity();
		assertEquals(CodeActivity.class.getName(), request.getComponent().getClassName());
		CodeActivity scanner = Robolectric.buildActivity(CodeActivity.class, request).setup().get();
		// Lets the scanner read the stubbed code and finish before its result code and intent are
		// handed to receiveResult.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scanner.isFinishing());
		shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
	}

	@Test
	public void aScannedStationCodeBecomesTheStartOrEndOfATransfer() {
		scan(1, 2131099731, "http://wap.jxbus.example/qr/101");
		// The code is looked up on the backend asynchronously, so the test polls until the start
		// name appears.
		TestBackend.await(() -> bus.startInput.getText().toString().equals("嘉兴火车站"));
		scan(1, 2131099738, "http://wap.jxbus.example/qr/105");
		TestBackend.await(() -> bus.endInput.getText().toString().equals("梅湾街"));
		// The looked-up station's coordinates also land in static BusActivity fields.
		assertEquals(120.7555, BusActivity.startLon, 1e-9);
		assertEquals(30.749, BusActivity.endLat, 1e-9);

		// both ends are known points now, so the search goes straight to the schemes
		click(1, 2131099742);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BusTransferSchemes.class.getName(), next.getComponent().getClassName());
		assertEquals("嘉兴火车站", next.getStringExtra("startName"));
		assertEquals(30.749, next.getDoubleExtra("endLat", 0), 1e-9);
	}

	@Test
	public void aStationCodeOnTheStationTabOpensThatStationAndBadCodesAreRefused() {
		// On the station tab, code 104 opens BusStation1 rather than filling an input, and the id
		// extra is the number that ends the link.
		scan(2, 2131099758, "http://wap.jxbus.example/qr/104");
		Intent next = TestBackend.awaitNextActivity(main, BusStation1.class);
		assertEquals("南湖景区", next.getStringExtra("name"));
		assertEquals("104", next.getStringExtra("id"));

		scan(1, 2131099731, "不是二维码");
		// Text that is not a link is refused with a toast right away, without any lookup.
		assertEquals("二维码有误，请重新扫描！", ShadowToast.getTextOfLatestToast());
		scan(1, 2131099731, "http://wap.jxbus.example/qr/999");
		// A well-formed code with an unknown number reaches the backend, so its toast arrives
		// asynchronously and the start input stays empty.
		TestBackend.awaitToast("二维码信息查找无结果");
		assertEquals("", bus.startInput.getText().toString());
	}
}
