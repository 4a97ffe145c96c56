package com.valdezo.happystar.egame;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
