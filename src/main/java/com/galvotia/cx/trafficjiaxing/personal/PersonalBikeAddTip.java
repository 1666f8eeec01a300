/*
 * Shows a form that adds a new bike-station reminder or edits an existing one, prefilled from
 * intent extras. The station comes from the intent, or the user types a name and picks it in
 * BikeSelect. The time is shown in timeView. The weekdays are held in dayFlags and sent as a
 * bitmask, RemindDay. On save, a new reminder is POSTed by runLoad through startLoadThread; in
 * modify mode a BikeAddTipRunnable thread is started instead, and modifyReminder PUTs the change.
 * Result 0 makes onLoadStatus finish the activities held by ActivityContainer and reopen
 * PersonalBikeTip with a refresh extra.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.ActivityContainer;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.bike.BikeSelect;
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
 * 添加自行车提醒界面
 *
 */
public class PersonalBikeAddTip extends TitleActivity {

	private String stationName;
	private String stationAddress;
	private int stationId;
	private int orderId;
	private int hour;
	private int minute;
	/**
	 * True when the "modify" extra marks an edit; the save button then takes the thread path
	 * instead of runLoad.
	 */
	private boolean modify;

	private EditText stationInput;
	private TextView stationLabel;
	TextView timeView;

	/**
	 * 每天是否提醒，1为提醒，0为不提醒
	 */
	private int[] dayFlags = { 1, 1, 1, 1, 1, 0, 0 };

	/**
	 * Passed to BikeSelect as the value of an extra with the same name.
	 */
	private String belongKey = "BelongPersonalBike";

	private TextView sundayText;
	private TextView mondayText;
	private TextView tuesdayText;
	private TextView wednesdayText;
	private TextView thursdayText;
	private TextView fridayText;
	private TextView saturdayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_bike_add_tip);
		// readIntent must run before findViews, which reads hour, minute and dayFlags.
		readIntent();
		showTitle("添加自行车提醒", false);

		findViews();
		updateStationLabel();
		bindClickListeners();

		handler = new StatusHandler(this);
	}

	private void readIntent() {
		stationName = getIntent().getStringExtra("StationName");
		stationAddress = getIntent().getStringExtra("Address");
		// 25 is a marker for no time given; findViews and the time picker then use the current
		// time.
		hour = getIntent().getIntExtra("Hour", 25);
		minute = getIntent().getIntExtra("Minute", 0);
		stationId = getIntent().getIntExtra("Id", 0);
		orderId = getIntent().getIntExtra("OrderId", 0);
		modify = getIntent().getBooleanExtra("modify", false);
		int remindDay = getIntent().getIntExtra("RemindDay", 0);
		// Decodes bit i of RemindDay into dayFlags[i]. For example, 65 = 1 + 64 sets only Sunday
		// and Saturday. A value of 0 keeps the defaults, and bits above 6 are ignored.
		for (int i = 0; remindDay != 0 && i < dayFlags.length; i++) {
			dayFlags[i] = remindDay / powerOfTwo(i) % 2;
		}
	}

	private void updateStationLabel() {
		// A null stationName means no station was passed, so the name input and search are shown
		// in place of the label.
		if (stationName == null) {
			findViewById(R.id.stationInputLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.stationLabelLayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.stationInputLayout).setVisibility(View.GONE);
			findViewById(R.id.stationLabelLayout).setVisibility(View.VISIBLE);
			stationLabel.setText("提醒站点:" + stationName);
		}
	}

	private void bindClickListeners() {
		findViewById(R.id.timeView).setOnClickListener(this);
		findViewById(R.id.searchStationButton).setOnClickListener(this);
		findViewById(R.id.buttonSave).setOnClickListener(this);
		sundayText.setOnClickListener(this);
		mondayText.setOnClickListener(this);
		tuesdayText.setOnClickListener(this);
		wednesdayText.setOnClickListener(this);
		thursdayText.setOnClickListener(this);
		fridayText.setOnClickListener(this);
		saturdayText.setOnClickListener(this);
	}

	private void findViews() {
		stationInput = (EditText) findViewById(R.id.stationInput);
		stationLabel = (TextView) findViewById(R.id.stationLabel);
		timeView = (TextView) findViewById(R.id.timeView);
		String timeText;
		// The hour is not zero-padded but the minute is, so hour 7 and minute 5 show as "7:05".
		// Both save methods split this text on ':'.
		if (hour == 25) {
			GregorianCalendar gCalendar = new GregorianCalendar();
			timeText = new SimpleDateFormat("HH:mm").format(gCalendar.getTime());
		} else {
			if (minute < 10) {
				timeText = hour + ":0" + minute;
			} else {
				timeText = hour + ":" + minute;
			}
		}
		timeView.setText(timeText);

		sundayText = (TextView) findViewById(R.id.sundayText);
		mondayText = (TextView) findViewById(R.id.mondayText);
		tuesdayText = (TextView) findViewById(R.id.tuesdayText);
		wednesdayText = (TextView) findViewById(R.id.wednesdayText);
		thursdayText = (TextView) findViewById(R.id.thursdayText);
		fridayText = (TextView) findViewById(R.id.fridayText);
		saturdayText = (TextView) findViewById(R.id.saturdayText);
		// each day shows as dayFlags holds it: the default days, or those of the edited reminder
		TextView[] days = { sundayText, mondayText, tuesdayText, wednesdayText, thursdayText, fridayText, saturdayText };
		for (int i = 0; i < days.length; i++) {
			days[i].setBackgroundResource(dayFlags[i] == 1 ? R.drawable.button_text_bg2 : R.drawable.button_text_bg1);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.timeView:
			int getHour = 0;
			int getMinute = 0;
			if (hour == 25) {
				GregorianCalendar gCalendar = new GregorianCalendar();
				getHour = gCalendar.getTime().getHours();
				getMinute = gCalendar.getTime().getMinutes();
			} else {
				getHour = hour;
				getMinute = minute;
			}
			// The picker opens in 24-hour mode, seeded from the hour and minute fields rather than
			// from timeView's text.
			new TimePickerDialog(this, new BikeAddTipTimeListener(this), getHour,
					getMinute, true).show();
			break;
		case R.id.buttonSave:
			if (validateInput()) {
				// An edit runs on its own thread in place of startLoadThread, so runLoad, which
				// creates a new reminder, is not used.
				if (modify) {
					showProgressDialog("修改数据中.");
					try {
						new Thread(new BikeAddTipRunnable(this)).start();
					} catch (Exception e) {

					}
					// This break leaves the switch, so the new-reminder path below is skipped.
					break;
				}
				showProgressDialog("提交数据中.");
				startLoadThread();
			}
			break;
		case R.id.searchStationButton:
			if (CommonUtils.checkNotEmpty(PersonalBikeAddTip.this,
					stationInput, "请输入站点")) {
				// lastRefreshTime is reset to 0 before BikeSelect opens with the typed station
				// name.
				PersonalMenuConfig.lastRefreshTime = 0;
				CommonUtils.hideKeyboard(this);
				CommonUtils.startActivityWithExtras(this, BikeSelect.class,
						new BasicNameValuePair[] {
								new BasicNameValuePair("bikeStation", stationInput.getText()
										.toString()),
								new BasicNameValuePair("BelongPersonalBike", belongKey) });
			}
			break;
		case R.id.back_button:
			finishWithAnimation();
			break;
		// 触发相应日期的单击事件
		case R.id.sundayText:
			toggleDay(0, sundayText);
			break;
		case R.id.mondayText:
			toggleDay(1, mondayText);
			break;
		case R.id.tuesdayText:
			toggleDay(2, tuesdayText);
			break;
		case R.id.wednesdayText:
			toggleDay(3, wednesdayText);
			break;
		case R.id.thursdayText:
			toggleDay(4, thursdayText);
			break;
		case R.id.fridayText:
			toggleDay(5, fridayText);
			break;
		case R.id.saturdayText:
			toggleDay(6, saturdayText);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置dayFlags
	 */
	private void toggleDay(int index, TextView dayText) {
		// Flips a flag between 1 and 0 and swaps the background to match: bg2 for on, bg1 for off.
		// Values other than 0 or 1 are left unchanged.
		if (dayFlags[index] == 1) {
			dayText.setBackgroundResource(R.drawable.button_text_bg1);
			dayFlags[index] = 0;
		} else if (dayFlags[index] == 0) {
			dayText.setBackgroundResource(R.drawable.button_text_bg2);
			dayFlags[index] = 1;
		}
	}

	private boolean validateInput() {
		boolean validated = false;
		// The station is checked before the days, so only the first failing check shows a toast.
		if (stationName == null) {
			CommonUtils.showToast(PersonalBikeAddTip.this, "请设置自行车站点");
		} else {
			if (!hasRemindDay()) {
				CommonUtils.showToast(this, "至少设置一天");
			} else
				validated = true;
		}
		return validated;
	}

	/**
	 * 判断是否选中提醒日
	 * 
	 * @return true、已设置提醒日
	 */
	private boolean hasRemindDay() {
		for (int i : dayFlags) {
			if (i == 1)
				return true;
		}
		return false;
	}

	/**
	 * Sends the edited reminder, with Id set to orderId, as a PUT. Success is an empty response
	 * string, which posts 0.
	 */
	final boolean modifyReminder() {
		try {
			String baseUrl = HttpUtil.baseUrl;
			String application = "?application=" + HttpUtil.appName;
			String code = "&code="
					+ CommonUtils.urlEncode(DesEncryptor.encryptString("ChangeBikeRemindNotification"));
			String user = "&user=" + MyApplication.currentPhone;
			String key = "&key=" + MyApplication.userKey;
			String urlPath = baseUrl + "manager/user/notification/bike/"
					+ application + code + user + key;

			JSONObject object = new JSONObject();
			object.put("StationId", stationId);
			object.put("Id", orderId);
			object.put("StationName", stationName);
			object.put("StationAddress", stationAddress);
			object.put("Sequence", MyApplication.currentPhone);
			// Encodes dayFlags back into a bitmask; for example, Monday and Wednesday only give 2
			// + 8 = 10.
			int remindDay = 0;
			for (int i = 0; i < dayFlags.length; i++) {
				if (dayFlags[i] == 1) {
					remindDay += powerOfTwo(i);
				}
			}
			object.put("RemindDay", remindDay);
			// Hour and minute are read back from timeView's text, so "7:05" gives 7 and 5. Text
			// without ':' throws, and the catch reports it as -1.
			object.put("Hour",
					Integer.valueOf(timeView.getText().toString().split(":")[0]));
			object.put("Minute", Integer.valueOf(timeView.getText().toString()
					.split(":")[1]));
			object.put("type", 2);
			object.put("Phone", MyApplication.currentPhone);

			String res = HttpUtil.putJson(urlPath, object.toString());
			// An empty response means the edit succeeded. Any exception sends the error message
			// and returns false.
			if ("".equals(res)) {
				handler.sendEmptyMessage(0);
				return true;
			} else {
				handler.sendEmptyMessage(-1);
				return false;
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
		}
		return false;
	}

	/**
	 * 计算2的index次幂，用于组合remindDay字段
	 * 
	 * @return 2的index次幂
	 */
	private int powerOfTwo(int index) {
		// Multiplies by 2 index times; 3 gives 8, and 0 or a negative index gives 1.
		int power = 1;
		while (index > 0) {
			power *= 2;
			index--;
		}
		return power;
	}

	/**
	 * 根据设置新增一个自行车提醒
	 */
	@Override
	public boolean runLoad() {
		// POSTs a new reminder as a one-element list holding the JSON body. Only the exact
		// response "success" counts, and it posts 0.
		try {
			String baseUrl = HttpUtil.baseUrl;
			String application = "?application=" + HttpUtil.appName;
			String code = "&code="
					+ CommonUtils.urlEncode(DesEncryptor.encryptString("PostBikeRemindNotification"));
			String user = "&user=" + MyApplication.currentPhone;
			String key = "&key=" + MyApplication.userKey;
			String urlPath = baseUrl + "manager/user/notification/bike/"
					+ application + code + user + key;

			List<String> paramsList = new ArrayList<String>();

			JSONObject busStationTipObject = new JSONObject();
			busStationTipObject.put("StationId", stationId);
			busStationTipObject.put("StationName", stationName);
			busStationTipObject.put("StationAddress", stationAddress);
			busStationTipObject.put("Sequence", MyApplication.currentPhone);
			int remindDay = 0;
			for (int i = 0; i < dayFlags.length; i++) {
				if (dayFlags[i] == 1) {
					remindDay += powerOfTwo(i);
				}
			}
			busStationTipObject.put("RemindDay", remindDay);
			busStationTipObject.put("Hour", Integer.valueOf(timeView.getText()
					.toString().split(":")[0]));
			busStationTipObject.put(
					"Minute",
					Integer.valueOf(timeView.getText().toString().split(":")[1]));
			busStationTipObject.put("type", 2);
			busStationTipObject.put("Phone", MyApplication.currentPhone);

			paramsList.add(busStationTipObject.toString());
			String res = HttpUtil.postJson(urlPath, paramsList);
			if ("success".equals(res)) {
				handler.sendEmptyMessage(0);
				return true;
			} else {
				handler.sendEmptyMessage(-1);
				return false;
			}
		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
		}
		return false;
	}

	@Override
	public void onLoadStatus() {
		switch (handler.what) {
		case 0:
			// Only 0 acts here: activities held by ActivityContainer are finished, then
			// PersonalBikeTip opens with type=reFresh.
			ActivityContainer.getInstance().finishAll();
			CommonUtils.startActivityWithExtras(this, PersonalBikeTip.class,
					new BasicNameValuePair("type", "reFresh"));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		b_2.b(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		b_2.a(this);
		super.onPause();
	}
}
