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

/**
 * Account page with menu entries, a push toggle, version check and logout dialogs. Which entries
 * appear depends on the stored user power info.
 */
public class MineFragment extends Fragment {

	Context context;
	private View rootView;
	private TextView pinText;
	private RelativeLayout adminLayout;
	private RelativeLayout accountLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout logoutLayout;
	private ToggleButton notificationToggle;
	private RelativeLayout privacyLayout;
	private Button logoutButton;

	Dialog loadingDialog;

	VersionCallback locationListener = new MineVersionCheckCallback(this);

	private Logger logger = new Logger(MineFragment.class.getSimpleName());

	private UserPowerInfo userInfo = null;

	MineCleanHandler menuListener = new MineCleanHandler(this);

	int pageType = 1;
	int secondaryType = 2;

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
		// userInfo must be read before initViews, which hides entries based on it.
		userInfo = LoginManager.getUserPowerInfo(this.context);
		// initViews also inflates rootView, so onCreateView returns the view built here.
		initViews();
		DeviceInfo.reportException(context);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Listeners are bound here, so clicks on the views do nothing before onActivityCreated.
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
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.fragment_mine, null);
		pinText = (TextView) rootView.findViewById(R.id.mine_pin);
		accountLayout = (RelativeLayout) rootView
				.findViewById(R.id.account_suggest);
		adminLayout = (RelativeLayout) rootView.findViewById(R.id.mine_admin);
		aboutLayout = (RelativeLayout) rootView.findViewById(R.id.about_menu);
		checkUpdateLayout = (RelativeLayout) rootView
				.findViewById(R.id.check_update);
		privacyLayout = (RelativeLayout) rootView.findViewById(R.id.privacy);
		notificationToggle = (ToggleButton) rootView
				.findViewById(R.id.push_toggle);
		logoutButton = (Button) rootView.findViewById(R.id.logout_confirm);
		logoutLayout = (RelativeLayout) rootView.findViewById(R.id.logout);

		// With no user info, every entry stays visible and the pin text is left unset.
		if (userInfo != null) {
			// Non-main accounts and userType 1 lose the admin and check-update entries.
			if (userInfo.getIs_main() != 1 || userInfo.getUserType() == 1) {
				adminLayout.setVisibility(View.GONE);
				checkUpdateLayout.setVisibility(View.GONE);
			}
			pinText.setText(userInfo.getPin());
		}
	}

	private void bindListeners() {
		accountLayout.setOnClickListener(new MineSuggestClickListener(this));
		adminLayout.setOnClickListener(new MineTransferClickListener(this));
		aboutLayout.setOnClickListener(new MineConsumerRecordClickListener(this));
		checkUpdateLayout
				.setOnClickListener(new MineRechargeRecordClickListener(this));
		logoutButton.setOnClickListener(new MineActionClickListener(this));
		notificationToggle
				.setOnCheckedChangeListener(new MinePushSwitchListener(this));
		notificationToggle.setChecked(PrefsStore.getInstance().getBoolean2(context, "user_message_tip"));
		privacyLayout
				.setOnClickListener(new MineClearCacheClickListener(this));
		logoutLayout.setOnClickListener(new MineRefreshClickListener(this));
	}

	/**
	 * Runs the app version check, and locationListener receives the result.
	 */
	final void registerLocationListener() {
		AppVersionChecker.getInstance().checkVersion(context, locationListener);
	}

	/**
	 * The dialog is 300 by 108 dp, so density 3.0 gives 900 by 324 px. It is kept in loadingDialog
	 * so it can be reached after show().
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
	 * Same version dialog as on the home page. Failures are logged and nothing is shown.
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
	 * Only the one looked-up view gets a click listener. The dialog is passed to that listener.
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
	 * This dialog is 280 dp wide, narrower than the others. Both buttons receive the dialog, so
	 * either one can act on it.
	 */
	final void showChoiceDialog() {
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
