/*
 * Shows a loading indicator: a single ImageView with the load image over the loading background,
 * animated with loading_animation.
 */
package com.galvotia.cx.trafficjiaxing.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.galvotia.cx.trafficjiaxing.R;

public class LoadingDialog extends Dialog {
    private Context context;
    private Animation animation;
    private ImageView imageView;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built in onCreate rather than in the constructor, so it exists only once the
        // dialog has been created.
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.load);
        imageView.setBackgroundResource(R.drawable.loading);
        this.setContentView(imageView);
        animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        imageView.setAnimation(animation);
        // setAnimation only attaches the animation; startNow sets its start time to the current
        // time.
        animation.startNow();
    }
}
