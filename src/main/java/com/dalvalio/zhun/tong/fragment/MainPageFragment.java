/*
 * Builds the home screen entirely in onCreate: it inflates the layout, looks up the views, wires
 * three controllers to one shared chart view, then starts the unread-count request, a version
 * check, a queryJxKc request and the controller's data load. onCreateView only hands back that
 * prebuilt view, so every step depends on the activity stored in onAttach. Results come back
 * through small callback objects that each hold this fragment. Loading states from the page
 * controller pass through onLoadState into onMessage and are posted to the handler as empty
 * messages. Pull-to-refresh, the message icon and the charge button are the user entry points.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.UpdateUnitNameActivity;
import com.dalvalio.zhun.tong.bean.AppVersionInfo;
import com.dalvalio.zhun.tong.bean.UserPowerInfo;
import com.dalvalio.zhun.tong.callback.LoadStateListener;
import com.dalvalio.zhun.tong.expandable.PullToRefreshBase;
import com.dalvalio.zhun.tong.expandable.PullToRefreshScrollView;
import com.dalvalio.zhun.tong.fragment.mainpage.FigureChartPresenter;
import com.dalvalio.zhun.tong.fragment.mainpage.MainFragmentController;
import com.dalvalio.zhun.tong.fragment.mainpage.MpChartView;
import com.dalvalio.zhun.tong.fragment.mainpage.ViewPagerController;
import com.dalvalio.zhun.tong.http.ApiClient;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.listener.HandlerMessageListener;
import com.dalvalio.zhun.tong.ui.UIMyViewPager;
import com.dalvalio.zhun.tong.util.AppVersionChecker;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.VersionCallback;
import com.viewpagerindicator.CirclePageIndicator;

import okhttp3.ResponseBody;

public class MainPageFragment extends Fragment implements View.OnClickListener, HandlerMessageListener, LoadStateListener {
    Logger logger = new Logger(MainPageFragment.class.getSimpleName());
    PullToRefreshScrollView scrollView;
    Activity activity;

    private ImageView topImage;
    private Button chargeButton;
    private TextView noticeText;
    TextView headerText;
    ImageView iconView;
    private MpChartView chartView;
    private UIMyViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private View rootView;
    private ViewPagerController pagerController;
    private FigureChartPresenter chartHelper;
    private MainFragmentController pageManager;
    /**
     * Guards checkAppVersion: it is set just before the queryJxKc call is enqueued, and any later
     * call made while it is true does nothing.
     */
    boolean isRequesting = false;

    /**
     * These helpers are built during construction, before onAttach, with a back reference to this
     * fragment, so they already exist when onCreate hands them to requests.
     */
    HideTipCallback messageCallback = new MainPageHideTipCallback(this);

    VersionCallback callback = new MainPageVersionCallback(this);

    final retrofit2.Callback<ResponseBody> responseCallback = new MainPageRtbCallback(this);

    Handler handler = new MainPageLoadingHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating with a null parent in onCreate lets onCreateView return this same view later.
        // It also means that no layout params from the container are applied at inflate time.
        rootView = LayoutInflater.from(activity).inflate(
                R.layout.fragment_main, null);
        // The order matters: initViews must find chartView before initControllers shares it, and
        // initPager needs pagerController from initControllers. loadData runs last, after
        // setLoadingListener, so every load state reaches this fragment.
        initViews();
        initControllers();
        initPager();
        registerListener();
        checkAppVersion();
        loadData();
        DeviceInfo.reportPageView(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initControllers() {
        // The three controllers share one chart view. pageManager also holds the other two, and
        // the pager reports its events to chartHelper through setListener.
        pageManager = new MainFragmentController(activity);
        pagerController = new ViewPagerController(activity);
        chartHelper = new FigureChartPresenter(activity);
        pageManager.setViewPagerController(pagerController);
        pageManager.setChartPresenter(chartHelper);
        pagerController.setListener(chartHelper);
        pageManager.setChartView(this.chartView);
        chartHelper.setChartView(this.chartView);
        pagerController.setChartView(this.chartView);
        // Load states from the page controller arrive at onLoadState and end up on the handler.
        pageManager.setLoadingListener(this);
    }

    final void loadData() {
        // Delegates to the page controller, whose chart view and loading listener must already be
        // set by initControllers.
        pageManager.loadData();
    }

    private void initViews() {
        topImage = (ImageView) rootView.findViewById(R.id.message_layout);
        iconView = (ImageView) rootView.findViewById(R.id.icon_view);
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.summary_pull_refresh_scrollview);
        chargeButton = (Button) rootView.findViewById(R.id.mp_charge);
        noticeText = (TextView) rootView.findViewById(R.id.mp_notice);
        headerText = (TextView) rootView.findViewById(R.id.header_text);
        chartView = (MpChartView) rootView.findViewById(R.id.figure_chart);
        viewPager = (UIMyViewPager) rootView.findViewById(R.id.mp_figure_container);
        pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.mp_figure_indicator);

        chargeButton.setOnClickListener(this);
        UserPowerInfo info = LoginManager.getUserPowerInfo(activity);
        // When power info exists and is_main is not 1, the charge button is hidden. With null info
        // the button stays visible.
        if (info != null && info.getIs_main() != 1) {
            chargeButton.setVisibility(View.GONE);
        }
        if (info != null && info.getIs_main() != 1) {
            chargeButton.setVisibility(View.GONE);
        }
        initPullToRefresh();
    }

    private void initPullToRefresh() {
        // Only pulling down from the top triggers a refresh, and refresh events go to
        // MainPageRefreshListener.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOrientation(LinearLayout.VERTICAL);
        scrollView.getLoadingProxy().setLoadingDrawable(ContextCompat.getDrawable(activity, R.drawable.loader));
        scrollView.setPullDownDrawable(R.drawable.icon_pull_down);
        scrollView.setPullUpDrawable(R.drawable.icon_pull_up);

        // The header progress and the header text use the same color.
        scrollView.getHeaderLayout().setHeaderProgress(ContextCompat.getColor(activity, R.color.black_3));
        scrollView.getHeaderLayout().setHeadTextColor(ContextCompat.getColor(activity, R.color.black_3));
        scrollView.setOnRefreshListener(new MainPageRefreshListener(this));
    }

    private void initPager() {
        topImage.setOnClickListener(new MainPageMessageClickListener(this));
        // The unread-count request is sent before the pager is set up; nothing in this method
        // waits for its result.
        fetchUnreadCount();
        this.pagerController.setViewPager(viewPager);
        this.pagerController.setPageIndicator(pageIndicator);
        // The pager starts with no figure data.
        this.pagerController.setFigureData(null);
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

    /**
     * Posts the unread-letter count request for notice types 1 and 3 as repeated array parameters.
     * The body becomes "noticeBelongTypeList[]=1&noticeBelongTypeList[]=3&" followed by the login
     * line parameters. The trailing "&" joins the two parts.
     */
    private void fetchUnreadCount() {
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://api.example/common/innerLetter/noReadNum");
        Integer[] types = new Integer[2];
        types[0] = 1;
        types[1] = 3;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < types.length; i++) {
            buffer.append("noticeBelongTypeList[]=" + types[i] + "&");
        }
        buffer.append(LoginManager.getRequestLineParams());
        task.setPostBody(buffer.toString());
        // Uses the same A2 cookie builder as the other requests in this package.
        task.setCookie(CookieBuilder.buildA2Cookie());
        // The response goes to MainPageUnreadCallback, which holds this fragment.
        task.setListener(new MainPageUnreadCallback(this));
        task.execute();
    }

    private void registerListener() {
        // Only starts the app version check; the result is delivered to callback.
        AppVersionChecker.getInstance().checkVersion(activity, callback);
    }

    /**
     * The dialog is 300 dp wide, converted with the device density, so a density of 2.0 gives 600
     * px, and its height wraps the content. Any exception is logged and no dialog is shown. The
     * close and update listeners both receive the dialog so they can act on it.
     */
    void showVersionDialog(AppVersionInfo info) {
        try {
            final Dialog versionDialog = new Dialog(activity, R.style.ProtocalDialogStyle);
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_version, null);
            versionDialog.addContentView(dialogView, new ViewGroup.LayoutParams(
                    (int) (300 * DeviceInfo.getDensity(activity)),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView entryView = (TextView) dialogView.findViewById(R.id.version_name);
            TextView closeView = (TextView) dialogView.findViewById(R.id.cancel_version);
            TextView updateView = (TextView) dialogView.findViewById(R.id.update_version);

            // A fixed label prefix is followed by the version name from the info.
            entryView.setText("版本名称:" + info.getVersionName());
            closeView.setOnClickListener(new MainPageDismissListener(this, versionDialog));
            updateView.setOnClickListener(new MainPageUpdateClickListener(this, versionDialog, info));
            versionDialog.show();
        } catch (Exception ex) {
            logger.errorWithCause(ex.getCause(), ex.getMessage());
        }
    }

    final void checkAppVersion() {
        // The request carries the A2 cookie and the login request headers, and its response goes
        // to responseCallback. Exceptions thrown while building or enqueueing the call are printed
        // rather than rethrown.
        try {
            if (!isRequesting) {
                isRequesting = true;
                ApiClient.getInstance().getService().queryJxKc(CookieBuilder.buildA2Cookie(), LoginManager.getRequestHeaders()).enqueue(responseCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty keyword is ignored. A keyword that arrives before initControllers has
     * created pagerController is ignored as well. Any other keyword is passed to the pager
     * controller as the selected type.
     */
    public void updateKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword) && pagerController != null) {
            this.pagerController.onTypeSelected(keyword);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null || v.getId() <= 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.mp_charge: {
                UpdateUnitNameActivity.start(activity, "/applite/charge.html?platform=android", getString(R.string.mp_rule_title));
                break;
            }
            default:
                break;
        }
    }

    // Forwards the received code to the UI handler.
    @Override
    public void onMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    // Chart loading states (2 done, 3 failed) end the pull-to-refresh like the balance call does.
    @Override
    public void onLoadState(int state) {
        onMessage(state);
    }
}
