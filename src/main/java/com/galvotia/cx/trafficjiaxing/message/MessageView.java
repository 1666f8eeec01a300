/*
 * Hosts the announcements page. The constructor inflates the layout, binds the list view and
 * starts HintsLoader on a new thread. That loader fills messages and posts to handler;
 * MessageHandler then calls showList, which binds messages to the list and attaches
 * HintClickListener. The messages list, handler and activity are package-private so the loader and
 * listeners can reach them.
 */
package com.galvotia.cx.trafficjiaxing.message;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.galvotia.cx.trafficjiaxing.BaseLoadingView;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.adapter.MapListAdapter;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公告模块容器
 */
public class MessageView extends BaseLoadingView {

    Activity activity;
    private View rootView;
    private ListView listView;
    private Context context;

    List<HashMap<String, String>> messages = new ArrayList<HashMap<String, String>>();
    /**
     * Handler(Callback) binds to the looper of the constructing thread, so showList runs on that
     * thread.
     */
    Handler handler = new Handler(new MessageHandler(this));

    public MessageView(Context context, Activity activity, MenuActionListener menuActionListener) {
        super(context, activity, menuActionListener);

        this.context = context;
        this.activity = activity;
        rootView = LayoutInflater.from(context).inflate(R.layout.message_activity_layout, null);
        addView(rootView);

        loadAsync("公交快讯");
        // bindViews runs before getHits starts the loader, so listView is set before showList can
        // be called.
        bindViews();
        getHits();

    }

    private void bindViews() {
        listView = (ListView) rootView.findViewById(R.id.listview);
    }

    final void showList() {
        // Each call builds a new adapter over the same messages list.
        MapListAdapter adapter = new MapListAdapter(context, messages, R.layout.hint_item_layout);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new HintClickListener(this));

    }


    private void getHits() {
        new Thread(new HintsLoader(this)).start();
    }

}
