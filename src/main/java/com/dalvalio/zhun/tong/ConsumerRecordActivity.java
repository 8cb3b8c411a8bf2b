/*
 * Shows the signed-in account's consumption records in a pull-to-refresh expandable list, with a
 * filter dialog for choosing an account pin and a recharge type. onCreate builds the views and the
 * dialog, then starts the pin request (main accounts only), the recharge-type request and the
 * first record request. The request callbacks fill pins, rechargeTypes and the page data, then
 * call back into refreshPinViews, refreshTypeViews, mergeRecords, expandAllGroups and
 * updateLoadingStatus. The buttons chosen in the dialog are the shared state: their tags become
 * the pin and type fields of every record request, and pageIndex picks the page.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.adapter.ConsumeExpandListAdapter;
import com.dalvalio.zhun.tong.bean.ConsumeVO;
import com.dalvalio.zhun.tong.bean.ConsumeVO.ConsumeVOItem;
import com.dalvalio.zhun.tong.bean.PinVO;
import com.dalvalio.zhun.tong.bean.RechargeTypeVO;
import com.dalvalio.zhun.tong.expandable.OnPullRefreshListener;
import com.dalvalio.zhun.tong.expandable.PullToRefreshBase;
import com.dalvalio.zhun.tong.expandable.PullToRefreshExpandableListView;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.PrefsStore;

import java.net.URLEncoder;
import java.util.List;

public class ConsumerRecordActivity extends BaseActivity {

	static final Logger log = new Logger(ConsumerRecordActivity.class.getSimpleName());

	/**
	 * Button whose tag supplies the pin for loadConsumeRecords; null until a pin button is
	 * selected.
	 */
	Button selectedPinButton;

	/**
	 * Last highlighted pin button, reset to the normal style when another is selected; after each
	 * selection it equals selectedPinButton.
	 */
	Button previousPinButton;

	/**
	 * Button whose tag supplies the type for loadConsumeRecords; null means defaultType is sent.
	 */
	Button selectedTypeButton;

	Button previousTypeButton;

	private LinearLayout pinSection;

	private LinearLayout pinButtonRow;

	/**
	 * Container in the filter dialog that receives the inflated rows for pins beyond the first
	 * row.
	 */
	LinearLayout extraPinRows;

	private LinearLayout typeButtonRow;

	/**
	 * Container in the filter dialog that receives the inflated rows for recharge types beyond the
	 * first row.
	 */
	LinearLayout extraTypeRows;

	private RelativeLayout pinMoreButtonLayout;

	ImageView pinMoreIcon;

	private RelativeLayout typeMoreButtonLayout;

	ImageView typeMoreIcon;

	private RelativeLayout backLayout;

	private ImageView backIcon;

	PullToRefreshExpandableListView recordList;

	ExpandableListView expandableList;

	private View loadingView;

	private LinearLayout contentPlaceholder;

	private LinearLayout errorLayout; // 加载错误显示布局

	private TextView errorText;

	List<PinVO> pins;

	List<RechargeTypeVO> rechargeTypes;

	/**
	 * Pins past the first columnCount entries, laid out in extra rows by refreshPinViews.
	 */
	List<PinVO> extraPins;

	/**
	 * Set in loadRechargeTypes as the subList of rechargeTypes from index columnCount on, so it
	 * exists only when there are more types than fit in the first row.
	 */
	List<RechargeTypeVO> extraRechargeTypes;

	/**
	 * Recharge type sent when no type button is selected. It matches defaultTypeTag below, so the
	 * button preselected in the filter is the same type the first request asks for.
	 */
	private static final Integer defaultType = 2201;

	/**
	 * Page requested by loadConsumeRecords, starting at firstPage; updateLoadingStatus shows the
	 * full-screen loading and error views only while it equals firstPage.
	 */
	int pageIndex = 1;

	private final int firstPage = 1;

	/**
	 * Checked with pageIndex before the loading view is shown; it is not changed in this class.
	 */
	boolean loading = false;

	/**
	 * Buttons per filter row; it also marks where the first-row lists end and the extra lists
	 * begin.
	 */
	int columnCount = 2;

	/**
	 * Accumulated groups shown in the list; mergeRecords appends each new page to it.
	 */
	ConsumeVO consumeRecords = new ConsumeVO();

	private RelativeLayout pinPanel;

	Dialog filterDialog;

	private TextView filterCancelText;

	private TextView filterConfirmText;

	private View filterView;

	// 为true时不再刷新分类按钮
	private boolean typesLocked = false;

	ConsumeExpandListAdapter adapter;

	/**
	 * String form of defaultType; bindTypeButton compares it with each type button's tag text to
	 * preselect that button.
	 */
	private String defaultTypeTag = "2201";

	private int defaultWidth = 400;

	ConsumerRecordHandler handler = null;

	/**
	 * 下拉刷新
	 */
	OnPullRefreshListener<ExpandableListView> refreshListener = new ConsumerRecordRefreshListener(this);

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, since Android needs that
	 * flag to start an activity from such a context; a null context starts nothing.
	 */
	public static void start(Context context) {
		if (context != null) {
			Intent intent = new Intent();
			if (!(context instanceof Activity)) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			intent.setClass(context, ConsumerRecordActivity.class);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consumerrecord);
		handler = new ConsumerRecordHandler(this);
		adapter = new ConsumeExpandListAdapter(this);
		this.initViews();
		this.bindListeners();

		// Only a main account (getIs_main() == 1) also fetches its pin list for the filter. If
		// reading the power info throws, neither list is requested, but the exception is logged
		// and the record request below still runs.
		try {
			if (LoginManager.getUserPowerInfo(this).getIs_main() == 1) {
				this.loadPins();
				this.loadRechargeTypes();
			} else {
				this.loadRechargeTypes();
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.errorWithCause(e.getCause(), e.getMessage());
		}

		this.loadConsumeRecords();

		DeviceInfo.reportPageView(this);
	}

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.consumer_record_back_layout);
		backIcon = (ImageView) findViewById(R.id.consumer_record_back);
		recordList = (PullToRefreshExpandableListView) findViewById(R.id.consumer_record_list);
		//扩展ExpandableListView
		expandableList = recordList.getRefreshableView();
		// Mode.BOTH lets the list be pulled from the top and from the bottom, and both gestures
		// reach refreshListener.
		this.recordList.setMode(PullToRefreshBase.Mode.BOTH);
		loadingView = findViewById(R.id.loading_view);
		contentPlaceholder = (LinearLayout) findViewById(R.id.loading_view_placeholder);
		errorLayout = (LinearLayout) findViewById(R.id.error_layout);
		errorText = (TextView) findViewById(R.id.error_text);
		expandableList.setOnGroupClickListener(new ConsumerRecordGroupClickListener(this));
		// Clearing the indicator and dividers leaves all group and row visuals to the adapter's
		// views.
		expandableList.setGroupIndicator(null);
		expandableList.setDivider(null);
		expandableList.setChildDivider(null);

		this.initFilterDialog();

	}

	private void bindListeners() {
		backLayout.setOnClickListener(new ConsumerRecordCloseClickListener(this));
		// The back icon opens the filter dialog, while its surrounding layout closes the screen.
		backIcon.setOnClickListener(new ConsumerRecordShowFilterClickListener(this));
		this.recordList.setOnRefreshListener(refreshListener);
		// Tapping the error layout runs the reset listener.
		this.errorLayout.setOnClickListener(new ConsumerRecordResetClickListener(this));
	}

	/**
	 * 加载Pin账号列表
	 */
	private void loadPins() {
		HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
		httpAsyncTask.setCookie(CookieBuilder.buildA2Cookie());
		httpAsyncTask.setPostBody(LoginManager.getRequestLineParams());
		httpAsyncTask.setUrl("https://service.example/app/finance/account/pin/list");
		httpAsyncTask.setListener(new PinListCallback(this));
		httpAsyncTask.execute();
	}

	/**
	 * 加载充值方式列表
	 */
	private void loadRechargeTypes() {
		// Cached types from preferences are drawn first so the dialog has buttons before the
		// network answers; the request below is made whether or not the cache was present.
		String rechargeTypeJson = PrefsStore.getInstance().getString(this, "user_consumber_type");
		if (!TextUtils.isEmpty(rechargeTypeJson)) {
			rechargeTypes = new Gson().fromJson(rechargeTypeJson, new RechargeTypeListToken(this).getType());
			// Example with columnCount 2: five cached types leave the first two for the first row
			// and put indices 2 to 4 in extraRechargeTypes.
			if (rechargeTypes != null && rechargeTypes.size() > columnCount) {
				extraRechargeTypes = rechargeTypes.subList(columnCount, rechargeTypes.size());
			}
			if (rechargeTypes != null && rechargeTypes.size() > 0) {
				this.refreshTypeViews();
			}
		}

		HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
		httpAsyncTask.setCookie(CookieBuilder.buildA2Cookie());
		httpAsyncTask.setPostBody(LoginManager.getRequestLineParams());
		httpAsyncTask.setUrl("https://service.example/app/finance/account/rechargeType/list");
		httpAsyncTask.setListener(new ConsumerTypeCallback(this));
		httpAsyncTask.execute();
	}

	/**
	 * Builds the filter dialog once. The pin panel and section start hidden and become visible
	 * only when refreshPinViews runs, so sub accounts see only the type filter. Any exception is
	 * logged and leaves filterDialog possibly null, which show and hide both check.
	 */
	private void initFilterDialog() {
		try {
			filterView = LayoutInflater.from(this).inflate(R.layout.dialog_type_select, null);
			filterCancelText = (TextView) filterView.findViewById(R.id.consumer_filter_title_one);
			filterConfirmText = (TextView) filterView.findViewById(R.id.consumer_filter_title_two);
			pinPanel = (RelativeLayout) filterView.findViewById(R.id.pin_panel);
			pinPanel.setVisibility(View.GONE);
			pinSection = (LinearLayout) filterView.findViewById(R.id.pin_section);
			pinSection.setVisibility(View.GONE);
			pinButtonRow = (LinearLayout) filterView.findViewById(R.id.pin_btn_row_0);
			extraPinRows = (LinearLayout) filterView.findViewById(R.id.pin_extra_rows);
			typeButtonRow = (LinearLayout) filterView.findViewById(R.id.type_btn_row_0);
			extraTypeRows = (LinearLayout) filterView.findViewById(R.id.type_extra_rows);
			pinMoreButtonLayout = (RelativeLayout) filterView.findViewById(R.id.pin_more_button);
			pinMoreIcon = (ImageView) filterView.findViewById(R.id.pin_more_icon);
			typeMoreButtonLayout = (RelativeLayout) filterView.findViewById(R.id.type_more_button);
			typeMoreIcon = (ImageView) filterView.findViewById(R.id.type_more_icon);
			filterDialog = new Dialog(this, R.style.oc_dialog);
			Window window = filterDialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			window.setGravity(Gravity.LEFT | Gravity.TOP);
			window.setAttributes(lp);
			// The content width is the full screen width and, with gravity LEFT | TOP, the dialog
			// sits at the top edge of the screen.
			ViewGroup.LayoutParams fullCon = new ViewGroup.LayoutParams((int) DeviceInfo.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

			filterDialog.addContentView(filterView, fullCon);
			filterDialog.setCanceledOnTouchOutside(true);
			filterConfirmText.setOnClickListener(new ConsumerRecordApplyFilterClickListener(this));
			filterCancelText.setOnClickListener(new ConsumerRecordDialogDismissListener(this));
			pinMoreButtonLayout.setOnClickListener(new ConsumerRecordPinToggleClickListener(this));
			typeMoreButtonLayout.setOnClickListener(new ConsumerRecordTypeToggleClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			log.errorWithCause(e.getCause(), e.getMessage());
		}

	}

	final void showFilterDialog() {
		if (filterDialog != null && !filterDialog.isShowing()) {
			filterDialog.show();
		}
	}

	final void hideFilterDialog() {
		if (filterDialog != null && filterDialog.isShowing()) {
			filterDialog.dismiss();
		}
	}

	/**
	 * Fills the first-row buttons from pins and builds extra rows from extraPins. With columnCount
	 * or fewer pins, the "more" button is hidden and unused first-row buttons are made invisible.
	 * Every filled button goes through bindPinButton, which also preselects the signed-in pin.
	 * Exceptions are logged.
	 */
	final void refreshPinViews() {
		try {
			this.pinPanel.setVisibility(View.VISIBLE);
			this.pinSection.setVisibility(View.VISIBLE);

			if (pins != null && pins.size() <= columnCount) {
				// 第一行显示分类账号按钮，不显示更多分类账号按钮
				pinMoreButtonLayout.setVisibility(View.INVISIBLE);

				for (int i = 0; i < pinButtonRow.getChildCount(); i++) {
					Button button = (Button) pinButtonRow.getChildAt(i);
					if (pins.size() > i) {
						PinVO pin = pins.get(i);
						if (pin != null) {
							button.setText(pin.getDisplayName());
							button.setTag(pin.getPin());
						}
						this.bindPinButton(button);
					} else {
						button.setVisibility(View.INVISIBLE);
					}
				}
			}

			if (pins != null && pins.size() > columnCount) {
				for (int i = 0; i < pinButtonRow.getChildCount(); i++) {
					Button button = (Button) pinButtonRow.getChildAt(i);
					PinVO pin = pins.get(i);
					if (pin != null) {
						button.setText(pin.getDisplayName());
						button.setTag(pin.getPin());
						this.bindPinButton(button);
					}
				}
			}

			// Example with columnCount 2 and five extra pins: rows = 2 full rows holding indices 0
			// to 3, then balance = 1 adds a last row with only the fifth pin and its second button
			// hidden.
			if (extraPins != null && extraPins.size() > 0) {
				int rows = extraPins.size() / columnCount;
				int balance = extraPins.size() % columnCount;
				LinearLayout rowLayout = null;
				for (int i = 0; i < rows; i++) {
					rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_type_row, null);
					for (int j = 0; j < columnCount; j++) {
						int index = columnCount * i + j;
						if (index < extraPins.size()) {
							PinVO pin = extraPins.get(index);
							if (pin != null) {
								Button button = (Button) rowLayout.getChildAt(j);
								button.setText(pin.getDisplayName());
								button.setTag(pin.getPin());
								this.bindPinButton(button);
							} else {
								Button button = (Button) rowLayout.getChildAt(j);
								button.setVisibility(View.INVISIBLE);
							}
						}
					}
					this.extraPinRows.addView(rowLayout);
				}

				if (balance > 0) {
					// 额外的处理，假设定义的columnCount为2，现在最后有1个的分类账户
					rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_type_row, null);

					// A last partial row is filled only when balance is 1, which holds when
					// columnCount is 2; any larger remainder would add a row with no buttons
					// filled.
					if (balance == 1) {
						Button button = (Button) rowLayout.getChildAt(0);
						button.setText(extraPins.get(extraPins.size() - 1) != null ? extraPins.get(extraPins.size() - 1).getDisplayName() : null);
						button.setTag(extraPins.get(extraPins.size() - 1) != null ? extraPins.get(extraPins.size() - 1).getPin() : null);
						this.bindPinButton(button);
						rowLayout.getChildAt(1).setVisibility(View.INVISIBLE);
					}

					this.extraPinRows.addView(rowLayout);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.errorWithCause(e.getCause(), e.getMessage());
		}
	}

	/**
	 * Same layout steps as refreshPinViews, applied to rechargeTypes and extraRechargeTypes. It
	 * returns at once when typesLocked is true. Full extra rows are inserted at index i and the
	 * remainder row at the end, so the rows follow list order.
	 */
	final void refreshTypeViews() {
		if (typesLocked) {
			return;
		}

		if (rechargeTypes != null && rechargeTypes.size() <= columnCount) {
			// 第一行显示分类账号按钮，不显示更多分类账号按钮
			typeMoreButtonLayout.setVisibility(View.INVISIBLE);

			for (int i = 0; i < typeButtonRow.getChildCount(); i++) {
				Button button = (Button) typeButtonRow.getChildAt(i);
				if (rechargeTypes.size() > i) {
					RechargeTypeVO rechargeType = rechargeTypes.get(i);
					if (rechargeType != null) {
						button.setText(rechargeType.getName());
						button.setTag(rechargeType.getValue());
						this.bindTypeButton(button);
					}
				} else {
					button.setVisibility(View.INVISIBLE);
				}
			}
		}

		if (rechargeTypes != null && rechargeTypes.size() > columnCount) {
			for (int i = 0; i < typeButtonRow.getChildCount(); i++) {
				Button button = (Button) typeButtonRow.getChildAt(i);
				RechargeTypeVO rechargeType = rechargeTypes.get(i);
				if (rechargeType != null) {
					button.setText(rechargeType.getName());
					button.setTag(rechargeType.getValue());
					this.bindTypeButton(button);
				}
			}
		}

		if (extraRechargeTypes != null && extraRechargeTypes.size() > 0) {
			int rows = extraRechargeTypes.size() / columnCount;
			int balance = extraRechargeTypes.size() % columnCount;
			LinearLayout rowLayout = null;
			for (int i = 0; i < rows; i++) {
				rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_type_row, null);
				for (int j = 0; j < columnCount; j++) {
					int index = columnCount * i + j;
					if (index < extraRechargeTypes.size()) {
						Button button = (Button) rowLayout.getChildAt(j);
						RechargeTypeVO rechargeType = extraRechargeTypes.get(index);
						if (rechargeType != null) {
							button.setText(rechargeType.getName());
							button.setTag(rechargeType.getValue());
							this.bindTypeButton(button);
						} else {
							button.setVisibility(View.INVISIBLE);
						}
					}
				}
				this.extraTypeRows.addView(rowLayout, i);
			}

			if (balance > 0) {
				// 额外的处理，假设定义的columnCount为2，现在剩余的分类账户
				rowLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_type_row, null);

				if (balance == 1) {
					Button button = (Button) rowLayout.getChildAt(0);
					RechargeTypeVO rechargeType = extraRechargeTypes.get(extraRechargeTypes.size() - 1);
					if (rechargeType != null) {
						button.setText(rechargeType.getName());
						button.setTag(rechargeType.getValue());
						this.bindTypeButton(button);
					}
					rowLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				}

				this.extraTypeRows.addView(rowLayout, extraTypeRows.getChildCount());
			}
		}
	}

	/**
	 * Attaches the pin select listener and highlights the button when its tag matches
	 * LoginManager.getPin(), so the signed-in account starts out selected.
	 */
	private void bindPinButton(Button button) {
		if (button != null) {
			button.setOnClickListener(new ConsumerPinSelectListener(this, button));
			if (button.getTag() != null) {
				String pinTag = (String) button.getTag();
				if (!TextUtils.isEmpty(pinTag) && pinTag.equals(LoginManager.getPin())) {
					this.selectPinButton(button);
				}
			}
		}
	}

	/**
	 * The tag is compared through toString, so a type value of 2201 matches the text "2201" in
	 * defaultTypeTag and that button starts out selected.
	 */
	private void bindTypeButton(Button button) {
		if (button != null) {

			button.setOnClickListener(new ConsumerTypeSelectListener(this, button));
			if (button.getTag() != null && !TextUtils.isEmpty(button.getTag().toString())) {
				String typeTag = button.getTag().toString();
				if (defaultTypeTag.equals(typeTag)) {
					this.selectTypeButton(button);
				}
			}
		}
	}

	/**
	 * Returns the previous pin button to the normal background and the common_3841b5 text color,
	 * then gives the new one the selected style, so only one pin button looks selected.
	 */
	private void selectPinButton(Button button) {
		if (button != null) {
			if (previousPinButton != null) {
				previousPinButton.setBackgroundResource(R.drawable.type_select_button_normal);
				previousPinButton.setTextColor(getResources().getColor(R.color.common_3841b5));
			}
			selectedPinButton = button;
			selectedPinButton.setBackgroundResource(R.drawable.type_select_button_selected);
			selectedPinButton.setTextColor(getResources().getColor(R.color.common_ffffff));
			previousPinButton = selectedPinButton;
		}
	}

	private void selectTypeButton(Button button) {
		if (button != null) {
			if (previousTypeButton != null) {
				previousTypeButton.setBackgroundResource(R.drawable.type_select_button_normal);
				previousTypeButton.setTextColor(getResources().getColor(R.color.common_3841b5));
			}
			selectedTypeButton = button;
			selectedTypeButton.setBackgroundResource(R.drawable.type_select_button_selected);
			selectedTypeButton.setTextColor(getResources().getColor(R.color.common_ffffff));
			previousTypeButton = selectedTypeButton;
		}
	}

	/**
	 * Posts a request for one page of records with the current filters. A missing or empty pin tag
	 * falls back to LoginManager.getPin(), and a missing type tag falls back to defaultType.
	 * Example body: pin=<encoded pin>&type=2201&pageSize=10&pageIndex=1&<request line params>. The
	 * type tag is cast to Integer, so a tag of another class throws there; like any other
	 * exception here, it is logged and no request is sent.
	 */
	final void loadConsumeRecords() {
		try {
			StringBuffer body = new StringBuffer();
			String pin = null;
			if (selectedPinButton != null && selectedPinButton.getTag() != null) {
				pin = (String) selectedPinButton.getTag();
			}
			pin = (TextUtils.isEmpty(pin) ? LoginManager.getPin() : pin);
			Integer recTypeValue = null;
			if (selectedTypeButton != null && selectedTypeButton.getTag() != null) {
				recTypeValue = (Integer) selectedTypeButton.getTag();
			}

			recTypeValue = (recTypeValue == null ? ConsumerRecordActivity.defaultType : recTypeValue);

			body.append("pin=" + URLEncoder.encode(pin, "utf-8")).append("&type=" + recTypeValue).append("&pageSize=10").append("&pageIndex=" + pageIndex)
					.append("&" + LoginManager.getRequestLineParams());
			HttpAsyncTask httpAsyncTask = new HttpAsyncTask();
			httpAsyncTask.setCookie(CookieBuilder.buildA2Cookie());
			httpAsyncTask.setPostBody(body.toString());
			httpAsyncTask.setUrl("https://service.example/app/finance/account/consume/list");
			httpAsyncTask.setListener(new ConsumerRecordCallback(this));
			httpAsyncTask.execute();
		} catch (Exception e) {
			e.printStackTrace();
			log.errorWithCause(e.getCause(), e.getMessage());
		}
	}

	/**
	 * Expands every group index of the given data, so each group's child rows show without a tap.
	 */
	void expandAllGroups(ConsumeVO records) {
		if (records != null && records.getRecords() != null) {
			for (int i = 0; i < records.getRecords().size(); i++) {
				this.expandableList.expandGroup(i);
			}
		}
	}

	/**
	 * Appends a new page to consumeRecords. If the last stored group and the page's first group
	 * have the same non-empty month, the first group's items are added into the stored group and
	 * the rest of the page's groups are appended. Example: stored groups A, B and page groups B, C
	 * give A, B+B, C. Nothing is merged while either list is null or empty.
	 */
	void mergeRecords(ConsumeVO page) {
		if (consumeRecords != null && page != null && consumeRecords.getRecords() != null && consumeRecords.getRecords().size() > 0
				&& page.getRecords() != null && page.getRecords().size() > 0) {
			ConsumeVOItem consumeVOItem = consumeRecords.getRecords().get(consumeRecords.getRecords().size() - 1);
			ConsumeVOItem mergeItem = page.getRecords().get(0);

			// A different or empty month on either side appends all the page's groups unchanged.
			if (!TextUtils.isEmpty(consumeVOItem.getMonth()) && !TextUtils.isEmpty(mergeItem.getMonth())
					&& consumeVOItem.getMonth().equals(mergeItem.getMonth())) {
				consumeVOItem.getItems().addAll(mergeItem.getItems());

				if (page.getRecords().size() > 1) {
					for (int i = 1; i < page.getRecords().size(); i++) {
						consumeRecords.getRecords().add(page.getRecords().get(i));
					}
				}
			} else {
				consumeRecords.getRecords().addAll(page.getRecords());
			}
		}
	}

	/**
	 * Description：设置界面交互状态
	 */
	void updateLoadingStatus(int loadingStatus) {
		//页面初始化或列表为空时的状态显示
		if (loadingStatus > 0) {
			switch (loadingStatus) {
				case 1:
					// The full-screen loading view appears only for the first page and while
					// loading is true, hiding the list and any error.
					if (pageIndex == this.firstPage && loading) {
						loadingView.setVisibility(View.VISIBLE);
						contentPlaceholder.setVisibility(View.VISIBLE);
						errorLayout.setVisibility(View.GONE);
						recordList.setVisibility(View.GONE);
					}
					break;
				case 2:
					log.debug("Constants.LOADINGSTATUS.LOADSUCCESS currentIndex = " + pageIndex);
					// Once data arrives, hides the loading view and shows the list if it was
					// hidden.
					if (loadingView.getVisibility() == View.VISIBLE) {
						loadingView.setVisibility(View.GONE);
					}
					if (recordList.getVisibility() == View.GONE) {
						recordList.setVisibility(View.VISIBLE);
						expandableList.setVisibility(View.VISIBLE);
					}
					break;
				case 3:
					// Cases 3 and 5 take over the screen with the error layout and its message
					// only on the first page. On later pages the list stays, and onRefreshComplete
					// ends the pull gesture either way.
					if (pageIndex == firstPage) {
						loadingView.setVisibility(View.VISIBLE);
						contentPlaceholder.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						recordList.setVisibility(View.GONE);
						errorText.setText(getResources().getString(R.string.timeout_error));
					}
					recordList.onRefreshComplete();
					break;
				case 5:

					if (pageIndex == firstPage) {
						loadingView.setVisibility(View.VISIBLE);
						contentPlaceholder.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						recordList.setVisibility(View.GONE);
						errorText.setText(getResources().getString(R.string.no_network_error));
					}
					recordList.onRefreshComplete();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses the dialog before the activity goes away, so its window is not left attached
		// to a destroyed activity.
		hideFilterDialog();
		super.onDestroy();
	}

}
