/*
 * Robolectric tests of the logged-out personal page and of PersonRegister, run against
 * TestBackend. Each test resets the static login state and builds MainActivity through an
 * ActivityController, which is kept so one test can pause and resume it. The tests fill the page's
 * phone and password inputs and press its submit, forgotten-password and register buttons. They
 * then check the next started activity, toasts, dialogs, and the "user", "pwd" and "sequence"
 * entries in the login preferences. A successful login starts PersonalCenter with the user as JSON
 * under "userInfoList".
 */
package com.galvotia.cx.trafficjiaxing.personal;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.loginPrefs;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openPersonalPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/**
 * The personal page's account jobs: log in (right and wrong password), the saved login on the page
 * and on the main screen's resume, forgotten password, and registering (which logs in after).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalLoginTest {

	/**
	 * The value the login preferences must hold as "pwd" after logging in with 123456, since the
	 * stored password differs from the typed one.
	 */
	private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

	/**
	 * The controller is kept, not only the activity, so a test can run pause and resume on the
	 * same MainActivity.
	 */
	private ActivityController<MainActivity> mainController;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		PersonalMenuConfig.loginState = 0;
		MyApplication.userKey = null;
		MyApplication.currentPhone = null;
		mainController = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup();
		main = mainController.get();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void loginWithTheRightPasswordOpensThePersonalCentre() throws Exception {
		PersonalView page = openPersonalPage(main);

		Intent next = login(page, "13800000000", "123456");

		assertEquals(PersonalCenter.class.getName(), next.getComponent().getClassName());
		JSONObject user = new JSONObject(next.getStringExtra("userInfoList"));
		assertEquals("13800000000", user.getString("Phone"));
		assertEquals("13800000000", loginPrefs().getString("user", ""));
		assertEquals(MD5_123456, loginPrefs().getString("pwd", ""));
		// The loading dialog shown while logging in must be closed once the centre starts.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyFieldsOrAWrongPasswordKeepTheLoginForm() {
		PersonalView page = openPersonalPage(main);

		// The empty phone is checked before the empty password. Both toasts appear at once,
		// without a server call being awaited.
		page.findViewById(R.id.register_submit_btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		input(page, R.id.register_phone_input).setText("13800000000");
		page.findViewById(R.id.register_submit_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		input(page, R.id.register_password_input).setText("654321");
		page.findViewById(R.id.register_submit_btn).performClick();
		// A complete form shows a loading dialog, and its closing marks the server's answer.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestBackend.await(() -> !loading.isShowing());

		assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast()); // the server's words
		// On a refusal nothing is started, no user is saved, and the form stays on the page.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("", loginPrefs().getString("user", ""));
		assertNotNull(page.findViewById(R.id.register_submit_btn));
	}

	@Test
	public void theSavedLoginIsUsedWhenThePersonalPageOpens() throws Exception {
		// Logs in once to save the credentials, and keeps the Key the server returned in the user
		// JSON.
		String key = new JSONObject(login(openPersonalPage(main), "13800000000", "123456")
				.getStringExtra("userInfoList")).getString("Key");
		PersonalMenuConfig.loginState = 0; // as after the app's restart

		PersonalView page = openPersonalPage(main);
		TestBackend.await(() -> page.findViewById(R.id.bike_user) != null);

		// The page logged in by itself. It shows the phone, sets userKey to the same Key, and
		// makes the push button visible.
		assertEquals("13800000000", ((TextView) TestBackend.shown(page.findViewById(R.id.bike_user))).getText().toString());
		assertEquals(key, MyApplication.userKey);
		assertEquals(View.VISIBLE, page.findViewById(R.id.personal_push_btn).getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// a saved password the server no longer takes brings the login form back
		loginPrefs().edit().putString("pwd", MD5_123456.replace('e', 'f')).commit();
		PersonalMenuConfig.loginState = 0;
		PersonalView refused = openPersonalPage(main);
		TestBackend.await(() -> refused.findViewById(R.id.register_submit_btn) != null);
		assertNull(refused.findViewById(R.id.bike_user));
	}

	@Test
	public void theMainScreenLogsTheSavedUserInAgainOnResume() throws Exception {
		Intent centre = login(openPersonalPage(main), "13800000000", "123456");
		// Building the centre from the login Intent leads to the "sequence" entry being stored,
		// which the next line waits for.
		Robolectric.buildActivity(PersonalCenter.class, centre).setup();
		TestBackend.await(() -> !"".equals(loginPrefs().getString("sequence", "")));
		// the push id was moved on elsewhere since this phone stored it
		loginPrefs().edit().putString("sequence", "other-phone").commit();
		// Both the stored sequence and currentPhone are changed, so the test can see resume log in
		// again: afterwards currentPhone is set and the sequence is rewritten.
		MyApplication.currentPhone = null;

		mainController.pause().resume();

		TestBackend.await(() -> !"other-phone".equals(loginPrefs().getString("sequence", "")));
		assertEquals("13800000000", MyApplication.currentPhone);
		assertNotEquals("", loginPrefs().getString("sequence", ""));
	}

	@Test
	public void forgottenPasswordSendsTheMailForAKnownPhone() {
		PersonalView page = openPersonalPage(main);

		// Without a phone, forgotten password only toasts. With one, it asks for confirmation, and
		// the confirm button closes the dialog before the backend's reply arrives as a toast.
		page.findViewById(R.id.register_forgot_password_btn).performClick();
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		input(page, R.id.register_phone_input).setText("13800000000");
		page.findViewById(R.id.register_forgot_password_btn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.common_confirm_positive).performClick();
		assertFalse(confirm.isShowing());
		awaitToast("邮件已发送，请注意查收.");
	}

	@Test
	public void registeringLogsTheNewUserIn() throws Exception {
		// The register button is on the personal page, but the activity is started from main.
		openPersonalPage(main).findViewById(R.id.register_account_btn).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PersonRegister.class.getName(), next.getComponent().getClassName());
		PersonRegister register = Robolectric.buildActivity(PersonRegister.class, next).setup().get();

		fill(register, "13700000002", "abc123", "abc123", "new@jxbus.example");
		register.findViewById(R.id.btnSubmit).performClick();

		// Registration ends logged in: PersonalCenter is started for the new phone, the phone is
		// saved as "user", and the register screen finishes.
		Intent centre = TestBackend.awaitNextActivity(register, PersonalCenter.class);
		assertEquals("13700000002", new JSONObject(centre.getStringExtra("userInfoList")).getString("Phone"));
		assertEquals("13700000002", loginPrefs().getString("user", ""));
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerRefusesBadInputAndATakenPhone() {
		// Built without an Intent, since only the local checks and the server's refusal are
		// exercised.
		PersonRegister register = Robolectric.buildActivity(PersonRegister.class).setup().get();

		// The local checks run in this order: empty phone, mismatched passwords, then mail format.
		// Each toasts at once.
		fill(register, "", "abc123", "abc123", "new@jxbus.example");
		register.findViewById(R.id.btnSubmit).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		fill(register, "13700000003", "abc123", "abc124", "new@jxbus.example");
		register.findViewById(R.id.btnSubmit).performClick();
		assertEquals("二次输入的密码要一样", ShadowToast.getTextOfLatestToast());
		fill(register, "13700000003", "abc123", "abc123", "new-at-jxbus");
		register.findViewById(R.id.btnSubmit).performClick();
		assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());

		fill(register, "13800000000", "abc123", "abc123", "new@jxbus.example");
		register.findViewById(R.id.btnSubmit).performClick();
		// An already registered phone is refused by the server. The handler reaches code -1, then
		// the toast appears, no activity is started and nothing is saved.
		TestBackend.await(() -> register.handler.what == -1);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());
		assertFalse(register.isFinishing());
		assertEquals("", loginPrefs().getString("user", ""));
	}

	// ---- helpers ----

	private Intent login(PersonalView page, String phone, String password) {
		input(page, R.id.register_phone_input).setText(phone);
		input(page, R.id.register_password_input).setText(password);
		page.findViewById(R.id.register_submit_btn).performClick();
		// Waits for the Intent that main starts after the submit, so it only returns once login
		// has succeeded.
		return TestBackend.awaitNextActivity(main);
	}

	private static EditText input(View parent, int id) {
		// Looks the field up under the page view rather than an activity.
		return (EditText) parent.findViewById(id);
	}

	/**
	 * Sets all four fields on every call, so each attempt replaces all of the previous attempt's
	 * values.
	 */
	private static void fill(Activity register, String phone, String pwd, String confirm, String mail) {
		((EditText) register.findViewById(R.id.txtPhoneNumber)).setText(phone);
		((EditText) register.findViewById(R.id.txtPwd)).setText(pwd);
		((EditText) register.findViewById(R.id.txtConfirmPwd)).setText(confirm);
		((EditText) register.findViewById(R.id.txtEmail)).setText(mail);
	}
}
