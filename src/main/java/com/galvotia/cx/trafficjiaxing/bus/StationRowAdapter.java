/*
 * Draws one row per map in rows, showing its Index, distance, busy and state values as text in
 * four views. Rows alternate between two background resources by position, and inflated views are
 * reused through a RowViewHolder kept in the view's tag.
 */
package com.galvotia.cx.trafficjiaxing.bus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

class StationRowAdapter extends BaseAdapter {
    final BusStationDetail detail;
    public int rowColorEven;
    public int rowColorOdd;
    private List<HashMap<String, Object>> rows;
    private LayoutInflater inflater;

    public StationRowAdapter(BusStationDetail detail, Context context, List rows) {
        this.detail = detail;
        this.rowColorEven = 2131165199;
        this.rowColorOdd = 2131165205;
        this.rows = rows;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.rows.size();
    }

    /**
     * getItem and getItemId return null and 0 for every position, so row data is reached only
     * through rows.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View view, ViewGroup parent) {
        RowViewHolder holder;
        // A recycled view already carries its holder, so the four lookups happen only when a row
        // is first inflated.
        if (view == null) {
            view = this.inflater.inflate(2130903080, null);
            holder = new RowViewHolder(this);
            holder.textViews[0] = ((TextView) view.findViewById(2131099692));
            holder.textViews[1] = ((TextView) view.findViewById(2131099693));
            holder.textViews[2] = ((TextView) view.findViewById(2131099806));
            holder.textViews[3] = ((TextView) view.findViewById(2131099807));
            view.setTag(holder);
        } else {
            holder = (RowViewHolder) view.getTag();
        }
        // Even positions such as 0 and 2 use rowColorEven, odd ones rowColorOdd; setting it each
        // call keeps recycled rows from showing the wrong shade.
        view.setBackgroundResource(position % 2 == 0 ? this.rowColorEven : this.rowColorOdd);
        HashMap row = this.rows.get(position);
        holder.textViews[0].setText("" + row.get("Index"));
        holder.textViews[1].setText("" + row.get("distance"));
        holder.textViews[2].setText("" + row.get("busy"));
        holder.textViews[3].setText("" + row.get("state"));
        return view;
    }
}
