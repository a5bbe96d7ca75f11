/*
 * Receives a success, or a failure with an integer code and a message.
 */
package com.belrebex.qoffice.biz.common;

public interface ResultCallback{
    int VALUE_0= 0;
    int VALUE_1= 1;
    int VALUE_2= 2;

    void onFailure(int code, String error);
    void onSuccess();
}
