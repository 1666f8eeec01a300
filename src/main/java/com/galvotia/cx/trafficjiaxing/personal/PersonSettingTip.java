/*
 * Shows a reminder settings menu with two rows: one opens the bus-arrival reminder screen and the
 * other the bike reminder screen.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.view.View;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

/**
 * 提醒设置界面，分别进入公交到站提醒和自行车提醒。
 *
 */
public class PersonSettingTip extends TitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_setting_tip);
		showTitle("提醒设置", false);

		bindClickListeners();
	}

	private void bindClickListeners() {
		findViewById(R.id.toBusLayout).setOnClickListener(this);
		findViewById(R.id.toBikeLayout).setOnClickListener(this);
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

	@Override
	public void onClick(View v) {
		// Each row opens its screen with CommonUtils.startActivityWithAnim; this screen stays
		// underneath.
		switch (v.getId()) {
		case R.id.toBusLayout:
			CommonUtils.startActivityWithAnim(this, PersonBusArriveTip.class);
			break;
		case R.id.toBikeLayout:
			CommonUtils.startActivityWithAnim(this, PersonalBikeTip.class);
			break;
		default:
			break;
		}
	}

}
