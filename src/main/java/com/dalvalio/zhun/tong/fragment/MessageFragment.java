/*
 * Loads the message list for one notice type and switches the screen between the loading, list and
 * error layouts. onCreate inflates the views, makes the error layout retry on click and
 * immediately posts the listAll request. Because of this, setBelongType only changes the first
 * request if it is called before onCreate; otherwise it applies to later retries. The response is
 * handled by MessageResponseCallback, which holds this fragment.
 */
package com.dalvalio.zhun.tong.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.http.HttpAsyncTask;
import com.dalvalio.zhun.tong.util.CookieBuilder;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.dalvalio.zhun.tong.util.Logger;

public class MessageFragment extends Fragment {

    private View rootView;

    Context context;

    ListView listView;

    private View emptyView;
    private LinearLayout emptyLayout;
    private LinearLayout errorLayout;
    Logger logger = new Logger(MessageFragment.class.getSimpleName());
    MessageHandler handler = new MessageHandler(this);

    /**
     * Notice type sent with each request, 1 unless setBelongType changes it.
     */
    private int belongType = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    public void setBelongType(int belongType) {
        this.belongType = belongType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(context).inflate(
                R.layout.fragment_message, null);
        initViews();
        bindListeners();
        loadMessages();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return rootView;
    }

    private void initViews() {
        emptyView = rootView.findViewById(R.id.empty_state_view);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_layout);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
        listView = (ListView) rootView.findViewById(R.id.msg_list_view);
        listView.setDivider(null);
        // When the list's adapter is empty, ListView shows msg_empty_view in its place.
        listView.setEmptyView(rootView.findViewById(R.id.msg_empty_view));
    }

    private void bindListeners() {
        errorLayout.setOnClickListener(new MessageRefreshClickListener(this));
    }

    final void loadMessages() {
        // The loading layout is shown before the request starts, and a retry resets to it the same
        // way.
        showState(1);
        HttpAsyncTask task = new HttpAsyncTask();
        task.setCookie(CookieBuilder.buildA2Cookie());
        task.setUrl("https://api.example/common/innerLetter/listAll");
        StringBuffer buffer = new StringBuffer();
        // With the default type the body starts "noticeBelongType=1&", followed by the login line
        // parameters.
        buffer.append("noticeBelongType=" + belongType + "&");
        buffer.append(LoginManager.getRequestLineParams());
        task.setPostBody(buffer.toString());
        task.setListener(new MessageResponseCallback(this));
        task.execute();
    }

    // 1 and 3 show the placeholder area with one of its two layouts, 2 shows the list.
    final void showState(int state) {
        switch (state) {
            case 1: {
                emptyView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                break;
            }
            // This case hides the whole placeholder area and does not touch its inner layouts. A
            // value other than 1, 2 or 3 changes nothing.
            case 2: {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                emptyView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            }

        }
    }
}
