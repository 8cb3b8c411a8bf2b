/*
 * Binds feedback records to list rows. setData replaces the list and redraws; getView fills a
 * reused or newly inflated row for one record. Item ids are positions, so they change when the
 * list changes.
 */
package com.dalvalio.zhun.tong;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvalio.zhun.tong.bean.SuggestRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the feedback list: the type, the text and images, when it was sent and whether it has a reply.
 */
class MySuggestRecordAdapter extends BaseAdapter {
    /**
     * Starts empty so the counts work before any data arrives.
     */
    private List<SuggestRecord.Record> records = new ArrayList<>();

    void setData(List<SuggestRecord.Record> records) {
        // Keeps the given list itself, not a copy.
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
        // Inflates only when there is no recycled row, so every field below must be set again each
        // time.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_record, parent, false);
        }
        SuggestRecord.Record record = records.get(position);
        String[] types = parent.getResources().getStringArray(R.array.suggest_types);
        ((TextView) convertView.findViewById(R.id.tv_record_type)).setText(record.getType() > 0 && record.getType() <= types.length ? types[record.getType() - 1] : "");
        ViewGroup images = (ViewGroup) convertView.findViewById(R.id.layout_record_images);
        // A null URL list is handled as an empty one, so every image slot is hidden.
        List<String> urls = record.getImgUrl() != null ? record.getImgUrl() : new ArrayList<String>();
        for (int i = 0; i < images.getChildCount(); i++) {
            ImageView image = (ImageView) images.getChildAt(i);
            // Every child of the image group must be an ImageView. Example: three slots and two
            // URLs load the first two slots and hide the third. URLs beyond the slot count are
            // never shown.
            image.setVisibility(i < urls.size() ? View.VISIBLE : View.GONE);
            if (i < urls.size()) {
                Glide.with(parent.getContext()).load(urls.get(i)).into(image);
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_record_content)).setText(record.getContent());
        ((TextView) convertView.findViewById(R.id.tv_record_time)).setText(record.getCreatedTime());
        ((TextView) convertView.findViewById(R.id.tv_record_reply)).setText(TextUtils.isEmpty(record.getReply())
                ? R.string.suggest_no_reply : R.string.suggest_replied);
        return convertView;
    }
}
