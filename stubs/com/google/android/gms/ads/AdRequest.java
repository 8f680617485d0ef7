// Stand-in for AdMob's ad request: it carries the test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest
{
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	private final List<String> mTestDevices;

	private AdRequest( List<String> iTestDevices ) { this.mTestDevices = iTestDevices; }

	@Override
	public String toString() { return "testDevices=" + this.mTestDevices; }

	/**
	 * Takes only test devices here; AdMob's builder also takes keywords and more.
	 */
	public static final class Builder
	{
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice( String iDeviceId )
		{
			this.mTestDevices.add( iDeviceId );
			return this;
		}

		public AdRequest build() { return new AdRequest( new ArrayList<String>( this.mTestDevices ) ); }
	}
}
