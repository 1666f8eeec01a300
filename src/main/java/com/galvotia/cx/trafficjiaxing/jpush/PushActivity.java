/*
 * Shows a pushed message under a fixed title with the title bar's side buttons hidden, and opens
 * MainActivity through CommonUtils.startActivityWithAnim when the OK button is tapped.
 */
package com.galvotia.cx.trafficjiaxing.jpush;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.MainActivity;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

public class PushActivity extends TitleActivity implements OnClickListener {

	private TextView messageText;
	private Button okButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_layout);
		showTitle("消息推送", false);
		// leftButton and rightButton come from TitleActivity; both are hidden on this screen.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		messageText = (TextView) findViewById(R.id.push_message);
		// The text arrives in the "message" extra set by MyReceiver; if that extra is absent,
		// string concatenation shows the word null after the two leading full-width spaces.
		messageText.setText("　　"+getIntent().getStringExtra("message"));
		okButton = (Button) findViewById(R.id.push_ok);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.push_ok:
			CommonUtils.startActivityWithAnim(this, MainActivity.class);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		b_2.b(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		b_2.a(this);
		super.onPause();
	}
}
