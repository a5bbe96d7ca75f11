/*
 * Stores the selection settings shared by the picker fragments and leaves onFragmentChanged for
 * each subclass to define. setParams has to run before a subclass builds its views, because the
 * list subclasses hand these fields to their adapters there.
 */
package com.belrebex.qoffice.biz.contacts.fragment;

import com.belrebex.framework.vo.contacts.UserVo;
import com.belrebex.qoffice.biz.BaseFragment;
import com.belrebex.qoffice.biz.contacts.SelectPersonActivity;

import java.util.List;

public abstract class SelectBaseFragment extends BaseFragment implements SelectPersonActivity.FragmentCallback {
    protected int selectType;
    protected int selectScene;
    protected List<UserVo> initialUsers;
    protected List<UserVo> excludedUsers;

    public void setParams(int selectType, int selectScene,List<UserVo> initialUsers,List<UserVo> excludedUsers) {
        this.selectType = selectType;
        this.selectScene = selectScene;
        this.initialUsers = initialUsers;
        this.excludedUsers = excludedUsers;
    }

    @Override
    public abstract void onFragmentChanged();
}
