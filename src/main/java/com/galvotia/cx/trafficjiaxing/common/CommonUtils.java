/*
 * Static helpers shared by the screens: toasts, activity starts with the left-slide transition,
 * keyboard hiding, input checks, and rendering a view to a bitmap. It also covers hashing, push
 * alias setup, speech result parsing, distance and date helpers, appending to files, and network
 * checks. No method keeps state between calls.
 */
package com.galvotia.cx.trafficjiaxing.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.galvotia.cx.trafficjiaxing.R;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/**
 * 公用工具方法
 */
public class CommonUtils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showMessage(Context context, String text) {
		showToast(context, text);
	}

	public static void showNetworkError(Context context) {
		showToast(context, "网络不可用，请检查网络设置");
	}

	/**
	 * A null input gives an empty string, so callers can build query strings without a null check.
	 * If UTF-8 were unsupported, the raw text would be returned unencoded.
	 */
	public static String urlEncode(String text) {
		if (text == null) {
			return "";
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	public static void startActivityWithAnim(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * Each pair becomes a String extra; with no pairs this behaves like startActivityWithAnim.
	 */
	public static void startActivityWithExtras(Activity activity, Class<?> cls,
			BasicNameValuePair... extras) {
		Intent intent = new Intent(activity, cls);
		for (BasicNameValuePair pair : extras) {
			intent.putExtra(pair.getName(), pair.getValue());
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void hideKeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static boolean checkNotEmpty(Context context, EditText edit, String msg) {
		// Only the length is checked, so a field holding nothing but spaces passes.
		if (edit.getText().toString().length() > 0) {
			return true;
		}
		showToast(context, msg);
		return false;
	}

	/**
	 * 把弹出视图画成位图
	 */
	public static Bitmap getViewBitmap(View view) {
		// UNSPECIFIED lets the view take its natural size. layout must follow measure before draw
		// will paint the view at that size.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		// createBitmap rejects zero sizes, so a view that measures empty still yields a 1×1
		// bitmap.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
				Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0–255, so for example -1 prints as "ff". The
				// result is 32 lowercase hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked failures are rethrown unchecked, so callers need no try block.
			throw new RuntimeException(e);
		}
	}

	public static void setJPushAlias(String alias, Context context) {
		// Only the alias is set; tags are passed as null.
		JPushInterface.setAliasAndTags(context.getApplicationContext(), alias, null);
	}

	/**
	 * 新的登录序列号
	 */
	public static String createUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 连接讯飞识别结果中的词
	 */
	public static String parseSpeechResult(String json) {
		StringBuilder sb = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray cw = words.getJSONObject(i).getJSONArray("cw");
				// Only the first candidate of each word is kept; for example, two ws entries with
				// w "a" and "b" give "ab". Malformed JSON returns the words gathered before the
				// error.
				sb.append(cw.getJSONObject(0).getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	public static String padTwoDigits(int value) {
		// Values under 10 gain a leading zero: 7 gives "07", while 12 stays "12".
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * 两点间距离（米）
	 */
	public static double distanceBetween(double lat1, double lon1, double lat2, double lon2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = radLat1 - radLat2;
		double b = Math.toRadians(lon1) - Math.toRadians(lon2);
		// Haversine formula for the central angle, in radians, between the two points.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
		// Multiplying by 6378137, the Earth's equatorial radius in metres, gives metres; for
		// example, 0.001 rad is about 6378 m.
		return s * 6378137.0;
	}

	public static void writeFileToStorage(String fileName, String dir, String text) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		// If the folder cannot be created, opening the file below fails and the error is only
		// printed.
		folder.mkdirs();
		FileOutputStream out = null;
		try {
			// The true argument opens the file in append mode, so each call adds text after what
			// is already there.
			out = new FileOutputStream(new File(folder, fileName), true);
			out.write(text.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Errors on close are swallowed.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}

	public static String getCurrentDateTime() {
		// The time is formatted in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * 全角转半角
	 */
	public static String toHalfWidth(String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++) {
			// The ideographic space U+3000 becomes an ASCII space.
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				// U+FF01–U+FF5E map to U+0021–U+007E by subtracting 0xFEE0 (65248); for example,
				// full-width 'Ａ' (U+FF21) becomes 'A' (U+0041). All other characters are kept.
				c[i] = (char) (c[i] - 65248);
			}
		}
		return new String(c);
	}

	public static boolean isValidEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives false, and so does one that exists but is not connected.
		return info != null && info.isConnected();
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 时间是否早于现在
	 */
	public static boolean isBeforeNow(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time)
					.before(new Date());
		} catch (Exception e) {
			// Null or unparseable input counts as not before now.
			return false;
		}
	}
}
