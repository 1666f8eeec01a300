/*
 * Shows the about screen with a title bar and writes a fixed version label into textView1.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;

public class About extends TitleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        showTitle("关于我们", false);


        // findViewById only works after setContentView above has inflated the layout.
        TextView textView1 = (TextView) findViewById(R.id.textView1);//版本号
        // The version text is hard-coded here, so it must be edited by hand for each release.
        textView1.setText("版本号：1.3.2");

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onPause() {
        b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        b_2.b(this);
        super.onResume();
    }

}
