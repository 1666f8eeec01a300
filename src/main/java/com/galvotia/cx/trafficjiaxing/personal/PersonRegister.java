/*
 * Registers a new user, then logs that user in automatically. After the four fields pass
 * validation, runLoad posts the registration JSON on a background load and sends status 0 on
 * success. onLoadStatus then starts a login thread, and requestLogin puts the phone and hashed
 * password and sends 100 with the response. Status 100 saves the credentials to the "login"
 * preferences and opens PersonalCenter with that response; -1 shows AppState.errorMessage.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 个人版-用户注册
 * 
 */
public class PersonRegister extends TitleActivity {
	/**
	 * These arrays are parallel by index. The confirm field (index 2) has an empty key and is
	 * never sent.
	 */
	private EditText[] inputFields;
	private String[] inputLabels = new String[] { "手机号码", "登陆密码", "确认密码",
			"电子邮箱" };
	private int[] inputIds = new int[] { R.id.txtPhoneNumber, R.id.txtPwd,
			R.id.txtConfirmPwd, R.id.txtEmail };
	private String[] inputKeys = new String[] { "Phone", "Password", "", "Mail" };
	private SharedPreferences loginPrefs;
	private String userInfo;

	private void bindInputs() {
		inputFields = new EditText[inputIds.length];
		for (int i = 0; i < inputIds.length; i++) {
			inputFields[i] = (EditText) findViewById(inputIds[i]);
		}
	}

	private void bindListeners() {
		findViewById(R.id.btnSubmit).setOnClickListener(this);
	}

	/**
	 * Checks run in order: blank fields in field order, then matching passwords, then email
	 * format. Only the first failure is shown.
	 */
	private boolean validateInputs() {
		for (int i = 0; i < inputFields.length; i++) {
			if (!CommonUtils.checkNotEmpty(this, inputFields[i],
					inputLabels[i] + "不能为空"))
				return false;
		}
		if (!inputFields[1].getText().toString()
				.equals(inputFields[2].getText().toString())) {
			CommonUtils.showToast(this, "二次输入的密码要一样");
			return false;
		}
		if (!CommonUtils.isValidEmail(inputFields[3].getText().toString())) {
			CommonUtils.showToast(this, "请输入正确的邮箱");
			return false;
		}
		return true;
	}

	@Override
	public boolean runLoad() {
		try {
			String requestUrl = HttpUtil.baseUrl
					+ "manager/user/user/"
					+ "?application="
					+ HttpUtil.appName
					+ "&code="
					+ CommonUtils.urlEncode(DesEncryptor
							.encryptString("UserRegister"));

			List<String> params = new ArrayList<String>();
			JSONObject json = new JSONObject();
			for (int i = 0; i < inputFields.length; i++) {
				if (i != 1 && i != 2)
					json.put(inputKeys[i], inputFields[i].getText().toString());
				if (i == 1)
					json.put(inputKeys[i],
							CommonUtils.md5(inputFields[i].getText().toString()));
			}
			params.add(json.toString());
			String result = HttpUtil.postJson(requestUrl, params);
			// Only a body of exactly "success" counts as registered.
			if ("success".equals(result)) {
				handler.sendEmptyMessage(0);
				return true;
			}
			handler.sendEmptyMessage(-1);
			return false;
		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 注册成功后自动登录(同个人版登录), 成功发送100
	 */
	final void onRegisterSuccess() {
		// The login runs on its own thread because it makes a network call.
		new Thread(new RegisterLoginRunnable(this)).start();
	}

	final void requestLogin() {
		try {
			String url = HttpUtil.baseUrl + "manager/user/user/login/"
					+ "?application=" + HttpUtil.appName + "&code="
					+ CommonUtils.urlEncode(DesEncryptor.encryptString("UserLogin"));
			JSONObject data = new JSONObject();
			data.put("Phone", inputFields[0].getText().toString());
			data.put("Password", CommonUtils.md5(inputFields[1].getText().toString()));
			String response = HttpUtil.putJson(url, data.toString());
			// Any non-null response counts as a login and is kept as userInfo for PersonalCenter.
			if (response != null) {
				userInfo = response;
				handler.sendEmptyMessage(100);
			} else {
				handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0: // 注册成功
			CommonUtils.showToast(this, "注册成功");
			onRegisterSuccess();
			break;
		case 100: // 登陆成功
			// Stores the phone and the md5 of the password under "user" and "pwd".
			loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
			loginPrefs.edit()
					.putString("user", inputFields[0].getText().toString())
					.commit();
			try {
				loginPrefs
						.edit()
						.putString("pwd",
								CommonUtils.md5(inputFields[1].getText()
										.toString())).commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Moves loginState from 0 to 1; any other value is left unchanged.
			if (PersonalMenuConfig.loginState == 0)
				PersonalMenuConfig.loginState++;
			finish();
			CommonUtils.startActivityWithExtras(this, PersonalCenter.class,
					new BasicNameValuePair("userInfoList", userInfo));
			break;
		case -1: // 失败
			CommonUtils.showToast(this, AppState.errorMessage);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnSubmit:
			if (validateInputs()) {
				showProgressDialog("注册中..");
				startLoadThread();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		showTitle("用户注册", false);
		bindInputs();
		bindListeners();
		handler = new StatusHandler(this);
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
}
