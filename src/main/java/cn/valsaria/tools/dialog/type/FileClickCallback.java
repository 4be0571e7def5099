package cn.valsaria.tools.dialog.type;

import kotlin.jvm.functions.Function1;

/** A list's file tap (ActionClickListener kind 1 runs DialogListAdapter's): the crash log viewer's CrashLogHandler. */
public interface FileClickCallback extends Function1 {
}
