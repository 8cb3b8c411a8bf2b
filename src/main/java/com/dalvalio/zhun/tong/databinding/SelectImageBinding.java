package com.dalvalio.zhun.tong.databinding;

import android.databinding.ae;
import android.databinding.e;
import android.databinding.v;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Binding for "layout/activity_select_image_0". It has the root at slot 0 and three mapped views
 * at slots 1–3.
 */
public class SelectImageBinding extends v {
    
    private static final ae sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131493034, 1);
        sViewsWithIds.put(2131493035, 2);
        sViewsWithIds.put(2131493036, 3);
    }
    public final RelativeLayout itemLayout;
    public final TextView emptyText;
    public final RecyclerView itemList;
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set until invalidateAll in the constructor resets it to 1.
     */
    private long mDirtyFlags = -1L;

    public SelectImageBinding(e bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the slot count: the three mapped views plus the root.
        final Object[] bindings = a(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.emptyText = (TextView) bindings[2];
        this.itemList = (RecyclerView) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root tag after the check means this view cannot pass inflate a second time.
        this.mboundView0.setTag(null);
        a(root);
        
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        d();
    }

    @Override
    public boolean c() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SelectImageBinding inflate(View view, e bindingComponent) {
        if (!"layout/activity_select_image_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new SelectImageBinding(bindingComponent, view);
    }
}
