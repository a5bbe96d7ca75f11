/*
 * Binds each view field of MailDetailActivity to the layout view with the matching id, and clears
 * those fields again in unbind. bind looks up every id with findRequiredView, which throws when
 * the view is absent, so every listed id must exist in the inflated layout. Fields declared with a
 * narrower type go through castView; fields declared as plain View get the found view directly.
 * unbind nulls the same 26 fields that bind sets, so the activity stops referencing its views once
 * it is unbound.
 */
package com.belrebex.mail.activity.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.belrebex.uban.R;

/**
 * The type parameter accepts MailDetailActivity or any subclass, so the same binder fills the
 * inherited fields of a subclass too.
 */
public class MailDetailActivity$$ViewBinder<T extends MailDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup reuses the single local view, and the string passed with every id names the
     * target field for the finder's error message. The assignment order has no dependencies
     * between fields.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing topBar makes the whole bind fail at this first lookup, before any other field
        // is set.
        view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
        // castView converts the found view to the declared type of the field, here RelativeLayout;
        // a mismatched type in the layout fails here rather than later in the activity.
        target.topBar = finder.castView(view, R.id.topBar, "field 'topBar'");
        view = finder.findRequiredView(source, R.id.progressMail, "field 'progressMail'");
        target.progressMail = finder.castView(view, R.id.progressMail, "field 'progressMail'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_subject, "field 'tvMailDetailSubject'");
        target.tvMailDetailSubject = finder.castView(view, R.id.tv_mail_detail_subject, "field 'tvMailDetailSubject'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_time, "field 'tvMailDetailTime'");
        target.tvMailDetailTime = finder.castView(view, R.id.tv_mail_detail_time, "field 'tvMailDetailTime'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_attachment_top, "field 'tvMailDetailAttachmentTop'");
        target.tvMailDetailAttachmentTop = finder.castView(view, R.id.tv_mail_detail_attachment_top, "field 'tvMailDetailAttachmentTop'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_send, "field 'tvMailDetailSend'");
        target.tvMailDetailSend = finder.castView(view, R.id.tv_mail_detail_send, "field 'tvMailDetailSend'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_all_people, "field 'tvMailDetailAllPeople'");
        target.tvMailDetailAllPeople = finder.castView(view, R.id.tv_mail_detail_all_people, "field 'tvMailDetailAllPeople'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_show_pic, "field 'tvMailDetailShowPic'");
        target.tvMailDetailShowPic = finder.castView(view, R.id.tv_mail_detail_show_pic, "field 'tvMailDetailShowPic'");
        view = finder.findRequiredView(source, R.id.rl_mail_detail_load_pic, "field 'rlMailDetailLoadPic'");
        target.rlMailDetailLoadPic = finder.castView(view, R.id.rl_mail_detail_load_pic, "field 'rlMailDetailLoadPic'");
        view = finder.findRequiredView(source, R.id.mail_detail_webview, "field 'mailDetailWebview'");
        target.mailDetailWebview = finder.castView(view, R.id.mail_detail_webview, "field 'mailDetailWebview'");
        view = finder.findRequiredView(source, R.id.tv_mail_detail_attachment_bottom, "field 'tvMailDetailAttachmentBottom'");
        target.tvMailDetailAttachmentBottom = finder.castView(view, R.id.tv_mail_detail_attachment_bottom, "field 'tvMailDetailAttachmentBottom'");
        view = finder.findRequiredView(source, R.id.lv_mail_detail_attachment, "field 'lvMailDetailAttachment'");
        target.lvMailDetailAttachment = finder.castView(view, R.id.lv_mail_detail_attachment, "field 'lvMailDetailAttachment'");
        view = finder.findRequiredView(source, R.id.ll_attachment, "field 'llAttachment'");
        target.llAttachment = finder.castView(view, R.id.ll_attachment, "field 'llAttachment'");
        view = finder.findRequiredView(source, R.id.detail_scrollview, "field 'detailScrollview'");
        target.detailScrollview = finder.castView(view, R.id.detail_scrollview, "field 'detailScrollview'");
        view = finder.findRequiredView(source, R.id.et_mail_detail_restore, "field 'etMailDetailRestore'");
        target.etMailDetailRestore = finder.castView(view, R.id.et_mail_detail_restore, "field 'etMailDetailRestore'");
        view = finder.findRequiredView(source, R.id.quick_send, "field 'quickSend'");
        target.quickSend = finder.castView(view, R.id.quick_send, "field 'quickSend'");
        // bottomLine and the seven fields after it are declared as View in the activity, so no
        // cast is needed and the found view is stored as is.
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.bottomLine = view;
        view = finder.findRequiredView(source, R.id.webview_divider, "field 'webViewDivider'");
        target.webViewDivider = view;
        view = finder.findRequiredView(source, R.id.action_phone, "field 'actionPhone'");
        target.actionPhone = view;
        view = finder.findRequiredView(source, R.id.action_chat, "field 'actionChat'");
        target.actionChat = view;
        view = finder.findRequiredView(source, R.id.action_youban, "field 'actionYouban'");
        target.actionYouban = view;
        view = finder.findRequiredView(source, R.id.set_unread, "field 'barSetUnread'");
        target.barSetUnread = view;
        view = finder.findRequiredView(source, R.id.reply_or_forward, "field 'barReplyOrForward'");
        target.barReplyOrForward = view;
        view = finder.findRequiredView(source, R.id.delete_mail, "field 'barDeleteMail'");
        target.barDeleteMail = view;
        view = finder.findRequiredView(source, R.id.schedule_mail, "field 'schedule_mail'");
        target.schedule_mail = view;
        // tv_mail_detail_star is declared as ImageView, so it goes through castView again even
        // though its id prefix reads like a text view.
        view = finder.findRequiredView(source, R.id.tv_mail_detail_star, "field 'tv_mail_detail_star'");
        target.tv_mail_detail_star = finder.castView(view, R.id.tv_mail_detail_star, "field 'tv_mail_detail_star'");
    }

    /**
     * Only the bound references are cleared; listeners and adapters set on the views by the
     * activity are left untouched.
     */
    @Override public void unbind(T target) {
        target.topBar = null;
        target.progressMail = null;
        target.tvMailDetailSubject = null;
        target.tvMailDetailTime = null;
        target.tvMailDetailAttachmentTop = null;
        target.tvMailDetailSend = null;
        target.tvMailDetailAllPeople = null;
        target.tvMailDetailShowPic = null;
        target.rlMailDetailLoadPic = null;
        target.mailDetailWebview = null;
        target.tvMailDetailAttachmentBottom = null;
        target.lvMailDetailAttachment = null;
        target.llAttachment = null;
        target.detailScrollview = null;
        target.etMailDetailRestore = null;
        target.quickSend = null;
        target.bottomLine = null;
        target.webViewDivider = null;
        target.actionPhone = null;
        target.actionChat = null;
        target.actionYouban = null;
        target.barSetUnread = null;
        target.barReplyOrForward = null;
        target.barDeleteMail = null;
        target.schedule_mail = null;
        target.tv_mail_detail_star = null;
    }
}
