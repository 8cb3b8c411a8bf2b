/*
 * TypeToken subclass whose generic superclass records List<RechargeTypeVO>, so getType gives Gson
 * the full parameterised type.
 */
package com.dalvalio.zhun.tong;

import com.google.gson.reflect.TypeToken;
import com.dalvalio.zhun.tong.bean.RechargeTypeVO;

import java.util.List;

class ConsumerTypeListToken extends TypeToken<List<RechargeTypeVO>> {
    final ConsumerTypeCallback callback;

    ConsumerTypeListToken(ConsumerTypeCallback callback){
        this.callback = callback;
    }
}
