/*
 * Sends page-view and click analytics through JDMaInterface. Each event carries the login pin and
 * DeviceInfo's common info. Every send is skipped when no Context was given, and any exception is
 * caught so reporting never reaches the caller. Exposures are sent as click events.
 */
package com.dalvalio.zhun.tong.util.analytics;

import android.content.Context;

import com.dalvalio.zhun.tong.util.DeviceInfo;
import com.dalvalio.zhun.tong.util.Logger;
import com.dalvalio.zhun.tong.util.LoginManager;
import com.weltetia.jdma.JDMaInterface;
import com.weltetia.jdma.minterface.ClickInterfaceParam;
import com.weltetia.jdma.minterface.PvInterfaceParam;

public class PageReporter {

    private static final Logger logger = new Logger(PageReporter.class.getSimpleName());

    /**
     * May be null; then every send method does nothing.
     */
    private Context context;

    public PageReporter(Context context) {
        this.context = context;
    }

    public void sendPageView(String pageName, String pageParam, String pageId) {
        if (context != null) {
            try {
                PvInterfaceParam pvInterfaceParam = new PvInterfaceParam();
                pvInterfaceParam.page_id = pageId;
                pvInterfaceParam.page_name = pageName;
                pvInterfaceParam.page_param = pageParam;
                // The pin is read on each call, so a login change shows up on the next event.
                pvInterfaceParam.pin = LoginManager.getPin();
                logger.debug("showReport : " + pageName);
                JDMaInterface.sendPvData(context, DeviceInfo.getCommonInfo(), pvInterfaceParam);
            } catch (Exception e) {
                // Page-view failures only print a stack trace, unlike click failures, which go to
                // the logger.
                e.printStackTrace();
            }
        }
    }

    public void sendClickEvent(String pageName, String eventId, String eventParam, String pageId) {
        if (context != null) {
            try {
                ClickInterfaceParam clickInterfaceParam = new ClickInterfaceParam();
                clickInterfaceParam.page_name = pageName;
                clickInterfaceParam.event_id = eventId;
                clickInterfaceParam.event_param = eventParam;
                clickInterfaceParam.page_id = pageId;
                clickInterfaceParam.pin = LoginManager.getPin();
                logger.debug("clickReport : " + pageName);
                JDMaInterface.sendClickData(context, DeviceInfo.getCommonInfo(), clickInterfaceParam);
            } catch (Exception e) {
                // Logs the exception's cause and message, not the exception itself.
                logger.errorWithCause(e.getCause(), e.getMessage());
            }
        }
    }

    /**
     * An exposure is reported as a click event with the given event id.
     */
    public void sendExposeEvent(String pageName, String eventId, String eventParam, String pageId) {
        sendClickEvent(pageName, eventId, eventParam, pageId);
    }

}
