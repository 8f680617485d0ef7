// Stand-in for AdMob's in-app purchase listener: the ads stand-in never calls it.
package com.google.android.gms.ads.purchase;

public interface InAppPurchaseListener {}
