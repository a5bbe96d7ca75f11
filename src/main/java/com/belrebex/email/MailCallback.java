/*
 * Adapts an asynchronous shareFile reply: __process decodes it with EmailShare.parseFileResult
 * into two fresh holders and passes the code and both strings to the subclass's onResult.
 */
package com.belrebex.email;

/**
 * <p>Title: 分享附件回调接口</p>
 */
public abstract class MailCallback implements com.belrebex.aace.MessageHandler {

  public MailCallback() {
  }

  @Override
  public void __process(com.belrebex.aace.dispatch.CallResult result) {
    com.belrebex.aace.StringHolder src_file_md5 = new com.belrebex.aace.StringHolder();
    com.belrebex.aace.StringHolder url = new com.belrebex.aace.StringHolder();
    onResult(EmailShare.parseFileResult(result, src_file_md5, url), src_file_md5.getValue(), url.getValue());
  }

  protected abstract void onResult(int ret, String src_file_md5, String url);

}
