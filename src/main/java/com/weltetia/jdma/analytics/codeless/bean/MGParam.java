package com.weltetia.jdma.analytics.codeless.bean;

import org.json.JSONObject;

/**
 * One codeless event: the page, the element it happened on, the element's saved text or hint, and
 * the values of the event itself in extJSONObject.
 */
public class MGParam {
    public String pageId;
    public String elementId;
    public String elementText;
    public JSONObject extJSONObject = new JSONObject();
}
