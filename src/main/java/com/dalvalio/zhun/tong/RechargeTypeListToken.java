/*
 * TypeToken subclass capturing List<RechargeTypeVO>, the same element type as
 * ConsumerTypeListToken, holding a ConsumerRecordActivity reference.
 */
package com.dalvalio.zhun.tong;

import com.google.gson.reflect.TypeToken;
import com.dalvalio.zhun.tong.bean.RechargeTypeVO;

import java.util.List;

class RechargeTypeListToken extends TypeToken<List<RechargeTypeVO>> {
    final ConsumerRecordActivity activity;

    RechargeTypeListToken(ConsumerRecordActivity activity){
        this.activity = activity;
    }
}
