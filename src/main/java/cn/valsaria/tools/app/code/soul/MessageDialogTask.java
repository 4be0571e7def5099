/*
 * Opens a MessageDialog on AppContext2's current activity when run, with the stored message placed
 * between two c.t results in the helper's argument list.
 */
package cn.valsaria.tools.app.code.soul;

import app.home.AppContext2;
import cn.valsaria.tools.dialog.type.MessageDialog;
import cn.valsaria.tools.dialog.type.MessageDialogHelper;

/**
 * 在当前 Activity 上弹出展示指定消息的消息弹窗。
 */
public final class MessageDialogTask implements Runnable {

  public final int caseIndex;

  public final String message;

  public MessageDialogTask(String message, int caseIndex) {
    super();
    this.caseIndex = caseIndex;
    this.message = message;
  }

  @Override
  public final void run() {
    // The five nulls and the final 496 are passed to showMessageDialogWithDefaults unchanged, and
    // the activity is looked up at run time rather than at construction.
    MessageDialogHelper.showMessageDialogWithDefaults(MessageDialog.Companion, AppContext2.currentActivity(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), this.message, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, null, null, 496);
  }
}
