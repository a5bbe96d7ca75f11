/*
 * Passes scrolling to a listener as a single float alpha value.
 */
package com.belrebex.qoffice.biz.persondetail.callback;

public interface ScrollCallback {
    void onScroll(float alpha);
}
