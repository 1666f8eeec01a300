/*
 * Opens PersonalBusSelectStation for the tapped direction of a bus line. It reads Id, Direct,
 * DirectName, Name and LineName from the HashMap at that position in the list given at
 * construction, and adds the activity's lineName.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galvotia.cx.trafficjiaxing.R;

import java.util.HashMap;
import java.util.List;

class SelectBusLineItemClick implements AdapterView.OnItemClickListener {
	final PersonalSelectBusLine line;
	private final List lines;

	SelectBusLineItemClick(PersonalSelectBusLine line, List lines) {
		this.line = line;
		this.lines = lines;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(line, PersonalBusSelectStation.class);
		intent.putExtra("Id", (String) ((HashMap)lines.get(position)).get("Id"));
		intent.putExtra("Direct", (String) ((HashMap)lines.get(position)).get("Direct"));
		intent.putExtra("DirectName", (String) ((HashMap)lines.get(position)).get("DirectName"));
		intent.putExtra("LineName", line.lineName);
		// LineDetail is the map's Name and LineName joined with no separator. A missing key adds
		// the text "null".
		intent.putExtra("LineDetail", (String) ((HashMap)lines.get(position)).get("Name") + (String) ((HashMap)lines.get(position)).get("LineName"));
		line.startActivity(intent);
		line.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

}
