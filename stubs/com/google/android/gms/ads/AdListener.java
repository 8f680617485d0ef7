// Stand-in for AdMob's ad listener: each event does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdLoaded() {}

	public void onAdFailedToLoad( int iErrorCode ) {}

	public void onAdClosed() {}
}
