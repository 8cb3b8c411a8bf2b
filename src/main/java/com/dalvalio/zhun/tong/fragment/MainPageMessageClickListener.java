/*
 * Opens the message screen from the main page, registers the fragment's message callback with it,
 * and records a click event under the fragment's simple class name.
 */
package com.dalvalio.zhun.tong.fragment;

import android.view.View;

import com.dalvalio.zhun.tong.MessageActivity;
import com.dalvalio.zhun.tong.util.analytics.PageReporter;

class MainPageMessageClickListener implements View.OnClickListener {
    final MainPageFragment fragment;

    MainPageMessageClickListener(MainPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Exceptions from starting the screen or reporting the click are caught and logged with
        // cause and message instead of propagating out of the click.
        try {
            MessageActivity.start(fragment.activity);
            MessageActivity.setCallback(fragment.messageCallback);
            PageReporter reporter = new PageReporter(fragment.activity);
            String page = MainPageFragment.class.getSimpleName();
            reporter.sendClickEvent(page, "JZTAPP_2017070613|51", null, page);
        } catch (Exception ex) {
            fragment.logger.error(ex.getCause(), ex.getMessage());
        }
    }
}
