/*
 * Robolectric tests that drive the personal centre's bus reminder screens against a local test
 * backend. They cover logging in, listing a user's arrival reminders, adding one by searching a
 * line and picking a station, editing, switching off and on, deleting, and get-off reminders that
 * the location service checks against the phone's position. Every test starts from setUp, which
 * starts the backend and clears static login state, and must log in before it opens a reminder
 * screen. The static helpers build the same intents the app's own screens pass on, so a test can
 * start partway through a flow instead of clicking through every screen.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import static com.galvotia.cx.trafficjiaxing.TestBackend.awaitToast;
import static com.galvotia.cx.trafficjiaxing.TestBackend.cell;
import static com.galvotia.cx.trafficjiaxing.TestBackend.longPressAndChoose;
import static com.galvotia.cx.trafficjiaxing.TestBackend.open;
import static com.galvotia.cx.trafficjiaxing.TestBackend.openNext;
import static com.galvotia.cx.trafficjiaxing.TestBackend.shown;
import static com.galvotia.cx.trafficjiaxing.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.galvotia.cx.trafficjiaxing.ActivityContainer;
import com.galvotia.cx.trafficjiaxing.LocationService;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;
import com.galvotia.cx.trafficjiaxing.common.AppState;

/** Bus arrival and get-off reminders of the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class BusReminderTest {

	@Before
	public void setUp() throws Exception {
		// The backend is started before every test; one test stops it partway through, and the
		// next test relies on this call to get it back.
		TestBackend.start();
		resetLogin();
	}

	@AfterClass
	public static void stopBackend() {
		// Stopped only once, after the last test of the class.
		TestBackend.stop();
	}

	/** Clears the app's static login and screen state that Robolectric keeps between tests. */
	static void resetLogin() {
		// Static fields outlive an activity in Robolectric, so without these resets the next test
		// would start already logged in.
		MyApplication.currentPhone = null;
		MyApplication.userKey = null;
		PersonalMenuConfig.loginState = 0;
		PersonalMenuConfig.lastRefreshTime = 0;
		PersonalMenuConfig.bikeRingType = 0;
		PersonalMenuConfig.loggedIn = false;
		AppState.trackingLocation = false;
		// Finishes the screens that earlier tests opened, so none of them is still running when
		// the next test starts.
		ActivityContainer.getInstance().finishAll();
		// commit writes synchronously, so the saved login is gone before the next logIn reads the
		// preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().clear().commit();
	}

	/** Logs in as 13800000000 on the personal page and returns the personal centre it opens. */
	static PersonalCenter logIn() {
		// This account holds the 1路 arrival reminder for 南湖景区 that listsTheUsersArrivalReminders
		// expects.
		return logIn("13800000000", "123456");
	}

	/** Starts the app and logs in on its personal page; returns the personal centre it opens. */
	static PersonalCenter logIn(String phone, String password) {
		// Opens the main activity for the intent the backend gives, then logs in from there and
		// returns the personal centre that TestBackend.logIn reaches.
		return TestBackend.logIn(open(MainActivity.class, TestBackend.startApp()), phone, password);
	}

	/**
	 * Waits until the list has an adapter with at least one row, because the screens fill their
	 * lists only after the server answers; reading earlier would see null.
	 */
	static ListAdapter awaitRows(ListView list) {
		TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list.getAdapter();
	}

	/** The row of the station, or -1. */
	static int rowOf(ListAdapter rows, String station) {
		// Matches the station name against each row's "StationName" cell.
		return TestBackend.rowOf(rows, "StationName", station);
	}

	/** Opens the reminder list as the reminder settings page does, and waits for the station's row. */
	static ListView arriveTips(String station) {
		// setup runs create, start and resume, and that is what makes the screen load the user's
		// reminders.
		PersonBusArriveTip tip = Robolectric.buildActivity(PersonBusArriveTip.class).setup().get();
		ListView list = (ListView) tip.findViewById(R.id.listContent);
		// Waits for this station's own row, not just any row, because the list may already hold
		// other reminders.
		TestBackend.await(() -> rowOf(list.getAdapter(), station) >= 0);
		return list;
	}

	/** The extras the station list hands to the add screens for 1路 up and one of its stations. */
	static Intent line1Station(Class<?> screen, String station, int stationId, int index) {
		// Ids and index go in as strings; for example ("中山路八佰伴", 103, 3) gives StationId "103" and
		// StationIndex "3". Direct "1" with DirectName 上行 is the up direction.
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("StationName", station)
				.putExtra("StationId", "" + stationId).putExtra("StationIndex", "" + index).putExtra("LineId", "1")
				.putExtra("Direct", "1").putExtra("DirectName", "上行").putExtra("LineName", "1")
				.putExtra("LineDetail", "1路(嘉兴火车站-嘉兴南站)");
	}

	static void setTime(int hour, int minute) {
		// The latest dialog must be the time picker opened by the click just before; any other
		// dialog fails the cast.
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		// The positive button hands the new hour and minute to the screen that opened the picker.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Searches a line on a reminder screen's search button, picks a row of lines and then of stations. */
	static <T extends Activity> T pickLineAndStation(Activity from, int lineRow, int stationRow, Class<T> back) {
		// The search click on from must already have started the line list, or openNext finds no
		// such screen.
		PersonalSelectBusLine lines = openNext(from, PersonalSelectBusLine.class);
		ListView lineList = (ListView) lines.findViewById(R.id.list);
		awaitRows(lineList);
		// Rows count from 0, so lineRow 1 is the second direction the search returns.
		lineList.performItemClick(null, lineRow, lineRow);
		PersonalBusSelectStation stations = openNext(lines, PersonalBusSelectStation.class);
		ListView stationList = (ListView) stations.findViewById(R.id.station_list);
		awaitRows(stationList);
		stationList.performItemClick(null, stationRow, stationRow);
		// Returns the screen that the station pick starts, filled with the chosen line and
		// station.
		return openNext(stations, back);
	}

	@Test
	public void listsTheUsersArrivalReminders() {
		PersonalCenter center = logIn();
		center.findViewById(R.id.personal_set_infor).performClick();
		// Reaches the reminder list the way a user does: personal centre, then reminder settings,
		// then bus reminders.
		PersonSettingTip setting = openNext(center, PersonSettingTip.class);
		setting.findViewById(R.id.toBusLayout).performClick();
		PersonBusArriveTip tip = openNext(setting, PersonBusArriveTip.class);

		ListView list = (ListView) tip.findViewById(R.id.listContent);
		TestBackend.await(() -> rowOf(list.getAdapter(), "南湖景区") >= 0);
		ListAdapter rows = list.getAdapter();
		int row = rowOf(rows, "南湖景区");
		assertEquals("1路", cell(rows, row, "LineName"));
		assertEquals("嘉兴火车站-嘉兴南站", cell(rows, row, "LineDetail"));
		assertEquals("提前2站提醒", cell(rows, row, "TipContent"));
		// A state of "1" means the reminder is on; aReminderIsSwitchedOffAndOnAndDeleted flips it
		// to "0" and back.
		assertEquals("1", cell(rows, row, "state"));
		// Passing null as the recycled view makes the adapter inflate a fresh row, which checks
		// how the cells are bound to the row's views.
		View view = rows.getView(row, null, list);
		assertEquals("南湖景区", ((TextView) view.findViewById(R.id.station)).getText().toString());
		assertEquals("提前2站提醒", ((TextView) view.findViewById(R.id.distance)).getText().toString());

		// a user without reminders gets an empty list
		resetLogin();
		// This second account has no reminders on the backend.
		logIn("13900000001", "654321");
		PersonBusArriveTip none = Robolectric.buildActivity(PersonBusArriveTip.class).setup().get();
		// The screen records message 100 when the reply holds no reminders, and in that case it
		// leaves the list without an adapter.
		TestBackend.await(() -> none.handler.what == 100);
		assertNull(((ListView) none.findViewById(R.id.listContent)).getAdapter());
	}

	@Test
	public void addsAnArrivalReminderForAStationOfASearchedLine() {
		logIn();
		PersonBusArriveTip tip = Robolectric.buildActivity(PersonBusArriveTip.class).setup().get();
		tip.findViewById(R.id.btn_add_arrive_tip).performClick();
		PersonBusAddTip add = openNext(tip, PersonBusAddTip.class);
		// checkedDays lists the indexes of the checked day toggles, so "01234" means days 0 to 4.
		assertEquals("01234", days(add)); // Sunday to Thursday, as dayFlags starts
		shown(add.findViewById(R.id.search)).performClick();
		assertEquals("线路名不能为空", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.confirm).performClick();
		assertEquals("请先搜索线路名", ShadowToast.getTextOfLatestToast());
		// Neither an empty line name nor a confirm before any search opens another screen.
		assertNull(shadowOf(add).getNextStartedActivity());

		((EditText) add.findViewById(R.id.busline_name)).setText("3");
		add.findViewById(R.id.search).performClick();
		PersonalSelectBusLine lines = openNext(add, PersonalSelectBusLine.class);
		ListView lineList = (ListView) lines.findViewById(R.id.list);
		ListAdapter lineRows = awaitRows(lineList);
		// A two-way line returns a row for each direction; this line returns only one.
		assertEquals(1, lineRows.getCount()); // a ring line has one direction
		assertEquals("(南湖景区-南湖景区)", cell(lineRows, 0, "LineName"));
		EditText again = (EditText) lines.findViewById(R.id.searchInput);
		again.setText("");
		lines.findViewById(R.id.searchButton).performClick();
		assertEquals("输入线路名不能为空", ShadowToast.getTextOfLatestToast());
		// After a search with no result, the screen keeps showing the previous list, so row 0 is
		// still 3路.
		again.setText("99"); // no such line: the list stays
		lines.findViewById(R.id.searchButton).performClick();
		// Message 1 is what the line screen records once the failed search has been handled.
		TestBackend.await(() -> lines.handler.what == 1);
		assertEquals("3路", cell(lineList.getAdapter(), 0, "Name"));
		lineList.performItemClick(null, 0, 0);
		PersonalBusSelectStation stations = openNext(lines, PersonalBusSelectStation.class);
		ListView stationList = (ListView) stations.findViewById(R.id.station_list);
		// Row 1 is the second stop of the line, 梅湾街.
		assertEquals("梅湾街", cell(awaitRows(stationList), 1, "StationName"));
		stationList.performItemClick(null, 1, 1);

		PersonBusAddTip filled = openNext(stations, PersonBusAddTip.class);
		assertEquals("提醒线路：3路(南湖景区-南湖景区)", text(filled, R.id.line_label));
		assertEquals("提醒站点：梅湾街", text(filled, R.id.station_label));
		// Confirming without choosing a mode saves the default, a reminder two stations ahead.
		filled.findViewById(R.id.confirm).performClick();

		PersonBusArriveTip after = openNext(filled, PersonBusArriveTip.class);
		ListView list = (ListView) after.findViewById(R.id.listContent);
		TestBackend.await(() -> rowOf(list.getAdapter(), "梅湾街") >= 0);
		int row = rowOf(list.getAdapter(), "梅湾街");
		assertEquals("3路", cell(list.getAdapter(), row, "LineName"));
		// A line whose two ends are the same station gets an empty LineDetail cell.
		assertEquals("", cell(list.getAdapter(), row, "LineDetail")); // a ring line shows no ends
		assertEquals("提前2站提醒", cell(list.getAdapter(), row, "TipContent"));
	}

	@Test
	public void aReminderOnChosenDaysIsSentAndEditedBackToTwoStationsAhead() {
		logIn();
		PersonBusAddTip add = Robolectric.buildActivity(PersonBusAddTip.class,
				line1Station(PersonBusAddTip.class, "中山路八佰伴", 103, 3)).setup().get();
		// The repeat option reminds on chosen days at a set time instead of a number of stations
		// ahead.
		add.findViewById(R.id.repeat_option).performClick(); // remind on chosen days at a time
		// checkedDays returns the index of each checked id among those given, so "0" means
		// repeat_option, the first id, is checked.
		assertEquals("0", TestBackend.checkedDays(add, R.drawable.radio_check_on, R.id.repeat_option, R.id.once_option));
		// Clicking each of the five days that start checked clears them all, leaving no day
		// chosen.
		for (int day : new int[] { R.id.toggle_day_0, R.id.toggle_day_1, R.id.toggle_day_2, R.id.toggle_day_3,
				R.id.toggle_day_4 }) {
			add.findViewById(day).performClick();
		}
		add.findViewById(R.id.confirm).performClick();
		assertEquals("至少设置一天", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());

		// Days 1 and 6 become bits 2 and 64 of remindDay, which gives 66.
		add.findViewById(R.id.toggle_day_1).performClick();
		add.findViewById(R.id.toggle_day_6).performClick();
		add.findViewById(R.id.time_value).performClick();
		setTime(7, 5);
		// The screen pads the minutes to "7:05", while the list cell at the assert below shows
		// "7:5".
		assertEquals("7:05", text(add, R.id.time_value));
		add.findViewById(R.id.confirm).performClick();
		openNext(add, PersonBusArriveTip.class);

		ListView list = arriveTips("中山路八佰伴");
		int row = rowOf(list.getAdapter(), "中山路八佰伴");
		assertEquals("提醒时间：7:5", cell(list.getAdapter(), row, "TipContent"));

		// tapping the row edits it, with the days (bits 1 and 6), the time and the station's index
		list.performItemClick(null, row, row);
		Intent edit = TestBackend.awaitNextActivity((Activity) list.getContext());
		assertTrue(edit.getBooleanExtra("modify", false));
		assertEquals(2 + 64, edit.getIntExtra("remindDay", 0));
		assertEquals("3", edit.getStringExtra("StationIndex"));
		PersonBusAddTip editor = Robolectric.buildActivity(PersonBusAddTip.class, edit).setup().get();
		// The editor shows the stored 7:5 with the hour padded as well, as "07:05".
		assertEquals("07:05", text(editor, R.id.time_value));
		// remindDay 66 is read back as days 1 and 6.
		assertEquals("16", days(editor));
		editor.findViewById(R.id.confirm).performClick(); // saved as it was: it keeps its days
		openNext(editor, PersonBusArriveTip.class);
		list = arriveTips("中山路八佰伴");
		row = rowOf(list.getAdapter(), "中山路八佰伴");
		list.performItemClick(null, row, row);
		edit = TestBackend.awaitNextActivity((Activity) list.getContext());
		// The unchanged save still reports 66, so the days were not reset.
		assertEquals(2 + 64, edit.getIntExtra("remindDay", 0));
		editor = Robolectric.buildActivity(PersonBusAddTip.class, edit).setup().get();
		// Choosing once_option drops the timed days and goes back to reminding two stations ahead.
		editor.findViewById(R.id.once_option).performClick(); // back to two stations ahead
		editor.findViewById(R.id.confirm).performClick();
		openNext(editor, PersonBusArriveTip.class);

		list = arriveTips("中山路八佰伴");
		row = rowOf(list.getAdapter(), "中山路八佰伴");
		assertEquals("提前2站提醒", cell(list.getAdapter(), row, "TipContent"));
	}

	@Test
	public void aReminderIsSwitchedOffAndOnAndDeleted() {
		logIn();
		PersonBusAddTip add = Robolectric.buildActivity(PersonBusAddTip.class,
				line1Station(PersonBusAddTip.class, "南溪路口", 115, 6)).setup().get();
		// Saved with no option touched, so the new reminder is on and two stations ahead.
		add.findViewById(R.id.confirm).performClick();
		openNext(add, PersonBusArriveTip.class);

		ListView list = arriveTips("南溪路口");
		int row = rowOf(list.getAdapter(), "南溪路口");
		shown(list.getChildAt(row).findViewById(R.id.status)).performClick();
		// The switch click sends the change to the server, and the cell turns to "0" only after
		// the reply.
		TestBackend.await(() -> "0".equals(cell(list.getAdapter(), row, "state")));
		ListView reloaded = arriveTips("南溪路口");
		// A newly built screen loads its rows from the server, which shows the change was stored
		// there and not only in the first list.
		assertEquals("0", cell(reloaded.getAdapter(), row, "state"));
		reloaded.getAdapter().getView(row, null, reloaded).findViewById(R.id.status).performClick();
		TestBackend.await(() -> "1".equals(cell(reloaded.getAdapter(), row, "state")));
		assertEquals("1", cell(arriveTips("南溪路口").getAdapter(), row, "state"));

		int before = reloaded.getAdapter().getCount();
		// Choice 0 of the long-press menu deletes the reminder.
		longPressAndChoose(reloaded, row, 0);
		TestBackend.await(() -> reloaded.getAdapter().getCount() == before - 1);
		assertEquals(-1, rowOf(reloaded.getAdapter(), "南溪路口"));
		// The first screen still has the row the server has already removed, so deleting it again
		// fails and the row stays.
		longPressAndChoose(list, row, 0); // the first screen still shows it
		awaitToast("删除提醒失败,请稍后再试");
		assertEquals("南溪路口", cell(list.getAdapter(), row, "StationName"));
		PersonBusArriveTip again = Robolectric.buildActivity(PersonBusArriveTip.class).setup().get();
		// Message 0 is what the reminder list records once its rows have arrived.
		TestBackend.await(() -> again.handler.what == 0);
		assertEquals(-1, rowOf(((ListView) again.findViewById(R.id.listContent)).getAdapter(), "南溪路口"));
	}

	/** The days the add screen shows checked. */
	private static String days(PersonBusAddTip add) {
		return TestBackend.checkedDays(add, R.drawable.toggle_confirm_content, R.id.toggle_day_0, R.id.toggle_day_1,
				R.id.toggle_day_2, R.id.toggle_day_3, R.id.toggle_day_4, R.id.toggle_day_5, R.id.toggle_day_6);
	}

	/** Opens the reminder screen on its get-off tab, as the get-off screen does after saving. */
	static ListView getOffTips(String station) {
		// The "getoff" value of Tiptype opens the screen on its get-off tab instead of the arrival
		// tab.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonBusArriveTip.class).putExtra("Tiptype",
				"getoff");
		PersonBusArriveTip tip = Robolectric.buildActivity(PersonBusArriveTip.class, intent).setup().get();
		assertTrue("the get-off tab is the checked one", ((RadioButton) tip.findViewById(R.id.radioBusSite)).isChecked());
		ListView list = (ListView) tip.findViewById(R.id.listContent);
		TestBackend.await(() -> rowOf(list.getAdapter(), station) >= 0);
		return list;
	}

	@Test
	public void addsAGetOffReminderAndChangesItsDistance() {
		logIn();
		PersonBusArriveTip tip = Robolectric.buildActivity(PersonBusArriveTip.class).setup().get();
		tip.findViewById(R.id.radioBusSite).performClick();
		// The tab switch reloads the list, and the test waits for either message 100 or 103 before
		// adding a reminder.
		TestBackend.await(() -> tip.handler.what == 100 || tip.handler.what == 103);
		tip.findViewById(R.id.btn_add_arrive_tip).performClick();
		PersonalBusGetOffTip add = openNext(tip, PersonalBusGetOffTip.class);
		add.findViewById(R.id.confirm_button).performClick();
		assertEquals("请先搜索线路名", ShadowToast.getTextOfLatestToast());

		((EditText) add.findViewById(R.id.line_name_input)).setText("K1");
		add.findViewById(R.id.select_line_name).performClick();
		// Line row 1 is the down direction of K1, and station row 1 is its second stop.
		PersonalBusGetOffTip filled = pickLineAndStation(add, 1, 1, PersonalBusGetOffTip.class); // down, 2nd stop
		assertEquals("提醒线路：K1路(嘉兴南站-嘉兴火车站)", text(filled, R.id.line_name_hint));
		assertEquals("提醒站点：汽车客运中心", text(filled, R.id.station_name_hint));
		filled.findViewById(R.id.confirm_button).performClick();
		// After saving, the get-off screen returns to the reminder list with Tiptype "getoff", so
		// the list opens on its get-off tab.
		Intent back = TestBackend.awaitNextActivity(filled);
		assertEquals("getoff", back.getStringExtra("Tiptype"));

		ListView list = getOffTips("汽车客运中心");
		int row = rowOf(list.getAdapter(), "汽车客运中心");
		assertEquals("K1路", cell(list.getAdapter(), row, "LineName"));
		assertEquals("嘉兴南站-嘉兴火车站", cell(list.getAdapter(), row, "LineDetail"));
		assertEquals("提前2000米提醒", cell(list.getAdapter(), row, "TipContent")); // the default distance
		assertEquals("1", cell(list.getAdapter(), row, "state"));

		list.performItemClick(null, row, row);
		PersonalBusGetOffTip edit = openNext((Activity) list.getContext(), PersonalBusGetOffTip.class);
		// The medium distance changes the reminder from 2000 m to 1000 m ahead.
		edit.findViewById(R.id.medium_distance).performClick();
		edit.findViewById(R.id.confirm_button).performClick();
		TestBackend.awaitNextActivity(edit);
		ListView changed = getOffTips("汽车客运中心");
		int changedRow = rowOf(changed.getAdapter(), "汽车客运中心");
		assertEquals("提前1000米提醒", cell(changed.getAdapter(), changedRow, "TipContent"));

		// The same long press and menu choice 0 delete get-off reminders too.
		longPressAndChoose(changed, changedRow, 0);
		TestBackend.await(() -> rowOf(changed.getAdapter(), "汽车客运中心") < 0);
		// nor is it checked against the phone's position any more
		assertEquals(changed.getAdapter().getCount(), AppState.busArriveInfo.Id.size());
	}

	/** Saves 1路 get-off reminders 500 m before the stations, on the get-off screen as the station list fills it. */
	static void addGetOffReminders(Object[][] stops) {
		// Each stop is { station name, station id, station index }, passed to line1Station in that
		// order.
		for (Object[] stop : stops) {
			PersonalBusGetOffTip add = Robolectric.buildActivity(PersonalBusGetOffTip.class,
					line1Station(PersonalBusGetOffTip.class, (String) stop[0], (Integer) stop[1], (Integer) stop[2])
							.putExtra("distance", "500")).setup().get();
			add.findViewById(R.id.confirm_button).performClick();
			// Waits for the save to finish and start the next screen before the next stop is
			// added.
			TestBackend.awaitNextActivity(add);
		}
	}

	/** Runs the location service the reminder screen started, at "lat,lon". */
	static ServiceController<LocationService> runLocationService(String latLon) {
		// The next started service must be the one the reminder screen started; the callers clear
		// older ones before opening that screen.
		Intent location = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("galvotia.cx.traffic.jiaxing.location", location.getAction());
		// The location stubs read this system property as the position they report.
		System.setProperty("stubs.location", latLon);
		// Creating the service and then delivering a start command with flags 0 and start id 1
		// runs it the way a real start would.
		return Robolectric.buildService(LocationService.class, location).create().startCommand(0, 1);
	}

	@Test
	public void aGetOffReminderGoesOffWhenThePhoneComesWithinItsDistance() {
		logIn();
		addGetOffReminders(new Object[][] { { "南湖景区", 104, 4 }, { "嘉兴南站", 108, 7 } });
		// Clears the services that the saves above started, so runLocationService receives the one
		// this screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		ActivityController<PersonBusArriveTip> screen = Robolectric.buildActivity(PersonBusArriveTip.class,
				new Intent(RuntimeEnvironment.getApplication(), PersonBusArriveTip.class).putExtra("Tiptype", "getoff"))
				.setup();
		ListView list = (ListView) screen.get().findViewById(R.id.listContent);
		TestBackend.await(() -> rowOf(list.getAdapter(), "嘉兴南站") >= 0);
		int near = rowOf(list.getAdapter(), "南湖景区");
		int far = rowOf(list.getAdapter(), "嘉兴南站");
		assertEquals("提前500米提醒", cell(list.getAdapter(), near, "TipContent"));

		// active get-off reminders start the location service; the phone is about 300 m from 南湖景区
		ServiceController<LocationService> location = runLocationService("30.7537,120.7640");
		try {
			// Once the reminder goes off, its state drops to "0"; the station far away stays at
			// "1".
			TestBackend.await(() -> "0".equals(cell(list.getAdapter(), near, "state")));
			assertEquals("1", cell(list.getAdapter(), far, "state"));
		} finally {
			// The property is cleared and the service destroyed even if an assert fails, so no
			// later test sees this position.
			System.clearProperty("stubs.location");
			location.destroy();
		}
		// leaving the screen stops the positioning
		screen.pause();
		assertEquals("galvotia.cx.traffic.jiaxing.location",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getAction());
		assertFalse(AppState.trackingLocation);
	}

	@Test
	public void theGetOffCheckStopsPositioningAfterTenFailedRequests() throws Exception {
		logIn();
		addGetOffReminders(new Object[][] { { "中山路八佰伴", 103, 3 } });
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		ListView list = getOffTips("中山路八佰伴");
		// From here on every check the location service makes fails.
		TestBackend.stop(); // the server is gone from here on
		ServiceController<LocationService> location = runLocationService("30.7560,120.7580");
		try {
			Intent stopped = null;
			// Each round moves the main looper on by one 5-second fix interval, then waits briefly
			// for the failing check; 30 rounds leave room for the ten failures that stop
			// positioning.
			for (int fix = 0; fix < 30 && stopped == null; fix++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next fix
				Thread.sleep(200); // its failing check
				stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
			}
			assertEquals("galvotia.cx.traffic.jiaxing.location", stopped.getAction());
			// failCount counts the failed checks, and positioning stops once it reaches ten.
			assertTrue(((PersonBusArriveTip) list.getContext()).failCount >= 10);
			assertFalse(AppState.trackingLocation);
			// A failed check leaves the reminder on, since it never went off.
			assertEquals("1", cell(list.getAdapter(), rowOf(list.getAdapter(), "中山路八佰伴"), "state"));
		} finally {
			System.clearProperty("stubs.location");
			location.destroy();
		}
	}

	@Test
	public void aStationsLinesLeadToItsStationsForAReminder() {
		logIn();
		// Unlike line1Station, this passes StationId as an int.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalEnterBusStation.class)
				.putExtra("StationId", 104).putExtra("StationName", "南湖景区");
		PersonalEnterBusStation station = Robolectric.buildActivity(PersonalEnterBusStation.class, intent).setup().get();
		ListView lines = (ListView) station.findViewById(R.id.lineList);
		ListAdapter rows = awaitRows(lines);
		int down = -1;
		boolean night = false;
		for (int i = 0; i < rows.getCount(); i++) {
			String line = cell(rows, i, "textLine");
			// The station's line list writes the ends in full-width brackets, unlike the
			// half-width ones in LineDetail.
			if (line.equals("1路（嘉兴南站-嘉兴火车站）")) {
				down = i;
			}
			// The night line must be listed too; its row starts with 夜1路(夜间车).
			night |= line.startsWith("夜1路(夜间车)（");
		}
		assertTrue(night);
		assertTrue(down >= 0);
		lines.performItemClick(null, down, down);
		Intent picked = TestBackend.awaitNextActivity(station);
		// Direct "2" marks the down direction, from 嘉兴南站 to 嘉兴火车站.
		assertEquals("2", picked.getStringExtra("Direct"));
		assertEquals("1路(嘉兴南站-嘉兴火车站)", picked.getStringExtra("LineDetail"));
		PersonalBusSelectStation stations = Robolectric.buildActivity(PersonalBusSelectStation.class, picked).setup()
				.get();
		ListView stationList = (ListView) stations.findViewById(R.id.station_list);
		// The down direction starts at 嘉兴南站.
		assertEquals("嘉兴南站", cell(awaitRows(stationList), 0, "StationName"));
		// Row 3, the fourth stop going down, is 南湖景区.
		stationList.performItemClick(null, 3, 3);
		PersonBusAddTip add = openNext(stations, PersonBusAddTip.class);
		assertEquals("提醒站点：南湖景区", text(add, R.id.station_label));
		assertEquals("提醒线路：1路(嘉兴南站-嘉兴火车站)", text(add, R.id.line_label));
	}
}
