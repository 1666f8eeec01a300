/*
 * QR scanner screen that hands each decoded code back to the activity that started it. It inherits
 * resultString, hasResult, restartScan and the surface and viewfinder fields from CaptureActivity.
 * onCreate wires up the result views and the two buttons, and handleScanResult reports a result
 * and closes. The re-scan button or the back key returns to live scanning through restartScan
 * followed by resetScanView.
 */
package com.galvotia.cx.trafficjiaxing.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.b_2;
import com.galvotia.cx.trafficjiaxing.R;
import com.zijunlin.Zxing.Demo.CaptureActivity;
import com.zijunlin.Zxing.Demo.view.ViewfinderView;

public class CodeActivity  extends CaptureActivity implements
SurfaceHolder.Callback,View.OnClickListener{
	
	private Button reScanButton;
	private Button backButton;
	private TextView resultText;
	private TextView resultLabel;
	private TextView hintText;

	/**
	 * Puts the screen back to its scanning look: both buttons and the result views hidden, the
	 * result text unclickable, and only the hint shown.
	 */
	@Override
	public void resetScanView() 
	{
		//显示或者隐藏某些控件
		reScanButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		resultText.setClickable(false);
		resultText.setVisibility(View.GONE);
		resultLabel.setVisibility(View.GONE);
		hintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void handleScanResult()
	{
		//显示扫描结果，记录返回码，并回传给上一个Activity
		resultText.setText(resultString);
		// AppState.resultCode gets one of two codes, chosen only by whether the result view is
		// clickable at this moment.
		if(resultText.isClickable())
		{
			AppState.resultCode = 11256102;
		}
		else 
		{
			AppState.resultCode = 11256103;
		}
		// Callers read the decoded text from the QR_CODE_RESULT_KEY extra under result code
		// 11256099, and finish then closes the scanner at once.
		Intent intent = new Intent();
		intent.putExtra("QR_CODE_RESULT_KEY", resultString);
		setResult(11256099,intent);
		finish();
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.btn_reScan:
			//重新扫描
			hasResult = false;
			CodeActivity.this.restartScan();
			resetScanView();
			break;
		case R.id.btn_backMain:
			//返回主界面
			finish();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// The layout is installed before super.onCreate, so it is already in place when the
		// inherited setup runs.
		setContentView(R.layout.qrcodescanner);
		super.onCreate(savedInstanceState);
		viewfinderView = (ViewfinderView)findViewById(R.id.viewfinder_view);
		
		resultText = (TextView)findViewById(R.id.scanner_result_text);
		resultText.setVisibility(View.GONE);
		resultLabel = (TextView)findViewById(R.id.scanner_result_label);
		resultLabel.setVisibility(View.GONE);
		resultLabel.setText("拍码结果：");
		hintText = (TextView)findViewById(R.id.scanner_hint_text);
		hintText.setText("请将二维码置于取景框内扫描");
		reScanButton = (Button)findViewById(R.id.btn_reScan);
		reScanButton.setOnClickListener(this);
		reScanButton.setText("重新扫描");
		reScanButton.setVisibility(View.GONE);
		backButton = (Button)findViewById(R.id.btn_backMain);
		backButton.setOnClickListener(this);
		backButton.setText("返回主界面");
		backButton.setVisibility(View.GONE);
	}			

    @Override  
    public boolean onKeyDown(int position, KeyEvent event)  
    {  
    	boolean flag = false;
        // Key code 4 is the back key. While a result is held, back resumes scanning instead of
        // leaving, and the key counts as handled; in every other case the parent decides.
        if ((position == 4) && (this.hasResult == true))  
        {  
            this.hasResult = false;  
            CodeActivity.this.restartScan(); 
            resetScanView();
            flag = true;
        }  
        if(false == flag)
        {
        	flag = super.onKeyDown(position, event);
        }
        return flag;  
    }
	
	@Override  
	protected void onPause()   
	{  
		b_2.a(this);
		super.onPause(); 
	}  
	  
	@Override  
	protected void onResume()   
	{  
	    // The surface view is looked up before super.onResume, so the field is set when the
	    // inherited resume code runs.
	    this.surfaceView = (SurfaceView)findViewById(R.id.viewfinder_surface);  
	    b_2.b(this);
	    super.onResume();
	}  
}
