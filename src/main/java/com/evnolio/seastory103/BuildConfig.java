package com.evnolio.seastory103;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
