package com.dalvalio.zhun.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.function.IntConsumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the form, its answer dialog and the list of the user's feedback. */
public class SuggestTest extends AppTest {

    private static boolean messageShown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tv_errorInfo);
            if (message != null && text.equals(message.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    private static void closeLatestDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
    }

    @Test
    public void aSuggestionNeedsATypeAndTextOrAnImage() throws Exception {
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        View submit = form.findViewById(R.id.btn_suggest_submit);
        ((EditText) form.findViewById(R.id.et_suggest_content)).setText("导出报表太慢");
        submit.performClick();
        assertEquals("请输入反馈问题类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) ((RadioGroup) form.findViewById(R.id.rg_suggest_type)).getChildAt(1)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_suggest_content)).setText("  ");
        submit.performClick();
        assertEquals(form.getString(R.string.suggest_input_can_not_blank), ShadowToast.getTextOfLatestToast());
        assertFalse(form.progressDialog.isShowing());

        ((EditText) form.findViewById(R.id.et_suggest_content)).setText("导出报表太慢");
        submit.performClick();
        assertTrue(form.progressDialog.isShowing());
        // The local backend has no feedback endpoint: its refusal is shown and the form stays open.
        waitFor(() -> messageShown("反馈失败，请稍候再试"));
        assertTrue(messageShown("404: resCode error"));
        assertFalse(form.progressDialog.isShowing());
        closeLatestDialog();
        assertFalse(form.isFinishing());
    }

    @Test
    public void onlyAnAcceptedSuggestionClosesTheFormAndNewRepliesAreFlagged() {
        SuggestActivity form = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // The feedback endpoints' answers (the local backend lacks them).
        new SuggestSubmitResponseCallback(form).onSuccess("{\"code\":0,\"msg\":\"内容过长\"}");
        assertTrue(messageShown("内容过长"));
        closeLatestDialog();
        assertFalse(form.isFinishing());

        View badge = form.findViewById(R.id.v_suggest_new_reply);
        new SuggestHasNewResponseCallback(form).onSuccess("{\"code\":1,\"content\":\"0\"}");
        assertEquals(View.GONE, badge.getVisibility());
        new SuggestHasNewResponseCallback(form).onSuccess("{\"code\":1,\"content\":\"2\"}");
        assertEquals(View.VISIBLE, badge.getVisibility());
        form.findViewById(R.id.layout_suggest_record).performClick();
        Intent records = shadowOf(form).getNextStartedActivity();
        assertEquals(MySuggestRecordActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(records.getBooleanExtra("has_new_resp", false));

        new SuggestSubmitResponseCallback(form).onSuccess("{\"code\":1,\"content\":\"感谢您的反馈\"}");
        assertTrue(messageShown("感谢您的反馈"));
        closeLatestDialog();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theRecordListShowsLoadingThenTheListItsEmptyTextOrRetry() throws Exception {
        MySuggestRecordActivity screen = Robolectric.buildActivity(MySuggestRecordActivity.class).setup().get();
        int[] views = {R.id.layout_record_loading, R.id.layout_record_content, R.id.layout_record_error};
        IntConsumer showing = code -> {
            for (int i = 0; i < 3; i++) {
                assertEquals(i + 1 == code ? View.VISIBLE : View.GONE, screen.findViewById(views[i]).getVisibility());
            }
        };
        // The local backend has no list endpoint: its refusal offers a retry.
        waitFor(() -> screen.findViewById(R.id.layout_record_error).getVisibility() == View.VISIBLE);
        showing.accept(3);
        screen.findViewById(R.id.layout_record_error).performClick();
        showing.accept(1);
        waitFor(() -> screen.findViewById(R.id.layout_record_error).getVisibility() == View.VISIBLE);

        // The list endpoint's answers.
        new MySuggestRecordResponseCallback(screen).onSuccess("{\"code\":1,\"content\":[]}");
        showing.accept(2);
        assertEquals("你还没任何反馈", ((TextView) screen.findViewById(R.id.tv_record_empty)).getText().toString());
        new MySuggestRecordResponseCallback(screen).onSuccess("{\"code\":0}");
        showing.accept(3);
        new MySuggestRecordResponseCallback(screen).onSuccess("{\"code\":1,\"content\":[{\"content\":\"导出太慢\","
                + "\"createdTime\":\"2024-05-01 10:00\",\"reply\":\"已优化\"}]}");
        showing.accept(2);
        ListView list = screen.findViewById(R.id.lv_suggest_record);
        assertEquals(1, list.getAdapter().getCount());
    }
}
