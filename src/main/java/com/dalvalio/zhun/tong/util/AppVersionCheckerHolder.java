/*
 * Holds one shared AppVersionChecker, created the first time this holder class is initialized.
 */
package com.dalvalio.zhun.tong.util;

final class AppVersionCheckerHolder {
    public static final AppVersionChecker instance = new AppVersionChecker();
}
