/*
 * Callback that receives the position of a chosen menu row, as passed by MenuChildClickListener.
 */
package com.galvotia.cx.trafficjiaxing.main;

public interface MenuSelectListener {
	public void onMenuItemSelected(int position);
}
