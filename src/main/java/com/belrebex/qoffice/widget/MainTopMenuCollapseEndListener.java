/*
 * When the collapse animation ends, puts the given text in the menu title and makes the title
 * clickable.
 */
package com.belrebex.qoffice.widget;

import android.animation.Animator;

class MainTopMenuCollapseEndListener extends AnimatorEndAdapter {
    final MainTopMenu menu;
    /**
     * Title text captured at construction and applied only once the animation has ended.
     */
    final String title;

    MainTopMenuCollapseEndListener(MainTopMenu menu, String title) {
        this.menu = menu;
        this.title = title;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        menu.titleView.setText(title);
        menu.titleView.setClickable(true);
    }
}
