// Stand-in for the Unity engine's player view, which is not rebuilt here: an empty view that logs what Unity is told.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	public UnityPlayer( Activity iActivity )
	{
		super( iActivity );
		this.setFocusable( true );
		this.setFocusableInTouchMode( true );
	}

	public void pause() { Log.i( "UnityPlayer", "pause" ); }

	public void resume() { Log.i( "UnityPlayer", "resume" ); }

	public void quit() { Log.i( "UnityPlayer", "quit" ); }

	public static void UnitySendMessage( String iObject, String iFunction, String iParameter )
	{
		Log.i( "UnityPlayer", iObject + "." + iFunction + "(" + iParameter + ")" );
	}
}
