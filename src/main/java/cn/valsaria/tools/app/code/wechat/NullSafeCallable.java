package cn.valsaria.tools.app.code.wechat;

/** What runs after a group's local name is stored (SwitchAction 2): the caller's refresh. */
public interface NullSafeCallable {
    Object invoke();
}
