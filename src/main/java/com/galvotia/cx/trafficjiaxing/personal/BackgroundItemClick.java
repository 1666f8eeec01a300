package com.galvotia.cx.trafficjiaxing.personal;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks only the tapped background as selected.
 */
class BackgroundItemClick implements AdapterView.OnItemClickListener {
	final PersonalSetMainBg bg;
	
	BackgroundItemClick(PersonalSetMainBg bg) {
		this.bg = bg;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getChildAt returns only visible children, so the grid must show every icon at once, or
		// the call returns null for the missing ones.
		for (int i = 0; i < PersonalMenuConfig.menuIcons.length; i++) {
			bg.selectedBg = position;
			if(i == position){
				bg.gridView.getChildAt(i).setSelected(true);
			} else {
				bg.gridView.getChildAt(i).setSelected(false);
			}
		}
	}

}
