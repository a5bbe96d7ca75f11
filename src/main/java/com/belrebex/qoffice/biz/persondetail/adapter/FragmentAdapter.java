/*
 * Feeds a view pager one page per title. Each page is a new SinFragment given the provider and the
 * user list that the provider's getUserGroups map holds under that title.
 */
package com.belrebex.qoffice.biz.persondetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belrebex.qoffice.biz.persondetail.callback.PersonDetailView;
import com.belrebex.qoffice.biz.persondetail.fragment.SinFragment;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private PersonDetailView provider;

    public FragmentAdapter(FragmentManager fm, List<String> titles, PersonDetailView provider) {
        super(fm);
        this.titles = titles;
        this.provider = provider;
    }

    @Override
    public Fragment getItem(int position) {
        SinFragment f = SinFragment.newInstance(provider);
        String title = this.titles.get(position);
        // The list is null when provider is null, when getUserGroups returns null, or when the map
        // has no entry for the title, so SinFragment has to accept null.
        List list = provider != null && provider.getUserGroups() != null ? (List) provider.getUserGroups().get(title) : null;
        f.setUserList(list);
        return f;
    }

    @Override
    public int getCount() {
        // Page count follows the titles list, so titles and group keys must be the same strings
        // for the lists to be found.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
