/*
 * Stores recent searches, bike return reminders and home and company coordinates in the rp.db
 * database built by RecordDbHelper. Each history entry is a JSON object serialized into the name
 * column. The add methods compare that string with the stored rows: a repeat is deleted and
 * reinserted so it gets a newer id, while a new entry first removes one row when the table already
 * holds exactly 10. The get methods read every row and return the strings newest first. History
 * writes set static dirty flags on BusActivity or NearbyBikeView so those screens reload their
 * lists.
 */
package com.galvotia.cx.trafficjiaxing.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvotia.cx.trafficjiaxing.bike.NearbyBikeView;
import com.galvotia.cx.trafficjiaxing.bus.BusActivity;

public class UserDataStore {
	private Context context = null;
	public SQLiteDatabase database = null;
	private RecordDbHelper dbHelper = null;
	/**
	 * Passed to RecordDbHelper; raising it runs onUpgrade on existing installs, which creates any
	 * missing tables.
	 */
	private static int DB_VERSION = 1;

	/**
	 * Opens nothing, so database stays null until openDatabase runs.
	 */
	public UserDataStore() {
		
	}

	public UserDataStore(Context context) {
		this.context = context;
		openDatabase();
	}
	/**
	 * 以String类型获取其他表中指定字段的值
	 * 
	 * @param Table
	 *            其他表名
	 * @param column
	 *            指定的字段名
	 * @return String类型的值
	 */
	public String getStringValue(String Table, String column) {
		// Reads only the first row the unordered table query returns; an empty table or any
		// exception yields the empty string.
		String data = "";
		try {
			Cursor cursor = database.query(Table, null, null, null, null, null,
					null);
			if (cursor.moveToNext()) {
				data = cursor.getString(cursor.getColumnIndex(column));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * If a writable handle cannot be opened, a toast is shown and a read-only handle is used
	 * instead.
	 */
	public void openDatabase() {
		dbHelper = new RecordDbHelper(context, "rp.db", null,
				DB_VERSION);
		try {
			database = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			Toast.makeText(context, "数据库空间已满，以只读方式打开",
					Toast.LENGTH_LONG).show();// 提示：数据库空间已满，以只读方式打开

			database = dbHelper.getReadableDatabase();
		}
	}


	/**
	 * Writes into the single gohome row through putDouble.
	 */
	public void setHomeLongitude(double x) {
		putDouble("gohome", "lon", x);
	}

	/**
	 * 添加还车提醒
	 * 
	 * @param Milliseconds
	 *            提醒的毫秒
	 * @param LimitTime
	 *            用车的限时
	 * @param advanceTime
	 *            提前时间
	 * @param Type
	 *            类型
	 * @param state
	 *            状态
	 */
	public void addBikeReturnTip(long Milliseconds, long LimitTime,
			String advanceTime, int Type, int state) {
		JSONObject json = new JSONObject();
		try {
			// Matching compares whole serialized strings, so two tips count as the same only when
			// every field has the same text form.
			json.put("state", state);
			json.put("Type", Type);
			json.put("advanceTime", advanceTime);
			json.put("LimitTime", LimitTime);
			json.put("Milliseconds", Milliseconds);
			String jsonName = json.toString();
			ArrayList<String> listName = getBikeReturnTips();
			// isFound stays true only when no stored tip equals the new JSON string.
			boolean isFound = true;
			for (int i = 0; i < listName.size(); i++) {
				if (listName.get(i).equals(jsonName)) {
					isFound = false;
					break;
				}
			}
			if (isFound) {
				insertValue("bikeReturnTip", "name", jsonName);
			} else {
				// A repeat is removed and inserted again so it takes a newer id and lists first in
				// getBikeReturnTips.
				database.delete("bikeReturnTip", "name=?",
						new String[] { jsonName });
				insertValue("bikeReturnTip", "name", jsonName);
			}
		} catch (JSONException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * 清空指定数据表
	 * 
	 * @param Table
	 *            表名
	 */
	public void clearTable(String Table) {
		// Deletes every row and resets the table's sqlite_sequence counter, so the next
		// AUTOINCREMENT id starts again from 1.
		database.delete(Table, null, null);
		String sql = "update sqlite_sequence set seq=0 where name=?";
		database.execSQL(sql, new Object[] { Table });
	}

	/**
	 * 添加站点搜索记录
	 * 
	 * @param stationName
	 *            站点名称
	 * @param sLon
	 *            站点的经度
	 * @param sLat
	 *            站点的纬度
	 */

	public void addStationRecord(String stationName, double sLon, double sLat,
			String sid) {
		JSONObject json = new JSONObject();
		try {
			json.put("stationName", stationName);
			json.put("sLon", sLon);
			json.put("sLat", sLat);
			json.put("sid", sid);
			String jsonName = json.toString();
			ArrayList<String> listName = getStationRecords();
			System.out.println("lstationlist-" + listName);
			boolean isFound = true;
			// A null list from a read error is treated as having no match.
			if (listName != null) {
				for (int i = 0; i < listName.size(); i++) {
					if (listName.get(i).equals(jsonName)) {
						isFound = false;
						break;
					}
				}
			}
			if (isFound) {
				// 最多保留10条记录，已满时删除最早的一条
				Cursor cursor = database.query("recordstation", null, null,
						null, null, null, null);
				// Exactly 10 rows triggers one deletion before the insert: with 10 rows, deleting
				// the first leaves 9 and the insert brings the table back to 10.
				if (cursor.getCount() == 10)
					deleteOldestRecord("recordstation");
				cursor.close();
				insertValue("recordstation", "name", jsonName);
			} else {
				// A repeat is deleted and reinserted so it takes a newer id and comes first in
				// getStationRecords.
				database.delete("recordstation", "name=?",
						new String[] { jsonName });
				insertValue("recordstation", "name", jsonName);
			}

			// Tells BusActivity that its station history must be reloaded.
			BusActivity.stationHistoryDirty = true;
		} catch (JSONException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * 添加路线搜索记录
	 * 
	 * @param startName
	 *            起点名称
	 * @param startLon
	 *            起点经度
	 * @param startLat
	 *            起点纬度
	 * @param endName
	 *            终点名称
	 * @param endLon
	 *            终点经度
	 * @param endLat
	 *            终点纬度
	 */
	public void addTransferRecord(String startName, double startLon,
			double startLat, String endName, double endLon, double endLat) {
		JSONObject json = new JSONObject();
		try {
			json.put("startName", startName);
			json.put("startLon", startLon);
			json.put("startLat", startLat);
			json.put("endName", endName);
			json.put("endLon", endLon);
			json.put("endLat", endLat);
			String jsonName = json.toString();
			ArrayList<String> listName = getTransferRecords();
			boolean isFound = true;

			for (int i = 0; i < listName.size(); i++) {
				if (listName.get(i).equals(jsonName)) {
					isFound = false;
					break;
				}
			}

			// Same 10-row cap as the station history: at 10 rows the first row is deleted before
			// inserting.
			if (isFound) {
				Cursor cursor = database.query("recordtransfer", null, null,
						null, null, null, null);
				if (cursor.getCount() == 10)
					deleteOldestRecord("recordtransfer");
				cursor.close();
				insertValue("recordtransfer", "name", jsonName);
			} else {
				database.delete("recordtransfer", "name=?",
						new String[] { jsonName });
				insertValue("recordtransfer", "name", jsonName);
			}

			// Tells BusActivity that its transfer history must be reloaded.
			BusActivity.transferHistoryDirty = true;
		} catch (JSONException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * 在指定数据表中写入double类型的数据，若原表为空，进行insert操作，若不为空，直接使用udpate写入数据
	 * 
	 * @param Table
	 *            数据表名
	 * @param column
	 *            字段名
	 * @param value
	 *            要存入的double值
	 */
	public void putDouble(String Table, String column, double value) {
		// Single-row storage: if the table has any row, only row id 1 is updated; an empty table
		// gets an insert instead. For example, setHomeLongitude on an empty gohome inserts a row
		// with lon set and lat null, and a later setHomeLatitude updates lat in that same row.
		try {
			Cursor cursor = database.query(Table, null, null, null, null, null,
					null);
			ContentValues values = new ContentValues();
			values.put(column, value);
			if (cursor.moveToNext()) {
				database.update(Table, values, "id=?", new String[] { "1" });
			} else {
				database.insert(Table, column, values);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加自行车搜索记录
	 * 
	 * @param Name
	 *            站点名称
	 * @param Address
	 *            站点地址
	 * @param StationId
	 *            站点id
	 * @param StationLat
	 *            站点纬度
	 * @param StationLon
	 *            站点经度
	 */
	public void addBikeRecord(String Name, String Address, int StationId,
			double StationLat, double StationLon) {
		JSONObject json = new JSONObject();
		try {
			json.put("Name", Name);
			json.put("Address", Address);
			json.put("StationId", StationId);
			json.put("StationLat", StationLat);
			json.put("StationLon", StationLon);
			String jsonName = json.toString();

			ArrayList<String> listName = getBikeRecords();
			Log.i("CSN", "list" + listName.size());
			boolean isFound = true;
			for (int i = 0; i < listName.size(); i++) {
				if (listName.get(i).equals(jsonName)) {
					isFound = false;
					break;
				}
			}
			Log.i("TAG", String.valueOf(isFound));
			// Same 10-row cap and move-to-newest handling as the other history tables.
			if (isFound) {
				Cursor cursor = database.query("recordbike", null, null, null,
						null, null, null);
				if (cursor.getCount() == 10)
					deleteOldestRecord("recordbike");
				cursor.close();
				insertValue("recordbike", "name", jsonName);
			} else {
				database.delete("recordbike", "name=?",
						new String[] { jsonName });
				insertValue("recordbike", "name", jsonName);
			}
			// Tells NearbyBikeView that its favorites list must be reloaded.
			NearbyBikeView.favoritesStale = true;
		} catch (JSONException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * 在指定数据表中插入相应的字符串
	 * 
	 * @param Table
	 *            数据表名
	 * @param column
	 *            字段名
	 * @param value
	 *            待插入的字符串内容
	 */
	public void insertValue(String Table, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);

		// column also serves as the null-column hack, which matters only when values is empty.
		database.insert(Table, column, values);
	}

	/**
	 * 修改指定表中指定字段的值
	 * 
	 * @param Table
	 *            指定表名
	 * @param column
	 *            指定的字段名
	 * @param value
	 *            要替换的值
	 * @param where
	 *            判定是否修改
	 */
	public void updateValue(String Table, String column, String value,
			String where) {
		int row = 0;
		try {
			Cursor cursor = database.query(Table, null, null, null, null, null,
					null);
			ContentValues values = new ContentValues();
			values.put(column, value);
			// where holds the old value of column, not a SQL clause. The same update runs once per
			// table row: the first pass changes every row whose column equals where, and further
			// passes find no match unless value equals where. An empty table updates nothing.
			while (cursor.moveToNext()) {
				row = database.update(Table, values, column + "=?",
						new String[] { where });
				System.out.println("受影响的行数---" + row);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加线路搜索记录
	 * 
	 * @param lineName
	 *            线路名称
	 * @param mId
	 *            线路id
	 * @param isUp
	 *            是否为上行
	 */
	public void addLineRecord(String lineName, String mId, boolean isUp) {
		JSONObject json = new JSONObject();
		try {
			json.put("lineName", lineName);
			json.put("mId", mId);
			json.put("isUp", isUp);
			String jsonName = json.toString();
			ArrayList<String> listName = getLineRecords();
			boolean isFound = true;
			for (int i = 0; i < listName.size(); i++) {
				if (listName.get(i).equals(jsonName)) {
					isFound = false;
					break;
				}
			}

			// Same 10-row cap and move-to-newest handling as the other history tables.
			if (isFound) {
				Cursor cursor = database.query("recordline", null, null, null,
						null, null, null);
				if (cursor.getCount() == 10)
					deleteOldestRecord("recordline");
				cursor.close();
				insertValue("recordline", "name", jsonName);
			} else {
				database.delete("recordline", "name=?",
						new String[] { jsonName });
				insertValue("recordline", "name", jsonName);
			}

			// Tells BusActivity that its line history must be reloaded.
			BusActivity.lineHistoryDirty = true;
		} catch (JSONException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * 在指定数据表中取出double类型的数据
	 * 
	 * @param Table
	 *            数据表名
	 * @param column
	 *            字段名
	 * @return double类型的数据值
	 */
	public double getDouble(String Table, String column) {
		// Reads the first row only; an empty table or any exception returns 0, so an unset
		// location reads as 0.0.
		double data = 0;
		try {
			Cursor cursor = database.query(Table, null, null, null, null, null,
					null);
			if (cursor.moveToNext()) {
				data = cursor.getDouble(cursor.getColumnIndex(column));
			}

			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public void closeAll() {
		dbHelper.close();
		database.close();
	}

	public void setHomeLatitude(double y) {
		putDouble("gohome", "lat", y);
	}

	/**
	 * 更新还车提醒
	 * 
	 * @param Milliseconds
	 *            提醒的毫秒
	 * @param LimitTime
	 *            用车的限时
	 * @param advanceTime
	 *            提前时间
	 * @param Type
	 *            类型
	 * @param state
	 *            状态
	 */
	public void updateBikeReturnTip(long Milliseconds, long LimitTime,
			String advanceTime, int Type, int state) {
		JSONObject json = new JSONObject();
		try {
			json.put("state", state);
			json.put("Type", Type);
			json.put("advanceTime", advanceTime);
			json.put("LimitTime", LimitTime);
			json.put("Milliseconds", Milliseconds);
			String jsonName = json.toString();
			ArrayList<String> listName = getBikeReturnTips();
			// Looks for the stored tip whose text, from the first occurrence of LimitTime to the
			// end, equals the new JSON's text from the same point, so a tip whose earlier fields
			// differ can still match. The matched row's name is then replaced with the new JSON.
			int k = 0;
			// 按 "LimitTime" 之后的内容匹配已有的提醒
			for (k = 0; k < listName.size(); k++) {

				int j = listName.get(k).indexOf("LimitTime");
				int n = jsonName.indexOf("LimitTime");
				if (listName.get(k).subSequence(j, listName.get(k).length())
						.equals(jsonName.subSequence(n, jsonName.length()))) {
					break;
				}
			}
			// With no match, index 0 is used, which is the newest tip in the list.
			if (k >= listName.size()) {
				k = 0;
			}
			updateValue("bikeReturnTip", "name", jsonName, listName.get(k));
		} catch (JSONException ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Deletes by exact JSON string, so linJson has to match the stored text as getLineRecords
	 * returns it.
	 */
	public void deleteLineRecord(String linJson) {
		database.delete("recordline", "name=?", new String[] { linJson });
		BusActivity.lineHistoryDirty = true;
	}

	/**
	 * 在指定数据表中写入String类型的数据，若原表为空，进行insert操作，若不为空，直接使用udpate写入数据
	 * 
	 * @param Table
	 *            数据表名
	 * @param column
	 *            字段名
	 * @param value
	 *            要存入的String值
	 */
	public void putString(String Table, String column, String value) {
		try {
			Cursor cursor = database.query(Table, null, null, null, null, null,
					null);

			ContentValues values = new ContentValues();
			values.put(column, value);
			if (cursor.moveToNext()) {
				database.update(Table, values, "id=?", new String[] { "1" });
			} else {
				database.insert(Table, column, values);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取线路搜索记录集合
	 * 
	 * @return 最新记录在前的列表，出错时为null
	 */
	public ArrayList<String> getLineRecords() {
		ArrayList<String> listName = new ArrayList<String>();
		try {
			Cursor cursor = database.query("recordline", null, null, null, null,
					null, null);
			while (cursor.moveToNext()) {
				// Adding each row at index 0 reverses cursor order, so the row read last comes
				// first in the list.
				listName.add(0, cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		} catch (Exception e) {
			listName = null;
		}

		return listName;
	}

	public void setCompanyLongitude(double x) {
		putDouble("gocompany", "lon", x);
	}

	public void deleteStationRecord(String recordname) {
		database.delete("recordstation", "name=?", new String[] { recordname });
		BusActivity.stationHistoryDirty = true;
	}

	public ArrayList<String> getStationRecords() {
		ArrayList<String> listName = new ArrayList<String>();
		try {
			Cursor cursor = database.query("recordstation", null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				// Adding at index 0 puts the row read last first, the same ordering as
				// getLineRecords.
				listName.add(0, cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		} catch (Exception e) {
			listName = null;
		}

		return listName;
	}

	public void setCompanyLatitude(double y) {
		putDouble("gocompany", "lat", y);
	}

	public void deleteTransferRecord(String recordname) {
		database.delete("recordtransfer", "name=?", new String[] { recordname });
		BusActivity.transferHistoryDirty = true;
	}

	public ArrayList<String> getTransferRecords() {
		ArrayList<String> listName = new ArrayList<String>();
		try {
			Cursor cursor = database.query("recordtransfer", null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				listName.add(0, cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		} catch (Exception e) {
			listName = null;
		}

		return listName;
	}

	public void deleteOldestRecord(String tableName) {
		// The first row a plain query returns is taken as the oldest, and its id is matched as a
		// string argument.
		String id = getStringValue(tableName, "id");
		database.delete(tableName, "id=?", new String[] { id });
	}

	public void clearStationRecords() {
		clearTable("recordstation");
		// Clearing the table also resets its id counter through clearTable.
		BusActivity.stationHistoryDirty = true;
	}

	public void deleteBikeRecord(String recordname) {
		database.delete("recordbike", "name=?", new String[] { recordname });
		NearbyBikeView.favoritesStale = true;
	}

	public void clearLineRecords() {
		clearTable("recordline");
		BusActivity.lineHistoryDirty = true;
	}

	public void deleteBikeReturnTip(String tipJson) {
		database.delete("bikeReturnTip", "name=?", new String[] { tipJson });
	}

	public void clearTransferRecords() {
		clearTable("recordtransfer");
		BusActivity.transferHistoryDirty = true;
	}

	/**
	 * 获取家的经度
	 * 
	 * @return double类型经度值
	 */
	public double getHomeLongitude() {
		double data = 0.0;
		data = getDouble("gohome", "lon");
		return data;
	}

	/**
	 * 获取家的纬度
	 * 
	 * @return double类型纬度值
	 */
	public double getHomeLatitude() {
		double data = 0.0;
		data = getDouble("gohome", "lat");
		return data;
	}

	/**
	 * 获取公司的经度
	 * 
	 * @return double类型经度值
	 */
	public double getCompanyLongitude() {
		double data = 0.0;
		data = getDouble("gocompany", "lon");
		return data;
	}

	/**
	 * 获取公司的纬度
	 * 
	 * @return double类型纬度值
	 */
	public double getCompanyLatitude() {
		double data = 0.0;
		data = getDouble("gocompany", "lat");
		return data;
	}

	/**
	 * 获取自行车历史搜索集合
	 * 
	 * @return ArrayList<String>类型的列表
	 */
	public ArrayList<String> getBikeRecords() {
		ArrayList<String> listName = new ArrayList<String>();
		try {
			Cursor cursor = database.query("recordbike", null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				listName.add(0, cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		} catch (Exception e) {
			listName = null;
		}

		return listName;
	}

	public void clearBikeRecords() {
		clearTable("recordbike");
		NearbyBikeView.favoritesStale = true;
	}

	public ArrayList<String> getBikeReturnTips() {
		// Returns the tips with the row read last first, the order addBikeReturnTip and
		// updateBikeReturnTip search through.
		ArrayList<String> listName = new ArrayList<String>();
		try {
			Cursor cursor = database.query("bikeReturnTip", null, null, null,
					null, null, null);
			while (cursor.moveToNext()) {
				listName.add(0, cursor.getString(cursor.getColumnIndex("name")));
			}
			cursor.close();
		} catch (Exception e) {
			listName = null;
		}

		return listName;
	}
}
