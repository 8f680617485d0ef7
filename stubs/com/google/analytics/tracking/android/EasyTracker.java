// Stand-in for Google Analytics v3's tracker. Its server can't be had here: each hit is written to the log instead.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class EasyTracker
{
	private static EasyTracker sInstance = null;

	private final Map<String, String> mFields = new TreeMap<String, String>();

	public static synchronized EasyTracker getInstance( Context iContext )
	{
		if( sInstance == null ){
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void activityStart( Activity iActivity ) { Log.i( "EasyTracker", "activityStart " + iActivity.getClass().getName() ); }

	public void activityStop( Activity iActivity ) { Log.i( "EasyTracker", "activityStop " + iActivity.getClass().getName() ); }

	// A field that is set is carried by every later hit.
	public void set( String iField, String iValue ) { this.mFields.put( iField, iValue ); }

	public void send( Map<String, String> iHit )
	{
		Map<String, String> aHit = new TreeMap<String, String>( this.mFields );
		aHit.putAll( iHit );
		Log.i( "EasyTracker", "send " + aHit );
	}
}
