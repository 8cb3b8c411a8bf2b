/*
 * Completes queryRecords: a parsed response replaces the adapter's records and updates the empty
 * view, while failure or error shows a server-error toast; every path ends the loading state.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import android.view.View;
import android.widget.Toast;

import com.jd.jzt.net.JsonCallback;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordData;
import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordResponse;

import java.util.List;

class RecordResponseCallback extends JsonCallback<RechargeRecordResponse> {
    final RechargeRecordActivity activity;

    RecordResponseCallback(RechargeRecordActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onParsed(RechargeRecordResponse response) {
        List<RechargeRecordData> list = response.getData().getData();
        // A null list keeps the previously shown records.
        if(list != null) {
            activity.recordAdapter.records.clear();
            activity.recordAdapter.records.addAll(list);
            activity.recordAdapter.notifyDataSetChanged();
        }
        activity.setLoading(false);
        // detailLayout, hidden by queryRecords, becomes visible when the list is null or empty.
        activity.binding.detailLayout.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailure(String msg) {
        // Records and detailLayout are left as they were, so detailLayout stays hidden after a
        // failed load.
        activity.setLoading(false);
        Toast.makeText(activity, R.string.text_server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String msg) {
        activity.setLoading(false);
        Toast.makeText(activity, R.string.text_server_error, Toast.LENGTH_SHORT).show();
    }
}
