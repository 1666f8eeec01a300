/*
 * Drives the points auction screen and its winner list under Robolectric against TestBackend,
 * logged in as one user before each test. The open helper builds the screen with the extras an
 * auction list would pass, then waits until the bid field is filled. Each test reads the screen's
 * labels, clicks its views and waits with TestBackend.await or awaitToast for the backend's answer
 * to show. The tests check four things: a bid must beat the highest bid and fit the points left; a
 * second screen is refused the same bid; the end of an auction says who won; and an auction not
 * yet started takes no bid, while the winner list masks the winner's phone.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import static com.galvotia.cx.trafficjiaxing.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/** The points auction (bidding, its limits, an auction not yet started) and its winner list. */
@RunWith(RobolectricTestRunner.class)
public class PersonalScoreAuctionTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// These static fields can outlive a test, so they are cleared to make every test log in
		// afresh through the main screen.
		PersonalMenuConfig.loginState = 0;
		MyApplication.userKey = null;
		MyApplication.currentPhone = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		TestBackend.logIn(main, "13800000000", "123456");
	}

	/**
	 * The backend is started before each test but stopped only once, after the whole class.
	 */
	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	@Test
	public void aBidAboveTheHighestWithinThePointsIsPlacedAndHeld() {
		PersonalScoreAuction auction = open(2, "2014-06-01 10:00:00", "2030-12-31 20:00:00");
		View bid = auction.findViewById(R.id.bidButton01);
		EditText points = (EditText) auction.findViewById(R.id.scoreText);
		assertEquals("最低起拍积分：30", text(auction, R.id.minScore));
		assertEquals("当前最高出价：30", text(auction, R.id.highestScore));
		assertEquals("剩余积分：125", text(auction, R.id.remainPoint));
		// The bid field starts one above the shown highest bid: 30 + 1 = 31.
		assertEquals("31", points.getText().toString());

		// not above the highest, or more than the points left: no bid
		points.setText("30");
		assertFalse(bid.isClickable());
		points.setText("126");
		assertFalse(bid.isClickable());
		// 125 equals the points left, so it is still allowed.
		points.setText("125");
		assertTrue(bid.isClickable());
		// Each step is the UpDown extra, 5 for auction 2: 125 + 5 = 130 is more than the 125 left,
		// so the button turns off.
		auction.findViewById(R.id.upButton).performClick();
		assertEquals("130", points.getText().toString());
		assertFalse(bid.isClickable());
		// Two steps down, 130 − 10 = 120, is above 30 and within 125, so bidding is allowed again.
		auction.findViewById(R.id.downButton).performClick();
		auction.findViewById(R.id.downButton).performClick();
		assertEquals("120", points.getText().toString());
		assertTrue(bid.isClickable());

		// Opened before the bid, this screen keeps the old highest of 30 and a bid field of 31.
		PersonalScoreAuction other = open(2, "2014-06-01 10:00:00", "2030-12-31 20:00:00");
		points.setText("31");
		bid.performClick();

		// The label changes only once the backend has accepted the bid, so the test waits for it.
		TestBackend.await(() -> "当前最高出价：31".equals(text(auction, R.id.highestScore)));
		// 125 − 31 = 94: the leading bid counts as spent while the auction runs.
		assertEquals("剩余积分：94", text(auction, R.id.remainPoint));
		assertEquals(31, auction.postedPoint);
		// a screen opened before is refused the same bid, and shows the new highest bid when refreshed
		assertEquals("当前最高出价：30", text(other, R.id.highestScore));
		// This screen sends its own 31, which no longer beats the highest of 31, so the refusal
		// comes back as a toast.
		other.findViewById(R.id.bidButton01).performClick();
		TestBackend.awaitToast("出价须高于当前最高价");
		other.findViewById(R.id.retryButton).performClick();
		TestBackend.await(() -> "当前最高出价：31".equals(text(other, R.id.highestScore)));

		// left and opened again, the screen still counts the bid as the user's
		auction.onPause();
		assertEquals(31, open(2, "2014-06-01 10:00:00", "2030-12-31 20:00:00").postedPoint);
	}

	@Test
	public void theEndOfTheAuctionTellsWhoOutbidTheUser() {
		// The end is three seconds ahead, formatted in the JVM's default time zone, so the auction
		// is running when opened and ends while the test waits.
		String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 3000));
		PersonalScoreAuction auction = open(1, "2014-05-01 10:00:00", end);
		assertTrue(auction.active);

		// Waits for the dialog whose message opens with the end-of-auction text; any other dialog
		// does not pass.
		TestBackend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(
				ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("本次竞拍已结束"));

		// The message names 80 as the highest bid and tells the user they did not win.
		assertEquals("本次竞拍已结束，最高出价积分为80分，很遗憾，您本次未能拍中，下次再努力",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anAuctionNotYetStartedTakesNoBid() {
		// The start lies years ahead, so the auction has not begun.
		PersonalScoreAuction auction = open(2, "2029-01-01 10:00:00", "2030-12-31 20:00:00");

		assertEquals("距离活动开始还有", text(auction, R.id.distanceText));
		String highest = text(auction, R.id.highestScore);
		auction.findViewById(R.id.bidButton01).performClick();
		// Runs the work posted to the main looper, so any effect of the click has shown before the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(auction.active);
		assertEquals(0, auction.postedPoint);
		assertEquals(highest, text(auction, R.id.highestScore));
	}

	@Test
	public void theWinnerListShowsFinishedAuctionsWithTheirMaskedWinner() {
		PersonalScoreAuction auction = open(2, "2014-06-01 10:00:00", "2030-12-31 20:00:00");
		auction.findViewById(R.id.winnerList).performClick();
		// Under Robolectric the click only records the started intent; the list screen is then
		// built by hand from it.
		Intent next = shadowOf(auction).getNextStartedActivity();
		assertEquals(PersonalWinnerList.class.getName(), next.getComponent().getClassName());

		PersonalWinnerList winners = Robolectric.buildActivity(PersonalWinnerList.class, next).setup().get();
		ListView list = (ListView) winners.findViewById(R.id.lv_winnerall_result);
		// The adapter is set only once the winner data has arrived.
		TestBackend.await(() -> list.getAdapter() != null);

		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The phone is masked: its first three digits, four stars, then the rest from the eighth
		// digit on.
		assertEquals("139****0001", ((TextView) row.findViewById(R.id.tvState)).getText().toString());
		assertEquals("2014-05-07 20:00:00", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
	}

	// ---- helpers ----

	/** The auction screen for data.json's auction 1 or 2 (as its list would open it) over the given time. */
	private static PersonalScoreAuction open(int id, String start, String end) {
		// UpDown and minScore follow the id: 10 and 50 for auction 1, 5 and 30 for auction 2.
		Intent intent = new Intent().putExtra("StartTime", start).putExtra("EndTime", end).putExtra("Id", "" + id)
				.putExtra("UpDown", id == 1 ? "10" : "5").putExtra("minScore", id == 1 ? "50" : "30")
				.putExtra("PriceName", id == 1 ? "嘉兴市民卡充值50元" : "南湖游船票两张");
		PersonalScoreAuction auction = Robolectric.buildActivity(PersonalScoreAuction.class, intent).setup().get();
		// The bid field stays empty until the screen's first data arrives, so callers never read
		// an unfilled screen.
		TestBackend.await(() -> auction.findViewById(R.id.scoreText) != null
				&& !"".equals(text(auction, R.id.scoreText)));
		return auction;
	}
}
