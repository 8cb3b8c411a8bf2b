/*
 * Shows the campaign list page in a web view and lets the user narrow it by campaign name and
 * status. onCreate binds the views, hands each click to a listener class that holds this activity,
 * builds the status filter dialog and then loads the page. The status listeners write
 * selectedButton, previousButton and status directly on this activity, calling highlightButtons
 * between the first two writes. buildParams then turns campaignName and status into the JSON for
 * the page.
 */
package com.dalvalio.zhun.tong;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.ui.UIWebView;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Campaign search over the campaign H5 list: a name and a status filter are passed to the page's
 * searchCampaign(...) script.
 */
public class SearchActvity extends BaseActivity {
    /**
     * The status option chosen last and the one chosen before it.
     */
    Button selectedButton;
    Button previousButton;
    /**
     * Null until a status option is chosen, and null again after the all option; the other four
     * options set "1" to "4".
     */
    String status;
    /**
     * Starts empty rather than null, so buildParams always emits a name key, as "" until a name is
     * set.
     */
    String campaignName = "";
    Dialog filterDialog;

    View backArea;
    TextView topBar;
    TextView cancelText;
    EditText searchInput;
    ImageView clearIcon;
    ImageView filterIcon;
    Button searchButton;
    UIWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        backArea = findViewById(R.id.layout_search_back);
        topBar = (TextView) findViewById(R.id.tv_search_bar);
        cancelText = (TextView) findViewById(R.id.tv_search_cancel);
        searchInput = (EditText) findViewById(R.id.et_search);
        clearIcon = (ImageView) findViewById(R.id.iv_search_close);
        filterIcon = (ImageView) findViewById(R.id.iv_search_filter);
        searchButton = (Button) findViewById(R.id.btn_search);
        webView = (UIWebView) findViewById(R.id.webview_search);

        backArea.setOnClickListener(new SearchBackClickListener(this));
        cancelText.setOnClickListener(new SearchBackClickListener(this));
        topBar.setOnClickListener(new SearchShowInputClickListener(this));
        clearIcon.setOnClickListener(new SearchShowResultsClickListener(this));
        filterIcon.setOnClickListener(new SearchShowDialogClickListener(this));
        searchButton.setOnClickListener(new SearchTextClickListener(this));
        initFilterDialog();
        // The query string is only the platform parameter from LoginManager.
        webView.loadUrl("https://api.example/applite/campaign.html?" + LoginManager.getPlatformParam());
    }

    private void initFilterDialog() {
        filterDialog = new Dialog(this, R.style.MyDialog_Transparent);
        // Inflated without a parent, so the root's own layout params are dropped and the explicit
        // size passed to setContentView next takes their place.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_search_filter, null);
        // Full screen width with wrap-content height, so the options span the display from edge to
        // edge.
        filterDialog.setContentView(view, new ViewGroup.LayoutParams((int) DeviceInfo.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT));
        Button all = (Button) view.findViewById(R.id.btn_status_all);
        // Each option's listener also receives its own button, which it stores as both
        // selectedButton and previousButton.
        all.setOnClickListener(new SearchStatusAllClickListener(this, all));
        Button valid = (Button) view.findViewById(R.id.btn_status_valid);
        valid.setOnClickListener(new SearchStatusValidClickListener(this, valid));
        Button invalid = (Button) view.findViewById(R.id.btn_status_invalid);
        invalid.setOnClickListener(new SearchStatusInvalidClickListener(this, invalid));
        Button end = (Button) view.findViewById(R.id.btn_status_end);
        end.setOnClickListener(new SearchStatusEndClickListener(this, end));
        Button stop = (Button) view.findViewById(R.id.btn_status_stop);
        stop.setOnClickListener(new SearchStatusStopClickListener(this, stop));
        view.findViewById(R.id.btn_filter_reset).setOnClickListener(new SearchClearSelectionClickListener(this));
        view.findViewById(R.id.btn_filter_confirm).setOnClickListener(new SearchSubmitClickListener(this));
    }

    /**
     * Highlights the chosen option and restores the previous one; choosing the same option again
     * changes nothing.
     */
    final void highlightButtons(Button selected, Button previous) {
        // On the first choice previous is null, so only the new button is styled. For example,
        // picking Valid and then End turns End white on the selected background and returns Valid
        // to the default background with dark text.
        if (selected != null && selected != previous) {
            selected.setBackgroundResource(R.drawable.search_option_selected);
            selected.setTextColor(getResources().getColor(android.R.color.white));
            if (previous != null) {
                previous.setBackgroundResource(R.drawable.selector_test_bg);
                previous.setTextColor(getResources().getColor(R.color.black_dark));
            }
        }
    }

    /**
     * A JS object literal such as {"name":"abc","status":"1"}; a null status is left out.
     */
    final String buildParams() {
        // HashMap gives no key order, so the name and status keys may come out in either order.
        Map<String, String> params = new HashMap<>();
        params.put("name", campaignName);
        params.put("status", status);
        // Gson drops map entries with a null value by default. With no status chosen and the name
        // still empty, the result is {"name":""}.
        return new Gson().toJson(params);
    }
}
