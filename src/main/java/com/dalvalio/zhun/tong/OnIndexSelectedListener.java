/*
 * Callback interface that reports a chosen position to its implementer as a plain int index.
 */
package com.dalvalio.zhun.tong;

public interface OnIndexSelectedListener {

    void onIndexSelected(int index);
}
