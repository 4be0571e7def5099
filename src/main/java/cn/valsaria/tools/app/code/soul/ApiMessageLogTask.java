package cn.valsaria.tools.app.code.soul;

import callback.ActionCallback;
import cn.valsaria.tools.common.http.ApiResp;
import core.EmptyResult;
import app.ui.theme.ManagerInfo;
import notice.ManagerInfoProvider;

/**
 * 展示接口响应中的提示信息；消息为空时改用默认文案。
 */
public final class ApiMessageLogTask implements ActionCallback {

  public final int caseIndex;

  public final ApiResp response;

  public ApiMessageLogTask(ApiResp response, int caseIndex) {
    super();
    this.caseIndex = caseIndex;
    this.response = response;
  }

  @Override
  public final Object invoke() {
    switch(this.caseIndex) {
      case 0: {
        ManagerInfo manager = ManagerInfoProvider.holder;
        String msg = this.response.getMsg();
        manager.showHighlight(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return EmptyResult.INSTANCE;
      }
      case 1: {
        ManagerInfo manager = ManagerInfoProvider.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return EmptyResult.INSTANCE;
      }
      case 2: {
        ManagerInfo manager = ManagerInfoProvider.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return EmptyResult.INSTANCE;
      }
      case 3: {
        ManagerInfo manager = ManagerInfoProvider.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return EmptyResult.INSTANCE;
      }
      default: {
        ManagerInfo manager = ManagerInfoProvider.holder;
        String msg = this.response.getMsg();
        manager.showInfo(msg.length() == 0 ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : msg);

        return EmptyResult.INSTANCE;
      }
    }
  }
}
