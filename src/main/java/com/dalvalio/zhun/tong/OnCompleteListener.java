/*
 * Callback interface with a single no-argument onComplete, implemented by
 * UpdateUnitNameCompleteListener.
 */
package com.dalvalio.zhun.tong;

public interface OnCompleteListener {
	public void onComplete();
}
