/*
 * Builds the account screen. onCreate reads the stored user power info and inflates the views, and
 * the listeners are attached later in onActivityCreated. Each row, the push toggle and the logout
 * button hand this fragment to their own listener class. The dialog builders below create a new
 * Dialog on each call, sized from the device density. Fields are tied to views by the id lookups
 * in initViews, not by their names.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.bean.UserPowerInfo;
import com.dalvalio.zhun.tong.util.AppVersionChecker;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.PrefsStore;
import com.dalvalio.zhun.tong.util.VersionCallback;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;

public class MineFragment extends Fragment {

	Context context;
	private View rootView;
	private TextView pinText;
	private RelativeLayout transferLayout;
	private RelativeLayout suggestLayout;
	private RelativeLayout consumerRecordLayout;
	private RelativeLayout rechargeRecordLayout;
	private RelativeLayout checkUpdateLayout;
	private ToggleButton notificationToggle;
	private RelativeLayout clearCacheLayout;
	private Button logoutButton;

	/**
	 * Holds the dialog most recently created by showTipDialog; each call replaces it.
	 */
	Dialog loadingDialog;

	VersionCallback versionCallback = new MineVersionCheckCallback(this);

	private Logger logger = new Logger(MineFragment.class.getSimpleName());

	private UserPowerInfo userInfo = null;

	MineCleanHandler handler = new MineCleanHandler(this);

	int versionMessage = 1;
	int cacheClearedMessage = 2;

	PageReporter helper = null;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
		helper = new PageReporter(this.context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews, which uses this value to hide rows and to show the pin.
		userInfo = LoginManager.getUserPowerInfo(this.context);
		initViews();
		DeviceInfo.reportPageView(context);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are attached here, after onCreateView has returned the view built in onCreate.
		bindListeners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		// Inflated with a null parent so that onCreateView can return the same view.
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.fragment_mine, null);
		pinText = (TextView) rootView.findViewById(R.id.mine_pin);
		suggestLayout = (RelativeLayout) rootView
				.findViewById(R.id.account_suggest);
		transferLayout = (RelativeLayout) rootView.findViewById(R.id.mine_admin);
		consumerRecordLayout = (RelativeLayout) rootView.findViewById(R.id.about_menu);
		// The view with id check_update is held as rechargeRecordLayout.
		rechargeRecordLayout = (RelativeLayout) rootView
				.findViewById(R.id.check_update);
		clearCacheLayout = (RelativeLayout) rootView.findViewById(R.id.privacy);
		notificationToggle = (ToggleButton) rootView
				.findViewById(R.id.push_toggle);
		logoutButton = (Button) rootView.findViewById(R.id.logout_confirm);
		// The view with id logout is held as checkUpdateLayout and opens the update check.
		checkUpdateLayout = (RelativeLayout) rootView.findViewById(R.id.logout);

		// When userInfo is null, every row stays visible and the pin text is left unchanged.
		if (userInfo != null) {
			// Non-main accounts and userType 1 lose the transfer and recharge record entries.
			if (userInfo.getIs_main() != 1 || userInfo.getUserType() == 1) {
				transferLayout.setVisibility(View.GONE);
				rechargeRecordLayout.setVisibility(View.GONE);
			}
			pinText.setText(userInfo.getPin());
		}
	}

	private void bindListeners() {
		suggestLayout.setOnClickListener(new MineSuggestClickListener(this));
		transferLayout.setOnClickListener(new MineTransferClickListener(this));
		consumerRecordLayout.setOnClickListener(new MineConsumerRecordClickListener(this));
		rechargeRecordLayout
				.setOnClickListener(new MineRechargeRecordClickListener(this));
		logoutButton.setOnClickListener(new MineShowLogoutDialogClickListener(this));
		notificationToggle
				.setOnCheckedChangeListener(new MinePushSwitchListener(this));
		// The stored state is applied after the listener is attached, so setChecked calls
		// MinePushSwitchListener whenever the stored value differs from the toggle's current
		// state.
		notificationToggle.setChecked(PrefsStore.getInstance().getBoolean(context, "user_message_tip"));
		clearCacheLayout
				.setOnClickListener(new MineClearCacheClickListener(this));
		checkUpdateLayout.setOnClickListener(new MineCheckUpdateClickListener(this));
	}

	/**
	 * Runs the app version check, and versionCallback receives the result.
	 */
	final void checkAppVersion() {
		AppVersionChecker.getInstance().checkVersion(context, versionCallback);
	}

	/**
	 * The dialog is fixed at 300 by 108 dp, so a density of 3.0 gives 900 by 324 px. It is kept in
	 * loadingDialog so that other code can reach it later.
	 */
	void showTipDialog(String content) {
		loadingDialog = new Dialog(context, R.style.ProtocalDialogStyle);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		TextView tipText = (TextView) dialogView
				.findViewById(R.id.loading_dialog_msg);
		tipText.setText(content);
		loadingDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				(int) (300 * DeviceInfo.getDensity(context)),
				(int) (108 * DeviceInfo.getDensity(context))));
		loadingDialog.show();
	}

	/**
	 * Builds the same version dialog as the home page: 300 dp wide with wrapped height. The close
	 * and update listeners receive the dialog, and any exception is logged instead of shown.
	 */
	void showVersionDialog(AppVersionInfo info) {
		try {
			final Dialog versionDialog = new Dialog(context,
					R.style.ProtocalDialogStyle);
			View dialogView = LayoutInflater.from(context).inflate(
					R.layout.dialog_version, null);
			versionDialog.addContentView(dialogView,
					new ViewGroup.LayoutParams(
							(int) (300 * DeviceInfo.getDensity(context)),
							ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView entryView = (TextView) dialogView
					.findViewById(R.id.version_name);
			TextView closeView = (TextView) dialogView
					.findViewById(R.id.cancel_version);
			TextView updateView = (TextView) dialogView
					.findViewById(R.id.update_version);

			entryView.setText("版本名称:" + info.getVersionName());
			closeView.setOnClickListener(new MineDialogDismissListener(this,
					versionDialog));
			updateView.setOnClickListener(new MineUpdateClickListener(this,
					versionDialog, info));
			versionDialog.show();
		} catch (Exception ex) {
			logger.errorWithCause(ex.getCause(), ex.getMessage());
		}
	}

	/**
	 * Only the OK text gets a listener, and that listener receives the dialog.
	 */
	final void showConfirmDialog() {
		final Dialog defaultDialog = new Dialog(context,
				R.style.ProtocalDialogStyle);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_default, null);
		defaultDialog.addContentView(dialogView, new ViewGroup.LayoutParams(
				(int) (300 * DeviceInfo.getDensity(context)),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView oKText = (TextView) dialogView
				.findViewById(R.id.tv_dialog_ok);
		oKText.setOnClickListener(new MineCancelClickListener(this,
				defaultDialog));
		defaultDialog.show();
	}

	/**
	 * The dialog is 280 dp wide. The cancel and confirm texts each get a listener that receives
	 * the dialog.
	 */
	final void showLogoutDialog() {
		final Dialog logoutDialog = new Dialog(context,
				R.style.ProtocalDialogStyle);
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_logout, null);
		logoutDialog.addContentView(dialogView, new ViewGroup.LayoutParams(
				(int) (280 * DeviceInfo.getDensity(context)),
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView closeView = (TextView) dialogView
				.findViewById(R.id.tv_logout_cancel);
		TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_logout_confirm);
		closeView.setOnClickListener(new MineCloseClickListener(this, logoutDialog));
		confirmView.setOnClickListener(new MineLogoutClickListener(this, logoutDialog));
		logoutDialog.show();
	}
}
