/*
 * Gson type token for UnReadTotice, subclassed so Gson can read the type argument; it also holds
 * the unread callback that created it.
 */
package com.dalvalio.zhun.tong.fragment;

import com.google.gson.reflect.TypeToken;
import com.dalvalio.zhun.tong.bean.UnReadTotice;

class UnReadNoticeTypeToken extends TypeToken<UnReadTotice> {

    final MainPageUnreadCallback callback;

    UnReadNoticeTypeToken(MainPageUnreadCallback callback) {
        this.callback = callback;
    }
}
