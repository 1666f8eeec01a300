/*
 * Lists reminder rows and changes a reminder's on/off state on the server. getView inflates a
 * fresh row for each position, fills it from that row's map, and wires its switch to a
 * ReminderToggleClickListener that holds the row's map. updateRemindState builds a PUT URL for
 * either a bus (type 0) or get-off (type 1) reminder and sends an empty JSON body. It then posts
 * the outcome to the owner's handler: 101 after turning off, 102 after turning on, -1 when no
 * response came back.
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

public class ArriveTipAdapter extends StripedAdapter {
  final PersonBusArriveTip tip;
  private LayoutInflater inflater;
  private List<HashMap<String, String>> items;
  int type;

  public ArriveTipAdapter(final PersonBusArriveTip arriveTip, final Context context,
      final List<? extends HashMap<String, String>> lists, final int type) {
    super(context, lists, 0, null, null);
    tip = arriveTip;
    inflater = LayoutInflater.from(context);
    // The cast copies nothing, so items is the caller's own list and later changes to it show up
    // in the rows.
    items = (List<HashMap<String, String>>) lists;
    this.type = type;
  }

  /**
   * The type parameter shadows the field, so the caller's value, not the adapter's, picks the URL.
   */
  final void updateRemindState(final int state, final String id,
                               final int type) {
    String sendURL = null;
    try {
      if (type == 0) {
        sendURL = HttpUtil.baseUrl + "manager/user/notification/bus/" + id + "/";
        sendURL = sendURL + "?application=" + HttpUtil.appName;
        sendURL = sendURL + "&state=" + state;
        sendURL =
            sendURL
                + "&code="
                + CommonUtils.urlEncode(DesEncryptor.encryptString("CancelBusRemindNotification"));
        sendURL = sendURL + "&user=" + MyApplication.currentPhone;
        sendURL = sendURL + "&key=" + MyApplication.userKey;
      } else if (type == 1) {
        sendURL = HttpUtil.baseUrl + "manager/user/notification/busdown/" + id + "/";
        sendURL = sendURL + "?application=" + HttpUtil.appName;
        sendURL = sendURL + "&state=" + state;
        sendURL =
            sendURL
                + "&code="
                + CommonUtils.urlEncode(DesEncryptor
                .encryptString("CancelBusDownRemindNotification"));
        sendURL = sendURL + "&user=" + MyApplication.currentPhone;
        sendURL = sendURL + "&key=" + MyApplication.userKey;
      }
      // The body is always "{}"; id, state, encrypted code, user and key all travel in the URL.
      final String result = HttpUtil.putJson(sendURL, new JSONObject().toString());
      // Any non-null result counts as success. A state other than 0 or 1 then sends no message at
      // all.
      if (result != null) {
        if (state == 0) {
          tip.handler.sendEmptyMessage(101);
        } else if (state == 1) {
          tip.handler.sendEmptyMessage(102);
        }
      } else {
        tip.handler.sendEmptyMessage(-1);
      }
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    HashMap<String, String> item;
    TextView direction;
    TextView title;
    TextView station;
    final TextView distance;
    View status;
    // convertView is ignored, so each call inflates and binds a brand-new row.
    final View view = inflater.inflate(R.layout.arrivetip_list, null);
    direction = (TextView) view.findViewById(R.id.direction);
    title = (TextView) view.findViewById(R.id.title);
    station = (TextView) view.findViewById(R.id.station);
    distance = (TextView) view.findViewById(R.id.distance);
    status = view.findViewById(R.id.status);
    item = items.get(position);
    direction.setText(item.get("LineName"));
    title.setText(item.get("LineDetail"));
    station.setText(item.get("StationName"));
    distance.setText(item.get("TipContent"));
    // Only the exact string "0" shows the switch off; any other value, null included, shows it on.
    if ("0".equals(item.get("state"))) {
      status.setBackgroundResource(R.drawable.change_switch_off);
    } else {
      status.setBackgroundResource(R.drawable.change_switch_on);
    }
    status.setOnClickListener(new ReminderToggleClickListener(this, position, item, status));
    return view;
  }
}
