/*
 * Lists the app variants, each carrying a fixed integer code from 0 to 4 that getCode returns.
 */
package com.belrebex.framework.common;

/**
 * Description: App变体
 */
public enum  AppVariant {
    YOUBAN(0),
    CAIYUN(1),
    XIAOWO(2),
    MASHENG(3),
    OUTSEA(4);    // 海外

    private int code;

    AppVariant(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
