/*
 * Opens PersonalBusSelectStation for the tapped line, passing its id, direction, name and a detail
 * label. All of these come from owner.lines, whose lists must be aligned by row index.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LineSelectListener implements AdapterView.OnItemClickListener {

    final PersonalEnterBusStation owner;

    LineSelectListener(PersonalEnterBusStation personalenterbusstation) {
        owner = personalenterbusstation;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Object obj = new Intent(owner, PersonalBusSelectStation.class);
        ((Intent) (obj)).putExtra("Id", (new StringBuilder()).append(String.valueOf(owner.lines.lineId.get(i))).toString());
        // Up lines send Direct "1" with one fixed label and the rest send "2" with another; a null
        // isUp entry throws on unboxing.
        if (owner.lines.isUp.get(i).booleanValue()) {
            ((Intent) (obj)).putExtra("Direct", "1");
            ((Intent) (obj)).putExtra("DirectName", "\u4E0A\u884C");
        } else {
            ((Intent) (obj)).putExtra("Direct", "2");
            ((Intent) (obj)).putExtra("DirectName", "\u4E0B\u884C");
        }
        ((Intent) (obj)).putExtra("LineName", (String) owner.lines.lineName.get(i));
        ((Intent) (obj)).putExtra("LineDetail", (new StringBuilder(String.valueOf((String) owner.lines.lineName.get(i)))).append("(").append((String) owner.lines.lineSE.get(i)).append(")").toString());
        // LineDetail joins the name and lineSE; for example, name "12" and lineSE "A-B" give
        // "12(A-B)".
        owner.startActivity(((Intent) (obj)));
        owner.overridePendingTransition(0x7f040009, 0x7f04000a);
    }
}
