/*
 * Lets the user send feedback made of a question type, a text and images, and checks whether
 * replies are waiting. onCreate binds the views and listeners, prepares a loading dialog and at
 * once asks the server for new replies, handing the answer to SuggestHasNewResponseCallback. The
 * radio group keeps selectedTypeId current, and a result with request code 37 replaces
 * selectedImages. commitSuggest bundles both with the text into one upload task whose callback
 * receives this activity. showSubmitSuccessDialog shows a message with a close button.
 */
package com.dalvalio.zhun.tong;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.http.SuggestHttpAsyncTask;
import com.dalvalio.zhun.tong.mmy.activity.SelectImageActivity;
import com.dalvalio.zhun.tong.mmy.bean.ImageInfo;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: a question type, a text and up to the picker's limit of images are sent as JSON.
 */
public class SuggestActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    Logger logger = new Logger(SuggestActivity.class.getSimpleName());

    /**
     * True when the reply check found unread replies; handed on to the record list.
     */
    boolean submitted = false;
    View successIcon;
    int defaultType = 1;
    Dialog progressDialog;
    Handler handler = new SuggestMessageHandler(this);
    EditText contentInput;
    /**
     * 1-based position of the checked type; 0 while none is checked.
     */
    int selectedTypeId = 0;
    /**
     * Never null here: onActivityResult swaps in an empty list when no images come back, so the
     * picker and commitSuggest always get a list.
     */
    ArrayList<ImageInfo> selectedImages = new ArrayList<>();
    private TextView imageCountText;

    public static void start(Context context) {
        // A null context is ignored. A context that is not an activity has no task to add the
        // screen to, so FLAG_ACTIVITY_NEW_TASK is required.
        if (context != null) {
            Intent intent = new Intent();
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setClass(context, SuggestActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        successIcon = findViewById(R.id.v_suggest_new_reply);
        contentInput = (EditText) findViewById(R.id.et_suggest_content);
        imageCountText = (TextView) findViewById(R.id.tv_suggest_image_count);
        findViewById(R.id.layout_suggest_back).setOnClickListener(new SuggestBackClickListener(this));
        findViewById(R.id.layout_suggest_record).setOnClickListener(new SuggestRecordOpenClickListener(this));
        findViewById(R.id.btn_suggest_submit).setOnClickListener(new SuggestSubmitClickListener(this));
        findViewById(R.id.btn_suggest_image).setOnClickListener(this);
        ((RadioGroup) findViewById(R.id.rg_suggest_type)).setOnCheckedChangeListener(this);

        progressDialog = new Dialog(this, R.style.MyDialog_Transparent);
        // Inflated with no parent, so the size comes from these params: 300 by 108 dp converted to
        // pixels, for example 600 by 216 at density 2.
        progressDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.view_loading, null),
                new ViewGroup.LayoutParams((int) (300 * DeviceInfo.getDensity(this)), (int) (108 * DeviceInfo.getDensity(this))));

        // Checks for new replies right away, with the same A2 cookie and login request parameters
        // as the launcher's login-info request.
        HttpAsyncTask task = new HttpAsyncTask();
        task.setUrl("https://ads.example/opt/message/hasNewReply");
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setPostBody(LoginManager.getRequestLineParams());
        task.setListener(new SuggestHasNewResponseCallback(this));
        task.execute();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // indexOfChild counts every child of the group, so the type is the checked child's
        // position plus one; the third child gives 3. When the check is cleared (checkedId -1),
        // findViewById returns null, indexOfChild gives -1, and the type falls back to 0.
        selectedTypeId = group.indexOfChild(group.findViewById(checkedId)) + 1;
    }

    /**
     * The add-image button opens the picker with the current selection.
     */
    @Override
    public void onClick(View v) {
        SelectImageActivity.start(this, selectedImages);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 37 with RESULT_OK is used; a cancelled pick keeps the earlier
        // selection and count text.
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {
            ArrayList<ImageInfo> images = SelectImageActivity.getSelectedImages(data);
            selectedImages = images != null ? images : new ArrayList<ImageInfo>();
            // The count string resource receives the list size as its format argument.
            imageCountText.setText(getString(R.string.suggest_image_count, selectedImages.size()));
        }
    }

    /**
     * Body is {"type":typeId,"content":text}; the task adds "imgUrl" after uploading the images.
     */
    final void commitSuggest(int typeId, String content) {
        // Object values let type stay a JSON number while content stays a string.
        Map<String, Object> body = new HashMap<>();
        body.put("type", typeId);
        body.put("content", content);
        SuggestHttpAsyncTask task = new SuggestHttpAsyncTask();
        task.setEndpoint("https://ads.example/opt/message/suggest");
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setBody(new Gson().toJson(body));
        task.setImages(selectedImages);
        task.setCallback(new SuggestSubmitResponseCallback(this));
        progressDialog.show();
        task.execute();
    }

    final void showSubmitSuccessDialog(String msg, boolean finishOnDismiss) {
        // A new dialog of 300 by 120 dp is built on each call. Its close listener receives the
        // dialog and the finishOnDismiss flag.
        Dialog dialog = new Dialog(this, R.style.MyDialog_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.view_error, null);
        ((TextView) view.findViewById(R.id.tv_errorInfo)).setText(msg);
        view.findViewById(R.id.btn_close).setOnClickListener(new SuggestDismissDialogClickListener(this, dialog, finishOnDismiss));
        dialog.setContentView(view, new ViewGroup.LayoutParams((int) (300 * DeviceInfo.getDensity(this)), (int) (120 * DeviceInfo.getDensity(this))));
        dialog.show();
    }
}
