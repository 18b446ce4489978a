/*
 * Hosts the cocos2d-x game activity and links its native code to Android services: Play Games
 * sign-in, leaderboards, achievements, two-player real-time rooms and snapshot cloud saves, in-app
 * billing, AdMob banners, interstitials and rewarded video, and Flurry and Firebase event logging.
 * Native code calls the public and static methods here, and results go back through the private
 * native methods declared in this class. Much of the state lives in static fields that onCreate
 * fills (mes, mAct, mHelper, mGoogleApiClient, handler), so those entry points depend on onCreate
 * having run with JM_Switch equal to 0. An action that needs sign-in while signed out records what
 * to do in Sign_In_Action or a loginAndLaunch flag, and the sign-in success listener replays it.
 * Many entry points start a short-lived thread that only posts to handler, so the real work runs
 * on the main thread whichever thread called them.
 */
package com.alnorix.candytime;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.alnorix.candytime.iabutil.IabHelper;
import com.alnorix.candytime.iabutil.IabResult;
import com.alnorix.candytime.iabutil.Inventory;
import com.alnorix.candytime.iabutil.Purchase;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the room, message and invitation listener interfaces itself, so the room config
 * builders and the invitation registration can pass this activity directly.
 */
public class	blmthree extends Cocos2dxActivity		//cocos2d-x
							implements View.OnClickListener, RealTimeMessageReceivedListener,
							RoomStatusUpdateListener, RoomUpdateListener, 
							OnInvitationReceivedListener {
	static final String TAG = "===>> candytime";

	//WINDOW MODE//
	static	int	JM_Switch	= 0;
	
	//activity view//
	public static Context	mes=null;
	
	//firebase
	private static FirebaseAnalytics mFirebaseAnalytics;

	//Leadboarde//
	static final int REQUEST_ACHIEVEMENTS 						= 11111;
	/**
	 * This value and REQUEST_ACHIEVEMENTS are request codes for the leaderboard and achievement
	 * screens; onActivityResult calls signOut_ex when either screen returns
	 * RESULT_RECONNECT_REQUIRED.
	 */
	static final int REQUEST_LEADERBOARDS 						= 22222;

	//Admob//
	private static InterstitialAd mAdmobInters;
	/**
	 * The app id goes to MobileAds.initialize in initAdmob; the unit ids below are for the bottom
	 * banner, the medium rectangle, the interstitial and the rewarded video, in that order.
	 */
	private static final String ADMOB_APPID = "YOUR_ADMOB_APP_ID";
	private static final String AD_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String AD_MID_ID = "YOUR_ADMOB_MEDIUM_UNIT_ID";
	private static final String AD_FULL_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	private static final String AD_REWARD_ID = "YOUR_ADMOB_REWARD_UNIT_ID";
	/**
	 * Passed to FlurryAgent.Builder in onCreate.
	 */
	private static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";
	/**
	 * Stays null when neither the smart banner nor the standard banner fits the height limit in
	 * initAdmob; ShowADMob and HideADMob return early in that case.
	 */
	private static AdView adView = null;
	private static AdView adView_MID = null;
	/**
	 * Set from 0 to 1 the first time ShowADMob_Mid runs its main-thread work and never reset in
	 * this class.
	 */
	static int ADMob_MID_First = 0;
	private static RewardedVideoAd mAdmobReward;
	/**
	 * True from onRewardedVideoAdLoaded until the video is shown through
	 * showMediatedVideoAdConfig, is closed, or fails to load; isMediatedVideoAdReady returns it to
	 * native code.
	 */
	static boolean mAdmobRewardIsReady = false;
	
	//admob mediation
	static JSONArray mIntersMediationArray= null;
	/**
	 * Ordered lists of ad network names for interstitials and videos. onCreate sets both to just
	 * admob and setConfigJSONOnJAVA may replace them; the show methods act only on the entry admob
	 * and skip any other name.
	 */
	static JSONArray mVideoMediationArray = null;
	
	
	//Google Play Service//
	//Market
	private static final String MOREGAME_URL = "https://play.google.com/store/apps/dev?id=0000000000000000000";
	/**
	 * These market: URIs open the Play Store app, and REVIEW_URL and FANPAGE_URL point to the same
	 * page.
	 */
	private static final String REVIEW_URL = "market://details?id=com.alnorix.candytime";
	private static final String FANPAGE_URL =  "market://details?id=com.alnorix.candytime";
	
	//Google Play//구글 플레이
	static GameHelper mHelper  = null;
	/**
	 * Taken from mHelper.getApiClient() in onCreate; the Games calls here use either this field or
	 * mHelper.getApiClient().
	 */
	private static GoogleApiClient mGoogleApiClient = null;

	/**
	 * Created in onCreate on the main thread, so a Runnable posted here runs on the UI thread.
	 */
	public static Handler handler = null;

	/**
	 * Reset to 0 by OnConnect_End after dispatch and by GoogleLogIn and GoogleAutoLogIn, so a
	 * plain login replays nothing.
	 */
	static int Sign_In_Action = 0;//sign in 후 작업 종류 : 0 / 1 : 방만들기 / 2 : 플레이어 초대 / 3 : 초대 보기 / 4 : 리더보드 / 5 : 업적
	
	//Arraylist 이용해야 하는 멀티를 위함
	private static final int RC_SIGN_IN 						= 9001;
	/**
	 * Request codes that onActivityResult switches on to pick the handler for each Games screen.
	 */
	final static int RC_SELECT_PLAYERS 					= 10000;
	final static int RC_INVITATION_INBOX 				= 10001;
	final static int RC_WAITING_ROOM 					= 10002;
	/**
	 * The same object as mes, kept typed as Activity so that static methods can call runOnUiThread
	 * and getSystemService on it.
	 */
	private static Activity mAct 							= null;

	/**
	 * Device language code, except that Chinese becomes zhs for the simplified Chinese locale and
	 * zht for any other zh locale; onCreate passes it to LanguageMy.
	 */
	static	String LANGUAGE;
	/**
	 * Network country ISO code from TelephonyManager; GetContry reports YES only when it is kr.
	 */
	static 	String CONTRY;
	
	//Google Cloud//
	static boolean loginAndLaunchSave = false;
	/**
	 * Set when cloudsave or cloudload had to start sign-in first; the sign-in success listener
	 * clears each flag and resumes its operation.
	 */
	static boolean loginAndLaunchLoad = false;
	/**
	 * Passed as the second argument of the IabHelper constructor in initGoogleIABillingV3.
	 */
	static String SPCOMES_GAMEID = "YOUR_GAME_ID";
		
	/**
	 * Counts conflict resolutions in a row during cloudsave. It is reset to 0 when an open
	 * succeeds, or when it reaches MAX_cloudSaveRetryCount, at which point save result 1 is
	 * reported.
	 */
	static int cloudSaveRetryCount = 0; 
	static int MAX_cloudSaveRetryCount = 5;
	
    /**
     * Stores the activity in the static mes and mAct before anything else, because the static
     * entry points and the native callbacks reach the activity only through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mes=this;
        mAct = this;
        
        // The public Downloads directory path goes to native code as its storage location.
        File Path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        
        StorageDirectory(Path.getPath());
        
        LANGUAGE = Locale.getDefault().getLanguage() ;
        // Chinese is split by script: only a locale equal to SIMPLIFIED_CHINESE (zh_CN) maps to
        // zhs, while zh_TW, zh_HK and a plain zh all map to zht.
        if("zh".equals(LANGUAGE))
        {
			if(Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE))  LANGUAGE = "zhs";
			else LANGUAGE = "zht";
    	}
        
        LanguageMy(LANGUAGE);
        
        // The country comes from the cellular network, not from the locale. ContryKr(1) is sent
        // only for kr, and ContryMy always receives the value.
        TelephonyManager mng = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE) ;
        CONTRY = mng.getNetworkCountryIso();
        if("kr".equals(CONTRY)) ContryKr(1);
        ContryMy(CONTRY);
        
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        new FlurryAgent.Builder().build(this, FLURRY_API_KEY);
       
        // default mediation order
        try {
            // Fallback order used until setConfigJSONOnJAVA supplies another one; a parse error
            // would only be logged.
            mIntersMediationArray = new JSONArray("[\"admob\"]");
        	mVideoMediationArray = new JSONArray("[\"admob\"]");
        }catch(JSONException e) {
			Log.d(TAG, "==== JSON ARRAY ERROR:" + e.getMessage());
        }

        // With JM_Switch not 0, billing, Play Games and ads are never set up and the lifecycle
        // methods skip them too; handler is still created.
        if(JM_Switch==0){
        	//billing//
        	initGoogleIABillingV3();
        
        	mHelper = new GameHelper(this, 11);
       	
        	// onSignInFailed does nothing, so a queued Sign_In_Action or loginAndLaunch flag stays
        	// set until a later sign-in succeeds.
        	GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {
        		
            @Override
            public void onSignInFailed() {
				
            }

            @Override
            public void onSignInSucceeded() {
    			// Registers this activity for invitations after each successful sign-in.
    			Games.Invitations.registerInvitationListener(mGoogleApiClient, blmthree.this);

    			// A pending save resumes before a pending load. The save is resumed through
    			// GoogleCloudSaveCall(1) rather than a direct cloudsave call, because the bytes
    			// from the earlier cloudsave call are not kept here.
    			if(loginAndLaunchSave){
    				loginAndLaunchSave = false;
    				GoogleCloudSaveCall(1);
    			}
			
    			if(loginAndLaunchLoad){
    				loginAndLaunchLoad = false;
    				cloudload();
    			}
    			// Replays the action queued in Sign_In_Action after any pending cloud work has
    			// started.
    			OnConnect_End();
            }
           };

        	mHelper.setup(listener);
            
            mGoogleApiClient = mHelper.getApiClient();
  			
            //애드몹초기화
	  		initAdmob();
        }

	  	handler = new Handler();
    }

	/**
	 * Asks for an RGB565 color buffer with no alpha, a 16-bit depth buffer and an 8-bit stencil
	 * buffer.
	 */
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
    
    static {
    	// Loads the native game library when the class is first initialized, before any native
    	// method below can be called.
    	System.loadLibrary("cocos2dcpp");
    }
    
    /**
     * These three receive the language, the country and the Korea flag from onCreate.
     */
    private static native void LanguageMy(String language);
    private static native void ContryMy(String country);
    private static native void ContryKr(int Num);
    
    //Thread Data//
    private static native void Recv(byte Message[]);
	private static native void InterstitialAdClose(int result); 	// 애드몹 전면 광고 창이 닫힐 때 작업
	private static native void MultiStart(int result);				// 게임 시작 인디케이션
	private static native void recvGameOut(int reason);				// 연결 종료 인디케이션
	private static native void OtherName(String name);
	private static native void StorageDirectory(String Dir);		// 저장 경로 얻음
	private static native void TestSignIn(int result);
	private static native void InAppBillingResult(int result);		// IAB 결과 전송
	private static native void GoogleCloudSaveCall(int cloudCallSave);	// SnapShot 호출을 위한 함수
	private static native void GoogleCloudSaveResult(int cloudResult);	//SnapShot Save 결과 받기
	private static native void GoogleCloudLoadResult(int cloudResult);	//SnapShot Load 결과 받기
	private static native void GoogleCloudLoad(byte Message[]);
	private static native void cppPriceSet(String s1, String s2, String s3, String s4, String s5, String s6);	//IAB STRING 전송
	/**
	 * Receives the snapshot's last-modified time as Date.toString() text after a save or a load.
	 */
	private static native void GoogleCloudDate(String date);

	/////////In-app billing ////////
	/////////IAB 관련//////////////
	static IabHelper mHelper_Billing;
	/**
	 * Index i here pairs with productPrices[i] and STRproductPrices[i]. purchaseIAB takes this
	 * index, and MAXSKUCOUNT must equal the length of all three arrays because the loops run i
	 * below it.
	 */
	public static final String[] productIDs = {
		   "gm_gold_1", 	// 1,100원
		   "gm_gold_2",		// 5,500원
		   "gm_gold_3",		// 11,000원
		   "gm_gold_4",		// 33,000원
		   "gm_gold_5",		// 55,000원
		   "gm_gold_6"		// 99,000원
	};
	/**
	 * Request code given to launchPurchaseFlow; onActivityResult hands results with this code to
	 * mHelper_Billing.handleActivityResult.
	 */
	static final int RC_BILLING = 20000;
	static final int MAXSKUCOUNT = 6;
	
	/**
	 * Fixed amounts sent with the purchase JSON to sendBillingLog after a consume succeeds; they
	 * do not depend on the localized store prices.
	 */
	static final int[] productPrices = {
		1100, 5500, 11000, 33000, 55000, 99000
	};
	
	/**
	 * Localized price strings from the store. An entry stays NONE when the inventory has no
	 * details for its sku, and all six go to cppPriceSet together.
	 */
	static String[] STRproductPrices = {
			"NONE", "NONE", "NONE", "NONE", "NONE", "NONE"
	};
	
    // Listener that's called when we finish querying the items and subscriptions we own
    static IabHelper.QueryInventoryFinishedListener mQueryInvFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
        // Runs after the inventory query started in billing setup. On failure it returns before
        // cppPriceSet, so native code receives no prices; otherwise it sends the six prices and
        // then consumes every owned sku, and each consume reports to mConsumeFinishedListener.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory successful.");

            // Owned purchases are collected during the loop and consumed only after cppPriceSet
            // has run.
            List<Purchase> mProds = new ArrayList<Purchase>();
            
            // 아직 소비되지 않은 구매 아이템을 모아서 소비 처리
			int i = 0;
			// i tracks the position of sku in productIDs, so each price lands in the matching
			// STRproductPrices slot.
			for ( String sku : productIDs ) {
				if(inventory.hasPurchase(sku)){
                	mProds.add(inventory.getPurchase(sku));
				}

				//가격을 스트링으로 갖고있음
				if(inventory.hasDetails(sku)){
					STRproductPrices[i] = inventory.getSkuDetails(sku).getPrice();
					Log.d(TAG, "===>> a STRproductPrices: " + sku + " : " + STRproductPrices[i]);
				}
				i++;

			}
			cppPriceSet(STRproductPrices[0], STRproductPrices[1], STRproductPrices[2], STRproductPrices[3], STRproductPrices[4], STRproductPrices[5]);
            // Every owned sku is consumed here, so a purchase that was paid for but never consumed
            // gets consumed and credited now through the consume listener.
            for (Purchase cProd:mProds ) {
            	Log.d(TAG, "Found unprocessed purchase. Consuming it.");
            	mHelper_Billing.consumeAsync(cProd, mConsumeFinishedListener);
			} 
        }
    };
	
    // Called when consumption is complete
    static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Matches the consumed sku against productIDs to pick its fixed price for sendBillingLog,
        // then tells native code with InAppBillingResult(1); for example gm_gold_3 matches at i =
        // 2 and logs 11000. A failed consume only logs, so native code receives no result for it.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. result: " + result);

            String tSku;
            
            if (result.isSuccess()) {
            	for(int i = 0; i < MAXSKUCOUNT; i++){
                    tSku = productIDs[i];
                    if (purchase.getSku().equals(tSku)) {
                    	mHelper_Billing.sendBillingLog(purchase.getOriginalJson(), productPrices[i]);
                    	InAppBillingResult(1);
                    }
                }
            } else {
            	Log.d(TAG, "Error while consuming: " + result);
            }
        }
    };
    
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	   // A failure reports InAppBillingResult(2) at once. A success reports nothing yet, and the
	   // item is credited only when mConsumeFinishedListener sees the consume succeed.
	   public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		    if (result.isFailure()) {
		    	Log.d(TAG, "Error purchasing: " + result);
		    	InAppBillingResult(2);	// 결과가 fail일 경우 java함수 실행

		    	return;
		    } else {
		    	Log.d(TAG, "purchase successful. Consuming.");
		    	String tSku;
	            // Only skus listed in productIDs are consumed; a purchase of any other sku is left
	            // unconsumed and produces no result.
	            for(int i = 0; i < MAXSKUCOUNT; i++){
	                tSku = productIDs[i];
	                if (purchase.getSku().equals(tSku)) {
	                	mHelper_Billing.consumeAsync(purchase, mConsumeFinishedListener);
	                }
	            }
		    }
       }
	};
    
	//In-app billing Async 요청//
	public void initGoogleIABillingV3()
	{
		// Setup is asynchronous. The inventory query, and with it the price strings, follows only
		// when setup succeeds, and a failed setup is only logged.
		mHelper_Billing = new IabHelper(mes, SPCOMES_GAMEID);
		mHelper_Billing.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		       public void onIabSetupFinished(IabResult result) {
		          if (!result.isSuccess()) {
		             // Oh noes, there was a problem.
		             Log.d(TAG,"Problem setting up in-app billing: " + result);
			      } else {
			          // 상품 정보를 가져오는 과정
			          	ArrayList<String> additionalSkuList = new ArrayList<String>();
			          	// All six skus are listed so that the query returns their details, which
			          	// fill STRproductPrices.
			          	additionalSkuList.add(productIDs[0]);
			          	additionalSkuList.add(productIDs[1]);
			          	additionalSkuList.add(productIDs[2]);
			          	additionalSkuList.add(productIDs[3]);
			          	additionalSkuList.add(productIDs[4]);
			          	additionalSkuList.add(productIDs[5]);

                    mHelper_Billing.queryInventoryAsync(true, additionalSkuList, mQueryInvFinishedListener);//(구매한 정보, 상품 정보)
			       }
		       }
		    });
	}

	//In-app billing 결재//
	public void purchaseIAB(int aIndex){
    	// aIndex is a 0-based index into productIDs, from 0 to 5. The purchase flow starts on the
    	// UI thread, and its result comes back through onActivityResult with RC_BILLING and then
    	// mPurchaseFinishedListener.
    	Log.d(TAG, "purchaseIAB");
        runOnUiThread(new Runnable() {
            public void run() {
            	Log.d(TAG, "prod.item:"+ productIDs[aIndex]);
            	mHelper_Billing.launchPurchaseFlow((Activity)mes, productIDs[aIndex], RC_BILLING, mPurchaseFinishedListener); //purchase
            }
        });
	}
	
	/**
	 * Logs one event to two services. Flurry gets category and action joined with no separator as
	 * the event name, with label stored under stage; Firebase gets category as the name, with
	 * Action and Label as parameters. For example, category Game, action Clear and label 12 log
	 * the Flurry event GameClear with stage=12.
	 */
	public void sendEvent(String category, String action, String label){
		Log.d(TAG, "sendEvent" +  label);

		//flurry//
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("stage", label);
		FlurryAgent.logEvent(category + action, eventParams);
		
		Bundle params = new Bundle();
		params.putString("Action", action);
		params.putString("Label", label);
		mFirebaseAnalytics.logEvent(category, params);
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        // Flurry sessions open here and close in onStop, so a session covers the period when the
        // activity is visible.
        if(JM_Switch==0){
        	FlurryAgent.onStartSession(this);
        
        	if (mHelper != null)
        		mHelper.onStart(this);
        }
    }
    
    @Override

    protected void onStop() {
        super.onStop();
        if(JM_Switch==0){
        	FlurryAgent.onEndSession(this);
        	mHelper.onStop();
        }
    }

    /**
     * The first two flags are reset in the RC_SIGN_IN branch of onActivityResult.
     */
    private boolean mResolvingConnectionFailure = false;
    private boolean mSignInClicked = false;
    private boolean mAutoStartSignInFlow = true;

    // room ID where the currently active game is taking place; null if we're not playing.
    String mRoomId = null;

    // are we playing a multiplayer game?
    boolean mMultiplayer = false;

    // The participants in the currently active game//
    ArrayList<Participant> mParticipants = null;

    // my participant ID in the currently active game//
    String mMyId = null;
    
    // If non-null, this is the id of the invitation we received via the
    // invitation listener//
    String mIncomingInvitationId = null;

    byte[] mMsgBuf = new byte[2];

    /**
     * Every result goes to mHelper first, whatever the request code, and then the switch handles
     * the codes this class started.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        mHelper.onActivityResult(request, response, data);

        switch (request) {
        case RC_SELECT_PLAYERS:
            // we got the result from the "select players" UI -- ready to create the
            // room
            handleSelectPlayersResult(response, data);
            break;
        case RC_INVITATION_INBOX:
            // we got the result from the "select invitation" UI (invitation
            // inbox). Handle it in here.
            handleInvitationInboxResult(response, data);
            break;
            
        case RC_WAITING_ROOM:
        	// we got the result from the "waiting room" UI.
        	if (response == Activity.RESULT_OK) {
        		// When the waiting room returns RESULT_OK, native code is told that the match
        		// starts; leaving or cancelling the waiting room leaves the room.
        		startGame(true);
			}
			else if(response == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
			    leaveRoom();
			}
			else if(response == Activity.RESULT_CANCELED){
				leaveRoom();
			}

			break;
        case RC_SIGN_IN:
            mSignInClicked = false;
            mResolvingConnectionFailure = false;
            if (response == RESULT_OK) {
                // After a successful sign-in resolution the client connects again.
                mGoogleApiClient.connect();
            }
            break;
        case RC_BILLING:
            // Pass on the activity result to the helper for handling
            if (!mHelper_Billing.handleActivityResult(request, response, data)) { //Google play callback전달함수
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
            }
        	break;
    	case REQUEST_ACHIEVEMENTS:
    		// sign out when the games client has to reconnect
    		if (response == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
    			mHelper.signOut_ex();
    		}
    		break;
    	case REQUEST_LEADERBOARDS:
    		if (response == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
    			mHelper.signOut_ex();
    		}
    		break;
    	default:
        	break;
            
        }
    }

	/**
	 * Writes the given bytes over the contents of the snapshot named defaultSnapshot and reports
	 * the outcome through GoogleCloudSaveResult. While signed out it only sets loginAndLaunchSave
	 * and starts sign-in; the bytes are dropped, and after sign-in native code is asked for them
	 * again through GoogleCloudSaveCall. The await() calls block, so the work runs in an AsyncTask
	 * background thread.
	 */
	static void cloudsave(final  byte [] Message){
		if (!mHelper.isSignedIn()) {
			// sign in then autolaunch
		  loginAndLaunchSave = true;
		  mHelper.beginUserInitiatedSignIn();
		}else{
			Log.e(TAG, "===>> cloudsave : 2 -> " + Message.length);
			AsyncTask<Void, Void, Boolean> updateTask = new AsyncTask<Void, Void, Boolean>() {
				
				Snapshot mFinalSnapshot;
				@Override
				protected Boolean doInBackground(Void... params)
				{
					String currentSaveName = "defaultSnapshot";
					
					
					// true creates the snapshot when it does not exist yet, so a first save needs
					// no separate create step.
					Snapshots.OpenSnapshotResult open = Games.Snapshots.open(mGoogleApiClient,
							currentSaveName, true).await();

					Log.e(TAG, "===>> snapshot open for save result:" + open.getStatus().getStatusMessage());
					
					if (open.getStatus().isSuccess()) {
						Snapshot snapshot = open.getSnapshot();
						// A successful open, like giving up, resets the conflict retry count for the next save.
						cloudSaveRetryCount = 0;

						//돈이나 보석같은것들을 저장하는 영억임으로 프로퍼티가 아닌 바이트 데이터로 저장//
						
						// 데이터 기입//
						snapshot.getSnapshotContents().writeBytes(Message);
						
						//변경사항 적용//
						SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder().setDescription("default").build();
						
						//스냅샷 커밋//
						if (!Games.Snapshots.commitAndClose(mGoogleApiClient, snapshot, metadataChange).await().getStatus().isSuccess()) {
							// A failed commit reports 2 and skips the date.
							GoogleCloudSaveResult(2);
							return null;
						}
						
						// The timestamp is read from the snapshot object that was opened before
						// the commit.
						Date d = new Date(snapshot.getMetadata().getLastModifiedTimestamp());
						Log.d(TAG, "===>>  LAST MODIFIED:" + d);
						
						// The date goes to native code before the result code. Result codes are 0
						// saved, 1 conflict retries exhausted, 2 open or commit failed.
						GoogleCloudDate(d.toString());// 저장 시간 리소스로 리턴///
						GoogleCloudSaveResult(0);
					} else {
						if(open.getStatus().getStatusCode() == GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
							// On a conflict, the conflict is resolved with the conflicting
							// snapshot, and then a whole new cloudsave with the same bytes starts
							// a fresh open in a new AsyncTask.
							mFinalSnapshot = open.getConflictingSnapshot();
	
							// Resolve the conflict with the conflicting snapshot, then retry the save.
							Games.Snapshots.resolveConflict(
									mGoogleApiClient, 
									open.getConflictId(), 
									mFinalSnapshot).await();
								// With MAX_cloudSaveRetryCount at 5, conflicts in a row raise the
								// count to 1 through 4 and retry; the fifth conflict makes it 5,
								// resets it to 0 and reports 1.
								cloudSaveRetryCount++;
								if(cloudSaveRetryCount<MAX_cloudSaveRetryCount){	
									cloudsave(Message);
								}else{			
									Log.d(TAG, "===>>resolve conflict retry time out!");
									cloudSaveRetryCount = 0;
									GoogleCloudSaveResult(1);//1실패
								}
						} else {
							Log.d(TAG, "===>>open snapshot fail!");
							GoogleCloudSaveResult(2);// 2에러
						}
						
					}
					return null;
				}

			};
			updateTask.execute();
		}
	}
	
	/**
	 * Reads the whole defaultSnapshot and passes the bytes to GoogleCloudLoad, then the date, then
	 * result 0. Result 1 means the contents could not be read and 2 means the open failed. While
	 * signed out it sets loginAndLaunchLoad and starts sign-in, and the success listener calls
	 * cloudload again.
	 */
	static void cloudload(){
		if (!mHelper.isSignedIn()) {
			// sign in then autolaunch
		  loginAndLaunchLoad = true;
		  mHelper.beginUserInitiatedSignIn();
		}else{
			AsyncTask<Void, Void, Boolean> updateTask = new AsyncTask<Void, Void, Boolean>() {
				
				
				@Override
				protected Boolean doInBackground(Void... params)
				{
					
					String currentSaveName = "defaultSnapshot";
					
					final Snapshots.OpenSnapshotResult open = Games.Snapshots.open(mGoogleApiClient,
							currentSaveName, true).await();

					Log.e(TAG, "===>> snapshot open for load result:" + open.getStatus().getStatusMessage());
					  // A conflict status is not treated as an error here: the load goes on with
					  // open.getSnapshot(), and no conflict is resolved on this path.
					  if (!open.getStatus().isSuccess() && open.getStatus().getStatusCode() != GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT) {
						  GoogleCloudLoadResult(2);
	                      Log.e(TAG, "===>> Error while loading:" + open.getStatus().getStatusMessage());
					  } else {
					      // fill in mSaveGameData
					      Snapshot snapshot = open.getSnapshot();
					      
					      try {
					          byte[] mSaveGameData = snapshot.getSnapshotContents().readFully();
					          // The bytes are delivered before GoogleCloudDate and
					          // GoogleCloudLoadResult(0), so native code already has the data when
					          // the success code arrives.
					          GoogleCloudLoad(mSaveGameData);

   						
					          Date d = new Date(snapshot.getMetadata().getLastModifiedTimestamp());
					          Log.d(TAG, "===>>  LAST MODIFIED:" + d);
					          GoogleCloudDate(d.toString());// 저장 시간 리소스로 리턴///
					          GoogleCloudLoadResult(0);
					      } catch (final IOException e) {
					          Log.e(TAG, "===>> Error while reading snapshot:" + e);
					          GoogleCloudLoadResult(1);
					      }
					  }
					return null;
				}

			};
			updateTask.execute();
		}
	}
    

	@Override
	public void onClick(View v) {
		
	}
	
	// Message Receive//수신용 Handler//(Main)
	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm){
		// Hands the raw payload of each real-time message to native code without looking at it.
		Recv(rtm.getMessageData());
	}
	
	// Send Message by Multiplayer//
	public void SendMessage_TCP(final byte [] Message){

		// Sends reliably to each other participant whose status is STATUS_JOINED and skips this
		// player; the loop runs on the UI thread. Nothing is sent before onRoomCreated or
		// onConnectedToRoom sets mRoomId, or after leaveRoom or a disconnect clears it.
		if(mRoomId == null)
			return;

		runOnUiThread(new Runnable() {

            @Override
            public void run()
	            {
	            	for (Participant p : mParticipants) {
                        if (p.getParticipantId().equals(mMyId))
                            continue;
                        if (p.getStatus() != Participant.STATUS_JOINED)
                            continue;

                        Games.RealTimeMultiplayer.sendReliableMessage(mGoogleApiClient, null, /* RealTimeReliableMessageSentListener */
                                	                                                          Message,
                                	                                                          mRoomId, p.getParticipantId());
                    }
	            }
	
		});
	}
	
	/**
	 * Same recipients as SendMessage_TCP, but sent with sendUnreliableMessage, which gives no
	 * delivery guarantee.
	 */
	public void SendMessage_UDP(final byte [] Message){
		
		if(mRoomId == null)
			return;
		
		runOnUiThread(new Runnable() {

            @Override
            public void run()
	            {
	            	for (Participant p : mParticipants) {
                        if (p.getParticipantId().equals(mMyId))
                            continue;
                        if (p.getStatus() != Participant.STATUS_JOINED)
                            continue;
                        Games.RealTimeMultiplayer.sendUnreliableMessage(mGoogleApiClient,
                                	                                                          Message,
                                	                                                          mRoomId, p.getParticipantId());
                    }
	            }
	
		});
	}
    
    /**
     * Runs after each successful sign-in and dispatches the action that an entry point queued
     * while signed out; any other value, including 0, does nothing. Each action checks sign-in
     * again, and that check now passes.
     */
    public void OnConnect_End(){
    	if(Sign_In_Action == 1)
    	{
       		OnstartQuickGame();
    	}else if(Sign_In_Action == 2)
    	{
    		OnInvitePlayers();
    	}else if(Sign_In_Action == 3)
    	{
    		OnSeeInvitations();
    	}else if(Sign_In_Action == 4)
    	{
    		ShowReaderBoard();
    	}
    	else if(Sign_In_Action == 5)
    	{
    		ShowAchievementBoard();
    	}
    	// Resetting to 0 keeps a later sign-in from repeating the same action.
    	Sign_In_Action = 0;
    }

	/**
	 * Auto-matches exactly one opponent with an exclusive bit mask of 0, and the room then arrives
	 * through onRoomCreated. While signed out it queues action 1, sends TestSignIn(1) to native
	 * code and starts sign-in.
	 */
	public void OnstartQuickGame(){
		if (!mHelper.isSignedIn()) {
			  // sign in then autolaunch
			Sign_In_Action = 1;
			TestSignIn(1);
			mHelper.beginUserInitiatedSignIn();
		}else{
			final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
            Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS, MAX_OPPONENTS, 0);
            RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
            rtmConfigBuilder.setMessageReceivedListener(this);
            rtmConfigBuilder.setRoomStatusUpdateListener(this);
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            // The screen stays on from room creation until leaveRoom clears the flag.
            keepScreenOn();
            Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
		}
	}
	
    /**
     * Entry point for native code. The new thread only posts to handler, so OnstartQuickGame runs
     * on the main thread whichever thread called this; InvitePlayers, SeeInvitations, Invitation,
     * GameOut and the ad show and hide methods use the same pattern.
     */
    public void startQuickGame() {

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					OnstartQuickGame();
    				}
    			});
    		}
    	};
    	new Thread(runnable).start(); 

    }

	/**
	 * Opens the Play Games opponent picker for exactly one opponent; the choice comes back as
	 * RC_SELECT_PLAYERS and goes to handleSelectPlayersResult. While signed out it queues action
	 * 2.
	 */
	public void OnInvitePlayers(){
		if (!mHelper.isSignedIn()) {
			// sign in then autolaunch
			Sign_In_Action = 2;
			mHelper.beginUserInitiatedSignIn();
		}else{
    		Log.d(TAG, "OnInvitePlayers()");
        	final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
    		Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(mGoogleApiClient, MIN_OPPONENTS, MAX_OPPONENTS);
    	    startActivityForResult(intent, RC_SELECT_PLAYERS);
		}
	}
    
	public void InvitePlayers() {

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					OnInvitePlayers();
    				}
    			});
    		}
    	}; 
    	new Thread(runnable).start(); 

    }
	
    /**
     * The chosen invitation comes back as RC_INVITATION_INBOX and is accepted in
     * handleInvitationInboxResult. While signed out it queues action 3.
     */
    public void OnSeeInvitations(){
		if (!mHelper.isSignedIn()) {
			// sign in then autolaunch
			Sign_In_Action = 3;
			mHelper.beginUserInitiatedSignIn();
		}else{
    		Log.d(TAG, "OnSeeInvitations()");
    		Intent intent = Games.Invitations.getInvitationInboxIntent(mGoogleApiClient);
    		startActivityForResult(intent, RC_INVITATION_INBOX);
		}
	}
    
    public void SeeInvitations() {


    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					OnSeeInvitations();
    				}
    			});
    		}
    	}; 
    	new Thread(runnable).start(); 

    }

    /**
     * Joins with the invitation id last stored by onInvitationReceived, then clears the stored id.
     */
    public void OnInvitation(){
		acceptInviteToRoom(mIncomingInvitationId);
		mIncomingInvitationId = null;
	}
    
    public void Invitation() {


    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					OnInvitation();
    				}
    			});
    		}
    	}; 
    	new Thread(runnable).start(); 

    }
    
	/**
	 * Cancelling the picker creates no room. The chosen players are invited, and any auto-match
	 * slots the picker requested are filled by auto-matching; for example, min 1 and max 1 with no
	 * invitees adds one random opponent.
	 */
	private void handleSelectPlayersResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            return;
        }

        // get the invitee list
        final  ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

        // get the automatch criteria
        Bundle autoMatchCriteria = null;
        // Both counts default to 0, and when both are 0 no auto-match criteria are set.
        int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
        int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
        if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
            autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0);
        }

        // create the room
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
        rtmConfigBuilder.addPlayersToInvite(invitees);
        rtmConfigBuilder.setMessageReceivedListener(this);
        rtmConfigBuilder.setRoomStatusUpdateListener(this);
        if (autoMatchCriteria != null) {
            rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
        }
        keepScreenOn();
        Games.RealTimeMultiplayer.create(mGoogleApiClient, rtmConfigBuilder.build());
    }

    // Handle the result of the invitation inbox UI by accepting the chosen invitation.
    private void handleInvitationInboxResult(int response, Intent data) {
        if (response != Activity.RESULT_OK) {
            Log.w(TAG, "*** invitation inbox UI cancelled, " + response);
            return;
        }

        // The chosen invitation arrives as a parcelable extra, and its id is passed to
        // acceptInviteToRoom.
        Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

        // accept invitation
        acceptInviteToRoom(inv.getInvitationId());
    }

    // Accept the given invitation//
    void acceptInviteToRoom(String invId) {
        // Unlike room creation, joining sets no auto-match criteria; the join result arrives in
        // onJoinedRoom.
        RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
        roomConfigBuilder.setInvitationIdToAccept(invId)
                .setMessageReceivedListener(this)
                .setRoomStatusUpdateListener(this);
        keepScreenOn();
        Games.RealTimeMultiplayer.join(mGoogleApiClient, roomConfigBuilder.build());
    }
    
	/**
	 * Clears the keep-screen-on flag in every case. With a room and a connected client it asks the
	 * service to leave, and onLeftRoom later reports recvGameOut(1); with no connection it reports
	 * recvGameOut(5) at once. mRoomId is cleared in both cases, so the send methods stop.
	 */
	void leaveRoom() {
		stopKeepingScreenOn();
    
		if (mRoomId != null) 
		{
			if (mGoogleApiClient.isConnected())
				Games.RealTimeMultiplayer.leave(mGoogleApiClient, this, mRoomId);
			else
				recvGameOut(5);	// 다른 플레이어들에게 나간상황 알림//
	
			mRoomId = null;
		}
	}
	
	/**
	 * With a room, this leaves it on the main thread. Without a room, native code gets
	 * recvGameOut(3) at once on the calling thread.
	 */
	public void GameOut(){

		if(mRoomId != null)
		{
	    	Runnable runnable = new Runnable() {
	    		public void run() {
	    			handler.post(new Runnable() {
	    				public void run() {
	    					leaveRoom();
	    				}
	    			});
	    		}
	    	}; 
	    	new Thread(runnable).start(); 
		}else
		{
			recvGameOut(3);
		}
	    
	}
  
    /**
     * Native code gets UIWaitingRoom(1) right after the waiting room is requested, and the outcome
     * arrives in onActivityResult as RC_WAITING_ROOM.
     */
    void showWaitingRoom(Room room) {
        // start only when every participant is connected
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(mGoogleApiClient, room, Integer.MAX_VALUE);
        
        // show waiting room UI
        startActivityForResult(i, RC_WAITING_ROOM);
       	UIWaitingRoom(1);
    }

    // Called when we get an invitation to play a game. We react by showing that to the user//
	@Override
	public void onInvitationReceived(Invitation invitation) {
		// Shows a toast and keeps the invitation id for Invitation().
		mIncomingInvitationId = invitation.getInvitationId();
		// The toast shows the fixed text onInvitationReceived, not the inviter's name.
		MessageShow("onInvitationReceived");
	}

	// Called when an invitation is withdrawn//
	@Override
	public void onInvitationRemoved(String invitationId) {
		// Only a withdrawn invitation that matches the stored id clears it; others are ignored.
		if (mIncomingInvitationId != null && mIncomingInvitationId.equals(invitationId)) 
		{			
            mIncomingInvitationId = null;
        }
	}

	/**
	 * The peer status callbacks are left empty; mParticipants changes only in onRoomCreated,
	 * onConnectedToRoom and updateRoom.
	 */
	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {

	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {

	}

	@Override
	public void onP2PConnected(String participantId) {
        
	}

	@Override
	public void onP2PDisconnected(String participantId) {
		
	}
	
	//   RoomUpdateListener//(연결을 위한 건)

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		// onCreateRoom에서 만든 방에 자신(사용자)이 들어가 있는지 안들어가있는지 알려주는 콜백 함수//
		if (statusCode != GamesStatusCodes.STATUS_OK) {
		     // A failed join shows the error dialog and does not open the waiting room.
		     Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
		     showGameError();
		     return;
		 }

		// 유 알은 방에 자신이 들어 갔을 시에 실행 되는 함수
		showWaitingRoom(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// Reports reason 1 whatever statusCode is.
		recvGameOut(1);
	}
	
	@Override
	public void onRoomConnecting(Room room) {
		
	}
	
	@Override
	public void onDisconnectedFromRoom(Room room){

		// Clearing mRoomId first stops further sends and makes leaveRoom and GameOut treat the
		// player as being in no room.
		mRoomId = null;
		showGameError();
		
		// 상대방이 사용자가 Room에서 나가는 것을 알려주는 함수//
		recvGameOut(2);
	}
	
	/////////////////////////////////////////////////////////////////
	void showGameError() {
		// Shows a simple dialog with the game_problem string resource.
		BaseGameUtils.makeSimpleDialog(this, getString(R.string.game_problem)).show();
	}
	
	/**
	 * Stores mRoomId, mParticipants and mMyId so that sending and leaveRoom work from the waiting
	 * room onward; a failed creation shows the error dialog and stores nothing.
	 */
	@Override
	public void onRoomCreated(int statusCode, Room room) {
	    if (statusCode != GamesStatusCodes.STATUS_OK) {
	        Log.e(TAG, "*** Error: onRoomCreated, status " + statusCode);
	        showGameError();
	        return;
	    }

	    // save room ID so we can leave cleanly before the game starts
	    mRoomId = room.getRoomId();
	    mParticipants = room.getParticipants();
	    // mMyId is this player's participant id within the room, not the player id; the send loops
	    // compare against it to skip this player.
	    mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));

	    // save the ROOM ID so we can leave cleanly before the game starts.
	    mRoomId = room.getRoomId();
	    showWaitingRoom(room);
	}
	

    /*
     * 플레이어가 초대를 수락했을 때 Room에 connect하고 업데이트 하는 단계.
     */
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		// Refreshes the participant list through updateRoom and sends the other players' names to
		// native code; a failed status only shows the error dialog.
		if (statusCode != GamesStatusCodes.STATUS_OK) {
		     Log.e(TAG, "*** Error: onRoomConnected, status " + statusCode);
		     showGameError();
		     return;
		}
		
		updateRoom(room);
	}
	
    /**
     * A null room keeps the previous list. Names are sent only when mRoomId is already set, with
     * one OtherName call for each joined participant other than this player, so in a two-player
     * room native code gets at most one name.
     */
    void updateRoom(Room room) {

        if (room != null) {
        	// 방에 있는 파티스시번트들의 리스트 추출
            mParticipants = room.getParticipants();
        }
        
        if (mParticipants != null && mRoomId != null) {
        	for (Participant p : mParticipants) {
        		String pid = p.getParticipantId();
        		
        		if (!pid.equals(mMyId) && p.getStatus() == Participant.STATUS_JOINED)
        		{
        			OtherName(p.getDisplayName());	// 같이 게임에 참여하고 있는 사람들의 구글 이름 전송
        		}
          			
        	}
        }
    }

    /**
     * The native MultiStart(1) call is the only notice to native code that play begins;
     * mMultiplayer only records the flag.
     */
    void startGame(boolean multiplayer) {

        mMultiplayer = multiplayer;

        MultiStart(1);
    }
    
    /**
     * Keeps the screen on//
     */
    void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    void stopKeepingScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns the stored activity, which is null before onCreate.
     */
    public static Object getActivity() {
    	return mes;
    }
	
	/**
	 * This method and CallShopView open the same developer page URL; getContext comes from
	 * Cocos2dxActivity.
	 */
	public static void CallGoogleHome()
    {
    	Uri uri = Uri.parse(MOREGAME_URL);
    	Intent it  = new Intent(Intent.ACTION_VIEW, uri);
    	getContext().startActivity(it);    	
    }
    
	public static void CallShopView()
	{
		Uri uri = Uri.parse(MOREGAME_URL);
		Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
		getContext().startActivity(intent);
	}

	public static void FanPageView()
	{
		Uri uri = Uri.parse(FANPAGE_URL);
		Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
		getContext().startActivity(intent);
	}

	/**
	 * Shares the app name as the subject and this package's Play Store page as the text through
	 * the system chooser; any failure is printed and ignored.
	 */
	public static void ShareView()
	{
		try{
			final Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, mes.getString(R.string.app_name));
			i.putExtra(
					Intent.EXTRA_TEXT,
					"\n\n" + "https://play.google.com/store/apps/details?id="
							+ mes.getPackageName() + "\n");
			mes.startActivity(Intent.createChooser(i, "Share via"));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public static void ReviewView()
	{
		Uri uri = Uri.parse(REVIEW_URL);
		Intent intent  = new Intent(Intent.ACTION_VIEW, uri);
		getContext().startActivity(intent);
	}
	
	/**
	 * Shows a short toast on the main thread and can be called from any thread, because the toast
	 * is posted to handler.
	 */
	public static void MessageShow(final String Text){

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					Toast.makeText(mes,Text, Toast.LENGTH_SHORT).show();
    				}
    			});
    		}
    	}; 
    	new Thread(runnable).start(); 
	}	
	
	/**
	 * Sets the helper's GooglePlayStart flag, then starts an interactive sign-in with no queued
	 * action.
	 */
	public static void GoogleInit(){
		mHelper.setGooglePlayStart(true);
		GoogleLogIn();
	}
	
	/**
	 * Returns 1 when signed in and 0 otherwise, as an int for native callers.
	 */
	public static int GoogleIsSigned(){
		int retInt;
		if(mHelper.isSignedIn()){
			retInt = 1;
		}else{
			retInt = 0;
		}
		return retInt;
	}
	
	/**
	 * Unlike GoogleLogIn, this uses the helper's AutoLogIn path; both clear Sign_In_Action first,
	 * so no queued action fires on success.
	 */
	public void GoogleAutoLogIn(){
		mHelper.setGooglePlayStart(true);
		Sign_In_Action = 0;
		mHelper.AutoLogIn();
	}

	public static void GoogleLogIn(){
		Sign_In_Action = 0;
		mHelper.beginUserInitiatedSignIn();
	}
	
	public static void GoogleLogOut(){
		mHelper.signOut();
	}

	/**
	 * Submits to the Multi_Best_Score leaderboard only when signed in; while signed out the score
	 * is dropped, not queued. Integer.parseInt needs a plain decimal integer, so text such as 12.5
	 * or an empty string throws NumberFormatException.
	 */
	public static void SendReaderBoardScore(final String Score){
		if(mHelper.isSignedIn()){
			Games.Leaderboards.submitScore(mHelper.getApiClient()
					, mes.getString(R.string.
							Multi_Best_Score)
					, Integer.parseInt(Score));
		}
	}	
	
	/**
	 * Same as SendReaderBoardScore, but the score goes to the Heighst_Stages leaderboard.
	 */
	public static void SendReaderBoardStage(final String stage){
		if(mHelper.isSignedIn()){
			Games.Leaderboards.submitScore(mHelper.getApiClient()
					, mes.getString(R.string.
							Heighst_Stages)
					, Integer.parseInt(stage));
		}
	}	
	
	/**
	 * Shows all leaderboards. While signed out it queues action 4 and starts sign-in, and
	 * OnConnect_End calls back here.
	 */
	public void ShowReaderBoard(){
		if(!mHelper.isSignedIn()){
			// sign in then autolaunch
			Sign_In_Action = 4;
			mHelper.beginUserInitiatedSignIn();
		}else{
		    startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mHelper.getApiClient()),
					REQUEST_LEADERBOARDS);
		}
	}

	/**
	 * While signed out the unlock is skipped, not queued.
	 */
	public static void SendAchievementBoardID(final String Achievement_ID){
		if(mHelper.isSignedIn()){
			Games.Achievements.unlock(mHelper.getApiClient(), Achievement_ID );
		}
	}

	/**
	 * Shows the achievements screen; while signed out it queues action 5 for OnConnect_End.
	 */
	public void ShowAchievementBoard(){
		if(!mHelper.isSignedIn()){
			// sign in then autolaunch
			Sign_In_Action = 5;
			mHelper.beginUserInitiatedSignIn();
		}else{
			startActivityForResult(Games.Achievements.getAchievementsIntent(mHelper.getApiClient()),
					REQUEST_ACHIEVEMENTS);
		}
	}

    


  	/**
  	 * Pauses the banner, the medium rectangle and the rewarded ad while the activity is in the
  	 * background, and onResume resumes each one that exists.
  	 */
  	@Override
	public void onPause() {
		super.onPause();
        if(JM_Switch==0){
	  		if(adView != null)
	  			adView.pause();
	  		if(adView_MID != null)
	  			adView_MID.pause();
	  		if(mAdmobReward != null)
	  			mAdmobReward.pause(this);
        }
	}
 
	@Override
	public void onResume() {
		super.onResume();
		if(JM_Switch==0){
			if(adView != null)
	  			adView.resume();
	  		if(adView_MID != null)
	  			adView_MID.resume();
	  		if(mAdmobReward != null)
	  			mAdmobReward.resume(this);
		}
	}
 
	/**
	 * Disposes of billing and destroys the ads before super.onDestroy; mHelper_Billing is set to
	 * null after dispose.
	 */
	@Override
	public void onDestroy() {

		if(JM_Switch==0){	
			////IAB 결제 DESTORY////
			if (mHelper_Billing != null) mHelper_Billing.dispose();
			mHelper_Billing = null;
			
			if(adView != null)
				adView.destroy();
			if(adView_MID != null)
				adView_MID.destroy();
			if(mAdmobReward != null)
				mAdmobReward.destroy(this);
		}
		super.onDestroy();
	}
	
	/**
	 * Initializes AdMob, then sets up and loads the rewarded ad on the UI thread. After that it
	 * adds a banner and a bottom medium rectangle, both hidden and paused until their Show methods
	 * run, and loads the first interstitial. An exception in the banner part is only logged, and
	 * whatever it had not yet created stays unset.
	 */
	void initAdmob() {
	
		MobileAds.initialize(this, ADMOB_APPID);

        mAct.runOnUiThread(new Runnable() {
            
        @Override
            public void run() {
        	
        			try {
        				mAdmobReward = MobileAds.getRewardedVideoAdInstance(mAct);
        				mAdmobReward.setRewardedVideoAdListener(mAdmobRewardListener);
			  			loadAdmobRewardAd();
        			} catch (Exception e) {
        				Log.d(TAG, "admob error " + e.getLocalizedMessage());
        			}
            }
        });
		
        
	  	// Banner
        // 기기별 화면 사이즈 구함
        try {
	        AdSize mAdSize;        
			DisplayMetrics outMetrics = new DisplayMetrics();
			Display display = getWindowManager().getDefaultDisplay();
			display.getMetrics(outMetrics);
	        
			float nHeight = outMetrics.heightPixels;
			int smartBannerHeight = AdSize.SMART_BANNER.getHeightInPixels(this);
			int bannerHeight = AdSize.BANNER.getHeightInPixels(this);
			
			// Scales an 80-pixel limit to the screen, so a banner is used only if it is at most a
			// tenth of the screen height. For example, a 1920-pixel-high screen gives a scale of
			// 2.4 and a limit of 192 pixels. The smart banner is tried first, then the standard
			// banner, and if neither fits no banner is made.
			float scale = nHeight/800.0f;
			
			if (smartBannerHeight <= (80.0f * scale)) {
				mAdSize = AdSize.SMART_BANNER;
				adView = new AdView(this);
				adView.setAdSize(mAdSize);
			} else if(bannerHeight <= (80.0f *scale)) {
				mAdSize = AdSize.BANNER;
				adView = new AdView(this);
				adView.setAdSize(mAdSize);
			} else {
				adView = null;
			}
	        
			// One request object is shared by the banner load and the medium rectangle load.
			AdRequest adRequest = (new AdRequest.Builder()).build(); 
        
			if(adView != null) {
				adView.setAdUnitId(AD_UNIT_ID);
	       
				LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
												   LinearLayout.LayoutParams.WRAP_CONTENT);
	       
				addContentView(adView, adParams);
	       
				// Added hidden and paused, but loading starts now so that ShowADMob can reveal an
				// ad that has already loaded.
				adView.setVisibility(View.GONE);
	        
				adView.pause();
				adView.loadAd(adRequest);
				// The listener is set after loadAd; onAdLoaded gives the banner a black background
				// on the UI thread.
				adView.setAdListener(new AdListener() {
              
					@Override
	                public void onAdLoaded() {
	                    super.onAdLoaded();
	                    runOnUiThread(new Runnable() {
	                        @Override
	                        public void run() {
	                            adView.setBackgroundColor(Color.BLACK);
	                        }
	                    });
	                }
				});
			}
			
	        //////medium
	        adView_MID = new AdView(this);
	        adView_MID.setAdSize(AdSize.MEDIUM_RECTANGLE);
	        adView_MID.setAdUnitId(AD_MID_ID);
	        adView_MID.setVisibility(View.GONE);
	        adView_MID.pause();

	        // The medium rectangle sits in its own match-parent LinearLayout, added over the game
	        // view with bottom gravity.
	        LinearLayout mLayout = new LinearLayout(this);
	        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	        
	        layoutParams.gravity = Gravity.BOTTOM;
	        
	        addContentView(mLayout, layoutParams);
	        
	        LinearLayout.LayoutParams adParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	        
	        adParams2.gravity = Gravity.BOTTOM;
	        
	        mLayout.addView(adView_MID, adParams2);
	        
	        adView_MID.loadAd(adRequest);
	        adView_MID.setAdListener(new AdListener() {
	            @Override
                public void onAdLoaded() {
					super.onAdLoaded();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adView_MID.setBackgroundColor(Color.BLACK);
						}
					});
				}
	        });
          
        	// Only one interstitial is loaded at a time, and each show creates and loads a
        	// replacement.
        	mAdmobInters = new InterstitialAd(this);
        	mAdmobInters.setAdListener(mAdmobIntersListener);
        	mAdmobInters.setAdUnitId(AD_FULL_ID);
	        mAdmobInters.loadAd((new AdRequest.Builder()).build());

        } catch (Exception e) {
    		Log.i(TAG, "AdMob Failed");
        }
		
	}

	/**
	 * Called at startup and after each close; a failed load only clears the ready flag in
	 * onRewardedVideoAdFailedToLoad.
	 */
	private static void loadAdmobRewardAd() {
		mAdmobReward.loadAd(AD_REWARD_ID ,new AdRequest.Builder().build());
    }
	
	/**
	 * Shows and resumes the banner on the main thread; returns early when initAdmob created no
	 * banner.
	 */
	public static void ShowADMob() {

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					// no banner is created when none fits the screen
    					if(adView == null)
    						return;
    					adView.setVisibility(View.VISIBLE);
    					adView.resume();
    				}
             });
    		}
    	}; 
    	new Thread(runnable).start(); 
    }

	
	public static void HideADMob() {

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					if(adView == null)
    						return;
    					adView.setVisibility(View.GONE);
    					adView.pause();
    				}
             });
    		}
    	}; 
    	new Thread(runnable).start(); 
    }
	
	/**
	 * Records the first showing in ADMob_MID_First, then shows and resumes the medium rectangle on
	 * the main thread.
	 */
	public static void ShowADMob_Mid() {

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					if(ADMob_MID_First == 0)
    						ADMob_MID_First = 1;
    						
    					adView_MID.setVisibility(View.VISIBLE);
    					adView_MID.resume();
    				}
             });
    		}
    	}; 
    	new Thread(runnable).start(); 
    }

	public static void HideADMob_Mid() {

    	Runnable runnable = new Runnable() {
    		public void run() {
    			handler.post(new Runnable() {
    				public void run() {
    					adView_MID.setVisibility(View.GONE);
    					adView_MID.pause();
    				}
             });
    		}
    	}; 
    	new Thread(runnable).start(); 
    }
	
	    
	// 인트라 스티셜 광고 로드 중 에러 발생 일때 MESSAGE
	private static String getErrorReason(int errorCode) {
		// Maps the four AdRequest error codes to short text for logging; any other code gives an
		// empty string.
		String errorReason = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
		        break;
		    case AdRequest.ERROR_CODE_INVALID_REQUEST:
		    	errorReason = "Invalid request";
		        break;
		    case AdRequest.ERROR_CODE_NETWORK_ERROR:
		    	errorReason = "Network Error";
		        break;
		    case AdRequest.ERROR_CODE_NO_FILL:
		    	errorReason = "No fill";
	            break;
		}
		return errorReason;
	}
    
    
    /**
     * Shared by every interstitial instance. A close sends InterstitialAdClose(1), the same signal
     * that is sent when no ad was loaded, so native code gets one signal whether or not an ad was
     * shown.
     */
    static AdListener mAdmobIntersListener = new AdListener() {

        @Override

        public void onAdFailedToLoad(int errorCode) {

            Log.d(TAG, String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode)));
        }
  
        @Override
        public void onAdLeftApplication() {
        }
        
        @Override
        public void onAdClosed() {
               InterstitialAdClose(1);
        }

        @Override
        public void onAdLoaded() {
        	
        }
     }; 
     
    /**
     * Shows the loaded interstitial, then at once builds and loads a new InterstitialAd with the
     * same listener and unit id to be ready for the next call.
     */
    public static void showMediatedIntersDefault() {
    	
    	mAct.runOnUiThread(new Runnable() {
	             
    	        @Override
    	        public void run() {
    	        	if(mAdmobInters.isLoaded()) {
        	        	mAdmobInters.show();
        	        	mAdmobInters = new InterstitialAd(mes);
					  	mAdmobInters.setAdListener(mAdmobIntersListener);
					  	mAdmobInters.setAdUnitId(AD_FULL_ID);
					  	mAdmobInters.loadAd((new AdRequest.Builder()).build());
    	        	} else {
    	        		Log.d(TAG, "                no inters!!");
                       InterstitialAdClose(1);
    	        	}
    	        }
    	    });
    	
    }
     
    /**
     * Expects an object with the arrays mediationArray and videomediArray, for example
     * {"mediationArray":["admob"],"videomediArray":["admob"]}. If the first key is missing,
     * neither array changes; if only the second is missing, the interstitial array has already
     * been replaced.
     */
    public static void setConfigJSONOnJAVA(String pJSONStr) {
    	
    	try {
			JSONObject tJson = new JSONObject(pJSONStr);
	    	mIntersMediationArray = tJson.getJSONArray("mediationArray");
	    	mVideoMediationArray = tJson.getJSONArray("videomediArray");
    	}catch(JSONException e) {
    		Log.d(TAG, "==== JSON ERROR" + e.getMessage());
    	}
    }
    
   
    // 애드몹 인트라 스티셜 광고를 보여줌
    public static void showMediatedIntersConfig() {
    	
    	// An empty list falls back to the default path. Otherwise, on the UI thread, names are
    	// tried in order and the first admob entry with a loaded ad shows it. For example,
    	// ["other","admob"] skips index 0 and shows at index 1. If nothing was shown,
    	// InterstitialAdClose(1) is sent as if an ad had closed.
    	if(mIntersMediationArray.length() == 0) {
    		showMediatedIntersDefault();
    	}else {
	     	mAct.runOnUiThread(new Runnable() {
	             
	    	        @Override
	    	        public void run() {
	    	        	boolean adShowed = false;
	    	        	int i = 0;
	    	        	boolean keepLoop = true;
	    	        	while(keepLoop) {
	    	        		try {
	    	        			String adName = mIntersMediationArray.getString(i);
								Log.d(TAG, "==== inters mediation : checking " + adName);
	    	        			if("admob".equals(adName)) {
	    	        				Log.d(TAG, "==== mediation : checking AdMob");
	    	        	        	if(mAdmobInters.isLoaded()) {
	    							  	Log.d(TAG, "///////////// show admob!!");
	    	        	        		mAdmobInters.show();
	    	        	        		mAdmobInters = new InterstitialAd(mes);
	    						  	    mAdmobInters.setAdListener(mAdmobIntersListener);
	    						  	    mAdmobInters.setAdUnitId(AD_FULL_ID);
	    						  	    mAdmobInters.loadAd((new AdRequest.Builder()).build());
	    	        	        		adShowed = true;
	    	                        	keepLoop = false;
	    	                        	break;
	    	        	        	}
	    	        			}
	    	        		}catch(JSONException e) {
								// An entry that cannot be read as a string ends the loop and falls
								// back to showMediatedIntersDefault.
								Log.d(TAG, "=== mIntersMediationArray JSON Error!! display default!!");
								showMediatedIntersDefault();
								return;
	    	        		}
	    	        		
	                        i++;
	                        if(i >= mIntersMediationArray.length()) 
	                        	keepLoop = false;
	                    }
	                    
	                	if(!adShowed) {
	                		Log.d(TAG, "                no inters!!");
		                    InterstitialAdClose(1);
	                	}
	    	        }
	    	     });
    	}
     }
     
     //광고 FAN Page 바로가기//
		public static void RF_AD_ad(String ad) {
			// Opens the URI string given by native code with ACTION_VIEW.
			Uri uri = Uri.parse(ad);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}
			
		/**
		 * Returns YES only for the network country kr; an empty or any other code gives NO.
		 */
		public static String GetContry(){
			
			if("kr".equals(CONTRY))
	    	{
	    		return "YES";
	    	}else{
	    		return "NO";
	    	}

		}

		
		/**
		 * URL is a package name, appended to a market: details link.
		 */
		public static void MoveToGooglePlayStore(String URL){
			String game_url = "market://details?id="+URL;

			Uri uri = Uri.parse(game_url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}

		/**
		 * Counts a network that is still connecting as online, and returns false when there is no
		 * active network.
		 */
		public static boolean IsOnline() {
			 
			ConnectivityManager cm = (ConnectivityManager) 
			mAct.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting())  { //활성화되어 있는지 확인(데이터나 와이파이가 접속되어 있는지도 확인)
			return true; 
			}
			return false;

		}
		

		
		/**
		 * onRewarded tells native code to grant the reward; closing the video clears the ready
		 * flag and starts loading the next one.
		 */
		static RewardedVideoAdListener mAdmobRewardListener = new RewardedVideoAdListener() {

			@Override
			public void onRewarded(RewardItem item) {
				cppOKtoGiveV4VCReward();
			}
			
			@Override
			public void onRewardedVideoAdClosed() {
				mAdmobRewardIsReady = false;
				loadAdmobRewardAd();
			}
			
			@Override
			public void onRewardedVideoAdFailedToLoad(int reason) {
				mAdmobRewardIsReady = false;
			}
			
			@Override
			public void onRewardedVideoAdLeftApplication() {
			}
			
			@Override
			public void onRewardedVideoAdLoaded() {
				mAdmobRewardIsReady = true;
			}
			
			@Override
			public void onRewardedVideoAdOpened() {
			}
			
			@Override
			public void onRewardedVideoStarted() {
			}
			
			@Override
			public void onRewardedVideoCompleted() {
			}
			
		};
		


		private static native void cppOKtoGiveV4VCReward();
		private static native void UIWaitingRoom(int result);

		/**
		 * Plays the rewarded video if it is loaded; otherwise it only logs and sends no native
		 * callback.
		 */
		public static void showMediatedVideoAdDefault() {
	    	 mAct.runOnUiThread(new Runnable() {   	             
	     	        @Override
	     	        public void run() {
		     	        if(mAdmobReward.isLoaded()) {
		     	        	mAdmobReward.show();
		     	        } else {
		     	        	Log.d(TAG, "                no video ad!!");
		     	        }
	     	        }
	     	    });
		}
		
		/**
		 * Walks the video list in the same way as showMediatedIntersConfig. A shown video clears
		 * mAdmobRewardIsReady at once, and when no entry matches the loop simply ends with no
		 * native callback.
		 */
		public static void showMediatedVideoAdConfig() {
	    	if(mVideoMediationArray.length() == 0) {
	     		showMediatedVideoAdDefault();
	     	}else {
	     	  	mAct.runOnUiThread(new Runnable() {
	              
	     	        @Override
	     	        public void run() {
	     	        	int i = 0;
	     	        	boolean keepLoop = true;
	     	        	while(keepLoop) {
	     	        		try {
	     	        			String adName = mVideoMediationArray.getString(i);
	     	        			if("admob".equals(adName)) {
	     	        	        	if(mAdmobReward.isLoaded()) {
	     							  	Log.d(TAG, "*********** show admob!!");
	     	        	        		mAdmobReward.show();
	     	        	        		mAdmobRewardIsReady = false;
	     	                        	keepLoop = false;
	     	                        	break;
	     	        	        	}
	     	        			}
	     	        		}catch(JSONException e) {
	     						Log.d(TAG, "=== mVideoMediationArray JSON Error!! display default!!");
	     						showMediatedVideoAdDefault();
	     						return;
	     	        		}
	     	                        i++;
	     	                        if(i >= mVideoMediationArray.length()) 
	     	                        	keepLoop = false;
	     	                    }
	      	    	        }
	      	    	     });
	     	}
		}

		/**
		 * Lets native code check whether a rewarded video is ready before it asks for one.
		 */
		public static boolean isMediatedVideoAdReady() {
			return mAdmobRewardIsReady;
		}

		/**
		 * Returns versionName_versionCode, for example 1.2_15, or ?.? when the package lookup
		 * fails.
		 */
		public static String getVersionStr() {
			String retStr = "?.?";
			try {
		        PackageInfo pInfo = mAct.getPackageManager().getPackageInfo(mAct.getPackageName(), 0);
			    retStr = pInfo.versionName + "_" + pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {}
		    return retStr;
		}

	/**
	 * Both the creator and the players who join get this callback, so it is where an invited
	 * player first gets mRoomId, mParticipants and mMyId, which the send methods and updateRoom
	 * need.
	 */
	@Override
	public void onConnectedToRoom(Room room) {
	    mRoomId = room.getRoomId();
	    mParticipants = room.getParticipants();
	    mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(mGoogleApiClient));
	}

	/**
	 * Auto-matching progress is ignored; the room state is stored only when the room is created or
	 * connected.
	 */
	@Override
	public void onRoomAutoMatching(Room room) {
	}

}
