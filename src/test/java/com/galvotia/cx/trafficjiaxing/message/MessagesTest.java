/*
 * Tests the messages page against the test backend. openMessages builds MainActivity from the
 * intent that TestBackend.startApp returns, opens side-menu entry 4, and waits until the hint list
 * has an adapter, because the list is filled after a background load. One test reads the second
 * hint's row, taps it, and follows its id extra into TrafficMessageDetails, whose fields fill once
 * that screen's own load ends. The other test opens details for an id the backend does not have
 * and waits for the screen's handler to record -1.
 */
package com.galvotia.cx.trafficjiaxing.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TestBackend;

/** The messages page: the hints list from the backend, and a hint's details. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Before
	public void startBackend() throws Exception {
		TestBackend.start();
	}

	@AfterClass
	public static void stopBackend() {
		TestBackend.stop();
	}

	/** Opens the messages page through the side menu (entry 4) and waits for its hint list. */
	private static ListView openMessages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, TestBackend.startApp()).setup().get();
		MessageView page = (MessageView) TestBackend.openMenuPage(main, 4);
		ListView list = (ListView) page.findViewById(R.id.listview);
		TestBackend.await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void hintListOpensTheTappedHintsDetails() {
		ListView list = openMessages();
		assertEquals(3, list.getAdapter().getCount());
		// getView with a null convertView builds a fresh row, so its texts can be read without
		// laying the list out.
		android.view.View row = list.getAdapter().getView(1, null, list);
		assertEquals("南湖景区周末交通管制", ((TextView) row.findViewById(R.id.hint_title)).getText().toString());
		assertEquals("2014-06-12 17:00:00", ((TextView) row.findViewById(R.id.hint_time)).getText().toString());

		// Position 1 of the three hints holds the hint with id 2, and that id travels as the
		// intent's id extra.
		list.performItemClick(row, 1, 1);
		Intent next = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
		assertEquals(TrafficMessageDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("id", -1));

		TrafficMessageDetails details = Robolectric.buildActivity(TrafficMessageDetails.class, next).setup().get();
		TextView content = (TextView) details.findViewById(R.id.content);
		// The details screen fetches the hint after setup, so content stays empty until that load
		// has finished.
		TestBackend.await(() -> content.length() > 0);
		assertEquals("南湖景区周末交通管制", ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals("2014-06-12 17:00:00", ((TextView) details.findViewById(R.id.time)).getText().toString());
		assertEquals("　　周末南湖景区周边道路实行交通管制，建议市民乘坐公交或骑行公共自行车出行。", content.getText().toString());
	}

	@Test
	public void anUnknownHintLeavesTheDetailsEmpty() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TrafficMessageDetails.class);
		// startApp is called for the app state it prepares before the screen loads; its returned
		// intent is not used here.
		TestBackend.startApp();
		intent.putExtra("id", 99);
		TrafficMessageDetails details = Robolectric.buildActivity(TrafficMessageDetails.class, intent).setup().get();
		// handler.what reaches -1 when the lookup of hint 99 fails, after which title and content
		// stay empty.
		TestBackend.await(() -> details.handler.what == -1);
		assertEquals("", ((TextView) details.findViewById(R.id.title)).getText().toString());
		assertEquals("", ((TextView) details.findViewById(R.id.content)).getText().toString());
	}
}
