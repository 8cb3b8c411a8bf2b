/*
 * Gives SectionDecoration a key and header labels for each list position by parsing the creation
 * time ("yyyy-MM-dd HH:mm:ss") of the matching record in recordAdapter. Records from the same year
 * and month share a key, so headers appear where the key changes.
 */
package com.dalvalio.zhun.tong.mmy.activity;

import com.jd.jzt.common.util.DateUtils;
import com.dalvalio.zhun.tong.mmy.decoration.SectionData;
import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordData;

import java.util.Calendar;

class RechargeSectionData implements SectionData {
    final RechargeRecordActivity activity;

    RechargeSectionData(RechargeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public long getSectionKey(int position) {
        // -1 remains when the record is null or parsing throws, so the decoration skips that item;
        // 0 is returned for an empty list or a null calendar.
        long sectionKey = -1;
        if(activity.recordAdapter.records != null && activity.recordAdapter.records.size() > 0) {
            // Clamping maps the NO_POSITION (-1) that onDrawOver can pass to the first record, and
            // an index past the end to the last.
            if(position < 0) {
                position = 0;
            }
            if(position >= activity.recordAdapter.records.size()) {
                position = activity.recordAdapter.records.size() - 1;
            }
            RechargeRecordData record = activity.recordAdapter.records.get(position);
            if(record != null) {
                try {
                    Calendar calendar = DateUtils.toCalendar(record.getCreatTime(), "yyyy-MM-dd HH:mm:ss");
                    // Year Y with zero-based month 4 gives Y * 10000 + 400, so keys order by year
                    // then month and stay non-negative.
                    if(calendar != null) {
                        // one key per year and month
                        sectionKey = calendar.get(Calendar.YEAR) * 10000 + calendar.get(Calendar.MONTH) * 100;
                    } else {
                        sectionKey = 0;
                    }
                } catch (Exception e) {

                }
            }
        } else {
            sectionKey = 0;
        }
        return sectionKey;
    }

    @Override
    public String[] getSectionLabels(int position) {
        // Slots hold year, 1-based month, day, hour, minute and second, and stay empty strings
        // when the record or its time cannot be read.
        String[] sectionLabels = new String[]{"", "", "", "", "", ""};

        if(activity.recordAdapter.records != null && activity.recordAdapter.records.size() > 0) {
            // Unlike getSectionKey, position is not clamped here, so callers must pass an index
            // inside the records list.
            RechargeRecordData record = activity.recordAdapter.records.get(position);
            if(record != null) {
                try {
                    Calendar calendar = DateUtils.toCalendar(record.getCreatTime(), "yyyy-MM-dd HH:mm:ss");
                    if(calendar != null) {
                        sectionLabels[0] = "" + calendar.get(Calendar.YEAR);
                        sectionLabels[1] = "" + (calendar.get(Calendar.MONTH) + 1);
                        sectionLabels[2] = "" + calendar.get(Calendar.DAY_OF_MONTH);
                        sectionLabels[3] = "" + calendar.get(Calendar.HOUR_OF_DAY);
                        sectionLabels[4] = "" + calendar.get(Calendar.MINUTE);
                        sectionLabels[5] = "" + calendar.get(Calendar.SECOND);
                    }
                } catch (Exception e) {

                }
            }
        }
        return sectionLabels;
    }
}
