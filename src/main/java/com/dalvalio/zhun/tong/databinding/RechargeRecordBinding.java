/*
 * Gives typed access to the views of the activity_recharge_record layout. These are header and
 * footer sections, list, empty-state, detail and contact sections, a RecyclerView of records,
 * month and year WheelViews, a WaitView and an inner ConstraintLayout. The constructor asks
 * mapBindings for 12 slots, the root ConstraintLayout at 0 and the eleven ID'd views at 1 to 11,
 * and casts each into its field. With no layout variables, the dirty-flag methods only track
 * whether the first rebind has run.
 */
package com.dalvalio.zhun.tong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvalio.zhun.tong.R;
import com.jd.jzt.common.view.WaitView;
import com.jd.jzt.common.view.WheelView;

public class RechargeRecordBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers per view ID, read back by index in the constructor. For example,
     * R.id.year_wheel → 8 → bindings[8] → yearWheel.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_layout, 1);
        sViewsWithIds.put(R.id.record_list, 2);
        sViewsWithIds.put(R.id.header_layout, 3);
        sViewsWithIds.put(R.id.constraint_root, 4);
        sViewsWithIds.put(R.id.list_layout, 5);
        sViewsWithIds.put(R.id.month_wheel, 6);
        sViewsWithIds.put(R.id.contact_layout, 7);
        sViewsWithIds.put(R.id.year_wheel, 8);
        sViewsWithIds.put(R.id.footer_layout, 9);
        sViewsWithIds.put(R.id.detail_layout, 10);
        sViewsWithIds.put(R.id.wait_view, 11);
    }
    public final RelativeLayout headerLayout;
    public final LinearLayout contactLayout;
    /**
     * A ConstraintLayout with its own ID in slot 4, separate from the root held in mboundView0 at
     * slot 0.
     */
    public final ConstraintLayout constraintRoot;
    public final LinearLayout listLayout;
    public final RecyclerView recordList;
    public final RelativeLayout emptyLayout;
    public final LinearLayout detailLayout;
    public final WheelView monthWheel;
    public final WheelView yearWheel;
    private final ConstraintLayout mboundView0;
    public final WaitView waitView;
    public final RelativeLayout footerLayout;
    /**
     * Starts with every bit set, so the binding counts as dirty until invalidateAll and then
     * executeBindings run.
     */
    private long mDirtyFlags = -1L;

    public RechargeRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 slots are the root at index 0 plus the eleven registered IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.constraintRoot = (ConstraintLayout) bindings[4];
        this.contactLayout = (LinearLayout) bindings[7];
        this.detailLayout = (LinearLayout) bindings[10];
        this.headerLayout = (RelativeLayout) bindings[3];
        this.listLayout = (LinearLayout) bindings[5];
        this.footerLayout = (RelativeLayout) bindings[9];
        this.emptyLayout = (RelativeLayout) bindings[1];
        this.recordList = (RecyclerView) bindings[2];
        this.yearWheel = (WheelView) bindings[8];
        this.waitView = (WaitView) bindings[11];
        this.monthWheel = (WheelView) bindings[6];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the marker tag from the root after mapping; setRootTag then records this binding
        // on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        
        // Schedules the first rebind, leaving hasPendingBindings true until executeBindings runs.
        invalidateAll();
    }

    /**
     * Only bit 0x1 is used. It is set under the lock, and requestRebind() runs after the lock is released.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock so a concurrent invalidateAll is not lost
        // between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the constructor, so no field change can
        // require a rebind.
        return false;
    }

    public static RechargeRecordBinding inflate(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries this layout's marker tag, which keeps
        // the casts in the constructor on the right view types.
        if (!"layout/activity_recharge_record_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new RechargeRecordBinding(bindingComponent, view);
    }
}
