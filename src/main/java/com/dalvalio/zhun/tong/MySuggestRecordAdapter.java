package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvalio.zhun.tong.bean.SuggestRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the feedback list: the text, when it was sent and whether it has a reply.
 */
class MySuggestRecordAdapter extends BaseAdapter {
    private List<SuggestRecord.Record> records = new ArrayList<>();

    void setData(List<SuggestRecord.Record> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_record, parent, false);
        }
        SuggestRecord.Record record = records.get(position);
        ((TextView) convertView.findViewById(R.id.tv_record_content)).setText(record.getContent());
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(record.getCreatedTime());
        ((TextView) convertView.findViewById(R.id.tv_record_reply)).setText(TextUtils.isEmpty(record.getReply())
                ? R.string.suggest_no_reply : R.string.suggest_replied);
        return convertView;
    }
}
