/*
 * Fills a RankAdapter row holder. The avatar, rank, name and step-count views are found in the row
 * by id and cast into the holder's fields, and unbind sets all four back to null. A row layout
 * missing any of these ids throws during binding, which runs from the holder's constructor.
 */
package com.belrebex.qoffice.biz.pedometer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrebex.qoffice.widget.AvatarImageView;
import com.belrebex.uban.R;

public class RankAdapter$RankViewHolder$$ViewBinder<T extends RankAdapter.RankViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.avatarImg = finder.castView(finder.findRequiredView(source, R.id.img_avatar, "field 'avatarImg'"), R.id.img_avatar, "field 'avatarImg'");
        target.tvRank = finder.castView(finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'"), R.id.tv_rank, "field 'tvRank'");
        target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvStepCount = finder.castView(finder.findRequiredView(source, R.id.tv_step_count, "field 'tvStepCount'"), R.id.tv_step_count, "field 'tvStepCount'");
    }

    @Override
    public void unbind(T target) {
        target.avatarImg = null;
        target.tvRank = null;
        target.tvName = null;
        target.tvStepCount = null;
    }
}
