package com.dalvalio.zhun.tong.util;

final class SharedInstances {
    /**
     * Single shared checker, created when this class is first loaded.
     */
    public static final AppVersionChecker instance = new AppVersionChecker();
}
