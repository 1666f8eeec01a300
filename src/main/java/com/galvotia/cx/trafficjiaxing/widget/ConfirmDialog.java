/*
 * Builds a dialog from the common_dialog layout with a title, a message and two text-view buttons,
 * whose text, backgrounds and click handlers callers set after construction. All views are looked
 * up once in the constructor, so any setter can be called before the dialog is shown.
 * initTypeSelector turns the dialog into a two-option bike type picker. It paints the options from
 * the shared static PersonalMenuConfig.bikeRingType, opens the preferences that the two touch
 * listeners write to, and hides the message.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.personal.PersonalMenuConfig;

/**
 * <code>ConfirmDialog</code>
 *
 */
public class ConfirmDialog extends Dialog {

	/**
	 * Package-visible so FirstTypeTouchListener and SecondTypeTouchListener can load drawables
	 * through the dialog's context.
	 */
	Context context;
	
	private View contentView;
	private TextView titleView;
	private TextView messageView;
	private TextView positiveButton;
	private TextView negativeButton;
	public ConfirmDialog(Context context) {
		super(context,R.style.dialog);
		this.context = context;
		initViews();
	}
	private void initViews() {
		// Inflated with no parent view and handed to setContentView below, so the dialog owns this
		// whole view tree.
		contentView = LayoutInflater.from(context).inflate(R.layout.common_dialog, null);
		titleView = (TextView) contentView.findViewById(R.id.common_dialog_title);
		messageView = (TextView) contentView.findViewById(R.id.common_dialog_message);
		positiveButton = (TextView) contentView.findViewById(R.id.common_confirm_positive);
		negativeButton = (TextView) contentView.findViewById(R.id.common_confirm_natigive);
		super.setContentView(contentView);
	}
	public void initTypeSelector(){
		contentView.findViewById(R.id.bike_type_selector).setVisibility(View.VISIBLE);
		View firstOption = contentView.findViewById(R.id.bike_type_first);
		View secondOption = contentView.findViewById(R.id.bike_type_second);
		// When type 1 is stored, the first option takes bike_type_first and the second takes
		// bike_type_second; for any other value the layout's own backgrounds stay.
		if(PersonalMenuConfig.bikeRingType == 1){
			firstOption.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bike_type_first));
			secondOption.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bike_type_second));
		}
		// This must run before either listener fires, since both commit the chosen type through
		// this shared static preferences object.
		PersonalMenuConfig.settingsPrefs = context.getSharedPreferences("bike_type", context.MODE_PRIVATE);
		// The touch targets are the selector rows, while the background changes go to the option
		// views passed in.
		contentView.findViewById(R.id.bike_type_selector_first).setOnTouchListener(new FirstTypeTouchListener(this, firstOption, secondOption));
		contentView.findViewById(R.id.bike_type_selector_second).setOnTouchListener(new SecondTypeTouchListener(this, firstOption, secondOption));
		messageView.setVisibility(View.GONE);
	}
	public void setTitleBackground(int resId){
		titleView.setBackgroundResource(resId);
	}
	public void setPositiveClickListener(android.view.View.OnClickListener l){
		positiveButton.setOnClickListener(l);
	}
	public void setPositiveText(CharSequence text){
		positiveButton.setText(text);
	}
	public void setMessage(String msg){
		messageView.setText(msg);
	}
	public void setPositiveBackground(int resId){
		positiveButton.setBackgroundResource(resId);
	}
	public void setNegativeClickListener(android.view.View.OnClickListener l){
		negativeButton.setOnClickListener(l);
	}
	public void setNegativeText(CharSequence text){
		negativeButton.setText(text);
	}
	@Override
	public void setTitle(CharSequence text){
		titleView.setText(text);
	}
}
