/*
 * TypeToken subclass that lets Gson read the JSON into a List<PinVO> for PinListCallback.
 */
package com.dalvalio.zhun.tong;

import com.google.gson.reflect.TypeToken;
import com.dalvalio.zhun.tong.bean.PinVO;

import java.util.List;

class PinListTypeToken extends TypeToken<List<PinVO>> {
    final PinListCallback listener;

    PinListTypeToken(PinListCallback listener){
        this.listener = listener;
    }
}
