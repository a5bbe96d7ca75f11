/*
 * Closes BladeView's letter popup when run, which BladeView schedules 800 ms after a touch ends;
 * if no popup was ever created, it does nothing.
 */
package com.belrebex.qoffice.biz.rolodex.widget;

class DismissRunnable implements Runnable
{
    final BladeView bladeView;

    DismissRunnable(BladeView bladeView)
    {
        this.bladeView = bladeView;
    }

    @Override
    public void run()
    {
        if (bladeView.popupWindow != null)
        {
            bladeView.popupWindow.dismiss();
        }
    }
}
