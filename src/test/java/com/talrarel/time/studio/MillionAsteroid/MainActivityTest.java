/*
 * Robolectric tests of MainActivity that drive it through its lifecycle with an ActivityController
 * and check results mainly through ShadowLog. The Unity player, ad, analytics and licence classes
 * in use write each call to the log under their own tag, and the tests compare those messages.
 * Each test gets a fresh activity already taken through setup. Banner and full-screen ad calls are
 * followed by idling the main looper before the layout or logs are read.
 */
package com.talrarel.time.studio.MillionAsteroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private static final String BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	/**
	 * setup() runs create, start, postCreate, resume and visible, so every test starts from a
	 * resumed activity whose licence check has already been refused.
	 */
	private final ActivityController<MainActivity> mController = Robolectric.buildActivity( MainActivity.class ).setup();
	private final MainActivity mActivity = this.mController.get();

	/**
	 * Keeps only the message text of each line logged under iTag, in logging order, so tests can
	 * compare whole sequences.
	 */
	private static List<String> Logs( String iTag )
	{
		return ShadowLog.getLogsForTag( iTag ).stream().map( aItem -> aItem.msg ).collect( Collectors.toList() );
	}

	private RelativeLayout RootLayout() { return (RelativeLayout)this.mActivity.findViewById( R.id.RootLayout ); }

	private AdView Banner()
	{
		this.mActivity.InitializeBanner();
		ShadowLooper.idleMainLooper();
		// Child 0 is the Unity player, so the banner added after it sits at index 1.
		return (AdView)this.RootLayout().getChildAt( 1 );
	}

	@Test
	public void startShowsTheUnityPlayerAndTellsUnity()
	{
		UnityPlayer aPlayer = (UnityPlayer)this.RootLayout().getChildAt( 0 );
		assertEquals( ViewGroup.LayoutParams.MATCH_PARENT, aPlayer.getLayoutParams().width );
		assertEquals( ViewGroup.LayoutParams.MATCH_PARENT, aPlayer.getLayoutParams().height );
		assertTrue( aPlayer.hasFocus() );
		assertSame( this.mActivity, MainActivity.sInstance );
		assertTrue( Logs( "UnityPlayer" ).contains( "Native.OnCreateActivity()" ) );
	}

	@Test
	public void refusedLicenceFinishesTheActivity()
	{
		// The licence check ran during setup and was refused, which is enough to leave the
		// activity finishing.
		assertTrue( Logs( "LicenseChecker" ).contains( "checkAccess: not licensed" ) );
		assertTrue( this.mActivity.isFinishing() );
	}

	@Test
	public void quitTellsUnityRemovesTheBannerAndQuitsThePlayer()
	{
		AdView aBanner = this.Banner();
		this.mController.pause().stop().destroy();
		// Stop logs nothing to Unity, so the sequence shows that Unity is told OnDestroyActivity
		// before the player quits.
		assertEquals( List.of( "Native.OnCreateActivity()", "resume", "pause", "Native.OnDestroyActivity()", "quit" ), Logs( "UnityPlayer" ) );
		assertEquals( null, aBanner.getParent() );
		assertTrue( Logs( "AdView" ).contains( "destroy " + BANNER_UNIT_ID ) );
	}

	@Test
	public void bannerIsPausedAndResumedWithTheActivity()
	{
		this.Banner();
		this.mController.pause().resume();
		List<String> aLogs = Logs( "AdView" );
		// Only the last two AdView lines are compared, because setting up the banner first logs
		// setAdUnitId, setAdSize and loadAd.
		assertEquals( List.of( "pause " + BANNER_UNIT_ID, "resume " + BANNER_UNIT_ID ), aLogs.subList( aLogs.size() - 2, aLogs.size() ) );
	}

	@Test
	public void analyticsSessionFollowsStartAndStop()
	{
		this.mController.pause().stop();
		String aName = MainActivity.class.getName();
		// Pause adds no line: the session starts at start and ends at stop.
		assertEquals( List.of( "activityStart " + aName, "activityStop " + aName ), Logs( "EasyTracker" ) );
	}

	@Test
	public void unitySendMessageReachesNative()
	{
		MainActivity.UnitySendMessage( "OnTest" );
		MainActivity.UnitySendMessage( "OnTest", "42" );
		// The one-argument form must pass an empty parameter, since a null would print as
		// "Native.OnTest(null)".
		assertTrue( Logs( "UnityPlayer" ).containsAll( List.of( "Native.OnTest()", "Native.OnTest(42)" ) ) );
	}

	@Test
	public void storeUrlsNameThePackage()
	{
		assertEquals( "http://play.google.com/store/apps/details?id=com.talrarel.time.studio.MillionAsteroid", this.mActivity.GetApplicationURL() );
		this.mActivity.OpenReview();
		Intent aIntent = shadowOf( this.mActivity ).getNextStartedActivity();
		assertEquals( Intent.ACTION_VIEW, aIntent.getAction() );
		assertEquals( "market://details?id=com.talrarel.time.studio.MillionAsteroid", aIntent.getDataString() );
		assertTrue( ( aIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK ) != 0 );
		// Once checkActivities is on, starting an intent that no activity resolves throws, so this
		// second OpenReview passes only if MainActivity catches or avoids that failure.
		shadowOf( this.mActivity.getApplication() ).checkActivities( true );
		this.mActivity.OpenReview();
	}

	@Test
	public void initializeBannerAddsOneBannerAtTheTopCentre()
	{
		AdView aBanner = this.Banner();
		this.Banner();
		// A second InitializeBanner must not add another view, so the root still holds just the
		// player and one banner.
		assertEquals( 2, this.RootLayout().getChildCount() );
		int[] aRules = ( (RelativeLayout.LayoutParams)aBanner.getLayoutParams() ).getRules();
		assertEquals( RelativeLayout.TRUE, aRules[ RelativeLayout.ALIGN_PARENT_TOP ] );
		assertEquals( RelativeLayout.TRUE, aRules[ RelativeLayout.CENTER_HORIZONTAL ] );
		assertTrue( Logs( "AdView" ).containsAll( List.of( "setAdSize SMART_BANNER " + BANNER_UNIT_ID, "loadAd testDevices=[YOUR_TEST_DEVICE_ID] " + BANNER_UNIT_ID ) ) );
	}

	@Test
	public void terminateBannerRemovesAndDestroysIt()
	{
		// Terminating before any banner exists must do nothing, so the single destroy line counted
		// below comes from the later call.
		this.mActivity.TerminateBanner();
		ShadowLooper.idleMainLooper();
		this.Banner();
		this.mActivity.TerminateBanner();
		ShadowLooper.idleMainLooper();
		assertEquals( 1, this.RootLayout().getChildCount() );
		assertEquals( 1, Collections.frequency( Logs( "AdView" ), "destroy " + BANNER_UNIT_ID ) );
	}

	@Test
	public void fullScreenAdTellsUnityWhenClosedOrFailed()
	{
		this.mActivity.ShowFullScreenAds();
		ShadowLooper.idleMainLooper();
		assertTrue( Logs( "InterstitialAd" ).contains( "show YOUR_ADMOB_INTERSTITIAL_UNIT_ID" ) );
		shadowOf( (ConnectivityManager)this.mActivity.getSystemService( Context.CONNECTIVITY_SERVICE ) ).setActiveNetworkInfo( null );
		// With no active network the ad load fails, so show is not logged again, yet Unity must
		// still hear OnFinishFullScreenAds, which makes two in all.
		this.mActivity.ShowFullScreenAds();
		ShadowLooper.idleMainLooper();
		assertEquals( 1, Collections.frequency( Logs( "InterstitialAd" ), "show YOUR_ADMOB_INTERSTITIAL_UNIT_ID" ) );
		assertEquals( 2, Collections.frequency( Logs( "UnityPlayer" ), "Native.OnFinishFullScreenAds()" ) );
	}

	@Test
	public void screenTrackingSendsAnAppViewWithTheScreenName()
	{
		this.mActivity.ScreenTracking( "Title" );
		// The logged hit is a key-sorted map, so the screen name under &cd comes before &t.
		assertTrue( Logs( "EasyTracker" ).contains( "send {&cd=Title, &t=appview}" ) );
	}

	@Test
	public void eventTrackingLeavesOutAMissingLabelOrValue()
	{
		this.mActivity.EventTracking( "Game", "Start" );
		this.mActivity.EventTracking( "Game", "Over", "Stage1" );
		this.mActivity.EventTracking( "Game", "Score", "Stage1", 1234L );
		List<String> aLogs = Logs( "EasyTracker" );
		// endsWith is used because fields set earlier on the tracker, such as &cd, sort ahead of
		// the event keys and may lead each hit.
		assertTrue( aLogs.get( aLogs.size() - 3 ).endsWith( "&ea=Start, &ec=Game, &t=event}" ) );
		assertTrue( aLogs.get( aLogs.size() - 2 ).endsWith( "&ea=Over, &ec=Game, &el=Stage1, &t=event}" ) );
		assertTrue( aLogs.get( aLogs.size() - 1 ).endsWith( "&ea=Score, &ec=Game, &el=Stage1, &ev=1234, &t=event}" ) );
	}
}
