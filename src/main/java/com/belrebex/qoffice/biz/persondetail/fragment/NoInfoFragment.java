/*
 * Fragment with no data binding: it only inflates a fixed layout for a person with no details to
 * show.
 */
package com.belrebex.qoffice.biz.persondetail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.uban.R;

public class NoInfoFragment extends BasePersonDetailFragment {
    public static NoInfoFragment newInstance() {
        NoInfoFragment fragment = new NoInfoFragment();
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the inflated root comes back detached, and the fragment manager
        // attaches it later.
        return inflater.inflate(R.layout.personal_noinfoitem, null);
    }
}
