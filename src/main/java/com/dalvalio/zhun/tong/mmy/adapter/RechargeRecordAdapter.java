/*
 * Shows recharge records as rows in a RecyclerView, optionally followed by one loading footer row.
 * The item count and view type both depend on showFooter and the size of records, so the footer
 * always sits at position records.size(). Binding a record row fills its text fields from the
 * record. It then shows or hides the month header and footer views by comparing the record's
 * creation month and year with those of its neighbours.
 */
package com.dalvalio.zhun.tong.mmy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jd.jzt.common.util.DateUtils;
import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RechargeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Public and mutable: callers fill it and must refresh the adapter themselves, since nothing
     * here calls a notify method.
     */
    public List<RechargeRecordData> records =new ArrayList<>();
    /**
     * When true, one extra item is counted after the records for the loading footer.
     */
    public boolean showFooter =false;



    @Override
    public int getItemCount() {
        // A null list counts as zero records; 5 records with showFooter true gives 6 items.
        int count = records == null ? 0 : records.size();
        if (showFooter){
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // 1002 marks the footer and 1000 a record row; with 5 records and the footer shown,
        // position 5 is 1002 and positions 0 to 4 are 1000.
        return (showFooter && position == records.size())?1002:1000;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1002){
            View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footview_loading, parent, false);
            return new FooterViewHolder(this,footView);
        }
        View recordView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_record_layout, parent, false);
        return new RecordViewHolder(this,recordView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof RecordViewHolder){
            // A position past the end is pulled back to the last record.
            if(position>=records.size())
                position=records.size()-1;
            RechargeRecordData info=records.get(position);
            ((RecordViewHolder) holder).dateText.setText(RechargeRecordData.getFormatTime(info,0));
            ((RecordViewHolder) holder).timeText.setText(RechargeRecordData.getFormatTime(info,1));
            ((RecordViewHolder) holder).serialNumberText.setText(info.getSwiftNumber() +"");
            ((RecordViewHolder) holder).nameText.setText(RechargeRecordData.getFullName(info,0));
            ((RecordViewHolder) holder).typeText.setText(info.getTypeName());
            ((RecordViewHolder) holder).counterpartyText.setText(RechargeRecordData.getFullName(info,1));
            ((RecordViewHolder) holder).amountText.setText("+\u00a5"+String.format("%.2f",info.getAmount()));

            // Element 0 is the footer flag and element 1 the header flag; a true flag makes the
            // matching view INVISIBLE and false makes it VISIBLE.
            boolean[] header_footer= getMonthBoundaryFlags(records,position);
            ((RecordViewHolder) holder).monthFooter.setVisibility(header_footer[0]?View.INVISIBLE:View.VISIBLE);
            ((RecordViewHolder) holder).monthHeader.setVisibility(header_footer[1]?View.INVISIBLE:View.VISIBLE);
        }
    }

    /**
     * Decides whether the item at index starts or ends a run of records in the same month and
     * year, and returns {footerFlag, headerFlag}. Times are parsed with the pattern yyyy-MM-dd
     * HH:mm:ss. For items in March, March, February, index 0 gets header true and footer false,
     * index 1 gets header false and footer true, and index 2 gets both true.
     */
    private boolean[] getMonthBoundaryFlags(List<RechargeRecordData> items, int index) {
        boolean haveHeader = false;
        boolean haveFooter = false;

        // With no list or only one item, both flags are true.
        if (items == null || items.size() <= 1) {
            haveHeader = true;
            haveFooter = true;
        } else {
            if (index < 0) {
                index = 0;
            }
            if (index > items.size()) {
                index = items.size() - 1;
            }
            Calendar calendar = DateUtils.toCalendar(items.get(index).getCreatTime(),"yyyy-MM-dd HH:mm:ss");
            if (index == 0) {
                // first item.
                haveHeader = true;
            } else {
                Calendar preCalendar = DateUtils.toCalendar(items.get(index - 1).getCreatTime(),"yyyy-MM-dd HH:mm:ss");
                // Month and year must both match, so the same month in different years still
                // counts as a boundary.
                if (preCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH) || preCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                    haveHeader = true;
                }
            }
            if (index == items.size() - 1) {
                // last item.
                haveFooter = true;
            } else {
                Calendar nextCalendar = DateUtils.toCalendar(items.get(index + 1).getCreatTime(),"yyyy-MM-dd HH:mm:ss");
                if (nextCalendar.get(Calendar.MONTH) != calendar.get(Calendar.MONTH) || nextCalendar.get(Calendar.YEAR) != calendar.get(Calendar.YEAR)) {
                    haveFooter = true;
                }
            }
            boolean[] flags = new boolean[2];
            flags[0] = haveFooter;
            flags[1] = haveHeader;
            return flags;
        }

        return new boolean[]{haveFooter, haveHeader};
    }
}
