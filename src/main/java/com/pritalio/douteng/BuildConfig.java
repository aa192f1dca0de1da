package com.pritalio.douteng;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
