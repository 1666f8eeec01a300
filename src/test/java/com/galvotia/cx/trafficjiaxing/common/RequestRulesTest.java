package com.galvotia.cx.trafficjiaxing.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvotia.cx.trafficjiaxing.TestBackend;

/**
 * The rules the app's requests rest on: the DES `code` the backend checks, the request shapes of
 * HttpUtil and the error message they leave, and the CommonUtils rules the jobs use.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

	@Before
	public void startApp() throws Exception {
		TestBackend.start();
		TestBackend.startApp(); // sets the DES key and iv
		// errorMessage is static and outlives a test. Reset it so each assert sees only this
		// test's message.
		AppState.errorMessage = null;
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void theBackendTakesOnlyTheCodeOfTheRightKey() throws Exception {
		String details = HttpUtil.getWithCode("manager/user/hints/details/1/", "GetHintsDetails");
		assertEquals("1路公交临时绕行通知", new JSONObject(details).getJSONObject("Info").getString("Title"));
		// the code names the method: another method's code is refused
		assertNull(HttpUtil.getWithCode("manager/user/hints/details/1/", "GetHints"));
		// A refused request returns null and leaves this generic message.
		assertEquals("访问服务器失败", AppState.errorMessage);

		// DesEncryptor.key is static. Keep it so it can be put back before the next request and
		// before later tests.
		String key = DesEncryptor.key;
		// A key other than the one startApp set: the backend refuses the code it makes.
		DesEncryptor.setKey("Car2014");
		assertNull(HttpUtil.getWithCodeAndParams("manager/user/hints/", "GetHints", "index=1&size=5"));
		DesEncryptor.key = key;
		assertEquals(3, new JSONObject(HttpUtil.getWithCodeAndParams("manager/user/hints/", "GetHints", "index=1&size=5"))
				.getJSONArray("List").length());
	}

	@Test
	public void refusedWritesLeaveTheServersMessage() throws Exception {
		String url = HttpUtil.baseUrl + "manager/user/suggestion/?application=" + HttpUtil.appName + "&code="
				+ CommonUtils.urlEncode(DesEncryptor.encryptString("PostSuggestion"));
		// A message of one space counts as blank. The server's own text, not the generic one,
		// becomes errorMessage.
		assertNull(HttpUtil.postJson(url, Collections.singletonList("{\"Message\":\" \",\"Phone\":\"10000\"}")));
		assertEquals("意见内容不能为空", AppState.errorMessage);
		assertEquals("success", HttpUtil.postJson(url, Collections.singletonList("{\"Message\":\"好\",\"Phone\":\"10000\"}")));

		String login = HttpUtil.baseUrl + "manager/user/user/login/?application=" + HttpUtil.appName + "&code="
				+ CommonUtils.urlEncode(DesEncryptor.encryptString("UserLogin"));
		// the password travels as its md5, which is what the accounts keep
		String ok = HttpUtil.putJson(login, "{\"Phone\":\"13800000000\",\"Password\":\"" + CommonUtils.md5("123456") + "\"}");
		assertEquals("13800000000", new JSONObject(ok).getString("Phone"));
		// Cleared so the next assert sees only the failed login's message.
		AppState.errorMessage = null;
		assertNull(HttpUtil.putJson(login, "{\"Phone\":\"13800000000\",\"Password\":\"" + CommonUtils.md5("654321") + "\"}"));
		assertTrue(AppState.errorMessage != null && !AppState.errorMessage.isEmpty());

		// nothing to delete: only a 200 counts
		assertNull(HttpUtil.deleteWithCode("manager/user/subscribe/", "DeleteSubscribe", "Sequence=none&phone=2&type=1"));
	}

	@Test
	public void commonRulesTheJobsUse() {
		// Null encodes to an empty string, not "null".
		assertEquals("", CommonUtils.urlEncode(null));
		// +, / and = are escaped, since they would otherwise change the query string's meaning.
		assertEquals("a%2Bb%2Fc%3D", CommonUtils.urlEncode("a+b/c="));
		// 嘉兴火车站 stop to 勤俭路口 stop, lat,lon pairs
		assertEquals(616, CommonUtils.distanceBetween(30.7636, 120.7555, 30.7585, 120.753), 2);
		assertTrue(CommonUtils.isBeforeNow("2014-06-10 08:30:00"));
		assertFalse(CommonUtils.isBeforeNow("2999-01-01 00:00:00"));
		// A date that does not parse counts as not before now.
		assertFalse(CommonUtils.isBeforeNow("明天"));
		// Full-width letters, digits and colon, and the ideographic space, all map to their ASCII
		// forms.
		assertEquals("K1路 12:30", CommonUtils.toHalfWidth("Ｋ１路　１２：３０"));
		assertEquals("05", CommonUtils.padTwoDigits(5));
		assertEquals("12", CommonUtils.padTwoDigits(12));
	}
}
