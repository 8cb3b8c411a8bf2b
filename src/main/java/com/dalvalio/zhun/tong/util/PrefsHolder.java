/*
 * Holds the single PrefsStore, created by JVM class initialization when getInstance first touches
 * this class.
 */
package com.dalvalio.zhun.tong.util;

final class PrefsHolder {
    

    static final PrefsStore instance = new PrefsStore();

}
