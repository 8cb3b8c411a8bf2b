package com.weltetia.jdma.common.utils;

public class TextUtil {

    /**
     * The text on one line with single spaces and no outer blanks; "" for null.
     */
    public static String normalize(CharSequence text) {
        return text == null ? "" : text.toString().trim().replaceAll("\\s+", " ");
    }
}
