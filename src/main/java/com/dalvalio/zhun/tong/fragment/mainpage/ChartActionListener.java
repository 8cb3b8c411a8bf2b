/*
 * Callbacks for detail, back, scrolling and series-type choices.
 */
package com.dalvalio.zhun.tong.fragment.mainpage;

public interface ChartActionListener {
    void onDetailClick();
    void onBack();
    void onScrollLeft();
    void onScrollRight();

    void onTypeSelected(String typeEnum);

}
