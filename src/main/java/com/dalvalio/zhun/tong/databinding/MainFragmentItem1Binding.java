/*
 * Gives typed access to the views of the main_fragment_item1 layout: six RelativeLayout sections
 * (note, title, label, value, date, amount), each with its own TextView. The constructor maps the
 * root's view tree into 13 slots, with the LinearLayout root at index 0 and the twelve ID'd views
 * at 1 to 12, and casts each slot into its field. The layout has no variables, so the dirty-flag
 * cycle only records that the first rebind is pending and clears it in executeBindings; no view is
 * written here.
 */
package com.dalvalio.zhun.tong.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;

public class MainFragmentItem1Binding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array mapBindings returns. The slot numbers must match
     * the casts in the constructor, for example R.id.date_text → 10 → bindings[10] → dateText.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.note_layout, 1);
        sViewsWithIds.put(R.id.note_text, 2);
        sViewsWithIds.put(R.id.title_layout, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.label_layout, 5);
        sViewsWithIds.put(R.id.label_text, 6);
        sViewsWithIds.put(R.id.value_layout, 7);
        sViewsWithIds.put(R.id.value_text, 8);
        sViewsWithIds.put(R.id.date_layout, 9);
        sViewsWithIds.put(R.id.date_text, 10);
        sViewsWithIds.put(R.id.amount_layout, 11);
        sViewsWithIds.put(R.id.amount_text, 12);
    }
    public final RelativeLayout titleLayout;
    public final TextView valueText;
    public final RelativeLayout valueLayout;
    public final TextView labelText;
    public final RelativeLayout labelLayout;
    public final TextView amountText;
    public final RelativeLayout amountLayout;
    public final TextView dateText;
    public final RelativeLayout dateLayout;
    public final TextView noteText;
    public final TextView titleText;
    public final RelativeLayout noteLayout;
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so the binding starts dirty until the constructor's invalidateAll narrows
     * the flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    public MainFragmentItem1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots cover the root at index 0 plus the twelve registered IDs at 1 to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[4];
        this.titleLayout = (RelativeLayout) bindings[3];
        this.valueText = (TextView) bindings[8];
        this.valueLayout = (RelativeLayout) bindings[7];
        this.labelText = (TextView) bindings[6];
        this.labelLayout = (RelativeLayout) bindings[5];
        this.amountText = (TextView) bindings[12];
        this.amountLayout = (RelativeLayout) bindings[11];
        this.dateText = (TextView) bindings[10];
        this.dateLayout = (RelativeLayout) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout-marker tag once mapping has read it; setRootTag then attaches
        // this binding to the root.
        this.mboundView0.setTag(null);
        this.noteText = (TextView) bindings[2];
        this.noteLayout = (RelativeLayout) bindings[1];
        setRootTag(root);
        
        // Leaves the binding dirty with a rebind scheduled, so hasPendingBindings reports true
        // until the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        // Only bit 0x1 is used. It is set under the lock before requestRebind() is called.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True exactly while mDirtyFlags holds any bit, from construction or invalidateAll until
        // executeBindings clears it.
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
        // Reading and zeroing the flags under one lock means a concurrent invalidateAll is either
        // taken now or kept for the next pass.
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
        // No observable fields are registered (the constructor passes 0), so every notification
        // reports no change.
        return false;
    }

    public static MainFragmentItem1Binding inflate(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view's tag equals this layout's marker string, so the
        // constructor's slot casts only run on the expected view tree.
        if (!"layout/main_fragment_item1_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new MainFragmentItem1Binding(bindingComponent, view);
    }
}
