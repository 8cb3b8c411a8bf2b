/*
 * Shows a campaign list in a web view and a filter dialog whose choices are sent back into the
 * page as a JavaScript call. onCreate inflates the layout, loads the campaign page with the
 * platform parameter and builds the filter dialog once, with today, order sort and all statuses
 * preselected. bindListeners then wires the search controls and the web page's refresh listener.
 * Each of the three button groups keeps a current and a previous button. buildSearchParams reads
 * the tags of the current day and sort buttons, together with name and status, and searchCampaign
 * passes the resulting JSON into the page. When the stored power info has kuaiche other than 1,
 * the web view is replaced by an empty view.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.bean.UserPowerInfo;
import com.dalvalio.zhun.tong.listener.FreshPageListener;
import com.dalvalio.zhun.tong.ui.UIWebView;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;

import org.json.JSONObject;

public class ManagerFragment extends Fragment {

    private Context context;
    private View rootView;
    /**
     * Built once in showFilterDialog during initViews. The listener classes receive this fragment,
     * which gives them access to the dialog.
     */
    Dialog filterDialog;

    RelativeLayout topLayout;
    RelativeLayout bottomLayout;

    /**
     * These are the current day and sort selections. buildSearchParams reads their tags, and an
     * empty string is sent when a selection is null.
     */
    private Button selectedDayButton;
    private Button selectedOrderButton;

    /**
     * After every selection these point to the same buttons as the current selection. On the next
     * change they name the button whose highlight has to be cleared.
     */
    private Button lastDayButton;
    private Button lastOrderButton;

    private View emptyView;
    UIWebView webView;
    private ImageView closeIcon;
    EditText searchInput;
    ImageView clearIcon;
    TextView hintText;
    ImageView searchIcon;

    /**
     * The status group uses the same current and previous pair as the day and sort groups.
     */
    Button selectedButton;

    private Button lastSelectedButton;
    Logger logger = new Logger(ManagerFragment.class.getSimpleName());
    /**
     * Sent as "name" in the search JSON, and empty until something assigns it.
     */
    String name = "";
    /**
     * A null status means JSONObject.put removes the key, so the "all" tab sends no status field
     * at all.
     */
    String status;

    boolean isSearching = false;
    PageReporter helper = null;

    FreshPageListener webListener = new WebViewPageListener(this);

    @Override
    public void onAttach(Activity activity) {
        // The page reporter needs the activity, so it is created here rather than in a field
        // initializer.
        super.onAttach(activity);
        Log.d("TAG", "TAG ManagerFragment onAttach");
        this.context = activity;
        helper = new PageReporter(this.context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent so that onCreateView can return the same view.
        rootView = LayoutInflater.from(context).inflate(
                R.layout.fragment_manager, null);
        initViews();
        bindListeners();
        DeviceInfo.reportPageView(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("TAG", "TAG ManagerFragment onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("TAG", "TAG ManagerFragment onDestroy");
    }

    private void initViews() {
        topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        closeIcon = (ImageView) rootView.findViewById(R.id.search_close);
        searchInput = (EditText) rootView.findViewById(R.id.search_et);
        hintText = (TextView) rootView.findViewById(R.id.search_hint);
        clearIcon = (ImageView) rootView.findViewById(R.id.search_clear);
        searchIcon = (ImageView) rootView.findViewById(R.id.search_icon);
        webView = (UIWebView) rootView.findViewById(R.id.manager_web_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        UserPowerInfo info = LoginManager.getUserPowerInfo(context);
        // Null power info keeps the web view visible. The page below is loaded even when the web
        // view is hidden.
        if (info != null && info.getKuaiche() != 1) {
            webView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        String url = "https://api.example/applite/campaign.html?" + LoginManager.getPlatformParam();
        webView.loadUrl(url);
        // Building the dialog here ensures filterDialog exists before bindListeners attaches the
        // listeners that use this fragment.
        showFilterDialog();
    }

    private void bindListeners() {
        searchIcon.setOnClickListener(new ManagerShowDialogClickListener(this));
        clearIcon.setOnClickListener(new SearchOpenListener(this));
        topLayout.setOnClickListener(new SearchResetListener(this));
        closeIcon.setOnClickListener(new SearchSubmitListener(this));
        // The JS interface of the web view reports page refreshes to webListener.
        webView.getJsInterface().setFreshPageListener(webListener);
    }

    final void hideKeyboard() {
        try {
            // Hides the keyboard through the search field's window token. Any failure is only
            // logged.
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    final void showKeyboard() {
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so calling this while the keyboard is
            // already showing hides it.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * With the defaults this gives {"name":"","clickOrOrderDay":"0","isOrderOrClick":"1"} and no
     * status key. The day tags are Integers (0, 1, 15) turned into strings by String.valueOf,
     * while the sort tags are already the strings "1" and "0". If a JSON error occurs, it is
     * logged and the partly filled object is still returned.
     */
    final JSONObject buildSearchParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("name", name);
            params.put("status", status);
            if (selectedDayButton != null) {
                params.put("clickOrOrderDay", String.valueOf(selectedDayButton.getTag()));
            } else {
                params.put("clickOrOrderDay", "");
            }
            if (selectedOrderButton != null) {
                params.put("isOrderOrClick", String.valueOf(selectedOrderButton.getTag()));
            } else {
                params.put("isOrderOrClick", "");
            }
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
        return params;
    }

    private void showFilterDialog() {
        try {
            filterDialog = new Dialog(context, R.style.FilterDialogStyle);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_filter, null);
            Window window = filterDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog window is anchored at the top-left and spans the full screen width
            // reported by DeviceInfo, while its height wraps the content.
            window.setGravity(Gravity.TOP | Gravity.LEFT);

            window.setAttributes(params);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams((int) DeviceInfo.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            filterDialog.setContentView(dialogView, param);

            // Touching outside the content cancels the dialog.
            filterDialog.setCanceledOnTouchOutside(true);

            TextView closeText = (TextView) dialogView.findViewById(R.id.select_close);
            TextView confirmText = (TextView) dialogView.findViewById(R.id.select_confirm);
            RelativeLayout blankLayout = (RelativeLayout) dialogView.findViewById(R.id.rl_filter_blank);
            LinearLayout contentLayout = (LinearLayout) dialogView.findViewById(R.id.filter_content_layout);
            Button dayTodayButton = (Button) dialogView.findViewById(R.id.day_today);
            // These tags become the clickOrOrderDay values, so today is 0, yesterday is 1 and the
            // half button is 15.
            dayTodayButton.setTag(0);
            Button dayYesterdayButton = (Button) dialogView.findViewById(R.id.day_yesterday);
            dayYesterdayButton.setTag(1);
            Button dayHalfButton = (Button) dialogView.findViewById(R.id.day_half);
            dayHalfButton.setTag(15);
            // The default selection is made before the listeners are attached. Because
            // selectedDayButton is still null, no previous button needs clearing.
            selectDay(dayTodayButton);
            dayTodayButton.setOnClickListener(new DayTodayButtonListener(this, dayTodayButton));
            dayYesterdayButton.setOnClickListener(new DayYesterdayButtonListener(this, dayYesterdayButton));
            dayHalfButton.setOnClickListener(new DayHalfButtonListener(this, dayHalfButton));

            Button sortOrderButton = (Button) dialogView.findViewById(R.id.sort_order);
            // These tags are sent as isOrderOrClick, with "1" for the order sort and "0" for the
            // click sort.
            sortOrderButton.setTag("1");
            Button sortClickButton = (Button) dialogView.findViewById(R.id.sort_click);
            sortClickButton.setTag("0");
            selectOrder(sortOrderButton);
            sortOrderButton.setOnClickListener(new SortOrderButtonListener(this, sortOrderButton));
            sortClickButton.setOnClickListener(new SortClickButtonListener(this, sortClickButton));
            Button statusAllButton = (Button) dialogView.findViewById(R.id.tab_all);
            Button statusValidButton = (Button) dialogView.findViewById(R.id.tab_valid);
            Button statusInvalidButton = (Button) dialogView.findViewById(R.id.tab_invalid);
            Button statusEndButton = (Button) dialogView.findViewById(R.id.tab_end);
            Button statusStopButton = (Button) dialogView.findViewById(R.id.tab_stop);
            closeText.setOnClickListener(new ManagerDismissDialogClickListener(this));

            // The "all" tab is highlighted, and then status is reset to null so that the default
            // search sends no status.
            selectStatus(statusAllButton);
            status = null;
            statusAllButton.setOnClickListener(new StatusAllButtonListener(this, statusAllButton));
            statusValidButton.setOnClickListener(new StatusValidButtonListener(this, statusValidButton));
            statusInvalidButton.setOnClickListener(new StatusInvalidButtonListener(this, statusInvalidButton));
            statusEndButton.setOnClickListener(new StatusEndButtonListener(this, statusEndButton));
            statusStopButton.setOnClickListener(new StatusStopButtonListener(this, statusStopButton));
            confirmText.setOnClickListener(new SearchConfirmListener(this));
            blankLayout.setOnClickListener(new NoOpClickListener(this));
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * Ignores null and a repeat tap on the current button. Otherwise it highlights the new button,
     * restores the previous one to the normal background and text color, and records the new one
     * as previous. For example, tapping A and then B leaves only B highlighted, with last pointing
     * at B.
     */
    final void selectStatus(Button view) {
        if (view != null && selectedButton != view) {
            view.setBackgroundResource(R.drawable.all_03_dark);
            view.setTextColor(getResources().getColor(R.color.white));
            selectedButton = view;
            if (lastSelectedButton != null) {
                lastSelectedButton.setBackgroundResource(R.drawable.all_03);
                lastSelectedButton.setTextColor(getResources().getColor(R.color.black_1));
            }
            lastSelectedButton = selectedButton;
        }
    }

    /**
     * Applies the same highlight rule as selectStatus to the day group.
     */
    final void selectDay(Button view) {
        if (view != null && selectedDayButton != view) {
            view.setBackgroundResource(R.drawable.all_03_dark);
            view.setTextColor(getResources().getColor(R.color.white));
            selectedDayButton = view;
            if (lastDayButton != null) {
                lastDayButton.setBackgroundResource(R.drawable.all_03);
                lastDayButton.setTextColor(getResources().getColor(R.color.black_1));
            }
            lastDayButton = selectedDayButton;
        }
    }

    /**
     * Applies the same highlight rule as selectStatus to the sort group.
     */
    final void selectOrder(Button view) {
        if (view != null && selectedOrderButton != view) {
            view.setBackgroundResource(R.drawable.all_03_dark);
            view.setTextColor(getResources().getColor(R.color.white));
            selectedOrderButton = view;
            if (lastOrderButton != null) {
                lastOrderButton.setBackgroundResource(R.drawable.all_03);
                lastOrderButton.setTextColor(getResources().getColor(R.color.black_1));
            }
            lastOrderButton = selectedOrderButton;
        }
    }

    public void searchCampaign() {
        try {
            if (webView != null) {
                // The JSONObject's string form is placed directly into the call as an object
                // literal, for example javascript:searchCampaign({"name":"",...}). Exceptions are
                // printed.
                webView.loadUrl("javascript:searchCampaign(" + buildSearchParams() + ")");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
