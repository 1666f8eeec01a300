package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * List adapter for arrival rows; each row map supplies Index, distance, busy and state entries.
 */
class StationRowAdapter extends BaseAdapter {
    final BusStationDetail detail;
    public int rowColorEven;
    public int rowColorOdd;
    private List<HashMap<String, Object>> rows;
    private LayoutInflater inflater;

    public StationRowAdapter(BusStationDetail paramBusStationDetail, Context paramContext, List paramList) {
        this.detail = paramBusStationDetail;
        this.rowColorEven = 2131165199;
        this.rowColorOdd = 2131165205;
        this.rows = paramList;
        this.inflater = LayoutInflater.from(paramContext);
    }

    public int getCount() {
        return this.rows.size();
    }

    /**
     * Returns no item and id 0; rows are read straight from the list by position.
     */
    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0;
    }

    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        RowViewHolder localRowViewHolder;
        // Inflates and caches the four text views only for new rows; recycled rows reuse the
        // holder in the tag.
        if (paramView == null) {
            paramView = this.inflater.inflate(2130903080, null);
            localRowViewHolder = new RowViewHolder(this);
            localRowViewHolder.textViews[0] = ((TextView) paramView.findViewById(2131099692));
            localRowViewHolder.textViews[1] = ((TextView) paramView.findViewById(2131099693));
            localRowViewHolder.textViews[2] = ((TextView) paramView.findViewById(2131099806));
            localRowViewHolder.textViews[3] = ((TextView) paramView.findViewById(2131099807));
            paramView.setTag(localRowViewHolder);
        } else {
            localRowViewHolder = (RowViewHolder) paramView.getTag();
        }
        // Alternates backgrounds by position: rows 0, 2, 4 use the even colour, 1, 3, 5 the odd
        // one.
        paramView.setBackgroundResource(paramInt % 2 == 0 ? this.rowColorEven : this.rowColorOdd);
        HashMap localHashMap = this.rows.get(paramInt);
        // Concatenation shows a missing entry as the text "null".
        localRowViewHolder.textViews[0].setText("" + localHashMap.get("Index"));
        localRowViewHolder.textViews[1].setText("" + localHashMap.get("distance"));
        localRowViewHolder.textViews[2].setText("" + localHashMap.get("busy"));
        localRowViewHolder.textViews[3].setText("" + localHashMap.get("state"));
        return paramView;
    }
}
