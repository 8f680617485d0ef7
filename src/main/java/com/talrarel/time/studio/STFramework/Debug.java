package com.talrarel.time.studio.STFramework;

import android.util.Log;

public final class Debug
{
	/**
	 * デバッグログを出力.
	 * @param iClass The class that writes the line; its simple name is the tag.
	 * @param iMessage The message.
	 */
	public static void LogDebug( Class<?> iClass, String iMessage )
	{
		Log.d( iClass.getSimpleName(), iMessage );
	}
}
