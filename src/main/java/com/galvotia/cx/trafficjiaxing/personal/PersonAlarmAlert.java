/*
 * Activity shown when a return-time alarm fires. The launching intent supplies "AdvanceTime"
 * (minutes left, or absent when time is up) and a "vibrate" flag. On creation it shows the
 * message, loops the system default alarm sound unless the alarm stream is muted, and starts
 * vibration if the flag asks for it. The stop button, the left title button or a complete back
 * press each release the player, cancel any vibration and close with an animation.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;

import java.io.IOException;

public class PersonAlarmAlert extends TitleActivity{

	private TextView countdownText;

	private String alarmTime;

	MediaPlayer player;

	/**
	 * Set on a back-key press so that onKeyUp closes the screen only when the press also started
	 * here.
	 */
	private boolean keyDownPressed;

	/**
	 * Stays null unless vibration was requested, which is why both closing paths check it before
	 * cancel.
	 */
	Vibrator vibrator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.person_arrivetime_alarm);
		showTitle("还车闹钟提醒",false);
		initViews();
		leftButton.setOnClickListener(new PersonAlarmAlertClickListener(this));
		// Must run after initViews, because playAlarm writes into countdownText.
		handleIntent();
	}
	
	private void startVibration(Context pContext){
		vibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		// Durations in milliseconds alternate off and on: wait 100, vibrate 400, wait 100, vibrate
		// 400; repeat index 2 loops from the second wait, so it runs until cancel is called.
		long[] pattern = {100L, 400L, 100L, 400L};
		vibrator.vibrate(pattern, 2);
    }
	
	/**
	 * 播放闹铃声音
	 *
	 */
	private void playAlarm(String time){
		// A null AdvanceTime means the due time has arrived; otherwise the value is shown as
		// minutes left, e.g. "5" gives 还剩5分钟要还车.
		if(time == null){
			countdownText.setText("还车时间到了");
		}else{
			countdownText.setText("还剩" + time + "分钟要还车");
		}
		Uri alert = RingtoneManager
				.getDefaultUri(RingtoneManager.TYPE_ALARM);
		// The player is created even when the alarm stream turns out to be muted, so the closing
		// paths always have a player to release.
		player = new MediaPlayer();
		try {
			player.setDataSource(this, alert);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Sound only plays when the alarm stream is not muted; otherwise player stays unprepared,
		// so onClick and onKeyUp release it rather than stop it.
		if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
			player.setAudioStreamType(AudioManager.STREAM_ALARM);
			player.setLooping(true);
			try {
				player.prepare();
			} catch (IllegalStateException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			player.start();
		}
	
	}
	
	private void initViews(){
		countdownText = (TextView) findViewById(R.id.accurate_countdown);
		// The stop button is routed to this activity's own onClick.
		findViewById(R.id.end_alarm).setOnClickListener(this);
	}
	
	private void handleIntent(){
		Intent intent = getIntent();
		alarmTime = intent.getStringExtra("AdvanceTime");
		playAlarm(alarmTime);
		boolean vibrate = intent.getBooleanExtra("vibrate", false);
		if(vibrate){
			startVibration(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.end_alarm:
			// Both ids share one path: free the player, stop any vibration, then close.
			case R.id.btnLeft:
				player.release();
				if(vibrator != null){
					vibrator.cancel();
				}
				finishWithAnimation();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.d("finishActivity", "KeyDown");
			keyDownPressed = true;
		}
		// Returns false without calling super, so this press is reported as unhandled.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Log.d("finishActivity", "KeyUp");
			if(keyDownPressed){
				player.release();
				if(vibrator != null){
					vibrator.cancel();
				}
				finishWithAnimation();
			}		
		}
		// Returns false without calling super, so the default back handling is not run here.
		return false;
	}
	
	@Override
	protected void onPause() {
		// Reports the pause to AnalyticsTracker before the superclass runs; onResume follows the
		// same order.
		AnalyticsTracker.onPause(this);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}

	
}
