/*
 * Shows the message from an ApiResp through the shared TipView.holder when invoked as a Function0,
 * and uses the result of c.t in its place when the message is empty. caseIndex, fixed at
 * construction, picks the display style, and every branch returns Unit.
 */
package cn.valsaria.tools.app.code.soul;

import kotlin.jvm.functions.Function0;
import cn.valsaria.tools.common.http.ApiResp;
import kotlin.Unit;
import app.ui.theme.TipView;
import app.ui.theme.TipView;

/**
 * 展示接口响应中的提示信息；消息为空时改用默认文案。
 */
public final class ApiMessageLogTask implements Function0 {

  /**
   * Only 0 has its own style; 1, 2, 3 and any other value, including ones outside that range, all
   * end in showInfo.
   */
  public final int caseIndex;

  public final ApiResp response;

  public ApiMessageLogTask(ApiResp response, int caseIndex) {
    super();
    this.caseIndex = caseIndex;
    this.response = response;
  }

  @Override
  public final Object invoke() {
    // Case 0 alone calls showHighlight; the later cases and default repeat the same showInfo call
    // with the same empty-message substitution.
    switch(this.caseIndex) {
      case 0: {
        TipView manager = TipView.holder;
        String msg = this.response.getMsg();
        // Checking length() keeps an empty message from reaching the tip; a non-empty message is
        // shown exactly as returned by getMsg.
        manager.showHighlight(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return Unit.INSTANCE;
      }
      case 1: {
        TipView manager = TipView.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return Unit.INSTANCE;
      }
      case 2: {
        TipView manager = TipView.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return Unit.INSTANCE;
      }
      case 3: {
        TipView manager = TipView.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return Unit.INSTANCE;
      }
      default: {
        TipView manager = TipView.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return Unit.INSTANCE;
      }
    }
  }
}
