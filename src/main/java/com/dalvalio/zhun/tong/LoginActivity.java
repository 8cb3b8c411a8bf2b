/*
 * Runs the login screen: it looks up the input views, keeps the login button's background in step
 * with whether both the account and password fields hold text, and builds a loading dialog and
 * error dialogs sized in density-scaled pixels. Listener and callback objects are each built with
 * a reference to this activity, and the package-visible fields and methods are what they can
 * reach. Login info is requested through an HttpAsyncTask whose result goes to
 * LoginResponseCallback, and text is posted as Message objects to a LoginHandler owned by the
 * activity. The captcha area starts hidden and changes only through setCaptchaVisible.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.PicDataInfo;

public class LoginActivity extends BaseActivity {

    /**
     * The two backgrounds below are loaded once and compared by reference in updateLoginButton, so
     * the button's background must only ever be set to one of these two instances.
     */
    private Button loginButton;
    private Drawable loginEnabledBackground;
    private Drawable loginDisabledBackground;
    EditText accountInput;
    ImageView clearAccountButton;
    EditText passwordInput;
    Logger logger = new Logger(LoginActivity.class.getSimpleName());
    PicDataInfo picData;
    Dialog loadingDialog;

    EditText captchaInput;
    ImageView captchaImage;
    private RelativeLayout captchaLayout;
    /**
     * Copied into arg1 of every message built by sendLoginMessage; it is read at send time, so
     * changing it affects only later messages.
     */
    int messageType = 1;

    /**
     * Messages from sendLoginMessage are delivered to this handler, which is given the activity
     * when created.
     */
    private LoginHandler handler = new LoginHandler(this);

    OnLoginCallback loginCallback = new LoginCallback(this);

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
     * Android rejects the call; a null context is ignored.
     */
    public static void start(final Context context) {
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Views must be looked up before bindListeners attaches listeners to them, or those calls
        // would hit null fields.
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Drawables are loaded first because the button's initial background below uses
        // loginDisabledBackground.
        loadDrawables();
        accountInput = (EditText) findViewById(R.id.et_account);
        clearAccountButton = (ImageView) findViewById(R.id.btn_clear_account);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.login_button);
        captchaLayout = (RelativeLayout) findViewById(R.id.login_layout);
        captchaImage = (ImageView) findViewById(R.id.iv_captcha);
        captchaInput = (EditText) findViewById(R.id.et_code);
        // Only the background is switched here and in updateLoginButton; the button's enabled
        // state is not touched.
        loginButton.setBackground(loginDisabledBackground);

        initLoadingDialog();
        setCaptchaVisible(false);
    }

    private void bindListeners() {
        loginButton.setOnClickListener(new LoginButtonListener(this));
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        clearAccountButton.setOnClickListener(new ClearAccountClickListener(this));

    }

    private void loadDrawables() {
        loginEnabledBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_login_btn_enabled, null);
        loginDisabledBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.shape_login_btn_disabled, null);
    }

    // Switches the login button background depending on whether account and password are both filled in
    final void updateLoginButton() {
        // Guards calls that arrive before initViews has assigned the inputs.
        if (accountInput == null || passwordInput == null) {
            return;
        }
        // Example: account "abc" with an empty password takes this branch, so an enabled
        // background is swapped for the disabled one; the identity checks skip setBackground when
        // the right drawable is already in place.
        if (accountInput.getText() == null || TextUtils.isEmpty(accountInput.getText().toString())
                || passwordInput.getText() == null || TextUtils.isEmpty(passwordInput.getText().toString())) {
            if (loginButton.getBackground() == loginEnabledBackground) {
                loginButton.setBackground(loginDisabledBackground);
            }
        } else {
            if (loginButton.getBackground() == loginDisabledBackground) {
                loginButton.setBackground(loginEnabledBackground);
            }
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new Dialog(this, R.style.MyDialog_Transparent);
        View loadView = LayoutInflater.from(this).inflate(R.layout.view_loading, null);
        // Sizes are given in dp and scaled by density, so 300x108 at density 2.0 gives a 600x216
        // pixel window; the dialog is only built here, not shown.
        loadingDialog.setContentView(loadView, new ViewGroup.LayoutParams((int) (300 * DeviceInfo.getDensity(this)), (int) (108 * DeviceInfo.getDensity(this))));
    }

    void showErrorDialog(String errorMsg) {
        // A new dialog is created and shown on each call, so several errors in a row give separate
        // dialogs, each closed by its own button.
        final Dialog errorDialog = new Dialog(this, R.style.MyDialog_Transparent);
        View errorView = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        Button closeButton = (Button) errorView.findViewById(R.id.btn_close);
        TextView tv_errorInfo = (TextView) errorView.findViewById(R.id.tv_errorInfo);
        tv_errorInfo.setText(errorMsg);
        errorDialog.setContentView(errorView, new ViewGroup.LayoutParams((int) (300 * DeviceInfo.getDensity(this)),
                (int) (120 * DeviceInfo.getDensity(this))));
        errorDialog.show();


        closeButton.setOnClickListener(new DialogDismissClickListener(this, errorDialog));

    }

    final void requestLoginInfo() {
        HttpAsyncTask task = new HttpAsyncTask();
        // Cookie and POST body are taken from CookieBuilder and LoginManager at call time; the
        // task runs asynchronously and reports to LoginResponseCallback, so this method returns
        // before any response.
        task.setUrl("https://portal.example/common/getLoginInfo");
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setPostBody(LoginManager.getRequestLineParams());
        task.setListener(new LoginResponseCallback(this));
        task.execute();

    }

    void setCaptchaVisible(boolean visible) {
        if (visible) {
            captchaLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden captcha row takes no space in the layout.
            captchaLayout.setVisibility(View.GONE);
        }
    }

    final void sendLoginMessage(String text) {
        // arg1 carries messageType and obj the given text; the handler receives them after this
        // method returns.
        Message message = new Message();
        message.arg1 = messageType;
        message.obj = text;
        handler.sendMessage(message);
    }
}
