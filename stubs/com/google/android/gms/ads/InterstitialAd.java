// Stand-in for AdMob's full-screen ad. There is no ad network here: with a connected network it loads a blank ad,
// which closes as soon as it is shown; with none, the load fails with a network error.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.ads.purchase.InAppPurchaseListener;

public class InterstitialAd
{
	private final Context mContext;
	private String mAdUnitId = null;
	private AdListener mAdListener = new AdListener() {};

	public InterstitialAd( Context iContext ) { this.mContext = iContext; }

	public void setAdUnitId( String iAdUnitId ) { this.mAdUnitId = iAdUnitId; }

	public void setAdListener( AdListener iAdListener ) { this.mAdListener = iAdListener; }

	public void setInAppPurchaseListener( InAppPurchaseListener iListener ) {}

	public void loadAd( AdRequest iRequest )
	{
		this.Log( "loadAd " + iRequest );
		ConnectivityManager aManager = (ConnectivityManager)this.mContext.getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo aNetwork = aManager.getActiveNetworkInfo();
		if( aNetwork != null && aNetwork.isConnected() ){
			this.mAdListener.onAdLoaded();
		}else{
			this.mAdListener.onAdFailedToLoad( AdRequest.ERROR_CODE_NETWORK_ERROR );
		}
	}

	public void show()
	{
		this.Log( "show" );
		this.mAdListener.onAdClosed();
	}

	private void Log( String iCall ) { Log.i( "InterstitialAd", iCall + " " + this.mAdUnitId ); }
}
