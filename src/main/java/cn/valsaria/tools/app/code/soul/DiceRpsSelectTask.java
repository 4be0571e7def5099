/*
 * Calls back into SoulDiceRpsSelectDialog when invoked, passing the dialog to one of three static
 * select handlers chosen by caseIndex and returning whatever that handler returns.
 */
package cn.valsaria.tools.app.code.soul;

import kotlin.jvm.functions.Function0;

/** 按 caseIndex 调用 {@link SoulDiceRpsSelectDialog} 对应的选择回调 */
public final class DiceRpsSelectTask implements Function0 {

  public final int caseIndex;

  public final SoulDiceRpsSelectDialog dialog;

  public DiceRpsSelectTask(SoulDiceRpsSelectDialog dialog, int caseIndex) {
    super();
    this.caseIndex = caseIndex;
    this.dialog = dialog;
  }

  @Override
  public final Object invoke() {
    // 0 and 1 map to the first two handlers; 2 and any other value fall through to onSelectThird.
    switch(this.caseIndex) {
      case 0:
        return SoulDiceRpsSelectDialog.onSelectOne(this.dialog);
      case 1:
        return SoulDiceRpsSelectDialog.onSelectTwo(this.dialog);
      default:
        return SoulDiceRpsSelectDialog.onSelectThird(this.dialog);
    }
  }
}
