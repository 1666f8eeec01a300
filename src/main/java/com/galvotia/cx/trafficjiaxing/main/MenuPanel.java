/*
 * Builds the side menu view: it inflates the menu layout and fills group and child maps from
 * string-array resources and a fixed icon list. It then binds them through MenuExpandableAdapter,
 * expands every group and installs the click listeners. The selection indices, adapter and
 * selection listener are static, so the adapter and child listener reach them without a panel
 * reference, and each new panel replaces them for all panels.
 */
package com.galvotia.cx.trafficjiaxing.main;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuPanel 
{
    private ExpandableListView listView;
    private TextView headerView;
    public static int selectedGroup = 0;
    /**
     * Starts at row 1 of group 0, matching the child whose "click" flag fillChildren sets to true.
     */
    public static int selectedChild = 1;
    private View rootView;
    
    private String[] groupNames;
    private String[] childNames;
    private int[] childIcons;
    
    private List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
    private List<List<Map<String, Object>>> children = new ArrayList<List<Map<String, Object>>>();
    
    public static MenuSelectListener listener;
    public static MenuExpandableAdapter adapter;
    
    Context context;
    Activity activity;
    
	public MenuPanel(MyApplication app, Context context, Activity activity) 
	{
		this.context = context;
		this.activity = activity;
		
		rootView = LayoutInflater.from(context).inflate(R.layout.menu_layout, null);
		// Order matters: initViews must find listView before setupAdapter attaches the adapter and
		// setListeners installs the click handlers.
		initViews();
		setupAdapter();
		setListeners();
	}
	
	private void initViews()
	{
		headerView = (TextView) rootView.findViewById(R.id.menu_header);
		listView = (ExpandableListView) rootView.findViewById(R.id.menu_list);
	}
	
	private void setListeners()
	{
		listView.setOnGroupClickListener(new MenuGroupClickListener(MenuPanel.this));
		listView.setOnChildClickListener(new MenuChildClickListener(MenuPanel.this));
	}
	
	private void setupAdapter()
	{
		loadData();
		
		adapter = new MenuExpandableAdapter(context, groups, children);
		listView.setAdapter(adapter);
		// Every group is expanded once at setup; taps on group headers are then consumed by
		// MenuGroupClickListener.
		for(int i=0; i<groups.size(); i++)
			listView.expandGroup(i);
	}
	
	private void loadData()
	{
		groupNames = context.getResources().getStringArray(R.array.menu_group_c);
		childNames = context.getResources().getStringArray(R.array.menu_child_c);
		
		// Icons are paired with childNames by index, so childNames may hold at most these seven
		// entries.
		childIcons = new int[] { R.drawable.home_ico, R.drawable.oil_ico, R.drawable.parking_ico,
				R.drawable.code_ico, R.drawable.vio_ico, R.drawable.conf_ico, R.drawable.quit_ico };
		
		fillGroups();
		fillChildren();
	}
	
	private void fillGroups()
	{
		for(int i=0; i<groupNames.length; i++)
        {  
            Map<String, Object> group = new HashMap<String, Object>();  
            group.put("name", groupNames[i]);  
            groups.add(group);  
        } 
	}
	
	private void fillChildren()
	{
  		// Only group 0 receives a child list, so children ends up with a single entry however many
  		// groups there are.
  		for(int i=0; i<groupNames.length; i++)
  		{
            if(i == 0)
            {
            	List<Map<String, Object>> childlist = new ArrayList<Map<String, Object>>(); 
            	for(int j=0; j<childNames.length; j++)
            	{  
            		Map<String, Object> child = new HashMap<String, Object>();  
            		child.put("icon", childIcons[j]);  
            		child.put("name", childNames[j]); 
            		child.put("click", false);
            		childlist.add(child);  
            	} 
            	children.add(childlist); 
            }
  		}
		// the second entry of the first group starts out as the clicked one
		Map<String, Object> child = new HashMap<String, Object>();  
		child.put("icon", childIcons[1]);  
		child.put("name", childNames[1]); 
		child.put("click", true);
		// Replaces the entry the loop built with an identical one whose "click" is true.
		// groupNames must be non-empty and childNames must hold at least two items, or get(0) or
		// set(1) throws.
		children.get(0).set(1, child);
	}
	
	public View getView()
	{
		return rootView;
	}
	
	public void setListener(MenuSelectListener pListener)
	{
		// The field is static, so this replaces the listener for every panel.
		listener = pListener;
	}
	
	public MenuSelectListener getListener()
	{
		return listener;
	}
}
