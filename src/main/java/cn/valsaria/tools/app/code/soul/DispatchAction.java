/*
 * Runs one of five unrelated actions when invoked, with caseIndex deciding both the action and the
 * type that target is cast to, so a mismatched pair throws ClassCastException at invoke time.
 * Cases 0 to 3 return Unit, while the default returns the result of
 * SoulImMessageFilterDialog.confirmClearRecords.
 */
package cn.valsaria.tools.app.code.soul;

import kotlin.jvm.functions.Function0;
import cn.valsaria.tools.app.code.soul.batch.BatchSendSettingsDialog;
import cn.valsaria.tools.dialog.type.SimpleActionDialog;
import kotlin.Unit;
import app.hook3.ActionHandler;
import app.ui.theme.TipView;
import app.ui.theme.TipView;
import util.ViewFactory;

/**
 * 通用分发任务：通过 {@code caseIndex} 区分操作类型，不同类型携带不同的目标对象。
 */
public final class DispatchAction implements Function0 {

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
        TipView manager = TipView.holder;
        // Shows the throwable's message through TipView.holder, with an empty string as the first
        // argument.
        ViewFactory.showMessage("", ((Throwable)this.target).getMessage(), manager);

        return Unit.INSTANCE;
      case 1:
        ((SimpleActionDialog)this.target).dismiss();

        return Unit.INSTANCE;
      case 2:
        ((BatchSendSettingsDialog)this.target).onBackgroundCollectFinished();

        return Unit.INSTANCE;
      case 3:
        ((ActionHandler)this.target).invoke(null);

        return Unit.INSTANCE;
      default:
        return SoulImMessageFilterDialog.confirmClearRecords(((SoulImMessageFilterDialog)this.target));
    }
  }
}
