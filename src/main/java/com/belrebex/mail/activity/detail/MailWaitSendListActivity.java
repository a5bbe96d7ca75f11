/*
 * Screen listing outbox messages that are still waiting to be sent. onCreate binds the views,
 * builds the adapter and loads the outbox from the MailManager singleton. Later MailEvents replace
 * the list, either with the messages the event carries or by reloading the outbox. Tapping a
 * message opens a three-entry action dialog. Deleting destroys the local copy, drops the row and
 * posts a type-10 MailEvent. Resending submits a SendMailTask, and performResend shows a progress
 * bar and re-sends the stored copy to every recipient. finish may also launch AddAccount,
 * depending on needToIndex.
 */
package com.belrebex.mail.activity.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;
import com.belrebex.framework.event.MailEvent;
import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.mail.activity.MailBaseActivity;
import com.belrebex.mail.activity.detail.adapter.MailMessageListAdapter;
import com.belrebex.mail.activity.setup.AddAccount;
import com.belrebex.mail.manager.MailManager;
import com.belrebex.mail.model.MailMessage;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.ListDialog;
import com.belrebex.uban.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MailWaitSendListActivity extends MailBaseActivity implements
        MailMessageListAdapter.OnMessageActionListener, BaseActivity.CancelCallback {

    MailMessageListAdapter adapter;
    private MailManager mailManager;

    @Bind(R.id.action_new_email)
    View actionNewEmail;

    @Bind(R.id.topBar)
    RelativeLayout topBar;

    @Bind(R.id.msg_list)
    ListView msg_list;

    @Bind(R.id.tip_layout)
    LinearLayout tipLayout;

    @Bind(R.id.tv_tip)
    TextView tipTextView;

    @Bind(R.id.title)
    TextView title;
    
    @Bind(R.id.progress)
    ProgressBar progressBar;
    
    @Bind(R.id.no_file)
    LinearLayout noFileLayout;
    
    /**
     * Last outbox snapshot handed to the adapter. It is replaced in onCreate and on every
     * MailEvent whose type is not 8.
     */
    private List<MailMessage> waitList;

    ListDialog actionDialog = null;

    /**
     * Read from the "needToIndex" intent extra in onCreate, defaulting to false when the extra is
     * absent; when true, finish launches AddAccount.
     */
    private boolean needToIndex = false;
    
    /**
     * Launches without the needToIndex extra, so onCreate reads it as false.
     */
    public static void start(Context context) {
    	Intent intent = new Intent(context, MailWaitSendListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the needToIndex extra to false explicitly, so finish will not open AddAccount.
     */
    public static void startWithoutIndex(Context context) {
        Intent i = new Intent(context, MailWaitSendListActivity.class);
        i.putExtra("needToIndex", false);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_wait_send_list);
        // Binding must come before initViews, which reads msg_list and noFileLayout.
        ButterKnife.bind(this);
        mailManager = MailManager.getInstance();
        needToIndex = getIntent().getBooleanExtra("needToIndex", false);
        initViews();
        // initViews has to run first because it creates the adapter that setMessages fills.
        waitList = mailManager.getOutboxMessages();
        adapter.setMessages(waitList);
    }

    private void initViews() {
        adapter = new MailMessageListAdapter(this, null, this);
        msg_list.setAdapter(adapter);
        // The list shows noFileLayout automatically whenever the adapter reports no items.
        msg_list.setEmptyView(noFileLayout);
        // mBack is an inherited field. Its click calls finish, which goes through the override
        // below and may open AddAccount.
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick(R.id.action_new_email)
    void goSendEmail() {
        MailWriteActivity.start(MailWaitSendListActivity.this);
    }

    @Override
    public void finish() {
        // Every close path, including the back arrow, ends here. With needToIndex true, the
        // AddAccount screen is started before this activity finishes.
        if (needToIndex) {
            AddAccount.launch(MailWaitSendListActivity.this, true, true);
        }
        super.finish();
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onClick(MailMessage message) {
        showActionDialog(message);
    }

    @Override
    public void onItemAction(MailMessage mailMessage) {

    }

    /**
     * Flattens Address objects into their address strings, keeping array order. An empty array
     * yields an empty list; the array itself must not be null, since its length is read.
     */
    private List<String> toAddressStrings(Address[] addresses) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < addresses.length; i++)
            out.add(addresses[i].getAddress());

        return out;
    }
    
    /**
     * 弹出操作菜单
     */
    private void showActionDialog(final MailMessage mailMessage) {
        // Labels in display order: delete, resend, re-edit.
        String[] labels =  {
        		getString(R.string.mail_menu_del),
                getString(R.string.mail_menu_re_send),
                getString(R.string.mail_menu_re_edit),
        };
        // The dialog's item clicks are handled by WaitSendItemClickListener, which holds this
        // activity and the tapped message.
        actionDialog = new ListDialog(this, labels, new WaitSendItemClickListener(this, mailMessage));
        if (!actionDialog.isShowing()) {
        	actionDialog.show();
        }
    }

    /**
     * EventBus calls this on the main thread. A type-8 event carries its own message list, which
     * replaces the adapter contents directly. Any other type reloads the outbox from the mail
     * manager.
     */
    public void onEventMainThread(MailEvent e) {
        switch (e.type) {
            case 8:
                adapter.setMessages(e.messages);
                break;
            default:
                waitList = mailManager.getOutboxMessages();
                adapter.setMessages(waitList);
                break;
        }
    }
    
    /**
     * 以进度条的方式提交任务
     */
    private void submitWithProgress(final BaseTask task) {
    	// Progress views may only be touched on the main thread. Callers on other threads
    	// therefore post a PostTaskRunnable to the main looper instead.
    	if (Looper.getMainLooper() == Looper.myLooper()) {
    		showProgress(task);
    	} else {
    		new Handler(Looper.getMainLooper()).post(new PostTaskRunnable(this, task));
    	}
    }
    
    /**
     * Shows the bar reset to zero, then hands the task to a ProgressSimulatorRunnable on a new
     * thread.
     */
    void showProgress(final BaseTask task) {
    	progressBar.setVisibility(View.VISIBLE);
    	progressBar.setProgress(0);
    	new Thread(new ProgressSimulatorRunnable(this, task)).start();
    }
    
    /**
     * 重新发送邮件
     */
    synchronized void performResend(MailMessage mailMessage, BaseTask task) throws MessagingException {
    	// The method is synchronized on the activity, so concurrent resends run this body one at a
    	// time. Progress is set up before the recipients are gathered and the send starts.
    	submitWithProgress(task);
    	
        Address[] toAddress = mailMessage.getRecipients(Message.RecipientType.TO);
        Address[] ccAddress = mailMessage.getRecipients(Message.RecipientType.CC);
        Address[] bccAddress = mailMessage.getRecipients(Message.RecipientType.BCC);
        // Recipients are merged in TO, CC, BCC order with no de-duplication. For example, one TO
        // address and the same address in CC give a two-entry list.
        List<String> accounts = new ArrayList<>();
        accounts.addAll(toAddressStrings(toAddress));
        accounts.addAll(toAddressStrings(ccAddress));
        accounts.addAll(toAddressStrings(bccAddress));

        // The message is reloaded by account, folder name and uid, so the send uses the stored
        // copy fetched from the mail manager.
        MailMessage m = mailManager.getMessage(mailMessage.getAccount(), mailMessage.getFolder().getName(),
                mailMessage.getUid());
    	mailManager.sendMessage(m.getAccount(), m, accounts, "Outbox");
    }
    
    /**
     * 重新发送
     */
    final void resendMessage(MailMessage message) {
    	// The task key includes the message uid, so each message gets its own named task.
    	submitTask("send_msg_" + message.getUid(), new SendMailTask(this, message));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1000 is handled. Its "del_msg_id" extra names the
        // uid to drop from the adapter; an empty or absent uid is ignored.
        if (resultCode == RESULT_OK) {
            if (1000 == requestCode) {
                String uid = data.getStringExtra("del_msg_id");
                if (!TextUtils.isEmpty(uid)) {
                    removeMessage(uid);
                }
            }
        }
    }
    
    /**
     * Deletes an unsent mail from the outbox; it was never on the server, so only the local copy
     * goes.
     */
    final void deleteMail(MailMessage mail) {
        try {
            // A destroy failure is only printed; the row is removed from the list either way.
            mail.destroy();
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        removeMessageAndNotify(mail);
    }

    /**
     * 从列表中移除邮件并通知刷新
     */
    final void removeMessageAndNotify(MailMessage mail) {
        removeMessage(mail.getUid());
        // Other subscribers learn of the removal through a type-10 MailEvent. In onEventMainThread
        // here, any type other than 8, including 10, reloads the outbox.
        MailEvent event = new MailEvent(10);
		EventBus.getDefault().post(event);
    }

    /**
     * Removal is by uid, the same key onActivityResult receives.
     */
    private void removeMessage(String uid) {
        adapter.removeMessage(uid);
    }

}
