/*
 * Manages the offline map for city id 334 through the Baidu map SDK's MKOfflineMap. onCreate
 * builds a MapView, passes its controller to MKOfflineMap.init with this activity as listener,
 * then calls bindViews. bindViews shows "100%" if that city's update info is complete. The
 * download button starts the download or reports it as done, and the delete button opens a confirm
 * dialog. onGetOfflineMapState writes progress into the status label, onPause pauses the download,
 * and onDestroy releases both the offline module and the map view.
 */
package com.galvotia.cx.trafficjiaxing.more;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.b_2;
import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.TitleActivity;

import java.util.ArrayList;

public class OffMap extends TitleActivity implements View.OnClickListener, MKOfflineMapListener {

    TextView statusTextView;
    /**
     * Must be initialized before bindViews runs, since bindViews queries it.
     */
    MKOfflineMap offlineMap = null;

    private MapView mapView = null;
    private MapController mapController = null;
    private Button downloadButton, deleteButton;

    private ArrayList<MKOLUpdateElement> updateElements = null;

    /**
     * 绑定组件
     */
    public void bindViews() {

        deleteButton = (Button) findViewById(R.id.offmap_update_delete);
        downloadButton = (Button) findViewById(R.id.offmap1_update1);
        deleteButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        statusTextView = (TextView) findViewById(R.id.offmap1_status1);

        // A null result is replaced with an empty list, so the loop below then runs zero times.
        updateElements = offlineMap.getAllUpdateInfo();
        if (null == updateElements) updateElements = new ArrayList<MKOLUpdateElement>();

        if (updateElements.size() != 0) {
            for (int i = 0; i < updateElements.size(); i++) {
                // Only city 334 is checked, and the label changes only at a ratio of exactly 100;
                // otherwise it keeps the layout's text.
                if (updateElements.get(i).cityID == 334) {
                    if (updateElements.get(i).ratio == 100) {
                        statusTextView.setText("已下载 : " + 100 + "%");
                    }
                }
            }
        }
    }

    /**
     * 显示删除Dialog
     */
    public void showDeleteDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("提示");
        dialog.setMessage(Html.fromHtml("离线地图能为你节省流量，删除<br><br>之后将无法恢复，确定要删除?"));
        dialog.setPositiveButton("确定", new NotDownloadedClickListener(this));
        dialog.setNegativeButton("取消", new DismissClickListener(this));
        dialog.create().show();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.offmap1_update1:

                // Completion is detected by the label text alone. The progress format in
                // onGetOfflineMapState, with ratio 100, yields "已下载 : 100%", the same string
                // bindViews writes.
                if (statusTextView.getText().toString().trim().equals("已下载 : 100%")) {
                    Toast.makeText(this, "已下载", Toast.LENGTH_SHORT).show();
                } else {
                    offlineMap.start(334);
                    Toast.makeText(this, "开始下载离线地图，请稍等 ", Toast.LENGTH_SHORT).show();
                    // The label is reset so it no longer equals the completed text until progress
                    // callbacks rewrite it.
                    statusTextView.setText("--");
                }
                break;

            case R.id.offmap_update_delete://删除

                showDeleteDialog();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.off_map_layout);
        showTitle("离线地图", false);

        // 初始化地图
        mapView = new MapView(this);
        // init needs this controller, so the MapView is created before the offline module.
        mapController = mapView.getController();

        // 初始化offlineMap模块
        offlineMap = new MKOfflineMap();
        offlineMap.init(mapController, this);

        ArrayList<MKOLUpdateElement> retdata = offlineMap.getAllUpdateInfo();

        if (retdata != null && !retdata.isEmpty()) {
            // Read only when the list holds at least one element. The status read here is not used.
            MKOLUpdateElement element = retdata.get(0);
            int status = element.status;
        }

        // 获取热门城市列表
        ArrayList<MKOLSearchRecord> records2 = offlineMap.getHotCityList();
        if (records2 != null) {
            Log.d("OfflineDemo", String.format("has %d hot city", records2.size()));
        }

        bindViews();

    }

    @Override
    protected void onDestroy() {
        /**
         * 退出时，销毁离线地图模块
         */
        offlineMap.destroy();
        // The offline module is destroyed before the MapView whose controller it was initialized
        // with.
        mapView.destroy();

        super.onDestroy();
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {

        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // state is used as the key for getUpdateInfo; a null result leaves the label
                // unchanged.
                MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                if (update != null) {
                    // Example: ratio 42 gives "已下载 : 42%".
                    statusTextView.setText(String.format("%s : %d%%", "已下载", update.ratio));
                }
            }
            break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        // The download is paused each time the screen leaves the foreground; onResume does not
        // restart it, so the download button must be pressed again.
        offlineMap.pause(334);
        mapView.onPause();
        b_2.a(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        b_2.b(this);
        super.onResume();
    }

}
