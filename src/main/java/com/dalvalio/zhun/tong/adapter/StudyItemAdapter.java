/*
 * Lists study entries by title and publication date, reusing the item_message row layout. setItems
 * installs the data, and rows are inflated once and then recycled through a holder in the view
 * tag. With no items set, the adapter reports zero rows.
 */
package com.dalvalio.zhun.tong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.StudyBean;

import java.util.List;

public class StudyItemAdapter extends BaseAdapter {
  private List<StudyBean> items;
  private Context context;

  public StudyItemAdapter(Context context) {
    this.context = context;
  }

  /**
   * Only stores the reference; callers refresh the list themselves.
   */
  public void setItems(List<StudyBean> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public Object getItem(int position) {
    Object obj = null;
    if (items != null) {
      obj = items.get(position);
    }
    return obj;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Binding is not wrapped in try/catch here, so an exception while binding propagates to the
    // list view.
    StudyBean model = items.get(position);
    StudyViewHolder holder = null;
    if (convertView == null) {
      holder = new StudyViewHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.item_message, null);
      holder.titleText = (TextView) convertView.findViewById(R.id.tv_message_title);
      // The message layout's time view is reused to show the publication date.
      holder.dateText = (TextView) convertView.findViewById(R.id.tv_message_time);
      convertView.setTag(holder);
    } else {
      holder = (StudyViewHolder) convertView.getTag();
    }
    holder.titleText.setText(model.getTitle());
    holder.dateText.setText(model.getPubDate());
    return convertView;
  }
}
