// Stand-in for Google Analytics v3's hit builder: a hit is a map of Measurement Protocol parameters.
package com.google.analytics.tracking.android;

import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class MapBuilder
{
	private final Map<String, String> mMap = new TreeMap<String, String>();

	public static MapBuilder createAppView() { return new MapBuilder().put( "&t", "appview" ); }

	// A null label or value is left out of the event.
	public static MapBuilder createEvent( String iCategory, String iAction, String iLabel, Long iValue )
	{
		return new MapBuilder().put( "&t", "event" ).put( "&ec", iCategory ).put( "&ea", iAction )
			.put( "&el", iLabel ).put( "&ev", Objects.toString( iValue, null ) );
	}

	public Map<String, String> build() { return new TreeMap<String, String>( this.mMap ); }

	private MapBuilder put( String iKey, String iValue )
	{
		if( iValue != null ){
			this.mMap.put( iKey, iValue );
		}
		return this;
	}
}
