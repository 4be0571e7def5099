package cn.valsaria.tools.app.code.soul;

import callback.ActionCallback;
import cn.valsaria.tools.app.code.soul.batch.BatchSendSettingsDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import core.EmptyResult;
import app.hook3.ActionHandler;
import app.ui.theme.ManagerInfo;
import notice.ManagerInfoProvider;
import util.ViewFactory;

/**
 * 通用分发任务：通过 {@code caseIndex} 区分操作类型，不同类型携带不同的目标对象。
 */
public final class DispatchAction implements ActionCallback {

  public final int caseIndex;

  public final Object target;

  public DispatchAction(int caseIndex, Object target) {
    super();
    this.caseIndex = caseIndex;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    switch(this.caseIndex) {
      case 0:
        ManagerInfo manager = ManagerInfoProvider.holder;
        ViewFactory.showMessage("", ((Throwable)this.target).getMessage(), manager);

        return EmptyResult.INSTANCE;
      case 1:
        ((SimpleActionDialog)this.target).dismiss();

        return EmptyResult.INSTANCE;
      case 2:
        ((BatchSendSettingsDialog)this.target).onBackgroundCollectFinished();

        return EmptyResult.INSTANCE;
      case 3:
        ((ActionHandler)this.target).invoke(null);

        return EmptyResult.INSTANCE;
      default:
        return SoulImMessageFilterDialog.confirmClearRecords(((SoulImMessageFilterDialog)this.target));
    }
  }
}
