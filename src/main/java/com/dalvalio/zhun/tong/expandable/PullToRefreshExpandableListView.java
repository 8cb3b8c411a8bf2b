/*
 * Supplies an ExpandableListView as the content of the pull-to-refresh layout and tells, from the
 * list's on-screen children, whether it sits at its very top or its very bottom, which the base
 * layout checks before a drag may open the header or the footer.
 */
package com.dalvalio.zhun.tong.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that can be pulled from its top and from its bottom.
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ExpandableListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ExpandableListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // An empty list counts as at the top; otherwise the first row must be position 0 with its
        // top edge not above the top padding, so a partly scrolled first row blocks the pull.
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ExpandableListView list = getRefreshableView();
        View last = list.getChildAt(list.getChildCount() - 1);
        // getChildAt(-1) on an empty list gives null, so no children means ready; otherwise the
        // last visible row must be the final one and end within the bottom padding.
        return last == null || (list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }
}
