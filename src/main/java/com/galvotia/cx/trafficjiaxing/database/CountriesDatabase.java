/*
 * Opens a SQLite database of national province and city data, copying it from the raw resource
 * R.raw.countries into the app's data directory when the file is not there yet. init has to run
 * before close: it sets the static packageName and dbPath and opens the file through
 * openOrCopyDatabase. Later runs find the file already present and open it without copying.
 */
package com.galvotia.cx.trafficjiaxing.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.galvotia.cx.trafficjiaxing.R;

public class CountriesDatabase {
	
	private SQLiteDatabase database;
	private Context context;
	/**
	 * Set by init and visible to other classes; both stay null until init has run.
	 */
	public static String packageName;
	public static String dbPath;
	private final int bufferSize = 400000;
	
	public CountriesDatabase(Context context){
		this.context = context;
	}
	
	/**
	 * Streams the resource in chunks of up to bufferSize bytes until read returns nothing more,
	 * then opens the file; an I/O error is logged and yields null.
	 */
	private SQLiteDatabase openOrCopyDatabase(String dbfile){
		try {
			File dir = new File(dbfile);
			// 数据库文件不存在时，从raw资源中复制一份
			if(!dir.exists()) {
				InputStream is = context.getResources().openRawResource(R.raw.countries);
				FileOutputStream fos = new FileOutputStream(dbfile);
				
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				while((count = is.read(buffer)) > 0)
				{
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			// Reached once the file exists, so this opens the copied data rather than a new empty
			// database.
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			Log.i("Database", "加载全国省市数据成功");
			return db;			
		} catch (FileNotFoundException e) {
			Log.e("Database","File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database","IO exception");
			e.printStackTrace();
		}
		return null;	
	}
	public void init(){
		packageName = "com.galvotia.cx.trafficjiaxing";
		// The app's own data directory, such as "/data/data/<package>/countries.db".
		dbPath = context.getFilesDir().getParent() + "/countries.db";
		database = openOrCopyDatabase(dbPath);
	}
	
	public void close(){
		database.close();
	}
}
