/*
 * Shows one hint's full text. onCreate reads the id extra, creates the StatusHandler, binds the
 * views and starts the load thread. runLoad fetches the detail JSON for that id into fields and
 * posts status 0, or -1 on any exception. onLoadStatus fills the three text views only for status
 * 0.
 */
package com.galvotia.cx.trafficjiaxing.message;

import android.os.Bundle;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import org.json.JSONObject;

/**
 * 公告快讯详情页
 */
public class TrafficMessageDetails extends TitleActivity {

    /**
     * Filled from the layout by bindViews(); onLoadStatus writes to them, so they must be bound
     * before the load thread starts.
     */
    private TextView titleView, contentView, timeView;

    /**
     * -1 when the intent carried no id extra; the request is still made with that value.
     */
    private int hintId;
    private String hintTitle, hintContent, hintTime;

    /**
     * 绑定组件
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        contentView = (TextView) findViewById(R.id.content);
        timeView = (TextView) findViewById(R.id.time);
    }

    @Override
    public boolean runLoad() {
        try {
            // The id becomes part of the path, e.g. id 7 gives manager/user/hints/details/7/.
            String response = HttpUtil.getWithCode("manager/user/hints/details/" + hintId + "/", "GetHintsDetails");
            JSONObject data = new JSONObject(response);
            JSONObject info = data.getJSONObject("Info");
            hintTitle = info.getString("Title");
            hintContent = info.getString("Content");
            hintTime = info.getString("Addtime");
            // The fields are written before the message is posted, so onLoadStatus reads the
            // loaded values.
            handler.sendEmptyMessage(0);

            return true;
        } catch (Exception e) {
            handler.sendEmptyMessage(-1);
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onLoadStatus() {
        // Only status 0 is handled; on -1 the views keep their layout text.
        switch (handler.what) {
            case 0:
                titleView.setText(hintTitle);
                // Two full-width spaces are prefixed as a first-line indent.
                contentView.setText("　　" + hintContent);
                timeView.setText(hintTime);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.traffic_message_details);
        super.onCreate(savedInstanceState);

        // The handler must exist before startLoadThread, because runLoad posts through it.
        handler = new StatusHandler(this);
        hintId = getIntent().getIntExtra("id", -1);

        showTitle("公交快讯", false);
        bindViews();

        startLoadThread();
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
