package com.ellelio.zombillie.egame;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
