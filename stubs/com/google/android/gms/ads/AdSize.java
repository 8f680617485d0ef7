// Stand-in for AdMob's banner sizes.
package com.google.android.gms.ads;

public final class AdSize
{
	/**
	 * Only a name here; AdMob's sizes carry dimensions.
	 */
	public static final AdSize SMART_BANNER = new AdSize( "SMART_BANNER" );

	private final String mName;

	private AdSize( String iName ) { this.mName = iName; }

	@Override
	public String toString() { return this.mName; }
}
