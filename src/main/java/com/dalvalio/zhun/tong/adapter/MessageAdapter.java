/*
 * Shows system messages in a list. setMessages installs the list, and getView binds each message's
 * subject and creation time into an item_message row that is inflated once and then recycled. With
 * no list set, the adapter reports zero rows and getItem returns null.
 */
package com.dalvalio.zhun.tong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.SystemInnerLetterParam;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
  private List<SystemInnerLetterParam> messages;
  private Context context;

  public MessageAdapter(Context context) {
    this.context = context;
  }

  /**
   * Only stores the reference; the list view is not notified here.
   */
  public void setMessages(List<SystemInnerLetterParam> messages) {
    this.messages = messages;
  }

  @Override
  public int getCount() {
    return (messages != null) ? messages.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    Object obj = null;
    if (messages != null) {
      obj = messages.get(position);
    }
    return obj;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // An exception during binding is printed and swallowed; the current convertView is returned
    // regardless.
    try {
      SystemInnerLetterParam message = messages.get(position);
      MessageViewHolder holder = null;
      // New rows cache their text views in a MessageViewHolder set as the view tag; recycled rows
      // read it back instead of calling findViewById again.
      if (convertView == null) {
        holder = new MessageViewHolder(this);
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_message, null);
        holder.titleText = (TextView) convertView.findViewById(R.id.tv_message_title);
        holder.timeText = (TextView) convertView.findViewById(R.id.tv_message_time);
        holder.detailText=(TextView)convertView.findViewById(R.id.tv_message_detail);
        convertView.setTag(holder);
      } else {
        holder = (MessageViewHolder) convertView.getTag();
      }
      // Each bind overwrites both texts, so a recycled row never keeps the previous message's
      // subject or time.
      holder.titleText.setText(message.getSubject());
      holder.timeText.setText(message.getCreatedTime());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
}
