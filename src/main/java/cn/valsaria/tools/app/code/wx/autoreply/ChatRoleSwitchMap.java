/*
 * Maps each ChatTurn.Role ordinal to a fixed case number, from SELF 1 to SYSTEM 4, for switching
 * on roles. Roles not listed keep 0. Each entry is guarded, so a constant missing at run time is
 * skipped rather than failing class loading.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.agent.model.ChatTurn;

public abstract class ChatRoleSwitchMap {
    public static final int[] $SwitchMap$cn$valsaria$tools$agent$model$ChatTurn$Role;

    static {
        int[] map = new int[ChatTurn.Role.values().length];
        try {
            map[ChatTurn.Role.SELF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ChatTurn.Role.PEER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ChatTurn.Role.OTHER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[ChatTurn.Role.SYSTEM.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$cn$valsaria$tools$agent$model$ChatTurn$Role = map;
    }
}
