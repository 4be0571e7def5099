package cn.valsaria.tools.dialog.type;

/**
 * The tabs of WxAutoReplySettingsDialog (their names are not in the first commit): FIRST the global
 * config, SECOND the tasks, THIRD the per-user configs, FOURTH the safety limits.
 */
public enum DialogKind {
    FIRST,
    SECOND,
    THIRD,
    FOURTH
}
