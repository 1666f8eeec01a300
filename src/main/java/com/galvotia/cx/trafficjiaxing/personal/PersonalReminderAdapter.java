/*
 * Adapter for the bike reminder lists. It draws each HashMap row in one of two layouts chosen by
 * mode and attaches a switch listener to each row. Mode 0 rows toggle a reminder on the server
 * through ReminderToggleListener, whose tasks call updateNotificationState. Rows in any other mode
 * toggle local alarms through ReminderSwitchListener. Both paths read and write the owning
 * PersonalBikeTip through tip.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.adapter.StripedAdapter;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PersonalReminderAdapter extends StripedAdapter {
    /**
     * This is the same list passed to the superclass, and rows are read from it by position.
     */
    private List<HashMap<String, String>> items;
    private LayoutInflater inflater;
    /**
     * 0 selects the station reminder layout; any other value selects the return-bike layout.
     */
    private int mode;
   final PersonalBikeTip tip;

    public PersonalReminderAdapter(PersonalBikeTip personalBikeTip, Context context, List list, int tag) {  //list为各个提醒
        super(context, list, 0, null, null);
        tip=personalBikeTip; 
        inflater = LayoutInflater.from(context);
        items = list;
        mode=tag;
    }

    /**
     * Builds the request as baseUrl plus "manager/user/notification/bike/<id>/", with application,
     * state, an encoded operation code, user and key as query parameters, then PUTs the empty JSON
     * object "{}". A non-null reply sends 101 for state 0 and 102 for state 1, and no message for
     * other states. A null reply sends -1. An exception is only printed, so the handler gets no
     * message at all.
     */
    final void updateNotificationState(int state, String id)
            {
        try {
            String url = (new StringBuilder(String.valueOf(HttpUtil.baseUrl))).append("manager/user/notification/bike/").append(id).append("/").toString();
            url = (new StringBuilder(String.valueOf(url))).append("?application=").append(HttpUtil.appName).toString();
            url = (new StringBuilder(String.valueOf(url))).append("&state=").append(state).toString();
            // The operation name is DES-encrypted, then URL-encoded before being placed in the
            // query string.
            url = (new StringBuilder(String.valueOf(url))).append("&code=").append(CommonUtils.urlEncode(DesEncryptor.encryptString("CancelBikeRemindNotification")))
                    .toString();
            url = (new StringBuilder(String.valueOf(url))).append("&user=").append(MyApplication.currentPhone).toString();
            url = (new StringBuilder(String.valueOf(url))).append("&key=").append(MyApplication.userKey).toString();
            String response = HttpUtil.putJson(url, (new JSONObject()).toString());      //将提醒定制的取消和定制
            if (response != null) {
                if (state == 0)        //取消定制
                    tip.handler.sendEmptyMessage(101);
                else if (state == 1)   //提醒定制
                    tip.handler.sendEmptyMessage(102);
            } else {
                tip.handler.sendEmptyMessage(-1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;       
        if(mode==0)
       {
        	view = inflater.inflate(R.layout.personal_reminder_list_item, null);    //单车所需提醒列表 
           TextView name = (TextView)view.findViewById(R.id.name);    //名称定制
           TextView time = (TextView)view.findViewById(R.id.time);   //时间提醒
           TextView address = (TextView)view.findViewById(R.id.address);  //地址提醒       
           View state = view.findViewById(R.id.state);
           HashMap item = (HashMap) items.get(position);   //然当前HashMap容器中的内容
           name.setText((String) item.get("stationName"));
           time.setText((new StringBuilder("推送时间 : ")).append((String) item.get("pushTime")).toString());
           address.setText((new StringBuilder("地址:")).append((String) item.get("address")).toString());
           // Only the string "0" shows the off image; "1", null or a missing key all show the on
           // image.
           if ("0".equals(item.get("state")))  //如果取消，开关的状态就是 0， 反之1
        	   state.setBackgroundResource(R.drawable.switch_off);
           else
               state.setBackgroundResource(R.drawable.switch_on);
           // The listener gets the switch view so that it can swap the image itself on click.
           state.setOnClickListener(new ReminderToggleListener(this, position, item,state));  //不管是显示开还是关的图片都一样
        }
        else
        {
        	view = inflater.inflate(R.layout.return_bike_info_item, null);    //单车还车提醒
        	TextView timelimit=(TextView)view.findViewById(R.id.name);  //保存提醒时的时段
        	TextView tipType=(TextView)view.findViewById(R.id.time);      //提醒类型
        	View sw=view.findViewById(R.id.state);                            //提醒开关
            HashMap item = (HashMap) items.get(position);   //然当前HashMap容器中的内容
            timelimit.setText((String)item.get("LimitTimeInfo"));
            tipType.setText((String)item.get("type"));
            if ("0".equals(item.get("state")))
            	sw.setBackgroundResource(R.drawable.switch_off);
            else
            	sw.setBackgroundResource(R.drawable.switch_on);
            // Return-bike rows use ReminderSwitchListener, which works on the local store and
            // alarms instead of the server.
            sw.setOnClickListener(new ReminderSwitchListener(this, position, item,sw));
        }
        return view;
    }
}
