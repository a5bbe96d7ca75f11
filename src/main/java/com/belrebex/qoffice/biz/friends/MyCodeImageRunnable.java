/*
 * Main-thread step that puts the QR bitmap, stored on the activity by MyCodeQrRunnable, into the
 * activity's code image view.
 */
package com.belrebex.qoffice.biz.friends;

class MyCodeImageRunnable implements Runnable {
  final MyCodeQrRunnable task;

  MyCodeImageRunnable(MyCodeQrRunnable task) {
    this.task = task;
  }

  @Override public void run() {
    task.activity.mCodeView.setImageBitmap(task.activity.qrBitmap);
  }
}
