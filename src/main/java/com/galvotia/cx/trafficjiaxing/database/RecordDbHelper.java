/*
 * Creates and upgrades the local record database through SQLiteOpenHelper. tableNames and
 * createStatements are parallel arrays, so entry i of one names the table that entry i of the
 * other creates, and onUpgrade depends on that pairing. On first creation every statement runs in
 * array order. On upgrade, only tables that sqlite_master does not list are created, so existing
 * tables and their rows stay as they are and no columns are changed.
 */
package com.galvotia.cx.trafficjiaxing.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordDbHelper extends SQLiteOpenHelper{
	private String[] tableNames = { "des", "recordline",
			"recordtransfer", "recordbike", "gohome", "gocompany", "notify",
			"recordstation", "bikeReturnTip"};
	/**
	 * Each table has an AUTOINCREMENT id; the history tables hold one name string per row, while
	 * gohome and gocompany also hold lon and lat.
	 */
	private String[] createStatements = {
			"CREATE TABLE des(id integer PRIMARY KEY AUTOINCREMENT,key varchar(10),iv varchar(10))",
			"CREATE TABLE recordline(id integer PRIMARY KEY AUTOINCREMENT,name varchar(10))",
			"CREATE TABLE recordtransfer(id integer PRIMARY KEY AUTOINCREMENT,name varchar(20))",
			"CREATE TABLE recordbike(id integer PRIMARY KEY AUTOINCREMENT,name varchar(20))",
			"CREATE TABLE gohome(id integer PRIMARY KEY AUTOINCREMENT,name varchar(20),lon double,lat double)",
			"CREATE TABLE gocompany(id integer PRIMARY KEY AUTOINCREMENT,name varchar(20),lon double,lat double)",
			"CREATE TABLE notify(id integer PRIMARY KEY AUTOINCREMENT,code varchar(2),isNotify varchar(1))",
			"CREATE TABLE recordstation(id integer PRIMARY KEY AUTOINCREMENT,name varchar(20))",
			"CREATE TABLE bikeReturnTip(id integer PRIMARY KEY AUTOINCREMENT,name varchar(20))"};;
	public RecordDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	private void createTables(SQLiteDatabase db,String[] statements){
		for(int i = 0;i< statements.length;i++)
		{
			db.execSQL(statements[i]);
			System.out.println("i="+i);
		}
	}
	
	/**
	 * 判断某张表是否存在
	 * @param tableName 表名
	 * @param db 数据库
	 * @return 表存在时返回true
	 */
	public boolean tableExists(String tableName , SQLiteDatabase db){
		// Counts sqlite_master rows of type table that have the trimmed name; any exception is
		// printed and reported as false.
		boolean result=false ; 
		try { 
		        String sql = "select count(*) as c from Sqlite_master where type ='table' and name =? ";
		        Cursor cursor = db.rawQuery(sql, new String[] { tableName.trim() });
		        if(cursor.moveToNext()){
		        	int count = cursor.getInt(0);
		        	if(count>0){
		        		result =  true;
		        	}
		        }
		        cursor.close();
		    } catch (Exception e) {
		        e.printStackTrace();
		    }
		    return result;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db, createStatements);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("oldVersion = " + oldVersion + " newVersion = "
				+ newVersion);
		// 对每张表检查其是否存在

		for (int i = 0; i < tableNames.length; i++) {
			// A table added to both arrays at the same index is therefore created for existing
			// installs on the next version increase.
			if (tableExists(tableNames[i], db) == false) {
				// 表不存在，则添加该表
				db.execSQL(createStatements[i]);
			}
		}
	}

}
