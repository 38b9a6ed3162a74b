package com.ixvoto.courses4you;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
