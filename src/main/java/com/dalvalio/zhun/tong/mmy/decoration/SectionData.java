/*
 * Feeds SectionDecoration a section key per adapter position, negative meaning no header, plus the
 * header's label strings.
 */
package com.dalvalio.zhun.tong.mmy.decoration;

public interface SectionData {
    long getSectionKey(int position);
    String[] getSectionLabels(int position);
}
