/*
 * Runs a points auction screen. It loads the current highest bid and the user's remaining points,
 * shows a countdown to the start or the end, and lets the user step a bid up or down and submit
 * it. Network calls run on worker threads and report back as message codes that onLoadStatus
 * handles on the UI thread: 100 or 104 after a load, 101 after an accepted bid, 103 when the
 * result query finishes, and -1 on failure. The views are built on the first load message, and the
 * load code sends that message only after setting auctionInfo and raising maxPoint. The last
 * posted bid is kept in shared preferences across visits until the result has been queried.
 */
package com.galvotia.cx.trafficjiaxing.personal;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.AnalyticsTracker;
import com.galvotia.cx.trafficjiaxing.MyApplication;
import com.galvotia.cx.trafficjiaxing.R;
import com.galvotia.cx.trafficjiaxing.StatusHandler;
import com.galvotia.cx.trafficjiaxing.TitleActivity;
import com.galvotia.cx.trafficjiaxing.common.AppState;
import com.galvotia.cx.trafficjiaxing.common.CommonUtils;
import com.galvotia.cx.trafficjiaxing.common.DesEncryptor;
import com.galvotia.cx.trafficjiaxing.common.HttpUtil;
import com.galvotia.cx.trafficjiaxing.data.PersonalScoreAuctionInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalScoreAuction  extends TitleActivity{

	/**
	 * Countdown parts as text, computed in initViews and shown in the three time fields.
	 */
	String hours;
	String minutes;
	String seconds;
	TextView hourText;
	TextView minuteText;
	TextView secondText;
	
	/**
	 * Milliseconds until the auction starts, or until it ends once it has started; the first
	 * countdown runs for this long.
	 */
	private Long remainMillis;
	/**
	 * Full auction length, end minus start; resumeCountDown runs its countdown for this long.
	 */
	private Long totalMillis;
	
	private String startTime;
	private String endTime;
	/**
	 * Step size, as text, that the up and down buttons add to or take from the bid.
	 */
	private String upDown;
	private String minScore;
	private String auctionId;
	private String priceName;
	
	private TextView minScoreText;
	private TextView distanceText;
	private View scoreView;
	private TextView highestText;
	private TextView remainText;
	
    private AuctionCountdownTimer countDown;//倒计时
    private SharedPreferences prefs;
    /**
     * False until the first load message builds the views; later loads only refresh the
     * highest-bid and remaining-points texts.
     */
    private boolean viewsInitialized;
	EditText pointInput;
	TextView bidButton;
	

	/**
	 * Bid value the step buttons work from; while it is null they start from minScore.
	 */
	String currentPoint;
	/**
	 * Points of the bid last accepted by the server, seeded from preferences at start.
	 */
	int postedPoint;
	/**
	 * True while bidding is open; the step buttons only turn the bid button blue when this is set,
	 * and a bid click does nothing without it.
	 */
	boolean active = false;
	/**
	 * Set once the win status has been queried: loadMaxPoint then also sends 103, and onPause
	 * stores 0 instead of the posted bid.
	 */
	private boolean queried = false;

	
	PersonalScoreAuctionInfo auctionInfo;
	private TextWatcher pointWatcher = new ScoreInputWatcher(this);
	/**
	 * Bid stored by the last onPause, 0 when there is none; runLoad sends it as usepoint.
	 */
	private int savedPoint;
	/**
	 * Seeds postedPoint with the stored bid, so the step limits count that earlier bid.
	 */
	private void loadPrefs(){
		this.prefs = getSharedPreferences("PostScore", 0);
		savedPoint = prefs.getInt("PostScore", 0);
		postedPoint = savedPoint;
	}
	
	/**
	 * Extras arrive as strings; minScore must parse as an integer, since it seeds maxPoint.
	 */
	private void readIntent(){
		startTime = getIntent().getStringExtra("StartTime");
		endTime = getIntent().getStringExtra("EndTime");
		upDown = getIntent().getStringExtra("UpDown");
		minScore = getIntent().getStringExtra("minScore");
		auctionId = getIntent().getStringExtra("Id");
		priceName = getIntent().getStringExtra("PriceName");
		maxPoint = Integer.valueOf(minScore);
	}
	
	/**
	 * Value a new bid must exceed. It starts at minScore, and each load raises it to the highest
	 * bid received.
	 */
	int maxPoint;
	/**
	 * Runs once, from onLoadStatus, after the first load has set auctionInfo and maxPoint.
	 */
	private void initViews(){
		scoreView = findViewById(R.id.scoreView);
		minScoreText = (TextView) findViewById(R.id.minScore);
		minScoreText.setText(String.format(getResources()
				.getString(R.string.scoreActivityMinScore), minScore));
		distanceText = (TextView) findViewById(R.id.distanceText);
		
		bidButton = (TextView) findViewById(R.id.bidButton01);
		
		hourText = (TextView) findViewById(R.id.hourText);
		minuteText = (TextView) findViewById(R.id.minuteText);
		secondText = (TextView) findViewById(R.id.secondText);
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try{
			// Before the start, the countdown targets the start time and the bid button is gray;
			// after it, the countdown targets the end time and the button is blue. Example:
			// 3,725,000 ms left is 3725 s, shown as 1 h, 2 min, 5 s.
			if(CommonUtils.isBeforeNow(startTime)){
				totalMillis = (format.parse(endTime).getTime() - format.parse(startTime).getTime());
				distanceText.setText("距离活动结束还有");
				remainMillis = format.parse(endTime).getTime() - System.currentTimeMillis();
				hours = String.valueOf(remainMillis/1000/3600);
				minutes = String.valueOf(remainMillis/1000%3600/60);
				seconds = String.valueOf(remainMillis/1000%60);
				bidButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button));
				active = true;
			}else{
				totalMillis = (format.parse(endTime).getTime() - format.parse(startTime).getTime());
				distanceText.setText("距离活动开始还有");
				remainMillis = format.parse(startTime).getTime() - System.currentTimeMillis();
				hours = String.valueOf(remainMillis/1000/3600);
				minutes = String.valueOf(remainMillis/1000%3600/60);
				seconds = String.valueOf(remainMillis/1000%60);
				bidButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_button));
				active = false;
			}
		}catch(Exception e){
			System.out.println(e.toString());
		}
		
		pointInput = (EditText) findViewById(R.id.scoreText);
		// With no stored bid the field offers maxPoint+1, otherwise one above the stored bid.
		// Example: stored 90 with maxPoint 100 shows 91 and blocks bidding.
		if(savedPoint == 0){
			pointInput.setText(""+(maxPoint+1));
		}else{
			pointInput.setText(""+(savedPoint+1));
			if(savedPoint < maxPoint){ //用户上次出价低于当前最高积分时，不能再点“出价”
				bidButton.setBackgroundResource(R.drawable.gray_button);
				bidButton.setClickable(false);
			}
		}
		
		// The watcher is attached after the initial text is set, so that text does not pass
		// through it.
		pointInput.addTextChangedListener(pointWatcher);
		highestText = (TextView) findViewById(R.id.highestScore);
		// A highest point of 0 counts as no bid yet, so the minimum score is shown as the highest
		// price.
		if(auctionInfo.getPoint()==0){
			highestText.setText(String.format(getResources()
			.getString(R.string.scoreActivityHighestPrice), minScore));
		}else{
			highestText.setText(String.format(getResources()
			.getString(R.string.scoreActivityHighestPrice), auctionInfo.getPoint()));
		}

		
		remainText = (TextView) findViewById(R.id.remainPoint);
		remainText.setText(String.format(getResources()
				.getString(R.string.scoreActivityRemainPoint), auctionInfo.getRemainPoint()));
		
		hourText.setText(hours);
		minuteText.setText(minutes);
		secondText.setText(seconds);
		// One tick per second over remainMillis.
		countDown = new AuctionCountdownTimer(this,remainMillis, 1000L); 
		countDown.start();
	}
	
    /**
     * All five buttons are handled by this activity's onClick.
     */
    private void bindClicks(){

    	findViewById(R.id.winnerList).setOnClickListener(this);
    	findViewById(R.id.retryButton).setOnClickListener(this);
    	findViewById(R.id.downButton).setOnClickListener(this);
    	findViewById(R.id.upButton).setOnClickListener(this);
    	findViewById(R.id.bidButton01).setOnClickListener(this);
    }
    
    /**
     * Runs on a worker thread and reports back through handler: 101 on a "success" reply, -1
     * otherwise, including when a bad point entry or a failed call throws.
     */
    final void postScore(){
    	try{
	    	String baseUrl = HttpUtil.baseUrl;
			String appPart = "?application=" + HttpUtil.appName;
			// Only the code value is DES-encrypted and URL-encoded; phone and key are appended as
			// they are.
			String encoded = CommonUtils.urlEncode(DesEncryptor.encryptString("PostPriceLog"));
			String codePart = "&code=" + encoded;
			String userPart = "&user=" + MyApplication.currentPhone;
			String keyPart = "&key=" + MyApplication.userKey;
			String url = baseUrl + "manager/user/pricelog/" + appPart + codePart +userPart+keyPart;
			
			List<String> params = new ArrayList<String>();
			JSONObject obj = new JSONObject();
			// The body is one JSON object with auction id, phone and bid points, sent as the
			// single element of the params list.
			obj.put("Id", Integer.valueOf(auctionId));
			obj.put("Phone", MyApplication.currentPhone);
			obj.put("Point",Integer.valueOf(pointInput.getText().toString()));
			params.add(obj.toString());
			
			String result = HttpUtil.postJson(url, params);
	    	if("success".equals(result)){
	    		handler.sendEmptyMessage(101);
	    	}else{
	    		handler.sendEmptyMessage(-1);
	    	}
    	}catch(Exception e){
    		handler.sendEmptyMessage(-1);
    		
    	}
    }
    
    /**
     * Same query as runLoad, but the caller picks type and usepoint. After a win-status query it
     * sends 103 before 100, so the result dialog opens and then the texts refresh. A missing or
     * malformed Info object is ignored and leaves those fields unset in the new auctionInfo.
     */
    public void loadMaxPoint(int updown, int usePoint){
    	String code = "GetMaxPointInfo";
    	String url = "manager/user/price/maxpoint/";
    	String params = "id="+this.auctionId+"&usepoint="+usePoint+"&phone="+MyApplication.currentPhone +"&type="+updown+"&user="+MyApplication.currentPhone+"&key="+MyApplication.userKey;
    	String result = HttpUtil.getWithCodeAndParams(url, code, params );
    	// With no reply it reports -1; a reply that is not JSON is only printed.
    	if(result == null){
    		handler.sendEmptyMessage(-1);
    	}
    	else
		try {
    		JSONObject jsonObject = new JSONObject(result);		
    		if(this.auctionInfo != null){
    			auctionInfo = null;
    		}
    		auctionInfo = new PersonalScoreAuctionInfo();
			auctionInfo.setRemainPoint(jsonObject.getInt("RemainPoint"));
			try{
				JSONObject infoObj = jsonObject.getJSONObject("Info");
				if(infoObj!=null){
					auctionInfo.setPoint(infoObj.getInt("Point"));
					auctionInfo.setName(infoObj.getString("Name"));
					auctionInfo.setTime(infoObj.getString("Time"));
					// maxPoint only grows: a lower value from the server leaves it and
					// currentPoint as they were.
					if(maxPoint<auctionInfo.getPoint()){
						maxPoint = auctionInfo.getPoint();
						currentPoint = ""+auctionInfo.getPoint();
					}
				}
			}catch(Exception e){
				
			}
			if(queried){
				handler.sendEmptyMessage(103);
			}
			handler.sendEmptyMessage(100);
		} catch (JSONException e) {
			e.printStackTrace();

		}
    }
    
    /**
     * First load, on the worker thread, with type 2 and the stored bid as usepoint. It returns
     * true once the reply parses, sending 100 when Info was read and 104 when Info is missing or
     * bad. It returns false when there is no reply (after sending -1) or when the JSON does not
     * parse.
     */
    @Override
    public boolean runLoad(){
    	String code = "GetMaxPointInfo";
    	String url = "manager/user/price/maxpoint/";
    	String params = "id="+this.auctionId+"&usepoint="+savedPoint+"&phone="+MyApplication.currentPhone +"&type=2&user="+MyApplication.currentPhone +"&key="+MyApplication.userKey;
    	String result = HttpUtil.getWithCodeAndParams(url, code, params );
        if(result == null){
    		handler.sendEmptyMessage(-1);
    	}else{
			JSONObject jsonObject = null;		
			try {
				jsonObject = new JSONObject(result);
				if(auctionInfo!=null){
					auctionInfo = null;
				}
				auctionInfo = new PersonalScoreAuctionInfo();
				auctionInfo.setRemainPoint(jsonObject.getInt("RemainPoint"));
				try{
					JSONObject infoObj = jsonObject.getJSONObject("Info");
					if(infoObj!=null){
						auctionInfo.setPoint(infoObj.getInt("Point"));
						auctionInfo.setName(infoObj.getString("Name"));
						auctionInfo.setTime(infoObj.getString("Time"));
						if(maxPoint<auctionInfo.getPoint()){
							maxPoint = auctionInfo.getPoint();
							currentPoint = ""+auctionInfo.getPoint();
						}
					}
					handler.sendEmptyMessage(100);
				}catch(Exception e){
					handler.sendEmptyMessage(104);
					e.printStackTrace();
				}
				return true;
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
    	}
    	return false;
    }

	@Override
	public void onLoadStatus() {
		// Codes come from runLoad, loadMaxPoint and postScore; any other code is ignored.
		int current = handler.what;
		switch(current){
			case 101: // bid posted
				System.out.println("提交竞拍成功");
				// The accepted bid becomes both the step base and the new postedPoint, and then a
				// further task runs on its own thread.
				currentPoint = pointInput.getText().toString();
				postedPoint = Integer.valueOf(pointInput.getText().toString());
				try{
					Thread t = new Thread(new ScoreAuctionSubmitTask(this));
					t.start();
				}catch(Exception e){
					
				}
				break;
			case 103: // auction over, show the result
				System.out.println("PostScore -"+postedPoint);
				System.out.println("highest--"+auctionInfo.getPoint());
				// A win is decided only by the posted bid equalling the highest bid from the last
				// load.
				if(postedPoint == auctionInfo.getPoint()){
					new AlertDialog.Builder(this).setMessage("本次竞拍已结束，恭喜您以"+postedPoint+"积分的最高竞拍价获得"+priceName+"，请根据短信回复兑换奖品")
					.setPositiveButton("确定",new ScoreAuctionOkListener(this)).show();	
				}else{
					new AlertDialog.Builder(this).setMessage("本次竞拍已结束，最高出价积分为"+auctionInfo.getPoint()+"分，很遗憾，您本次未能拍中，下次再努力")
					.setPositiveButton("确定",new ScoreAuctionCancelListener(this)).show();
				}
				countDown.onFinish();
				break;
			case 100: // auction info loaded
				if(!viewsInitialized){
					initViews();
					viewsInitialized = true;
					bindClicks();
				}else{
					// Later loads only refresh the two texts; the countdown and the input keep
					// their state.
					if(auctionInfo.getPoint()==0){
						highestText.setText(String.format(getResources()
						.getString(R.string.scoreActivityHighestPrice), minScore));
					}else{
						highestText.setText(String.format(getResources()
						.getString(R.string.scoreActivityHighestPrice), auctionInfo.getPoint()));
					}
					remainText.setText(String.format(getResources()
							.getString(R.string.scoreActivityRemainPoint), auctionInfo.getRemainPoint()));
				}
				break;
			case 104: // loaded without highest bid info
				// Like 100, views are built and clicks bound only on the first load.
				if(!viewsInitialized){
					initViews();
					viewsInitialized = true;
					bindClicks();
				}
				break;
			case -1: // refused
				CommonUtils.showToast(this, AppState.errorMessage);
				break;
		}
		
	}
	
	/**
	 * Opens bidding and starts a new timer over the full auction length, totalMillis, not the time
	 * left.
	 */
	public void resumeCountDown(){
		this.active = true;
		bidButton.setBackgroundResource(R.drawable.blue_button);
		distanceText.setText("距离活动结束还有");
		countDown = new AuctionCountdownTimer(this,totalMillis, 1000L); 
		countDown.start();
	}
	
	/**
	 * Closes bidding and marks the result as queried, so that a later loadMaxPoint sends 103 and
	 * onPause clears the stored bid.
	 */
	public void queryWinStatus(){
		this.active = false;
		this.queried = true;
		bidButton.setBackgroundResource(R.drawable.gray_button);
		showProgressDialog("查询是否竞拍到");
		try{
			Thread t = new Thread(new ScoreAuctionStartTask(this));
			t.start();
        }catch(Exception e){
        	
        }
	}
	
    @Override    
    public void onClick(View v) {
    	switch(v.getId()){
			case R.id.winnerList:
				CommonUtils.startActivityWithAnim(PersonalScoreAuction.this,
    					PersonalWinnerList.class);
		        break;
    		// The lowered bid is enabled only when it stays above maxPoint and within the
    		// remaining points plus the posted bid. Example: base 120, step 10, maxPoint 100,
    		// remaining 200, posted 0 gives 110, which passes; with maxPoint 110 it fails. The
    		// field shows the new value either way.
    		case R.id.downButton:
    			if(currentPoint == null){
    				currentPoint = ""+minScore;
    			}
    			if((Integer.valueOf(currentPoint).intValue()-Integer.valueOf(upDown).intValue())>maxPoint 
    					&& (Integer.valueOf(currentPoint).intValue()-Integer.valueOf(upDown).intValue())<=(auctionInfo.getRemainPoint()+postedPoint)){
    				if(active){
    					bidButton.setBackgroundResource(R.drawable.blue_button);
    					bidButton.setClickable(true);
    				}
					pointInput.setText(""+(Integer.valueOf(currentPoint).intValue()-Integer.valueOf(upDown).intValue()));
    			}else{
    				bidButton.setBackgroundResource(R.drawable.gray_button);
    				bidButton.setClickable(false);
    				pointInput.setText(""+(Integer.valueOf(currentPoint).intValue()-Integer.valueOf(upDown).intValue()));
    			}
				// The base is read back from the field, so the next step starts from the value
				// shown.
				currentPoint = pointInput.getText().toString();
				break;
    		// Only an upper limit is checked here: the raised bid minus the posted bid must not
    		// exceed the remaining points. Example: base 110, step 10, posted 100, remaining 15
    		// gives 120, and 120-100=20 > 15, so bidding is blocked.
    		case R.id.upButton:
    			if(currentPoint == null){
    				currentPoint = ""+minScore;
    			}
    			if((Integer.valueOf(currentPoint).intValue()+Integer.valueOf(upDown).intValue()-postedPoint)
    					>Integer.valueOf(auctionInfo.getRemainPoint()).intValue()){
    				bidButton.setBackgroundResource(R.drawable.gray_button);
    				bidButton.setClickable(false);
    				pointInput.setText(""+(Integer.valueOf(currentPoint).intValue()+Integer.valueOf(upDown).intValue()));
    			}else{
    				pointInput.setText(""+(Integer.valueOf(currentPoint).intValue()+Integer.valueOf(upDown).intValue()));
    				if(active){
    					bidButton.setBackgroundResource(R.drawable.blue_button);
        				bidButton.setClickable(true);
    				}
    				
    			}
				currentPoint = pointInput.getText().toString();
				break;
    		case R.id.bidButton01:
    			if(active){
    				showProgressDialog("提交竞拍中..");
    				try{
    					Thread t = new Thread(new ScoreAuctionLoadTask(this));
    					t.start();
            		 }catch(Exception e){
            			 
            		 }
    			}
    			break;
    		case R.id.retryButton:
    			if(currentPoint == null){
    				currentPoint = ""+minScore;
    			}
    			// The refresh runs on its own thread behind a progress dialog.
    			showProgressDialog("刷新竞拍信息");
    			try{
					Thread t = new Thread(new ScoreAuctionRetryTask(this));
					t.start();
        		 }catch(Exception e){    			 
        		 }
    			break;
    	}
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_score_auction_1);
		showTitle("积分竞拍", false);
		// The handler is created before any load thread starts, since every worker reports through
		// it.
		handler=new StatusHandler(this);
		readIntent();

		showProgressDialog("获取竞拍活动信息");
		// Preferences are read before the load starts because runLoad sends savedPoint.
		loadPrefs();
		startLoadThread();
		System.out.println("PersonalScoreAuction--oncreate");
	}

	@Override
	protected void onPause() {
		AnalyticsTracker.onPause(this);
		prefs = getSharedPreferences("PostScore", 0);
		// Until the result is queried, the posted bid is kept for the next visit; after that, 0 is
		// stored so a later visit starts fresh.
		if(!queried){
			prefs.edit().putInt("PostScore", Integer.valueOf(postedPoint)).commit();
		}else{
			prefs.edit().putInt("PostScore", 0).commit();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		AnalyticsTracker.onResume(this);
		super.onResume();
	}	
}
