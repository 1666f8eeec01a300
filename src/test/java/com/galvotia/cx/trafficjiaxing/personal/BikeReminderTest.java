/*
 * Tests the personal centre's bike features. Station reminders are stored on the test backend and
 * listed by PersonalBikeTip. Return timers live on the device: as AlarmManager alarms, as a count
 * in the return_num preference, and as rows on the list's return tab. Login and time-picking
 * helpers come from BusReminderTest. The Config line instruments the personal package so its clock
 * follows Robolectric's, and idle() moves that clock forward with the main looper, letting
 * countdowns run out inside a test. Each alarm is found by its intent action, "1:" or "2:"
 * followed by the advance in minutes, for the end alarm and the early reminder.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openNext;
import static com.galvotia.cx.trafficjiaxing.TestBackend.rowOf;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static com.galvotia.cx.trafficjiaxing.TestBackend.text;
import static com.galvotia.cx.trafficjiaxing.personal.BusReminderTest.awaitRows;
import static com.galvotia.cx.trafficjiaxing.personal.BusReminderTest.logIn;
import static com.galvotia.cx.trafficjiaxing.personal.BusReminderTest.setTime;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.BMapRoutePlan;
import com.galvotia.cx.trafficjiaxing.LocationService;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.adapter.RouteAdapter;
import com.galvotia.cx.trafficjiaxing.bike.BikeSelect;
import com.galvotia.cx.trafficjiaxing.bike.BikeStation;
import com.galvotia.cx.trafficjiaxing.common.AppState;

/** Bike station reminders (on the server) and bike return timers (local alarms) of the personal centre. */
@RunWith(RobolectricTestRunner.class)
// the personal screens' System.currentTimeMillis follows Robolectric's clock, so return timers can run out
@Config(instrumentedPackages = "com.galvotia.cx.trafficjiaxing.personal")
public class BikeReminderTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Clears any login left from an earlier test, so each test starts logged out and logs in
		// through logIn.
		BusReminderTest.resetLogin();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/**
	 * The bike reminder list, once the station's row is there. Opened without the "reFresh" extra that the add
	 * screen passes: with it, onCreate and onResume each start a load, and the two threads share the screen's
	 * lists, so the rows shown depend on their timing.
	 */
	static ListView bikeTips(String station) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalBikeTip.class);
		PersonalBikeTip tip = Robolectric.buildActivity(PersonalBikeTip.class, intent).setup().get();
		ListView list = (ListView) tip.findViewById(R.id.list);
		// rowOf gives -1 until some row's stationName matches, so the wait lasts until the station
		// is actually listed.
		TestBackend.await(() -> rowOf(list.getAdapter(), "stationName", station) >= 0);
		return list;
	}

	/** The days the add screen shows checked. */
	private static String days(PersonalBikeAddTip add) {
		// checkedDays lists, as day indexes with Sunday as 0, which of the seven day labels carry
		// the checked background button_text_bg2.
		return TestBackend.checkedDays(add, R.drawable.button_text_bg2, R.id.sundayText, R.id.mondayText,
				R.id.tuesdayText, R.id.wednesdayText, R.id.thursdayText, R.id.fridayText, R.id.saturdayText);
	}

	@Test
	public void addsAReminderForABikeStationNearASearchedPlace() {
		PersonalCenter center = logIn();
		center.findViewById(R.id.personal_set_infor).performClick();
		PersonSettingTip setting = openNext(center, PersonSettingTip.class);
		setting.findViewById(R.id.toBikeLayout).performClick();
		PersonalBikeTip tip = openNext(setting, PersonalBikeTip.class);
		// The list's load ends with handler.what at 0 or 100, and the test waits for either before
		// it taps add.
		TestBackend.await(() -> tip.handler.what == 0 || tip.handler.what == 100);

		tip.findViewById(R.id.add).performClick();
		PersonalBikeAddTip add = openNext(tip, PersonalBikeAddTip.class);
		assertEquals("01234", days(add)); // Sunday to Thursday, as dayFlags starts
		add.findViewById(R.id.buttonSave).performClick();
		// A save without a station is refused with a toast.
		assertEquals("请设置自行车站点", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.stationInput)).setText("八佰伴");
		add.findViewById(R.id.searchStationButton).performClick();

		BikeSelect places = openNext(add, BikeSelect.class);
		ListView placeList = (ListView) places.findViewById(R.id.list_address);
		awaitRows(placeList);
		// A null view is passed because the click is handled by position, and position 0 is the
		// first place found.
		placeList.performItemClick(null, 0, 0);
		PersonalBikeSelect near = openNext(places, PersonalBikeSelect.class);
		assertEquals("地点：八佰伴", text(near, R.id.location));
		ListView stations = (ListView) near.findViewById(R.id.list);
		ListAdapter rows = awaitRows(stations);
		// The station is found by name rather than assumed to be at a fixed position, and its
		// Address is checked.
		int row = rowOf(rows, "name", "八佰伴");
		assertEquals("中山东路八佰伴商场门口", cell(rows, row, "Address"));
		stations.performItemClick(null, row, row);

		PersonalBikeAddTip filled = openNext(near, PersonalBikeAddTip.class);
		assertEquals("提醒站点:八佰伴", text(filled, R.id.stationLabel));
		filled.findViewById(R.id.timeView).performClick();
		setTime(8, 5);
		// Clicking each day that starts ticked unticks it, leaving no day, so the next save is
		// refused; ticking Saturday then lets it through.
		for (int day : new int[] { R.id.sundayText, R.id.mondayText, R.id.tuesdayText, R.id.wednesdayText,
				R.id.thursdayText }) { // the days ticked at first
			filled.findViewById(day).performClick();
		}
		filled.findViewById(R.id.buttonSave).performClick();
		assertEquals("至少设置一天", ShadowToast.getTextOfLatestToast());
		filled.findViewById(R.id.saturdayText).performClick();
		filled.findViewById(R.id.buttonSave).performClick();
		// Saving returns to the list with type reFresh; the test then reads a new list through
		// bikeTips instead of that screen.
		Intent back = TestBackend.awaitNextActivity(filled, PersonalBikeTip.class);
		assertEquals("reFresh", back.getStringExtra("type"));

		ListView list = bikeTips("八佰伴");
		int mine = rowOf(list.getAdapter(), "stationName", "八佰伴");
		// pushTime shows the hour without padding: 8 hours 5 minutes reads 8:05.
		assertEquals("8:05", cell(list.getAdapter(), mine, "pushTime"));
		assertEquals("中山东路八佰伴商场门口", cell(list.getAdapter(), mine, "address"));
		// A new reminder's state is 1, meaning switched on.
		assertEquals("1", cell(list.getAdapter(), mine, "state"));
	}

	@Test
	public void aStationReminderIsSwitchedOffEditedAndDeleted() {
		logIn();
		// as the bike station's menu opens the add screen
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalBikeAddTip.class).putExtra("Id", 2006)
				.putExtra("StationName", "月河街区").putExtra("Address", "月河历史街区入口");
		// Passing Id, StationName and Address extras skips the station search and fills the
		// station directly.
		PersonalBikeAddTip add = Robolectric.buildActivity(PersonalBikeAddTip.class, intent).setup().get();
		add.findViewById(R.id.timeView).performClick();
		setTime(17, 45);
		add.findViewById(R.id.mondayText).performClick(); // not on Mondays: days 1+4+8+16
		add.findViewById(R.id.buttonSave).performClick();
		TestBackend.awaitNextActivity(add);

		ListView list = bikeTips("月河街区");
		int row = rowOf(list.getAdapter(), "stationName", "月河街区");
		// The row's state switch toggles the reminder on the server, and the adapter's state cell
		// turns to 0 once the call returns.
		shown(list.getChildAt(row).findViewById(R.id.state)).performClick();
		TestBackend.await(() -> "0".equals(cell(list.getAdapter(), row, "state")));
		// row is reused on the reloaded list, which relies on the server returning the reminders
		// in the same order.
		ListView reloaded = bikeTips("月河街区");
		assertEquals("0", cell(reloaded.getAdapter(), row, "state"));

		reloaded.performItemClick(null, row, row);
		PersonalBikeAddTip edit = openNext((Activity) reloaded.getContext(), PersonalBikeAddTip.class);
		assertEquals("17:45", text(edit, R.id.timeView));
		// The ticked days are rebuilt from the stored value: Sunday, Tuesday, Wednesday and
		// Thursday.
		assertEquals("0234", days(edit));
		edit.findViewById(R.id.timeView).performClick();
		setTime(6, 30);
		edit.findViewById(R.id.buttonSave).performClick();
		TestBackend.awaitNextActivity(edit);
		ListView edited = bikeTips("月河街区");
		int editedRow = rowOf(edited.getAdapter(), "stationName", "月河街区");
		assertEquals("6:30", cell(edited.getAdapter(), editedRow, "pushTime"));
		assertEquals("0", cell(edited.getAdapter(), editedRow, "state")); // an edit keeps the switch
		// RemindDay holds the days as bits, bit n for day n counting from Sunday as 0: 1+4+8+16 =
		// 29. Changing only the time leaves the value as it was.
		assertEquals(Integer.valueOf(29), ((PersonalBikeTip) edited.getContext()).cachedTipInfo.RemindDay.get(editedRow));

		int before = edited.getAdapter().getCount();
		// Choosing menu item 0 after a long press deletes the reminder, and the adapter loses a
		// row once the server confirms.
		longPressAndChoose(edited, editedRow, 0);
		TestBackend.await(() -> edited.getAdapter().getCount() == before - 1);
		assertEquals(-1, rowOf(edited.getAdapter(), "stationName", "月河街区"));
		// The older list still shows the deleted reminder; deleting it again fails on the server,
		// so a toast appears and the row stays.
		longPressAndChoose(reloaded, row, 0); // an older screen still shows it
		awaitToast("删除提醒失败,请稍后再试");
		assertEquals("月河街区", cell(reloaded.getAdapter(), row, "stationName"));
		// A new list, loaded from the server, no longer contains the station.
		PersonalBikeTip again = Robolectric.buildActivity(PersonalBikeTip.class).setup().get();
		TestBackend.await(() -> again.handler.what == 0 || again.handler.what == 100);
		assertEquals(-1, rowOf(((ListView) again.findViewById(R.id.list)).getAdapter(), "stationName", "月河街区"));
	}

	@Test
	public void noBikeStationNearAFarPlace() {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalBikeSelect.class)
				.putExtra("StationName", "嘉兴南站").putExtra("StationLon", 120.834).putExtra("StationLat", 30.7213);
		PersonalBikeSelect near = Robolectric.buildActivity(PersonalBikeSelect.class, intent).setup().get();
		// With the place far from every station, the load ends with handler.what at 1 and no
		// adapter is set.
		TestBackend.await(() -> near.handler.what == 1);
		assertNull(((ListView) near.findViewById(R.id.list)).getAdapter());
	}

	static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	static ScheduledAlarm alarm(String action) {
		for (ScheduledAlarm alarm : alarms()) {
			// The alarm's PendingIntent keeps the intent it will send, and that intent's action,
			// such as 1:10, names the alarm.
			if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
				return alarm;
			}
		}
		// null means no alarm with that action is scheduled, which the tests use to check that
		// alarms were cancelled.
		return null;
	}

	static void idle(Duration time) {
		// idleFor moves Robolectric's clock forward and runs the looper tasks that come due, so
		// countdowns advance.
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Starts the return timer on the timer screen and sets a reminder the given minutes before its end. */
	static void startTimerAndRemind(PersonBikeReturn timer, String advance) {
		timer.findViewById(R.id.timer_start).performClick();
		// The timer runs for two seconds before the reminder is added, which leaves 59:58 on the
		// hour's countdown.
		idle(Duration.ofSeconds(2));
		((EditText) timer.findViewById(R.id.edit_advance)).setText(advance);
		timer.findViewById(R.id.add_alert).performClick();
	}

	/** Logs in and opens the bike reminder list on its return-timer tab. */
	private ActivityController<PersonalBikeTip> openReturnTimers() {
		logIn();
		// The controller is returned so tests can pause and resume the list, which makes it read
		// the timers again.
		ActivityController<PersonalBikeTip> list = Robolectric.buildActivity(PersonalBikeTip.class).setup();
		PersonalBikeTip tip = list.get();
		TestBackend.await(() -> tip.handler.what == 0 || tip.handler.what == 100);
		// The return tab lists the timers stored on the device, not reminders from the server.
		tip.findViewById(R.id.bike_tab_return).performClick();
		return list;
	}

	@Test
	public void aReturnTimerSetsTwoAlarmsThatOpenTheAlert() throws Exception {
		ActivityController<PersonalBikeTip> list = openReturnTimers();
		PersonalBikeTip tip = list.get();
		// No adapter at first, because this device has no timers yet.
		assertNull(((ListView) tip.findViewById(R.id.list)).getAdapter());
		tip.findViewById(R.id.add).performClick();
		PersonBikeReturn timer = openNext(tip, PersonBikeReturn.class);

		timer.findViewById(R.id.add_alert).performClick();
		// Adding a reminder before the timer has been started is refused.
		assertEquals("请先点击计时按钮", ShadowToast.getTextOfLatestToast());
		timer.findViewById(R.id.set_ring_mode).performClick(); // ring and vibrate
		Dialog ring = ShadowDialog.getLatestDialog();
		// The second option is chosen by a touch-up event rather than a click, then confirmed with
		// the positive button.
		TestBackend.shown(ring.findViewById(R.id.bike_type_selector_second))
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ring.findViewById(R.id.common_confirm_positive).performClick();
		assertEquals("铃声和震动", text(timer, R.id.ring_type));
		timer.findViewById(R.id.timer_start).performClick();
		idle(Duration.ofSeconds(2));
		// The timer counts down from one hour, so after 2 s it reads 59:58.
		assertEquals("59:58", text(timer, R.id.time_total));
		timer.findViewById(R.id.add_alert).performClick();
		assertEquals("提前时间不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) timer.findViewById(R.id.edit_advance)).setText("60");
		timer.findViewById(R.id.add_alert).performClick();
		// An advance of 60 minutes is refused as not within the hour; none of the refused attempts
		// schedules an alarm.
		assertEquals("只能设置1小时之内时间", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().isEmpty());

		((EditText) timer.findViewById(R.id.edit_advance)).setText("10");
		timer.findViewById(R.id.add_alert).performClick();
		assertTrue(timer.isFinishing());
		// ShadowSystem.currentTimeMillis is the instrumented clock the screen uses, so alarm times
		// are measured against it.
		long now = ShadowSystem.currentTimeMillis(); // the app's clock
		ScheduledAlarm end = alarm("1:10");
		ScheduledAlarm before = alarm("2:10");
		assertEquals(2, alarms().size());
		// The end alarm lies 59:58 ahead, 3598 s = 3,598,000 ms; the reminder comes 10 minutes
		// earlier, 3,598,000 − 600,000 = 2,998,000 ms. The 2 s margin covers the time taken by the
		// clicks.
		assertTrue(Math.abs(end.getTriggerAtMs() - (now + 3598000)) < 2000);
		assertTrue(Math.abs(before.getTriggerAtMs() - (now + 2998000)) < 2000);

		// the list of return timers shows it when the list comes back
		list.pause().resume();
		// Pausing and resuming the list makes it read the timers again; the new one shows its ring
		// type and time left.
		ListAdapter rows = ((ListView) tip.findViewById(R.id.list)).getAdapter();
		assertEquals(1, rows.getCount());
		assertEquals("铃声+震动", cell(rows, 0, "type"));
		assertEquals("59:58", cell(rows, 0, "LimitTimeInfo"));

		// ten minutes before the end, then at the end, the alarm screen comes up (ringing and vibrating)
		for (String[] fired : new String[][] { { "2:10", "还剩10分钟要还车" }, { "1:10", "还车时间到了" } }) {
			// Sending the PendingIntent directly does what AlarmManager does when the alarm comes
			// due.
			alarm(fired[0]).operation.send(RuntimeEnvironment.getApplication(), 0, null);
			idle(Duration.ofMillis(100));
			Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(PersonAlarmAlert.class.getName(), alert.getComponent().getClassName());
			PersonAlarmAlert screen = Robolectric.buildActivity(PersonAlarmAlert.class, alert).setup().get();
			// The alert screen shows the text for the alarm that fired, and vibrates until
			// end_alarm is pressed.
			assertEquals(fired[1], text(screen, R.id.accurate_countdown));
			Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
			assertTrue(shadowOf(vibrator).isVibrating());
			screen.findViewById(R.id.end_alarm).performClick();
			assertTrue(screen.isFinishing());
			assertFalse(shadowOf(vibrator).isVibrating());
		}
	}

	static int returnCount() {
		// num in return_num counts the return timers on the device; the tests use it to check
		// adds, deletes and expiry.
		return RuntimeEnvironment.getApplication().getSharedPreferences("return_num", 0).getInt("num", 0);
	}

	@Test
	public void returnTimersAreSwitchedDeletedAtMostThreeAndDroppedOnceOver() {
		ActivityController<PersonalBikeTip> list = openReturnTimers();
		PersonalBikeTip tip = list.get();
		// Four timers are tried. The fourth, with advance 8, is refused because at most three are
		// kept, so its screen stays open.
		for (String advance : new String[] { "5", "6", "7", "8" }) {
			tip.findViewById(R.id.add).performClick();
			PersonBikeReturn timer = openNext(tip, PersonBikeReturn.class);
			startTimerAndRemind(timer, advance);
			assertEquals(!advance.equals("8"), timer.isFinishing());
		}
		assertEquals("暂只能添加3条设置", ShadowToast.getTextOfLatestToast());
		assertEquals(3, returnCount());
		// Each accepted timer sets two alarms, one for the end and one for the reminder: 3 × 2 =
		// 6.
		assertEquals(6, alarms().size());

		list.pause().resume();
		ListView rows = (ListView) tip.findViewById(R.id.list);
		assertEquals(3, rows.getAdapter().getCount());
		int six = rowOf(rows.getAdapter(), "advanceTime", "6");
		// Switching off the timer with advance 6 cancels both of its alarms.
		shown(shown(rows).getChildAt(six).findViewById(R.id.state)).performClick();
		assertNull(alarm("1:6"));
		assertNull(alarm("2:6"));
		list.pause().resume();
		assertEquals("0", cell(rows.getAdapter(), rowOf(rows.getAdapter(), "advanceTime", "6"), "state"));
		six = rowOf(rows.getAdapter(), "advanceTime", "6");
		// The row is built fresh from the adapter after the resume; clicking its switch turns the
		// timer back on and schedules both alarms again.
		rows.getAdapter().getView(six, null, rows).findViewById(R.id.state).performClick();
		assertTrue(alarm("1:6") != null && alarm("2:6") != null);

		// Deleting removes the row, its alarms and one from the count, which frees a slot for the
		// advance-8 timer refused earlier.
		longPressAndChoose(rows, six, 0);
		assertEquals(2, rows.getAdapter().getCount());
		assertNull(alarm("1:6"));
		assertEquals(2, returnCount());
		tip.findViewById(R.id.add).performClick();
		PersonBikeReturn third = openNext(tip, PersonBikeReturn.class);
		startTimerAndRemind(third, "8");
		assertTrue(third.isFinishing());

		// three minutes before the end a timer cannot be moved to remind seven minutes before it
		idle(Duration.ofMinutes(57));
		// Fifty-seven minutes on, a little under three minutes of the hour remain, so the Minute
		// cell of the advance-7 timer reads 2.
		list.pause().resume();
		int seven = rowOf(rows.getAdapter(), "advanceTime", "7");
		assertEquals("2", cell(rows.getAdapter(), seven, "Minute"));
		rows.performItemClick(null, seven, seven);
		PersonBikeReturn edit = openNext(tip, PersonBikeReturn.class);
		assertEquals("7", ((EditText) edit.findViewById(R.id.edit_advance)).getText().toString());
		idle(Duration.ofSeconds(1));
		// Saving the 7-minute advance is refused because less time than that remains on the
		// countdown.
		edit.findViewById(R.id.add_alert).performClick();
		assertEquals("预设时间不能大于倒计时剩余时间", ShadowToast.getTextOfLatestToast());

		// once over, the timers leave the list (shown again on coming back) and the count
		idle(Duration.ofMinutes(4));
		// Back is sent as a key-down and key-up pair, as a real press arrives, and finishes the
		// edit screen without saving.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		edit.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(edit.isFinishing());
		list.pause().resume();
		// Every timer has run out, so the reloaded list has no adapter and the count is back to 0.
		assertNull(rows.getAdapter());
		assertEquals(0, returnCount());
	}

	@Test
	public void anEditedReturnTimerKeepsItsTypeAndTheCount() {
		ActivityController<PersonalBikeTip> list = openReturnTimers();
		PersonalBikeTip tip = list.get();
		for (String advance : new String[] { "5", "6", "7" }) { // ring only, then ring and vibrate
			tip.findViewById(R.id.add).performClick();
			PersonBikeReturn timer = openNext(tip, PersonBikeReturn.class);
			// Only the advance-6 timer is switched to ring and vibrate; the others keep ring only.
			if (advance.equals("6")) {
				timer.findViewById(R.id.set_ring_mode).performClick();
				Dialog ring = ShadowDialog.getLatestDialog();
				ring.findViewById(R.id.bike_type_selector_second)
						.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
				ring.findViewById(R.id.common_confirm_positive).performClick();
			}
			startTimerAndRemind(timer, advance);
		}

		list.pause().resume();
		ListView rows = (ListView) tip.findViewById(R.id.list);
		int five = rowOf(rows.getAdapter(), "advanceTime", "5");
		rows.performItemClick(null, five, five);
		PersonBikeReturn edit = openNext(tip, PersonBikeReturn.class);
		// One more second passes, then saving updates the timer in place.
		idle(Duration.ofSeconds(1));
		edit.findViewById(R.id.add_alert).performClick();
		assertTrue(edit.isFinishing());
		// The count stays at 3, because an edit replaces the timer rather than adding one.
		assertEquals(3, returnCount());
		list.pause().resume();
		// The advance-5 timer still shows ring only, so the edit kept the type it was made with.
		assertEquals("铃声", cell(rows.getAdapter(), rowOf(rows.getAdapter(), "advanceTime", "5"), "type"));
	}

	/** The phone's position as the location service reports it ("lat,lon"). */
	static void locate(String latLon) {
		// The position is passed through the stubs.location system property, which is cleared in
		// finally so later tests see no fixed position.
		System.setProperty("stubs.location", latLon);
		try {
			Intent start = new Intent("galvotia.cx.traffic.jiaxing.location")
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			// The service is started with the app's location action; the test then waits until
			// AppState holds exactly the given lat,lon.
			ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start)
					.create().startCommand(0, 1);
			TestBackend.await(() -> latLon.equals(AppState.startLatitude + "," + AppState.startLongitude));
			service.destroy();
		} finally {
			System.clearProperty("stubs.location");
		}
	}

	@Test
	public void theReturnScreenListsNearbyStationsWithFreeDocks() {
		logIn();
		// From this position the 南湖景区 station is expected at a distance between 200 and 299 m, as
		// the Info check below requires.
		locate("30.7519,120.7626");
		PersonBikeReturn timer = Robolectric.buildActivity(PersonBikeReturn.class).setup().get();
		ListView stations = (ListView) timer.findViewById(R.id.station_listview);
		awaitRows(stations);
		RouteAdapter rows = (RouteAdapter) stations.getAdapter();
		int row = -1;
		// The row is found by name; there is no break, so the last match wins.
		for (int i = 0; i < rows.getCount(); i++) {
			if ("南湖景区".equals(rows.getData().get(i).get("name"))) {
				row = i;
			}
		}
		assertEquals("(南湖景区南门广场)", rows.getData().get(row).get("address"));
		// Info joins the bikes free to borrow, the free docks and the distance, and the pattern
		// accepts any distance from 200 to 299 m.
		assertTrue(String.valueOf(rows.getData().get(row).get("Info")).matches("可借25辆,可还15辆,距离2\\d\\d米"));
		// The loading indicator is hidden once the stations have loaded.
		assertEquals(View.GONE, timer.findViewById(R.id.loading).getVisibility());

		stations.performItemClick(null, row, row);
		Intent detail = shadowOf(timer).getNextStartedActivity();
		assertEquals(BikeStation.class.getName(), detail.getComponent().getClassName());
		// Tapping a row opens BikeStation with the station's id and the number of bikes it can
		// lend.
		assertEquals(2004, detail.getIntExtra("Id", 0));
		assertEquals(25, detail.getIntExtra("countAble", 0));
		// The row's right button starts route planning from the phone's position to the station.
		shown(stations.getChildAt(row).findViewById(R.id.button_right)).performClick();
		Intent route = shadowOf(timer).getNextStartedActivity();
		assertEquals(BMapRoutePlan.class.getName(), route.getComponent().getClassName());
		assertEquals(30.7505, route.getDoubleExtra("endLat", 0), 1e-9);
		assertEquals(120.7626, route.getDoubleExtra("startLon", 0), 1e-9);
	}
}
