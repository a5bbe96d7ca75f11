package com.belrebex.framework.vo.common;

/**
 * One text item of a web page request.
 */
public class TextVo {
    /**
     * There is no setter, so text stays null unless it is filled from outside.
     */
    private String text;

    public TextVo() {
    }

    public String getText() {
        return text;
    }
}
