package com.telvazo.bubbleislandadventure;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
