/*
 * Feedback screen. onCreate binds the phone and message fields, creates the StatusHandler and
 * attaches SuggestSubmitListener to the submit button. runLoad posts the message and phone as one
 * JSON string to the suggestion endpoint, with an encrypted "PostSuggestion" code in the query. It
 * posts 0 when the reply is exactly "success", -1 for any other reply, or 2 on an exception.
 * onLoadStatus dismisses the progress dialog, then toasts an error or shows a success dialog.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Suggest extends TitleActivity {

	EditText phoneEdit = null;
	EditText messageEdit = null;
	private Button submitButton = null;

	final boolean isValidEmail(String email) {
		Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		return pattern.matcher(email).matches();
	}

	final boolean isValidPhone(String phone) {
		// Accepts 11 digits starting with 1 and a second digit of 3, 4, 5, 8 or 9, e.g.
		// 13812345678.
		Pattern pattern = Pattern.compile("^1[34589]\\d{9}$");
		return pattern.matcher(phone).matches();
	}

	final boolean isValidQq(String qq) {
		try {
			// Non-numeric text throws and falls through to false. Values from 10000 through
			// 9999999999 pass, e.g. "12345" passes and "9999" fails.
			long l = Long.parseLong(qq);
			if (l >= 10000L && l <= 9999999999L)
				return true;
		} catch (Exception exception) {
		}
		return false;
	}

	@Override
	public boolean runLoad() {
		try {
			// The action name is encrypted with DesEncryptor, then URL-encoded into the code
			// parameter.
			String urlString = HttpUtil.baseUrl + "manager/user/suggestion/" + "?application="
					+ HttpUtil.appName + "&code=" + CommonUtils.urlEncode(DesEncryptor.encryptString("PostSuggestion"));
			List<String> postData = new ArrayList<String>();
			JSONObject jObject = new JSONObject();
			try {
				jObject.put("Message", messageEdit.getText().toString());
				jObject.put("Phone", phoneEdit.getText().toString());
				// PhoneType is always sent as "2".
				jObject.put("PhoneType", "2");
			} catch (JSONException e) {
				// A JSON error returns without posting a status, so onLoadStatus is not called for
				// it.
				return false;
			}
			postData.add(jObject.toString());
			String response = HttpUtil.postJson(urlString, postData);
			// Only the exact reply "success" counts. A null response throws here and is reported
			// as status 2.
			if (response.equals("success")) {
				handler.sendEmptyMessage(0);
				return true;
			} else {
				handler.sendEmptyMessage(-1);
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(2);
			return false;
		}
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 2: // 解析失败
			dismissProgressDialog();
			CommonUtils.showToast(this, "获取的数据不正确，解析失败");
			break;

		case 1:
			dismissProgressDialog();
			CommonUtils.showToast(this, "无返回信息");
			break;

		case -1:
			dismissProgressDialog();
			CommonUtils.showToast(this, "访问服务器失败");
			break;
		case -2:
			dismissProgressDialog();
			// Shows the shared AppState.errorMessage text.
			CommonUtils.showToast(this, AppState.errorMessage);
			break;
		case 0:
			dismissProgressDialog();
			showSuccessDialog();
			break;
		}
	}

	public void showSuccessDialog() {
		new AlertDialog.Builder(this).setTitle("提交成功").setMessage("感谢您的宝贵意见,我们将尽快处理。")
				.setPositiveButton(R.string.let_me_read, new FinishClickListener(this)).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggest);
		showTitle("意见反馈", false);
		phoneEdit = (EditText) findViewById(R.id.suggest_phone);
		messageEdit = (EditText) findViewById(R.id.suggest_edit_text);

		// The handler must exist before any submit can start a load, because runLoad posts through
		// it.
		handler = new StatusHandler(this);
		submitButton = (Button) findViewById(R.id.suggest_button);
		submitButton.setOnClickListener(new SuggestSubmitListener(this));
	}

	@Override
	protected void onPause() {
		b_2.a(this);
		super.onPause();
	}

	// 统计代码
	@Override
	protected void onResume() {
		b_2.b(this);
		super.onResume();
	}
}
