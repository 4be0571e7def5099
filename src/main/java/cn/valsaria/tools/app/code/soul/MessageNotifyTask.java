/*
 * Routes a text by caseIndex when invoked: 0 and 1 update the MultiTaskNotifyBar task message
 * through NotifyTaskManager, passing the text together with a c.t result, and any other value
 * passes the text to c.J. Every path returns Unit.
 */
package cn.valsaria.tools.app.code.soul;

import kotlin.jvm.functions.Function0;
import cn.valsaria.tools.dialog.type.MultiTaskNotifyBar;
import cn.valsaria.tools.dialog.type.NotifyTaskManager;
import kotlin.Unit;

/**
 * 按 caseIndex 更新任务通知栏文案，或将文本交给其他处理。
 */
public final class MessageNotifyTask implements Function0 {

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
        // Cases 0 and 1 make the same call, each with this.text and a c.t result as its second
        // string.
        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
      case 1:
        NotifyTaskManager.updateTaskMessage(MultiTaskNotifyBar.Companion, this.text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
      default:
        // Every caseIndex other than 0 and 1 ends here.
        com.bumptech.glide.c.J(this.text);
        return Unit.INSTANCE;
    }
  }
}
