/*
 * Shows the type, name and time of a push message, read as string extras from the launching
 * Intent, in three text views under the title bar.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;

public class PersonalPushDetail extends TitleActivity {
	private TextView typeView;
	private TextView nameView;
	private TextView timeView;
	private String type;
	private String name;
	private String time;
	
	private void initViews() {
		typeView = (TextView) findViewById(R.id.personal_more_push_detail_type);
		typeView.setText(type);
		nameView = (TextView) findViewById(R.id.personal_more_push_detail_name);
		nameView.setText(name);
		timeView = (TextView) findViewById(R.id.personal_more_push_detail_time);
		timeView.setText(time);
	}
	
	/**
	 * An extra missing from the Intent leaves its field null, and the matching text view then
	 * shows no text.
	 */
	private void readExtras() {
		type = getIntent().getStringExtra("type");
		name = getIntent().getStringExtra("name");
		time = getIntent().getStringExtra("time");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_more_push_detail);
		showTitle("推送详情",false);
		// readExtras must come before initViews, because initViews copies the fields into the text
		// views only once.
		readExtras();
		initViews();
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPageEnd(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onPageStart(this);
		super.onResume();
	}
}
