package com.weltetia.jdma.common.utils;

public class TextUtil {

    /**
     * The text on one line with single spaces and no outer blanks; "" for null.
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim().replaceAll("\\s+", " ");
    }
}
