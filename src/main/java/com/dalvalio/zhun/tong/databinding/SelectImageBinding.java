/*
 * Gives typed access to the views of the activity_select_image layout: a RelativeLayout item
 * section, an empty-state TextView and a RecyclerView under a ConstraintLayout root. mapBindings
 * fills 4 slots, the root at 0 and the three ID'd views at 1 to 3, and the constructor casts each
 * slot into its field. The layout has no variables, so the dirty flags only mark the first rebind
 * as pending until executeBindings clears them.
 */
package com.dalvalio.zhun.tong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;

public class SelectImageBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot for each view ID, read back by index in the constructor. For example, R.id.item_list →
     * 3 → bindings[3] → itemList.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_layout, 1);
        sViewsWithIds.put(R.id.empty_text, 2);
        sViewsWithIds.put(R.id.item_list, 3);
    }
    public final RelativeLayout itemLayout;
    public final TextView emptyText;
    public final RecyclerView itemList;
    private final ConstraintLayout mboundView0;
    /**
     * All bits set at start, so the binding counts as dirty before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public SelectImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots are the root at index 0 plus the three registered IDs.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.emptyText = (TextView) bindings[2];
        this.itemList = (RecyclerView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the root's marker tag after mapping; setRootTag then stores this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        
        invalidateAll();
    }

    public void invalidateAll() {
        // Sets the single used bit under the lock; requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True whenever a dirty bit is set, from invalidateAll until the next executeBindings.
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
        // Takes and clears the flags in one locked step so no invalidation slips between them.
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
        // No observable fields are registered, so every change notification reports false.
        return false;
    }

    public static SelectImageBinding inflate(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag is this layout's marker, so a binding is
        // never built over another layout's views.
        if (!"layout/activity_select_image_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SelectImageBinding(bindingComponent, view);
    }
}
