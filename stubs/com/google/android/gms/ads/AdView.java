// Stand-in for AdMob's banner view. There is no ad network here: the banner stays blank and logs each call.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
	private String mAdUnitId = null;

	public AdView( Context iContext ) { super( iContext ); }

	public void setAdUnitId( String iAdUnitId )
	{
		this.mAdUnitId = iAdUnitId;
		this.Log( "setAdUnitId" );
	}

	public void setAdSize( AdSize iAdSize ) { this.Log( "setAdSize " + iAdSize ); }

	public void loadAd( AdRequest iRequest ) { this.Log( "loadAd " + iRequest ); }

	public void pause() { this.Log( "pause" ); }

	public void resume() { this.Log( "resume" ); }

	public void destroy() { this.Log( "destroy" ); }

	private void Log( String iCall ) { Log.i( "AdView", iCall + " " + this.mAdUnitId ); }
}
