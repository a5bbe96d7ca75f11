package com.belrebex.qoffice.biz.common.jsbridge;

/**
 * A page that runs the script it is handed.
 */
public interface IRespone {
    /**
     * js is a whole javascript: URL, as ResponeUtil.script makes it.
     */
    void handle(String js);
}
