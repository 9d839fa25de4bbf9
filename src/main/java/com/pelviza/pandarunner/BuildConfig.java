package com.pelviza.pandarunner;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
