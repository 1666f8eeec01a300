/*
 * Shows the history of push notifications. onCreate binds the list, shows a progress dialog and
 * starts the load thread. runLoad fetches up to 9999 entries, turns each into a map with Content,
 * Id and Time, and posts a status code through the StatusHandler. onLoadStatus dismisses the
 * dialog for each code it handles, then either toasts an error or, on 0, calls showHistory.
 * showHistory binds the rows to the list, or toasts when there are none.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送历史
 */
public class PushNoticeHistory extends TitleActivity {

    /**
     * Lists past push notifications. The load runs through runLoad, and the result is shown in
     * onLoadStatus according to the handler status.
     */
    private ListView historyList = null;
    private SimpleAdapter historyAdapter = null;
    /**
     * Filled on the load thread in runLoad and read by showHistory after status 0 is handled.
     */
    private ArrayList<HashMap<String, String>> history = new ArrayList<HashMap<String, String>>();

    /* 绑定组件 */
    private void bindViews() {
        historyList = (ListView) findViewById(R.id.push_notice_history);
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {
        // An empty server list still posts 0, so the empty case is reported here rather than in
        // onLoadStatus.
        if (history.size() == 0) {
            CommonUtils.showToast(this, "历史记录为空");
        } else {
            // The keys "Content" and "Time" must match the map keys written in runLoad.
            SimpleAdapter adapter = new SimpleAdapter(this, history, R.layout.push_notice_history_item,
                    new String[]{"Content", "Time"},
                    new int[]{R.id.nptice_content, R.id.nptice_time});

            historyList.setAdapter(adapter);
            historyList.setOnItemClickListener(new HistoryItemClickListener(this));
        }
    }

    @Override
    public boolean runLoad() {
        // The suffix "2/?index=1&count=9999" follows the path. A null response maps to status -1
        // before any parsing.
        String mystring = HttpUtil.getWithCodeSuffix("manager/user/notification/history/",
                "GetPushNotificationHistory", "2/?index=1&count=9999");
        if (mystring == null) {
            handler.sendEmptyMessage(-1);
            return false;
        }
        try {
            JSONObject jsonobject = new JSONObject(mystring);
            JSONArray jsonarray = jsonobject.getJSONArray("List");
            int j = jsonarray.length();

            for (int k = 0; k < j; k++) {
                JSONObject jsonobject1 = jsonarray.getJSONObject(k);
                HashMap hashmap = new HashMap();
                // Each content value gets one full-width space in front as an indent.
                hashmap.put("Content",
                        (new StringBuilder("　")).append(
                                jsonobject1.getString("Content")).toString());
                // The numeric Id is kept as text, e.g. 15 becomes "15".
                hashmap.put("Id", String.valueOf(jsonobject1.getInt("Id")));
                hashmap.put("Time", jsonobject1.getString("Time"));
                history.add(hashmap);
            }

            System.out.println((new StringBuilder("count: ")).append(
                    history.size()).toString());

            handler.sendEmptyMessage(0);

            return true;
        } catch (Exception e) {
            // Any parse error, such as a missing List or field, maps to status 2. Rows added
            // before the error stay in history.
            handler.sendEmptyMessage(2);
        }
        return false;
    }

    @Override
    public void onLoadStatus() {

        // Every handled case dismisses the progress dialog first; an unlisted code leaves it
        // showing.
        switch (handler.what) {

            case 2:// 解析失败
                dismissProgressDialog();
                CommonUtils.showToast(this, "获取的数据不正确，解析失败");
                break;

            case 1:
                dismissProgressDialog();
                CommonUtils.showToast(this, "无返回信息");
                break;

            case -1:
                dismissProgressDialog();
                CommonUtils.showToast(this, "访问服务器失败");
                break;

            case 0:
                dismissProgressDialog();
                showHistory();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.push_notice_history);
        showTitle("推送历史", false);

        // The handler must exist before startLoadThread, because runLoad posts through it.
        handler = new StatusHandler(this);

        bindViews();

        showProgressDialog("正在获取推送历史数据...");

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
