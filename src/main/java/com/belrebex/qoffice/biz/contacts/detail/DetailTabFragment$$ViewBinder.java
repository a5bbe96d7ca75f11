/*
 * Connects DetailTabFragment's view fields and click handlers to the views of an inflated layout,
 * and releases the field references again. bind looks up each id in source through the ButterKnife
 * Finder and stores the view in the matching target field, casting it when the field's type is
 * narrower than View. For ten of the views, bind also attaches a listener object built from this
 * binder and the target. unbind clears the same 22 fields but leaves the listeners on the views.
 * bind must run on a fully inflated layout before the fragment reads any of these fields.
 */
package com.belrebex.qoffice.biz.contacts.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

/**
 * T is bounded by DetailTabFragment so the binder can assign the fragment's package-private view
 * fields directly, which is why those fields cannot be private.
 */
public class DetailTabFragment$$ViewBinder<T extends DetailTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // missing from source, so every id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.single_org_layout, "field 'singleOrgLayout'");
        // Layout and divider fields are declared as View, so the found view is stored as is. Typed
        // fields go through castView, which checks the view's class against the field.
        target.singleOrgLayout = view;
        view = finder.findRequiredView(source, R.id.single_org_name, "field 'singleOrgName'");
        target.singleOrgName = finder.castView(view, R.id.single_org_name, "field 'singleOrgName'");
        view = finder.findRequiredView(source, R.id.work_mobile_layout, "field 'workMobileLayout'");
        target.workMobileLayout = view;
        view = finder.findRequiredView(source, R.id.tv_work_mobile_num, "field 'mobileTV' and method 'clickWorkMobile'");
        target.mobileTV = finder.castView(view, R.id.tv_work_mobile_num, "field 'mobileTV'");
        // The description names both the field and the click method, so a missing view is reported
        // for both uses.
        view.setOnClickListener(new WorkMobileClickListener(this,target));
        view = finder.findRequiredView(source, R.id.img_msn_mobile, "field 'msgMobileImg' and method 'msgMobile'");
        target.msgMobileImg = finder.castView(view, R.id.img_msn_mobile, "field 'msgMobileImg'");
        // The fragment's bindUserInfo later sets its own listeners on this icon and on the other
        // message and call icons of the phone and virtual rows. A View keeps only one click
        // listener, so those later calls replace the ones attached here whenever the row is shown.
        view.setOnClickListener(new MsgMobileClickListener(this,target));
        view = finder.findRequiredView(source, R.id.img_call_mobile, "field 'callMobileImg' and method 'callMobile'");
        target.callMobileImg = finder.castView(view, R.id.img_call_mobile, "field 'callMobileImg'");
        view.setOnClickListener(new CallMobileClickListener(this,target));
        view = finder.findRequiredView(source, R.id.work_mobile_layout2, "field 'workMobileLayout2'");
        target.workMobileLayout2 = view;
        view = finder.findRequiredView(source, R.id.work_mobile2_divider, "field 'mobile2Divider'");
        target.mobile2Divider = view;
        view = finder.findRequiredView(source, R.id.tv_work_mobile_num2, "field 'mobileTV2' and method 'clickWorkMobile2'");
        target.mobileTV2 = finder.castView(view, R.id.tv_work_mobile_num2, "field 'mobileTV2'");
        view.setOnClickListener(new WorkMobile2ClickListener(this,target));
        view = finder.findRequiredView(source, R.id.img_msn_mobile2, "field 'msgMobileImg2' and method 'msgMobile2'");
        target.msgMobileImg2 = finder.castView(view, R.id.img_msn_mobile2, "field 'msgMobileImg2'");
        view.setOnClickListener(new MsgMobile2ClickListener(this,target));
        view = finder.findRequiredView(source, R.id.img_call_mobile2, "field 'callMobileImg2' and method 'callMobile2'");
        target.callMobileImg2 = finder.castView(view, R.id.img_call_mobile2, "field 'callMobileImg2'");
        view.setOnClickListener(new CallMobile2ClickListener(this,target));
        // One name serves as both the field and the click method, as the description shows.
        view = finder.findRequiredView(source, R.id.img_call_virtual, "field 'callVirtual' and method 'callVirtual'");
        target.callVirtual = finder.castView(view, R.id.img_call_virtual, "field 'callVirtual'");
        view.setOnClickListener(new CallVirtualClickListener(this,target));
        view = finder.findRequiredView(source, R.id.img_mail_virtual, "field 'sendMailImg' and method 'sendMail'");
        target.sendMailImg = finder.castView(view, R.id.img_mail_virtual, "field 'sendMailImg'");
        view.setOnClickListener(new SendMailClickListener(this,target));
        view = finder.findRequiredView(source, R.id.virtual_layout, "field 'virtualLayout'");
        target.virtualLayout = view;
        view = finder.findRequiredView(source, R.id.virtual_divider, "field 'virtualDivider'");
        target.virtualDivider = view;
        view = finder.findRequiredView(source, R.id.virtual_num, "field 'virtualNumTV' and method 'clickVirtualNum'");
        target.virtualNumTV = finder.castView(view, R.id.virtual_num, "field 'virtualNumTV'");
        view.setOnClickListener(new VirtualNumClickListener(this,target));
        view = finder.findRequiredView(source, R.id.email_divider, "field 'emailDivider'");
        target.emailDivider = view;
        view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout'");
        target.emailLayout = view;
        view = finder.findRequiredView(source, R.id.email, "field 'emailTV'");
        target.emailTV = finder.castView(view, R.id.email, "field 'emailTV'");
        // departmentLayout and customLayout are cast to LinearLayout because the fragment adds
        // child rows to them.
        view = finder.findRequiredView(source, R.id.department_layout, "field 'departmentLayout'");
        target.departmentLayout = finder.castView(view, R.id.department_layout, "field 'departmentLayout'");
        view = finder.findRequiredView(source, R.id.custom_layout, "field 'customLayout'");
        target.customLayout = finder.castView(view, R.id.custom_layout, "field 'customLayout'");
        view = finder.findRequiredView(source, R.id.custom_divider, "field 'customDivider'");
        target.customDivider = view;
        // img_msn_virtual has no field, so only a listener is attached and unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.img_msn_virtual, "method 'msgVirtual'");
        view.setOnClickListener(new MsgClickListener(this,target));
    }

    @Override
    public void unbind(T target) {
        target.singleOrgLayout = null;
        target.singleOrgName = null;
        target.workMobileLayout = null;
        target.mobileTV = null;
        target.msgMobileImg = null;
        target.callMobileImg = null;
        target.workMobileLayout2 = null;
        target.mobile2Divider = null;
        target.mobileTV2 = null;
        target.msgMobileImg2 = null;
        target.callMobileImg2 = null;
        target.callVirtual = null;
        target.sendMailImg = null;
        target.virtualLayout = null;
        target.virtualDivider = null;
        target.virtualNumTV = null;
        target.emailDivider = null;
        target.emailLayout = null;
        target.emailTV = null;
        target.departmentLayout = null;
        target.customLayout = null;
        target.customDivider = null;
    }
}
