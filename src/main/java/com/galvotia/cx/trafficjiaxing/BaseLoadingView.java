/*
 * Base view group for screens that have a title bar, a loading dialog and background work.
 * loadAsync runs initView on a new thread, and checkAsync runs runLoad on a new thread. initView
 * looks up the title views, sets the title and calls the onViewCreated hook. It then wires the
 * back button to the menu listener and the next button to a menu reset. Subclasses override
 * onViewCreated, runLoad and onLoadStatus.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.main.FlipperLayout;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;
import com.galvotia.cx.trafficjiaxing.widget.LoadingDialog;

public class BaseLoadingView extends ViewGroup {

	LinearLayout titleBar;

	ImageView backButton;

	ImageView nextButton;

	/**
	 * Because this field is static, all instances share it, and it holds the text view from
	 * whichever initView ran last.
	 */
	protected static TextView titleText;

	public BikeMessageHandler statusHandler;

	protected BikeMessageHandler contentHolder;

	protected LoadingDialog loadingDialog;

	private Context context;

	protected MenuActionListener itemListener;

	protected FlipperLayout flipperLayout;

	private Activity activity;

	/**
	 * 添加几个子视图生成之后的回调函数
	 */
	protected void onViewCreated() {
	}

	/**
	 * Keeps only the most recently started thread; starting another one replaces the reference
	 * without stopping the first.
	 */
	private Thread workThread;

	/**
	 * 添加异步读取UI的线程函数
	 * 
	 */
	public void loadAsync(String title) {

		workThread = new InitViewThread(this, title);
		workThread.start();
	}

	/**
	 * 在线程中异步调用 runLoad
	 * 
	 */
	public void checkAsync() {

		workThread = new CheckThread(this);
		workThread.start();
	}

	/**
	 * 构造函数
	 */
	public BaseLoadingView(Context context, Activity activity,
			MenuActionListener listener) {
		super(context);

		loadingDialog = new LoadingDialog(context, R.style.transparent);

		this.context = context;
		this.itemListener = listener;

		this.activity = activity;

	}

	/**
	 * 初始化基础UI类
	 * 
	 * 添加小标题和一般标题
	 */
	public void initView(String title) {

		flipperLayout = FlipperLayout.getInstance(this.context);

		titleBar = (LinearLayout) findViewById(R.id.LinearLayout_titlebar);

		titleText = (TextView) findViewById(R.id.TextView_subtitle);
		titleText.setText(title);

		// Subclasses can act here once the title views exist; the back and next buttons have not
		// yet been looked up or wired.
		onViewCreated();

		backButton = (ImageView) titleBar.findViewById(R.id.ImageButton_back);
		backButton.setOnClickListener(new BackClickListener(this));

		nextButton = (ImageView) findViewById(R.id.ImageButton_next);

		nextButton.setOnClickListener(new ResetClickListener(this));
	}

	public boolean runLoad() {

		// The default does nothing and returns false, and CheckThread discards the value anyway.
		return false;
	}

	public void onLoadStatus() {

	}

	public void dismissLoading() {

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Setting the dialog to null makes later calls do nothing, so dismissLoading may be
			// called more than once; the dialog is not created again.
			loadingDialog = null;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		final int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);

			final int childHeight = child.getMeasuredHeight();

			// Every child is placed at (0,0) at its measured size, so children overlap instead of
			// following one another.
			child.layout(0, 0, child.getMeasuredWidth(), childHeight);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The view takes the size from both specs whatever their mode, and each child is then
		// measured with the same specs as the parent.
		setMeasuredDimension(widthSize, heightSize);

		final int childCount = getChildCount();

		for (int i = 0; i < childCount; ++i) {

			final View child = getChildAt(i);

			child.measure(widthMeasureSpec, heightMeasureSpec);

		}

	}

}
