/*
 * Supplies the side menu's expandable list from lists of string-keyed maps: group maps carry a
 * "name", and child maps carry an "icon" resource id and a "name". The lists are stored by
 * reference, so what MenuPanel fills is what the list shows. Child rows are highlighted by
 * comparing their position with MenuPanel's static selectedGroup and selectedChild, which the
 * child click listener updates before calling notifyDataSetChanged.
 */
package com.galvotia.cx.trafficjiaxing.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.List;
import java.util.Map;

public class MenuExpandableAdapter extends BaseExpandableListAdapter 
{
	private Context context = null;
	
	private List<Map<String, Object>> groups = null;
	/**
	 * Indexed by group position, then by child position; every group the list asks about needs an
	 * entry here.
	 */
	private List<List<Map<String, Object>>> children = null;
	
	private LayoutInflater inflater = null;
	
	public MenuExpandableAdapter(Context context,  
            List<Map<String, Object>> groups,  
            List<List<Map<String, Object>>> children) 
	{
        this.context = context;  
        this.groups = groups;  
        this.children = children; 
        
        inflater = LayoutInflater.from(this.context);
	}

	@Override  
    public Object getChild(int groupPosition, int childPosition)
	{  
        return children.get(groupPosition).get(childPosition);  
    }

	/**
	 * Ids are plain positions, so an id names whatever row sits at that position; hasStableIds
	 * returns false accordingly.
	 */
	@Override  
    public long getChildId(int groupPosition, int childPosition)
	{  
        return childPosition;  
    }

    @Override  
    public int getChildrenCount(int groupPosition) 
    {  
        return children.get(groupPosition).size();  
    }
    
	@Override  
    public Object getGroup(int groupPosition)
	{  
        return groups.get(groupPosition);  
    }  
	
	@Override  
    public int getGroupCount() 
	{  
        return groups.size();  
    }

	@Override  
    public long getGroupId(int groupPosition) 
	{  
        return groupPosition;  
    }  
	
	@Override 
    public boolean hasStableIds() 
	{  
        return false;  
    }
	
	@Override  
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,  
            View convertView, ViewGroup parent) 
    {  
		MenuViewHolder holder;
        // A row view is inflated only when no recycled view is offered. Its looked-up views are
        // kept in a MenuViewHolder tag, so recycled rows skip findViewById.
        if(convertView == null)  
        {   
        	convertView = inflater.inflate(R.layout.menu_child_item, null);
            holder = new MenuViewHolder(this);
            holder.childName = (TextView)convertView.findViewById(R.id.menu_child_name);
            holder.icon = (ImageView)convertView.findViewById(R.id.menu_child_icon);
            convertView.setTag(holder);
            
        }
        else
        {  
            holder = (MenuViewHolder) convertView.getTag();    
        }
        // The icon is stored as an Integer resource id; toString then parseInt turns it back into
        // the int that getDrawable needs, e.g. an Integer holding R.drawable.oil_ico becomes that
        // same int.
        holder.icon.setImageDrawable(context.getResources().getDrawable((Integer.parseInt(children.get(groupPosition).get(childPosition).get("icon").toString()))));
        holder.childName.setText(children.get(groupPosition).get(childPosition).get("name").toString());
        
        // Every bind sets a background, since a recycled view may still carry the other one. With
        // the defaults selectedGroup 0 and selectedChild 1, only row (0,1) gets item_long_bg.
        if(childPosition == MenuPanel.selectedChild && groupPosition == MenuPanel.selectedGroup)
        {
        	convertView.setBackgroundResource(R.drawable.item_long_bg);
        }
        else
        {
        	convertView.setBackgroundResource(R.drawable.item_long_bg_p);
        }
        
        return convertView;  
    }
	
	@Override  
    public View getGroupView(int groupPosition, boolean isExpanded,  
            View convertView, ViewGroup parent) 
    {  
		MenuViewHolder holder; 
        if(convertView == null)
        {   
        	convertView = inflater.inflate(R.layout.menu_group_item, null);
            holder = new MenuViewHolder(this);
            holder.groupName = (TextView)convertView.findViewById(R.id.menu_group_name);
            convertView.setTag(holder);
        }
        else
        {  
            holder = (MenuViewHolder) convertView.getTag();    
        }
        holder.groupName.setText(groups.get(groupPosition).get("name").toString());
        return convertView;  
    }
	
    @Override  
    public boolean isChildSelectable(int groupPosition, int childPosition) {  
        return true;  
    }
}
