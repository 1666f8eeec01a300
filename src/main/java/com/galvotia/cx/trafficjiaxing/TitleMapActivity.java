/*
 * Map counterpart of the title base activity, with a title bar holding back and share buttons, a
 * lazily built progress dialog, one-time animated finishing and the same options menu routing to
 * MainActivity. onCreate turns off MyApplication's mapEnabled and registers with
 * ActivityContainer, and finishWithAnimation unregisters and finishes. onPause dismisses the
 * dialog only when the activity is finishing.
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

public class TitleMapActivity extends QueryMapActivity implements View.OnClickListener  {

	RelativeLayout titleContainer=null;
    Button leftButton=null;
    protected Button rightButton=null;
    TextView titleText=null;
    /**
     * Starts true and is cleared on the first finish, the reverse of the flag in TitleActivity;
     * finishWithAnimation runs its body only while it is true.
     */
    private boolean finished=true;
    private boolean backKeyPressed=false;
    protected PopupWindow popupWindow = null;
    protected View popupView=null;
    protected LayoutInflater layoutInflater=null; 
    public String mapTitle = "";
    public String shareText;
    /**
     * The Boolean is unboxed at the if below, so passing null throws NullPointerException.
     */
    public void initTitleBar(Boolean showRightButton)
    {
    	
		titleContainer=(RelativeLayout)findViewById(R.id.title_container);
    	View view=getLayoutInflater().inflate(2130903164, null);
 		titleContainer.addView(view);
 		titleText=(TextView)view.findViewById(R.id.titleText); 		
 		leftButton=(Button)view.findViewById(R.id.TitleBackBotton);
 		leftButton.setOnClickListener(new TitleMapLeftButtonListener(this));
 		rightButton=(Button)view.findViewById(R.id.title_right_button);
 		if (!showRightButton) {
 			rightButton.setVisibility(View.GONE);
 		}
 		// The listener is attached even when the button is hidden.
 		rightButton.setOnClickListener(new TitleMapRightButtonListener(this));
    }
    
    @Override
    public void showProgressDialog(String message) {
    	
    	// Built once and reused, so a later message does not change the title; back keys on the
    	// dialog go to MapKeyListener.
    	if (progressDialog == null) {
    		progressDialog = new ProgressDialog(this);        		
    		progressDialog.setProgressStyle(2131427392);
    		progressDialog.setTitle(message);
    		progressDialog.setMessage("加载中…");       		        
	    	progressDialog.setCanceledOnTouchOutside(false);
	    	progressDialog.setOnKeyListener(new MapKeyListener(this));    		        	                                
    	}
    	
    	progressDialog.show();              	
    }
    
    public void showTitle(String title, Boolean showRightButton)
    {  
    	// Inflates a new bar on every call, so call this once, after the layout is set.
    	initTitleBar(showRightButton);
    	titleText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
    	titleText.setTextSize(18.0f);
    	// Color.WHITE is already 0xFFFFFFFF, so the result stays opaque white.
    	titleText.setTextColor(0xff000000|Color.WHITE);
    	titleText.setGravity(Gravity.CENTER);
    	titleText.setSingleLine();
    	titleText.setText(title);    	
    }
    
    public void share() {
    	
    	ShareSDK.initSDK(this, "YOUR_SHARESDK_APP_KEY");
    	OnekeyShare oks = new OnekeyShare();
    	oks.disableSSOWhenAuthorize();
    	// Unlike TitleActivity, this also sets a notification icon and text and a site URL.
    	oks.setNotification(2130837732, getString(2131558461)); 
    	oks.setTitle(getString(2131558683));
    	oks.setText(shareText);
    	oks.setUrl("http://sharesdk.cn");
    	oks.setComment("我是测试评论文本");
    	oks.setSite(getString(2131558461));
    	oks.setSiteUrl("http://sharesdk.cn");
        oks.show(this);        
    }
    
    protected void onTitleHook() { }
    
    /**
     * synchronized plus the flag means repeated back presses or menu picks finish this screen only
     * once.
     */
    public synchronized void finishWithAnimation() {
    	
    	if (finished) {
    	
    		Log.d("finishActivity", "finish");
        	finished=false; 
        	ActivityContainer.getInstance().popActivity();
            TitleMapActivity.this.finish();
            // The transition must follow finish to apply to this exit.
            overridePendingTransition(2130968587, 2130968588);
    	}
    }  
    
    @Override
    public void onClick(View v) {
    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState); 
        // mapEnabled is cleared before registering, on every creation of a map screen.
        MyApplication.getInstance().mapEnabled = false;
        ActivityContainer.getInstance().addActivity(this);
        // finishSurplus runs after this screen is added, so the new screen is included.
        ActivityContainer.getInstance().finishSurplus();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	
    	// These ids must stay in step with the cases in onMenuItemSelected.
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
        // super is skipped, so default back handling does not run; only finishWithAnimation closes
        // the screen, and only after a matching key-down.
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
        	// Same routing as TitleActivity: pageSize 0 to 5 becomes the state extra, so 4 sends
        	// state 4, and any other value leaves this screen open.
        	switch(AppState.pageSize){
        	case 0:
        		it = new Intent();    		           		
        		it.putExtra("state", 0);
        		it.setClass(TitleMapActivity.this, MainActivity.class);
        		startActivity(it);
				this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 1:
        		it=new Intent();
        		it.putExtra("state", 1);
        		it.setClass(TitleMapActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 2:
        		it=new Intent();
        		it.putExtra("state", 2);
        		it.setClass(TitleMapActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 3:
        		it=new Intent();
        		it.putExtra("state", 3);
        		it.setClass(TitleMapActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 4:
        		it=new Intent();
        		it.putExtra("state", 4);
        		it.setClass(TitleMapActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	case 5:
        		it=new Intent();
        		it.putExtra("state", 5);
        		it.setClass(TitleMapActivity.this, MainActivity.class);
        		startActivity(it);
                this.overridePendingTransition(2130968585, 2130968586);
				this.finishWithAnimation();
        		break;
        	}
            break;
        	
        case Menu.FIRST + 1:        	
    		// Personal center goes to state 0 and asks the container to finish all screens.
    		it = new Intent();
    		it.putExtra("state", 0);
    		it.setClass(TitleMapActivity.this, MainActivity.class);            		
    		startActivity(it);   
            this.overridePendingTransition(2130968585, 2130968586);
            ActivityContainer.getInstance().finishAll();
            break;
            
        case Menu.FIRST + 2:
    		it = new Intent();
    		// Exit sends state 6 without the custom transition.
    		it.putExtra("state", 6);
    		it.setClass(TitleMapActivity.this, MainActivity.class);            		
    		startActivity(it); 
            ActivityContainer.getInstance().finishAll();
            break;
        }
 	
    	return super.onMenuItemSelected(featureId, item);
    }
    
    @Override    
    protected void onPause(){
    	
    	super.onPause();
    	// Dismissing only when isFinishing closes a showing dialog before the activity goes away,
    	// while an ordinary pause leaves it up.
    	if(progressDialog != null && isFinishing()) progressDialog.dismiss();
    }


}
