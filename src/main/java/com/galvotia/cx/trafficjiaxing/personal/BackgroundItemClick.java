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
		// getChildAt returns only visible children, so walk those and offset by the first
		// visible position.
		for (int i = 0; i < bg.gridView.getChildCount(); i++) {
			bg.selectedBg = position;
			if(i + bg.gridView.getFirstVisiblePosition() == position){
				bg.gridView.getChildAt(i).setSelected(true);
			} else {
				bg.gridView.getChildAt(i).setSelected(false);
			}
		}
	}

}
