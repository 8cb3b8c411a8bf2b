// The app's data-binding mapper (the class the data-binding plugin generates per app):
// DataBindingUtil (com.android.databinding:library 1.3.1) looks it up to turn a layout id into its binding class.
package android.databinding;

import android.view.View;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.databinding.MainFragmentItem1Binding;
import com.dalvalio.zhun.tong.databinding.RechargeRecordBinding;
import com.dalvalio.zhun.tong.databinding.SelectImageBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_recharge_record) {
            return RechargeRecordBinding.inflate(view, bindingComponent);
        } else if (layoutId == R.layout.activity_select_image) {
            return SelectImageBinding.inflate(view, bindingComponent);
        } else if (layoutId == R.layout.main_fragment_item1) {
            return MainFragmentItem1Binding.inflate(view, bindingComponent);
        }
        return null;
    }

    // No merge-rooted binding layouts.
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if ("layout/activity_recharge_record_0".equals(tag)) {
            return R.layout.activity_recharge_record;
        } else if ("layout/activity_select_image_0".equals(tag)) {
            return R.layout.activity_select_image;
        } else if ("layout/main_fragment_item1_0".equals(tag)) {
            return R.layout.main_fragment_item1;
        }
        return 0;
    }

    // BR holds only _all (0): the layouts declare no variables.
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
