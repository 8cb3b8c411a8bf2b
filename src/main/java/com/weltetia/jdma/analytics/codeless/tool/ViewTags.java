package com.weltetia.jdma.analytics.codeless.tool;

import com.dalvalio.zhun.tong.R;

/**
 * Keys of the tags the codeless handlers set on views. View.setTag(int, Object) takes only
 * resource ids as keys, so these are the app's ids (res/values/analytics_ids.xml).
 */
public class ViewTags {
    /** The text or hint of the view, saved when its events are first bound. */
    public static final int TAG_TEXT = R.id.jdma_tag_text;
    /** True once the view's listeners report their events. */
    public static final int TAG_LISTENER_BOUND = R.id.jdma_tag_listener_bound;
}
