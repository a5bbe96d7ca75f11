/*
 * Abstract fragment base for emoji pages; each subclass reports how many grid pages its set needs.
 */
package com.belrebex.qoffice.biz.im.adapter.EmojView;

import android.support.v4.app.Fragment;

public abstract class BaseEmojFragment extends Fragment {

    public abstract int getPageCount();



}
