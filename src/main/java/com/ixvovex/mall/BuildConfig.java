package com.ixvovex.mall;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.ixvovex.mall";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "uc";
    public static final int VERSION_CODE = 545;
    public static final String VERSION_NAME = "2.1";
}
