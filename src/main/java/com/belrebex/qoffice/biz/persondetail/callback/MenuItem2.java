/*
 * A menu entry made of a label to display and an action to run on click.
 */
package com.belrebex.qoffice.biz.persondetail.callback;

public interface MenuItem2 {
    String getLabel();
    void onClick();
}
