/*
 * Handles taps on menu rows, but only those in group 0. It stores the tapped row in MenuPanel's
 * static selection and redraws the list so the highlight moves. Rows 0, 1, 2, 4 and 5 go to the
 * panel's listener by position, row 3 opens CodeActivityIndependent, and row 6 stops the network
 * service and finishes the activity.
 */
package com.galvotia.cx.trafficjiaxing.main;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.galvotia.cx.trafficjiaxing.common.CodeActivityIndependent;

class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
	final MenuPanel menu;

	MenuChildClickListener(final MenuPanel pMenuPanel) {
		menu = pMenuPanel;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (groupPosition == 0)
		{
			MenuPanel.selectedChild = childPosition;
			MenuPanel.selectedGroup = groupPosition;
			MenuPanel.adapter.notifyDataSetChanged();
			
			// With no listener set, no row does anything, including the activity launch and the
			// quit row, though the highlight still moves.
			if(MenuPanel.listener != null)
			{
				switch (childPosition)
				{
				case 0:
					MenuPanel.listener.onMenuItemSelected(0);
					break;
					
				case 1:
					MenuPanel.listener.onMenuItemSelected(1);
					break;
					
				case 2:
					MenuPanel.listener.onMenuItemSelected(2);
					break;
					
				case 3:
					Intent intent = new Intent(menu.activity, CodeActivityIndependent.class);
					menu.activity.startActivity(intent);
					break;
					
				case 4:
					MenuPanel.listener.onMenuItemSelected(4);
					break;
					
				case 5:
					MenuPanel.listener.onMenuItemSelected(5);
					break;
					
				case 6:
					// The service is matched by its action string, limited to this app's package.
					Intent i = new Intent("galvotia.cx.traffic.jiaxing.network").setPackage(menu.context.getPackageName());
					menu.context.stopService(i);
					menu.activity.finish();
					break;
					
				default:
					break;
				}
			}
		}
		
		// Always true, so the list treats every child tap as handled.
		return true;
	}
}
