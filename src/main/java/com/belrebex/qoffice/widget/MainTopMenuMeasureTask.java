/*
 * Stores the menu container's measured height as the expanded height, then collapses the container
 * to zero height.
 */
package com.belrebex.qoffice.widget;

class MainTopMenuMeasureTask implements Runnable {
    final MainTopMenu menu;

    MainTopMenuMeasureTask(MainTopMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        // Must run after a measure pass; before one, getMeasuredHeight returns 0.
        menu.menuHeight = menu.menuContainer.getMeasuredHeight();
        menu.menuContainer.getLayoutParams().height = 0;
        menu.menuContainer.requestLayout();
    }
}
