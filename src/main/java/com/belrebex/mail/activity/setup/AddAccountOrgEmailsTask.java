/*
 * Background task that lists organisation email addresses for which no mail account exists yet,
 * and hands them to the AddAccount adapter on success.
 */
package com.belrebex.mail.activity.setup;

import com.belrebex.framework.async.task.BaseTask;
import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.login.AccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 查询尚未添加帐号的组织邮箱
 */
class AddAccountOrgEmailsTask extends BaseTask<List<String>> {
  private final AddAccount addAccount;

  AddAccountOrgEmailsTask(AddAccount addAccount) {
    this.addAccount = addAccount;
  }

  @Override
  public List<String> doInBackground() throws Exception {
    return queryEmailsNotInContacts();
  }

  public List<String> queryEmailsNotInContacts() throws Exception {

    // The current user's id is parsed as the organisation id. A non-numeric id makes Long.valueOf
    // throw NumberFormatException, which ends the task in error.
    long orgId = Long.valueOf(AccountManager.getInstance().getUserId());
    List<String> emails = DatabaseManager.getInstance().getContactManager().queryOrgEmails(orgId);

    // Copying through a HashSet drops duplicate addresses, but it also loses the order the query
    // returned.
    List<String> emailList = new ArrayList<>(new HashSet<>(emails));

    List<String> ems = new ArrayList<>();
    for (int i = 0; i < emailList.size(); i++) {
      boolean b = addAccount.accountManager.getAccount(emailList.get(i)) != null;
      if (b) {
        ems.add(emailList.get(i));
      }
    }
    // Every address that already has an account is removed. Example: [a, b, c] with an account for
    // b leaves [a, c].
    emailList.removeAll(ems);
    return emailList;
  }

  @Override
  public void onSuccess(List<String> data) {
    showEmailList(data);
  }

  protected void showEmailList(List<String> emails) {
    addAccount.adapter.setData(emails);
  }
}
