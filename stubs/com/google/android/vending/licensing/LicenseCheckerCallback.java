// Stand-in for Google Play's licence client: the answer a licence check gives.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void dontAllow( int iReason );
}
