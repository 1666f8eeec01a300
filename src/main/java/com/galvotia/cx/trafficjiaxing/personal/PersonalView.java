/*
 * Personal page that shows either a login form or, once logged in, a personal center, each as the
 * single page of a ViewPager. At construction it reads the saved phone from the login preferences:
 * with one it logs in silently on a worker thread or shows the center directly, and without one it
 * shows the form. Network methods run on worker threads and report only through integer codes sent
 * to statusHandler; onLoadStatus switches on those codes to change panels, save preferences, show
 * toasts and the push popup. pages, pageView and the adapter are rebuilt together whenever the
 * panel changes.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvotia.cx.trafficjiaxing.BaseLoadingView;
import com.galvotia.cx.trafficjiaxing.BikeMessageHandler;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalUserInfo;
import com.galvotia.cx.trafficjiaxing.data.PersonalUserPushList;
import com.galvotia.cx.trafficjiaxing.main.MenuActionListener;
import com.galvotia.cx.trafficjiaxing.widget.ConfirmDialog;
import com.galvotia.cx.trafficjiaxing.widget.LoadingDialog;
import com.galvotia.cx.trafficjiaxing.widget.TypePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalView extends BaseLoadingView implements View.OnClickListener{

	private Activity hostActivity;
	private Context context;
	private View rootView;
	/**
	 * The one page currently in the pager: the login form from initLoginPanel or the center from
	 * showPersonalPanel.
	 */
	private View pageView;
	/**
	 * Backing list for PersonalPagerAdapter; each panel build makes a new one-element list
	 * together with a new adapter.
	 */
	List<View> pages;
	/**顶部消息提示*/
	private ImageView bellButton;
	
	private ViewPager viewPager;
	private PersonalPagerAdapter pagerAdapter;
	
	/**登录*/
	private EditText phoneInput;
	private EditText passwordInput;
	private Button registerButton;
	private Button forgetButton;
	private Button loginButton;
	/**
	 * Filled by requestLogin from the silent-login reply; code 20 compares its sequence with the
	 * stored one.
	 */
	private PersonalUserInfo userInfo;
	/**
	 * Id made by changeSequence, kept here so code 25 can store and register the same value after
	 * the request succeeds.
	 */
	private String sequence;
	/**登录后显示*/
	private TextView userPhoneText;
	
	//用户推送信息
	private PersonalUserPushList pushList;
	//是否正在加载推送信息
	private boolean pushLoading;
	private SharedPreferences preferences;
	/**
	 * Saved phone and password read at construction; the saved pwd is already the md5 value
	 * written by code 0, so requestLogin sends it unchanged.
	 */
	private String phone;
	private String password;
	//登录返回字符串
	private String loginResponse;
	private TypePopupWindow historyPopup;
	/**
	 * 构造方法
	 * @param context
	 * @param activity
	 * @param listener
	 */
	public PersonalView(Context context, Activity activity,
			MenuActionListener listener) {
		super(context, activity, listener);
		hostActivity=activity;
		this.context=context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.personal, null);
        addView(rootView);
        // Credentials saved by an earlier manual login (see code 0); a missing entry reads as an
        // empty string.
        preferences=hostActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
        phone=preferences.getString("user", "");
        password=preferences.getString("pwd", "");

        if(!"".equals(phone)){
        	// At loginState 0 a silent login runs with the saved credentials and reports code 20
        	// or 22; at 1 the center is shown directly; any other value builds no page.
        	if(PersonalMenuConfig.loginState==0){
        		if(loadingDialog==null){
        			loadingDialog=new LoadingDialog(this.context, R.style.LoadingDialogStyle);
        		}
        		loadingDialog.show();
        		try {
        			new Thread(new LoginRunnable(this)).start();
        		} catch (Exception e) {
        		}
        	}	else if(PersonalMenuConfig.loginState==1)
	        	showPersonalPanel();
        }else{
        	// No saved phone: hide the push button and show the login form as the only page.
        	rootView.findViewById(R.id.personal_push_btn).setVisibility(View.INVISIBLE);	
	        initLoginPanel();
	        pages=new ArrayList<View>();
	        pages.add(pageView);
	        pagerAdapter=new PersonalPagerAdapter(this);
	        viewPager=(ViewPager) rootView.findViewById(R.id.personal_layout);
	        viewPager.setAdapter(pagerAdapter);
	        viewPager.setOnPageChangeListener(new PersonalPageChangeListener(this));
        }
        bellButton=(ImageView) rootView.findViewById(R.id.personal_bell_btn);
        bellButton.setOnClickListener(this);
        rootView.findViewById(R.id.personal_push_btn).setOnClickListener(this);
        // Handler that every worker method in this class sends its status codes to.
        statusHandler=new BikeMessageHandler(hostActivity, this);
    }
	//时间转换
	private String formatTime(String time) {
		// Splits on single spaces, dashes and colons, so A-B-C D:E:F becomes A年B月C日   D点E分 and the
		// seconds are dropped; input with fewer parts throws ArrayIndexOutOfBoundsException.
		String sp[]=time.split(" ");
		String date=sp[0].split("-")[0];
		String month=sp[0].split("-")[1];
		String day=sp[0].split("-")[2];
		String hour=sp[1].split(":")[0];
		String minute=sp[1].split(":")[1];
		String dateTime=date+"年"+month+"月"+day+"日   "+hour+"点"+minute+"分";
		return dateTime;
	}

	//登录
	private void initLoginPanel(){
		// Inflates the login form and routes its three buttons to onClick; the caller must still
		// put pageView into a new pages list and adapter.
		pageView = LayoutInflater.from(context).inflate(R.layout.personal_login_register, null);
        phoneInput = (EditText) pageView.findViewById(R.id.register_phone_input);
        passwordInput = (EditText) pageView.findViewById(R.id.register_password_input);
        registerButton = (Button) pageView.findViewById(R.id.register_account_btn);
        forgetButton = (Button) pageView.findViewById(R.id.register_forgot_password_btn);
        loginButton = (Button) pageView.findViewById(R.id.register_submit_btn);
        registerButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
	}

	//登录请求方法
	final void requestLogin(){
		// PUTs the saved phone and stored password as JSON. On any non-null reply it reads Key,
		// Phone and Sequence, publishes phone and key through MyApplication for later requests and
		// sends code 20; a null reply or any exception, including a missing JSON key, sends 22,
		// which puts the login form back.
		try {
			String url;
			url=HttpUtil.baseUrl+"manager/user/user/login/"+"?application="+HttpUtil.appName
				+"&code="+CommonUtils.urlEncode(DesEncryptor.encryptString("UserLogin"));
			JSONObject data=new JSONObject();
			data.put("Phone", phone);
			data.put("Password", password);
			String response=HttpUtil.putJson(url, data.toString());
			if(response!=null){
				userInfo=new PersonalUserInfo();
				JSONObject jsonObject=new JSONObject(response);
				userInfo.setKey(jsonObject.getString("Key"));
				userInfo.setPhone(jsonObject.getString("Phone"));
				userInfo.setSequence(jsonObject.getString("Sequence"));
				MyApplication.currentPhone=userInfo.getPhone();
				MyApplication.userKey=userInfo.getKey();
				statusHandler.sendEmptyMessage(20);
				loginResponse=response;
			}else{
				statusHandler.sendEmptyMessage(22);
			}
		} catch (Exception e) {
			e.printStackTrace();
			statusHandler.sendEmptyMessage(22);
		}
	}

	//用户推送信息
	final void getUserPushInfo(){
		// Needs a prior login, since it sends MyApplication.currentPhone and userKey. A null reply
		// sends -1; an empty List sends 23 and leaves pushList as it was; otherwise the items fill
		// four parallel lists, their count goes in searchName and 21 is sent. Malformed JSON sends
		// 2.
		String response=HttpUtil.getWithCodeAndParams("manager/user/notificationlog/", "GetRemindNotificationLog",
				"user="+MyApplication.currentPhone+"&key="+MyApplication.userKey);
		if (response==null) {
			statusHandler.sendEmptyMessage(-1);
		}else{
			try {
				JSONArray jsonArray=new JSONObject(response).getJSONArray("List");
				int size=jsonArray.length();
				if(size!=0){
					pushList=new PersonalUserPushList();
					pushList.searchName=size;
					pushList.Time=new ArrayList<String>();
					pushList.StationName=new ArrayList<String>();
					pushList.Type=new ArrayList<Integer>();
					pushList.Name=new ArrayList<String>();
					for (int i = 0; i < size; i++) {
						JSONObject jsonObject=jsonArray.getJSONObject(i);
						pushList.Name.add(jsonObject.getString("Name"));
						pushList.StationName.add(jsonObject.getString("StationName"));
						pushList.Time.add(jsonObject.getString("Time"));
						pushList.Type.add(jsonObject.getInt("Type"));
					}
					statusHandler.sendEmptyMessage(21);
				}else{
					statusHandler.sendEmptyMessage(23);
				}
			} catch (JSONException e) {
				statusHandler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Builds the personal center as the only page: shows the push button, hides the company block,
	 * shows the current phone and routes the history, guide and setting entries to onClick.
	 */
	private void showPersonalPanel(){
	    rootView.findViewById(R.id.personal_push_btn).setVisibility(View.VISIBLE);	
        pageView = LayoutInflater.from(context).inflate(R.layout.personal_center, null);
        ((RelativeLayout) pageView.findViewById(R.id.company_layout)).setVisibility(View.GONE);
        userPhoneText = (TextView) pageView.findViewById(R.id.bike_user);
        userPhoneText.setText(MyApplication.currentPhone);
        pageView.findViewById(R.id.historyPanelView).setOnClickListener(this);
        pageView.findViewById(R.id.guidecontain).setOnClickListener(this);
        pageView.findViewById(R.id.settingtip).setOnClickListener(this);
        pages=new ArrayList<View>();
        pages.add(pageView);
        pagerAdapter=new PersonalPagerAdapter(this);
        viewPager=(ViewPager) rootView.findViewById(R.id.personal_layout);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PersonalPageChangeListener(this));
	}

	//改变sequence
	final void changeSequence(){
		// Registers a fresh random id as the user's push sequence. The id is stored in the
		// sequence field before the PUT so code 25 saves and registers the same value; a null
		// reply sends -1, and exceptions are only printed, sending no code.
		String url;
		try {
			url=HttpUtil.baseUrl+"manager/user/sequence/change/"+"?application="+HttpUtil.appName
				+"&code="+CommonUtils.urlEncode(DesEncryptor.encryptString("ChangeSequence"));
			JSONObject data=new JSONObject();
			data.put("Phone", MyApplication.currentPhone);
			data.put("Key", MyApplication.userKey);
			sequence=CommonUtils.createUuid();
			data.put("Sequence", sequence);
			String response=HttpUtil.putJson(url, data.toString());
			if(response!=null){
				statusHandler.sendEmptyMessage(25);
			}else{
				statusHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Turns pushList into one map per entry for TypePopupWindow. Types 1, 2 and 3 map to labels
	 * for bus arrival, bus alighting and bike reminders; any other type leaves the type key
	 * absent. Called only for code 21, so pushList is filled and its lists match searchName in
	 * length.
	 */
	private void showPushPopup() {
		List<HashMap<String, String>> pushMsgList=new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < pushList.searchName; i++) {
			HashMap<String, String> item=new HashMap<String, String>();
			switch (pushList.Type.get(i)) {
			case 1:
				item.put("type", "公交到站提醒");
				break;
			case 2:
				item.put("type", "公交下车提醒");
				break;
			case 3:
				item.put("type", "自行车提醒");
				break;
			}
			item.put("time", formatTime(pushList.Time.get(i)));
			item.put("name", pushList.Name.get(i));
			pushMsgList.add(item);
		}
		historyPopup = new TypePopupWindow(hostActivity,
				pushMsgList);

		// The x offset is 15 × 3.6 = 54 dp converted to pixels, so 108 px at density 2; the int
		// cast drops any fraction.
		historyPopup.showAsDropDown(
				rootView.findViewById(R.id.personal_bell_btn),
				(int) TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 15*3.6f, getResources()
								.getDisplayMetrics()), 0);
		// Clearing the flag lets the push button start another fetch.
		pushLoading=false;
	}
	/**
	 * 执行重置密码
	 */
	final void forgetPassword() {
		// Asks the server to send a reset mail for the phone typed in the form. Only an exactly
		// empty reply counts as success (code 24); any other reply, null included, sends -1, and
		// an exception is only printed, with no code sent.
		String url;
		try {
			url=HttpUtil.baseUrl+"manager/user/user/password/forget/"+"?application="+HttpUtil.appName
				+"&code="+CommonUtils.urlEncode(DesEncryptor.encryptString("ForgetPassword"));
			JSONObject data=new JSONObject();
			data.put("Phone", phoneInput.getText().toString());
			String response=HttpUtil.putJson(url, data.toString());
			if("".equals(response)){
				statusHandler.sendEmptyMessage(24);
			}else{
				statusHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			System.out.println("注册密码--exception"+e.toString());
		}
		
	}
	/* (non Javadoc)
	 * @see com.galvotia.cx.trafficjiaxing.BaseLoadingView#runLoad()
	 */
	@Override
	public boolean runLoad() {
		// Manual login from the form: sends the typed phone and the md5 of the typed password. A
		// non-null reply keeps the raw text in loginResponse, sends code 0 and returns true; a
		// null reply or an exception sends -1 and returns false.
		boolean refresh=false;
		String url;
		try {
			url=HttpUtil.baseUrl+"manager/user/user/login/"+"?application="+HttpUtil.appName
				+"&code="+CommonUtils.urlEncode(DesEncryptor.encryptString("UserLogin"));
			JSONObject data=new JSONObject();
			data.put("Phone", phoneInput.getText().toString());
			data.put("Password", CommonUtils.md5(passwordInput.getText().toString()));
			String response=HttpUtil.putJson(url, data.toString());
			if(response!=null){
				statusHandler.sendEmptyMessage(0);
				loginResponse=response;
				refresh=true;
			}else{
				statusHandler.sendEmptyMessage(-1);
			}
		} catch (Exception e) {
			statusHandler.sendEmptyMessage(-1);
			e.printStackTrace();
		}
		return refresh;
	}
	/* (non Javadoc)
	 * @see com.galvotia.cx.trafficjiaxing.BaseLoadingView#onLoadStatus()
	 */
	@Override
	public void onLoadStatus() {
		// Acts on the codes sent by the worker methods above; a code with no case is ignored.
		switch (statusHandler.what) {
		// Any failure; clearing pushLoading lets the push button work again after a failed fetch.
		case -1:
			CommonUtils.showToast(hostActivity, AppState.errorMessage);
			pushLoading=false;
			break;
		case 0:
			// Save the typed phone and password hash so the next construction logs in silently
			// through requestLogin.
			preferences=hostActivity.getSharedPreferences("login", Context.MODE_PRIVATE);
			preferences.edit().putString("user", phoneInput.getText().toString()).commit();
			preferences.edit().putString("pwd", CommonUtils.md5(passwordInput.getText().toString())).commit();
			// loginState moves from 0 to 1 here and in code 20, and is never raised past 1 by this
			// class.
			if(PersonalMenuConfig.loginState==0){
				PersonalMenuConfig.loginState++;
			}
			// The raw login reply is handed to PersonalCenter under the userInfoList key.
			CommonUtils.startActivityWithExtras(hostActivity, PersonalCenter.class, new BasicNameValuePair("userInfoList", loginResponse));
			break;
		case 20:
			if(PersonalMenuConfig.loginState==0){
				PersonalMenuConfig.loginState++;
			}
			showPersonalPanel();
			// If the stored push sequence equals the server's, it is registered as the push alias
			// now; if they differ or none is stored, changeSequence makes a new one on a worker
			// thread and code 25 registers it.
			if(preferences.getString("sequence", "").equals(userInfo.getSequence())){
	        	System.out.println("userQuery.getSequence()------------>"+userInfo.getSequence());
	        	//推送消息别名
	        	CommonUtils.setJPushAlias(userInfo.getSequence(), getContext());
	        }else{
	        	try {
					new Thread(new ChangeSequenceRunnable(this)).start();
				} catch (Exception e) {
				}
	        }
			break;
		case 21:
			showPushPopup();
			break;
		case 22:
			// Silent login failed: rebuild the login form as the only page, as the constructor
			// does without a saved phone, but with the push button GONE rather than INVISIBLE.
			rootView.findViewById(R.id.personal_push_btn).setVisibility(View.GONE);	
	        initLoginPanel();
	        pages=new ArrayList<View>();
	        pages.add(pageView);
	        pagerAdapter=new PersonalPagerAdapter(this);
	        viewPager=(ViewPager) rootView.findViewById(R.id.personal_layout);
	        viewPager.setAdapter(pagerAdapter);
	        viewPager.setOnPageChangeListener(new PersonalPageChangeListener(this));	
			break;
		case 23:
			// No push history; clear the flag so the button works again.
			CommonUtils.showToast(hostActivity, "您没有推送信息");
			pushLoading=false;
			break;
		case 24:
			// Reset mail sent.
			CommonUtils.showToast(hostActivity, "邮件已发送，请注意查收.");
			break;
		case 25:
			// Persist and register the sequence changeSequence just sent, so the next silent login
			// finds it equal in code 20.
			preferences.edit().putString("sequence", sequence).commit();
			System.out.println("newSequence-------->"+sequence);
			CommonUtils.setJPushAlias(sequence, context);
		}
	}


	@Override
	public void onClick(View view) {
		// One click handler for the top bar, the login form and the center entries; ids not listed
		// fall to default and do nothing.
		switch (view.getId()) {
		case R.id.personal_bell_btn:
			// The bell forwards to the menu listener from the base view, if one is set.
			if(itemListener!=null){
				itemListener.onAction();
			}
			break;
		case R.id.personal_push_btn:
			// pushLoading allows one fetch at a time; codes -1 and 23 and showPushPopup clear it.
			if(!pushLoading){
				pushLoading=true;
				try {
					new Thread(new PushInfoRunnable(this)).start();
				} catch (Exception e) {

				}
			}
			break;
		case R.id.register_submit_btn:
			// The checks short-circuit, so an empty phone is reported without checking the
			// password; only when both pass does the loading dialog show and checkAsync start.
			if (CommonUtils.checkNotEmpty(hostActivity, phoneInput,
					("手机号不能为空"))
					&& CommonUtils.checkNotEmpty(hostActivity, passwordInput,
							("密码不能为空"))) {
				if(loadingDialog==null){
					loadingDialog=new LoadingDialog(context, R.style.LoadingDialogStyle);
				}
				loadingDialog.show();
				checkAsync();
			}
			break;
		case R.id.register_account_btn:
			// Hide the keyboard before leaving the form.
			CommonUtils.hideKeyboard(hostActivity);
			CommonUtils.startActivityWithAnim(hostActivity, PersonRegister.class);
			break;
		case R.id.historyPanelView:
			CommonUtils.startActivityWithAnim(hostActivity, PersonalHistory.class);
			break;
		case R.id.guidecontain:
			CommonUtils.startActivityWithAnim(hostActivity, PersonSettingTip.class);
			break;
		case R.id.settingtip:
			CommonUtils.startActivityWithAnim(hostActivity, PersonalCenterSetting.class);
			break;
		case R.id.register_forgot_password_btn:
			// The phone is trimmed only for this emptiness check; the dialog and forgetPassword
			// use the untrimmed text.
			if("".equals(phoneInput.getText().toString().trim())){
				CommonUtils.showToast(hostActivity, ("请输入手机号"));
			}else{
				ConfirmDialog dialog=new ConfirmDialog(context);
				dialog.setTitle("忘记密码");
				dialog.setMessage("确认手机号码为"+phoneInput.getText().toString()+"\n系统将向该手机的注册邮箱发送邮件,请注意查收");
				dialog.setPositiveText("确定");
				// Confirm starts forgetPassword on a worker thread; cancel only closes the dialog.
				dialog.setPositiveClickListener(new ForgetPasswordClickListener(this, dialog));
				dialog.setNegativeText("取消");
				dialog.setNegativeClickListener(new CancelClickListener(this, dialog));
				dialog.show();
			}
			break;
		default:
			break;
		}

	}
}
