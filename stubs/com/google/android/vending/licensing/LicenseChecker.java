// Stand-in for Google Play's licence client. Google Play's licence server can't be had here, so every check is refused.
package com.google.android.vending.licensing;

import android.content.Context;
import android.util.Log;

public class LicenseChecker
{
	public static final int NOT_LICENSED = 0;

	public LicenseChecker( Context iContext, String iPublicKey ) {}

	public void checkAccess( LicenseCheckerCallback iCallback )
	{
		Log.i( "LicenseChecker", "checkAccess: not licensed" );
		iCallback.dontAllow( NOT_LICENSED );
	}
}
