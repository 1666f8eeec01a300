/*
 * Robolectric tests that drive the personal centre against TestBackend. Each test logs a user in
 * through the shared logIn helper, clicks views, and checks which Intent is started next, which
 * toasts and popups appear, and what ends up in the login preferences. The static login state on
 * PersonalMenuConfig and MyApplication is reset before MainActivity is built, so one test's login
 * never carries into the next. Robolectric only records the activities a click starts, so the
 * screens those Intents name are built by hand from the captured Intent.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.logIn;
import static com.galvotia.cx.trafficjiaxing.TestBackend.loginPrefs;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openPersonalPage;
import static com.galvotia.cx.trafficjiaxing.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

/**
 * The personal centre after logging in: its screens, the push records and their detail, the
 * settings page with change password, fill in user info and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// Runs before the activity is built, because MainActivity is started with the Intent that
		// TestBackend.startApp() returns.
		TestBackend.start();
		// These static fields outlive a test in the same JVM. Zeroing them makes the personal page
		// start logged out, which is the state the logout test also expects after logging out.
		PersonalMenuConfig.loginState = 0;
		MyApplication.userKey = null;
		MyApplication.currentPhone = null;
		// setup() runs create, start and resume, so the main screen is fully shown before any
		// click.
		main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
	}

	/**
	 * Stopped only once, after every test in the class, while start runs before each test.
	 */
	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void theCentreShowsTheUserAndOpensItsScreens() {
		// logIn returns the PersonalCenter that opens after logging in with this phone and
		// password.
		PersonalCenter centre = logIn(main, "13800000000", "123456");

		assertEquals("13800000000", ((TextView) centre.findViewById(R.id.personal_center_phone)).getText().toString());
		// The "sequence" entry appears in the login preferences only some time after the centre
		// opens, so the test polls for it instead of reading it once.
		TestBackend.await(() -> !"".equals(loginPrefs().getString("sequence", "")));
		assertEquals(PersonalHistory.class, clickOpens(centre, R.id.history_push));
		assertEquals(PersonSettingTip.class, clickOpens(centre, R.id.personal_set_infor));
		assertEquals(PersonalCenterSetting.class, clickOpens(centre, R.id.personal_center_setting));
		// The title's right button reads 首页 and starts MainActivity with the extra "state" set to
		// 0. The default of 1 passed to getIntExtra makes a missing extra fail the check.
		assertEquals("首页", text(centre, R.id.title_right_button));
		centre.findViewById(R.id.title_right_button).performClick();
		Intent home = shadowOf(centre).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("state", 1));
		// The back key takes the same path and also starts MainActivity with state 0.
		centre.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(0, shadowOf(centre).getNextStartedActivity().getIntExtra("state", 1));

		// Built without an Intent, only to check where its two entries lead.
		PersonSettingTip tips = Robolectric.buildActivity(PersonSettingTip.class).setup().get();
		assertEquals(PersonBusArriveTip.class, clickOpens(tips, R.id.toBusLayout));
		assertEquals(PersonalBikeTip.class, clickOpens(tips, R.id.toBikeLayout));
	}

	@Test
	public void pushRecordsListAndOpenTheirDetail() throws Exception {
		PersonalCenter centre = logIn(main, "13800000000", "123456");

		// With no push records stored yet, the button only shows a toast. awaitToast polls for
		// that toast rather than reading the latest one at once.
		centre.findViewById(R.id.TitleBackBotton).performClick();
		awaitToast("您没有推送信息");

		// Posts one bus arrival reminder to the backend, so the same button now has exactly one
		// record to list.
		remindBusBeforeStation103();
		centre.findViewById(R.id.TitleBackBotton).performClick();
		// The records appear in a PopupWindow, and latestPopup stays null until that popup is
		// shown.
		TestBackend.await(() -> latestPopup() != null);
		ListView rows = (ListView) latestPopup().getContentView().findViewById(R.id.common_slip_popuplist);
		assertEquals(1, rows.getAdapter().getCount());
		// Calling getView with a null convertView inflates a fresh row, so its text fields can be
		// read without laying out the list.
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("公交到站提醒", ((TextView) row.findViewById(R.id.trans_type)).getText().toString());
		assertEquals("1路", ((TextView) row.findViewById(R.id.push_name)).getText().toString());
		String time = ((TextView) row.findViewById(R.id.push_date)).getText().toString();
		// The time must be a four-digit year, then two-digit month and day, three spaces, and
		// two-digit hour and minute. The detail screen must later show this exact string.
		assertTrue(time, time.matches("\\d{4}年\\d{2}月\\d{2}日   \\d{2}点\\d{2}分"));

		// Clicking the row starts PersonalPushDetail, which must repeat the row's type, name and
		// time.
		rows.performItemClick(row, 0, 0);
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(PersonalPushDetail.class.getName(), next.getComponent().getClassName());
		PersonalPushDetail detail = Robolectric.buildActivity(PersonalPushDetail.class, next).setup().get();
		assertEquals("公交到站提醒", text(detail, R.id.personal_more_push_detail_type));
		assertEquals("1路", text(detail, R.id.personal_more_push_detail_name));
		assertEquals(time, text(detail, R.id.personal_more_push_detail_time));

		// the personal page's own push button lists the same records
		PersonalView page = openPersonalPage(main);
		// Remembers the centre's popup so the wait below can tell when the push button has shown a
		// different one.
		PopupWindow centrePopup = latestPopup();
		page.findViewById(R.id.personal_push_btn).performClick();
		TestBackend.await(() -> latestPopup() != centrePopup);
		assertEquals(1, ((ListView) latestPopup().getContentView().findViewById(R.id.common_slip_popuplist))
				.getAdapter().getCount());
	}

	@Test
	public void changingThePasswordKeepsTheNewOneForTheNextLogin() {
		// Logs in a second account, whose password this test changes.
		PersonalCenter centre = logIn(main, "13900000001", "654321");
		PersonalCenterSetting settings = Robolectric.buildActivity(PersonalCenterSetting.class,
				nextOf(centre, R.id.personal_center_setting)).setup().get();
		assertEquals("13900000001", text(settings, R.id.phoneText));
		PersonalSettingPwd pwd = Robolectric.buildActivity(PersonalSettingPwd.class,
				nextOf(settings, R.id.phoneLayout)).setup().get();

		// The empty old password and the mismatched confirmation are both rejected with an
		// immediate toast, so the latest toast is read without waiting.
		changePassword(pwd, "", "abc123", "abc123");
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		changePassword(pwd, "654321", "abc123", "abc124");
		assertEquals("请确认二次输入新密码一致", ShadowToast.getTextOfLatestToast());
		changePassword(pwd, "111111", "abc123", "abc123");
		// A wrong old password goes to the server. The test waits until the screen's handler holds
		// message code -1, then expects the error toast and the screen still open.
		TestBackend.await(() -> pwd.handler.what == -1);
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(pwd.isFinishing());

		// With the right old password the screen shows a success toast and finishes, and the saved
		// "pwd" becomes CommonUtils.md5 of the new password.
		changePassword(pwd, "654321", "abc123", "abc123");
		awaitToast("密码修改成功");
		assertTrue(pwd.isFinishing());
		assertEquals(CommonUtils.md5("abc123"), loginPrefs().getString("pwd", ""));

		// the next start logs in with the saved new password
		PersonalMenuConfig.loginState = 0;
		// With loginState at 0 again, the page logs in on its own using the saved phone and the
		// new stored password, and shows the phone in bike_user.
		PersonalView page = openPersonalPage(main);
		TestBackend.await(() -> page.findViewById(R.id.bike_user) != null);
		assertEquals("13900000001", ((TextView) page.findViewById(R.id.bike_user)).getText().toString());
	}

	@Test
	public void fillingInUserInfoShowsAndSavesIt() {
		PersonalCenter centre = logIn(main, "13800000000", "123456");
		PersonalCenterSetting settings = Robolectric.buildActivity(PersonalCenterSetting.class,
				nextOf(centre, R.id.personal_center_setting)).setup().get();
		Intent fillIntent = nextOf(settings, R.id.phoneInfoLayout);
		PersonalFillInfo fill = Robolectric.buildActivity(PersonalFillInfo.class, fillIntent).setup().get();
		// The age field reading 1985 shows the saved info has loaded. Only then do the spinners
		// show income position 1 and sex position 0.
		TestBackend.await(() -> "1985".equals(text(fill, R.id.ageInput)));
		assertEquals(1, ((Spinner) fill.findViewById(R.id.incomeSpinner)).getSelectedItemPosition());
		assertEquals(0, ((Spinner) fill.findViewById(R.id.sexSpinner)).getSelectedItemPosition());

		((Spinner) fill.findViewById(R.id.incomeSpinner)).setSelection(3);
		((Spinner) fill.findViewById(R.id.sexSpinner)).setSelection(1);
		((EditText) fill.findViewById(R.id.ageInput)).setText("1990");
		// Submits the three changed fields. On success the screen toasts, finishes and starts
		// PersonalCenterSetting.
		fill.findViewById(R.id.submitPhoneInfoBtn).performClick();
		awaitToast("修改成功");
		assertTrue(fill.isFinishing());
		assertEquals(PersonalCenterSetting.class.getName(),
				shadowOf(fill).getNextStartedActivity().getComponent().getClassName());

		// A fresh screen built from the same Intent must load the saved values: age 1990, income
		// position 3, sex position 1.
		PersonalFillInfo again = Robolectric.buildActivity(PersonalFillInfo.class, fillIntent).setup().get();
		TestBackend.await(() -> "1990".equals(text(again, R.id.ageInput)));
		assertEquals(3, ((Spinner) again.findViewById(R.id.incomeSpinner)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) again.findViewById(R.id.sexSpinner)).getSelectedItemPosition());
	}

	@Test
	public void logoutForgetsTheLoginOnlyWhenConfirmed() {
		PersonalCenter centre = logIn(main, "13800000000", "123456");
		PersonalCenterSetting settings = Robolectric.buildActivity(PersonalCenterSetting.class,
				nextOf(centre, R.id.personal_center_setting)).setup().get();

		// Logout asks for confirmation in a dialog. Its negative button closes the dialog and
		// leaves the saved user untouched.
		settings.findViewById(R.id.logoutBtn).performClick();
		Dialog cancelled = ShadowDialog.getLatestDialog();
		cancelled.findViewById(R.id.common_confirm_natigive).performClick();
		assertFalse(cancelled.isShowing());
		assertEquals("13800000000", loginPrefs().getString("user", ""));

		settings.findViewById(R.id.logoutBtn).performClick();
		// Confirming clears the saved user and password and userKey, and sets loginState back to
		// 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_confirm_positive).performClick();

		assertEquals("", loginPrefs().getString("user", ""));
		assertEquals("", loginPrefs().getString("pwd", ""));
		assertNull(MyApplication.userKey);
		assertEquals(0, PersonalMenuConfig.loginState);
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The settings screen's logout also finishes the PersonalCenter opened earlier. The
		// personal page then shows the login submit button again.
		assertTrue(centre.isFinishing());
		assertTrue(openPersonalPage(main).findViewById(R.id.register_submit_btn) != null);
	}

	// ---- helpers ----

	private static Intent nextOf(Activity activity, int id) {
		// Returns the Intent the click started, or null if it started none; Robolectric's
		// getNextStartedActivity returns null in that case.
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Class<?> clickOpens(Activity activity, int id) {
		try {
			// Turns the started class name back into a Class so tests can use assertEquals. An
			// unknown name fails as an AssertionError rather than a checked exception.
			return Class.forName(nextOf(activity, id).getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void changePassword(PersonalSettingPwd pwd, String old, String neu, String confirm) {
		((EditText) pwd.findViewById(R.id.ev_setpwd_old)).setText(old);
		((EditText) pwd.findViewById(R.id.ev_setpwd_new)).setText(neu);
		((EditText) pwd.findViewById(R.id.ev_setpwd_confrim)).setText(confirm);
		// The header's right button submits the three fields.
		pwd.findViewById(R.id.btn_headertitle_right).performClick();
	}

	/** A "two stops before" arrival reminder at 中山路八佰伴, where a 1路 bus is two stops away. */
	private static void remindBusBeforeStation103() throws Exception {
		// Reads MyApplication.currentPhone and userKey, so it must run after logIn. The operation
		// name is DES-encrypted and URL-encoded into the code parameter, the same way the app
		// builds it.
		String url = HttpUtil.baseUrl + "manager/user/notification/bus/?application=" + HttpUtil.appName
				+ "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("PostBusRemindNotification"))
				+ "&user=" + MyApplication.currentPhone + "&key=" + MyApplication.userKey;
		JSONObject remind = new JSONObject().put("LineId", 1).put("LineName", "1路(嘉兴火车站-嘉兴南站)")
				.put("Direct", 1).put("StationId", 103).put("StationName", "中山路八佰伴")
				.put("Sequence", MyApplication.currentPhone);
		// Posts a one-element list holding the reminder's JSON text, and requires the backend to
		// answer "success".
		assertEquals("success", HttpUtil.postJson(url, Collections.singletonList(remind.toString())));
	}

	private static PopupWindow latestPopup() {
		// Robolectric records the latest popup for the whole application, not for a single
		// activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
