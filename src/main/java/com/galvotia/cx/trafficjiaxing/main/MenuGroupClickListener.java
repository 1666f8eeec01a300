/*
 * Group-click listener installed by MenuPanel that swallows taps on group headers, so the groups
 * MenuPanel expands stay open.
 */
package com.galvotia.cx.trafficjiaxing.main;

import android.view.View;
import android.widget.ExpandableListView;

class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener
{
	final MenuPanel menu;

	MenuGroupClickListener(final MenuPanel pMenuPanel)
	{
		menu = pMenuPanel;
	}

	// consumes the click so groups cannot be collapsed
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,  
            int groupPosition, long id) 
	{
		return true;
	}
}
