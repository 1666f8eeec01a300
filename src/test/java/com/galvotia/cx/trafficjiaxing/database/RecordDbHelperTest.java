/*
 * Checks the local history database under Robolectric. A fresh RecordDbHelper must create each of
 * the nine named tables. When one table has been dropped, onUpgrade must create it again, and rows
 * in the tables that still stood must survive.
 */
package com.galvotia.cx.trafficjiaxing.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local store of searched lines, stations, transfers and bikes ("rp.db"). */
@RunWith(RobolectricTestRunner.class)
public class RecordDbHelperTest {

	@Test
	public void createsTheHistoryTablesAndRestoresAMissingOneOnUpgrade() {
		RecordDbHelper helper = new RecordDbHelper(RuntimeEnvironment.getApplication(), "rp.db", null, 1);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (String table : new String[] { "des", "recordline", "recordtransfer", "recordbike", "gohome",
				"gocompany", "notify", "recordstation", "bikeReturnTip" }) {
			assertTrue(table, helper.tableExists(table, db));
		}
		ContentValues values = new ContentValues();
		values.put("name", "{\"lineName\":\"1路\"}");
		// insert returns the new row id, so 1 shows the insert worked on an empty table; the row
		// is counted again after the upgrade.
		assertEquals(1, db.insert("recordline", "name", values));

		// Dropping a table by hand gives a database that lacks one table, the case onUpgrade from
		// 1 to 2 has to repair.
		db.execSQL("DROP TABLE recordstation");
		assertFalse(helper.tableExists("recordstation", db));
		helper.onUpgrade(db, 1, 2);
		assertTrue(helper.tableExists("recordstation", db));
		// tables that stood keep their rows
		assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "recordline"));
		helper.close();
	}
}
