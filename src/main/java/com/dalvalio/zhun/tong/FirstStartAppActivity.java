/*
 * A first-launch guide that shows three inflated pages in a view pager with three indicator dots.
 * onCreate sets the "user_first_time" preference to false, so the guide is marked as seen as soon
 * as it opens. On Android 6.0 and later it requests storage and phone-state permissions with code
 * 99 through PermissionHelper. On older versions it shows a dialog with the version_not_support
 * message. A button on the third page starts login, and a page change listener is attached to the
 * pager.
 */
package com.dalvalio.zhun.tong;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.jzt.common.dialog.SimpleAlertDialog;
import com.jd.jzt.common.permission.PermissionHelper;
import com.dalvalio.zhun.tong.adapter.PinPagerAdapter;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;
import com.dalvalio.zhun.tong.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动时的引导
 */
public class FirstStartAppActivity extends BaseActivity {

	private UIMyViewPager viewPager;

	LinearLayout indicatorLayout;

	ImageView dot1, dot2, dot3;

	private PermissionHelper permissionHelper = null;

	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setClass(context, FirstStartAppActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firststartapp);
		this.initViews();
		//更改是否第一次启动应用的状态
		PrefsStore.getInstance().putBoolean(this, "user_first_time", false);
		//申请权限（android6.0）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// The helper is created here and nowhere else, and it also receives the permission
			// results in onRequestPermissionsResult.
			if (permissionHelper == null) {
				permissionHelper = new PermissionHelper(this);
			}
			permissionHelper.requestPermissions(new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE
			}, 99);
		} else {
			SimpleAlertDialog alertDialog = new SimpleAlertDialog();
			Bundle bundle = new Bundle();
			bundle.putString("content", getResources().getString(R.string.version_not_support));
			alertDialog.setArguments(bundle);
			alertDialog.show(getFragmentManager(), "content");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the system's answer to the helper that made the request.
		permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void initViews() {
		viewPager = (UIMyViewPager) findViewById(R.id.viewpager);
		dot1 = (ImageView) findViewById(R.id.dot1);
		dot2 = (ImageView) findViewById(R.id.dot2);
		dot3 = (ImageView) findViewById(R.id.dot3);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicatorLayout);
		LayoutInflater mInflater = LayoutInflater.from(this);
		View view1 = mInflater.inflate(R.layout.pageview_one, null);
		View view2 = mInflater.inflate(R.layout.pageview_two, null);
		View view3 = mInflater.inflate(R.layout.pageview_three, null);
		// viewList用来存放视图
		List<View> viewList = new ArrayList<View>();
		viewList.add(view1);
		viewList.add(view2);
		viewList.add(view3);
		PinPagerAdapter adapter = new PinPagerAdapter(viewList);
		viewPager.setAdapter(adapter);
		Button startLoginBtn = (Button) view3.findViewById(R.id.start_login);
		startLoginBtn.setOnClickListener(new StartLoginClickListener(this));
		viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
