/*
 * Shows consumption records as an expandable list, with one group per month and one child per
 * record within it. Every getter and view reads straight from ConsumeVO: data.getRecords() gives
 * the groups and each group's getItems() gives its children. setData must therefore be called
 * before the list asks for counts, because getGroupCount dereferences data without a null check.
 * Group rows show a month and year split from a dash-separated string. Child rows show channel,
 * amount, plan, date and serial number. Rows are recycled through holders kept in view tags, and
 * exceptions while binding are logged rather than thrown.
 */
package com.dalvalio.zhun.tong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.ConsumeVO;
import com.dalvalio.zhun.tong.bean.ConsumeVO.ConsumeVOItem;
import com.dalvalio.zhun.tong.bean.ConsumeVO.SubConsumeVO;
import com.dalvalio.zhun.tong.util.Logger;

public class ConsumeExpandListAdapter extends BaseExpandableListAdapter {
  private static Logger log = new Logger(ConsumeExpandListAdapter.class.getSimpleName());
  private ConsumeVO data;
  private Context context;

  public ConsumeExpandListAdapter(Context context) {
    this.context = context;
  }

  /**
   * Only stores the reference; nothing here notifies the list, so a refresh has to be requested
   * separately.
   */
  public void setData(ConsumeVO data) {
    this.data = data;
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return getChildItem(groupPosition, childPosition);
  }

  /**
   * Typed form of getChild. It logs the channel name first, so an out-of-range index throws from
   * the log statement before the return.
   */
  public SubConsumeVO getChildItem(int groupPosition, int childPosition) {
    log.debug(" getChild:" + data.getRecords().get(groupPosition).getItems().get(childPosition).getChannelName());
    return data.getRecords().get(groupPosition).getItems().get(childPosition);
  }

  @Override
  public long getChildId(int groupPosition, int childPosition) {
    // IDs are positions within the group, so for example the first record of every month has ID 0.
    return childPosition;
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    log.debug(" getChildrenCount:" + data.getRecords().get(groupPosition).getItems().size());
    return data.getRecords().get(groupPosition).getItems().size();
  }

  @Override
  public Object getGroup(int groupPosition) {
    return getGroupItem(groupPosition);
  }

  /**
   * Typed form of getGroup, indexing directly into the records list.
   */
  public ConsumeVOItem getGroupItem(int groupPosition) {
    log.debug(" getGroup position:" + groupPosition);
    return data.getRecords().get(groupPosition);
  }

  @Override
  public int getGroupCount() {
    return data.getRecords().size();
  }

  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  //子项
  @Override
  public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    log.debug(" getChildView groupPosition:" + groupPosition +
        "  childPostion: " + childPosition);
    ChildViewHolder holder = null;
    try {
      SubConsumeVO selChildItem = getChildItem(groupPosition, childPosition);
      // A newly inflated row caches its nine views in a ChildViewHolder set as its tag. A recycled
      // row takes the holder from the tag.
      if (convertView == null) {
        holder = new ChildViewHolder(this);
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_consume_child, null, false);
        holder.dayLabel = (TextView) convertView.findViewById(R.id.tv_consume_day_label);
        holder.daysText = (TextView) convertView.findViewById(R.id.tv_consume_days);
        holder.timeText = (TextView) convertView.findViewById(R.id.tv_consume_time);
        holder.divider = convertView.findViewById(R.id.v_consume_divider);
        holder.channelText = (TextView) convertView.findViewById(R.id.tv_consume_channel);
        holder.planIdText = (TextView) convertView.findViewById(R.id.tv_consume_plan_id);
        holder.showDateText = (TextView) convertView.findViewById(R.id.tv_consume_show_date);
        holder.swiftNumberText = (TextView) convertView.findViewById(R.id.tv_consume_swift_number);
        holder.amountText = (TextView) convertView.findViewById(R.id.tv_consume_amount);
        convertView.setTag(holder);
      } else {
        holder = (ChildViewHolder) convertView.getTag();
      }
      // The day label is shown only on the first record of each month. In a group of three
      // records, only child 0 shows it.
      if (childPosition == 0) {
        holder.dayLabel.setVisibility(View.VISIBLE);
      } else {
        holder.dayLabel.setVisibility(View.GONE);
      }

      // The last record of a group hides its divider with INVISIBLE, which keeps its space instead
      // of collapsing it as GONE would.
      if (isLastChild) {
        holder.divider.setVisibility(View.INVISIBLE);
      } else {
        holder.divider.setVisibility(View.VISIBLE);
      }

      if (selChildItem != null) {
        holder.channelText.setText(selChildItem.getChannelName());
        // Both branches are promoted to double, so a null amount prints as "-￥0.0" and an amount
        // of 12.5 prints as "-￥12.5".
        String strPrice = "-￥" + (selChildItem.getAmount() != null ? selChildItem.getAmount().doubleValue() : 0);
        holder.amountText.setText(strPrice);

        holder.planIdText.setText("计划 ID: " + selChildItem
            .getOrderFrom());
        holder.showDateText.setText("投放日期: " + selChildItem.getShowDate());
        holder.swiftNumberText.setText("流水单号: " + selChildItem.getSwiftNumber());

        holder.daysText.setText(selChildItem.getDays());
        holder.timeText.setText(selChildItem.getHoursAndMs());
      }
    } catch (Exception e) {
      // e.getCause() is null for an exception that has no cause; the message is then the only
      // detail logged.
      log.errorWithCause(e.getCause(), e.getMessage());

    }
    return convertView;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    ConsumeVOItem voitem = null;
    GroupViewHolder holder = null;
    try {
      voitem = data.getRecords().get(groupPosition);
      log.debug("getGroupView voItem:" + (voitem != null ? voitem.getMonth() : " null"));
      // Same holder-in-tag reuse as the child rows, with just the month and year views.
      if (convertView == null) {
        holder = new GroupViewHolder(this);
        convertView = LayoutInflater.from(this.context).inflate(R.layout.item_consume_group, null, false);
        holder.monthText = (TextView) convertView.findViewById(R.id.tv_consume_month);
        holder.yearText = (TextView) convertView.findViewById(R.id.tv_consume_year);
        convertView.setTag(holder);
      } else {
        holder = (GroupViewHolder) convertView.getTag();
      }
      String date = voitem.getMonth();
      // 格式为 "年-月"
      if (!TextUtils.isEmpty(date)) {
        // A value "ab-cd" gives monthText "cd" and yearText "/ab". A value with no dash leaves
        // both texts as they were.
        String[] dates = date.split("-");
        if (dates.length > 1) {
          holder.monthText.setText(dates[1]);
          holder.yearText.setText("/" + dates[0]);
        }
      }
      // Removes any click listener left on a reused group row.
      convertView.setOnClickListener(null);
    } catch (Exception e) {
      log.errorWithCause(e.getCause(), e.getMessage());
    }
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    log.debug(" hasStableIds");
    return true;
  }

  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Returning false marks every record row as not selectable, so the list delivers no child
    // clicks for them.
    return false;
  }


}
