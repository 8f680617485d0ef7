package com.talrarel.time.studio.MillionAsteroid;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
