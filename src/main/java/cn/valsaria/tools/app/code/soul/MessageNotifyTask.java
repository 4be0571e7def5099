package cn.valsaria.tools.app.code.soul;

import callback.ActionCallback;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import core.EmptyResult;

/**
 * 按 caseIndex 更新任务通知栏文案，或将文本交给其他处理。
 */
public final class MessageNotifyTask implements ActionCallback {

  public final int caseIndex;

  public final String text;

  public MessageNotifyTask(String text, int caseIndex) {
    super();
    this.caseIndex = caseIndex;
    this.text = text;
  }

  @Override
  public final Object invoke() {
    switch(this.caseIndex) {
      case 0:
        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return EmptyResult.INSTANCE;
      case 1:
        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return EmptyResult.INSTANCE;
      default:
        com.bumptech.glide.c.J(this.text);
        return EmptyResult.INSTANCE;
    }
  }
}
