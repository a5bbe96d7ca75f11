/*
 * Single-method callback that hands a text result back to its caller.
 */
package com.belrebex.qoffice.biz.vote.view;

public interface VoteTextCallback {
    void onTextResult(String text);
}
