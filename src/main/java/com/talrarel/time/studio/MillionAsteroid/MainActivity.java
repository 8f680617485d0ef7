/*
 * Hosts the Unity player full-screen inside an Android activity and gives the game native
 * services: AdMob banner and interstitial ads, Google Play store links, and Google Analytics
 * screen and event tracking. Lifecycle events and ad completion are reported back to the Unity
 * game object "Native" through UnitySendMessage. The static sInstance is set in onCreate and
 * cleared in onDestroy, and the banner runnables check it, so work posted after destruction does
 * nothing. The public banner and interstitial methods post their view work to mMainThreadHandler,
 * while onDestroy tears the banner down immediately. onCreate must run before any banner call,
 * because both look up RootLayout in the content view it sets.
 */
package com.talrarel.time.studio.MillionAsteroid;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talrarel.time.studio.STFramework.Debug;
import com.talrarel.time.studio.STFramework.Unity.UnityGameActivity;

public class MainActivity extends UnityGameActivity
{
	//インスタンス.
	public static MainActivity sInstance = null;
	
	private static final String APPLICATION_URL = "http://play.google.com/store/apps/details?id=";
	private static final String MARKET_URL      = "market://details?id=";
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity; posting to it lets callers on other threads touch views safely.
	 */
	private Handler mMainThreadHandler = new Handler();
	private AdView mAdView             = null; //バナー広告.
	private InterstitialAd mInterstitial = null; //フルスクリーン広告.
	
	private static final String ADMOB_UNIT_ID_BANNER ="YOUR_ADMOB_BANNER_UNIT_ID";
	private static final String ADMOB_UNIT_ID_INTERSTITIAL ="YOUR_ADMOB_INTERSTITIAL_UNIT_ID"; //フルスクリーン広告用のユニットID.

	//Google Play のライセンス公開鍵.
	private static final String PUBLIC_KEY = "YOUR_GOOGLE_PLAY_LICENSE_PUBLIC_KEY";

	//通知先のゲームオブジェクト名.
	private static final String UNITY_NATIVE_OBJECT_NAME = "Native";

	// コンストラクタ.
	public MainActivity()
	{
		super(
			false,
			true,
			MainActivity.PUBLIC_KEY
		);
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		// Banner runnables test this reference, so it must be set before any banner request can
		// run.
		MainActivity.sInstance = this;

		this.SetUpActivity();
		
		// The content view must be set before findViewById, or RootLayout would be null.
		this.setContentView( R.layout.main );

		// Unity プレイヤーをルートレイアウトに全画面で追加.
		RelativeLayout aRootLayout = (RelativeLayout)this.findViewById( R.id.RootLayout );
		RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT );
		// The Unity player is added first, so a banner added later by InitializeBanner is drawn on
		// top of it.
		aRootLayout.addView( this.mUnityPlayer, aLayoutParams );
		this.mUnityPlayer.requestFocus();
		
		// Sent last, so the game hears about creation only once the player view is attached.
		MainActivity.UnitySendMessage( "OnCreateActivity" );
	}
	
	@Override
	public void onDestroy()
	{
		// Sent while the activity and sInstance are still valid.
		MainActivity.UnitySendMessage( "OnDestroyActivity" );
		// Runs immediately rather than posted, because a posted runnable would run after sInstance
		// is cleared below and would skip destroying the AdView.
		this.TerminateBanner( true );
		MainActivity.sInstance = null;
		super.onDestroy();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Analytics activity tracking is paired with onStop, which calls activityStop.
		EasyTracker.getInstance( this ).activityStart( this );
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		EasyTracker.getInstance( this ).activityStop( this );
	}	
	/**
	 * バナーの resume をする
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		// The banner exists only after InitializeBanner has run, so it may still be null here.
		if( this.mAdView != null ){
			this.mAdView.resume();
		}
	}

	/**
	 * バナーの pause をする
	 */
	@Override
	protected void onPause()
	{
		// The banner is paused before the superclass pause.
		if( this.mAdView != null ){
			this.mAdView.pause();
		}
		super.onPause();
	}
	
	/**
	 * Call Static Method With SendMessage.
	 * @param iFunction The argument must be passed a string variable to represent the name of the functions.
	 */
	public static void UnitySendMessage( String iFunction )
	{
		// Sends an empty string as the parameter to the "Native" object.
		MainActivity.UnitySendMessage( MainActivity.UNITY_NATIVE_OBJECT_NAME, iFunction, "" );
	}
	
	/**
	 * Call Static Method With SendMessage.
	 * @param iFunction The argument must be passed a string variable to represent the name of the functions.
	 * @param iParameter Contains the string parameter.
	 */
	public static void UnitySendMessage( String iFunction, String iParameter )
	{
		MainActivity.UnitySendMessage( MainActivity.UNITY_NATIVE_OBJECT_NAME, iFunction, iParameter );
	}
	
	/**
	 * Get Application-Package.
	 * @return Package name derived from this class name.
	 */
	private String GetApplicationPackage()
	{
		String aClassName = MainActivity.class.getName();
		String[] aPackageParts = aClassName.split( "\\." );
		String aPackageName = "";
		
		// Drops the last dot-separated part of this class's name to get its package, e.g.
		// "com.talrarel.time.studio.MillionAsteroid.MainActivity" gives
		// "com.talrarel.time.studio.MillionAsteroid". Moving this class to another package changes
		// the store URLs.
		for( int aIndex = 0; aIndex < aPackageParts.length -1; ++aIndex ){
			aPackageName += aPackageParts[ aIndex ];
			// No dot is added after the last kept part (index length-2), so the name has no
			// trailing dot; with six parts, indices 0 to 4 are joined and index 4 gets no dot.
			if( aIndex != aPackageParts.length -2 ){
				aPackageName += ".";
			}
		}
		
		return aPackageName;
	}
	
	/**
	 * Get Application-URL.
	 * @return Google Play URL of the application.
	 */
	public String GetApplicationURL()
	{
		// Joins the web store prefix with the package name from GetApplicationPackage.
		return MainActivity.APPLICATION_URL + this.GetApplicationPackage();
	}
	
	/**
	 * Put a review to the application.
	 */
	public void OpenReview()
	{
		// The market scheme targets the store app directly, not a browser.
		Uri aUri = Uri.parse( MainActivity.MARKET_URL + this.GetApplicationPackage() );
		Intent aMarketIntent = new Intent( Intent.ACTION_VIEW, aUri );
		aMarketIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		// If no app handles the market URI, the error is only logged and nothing opens.
		try{
			startActivity( aMarketIntent );
		}catch( ActivityNotFoundException e ){
			Debug.LogDebug( this.getClass(), e.toString() );
		}
	}
	
	/**
	 *  AdView 関係
	 *
	 */
	public void InitializeBanner()
	{
		// The public form always posts to the main thread handler.
		this.InitializeBanner( false );
	}
	
	/**
	 * When iIsImmediate is true the runnable runs on the calling thread; otherwise it is posted to
	 * mMainThreadHandler.
	 */
	private void InitializeBanner( final boolean iIsImmediate )
	{
		Debug.LogDebug( this.getClass(), "InitializeBanner() called." );
		
		Runnable aRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				if( MainActivity.sInstance != null )
				{
					// Repeated calls do nothing while a banner already exists, so only one AdView
					// is ever in the layout.
					if( MainActivity.this.mAdView == null )
					{
						RelativeLayout aRootLayout = (RelativeLayout)MainActivity.this.findViewById( R.id.RootLayout );
						RelativeLayout.LayoutParams aLayoutParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
						// Pins the banner to the top centre, over the full-screen Unity view.
						aLayoutParams.addRule( RelativeLayout.ALIGN_PARENT_TOP );
						aLayoutParams.addRule( RelativeLayout.CENTER_HORIZONTAL );
						
						MainActivity.this.mAdView = new AdView( MainActivity.this );
						MainActivity.this.mAdView.setAdUnitId( MainActivity.ADMOB_UNIT_ID_BANNER);
						MainActivity.this.mAdView.setAdSize( AdSize.SMART_BANNER );
						aRootLayout.addView( MainActivity.this.mAdView, aLayoutParams );

												
						AdRequest.Builder aRequestBuilder = new AdRequest.Builder();
						aRequestBuilder.addTestDevice( "YOUR_TEST_DEVICE_ID" );
						// The request carries a test device ID added just above.
						MainActivity.this.mAdView.loadAd( aRequestBuilder.build() );
					}
				}
			}
		};
		
		Debug.LogDebug( this.getClass(), "InitializeAdView() execute." );
		
		if( iIsImmediate ){
			aRunnable.run();
		}else{
			this.mMainThreadHandler.post( aRunnable );
		}
	}
	
	public void TerminateBanner()
	{
		this.TerminateBanner( false );
	}
	
	/**
	 * バナーのデータの解放
	 */
	private void TerminateBanner( final boolean iIsImmediate )
	{
		Debug.LogDebug( this.getClass(), "DestroyAdView() called." );

		Runnable aRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				if( MainActivity.sInstance != null && MainActivity.this.mAdView != null )
				{
					RelativeLayout aRootLayout = (RelativeLayout)MainActivity.this.findViewById( R.id.RootLayout );
					// The view is removed from the layout before it is destroyed, and the field is
					// then cleared so a later InitializeBanner builds a fresh banner.
					aRootLayout.removeView( MainActivity.this.mAdView );
					MainActivity.this.mAdView.destroy();
					MainActivity.this.mAdView = null;
				}
			}
		};
		
		Debug.LogDebug( this.getClass(), "DestroyAdView() execute." );
		
		if( iIsImmediate ){
			aRunnable.run();
		}else{
			this.mMainThreadHandler.post( aRunnable );
		}
	}

	private void LoadInterstitial()
	{
		// Each call builds a new InterstitialAd and replaces the previous reference.
		this.mInterstitial = new InterstitialAd( this );
		this.mInterstitial.setAdUnitId( ADMOB_UNIT_ID_INTERSTITIAL );
		this.mInterstitial.setInAppPurchaseListener( this );
				
		// The listener captures this final local, so it shows the ad that actually loaded even if
		// a later call has replaced mInterstitial.
		final InterstitialAd aInterstitial = this.mInterstitial;
		// Create ad listener.
	    this.mInterstitial.setAdListener(new AdListener() {
	        @Override
			public void onAdLoaded() {
	          // Show the ad as soon as it is loaded.
	          aInterstitial.show();
	          
	        }
	        
	        @Override
			public void onAdFailedToLoad(int errorCode) {
	            // Failure sends the same message as closing, so the game can resume whether or not
	            // an ad was shown.
	            UnitySendMessage( "OnFinishFullScreenAds" );
	        }
	        
	        @Override
			public void onAdClosed()
	        {
                UnitySendMessage("OnFinishFullScreenAds");
	        }
	    });
	    
		AdRequest.Builder aRequestBuilder = new AdRequest.Builder();
	    this.mInterstitial.loadAd( aRequestBuilder.build() );
	}
	
	public void ShowFullScreenAds()
	{
		Runnable aRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				MainActivity.this.LoadInterstitial();
			}
		};
		
		// Posted so that the ad objects are created and loaded on the handler's thread.
		this.mMainThreadHandler.post( aRunnable );
	}
		
	/**
	 * GoogleAnalyticsに対してユーザーが画面を開いたことを報告.
	 * @param iScreenName 画面名.
	 */
	public void ScreenTracking( String iScreenName )
	{
		// Screen name set on the tracker stays in effect for the hits it sends later, not only for
		// this app view.
		EasyTracker aTracker = EasyTracker.getInstance( this );
		// Set screen name.
		aTracker.set( Fields.SCREEN_NAME, iScreenName );

		// Send a screen view.
		aTracker.send( MapBuilder.createAppView().build() );
	}
	
	/**
	 * GoogleAnalyticsに対してユーザーがイベントをトリガしたことを報告.
	 * @param iCategory イベントカテゴリ.
	 * @param iAction イベント名.
	 */
	public void EventTracking( String iCategory, String iAction )
	{
		EasyTracker aTracker = EasyTracker.getInstance( this );
		// Label and value are passed as null, so the event carries only category and action.
		aTracker.send( MapBuilder.createEvent( iCategory, iAction, null, null ).build() );
	}
	
	public void EventTracking( String iCategory, String iAction, String iLabel )
	{
		EasyTracker aTracker = EasyTracker.getInstance( this );
		aTracker.send( MapBuilder.createEvent( iCategory, iAction, iLabel, null ).build() );
	}
	
	public void EventTracking( String iCategory, String iAction, String iLabel, long iValue )
	{
		EasyTracker aTracker = EasyTracker.getInstance( this );
		// The long value is boxed to the Long that createEvent expects.
		aTracker.send( MapBuilder.createEvent( iCategory, iAction, iLabel, iValue ).build() );
	}
}
