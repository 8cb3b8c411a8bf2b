package com.dalvalio.zhun.tong.fragment.mainpage.bean;

/**
 * The chart's metric types; only the key type of the chart activities' maps.
 */
public enum TypeEnum {
}
