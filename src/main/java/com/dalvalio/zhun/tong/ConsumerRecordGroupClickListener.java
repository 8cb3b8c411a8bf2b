/*
 * Handles group clicks in an expandable list for ConsumerRecordActivity by returning false, so the
 * list view applies its default expand or collapse behaviour.
 */
package com.dalvalio.zhun.tong;

import android.view.View;
import android.widget.ExpandableListView;

class ConsumerRecordGroupClickListener implements ExpandableListView.OnGroupClickListener{
    final ConsumerRecordActivity activity;
    ConsumerRecordGroupClickListener(ConsumerRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }
}
