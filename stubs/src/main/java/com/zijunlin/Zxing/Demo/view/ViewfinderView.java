// Stand-in for the QR scanner's ViewfinderView: the frame over the camera preview; draws a square
// frame in its centre.
package com.zijunlin.Zxing.Demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int side = Math.min(getWidth(), getHeight()) * 2 / 3;
		int left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
		canvas.drawRect(left, top, left + side, top + side, paint);
	}
}
