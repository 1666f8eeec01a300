/*
 * Shows the point rules: a title bar and one text view filled from a string resource.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;

public class PersonScoreRule extends TitleActivity {

	private TextView ruleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_score_rule);
		showTitle("积分规则", false);

		showRuleText();
	}

	private void showRuleText() {
		ruleText = (TextView) findViewById(R.id.ruleText);
		// The resource text passes through CommonUtils.toHalfWidth before it is shown.
		ruleText.setText(CommonUtils.toHalfWidth(getResources().getString(R.string.persona_score_detail)));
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
