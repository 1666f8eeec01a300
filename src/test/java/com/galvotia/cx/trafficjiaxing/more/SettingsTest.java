/*
 * Walks the rows of the settings page against the test backend. openSettings gives the emulated
 * phone a fixed device id, starts MainActivity and opens side-menu entry 5. tapRow clicks one row
 * of the first page's list and returns the activity that click started; start() checks that
 * activity's class and builds it. Row 0 is the update check, 1 suggestions, 2 about, 3 offline map
 * and 4 push history. backend() reads the server's in-memory lists and maps by reflection, so a
 * test can see which requests reached it.
 */
package com.galvotia.cx.trafficjiaxing.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/** The settings page and its items: about, suggestions, push history, push on/off, offline map, update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The device id set on the TelephonyManager; the server keys push subscriptions by it, as the
	 * toggle test checks.
	 */
	private static final String DEVICE = "860000000000001";

	@Before
	public void startBackend() throws Exception {
		TestBackend.start();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** A field of the running backend replacement (its in-memory state). */
	@SuppressWarnings("unchecked")
	private static <T> T backend(String name) throws Exception {
		// TestBackend holds its server in a static field named server, which is why get is called
		// with null as the target.
		Field server = TestBackend.class.getDeclaredField("server");
		server.setAccessible(true);
		Object backend = server.get(null);
		// The name must match a field of the server object, such as suggestions or subscriptions,
		// or NoSuchFieldException is thrown. Reflection hands back the field's own object, so
		// requests made later show up in it.
		Field field = backend.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(backend);
	}

	/** Starts the app, opens the settings page through the side menu (entry 5). */
	private static SettingsView openSettings() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The id is set before the app starts, so every read of the device id during the test sees
		// it.
		shadowOf(tm).setDeviceId(DEVICE);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		return (SettingsView) TestBackend.openMenuPage(main, 5);
	}

	/** Taps settings row `position` and returns the activity it starts (null if none). */
	private static Intent tapRow(SettingsView page, int position) {
		// The row is taken as the list's child at the same index as its position, which holds
		// while row 0 is the first one shown.
		ListView rows = TestBackend.shown((ListView) page.pages.get(0).findViewById(R.id.more_item_list));
		rows.performItemClick(TestBackend.shown(rows.getChildAt(position)), position, position);
		// Gives null when a tap only shows a toast or dialog, as the update check does when the
		// install is current.
		return shadowOf(page.activity).getNextStartedActivity();
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		// Fails with both class names if the tap opened a screen other than the expected one.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aboutRowShowsTheVersion() throws Exception {
		SettingsView page = openSettings();
		About about = start(About.class, tapRow(page, 2));
		assertEquals("版本号：1.3.2", ((TextView) about.findViewById(R.id.textView1)).getText().toString());
		// The label is compared with the package's versionName, so the shown version follows the
		// manifest.
		assertEquals("1.3.2", about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName);
	}

	@Test
	public void updateCheckSaysLatestOrOffersTheNewerVersion() {
		SettingsView page = openSettings();
		// While the installed versionCode is not below the server's, the check starts no activity
		// and only shows a toast.
		assertNull(tapRow(page, 0));
		assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

		// an older install: the server's version (1) is newer
		shadowOf(page.activity.getPackageManager())
				.getInternalMutablePackageInfo(page.activity.getPackageName()).versionCode = 0;
		// With versionCode set to 0, the server's version 1 is newer, so the same row now opens a
		// dialog with the release notes.
		tapRow(page, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1. 新增公共自行车还车提醒\n2. 优化实时公交到站信息",
				shadowOf(dialog).getMessage().toString());
		// The positive button asks for the download; once the looper idles, it shows up as an
		// ACTION_VIEW intent for the server's apk.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(page.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8089/download/trafficjiaxing.apk", download.getDataString());
	}

	@Test
	public void suggestionIsSentToTheBackend() throws Exception {
		Suggest suggest = start(Suggest.class, tapRow(openSettings(), 1));
		((EditText) suggest.findViewById(R.id.suggest_phone)).setText("13812345678");
		((EditText) suggest.findViewById(R.id.suggest_edit_text)).setText("希望增加夜班线路");
		// The size is read before the click, so the new entry is found by index even if earlier
		// tests left suggestions on the server.
		List<Map<String, Object>> suggestions = backend("suggestions");
		int before = suggestions.size();
		suggest.findViewById(R.id.suggest_button).performClick();

		// Sending shows a ProgressDialog; once the latest dialog is no longer one, the request has
		// returned and the result dialog is up.
		TestBackend.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals(before + 1, suggestions.size());
		Map<String, Object> sent = suggestions.get(before);
		assertEquals("希望增加夜班线路", sent.get("Message"));
		assertEquals("13812345678", sent.get("Phone"));
		assertEquals("2", sent.get("PhoneType"));

		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("感谢您的宝贵意见,我们将尽快处理。", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the thank-you dialog finishes the suggestion screen.
		assertTrue(suggest.isFinishing());
	}

	@Test
	public void suggestionContactIsCheckedBeforeSending() throws Exception {
		Suggest suggest = start(Suggest.class, tapRow(openSettings(), 1));
		EditText contact = (EditText) suggest.findViewById(R.id.suggest_phone);
		EditText opinion = (EditText) suggest.findViewById(R.id.suggest_edit_text);
		View submit = suggest.findViewById(R.id.suggest_button);

		// Input made only of spaces counts as empty; the contact is checked before the opinion.
		contact.setText("  ");
		opinion.setText("意见");
		submit.performClick();
		assertEquals("请输入您的联系方式", ShadowToast.getTextOfLatestToast());

		contact.setText("13812345678");
		opinion.setText(" ");
		submit.performClick();
		assertEquals("请输入您的意见内容", ShadowToast.getTextOfLatestToast());

		// not a mobile number (second digit 2), too long for a QQ number, not a mail address
		opinion.setText("意见");
		// Each bad contact gets the same local toast, and the assert message names the value that
		// failed.
		for (String bad : new String[] { "12812345678", "1234", "abc@", "abc" }) {
			contact.setText(bad);
			submit.performClick();
			assertEquals(bad, "请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
		}
		List<Map<String, Object>> suggestions = backend("suggestions");
		int before = suggestions.size();
		// Idling lets any queued send run; an unchanged count proves that no rejected input
		// reached the server.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, suggestions.size());

		// a QQ number and a mail address are accepted
		for (String good : new String[] { "10000", "user@example.com" }) {
			contact.setText(good);
			// sent is the size expected after this one send, held in a local so the lambda can
			// read it.
			int sent = suggestions.size() + 1;
			submit.performClick();
			TestBackend.await(() -> suggestions.size() == sent);
			assertEquals(good, suggestions.get(sent - 1).get("Phone"));
		}

		// the server unreachable
		TestBackend.stop();
		// With the server stopped, the send fails and the screen shows its parse-failure toast,
		// not the server-failure one.
		submit.performClick();
		TestBackend.awaitToast("获取的数据不正确，解析失败");
	}

	@Test
	public void pushHistoryListsTheBackendsNotices() {
		PushNoticeHistory history = start(PushNoticeHistory.class, tapRow(openSettings(), 4));
		ListView list = (ListView) history.findViewById(R.id.push_notice_history);
		TestBackend.await(() -> list.getAdapter() != null);
		// The server holds two notices, and row 0 shows the first.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("　端午节期间K1路加密班次，发车间隔缩短至8分钟。",
				((TextView) row.findViewById(R.id.nptice_content)).getText().toString());
		assertEquals("2014-05-30 10:00:00", ((TextView) row.findViewById(R.id.nptice_time)).getText().toString());
	}

	@Test
	public void pushHistoryReportsAnUnreachableServer() {
		// The server is stopped only after the row is tapped, so the history screen's own load is
		// the request that fails.
		Intent intent = tapRow(openSettings(), 4);
		TestBackend.stop();
		PushNoticeHistory history = start(PushNoticeHistory.class, intent);
		TestBackend.awaitToast("访问服务器失败");
		// On failure no adapter is set, so the list has no rows at all.
		assertNull(((ListView) history.findViewById(R.id.push_notice_history)).getAdapter());
	}

	@Test
	public void pushToggleSubscribesAndUnsubscribesTheDevice() throws Exception {
		// push was turned off on this device before
		RuntimeEnvironment.getApplication().getSharedPreferences("push_state", Context.MODE_PRIVATE).edit()
				.putInt("histroy", 1).commit();
		// histroy is 1 before the page opens, so the toggle starts off; the asserts below show 1
		// means off and 0 means on.
		SettingsView page = openSettings();
		Map<String, Map<String, Object>> subscriptions = backend("subscriptions");
		// pages.get(0) is the first page of the settings view, which holds both the row list and
		// the push button.
		View toggle = TestBackend.shown(page.pages.get(0).findViewById(R.id.push_button));

		toggle.performClick(); // off -> on
		// Turning push on stores a subscription under the device id, with Phone set to "2".
		TestBackend.await(() -> subscriptions.containsKey(DEVICE));
		assertEquals("2", subscriptions.get(DEVICE).get("Phone"));
		assertEquals(0, page.activity.getSharedPreferences("push_state", Context.MODE_PRIVATE).getInt("histroy", 1));

		toggle.performClick(); // on -> off
		// Turning it off removes that subscription, leaving the server's map empty.
		TestBackend.await(() -> subscriptions.isEmpty());
		assertEquals(1, page.activity.getSharedPreferences("push_state", Context.MODE_PRIVATE).getInt("histroy", 0));

		// a new settings page starts from the stored state (off)
		SettingsView again = (SettingsView) TestBackend.openMenuPage(page.activity, 5);
		// A second settings page on the same activity reads the stored off state, so its first tap
		// turns push on again.
		again.pages.get(0).findViewById(R.id.push_button).performClick(); // off -> on
		TestBackend.await(() -> subscriptions.containsKey(DEVICE));
	}

	@Test
	public void offlineMapDownloadsAndDeletesTheCity() {
		Intent intent = tapRow(openSettings(), 3);
		// The controller is kept so the screen can be paused, stopped and destroyed before the map
		// screen is opened again.
		ActivityController<OffMap> controller = Robolectric.buildActivity(OffMap.class, intent).setup();
		OffMap map = controller.get();
		TextView status = (TextView) map.findViewById(R.id.offmap1_status1);
		Button download = (Button) map.findViewById(R.id.offmap1_update1);
		assertEquals("未下载", status.getText().toString());

		download.performClick();
		assertEquals("开始下载离线地图，请稍等 ", ShadowToast.getTextOfLatestToast());
		// The download runs in the background until the status reads 100%; a second tap then only
		// shows a toast.
		TestBackend.await(() -> status.getText().toString().equals("已下载 : 100%"));
		download.performClick();
		assertEquals("已下载", ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();

		// opened again: the download is remembered; delete it
		OffMap again = Robolectric.buildActivity(OffMap.class, intent).setup().get();
		TextView againStatus = (TextView) again.findViewById(R.id.offmap1_status1);
		// The new OffMap instance shows the finished download at once, so that state outlives the
		// first screen.
		assertEquals("已下载 : 100%", againStatus.getText().toString());
		again.findViewById(R.id.offmap_update_delete).performClick();
		// Confirming the delete dialog removes the city; after idling, the status is reset, the
		// dialog is closed and the offline map reports no update info.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("未下载", againStatus.getText().toString());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(again.offlineMap.getAllUpdateInfo());
	}
}
