/*
 * Adapts an asynchronous shareMail reply: __process decodes it with EmailShare.parseShareResult
 * into a fresh LinkContent and hands the code and the content to the subclass's onResult.
 */
package com.belrebex.email;

/**
 * <p>Title: 分享邮件回调接口</p>
 */
public abstract class LinkCallback implements com.belrebex.aace.MessageHandler {

  public LinkCallback() {
  }

  @Override
  public void __process(com.belrebex.aace.dispatch.CallResult result) {
    LinkContent cr = new LinkContent();
    onResult(EmailShare.parseShareResult(result, cr), cr);
  }

  protected abstract void onResult(int ret, LinkContent cr);

}
