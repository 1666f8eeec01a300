/*
 * Lets the user pick a home-screen background from a grid and saves the choice. Grid clicks go to
 * BackgroundItemClick; the save button writes selectedBg under "main_set_bg" in the "main_bg"
 * preferences and closes the screen.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;

public class PersonalSetMainBg extends TitleActivity {
	/**
	 * Chosen background index; it stays 0 if nothing was set before saving.
	 */
	int selectedBg;
	GridView gridView;
	private SharedPreferences prefs;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.save_set_bg:
			prefs = getSharedPreferences("main_bg", 0);
			// commit writes synchronously, so the value is stored before the screen closes.
			prefs.edit().putInt("main_set_bg", selectedBg).commit();
			finishWithAnimation();
			break;
		}
	}
	
	private void initViews(){
		gridView = (GridView) findViewById(R.id.bg_grid);
		BackgroundImageAdapter adapter = new BackgroundImageAdapter(this, this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new BackgroundItemClick(this));
		findViewById(R.id.save_set_bg).setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_set_main_bg);
		showTitle("更换主页图片",false);
		handler = new StatusHandler(this);
		initViews();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}
	
}
