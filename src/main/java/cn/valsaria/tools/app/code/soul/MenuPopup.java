package cn.valsaria.tools.app.code.soul;

/** TargetPool's menu popup; its only user creates one and calls none of its members. */
public final class MenuPopup {
}
