/*
 * Base activity that gives a screen a title bar with back and share buttons, a reusable progress
 * dialog, one-time animated finishing and an options menu that returns to MainActivity. Each
 * instance registers with ActivityContainer in onCreate and leaves it in finishWithAnimation,
 * which the back key and the home menu item both reach. Menu choices start MainActivity with a
 * state extra, taken from AppState.pageSize or from fixed values, then close this screen or ask
 * the container to finish all. Subclasses call showTitle only after setting their layout, since
 * the bar is inflated into the view with id title_container.
 */
package com.galvotia.cx.trafficjiaxing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galvotia.cx.trafficjiaxing.common.AppState;

public class TitleActivity extends QueryActivity implements View.OnClickListener  {

	RelativeLayout titleContainer=null;
    protected Button leftButton=null;
    protected Button rightButton=null;
    TextView titleText=null;
    TextView infoText=null;
    TextView statusText=null;
    TextView detailText=null;
    protected PopupWindow popupWindow = null;
    protected View popupView=null;
    protected LayoutInflater layoutInflater=null;
    public String shareText;
    protected int pageIndex;
    protected View headerView;
    /**
     * Guards finishWithAnimation so the pop and the finish happen once, even if the back key and a
     * menu item both trigger it.
     */
    private boolean finished = false;
    /**
     * Set on back key-down, and only then does a back key-up finish the screen. A key-up whose
     * key-down was not seen here is ignored.
     */
    private boolean backKeyPressed=false;    

    @Override
    public void showProgressDialog(String message) {
    	
    	// The dialog is built once, and later calls only show it again, so their message does not
    	// replace the first title.
    	if (progressDialog == null) {
    		progressDialog = new ProgressDialog(this);        		
    		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    		progressDialog.setTitle(message);
    		progressDialog.setMessage("加载中…");       		        
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	progressDialog.setOnKeyListener(new CancelKeyListener(this));    		        	                                
    	}
    	
    	progressDialog.show();  
    }
    
    public void showTitle(String title, boolean showRightButton)
    {  
    	// Each call inflates another bar into title_container, so call this once per screen.
    	initTitleBar(showRightButton);
    	titleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    	titleText.setTextSize(18.0f);
    	// Color.WHITE is already 0xFFFFFFFF, so the OR with an opaque alpha leaves plain white.
    	titleText.setTextColor(0xff000000|Color.WHITE);
    	titleText.setGravity(Gravity.CENTER);
    	titleText.setSingleLine();
    	titleText.setText(title);    	
    }
    
    public void initTitleBar(boolean showRightButton)
    {
		titleContainer=(RelativeLayout)findViewById(R.id.title_container);
    	View view=getLayoutInflater().inflate(2130903169, null);
 		titleContainer.addView(view);
 		titleText=(TextView)view.findViewById(R.id.titleText);
 		leftButton=(Button)view.findViewById(R.id.TitleBackBotton);
 		leftButton.setOnClickListener(new BackButtonListener(this));
 		rightButton=(Button)view.findViewById(R.id.title_right_button);
 		if (!showRightButton) {
 			rightButton.setVisibility(View.GONE);
 		}
 		// A hidden right button still gets its listener, so showing it later needs no extra setup.
 		rightButton.setOnClickListener(new ShareButtonListener(this));
 		headerView = findViewById(R.id.headerView);
    }
    
    public void share() {
    	
    	ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
    	OnekeyShare oks = new OnekeyShare();
    	oks.disableSSOWhenAuthorize();
    	oks.setTitle(getString(2131558683));
    	// Whatever shareText holds at call time becomes the share body.
    	oks.setText(shareText);
    	oks.setUrl("http://sharesdk.cn");
    	oks.setComment("我是测试评论文本");
    	oks.setSite(getString(2131558461));
        oks.show(this);        
    }
    
    public void onTitleHook() { }
    
    /**
     * synchronized together with the finished flag makes the pop and the finish run at most once
     * per instance.
     */
    public synchronized void finishWithAnimation() {
    	
    	if (!finished) {
    	
    		Log.d("finishActivity", "finish");
    		finished = true; 
        	// The order is unregister, finish, then set the exit animation;
        	// overridePendingTransition must follow finish to apply to this exit.
        	ActivityContainer.getInstance().popActivity();
            TitleActivity.this.finish();
            overridePendingTransition(2130968587, 2130968588);
    	}
    }    
    
    @Override
    public void onClick(View v) {
 
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        // Registering happens before finishSurplus, so the new screen is part of what
        // finishSurplus works on.
        ActivityContainer.getInstance().addActivity(this);
        ActivityContainer.getInstance().finishSurplus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Item ids Menu.FIRST to Menu.FIRST + 2 are the ones onMenuItemSelected switches on, so
        // any change here must match there.
        menu.add(Menu.NONE, Menu.FIRST, 0, "返回主页").setIcon(
        		2130837690);       
        menu.add(Menu.NONE, Menu.FIRST + 1, 1, "个人中心").setIcon(
        		2130837700);
        menu.add(Menu.NONE,Menu.FIRST + 2,2,"退出").setIcon(
        		2130837691); 
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called, so the platform's default back handling does not run and closing
        // comes only from onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("finishActivity", "KeyDown");
        	backKeyPressed = true;
        }    	
    	return false;
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("finishActivity", "KeyUp");
        	if (backKeyPressed) finishWithAnimation();
        }    	
    	return false;
    }
    
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	
    	Intent it; 
        switch (item.getItemId()) {
        
        case Menu.FIRST:
        	// pageSize holds the last main tab index, 0 to 5. For example, 2 starts MainActivity
        	// with state 2 and finishes this screen, while any other value does nothing for this
        	// item.
        	switch(AppState.pageSize){
        	case 0:
        		it = new Intent();
        		it.putExtra("state", 0);
        		it.setClass(TitleActivity.this, MainActivity.class);
        		startActivity(it);
				this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 1:
        		it=new Intent();
        		it.putExtra("state", 1);
        		it.setClass(TitleActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 2:
        		it=new Intent();
        		it.putExtra("state", 2);
        		it.setClass(TitleActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 3:
        		it=new Intent();
        		it.putExtra("state", 3);
        		it.setClass(TitleActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 4:
        		it=new Intent();
        		it.putExtra("state", 4);
        		it.setClass(TitleActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 5:
        		it=new Intent();
        		it.putExtra("state", 5);
        		it.setClass(TitleActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	}
            break;
        	
        case Menu.FIRST + 1:        	
    		// The personal-center item always opens state 0 and asks ActivityContainer to finish
    		// all, not only this screen.
    		it = new Intent();
    		it.putExtra("state", 0);
    		it.setClass(TitleActivity.this, MainActivity.class);            		
    		startActivity(it);   	    
            this.overridePendingTransition(2130968585, 2130968586);
            ActivityContainer.getInstance().finishAll();
            break;
            
        case Menu.FIRST + 2:
    		it = new Intent();
    		// Exit uses state 6, which no tab index produces, and skips the custom transition.
    		it.putExtra("state", 6);
    		it.setClass(TitleActivity.this, MainActivity.class);            		
    		startActivity(it); 
            ActivityContainer.getInstance().finishAll();
            break;
        }
 	
    	// super still runs after the switch, whatever item was picked.
    	return super.onMenuItemSelected(featureId, item);
    }

}
