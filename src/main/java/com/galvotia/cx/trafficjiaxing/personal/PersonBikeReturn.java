/*
 * Drives a bike-return reminder screen: it counts down the time left to return a bike, lists
 * nearby stations with borrow and return counts, and saves and schedules a reminder alarm. Station
 * data loads in two background steps linked by handler messages: fetchBikeStations fills
 * mBikeStationList and bikeStationIds and posts 0 or 1, onLoadStatus answers 0 by starting a
 * refresh task, and fetchParkingCounts adds live counts and posts 100 so putQueryResults can fill
 * the list on the UI thread. The timer buttons post 101 and 102 to start or cancel the countdown.
 * The add_alert button validates the advance time, stores or updates the reminder, sets two alarms
 * and bumps the reminder count kept in the "return_num" preferences.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.AlamrReceiver;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.adapter.RouteAdapter;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.database.UserDataStore;
import com.galvotia.cx.trafficjiaxing.data.Bikes;
import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonBikeReturn extends TitleActivity
{
	private ListView stationListView;
	private EditText advanceTimeEdit;
	TextView ringType;
	View timerStart;
	View timerStop;
	TextView timeLabel;
	/**
	 * Set by onKeyDown, so onKeyUp closes the screen only for a back press that started while this
	 * screen had focus.
	 */
	private boolean mBackKeyPressed;

	/**
	 * Read by startAlamrs and the add_alert checks as the countdown's remaining time; nothing in
	 * this class writes them.
	 */
	int remainMinute;
	int remainSecond;
	StringBuilder timeBuilder;

	private AlarmManager mAlarmManager;
	/**
	 * True when the screen was opened with an "advanceTime" extra, meaning an existing reminder is
	 * being edited rather than a new one added.
	 */
	private boolean mIsAdvanceState;
	/**
	 * Keeps the advance time the screen was opened with, so cancelAlarms can rebuild the actions
	 * of the alarms set earlier even after the edit box has changed.
	 */
	private String advanceTime;//提醒时间
	private String bikeName;
	long limitTime;
	private ReturnCountDownTimer countDownTimer;
	private RouteAdapter bikeAdapter;

	/**
	 * Sent as the "distance" parameter of the nearby-station query.
	 */
	private int searchRadius = 1000;
	List<Bikes> mBikeStationList;
	/**
	 * Comma-separated station ids built by fetchBikeStations and sent by fetchParkingCounts as
	 * "idlist".
	 */
	private String bikeStationIds;

	private ProgressBar progressLoading;
	private String ownStationName;

	/**
	 * Must run after initComponents, because in edit mode it writes to the edit box, ring label
	 * and timer views that are looked up there.
	 */
	private void getIntentValue()
	{
		advanceTime = getIntent().getStringExtra("advanceTime");
		int type = getIntent().getIntExtra("typeIndex", 0);
		String minute = getIntent().getStringExtra("Minute");
		String second = getIntent().getStringExtra("Second");
		bikeName = getIntent().getStringExtra("name");

		if (advanceTime != null)
		{
			mIsAdvanceState = true;
			advanceTimeEdit.setText(advanceTime);
			// The ring type is stored in the shared PersonalMenuConfig.bikeRingType, which startAlamrs
			// later sends as the "type" extra.
			PersonalMenuConfig.bikeRingType = type;
			if (type == 1)
			{
				ringType.setText("铃声和震动");
			}

			timerStart.setVisibility(View.INVISIBLE);
			timerStop.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.VISIBLE);

			// Turns the remaining time from the extras into milliseconds, e.g. Minute "12" and
			// Second "30" give (12*60+30)*1000 = 750000; Integer.valueOf throws if either extra is
			// missing or not a number.
			int remainInMillis = (Integer.valueOf(minute) * 60 + Integer.valueOf(second)) * 1000;
			countDownTimer = new ReturnCountDownTimer(this, remainInMillis, 1000);
			countDownTimer.start();
		}

	}

	private void initComponents()
	{
		stationListView = (ListView)findViewById(R.id.station_listview);
		stationListView.setOnItemClickListener(new PersonBikeReturnStationClick(this));
		advanceTimeEdit = (EditText)findViewById(R.id.edit_advance);
		ringType = (TextView)findViewById(R.id.ring_type);
		timerStart = findViewById(R.id.timer_start);
		timerStop = findViewById(R.id.timer_stop);
		timeLabel = (TextView)findViewById(R.id.time_total);
		progressLoading = (ProgressBar)findViewById(R.id.loading);
	}

	private void addListeners()
	{
		findViewById(R.id.timer_return).setOnClickListener(this);
		findViewById(R.id.set_ring_mode).setOnClickListener(this);
		findViewById(R.id.show_list).setOnClickListener(this);
		findViewById(R.id.add_alert).setOnClickListener(this);
		timerStart.setOnClickListener(this);
		timerStop.setOnClickListener(this);
	}

	//停车点列表
	final boolean fetchBikeStations()
	{
		boolean success = false;
		String method = "FindNearbyBikeStation";
		String url = "bike/station/nearby/";
		String content = "longitude=" + AppState.startLongitude + "&latitude=" + AppState.startLatitude
				+ "&distance=" + searchRadius;
		String result = HttpUtil.getWithCodeAndParams(url, method, content);
		if (result != null)
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray list = json.getJSONArray("StationList");
				int nNumofStation = list.length();
				if (nNumofStation != 0)
				{
					// A fresh list replaces the old one, so stations from an earlier query never
					// mix with the new result.
					if (mBikeStationList != null)
					{
						mBikeStationList.clear();
						mBikeStationList = null;
					}
					mBikeStationList = new ArrayList<Bikes>();
					bikeStationIds = "";
					for (int n = 0; n < nNumofStation; n++)
					{
						Bikes d = new Bikes();
						JSONObject jsonObject = list.getJSONObject(n);

						String add = jsonObject.getString("Address");
						// The literal text "null" counts as a missing address, so a JSON null
						// shows the placeholder instead of the word.
						if ("".equals(add) || "null".equals(add) || add == null)
							add = "暂无地址";
						d.setAddress(add);
						d.setAreaName(jsonObject.getString("AreaName"));
						d.setName(jsonObject.getString("Name"));
						d.setCount(jsonObject.getInt("Count"));
						d.setIsAllDay(jsonObject.getBoolean("IsAllDay"));
						d.setLatitude(jsonObject.getDouble("Latitude"));
						d.setLongitude(jsonObject.getDouble("Longitude"));
						d.setServiceTime(jsonObject.getString("ServiceTime"));
						String phone = jsonObject.getString("StationPhone");
						if ("".equals(phone) || "null".equals(phone) || phone == null)
							phone = "暂无";
						d.setStationPhone(phone);
						d.setPersonDuty(jsonObject.getBoolean("PersonDuty"));
						d.setId(jsonObject.getInt("Id"));
						d.setDistance(jsonObject.getInt("Distance"));
						// A station named ownStationName is left out of both the list and the id
						// string, so no counts are asked for it.
						if (!d.getName().equals(ownStationName))
						{
							int id = jsonObject.getInt("Id");
							// Example: ids 5, 8 and 13 build "5", then "5,8", then "5,8,13".
							bikeStationIds += "".equals(bikeStationIds) ? id : "," + id;//如果是第一个为id，第二个开始为逗号+id
							mBikeStationList.add(d);
						}
					}
				}
				else
				{
					if (handler != null)
					{
						handler.sendEmptyMessage(1);
					}
					return success;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			if (handler != null)
			{
				handler.sendEmptyMessage(0);
			}
			success = true;
		}
		else
		{
			if (handler != null)
			{
				handler.sendEmptyMessage(1);
			}
		}
		return success;
	}

	// 填入查询的结果数据
	private void putQueryResults()
	{
		List<HashMap<String, Object>> listItems = new java.util.ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < mBikeStationList.size(); i++)
		{
			map = new HashMap<String, Object>();
			map.put("name", mBikeStationList.get(i).getName());
			map.put("address", "(" + mBikeStationList.get(i).getAddress() + ")");
			if (mBikeStationList.get(i).getInfo() == null)
			{
				map.put("Info", "暂无借还信息");
			}
			else
			{
				map.put("Info", mBikeStationList.get(i).getInfo());
			}
			listItems.add(map);
		}
		if (bikeAdapter != null)
			bikeAdapter = null;
		bikeAdapter = new RouteAdapter(this, listItems, R.layout.route_listitem, new String[] { "name",
				"address", "Info", "buttonRight" }, new int[] { R.id.route_name, R.id.route_address,
				R.id.route_info, R.id.button_right });
		bikeAdapter.putClickListener("buttonRight", new PersonBikeReturnRoutePlanClick(this));

		stationListView.setAdapter(bikeAdapter);
	}

	/**
	 * Returns true when the limit is reached, i.e. three or more reminders are counted, and it
	 * also points the shared PersonalMenuConfig.cachePrefs at "return_num".
	 */
	private boolean checkAdvanceCount()
	{
		boolean should = true;
		PersonalMenuConfig.cachePrefs = getSharedPreferences("return_num", MODE_PRIVATE);
		int cacheCount = PersonalMenuConfig.cachePrefs.getInt("num", 0);
		// At most 3 reminders are allowed; the count in "return_num" is increased by one each time
		// add_alert adds a new one (an edit keeps the count).
		if (cacheCount >= 3)
		{
			should = true;
		}
		else
		{
			should = false;
		}
		return should;
	}

	/**
	 * Sets two wake-up alarms from the current countdown. Both use request code 0 but have
	 * different actions, so the system keeps them as separate PendingIntents. Example:
	 * remainMinute 40, remainSecond 0 and an advance of 10 set the first alarm at now + 2400000
	 * ms, when time runs out, and the second at now + 1800000 ms, ten minutes earlier.
	 */
	private void startAlamrs()
	{
		String number = advanceTimeEdit.getText().toString();
		Intent intent = new Intent(PersonBikeReturn.this, AlamrReceiver.class);

		System.out.println("PersonSconfig.BikeReturnType--" + PersonalMenuConfig.bikeRingType);
		intent.putExtra("type", PersonalMenuConfig.bikeRingType);
		// Embedding the advance time in the action lets cancelAlarms find these exact alarms
		// later, since the extras play no part in PendingIntent matching.
		intent.setAction("1:" + number);
		System.out.println("开启action--" + intent.getAction());
		PendingIntent sender = PendingIntent.getBroadcast(PersonBikeReturn.this, 0, intent, 0);
		mAlarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (remainMinute * 60 + remainSecond)
				* 1000, sender);

		Intent intent2 = new Intent(PersonBikeReturn.this, AlamrReceiver.class);
		intent2.setAction("2:" + number);
		intent2.putExtra("type", PersonalMenuConfig.bikeRingType);
		System.out.println("开启action--" + intent2.getAction());
		PendingIntent sender2 = PendingIntent.getBroadcast(PersonBikeReturn.this, 0, intent2, 0);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (remainMinute * 60 + remainSecond)
				* 1000 - (Integer.valueOf(number)) * 60 * 1000, sender2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_bike_return);
		showTitle("还车提醒", false);

		initComponents();
		// Runs before handler is created, so the countdown it may start is already running before
		// any load message can arrive.
		getIntentValue();
		addListeners();
		leftButton.setOnClickListener(new ReturnConfirmListener(this));

		// Created before the load thread starts so that the fetch methods' handler != null checks
		// pass and their messages reach onLoadStatus.
		handler = new StatusHandler(this);
		try
		{
			new Thread(new PersonBikeReturnLoadTask(this)).start();
		}
		catch (Exception e)
		{

		}
	}

	@Override
	public void onLoadStatus()
	{
		// Dispatches on the message code: 0 means stations loaded, 1 means no data, 100 means
		// counts merged, 101 starts the timer and 102 stops it.
		switch (handler.what)
		{
		case 0:
			try
			{
				new Thread(new PersonBikeReturnRefreshTask(this)).start();
			}
			catch (Exception e)
			{
				
			}
			break;

		case 1:
			// On failure only the spinner is hidden; the list keeps whatever it showed before.
			progressLoading.setVisibility(View.GONE);
			
			break;

		case 100:
			// 成功获取数据后，将数据依次填入
			putQueryResults();
			progressLoading.setVisibility(View.GONE);
			break;

		case 101:
			timerStart.setVisibility(View.INVISIBLE);
			timerStop.setVisibility(View.VISIBLE);
			timeLabel.setVisibility(View.VISIBLE);
			// A new timer always runs a fresh full hour (3600 * 1000 ms) and ticks every second.
			countDownTimer = new ReturnCountDownTimer(this, 3600 * 1000, 1000);
			countDownTimer.start();
			break;

		case 102:
			timerStart.setVisibility(View.VISIBLE);
			timerStop.setVisibility(View.INVISIBLE);
			timeLabel.setVisibility(View.INVISIBLE);

			countDownTimer.cancel();
			countDownTimer = null;
			break;

		default:
			break;
		}
	}

	/**
	 * Matches each "Stationid" in the reply to a loaded station and writes its info text. Example:
	 * Count 30, countAble 12 and Distance 350 give "可借12辆,可还18辆,距离350米". An empty reply, missing
	 * response or any exception, including a null station list, returns false without posting a
	 * message.
	 */
	public boolean fetchParkingCounts()
	{
		boolean success = false;
		String method = "QueryBikeParkingPlaceCount";
		String url = "Bike/ParkingPlaceCount/";
		String content = "idlist=" + bikeStationIds;
		String result = HttpUtil.getWithCodeAndParams(url, method, content);
		if (result == null)
		{
			success = false;
		}
		else
		{
			try
			{
				JSONObject json = new JSONObject(result);
				JSONArray list = json.getJSONArray("List");
				int counter = list.length();
				if (counter != 0)
				{
					for (int n = 0; n < counter; n++)
					{
						JSONObject jsonObject = list.getJSONObject(n);
						int countAble = jsonObject.getInt("Count");
						int StationId = jsonObject.getInt("Stationid");

						for (int i = 0; i < mBikeStationList.size(); i++)
						{
							
							if (StationId == mBikeStationList.get(i).getId())
							{
								mBikeStationList.get(i).setCountAble(countAble);
								// Bikes that can be returned are the station's total Count minus
								// the bikes that can be borrowed.
								int countBack = mBikeStationList.get(i).getCount() - countAble;
								mBikeStationList
										.get(i)
										.setInfo(
												"可借" + countAble + "辆,可还" + countBack + "辆,距离"
														+ mBikeStationList.get(i).getDistance() + "米");
							}
						}
					}
					if (handler != null)
					{
						handler.sendEmptyMessage(100);
					}
					success = true;
				}
				else
				{
					success = false;
				}
			}
			catch (Exception e)
			{
				success = false;
			}
		}
		return success;
	}

	/**
	 * Rebuilds both actions from the advanceTime given at start-up; an Intent with the same action
	 * and component matches the earlier PendingIntent, so its alarm is removed.
	 */
	public void cancelAlarms()
	{
		Intent intent = new Intent(PersonBikeReturn.this, AlamrReceiver.class);
		intent.setAction("1:" + advanceTime);
		PendingIntent sender = PendingIntent.getBroadcast(PersonBikeReturn.this, 0, intent, 0);
		mAlarmManager = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
		mAlarmManager.cancel(sender);

		Intent intent2 = new Intent(PersonBikeReturn.this, AlamrReceiver.class);
		intent2.setAction("2:" + advanceTime);
		PendingIntent sender2 = PendingIntent.getBroadcast(PersonBikeReturn.this, 0, intent2, 0);
		mAlarmManager.cancel(sender2);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Log.d("finishActivity", "KeyDown");
			mBackKeyPressed = true;
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Log.d("finishActivity", "KeyUp");
			if (mBackKeyPressed == true)
			{
				// Sets the shared loggedIn flag before leaving, as the save path in onClick also
				// does.
				PersonalMenuConfig.loggedIn = true;
				finishWithAnimation();
			}
		}
		// Neither key handler calls super, so the back key closes the screen only through
		// finishWithAnimation here.
		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.set_ring_mode:
			final ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitle("提醒方式");
			confirmDialog.setPositiveText("确定");
			confirmDialog.setPositiveClickListener(new RingModeClickListener(this, confirmDialog));
			confirmDialog.setNegativeText("取消");
			confirmDialog.setNegativeClickListener(new DismissClickListener(this, confirmDialog));
			confirmDialog.initTypeSelector();
			confirmDialog.show();
			break;
		case R.id.add_alert:
			// The start button is hidden only while the countdown runs, so a visible button means
			// the timer has not been started.
			if (timerStart.isShown())
			{
				CommonUtils.showToast(this, "请先点击计时按钮");
			}
			else
			{
				if (advanceTimeEdit.getText().toString().trim().equals(""))
				{
					CommonUtils.showToast(this, "提前时间不能为空");
				}
				else
				{
					// Checks run in this order: non-empty, under 60 minutes, not more than
					// remainMinute, then the count limit. Example: with 25 minutes left, 30 is
					// refused and 20 passes.
					if (Integer.valueOf(advanceTimeEdit.getText().toString()) >= 60)
					{
						CommonUtils.showToast(this, "只能设置1小时之内时间");
					}
					else
					{
						if (Integer.valueOf(advanceTimeEdit.getText().toString()) > remainMinute)
						{
							CommonUtils.showToast(this, "预设时间不能大于倒计时剩余时间");
						}
						else
						{
							// The three-reminder limit applies only to new reminders; editing one
							// is always allowed through this check.
							if (!mIsAdvanceState && checkAdvanceCount())
							{
								CommonUtils.showToast(this, "暂只能添加3条设置");
							}
							else
							{
								if (!mIsAdvanceState)
								{
									// 添加到数据库
									UserDataStore userDS = new UserDataStore(this);
									long milliseconds = System.currentTimeMillis();
									userDS.addBikeReturnTip(milliseconds, limitTime, advanceTimeEdit.getText()
											.toString(), PersonalMenuConfig.bikeRingType, 1);
									userDS.closeAll();
									startAlamrs();
								}
								else
								{
									// 更新数据库
									UserDataStore userDS = new UserDataStore(this);
									try
									{
										JSONObject jSONObject = new JSONObject();
										jSONObject.put("state", 1);
										jSONObject.put("Type", PersonalMenuConfig.bikeRingType);
										jSONObject.put("advanceTime", advanceTimeEdit.getText().toString());
										jSONObject.put("LimitTime", limitTime);
										jSONObject.put("Milliseconds", System.currentTimeMillis());
										// Rewrites the stored row whose "name" is bikeName with
										// the new state, ring type, advance time and timestamps.
										userDS.updateValue("bikeReturnTip", "name", jSONObject.toString(), bikeName);
									}
									catch (JSONException e)
									{
										e.printStackTrace();
									}
									userDS.closeAll();
									// The old alarms must be cancelled before the new ones are
									// set; if startAlamrs ran first with an unchanged advance
									// time, the cancel would remove the new alarms too.
									cancelAlarms();
									startAlamrs();
								}
								
								PersonalMenuConfig.loggedIn = true;
								PersonalMenuConfig.cachePrefs = getSharedPreferences("return_num", MODE_PRIVATE);
								int cacheCount = PersonalMenuConfig.cachePrefs.getInt("num", 0);
								// Only a new reminder raises the count, keeping it in step with
								// the limit that checkAdvanceCount enforces.
								if (!mIsAdvanceState)
									cacheCount++;
								PersonalMenuConfig.cachePrefs.edit().putInt("num", cacheCount).commit();
								finishWithAnimation();
							}
						}
					}
				}

			}
			break;
		case R.id.show_list:
			progressLoading.setVisibility(View.VISIBLE);
			try
			{
				new Thread(new BikeReturnRunnable(this)).start();
			}
			catch (Exception e)
			{
				
			}
			break;
		case R.id.timer_start:
			int startTimerLeft = timerStart.getLeft();
			int stopTimerLeft = timerStop.getLeft();
			// Slides the start button sideways onto the stop button. Example: lefts 100 and 400
			// move it 300 px right, and fillAfter false lets it snap back once the views are
			// swapped.
			TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, stopTimerLeft
					- startTimerLeft, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			ta.setDuration(300);
			ta.setFillAfter(false);
			timerStart.startAnimation(ta);
			// The 300 ms delay matches the animation, so case 101 swaps the buttons and starts the
			// timer only after the slide ends.
			handler.sendEmptyMessageDelayed(101, 300);
			break;
		case R.id.timer_stop:
			int stopTimerLeft2 = timerStop.getLeft();
			int startTimerLeft2 = timerStart.getLeft();
			TranslateAnimation ta2 = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, startTimerLeft2
					- stopTimerLeft2, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			ta2.setDuration(300);
			ta2.setFillAfter(false);
			timerStop.startAnimation(ta2);
			// Case 102 swaps the buttons back and cancels the running countdown after the reverse
			// slide.
			handler.sendEmptyMessageDelayed(102, 300);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume()
	{
		b_2.b(this);
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		b_2.a(this);
		super.onPause();
	}
}
