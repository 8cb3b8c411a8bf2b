/*
 * Hosts a web page for one list type and a native filter dialog, and turns the dialog's choices
 * into JavaScript search calls on that page. open() puts the caller's JSON text into the intent,
 * and onCreate parses it, fills the fixed filter option lists, then builds the views and the
 * dialog. The lists and listType must be ready before initDialog calls showFilters. The dialog
 * tracks three selections in pairs of fields: one status button, an optional day button and an
 * optional order button. runSearch reads selectedType, the day and order button tags and the
 * keyword fields, and sends them to the page as one JSON argument.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.listener.FreshPageListener;
import com.dalvalio.zhun.tong.bean.FilterVO;
import com.dalvalio.zhun.tong.ui.UIWebView;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 管家ztc事件
 *
 */
public class ManagerUpdateActivity extends BaseActivity {

    Logger logger = new Logger(ManagerUpdateActivity.class.getSimpleName());
    /**
     * Used both as the page name and as the last argument of every click event sent through
     * statService.
     */
    private String tag = ManagerUpdateActivity.class.getSimpleName();
    /**
     * 前一个页面传入的JSON中的地址和标题
     */
    String pageUrl, pageTitle;
    /**
     * 打开的列表类型
     */
    private int listType;
    /**
     * 当前选中的类型
     */
    private int selectedType;
    /**
     * 左上角返回按钮
     */
    RelativeLayout leftLayout;
    /**
     * 搜索图标按钮
     */
    RelativeLayout rightLayout;
    /**
     * 搜索图标
     */
    private ImageView searchIcon;
    /**
     * 搜索文本框
     */
    EditText searchInput;
    /**
     * 页面标题文字框
     */
    TextView titleText;
    /**
     * 清除图标
     */
    ImageView clearIcon;
    ImageView backIcon;
    /**
     * 搜索图标布局
     */
    RelativeLayout searchLayout;
    /**
     * Web视图
     */
    UIWebView webView;
    /**
     * 筛选布局
     */
    Dialog filterDialog;
    /**
     * 状态按钮
     */
    Button activeStatusButton;
    /**
     * Once a selection is made it always points at the same button as activeStatusButton, so the
     * next selectStatusButton call can restore this button's disabled style.
     */
    private Button previousStatusButton;
    /**
     * 状态布局，用于存放单元状态组件列表
     */
    LinearLayout filterContainer;

    /**
     * 搜索关键字 名称
     */
    String keywordName;
    /**
     * 搜索关键字 状态
     */
    String keywordStatus;

    /**
     * Currently highlighted day button, or null after the user taps the active one again; its
     * Integer tag (0, 1 or 15, set in initDialog) becomes the clickOrOrderDay search value.
     */
    private Button activeDayButton;
    /**
     * Equals activeDayButton after every selectDayButton call, so it names the button to restyle
     * when another one is chosen.
     */
    private Button previousDayButton;
    /**
     * Currently highlighted order button or null; its String tag "1" or "0" becomes
     * isOrderOrClick, and null sends an empty string instead.
     */
    private Button activeOrderButton;
    /**
     * Tracks activeOrderButton the same way previousDayButton tracks the day button.
     */
    private Button previousOrderButton;

    /**
     * 状态组件列表列数
     */
    private int columnCount = 2;
    /**
     * 单元 筛选项集合
     */
    private List<FilterVO> adgroupFilters = new ArrayList();
    /**
     * 创意 筛选项集合
     */
    private List<FilterVO> creativeFilters = new ArrayList();
    /**
     * 匹配方式 筛选项集合
     */
    private List<FilterVO> matchFilters = new ArrayList();

    /**
     * 通用状态 筛选项集合
     */
    private List<FilterVO> statusFilters = new ArrayList();

    /**
     * 已按关键字或状态搜索的标识
     */
    boolean searchApplied = false;
    /**
     * 数据统计服务
     */
    private PageReporter statService = null;

    /**
     * 筛选项变更监听器
     */
    OnIndexSelectedListener filterListener = new ManagerUpdateFilterTypeListener(this);
    /**
     * 页面加载监听器
     */
    FreshPageListener loadListener = new ManagerUpdateFreshPageListener(this);


    /**
     * 静态导航方法
     *
     * @param context 上下文对象
     * @param json    参数
     */
    public static void open(Context context, String json) {
        // The json argument is the whole JSON text handed to parseIntent under "open_json", not a
        // bare address; a null context or empty text silently opens nothing.
        if (context == null || TextUtils.isEmpty(json)) {
            return;
        }
        Intent intent = new Intent();
        // A non-Activity context, such as an application context, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is needed there.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // parseIntent reads this extra back under the same key, so the two keys must stay in step.
        intent.putExtra("open_json", json);
        intent.setClass(context, ManagerUpdateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because initViews and initDialog read pageTitle and listType. A finish() call
        // inside it does not return from onCreate, so the setup below still runs in that case.
        parseIntent();

        //初始化数据统计服务对象
        statService = new PageReporter(this);

        // The layout must be set before initViews looks up its views by id.
        setContentView(R.layout.activity_manager_update);

        // Filled before initViews, because initViews calls initDialog, which calls
        // showFilters(listType), and that reads these lists.
        initFilterData();

        //初始化所有组件
        initViews();
        //绑定交互事件
        bindListeners();

        DeviceInfo.reportPageView(this);
    }

    /**
     * 解析Intent中打开参数
     */
    private void parseIntent() {
        try {
            // Example: an object with a url, a title and "type":"5" sets pageUrl, pageTitle and
            // listType 5, which later selects the match-type filter list.
            String openJson = getIntent().getStringExtra("open_json");
            JSONObject jSONObject = new JSONObject(openJson);
            if (jSONObject.has("url")) {
                pageUrl = jSONObject.getString("url");
            } else {
                // A missing url or type only calls finish(), and the remaining keys are still
                // read.
                finish();
            }

            if (jSONObject.has("title")) {
                pageTitle = jSONObject.getString("title");
            }

            if (jSONObject.has("type")) {
                String typeStr = jSONObject.getString("type");
                if (!TextUtils.isEmpty(typeStr)) {
                    // type arrives as a string; a non-numeric value throws NumberFormatException,
                    // which the catch below handles, and listType stays 0.
                    listType = Integer.parseInt(typeStr);
                }
            } else {
                finish();
            }

            // Also covers an empty url and a type of zero or below, e.g. "type":"0" leaves
            // listType 0 and finishes.
            if (TextUtils.isEmpty(pageUrl) || listType <= 0) {
                finish();
            }
        } catch (Exception ex) {
            // Malformed JSON or a bad type value is only logged, so any field not yet set keeps
            // its default (null or 0).
            ex.printStackTrace();
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * 初始化所有View
     */
    private void initViews() {
        try {
            leftLayout = (RelativeLayout) findViewById(R.id.top_left_button_layout);
            rightLayout = (RelativeLayout) findViewById(R.id.top_filter_button_layout);

            searchLayout = (RelativeLayout) findViewById(R.id.filter_button_layout);
            searchIcon = (ImageView) findViewById(R.id.search_button);
            searchInput = (EditText) findViewById(R.id.search_keyword);
            titleText = (TextView) findViewById(R.id.top_title);
            clearIcon = (ImageView) findViewById(R.id.clear_text);
            backIcon = (ImageView) findViewById(R.id.image_return);

            webView = (UIWebView) findViewById(R.id.manager_webview);

            // With no title passed, the bar keeps the text from the layout.
            if (!TextUtils.isEmpty(pageTitle)) {
                titleText.setText(pageTitle);
            }
            // initDialog uses pageTitle, listType and the filter lists, so it runs after all three
            // are set.
            initDialog();
            //延迟加载页面
            new Handler().postDelayed(new ManagerUpdateLoadRunnable(this), 100);
        } catch (Exception ex) {
            // A failed lookup or cast is logged, and the rest of this method is skipped.
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 combined with result code 2 re-runs the search with the current
        // filter state; other results are ignored.
        if (requestCode == 1 && resultCode == 2) {
            //搜索操作
            runSearch();
        }
    }

    /**
     * 绑定各个交互事件
     */
    private void bindListeners() {
        // Runs after initViews, because every target view must already be looked up.
        backIcon.setOnClickListener(new ManagerUpdateShowDialogClickListener(this));
        clearIcon.setOnClickListener(new ManagerUpdateShowSearchClickListener(this));
        leftLayout.setOnClickListener(new ManagerUpdateBackClickListener(this));
        rightLayout.setOnClickListener(new ManagerUpdateHideSearchClickListener(this));
        searchIcon.setOnClickListener(new ManagerUpdateSearchClickListener(this));
        // Both listener objects are created at field initialisation with this activity, so they
        // already exist when handed to the web view's JS interface here.
        webView.getJsInterface().setFilterChangeListener(filterListener);
        webView.getJsInterface().setFreshPageListener(loadListener);
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        // The search box's window token tells the input method which window's keyboard to close.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * 显示键盘
     */
    final void showKeyboard() {
        // toggleSoftInput flips the keyboard's state, so calling it while the keyboard is already
        // up hides it instead.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * 打开面板时触发统计事件
     */
    final void trackOpenEvent() {
        // Only selected types 2 to 5 send an event, and types 3 and 4 share one event id; with
        // selectedType still 0, nothing is sent.
        switch (selectedType) {
            case 2:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|54", null, tag);
                break;
            case 3:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|56", null, tag);
                break;
            case 4:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|56", null, tag);
                break;
            case 5:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|58", null, tag);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭面板时触发统计事件
     */
    final void trackCloseEvent() {
        // Follows the same type-to-event pattern as trackOpenEvent, with a separate close id per
        // type; types 3 and 4 again share one.
        switch (selectedType) {
            case 2:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|55", null, tag);
                break;
            case 3:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|57", null, tag);
                break;
            case 4:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|57", null, tag);
                break;
            case 5:
                statService.sendClickEvent(tag, "JZTAPP_2017070613|59", null, tag);
                break;
            default:
                break;
        }
    }

    /**
     * 加载对话框Dialog
     */
    private void initDialog() {
        try {
            // Built once per activity; showFilters later refills filterContainer instead of
            // rebuilding the dialog.
            filterDialog = new Dialog(this, R.style.menuDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.filter_layout, null);
            Window window = filterDialog.getWindow();
            //对话框显示在左上角
            WindowManager.LayoutParams p = window.getAttributes();
            // Top-left gravity together with the screen-wide width below makes the panel span the
            // top of the screen.
            window.setGravity(Gravity.TOP | Gravity.LEFT);
            window.setAttributes(p);

            // Width is DeviceInfo.getScreenWidth cast to int; height wraps the content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) DeviceInfo.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
            filterDialog.setContentView(view, params);
            filterDialog.setCanceledOnTouchOutside(true);

            TextView closeText = (TextView) view.findViewById(R.id.close_dialog);
            TextView topTitle = (TextView) view.findViewById(R.id.top_title);
            TextView runBtn = (TextView) view.findViewById(R.id.run_filter);
            RelativeLayout controlBtn = (RelativeLayout) view.findViewById(R.id.toggle_status);
            ImageView arrow = (ImageView) view.findViewById(R.id.image_magnifier);
            filterContainer = (LinearLayout) view.findViewById(R.id.filter_items_layout);
            // The dialog title repeats the page title, which is null if the JSON had none.
            topTitle.setText(pageTitle);

            closeText.setOnClickListener(new ManagerUpdateDismissDialogClickListener(this));
            runBtn.setOnClickListener(new ManagerUpdateRunFilterClickListener(this));
            controlBtn.setOnClickListener(new ManagerUpdateTogglePanelClickListener(this, arrow));

            Button firstBtn = (Button) view.findViewById(R.id.btn1);
            // Day tags are Integers 0, 1 and 15, and the search turns the active one into a
            // string; e.g. btn3 gives clickOrOrderDay "15".
            firstBtn.setTag(0);
            // btn1 starts selected, so a search with no day tap sends clickOrOrderDay "0".
            selectDayButton(firstBtn);
            Button secondBtn = (Button) view.findViewById(R.id.btn2);
            secondBtn.setTag(1);
            Button thirdBtn = (Button) view.findViewById(R.id.btn3);
            thirdBtn.setTag(15);

            firstBtn.setOnClickListener(new ManagerUpdateDayButtonClickListener(this, firstBtn));
            secondBtn.setOnClickListener(new ManagerUpdateDayButtonClickListener(this, secondBtn));
            thirdBtn.setOnClickListener(new ManagerUpdateDayButtonClickListener(this, thirdBtn));

            Button fourBtn = (Button) view.findViewById(R.id.btn4);
            // Order tags are Strings, unlike the day tags; btn4 ("1") starts selected.
            fourBtn.setTag("1");
            Button fiveBtn = (Button) view.findViewById(R.id.btn5);
            fiveBtn.setTag("0");

            selectOrderButton(fourBtn);

            fourBtn.setOnClickListener(new ManagerUpdateOrderButtonClickListener(this, fourBtn));
            fiveBtn.setOnClickListener(new ManagerUpdateOrderButtonClickListener(this, fiveBtn));

            // listType from the intent picks the first filter set; with 0 the container stays
            // empty and selectedType stays 0.
            if (listType > 0) {
                showFilters(listType);
            }
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * 执行搜索
     */
    final void runSearch() {
        // Dispatches on selectedType, so nothing is sent until showFilters has set a type from 2
        // to 5.
        switch (selectedType) {
            case 2:
                // The JSONObject's string form is placed directly inside a javascript: URL, so the
                // page function receives it as an object literal.
                webView.loadUrl("javascript:searchAdgroup(" + buildSearchParams() + ")");
                break;
            case 3:
                webView.loadUrl("javascript:searchCreative(" + buildSearchParams() + ")");
                break;
            // Types 3 and 4 differ only in the filter list shown, and both call the same page
            // function.
            case 4:
                webView.loadUrl("javascript:searchCreative(" + buildSearchParams() + ")");
                break;
            case 5:
                // Keyword search builds its own object because the status value goes under
                // "valType" instead of "status"; the day and order fields match buildSearchParams.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("name", keywordName);
                    jSONObject.put("valType", keywordStatus);
                    if (activeDayButton != null) {
                        jSONObject.put("clickOrOrderDay", String.valueOf(activeDayButton.getTag()));
                    } else {
                        jSONObject.put("clickOrOrderDay", "");
                    }
                    if (activeOrderButton != null) {
                        jSONObject.put("isOrderOrClick", String.valueOf(activeOrderButton.getTag()));
                    } else {
                        jSONObject.put("isOrderOrClick", "");
                    }
                } catch (Exception ex) {
                    logger.errorWithCause(ex.getCause(), ex.getMessage());
                }
                // Example: name "abc", status "1", with btn3 and btn4 active, calls searchKeyword
                // with name abc, valType 1, clickOrOrderDay "15" and isOrderOrClick "1".
                webView.loadUrl("javascript:searchKeyword(" + jSONObject + ")");
                break;
            default:
                break;
        }
    }

    /**
     * 构建搜索参数
     *
     * @return 参数JSON
     */
    private JSONObject buildSearchParams() {
        // org.json removes a key whose value is null, so a null keywordName or keywordStatus is
        // left out of the object, while a missing day or order choice is sent as an empty string.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("name", keywordName);
            jSONObject.put("status", keywordStatus);
            if (activeDayButton != null) {
                jSONObject.put("clickOrOrderDay", String.valueOf(activeDayButton.getTag()));
            } else {
                jSONObject.put("clickOrOrderDay", "");
            }
            if (activeOrderButton != null) {
                jSONObject.put("isOrderOrClick", String.valueOf(activeOrderButton.getTag()));
            } else {
                jSONObject.put("isOrderOrClick", "");
            }
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
        // Returned even if a put failed, holding whatever was added before the failure.
        return jSONObject;
    }

    /**
     * 初始化筛选项数据
     */
    private void initFilterData() {
        // Each list is appended to, not replaced, so this must run only once per activity; in this
        // class onCreate is its only caller.
        try {
            initAdgroupFilters();
            initStatusFilters();
            initCreativeFilters();
            initMatchFilters();
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    /**
     * Each list starts with a "全部" entry whose value is the empty string, and showFilters selects
     * that entry by default; this three-entry list is shown for type 2.
     */
    private void initAdgroupFilters() {
        FilterVO filter = new FilterVO();
        filter.setName("全部");
        filter.setValue("");
        FilterVO filter1 = new FilterVO();
        filter1.setName("暂停中");
        filter1.setValue("1");

        FilterVO filter2 = new FilterVO();
        filter2.setName("有效");
        filter2.setValue("2");

        adgroupFilters.add(filter);
        adgroupFilters.add(filter1);
        adgroupFilters.add(filter2);
    }

    /**
     * Five options with values "", "0", "1", "2" and "-2"; shown for type 3.
     */
    private void initStatusFilters() {
        FilterVO filter = new FilterVO();
        filter.setName("全部");
        filter.setValue("");
        FilterVO filter1 = new FilterVO();
        filter1.setName("审核中");
        filter1.setValue("0");

        FilterVO filter2 = new FilterVO();
        filter2.setName("暂停中");
        filter2.setValue("1");

        FilterVO filter3 = new FilterVO();
        filter3.setName("有效");
        filter3.setValue("2");

        FilterVO filter4 = new FilterVO();
        filter4.setName("审核不通过");
        filter4.setValue("-2");
        statusFilters.add(filter);
        statusFilters.add(filter1);
        statusFilters.add(filter2);
        statusFilters.add(filter3);
        statusFilters.add(filter4);
    }

    /**
     * Seven options: the status set plus "7" and "8"; shown for type 4.
     */
    private void initCreativeFilters() {
        FilterVO filter = new FilterVO();
        filter.setName("全部");
        filter.setValue("");
        FilterVO filter1 = new FilterVO();
        filter1.setName("审核中");
        filter1.setValue("0");
        FilterVO filter2 = new FilterVO();
        filter2.setName("暂停中");
        filter2.setValue("1");

        FilterVO filter3 = new FilterVO();
        filter3.setName("有效");
        filter3.setValue("2");

        FilterVO filter4 = new FilterVO();
        filter4.setName("审核不通过");
        filter4.setValue("-2");

        FilterVO filter5 = new FilterVO();
        filter5.setName("活动未开始");
        filter5.setValue("7");

        FilterVO filter6 = new FilterVO();
        filter6.setName("活动已结束");
        filter6.setValue("8");

        creativeFilters.add(filter);
        creativeFilters.add(filter1);
        creativeFilters.add(filter2);
        creativeFilters.add(filter3);
        creativeFilters.add(filter4);
        creativeFilters.add(filter5);
        creativeFilters.add(filter6);
    }

    /**
     * Match-type options with string values; shown for type 5.
     */
    private void initMatchFilters() {
        FilterVO filter = new FilterVO();
        filter.setName("全部");
        filter.setValue("");
        FilterVO filter1 = new FilterVO();
        filter1.setName("精确匹配");
        filter1.setValue("exact");
        FilterVO filter2 = new FilterVO();
        filter2.setName("短语匹配");
        filter2.setValue("term");
        FilterVO filter3 = new FilterVO();
        filter3.setName("切词匹配");
        filter3.setValue("segment");
        matchFilters.add(filter);
        matchFilters.add(filter1);
        matchFilters.add(filter2);
        matchFilters.add(filter3);

    }

    /**
     * 选择类型时构建筛选面板
     *
     * @param type 类型
     */
    public void showFilters(int type) {
        // Calling again with the same positive type returns early and keeps the user's current
        // status choice.
        if (type == selectedType && selectedType > 0) {
            //如果当前选中的类型是已经选中值，则不再重复加载
            return;
        }
        // The old rows are removed before the type is checked, so an unknown type leaves the
        // container empty while selectedType still takes that value.
        if (filterContainer.getChildCount() > 0) {
            filterContainer.removeAllViews();
        }
        int len = 0;
        this.selectedType = type;
        List<FilterVO> datas = null;
        // Type 3 uses statusFilters and type 4 uses creativeFilters; any other value leaves datas
        // null.
        switch (selectedType) {
            case 2://adgroup
                datas = adgroupFilters;
                break;
            case 3://creative
                datas = statusFilters;
                break;
            case 4://creative
                datas = creativeFilters;
                break;
            case 5://keyword
                datas = matchFilters;
                break;
            default:
                break;
        }
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // With columnCount 2, only lists of one or two entries fit in one row; the adgroup (3),
        // status (5), creative (7) and match (4) lists all take the grid branch below.
        if (datas.size() <= columnCount) {
            // Every child of the row is cast to Button, so filter_item_layout must hold only
            // Buttons, at least columnCount of them.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.filter_item_layout, null);
            len = ll.getChildCount();
            for (int i = 0; i < len; i++) {
                Button childBtn = (Button) ll.getChildAt(i);
                // Buttons past the end of the list keep their layout text, get no tag, but are
                // still bound and clickable.
                if (i < datas.size()) {
                    FilterVO item = datas.get(i);
                    if (item != null) {
                        childBtn.setText(item.getName());
                        childBtn.setTag(item.getValue());
                    }
                }
                bindFilterClick(childBtn);
                if (i == 0) {
                    //默认选中第一个
                    selectStatusButton(childBtn);
                }
            }
            filterContainer.addView(ll);
        } else {
            // Example: creativeFilters has 7 entries, so rows = 3 full rows (indices 0 to 5) and
            // left = 1, for index 6.
            int rows = datas.size() / columnCount;
            int left = datas.size() % columnCount;
            int i, j;
            for (i = 0; i < rows; i++) {
                LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.filter_item_layout, null);
                for (j = 0; j < columnCount; j++) {
                    int index = j + i * columnCount;
                    // Always true inside full rows, since rows times columnCount never exceeds the
                    // list size.
                    if (index < datas.size()) {
                        Button childBtn = (Button) ll.getChildAt(j);
                        FilterVO item = datas.get(index);
                        if (item != null) {
                            childBtn.setText(item.getName());
                            childBtn.setTag(item.getValue());
                        } else {
                            // A null entry hides its cell but keeps its space, so the grid stays
                            // aligned.
                            childBtn.setVisibility(View.INVISIBLE);
                        }
                        bindFilterClick(childBtn);
                        // Cell (0,0), the "全部" entry with the empty value, is selected by default.
                        if (i == 0 && j == 0) {
                            //默认选中第一个
                            selectStatusButton(childBtn);
                        }
                    }
                }
                // Inserting at index i is the same as appending, because the container was just
                // cleared.
                filterContainer.addView(ll, i);
            }
            if (left > 0) {
                LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.filter_item_layout, null);
                // With two columns, left can only be 1 here: the last entry fills the left cell,
                // and the right cell is made invisible but keeps its width.
                if (left == 1) {//余数为1时，需要隐藏按钮
                    Button childBtn = (Button) ll.getChildAt(0);
                    FilterVO item = datas.get(datas.size() - 1);
                    if (item != null) {
                        childBtn.setText(item.getName());
                        childBtn.setTag(item.getValue());
                    }
                    bindFilterClick(childBtn);
                    ll.getChildAt(1).setVisibility(View.INVISIBLE);
                }
                filterContainer.addView(ll, filterContainer.getChildCount());
            }
        }
    }

    private void bindFilterClick(Button btn) {
        if (btn != null) {
            btn.setOnClickListener(new ManagerUpdateStatusButtonClickListener(this, btn));
        }
    }

    /**
     * 选中状态按钮
     *
     * @param btn 按钮
     */
    final void selectStatusButton(Button btn) {
        // A second tap on the active button changes nothing, so once a list is shown exactly one
        // status button stays selected.
        if (btn != null && activeStatusButton != btn) {
            activeStatusButton = btn;
            activeStatusButton.setBackgroundResource(R.drawable.btn_active);
            activeStatusButton.setTextColor(getResources().getColor(R.color.colorWhite));
            //上一次选中的按钮样式恢复
            if (previousStatusButton != null) {
                previousStatusButton.setBackgroundResource(R.drawable.btn_disabled);
                previousStatusButton.setTextColor(getResources().getColor(R.color.normal_text));
            }
            previousStatusButton = activeStatusButton;
        }
    }

    /**
     * 选中日期按钮
     *
     * @param btn 按钮
     */
    final void selectDayButton(Button btn) {
        if (btn != null) {
            // Unlike status buttons, a second tap on the active day button clears the choice, and
            // the search then sends clickOrOrderDay as an empty string.
            if (activeDayButton == btn) {
                btn.setBackgroundResource(R.drawable.btn_disabled);
                btn.setTextColor(getResources().getColor(R.color.normal_text));
                activeDayButton = null;
                previousDayButton = null;
            } else {
                btn.setBackgroundResource(R.drawable.btn_active);
                btn.setTextColor(getResources().getColor(R.color.colorWhite));
                activeDayButton = btn;
                if (previousDayButton != null) {
                    previousDayButton.setBackgroundResource(R.drawable.btn_disabled);
                    previousDayButton.setTextColor(getResources().getColor(R.color.normal_text));
                }
                previousDayButton = activeDayButton;
            }
        }
    }

    /**
     * 选中排序按钮
     *
     * @param btn 按钮
     */
    final void selectOrderButton(Button btn) {
        if (btn != null) {
            // Same toggle rule as selectDayButton: a second tap on the active order button leaves
            // no order choice, which is sent as an empty isOrderOrClick.
            if (activeOrderButton == btn) {
                btn.setBackgroundResource(R.drawable.btn_disabled);
                btn.setTextColor(getResources().getColor(R.color.normal_text));
                activeOrderButton = null;
                previousOrderButton = null;
            } else {
                btn.setBackgroundResource(R.drawable.btn_active);
                btn.setTextColor(getResources().getColor(R.color.colorWhite));
                activeOrderButton = btn;
                if (previousOrderButton != null) {
                    previousOrderButton.setBackgroundResource(R.drawable.btn_disabled);
                    previousOrderButton.setTextColor(getResources().getColor(R.color.normal_text));
                }
                previousOrderButton = activeOrderButton;
            }
        }
    }

    boolean pendingRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        filterListener = null;
    }

    @Override
    protected void onDestroy() {
        // The web view is detached, stopped, has JavaScript turned off and is destroyed, all
        // before super.onDestroy().
        if (webView != null) {
            // removeAllViews on the parent removes the web view together with any sibling views in
            // that container.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeAllViews();
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            try {
                // Any Throwable from destroy() is swallowed, so super.onDestroy() below still
                // runs.
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
        super.onDestroy();
    }
}
