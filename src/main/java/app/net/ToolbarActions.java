package app.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** What the Douyin quick toolbar's first nav button runs (ToolbarClickListener 0), given by what adds the toolbar. */
public interface ToolbarActions extends Function0<Unit> {
}
