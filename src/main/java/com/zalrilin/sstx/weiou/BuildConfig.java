package com.zalrilin.sstx.weiou;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
