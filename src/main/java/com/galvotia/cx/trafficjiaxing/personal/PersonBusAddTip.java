/*
 * Lets the user pick a bus line and station, choose a one-off or weekly repeating reminder with
 * days and a time, and send it to the server as a new or changed arrival reminder. onCreate reads
 * the intent extras, binds the views, fills them from the extras, paints the day toggles and
 * registers this activity as the click listener, in that order. dayFlags, repeatMode and the
 * "HH:mm" text in timeText are the shared state that the confirm path turns into JSON. Each
 * request method posts 0 or -1 to handler, and onLoadStatus reacts to that code.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 公交到站提醒：添加
 */
public class PersonBusAddTip extends TitleActivity {
	private TextView stationLabel;
	private String stationName;
	private String stationId;
	private String lineId;
	private String direct;
	private String directName;
	private String lineName;
	private String lineDetail;
	private String stationIndex;
	/**
	 * Day bitmask from the intent: bit i set means dayFlags[i] is on, and 0 means no repeat days
	 * were given.
	 */
	private int remindDay;
	/**
	 * Both 0 and -1 are treated as "no stored time" by refreshViews and onClick.
	 */
	private int hour;
	private int minute;
	private int recordId;
	private boolean isModify;
	private EditText lineNameInput;
	/**
	 * 0 is once and 1 is repeat; it stays 0 unless an incoming remindDay is non-zero or the repeat
	 * option is clicked.
	 */
	private int repeatMode;
	private View repeatOption;
	private View onceOption;
	private TextView dayToggle0;
	private TextView dayToggle1;
	private TextView dayToggle2;
	private TextView dayToggle3;
	private TextView dayToggle4;
	private TextView dayToggle5;
	private TextView dayToggle6;

	TextView timeText;
	private TextView lineLabel;

	/**
	 * Index i matches toggle_day_i and bit i of RemindDay; by default indexes 0 to 4 are on.
	 */
	private int[] dayFlags = { 1, 1, 1, 1, 1, 0, 0 };//1:勾选

	/** 切换提醒的日期 */
	private void toggleDay(int day, TextView textView) {
		// The flag and the background change together, so what is shown always matches what is
		// submitted.
		if (dayFlags[day] == 1) {
			textView.setBackgroundResource(R.drawable.toggle_cancel_content);
			dayFlags[day] = 0;
		} else if (dayFlags[day] == 0) {
			textView.setBackgroundResource(R.drawable.toggle_confirm_content);
			dayFlags[day] = 1;
		}
	}

	/**
	 * Returns 2 to the power number by repeated doubling, for example 3 gives 8; 0 or a negative
	 * number gives 1.
	 */
	private int powerOfTwo(int number) {
		int mutil = 1;
		for (int i = number; i > 0; i -= 1) {
			mutil *= 2;
		}
		return mutil;
	}

	/**
	 * Missing string extras come back as null, and missing int extras as 0; a null StationName is
	 * what later marks "no line chosen yet".
	 */
	private void loadIntentExtras() {
		// 启动取得extra
		stationName = getIntent().getStringExtra("StationName");
		stationId = getIntent().getStringExtra("StationId");
		lineId = getIntent().getStringExtra("LineId");
		direct = getIntent().getStringExtra("Direct");
		directName = getIntent().getStringExtra("DirectName");
		lineName = getIntent().getStringExtra("LineName");
		lineDetail = getIntent().getStringExtra("LineDetail");
		stationIndex = getIntent().getStringExtra("StationIndex");
		recordId = getIntent().getIntExtra("Id", 0);
		remindDay = getIntent().getIntExtra("remindDay", 0);
		hour = getIntent().getIntExtra("Hour", 0);
		minute = getIntent().getIntExtra("Minute", 0);
		isModify = getIntent().getBooleanExtra("modify", false);
	}

	private void refreshViews() {
		if (stationName == null) {
			// 显示线路选择提示提示
			findViewById(R.id.busline_tip).setVisibility(View.VISIBLE);
			findViewById(R.id.selected_line).setVisibility(View.GONE);
			findViewById(R.id.selected_station).setVisibility(View.GONE);
		} else {
			// 显示选择的线路和站点
			findViewById(R.id.busline_tip).setVisibility(View.GONE);
			findViewById(R.id.selected_line).setVisibility(View.VISIBLE);
			findViewById(R.id.selected_station).setVisibility(View.VISIBLE);
			lineLabel.setText("提醒线路："+lineDetail);
			stationLabel.setText("提醒站点："+stationName);

			// 设置时间
			if (remindDay != 0) {
				repeatMode = 1;
				repeatOption.setBackgroundResource(R.drawable.radio_check_on);
				onceOption.setBackgroundResource(R.drawable.radio_check_off);
				for (int i = 0; i < dayFlags.length; i++) {
					dayFlags[i] = remindDay / powerOfTwo(i) % 2;
				}
			}

			// A stored hour of 0 or -1 keeps the current-time text that bindViews put there, so a
			// reminder stored at 00:mm shows the current time instead.
			if (hour != -1 && hour != 0) {
				String hourStr = CommonUtils.padTwoDigits(hour);
				String minStr = CommonUtils.padTwoDigits(minute);
				timeText.setText(hourStr + ":" + minStr);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_bus_add_tip);
		showTitle("添加到站提醒", false);

		// bindViews must come before refreshViews, which writes into the bound labels, and handler
		// must be set before any request can report back.
		loadIntentExtras();// 获取前一个界面传入的参数
		bindViews();
		refreshViews();
		showDays();
		bindListeners();

		handler = new StatusHandler(this);
	}

	private void bindViews() {
		lineNameInput = (EditText) findViewById(R.id.busline_name);

		// timeText starts at the current time in 24-hour "HH:mm" form, and the request methods
		// later parse this same text into Hour and Minute.
		GregorianCalendar cal = new GregorianCalendar();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		String time = df.format(cal.getTime());

		timeText = (TextView) findViewById(R.id.time_value);
		timeText.setText(time);
		repeatOption = findViewById(R.id.repeat_option);
		onceOption = findViewById(R.id.once_option);

		dayToggle0 = (TextView) findViewById(R.id.toggle_day_0);
		dayToggle1 = (TextView) findViewById(R.id.toggle_day_1);
		dayToggle2 = (TextView) findViewById(R.id.toggle_day_2);
		dayToggle3 = (TextView) findViewById(R.id.toggle_day_3);
		dayToggle4 = (TextView) findViewById(R.id.toggle_day_4);
		dayToggle5 = (TextView) findViewById(R.id.toggle_day_5);
		dayToggle6 = (TextView) findViewById(R.id.toggle_day_6);
		lineLabel = (TextView) findViewById(R.id.line_label);
		stationLabel = (TextView) findViewById(R.id.station_label);
	}

	/** Shows each day toggle as dayFlags holds it: the default days, or those of the edited reminder. */
	private void showDays() {
		TextView[] days = { dayToggle0, dayToggle1, dayToggle2, dayToggle3, dayToggle4, dayToggle5, dayToggle6 };
		for (int i = 0; i < days.length; i++) {
			days[i].setBackgroundResource(dayFlags[i] == 1 ? R.drawable.toggle_confirm_content
					: R.drawable.toggle_cancel_content);
		}
	}

	private void bindListeners() {
		// Every registered view routes to this activity's onClick, which dispatches on the view
		// id.
		findViewById(R.id.search).setOnClickListener(this);
		timeText.setOnClickListener(this);
		repeatOption.setOnClickListener(this);
		onceOption.setOnClickListener(this);

		dayToggle0.setOnClickListener(this);
		dayToggle1.setOnClickListener(this);
		dayToggle2.setOnClickListener(this);
		dayToggle3.setOnClickListener(this);
		dayToggle4.setOnClickListener(this);
		dayToggle5.setOnClickListener(this);
		dayToggle6.setOnClickListener(this);

		findViewById(R.id.time).setOnClickListener(this);
		// 确定按钮
		findViewById(R.id.confirm).setOnClickListener(this);
	}

	/** 输入的合法性判断 */
	private boolean validateInput() {
		// In once mode no day needs to be ticked; only repeat mode with every flag at 0 is
		// rejected.
		boolean isValid = false;
		if (stationName == null) {
			CommonUtils.showToast(this, "请先搜索线路名");
		} else if (repeatMode == 1 && !hasRepeatDay()) {
			CommonUtils.showToast(this, "至少设置一天");
		}else{
			isValid = true;
		}
		return isValid;
	}

	// 至少勾选了一天
	private boolean hasRepeatDay() {
		for (int i : dayFlags) {
			if (i == 1)
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finishWithAnimation();
			break;
		case R.id.once_option:
			// Clicking this option sets repeatMode to 0. Clicking repeat_option sets it to 1. The
			// two backgrounds are swapped to match.
			if (repeatMode == 0) {
				break;
			} else {
				repeatMode = 0;
				repeatOption.setBackgroundResource(R.drawable.radio_check_off);
				onceOption.setBackgroundResource(R.drawable.radio_check_on);
			}
			break;
		case R.id.repeat_option:
			if (repeatMode == 1) {
				break;
			} else {
				repeatMode = 1;
				repeatOption.setBackgroundResource(R.drawable.radio_check_on);
				onceOption.setBackgroundResource(R.drawable.radio_check_off);
			}
			break;
		case R.id.time_value:
		case R.id.time:
			GregorianCalendar cal = new GregorianCalendar();
			int nowHour = 0, nowMinute = 0;
			// Because && binds tighter than ||, the picker opens at the current clock time when
			// hour and minute are both 0 or both -1, and otherwise at the stored time.
			if (hour == 0 && minute == 0 || hour == -1 && minute == -1) {
				nowHour = cal.getTime().getHours();
				nowMinute = cal.getTime().getMinutes();
			} else {
				nowHour = hour;
				nowMinute = minute;
			}

			new TimePickerDialog(this, new BusAddTimeSetListener(this),
					nowHour, nowMinute, true).show();
			break;
		case R.id.toggle_day_0:
			toggleDay(0, dayToggle0);
			break;
		case R.id.toggle_day_1:
			toggleDay(1, dayToggle1);
			break;
		case R.id.toggle_day_2:
			toggleDay(2, dayToggle2);
			break;
		case R.id.toggle_day_3:
			toggleDay(3, dayToggle3);
			break;
		case R.id.toggle_day_4:
			toggleDay(4, dayToggle4);
			break;
		case R.id.toggle_day_5:
			toggleDay(5, dayToggle5);
			break;
		case R.id.toggle_day_6:
			toggleDay(6, dayToggle6);
			break;
		case R.id.search:
			if (CommonUtils.checkNotEmpty(this, lineNameInput, "线路名不能为空")) {
				PersonalMenuConfig.lastRefreshTime = 0;
				CommonUtils.hideKeyboard(this);
				// 页面跳转
				CommonUtils.startActivityWithExtras(this,
						PersonalSelectBusLine.class, new BasicNameValuePair(
								"LineName", lineNameInput.getText().toString()));
			}
			break;
		case R.id.confirm:
			// isModify picks the path: a PUT through BusAddTipRunnable on a new thread, or a POST
			// through the load thread started by startLoadThread.
			if (validateInput()) {//输入合法
				if (isModify) {
					super.showProgressDialog("修改数据中.");
					try {
						BusAddTipRunnable modify = new BusAddTipRunnable(this);
						new Thread(modify).start();
					} catch (Exception ex) {
					}
				} else {
					super.showProgressDialog("提交数据中.");
					startLoadThread();
				}
			}
			break;
		}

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

	/**
	 * Sends the edited reminder with its recordId as a PUT, and returns true only when the
	 * response body is the empty string.
	 */
	final boolean sendModifyRequest() {
		boolean success = false;
		try {
			// 生成url
			String url = HttpUtil.baseUrl + "manager/user/notification/bus/";
			url += "?application=" + HttpUtil.appName;
			url += "&code="
					+ CommonUtils.urlEncode(DesEncryptor
							.encryptString("ChangeBusRemindNotification"));
			url += "&user=" + MyApplication.currentPhone;
			url += "&key=" + MyApplication.userKey;

			// 生成要提交的json字符串
			JSONObject subData = new JSONObject();
			subData.put("Id", recordId);
			// Integer.valueOf throws NumberFormatException on a null or non-numeric extra; the
			// catch turns that into a -1 message and a false return.
			subData.put("Direct", Integer.valueOf(direct));
			subData.put("DirectName", directName);
			subData.put("LineId", Integer.valueOf(lineId));
			subData.put("LineName", lineDetail);
			subData.put("StationId", Integer.valueOf(stationId));
			subData.put("StationName", stationName);
			subData.put("Sequence", MyApplication.currentPhone);

			// Only repeat mode sends RemindDay, Hour and Minute. The days are encoded as the sum
			// of 2^i over the ticked indexes, for example indexes 0, 1 and 4 give 1 + 2 + 16 = 19,
			// which is the inverse of the decoding in refreshViews.
			if (repeatMode == 1) {
				int remindDays = 0;
				for (int i = 0; i < dayFlags.length; i++) {
					if (dayFlags[i] == 1) {
						remindDays += powerOfTwo(i);
					}
				}
				subData.put("RemindDay", remindDays);
				// Hour and Minute are parsed back from the "HH:mm" text in timeText. A text
				// without a colon or with non-digits throws, and the catch below turns that into -1
				// and a false return.
				subData.put("Hour", Integer.valueOf(timeText.getText()
						.toString().split(":")[0]));
				subData.put("Minute", Integer.valueOf(timeText.getText()
						.toString().split(":")[1]));
			}
			subData.put("type", 2);
			subData.put("Phone", MyApplication.currentPhone);
			subData.put("Index", Integer.valueOf(stationIndex));
			String result = HttpUtil.putJson(url, subData.toString());
			if ("".equals(result)) {
				// 0 reports success and -1 failure to handler, which is created at the end
				// of onCreate.
				handler.sendEmptyMessage(0);
				success = true;
			} else {
				handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			System.out.println("modifyBusArrive--" + e.toString());
			handler.sendEmptyMessage(-1);
		}
		return success;
	}

	@Override
	public boolean runLoad() {
		boolean success = false;
		try {
			// 生成url
			String url = HttpUtil.baseUrl + "manager/user/notification/bus/";
			url += "?application=" + HttpUtil.appName;
			url += "&code="
					+ CommonUtils.urlEncode(DesEncryptor
							.encryptString("PostBusRemindNotification"));
			url += "&user=" + MyApplication.currentPhone;
			url += "&key=" + MyApplication.userKey;

			List<String> subDatas = new ArrayList<String>();
			JSONObject subData = new JSONObject();
			subData.put("Direct", Integer.valueOf(direct));
			subData.put("DirectName", directName);
			subData.put("LineId", Integer.valueOf(lineId));
			subData.put("LineName", lineDetail);
			subData.put("StationId", Integer.valueOf(stationId));
			subData.put("StationName", stationName);
			subData.put("Sequence", MyApplication.currentPhone);

			if (repeatMode == 1) {
				int remindDays = 0;
				for (int i = 0; i < dayFlags.length; i++) {
					if (dayFlags[i] == 1) {
						remindDays += powerOfTwo(i);
					}
				}
				subData.put("RemindDay", remindDays);
				subData.put("Hour", Integer.valueOf(timeText.getText()
						.toString().split(":")[0]));
				subData.put("Minute", Integer.valueOf(timeText.getText()
						.toString().split(":")[1]));
			}
			subData.put("type", 2);
			subData.put("Phone", MyApplication.currentPhone);
			// A null or non-numeric stationIndex throws here, after the payload is built, and the
			// catch below reports -1.
			subData.put("Index", Integer.valueOf(stationIndex));
			subDatas.add(subData.toString());
			String result = HttpUtil.postJson(url, subDatas);
			if ("success".equals(result)) {
				handler.sendEmptyMessage(0);
				success = true;
			} else {
				handler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			// Unlike sendModifyRequest, the failure is reported without any console output.
			handler.sendEmptyMessage(-1);
		}
		return success;
	}

	@Override
	public void onLoadStatus() {
		// Only a successful save (0) moves on to the arrival tip list; -1 stays on this screen.
		switch (handler.what) {
		case 0:
			// Opens the arrival tip list with the activity's transition animation.
			CommonUtils.startActivityWithAnim(this, PersonBusArriveTip.class);
			break;
		default:
			break;
		}
	}

}
