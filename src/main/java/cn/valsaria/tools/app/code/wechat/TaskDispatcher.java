package cn.valsaria.tools.app.code.wechat;

import cn.valsaria.tools.common.http.api.ApiServiceValsariaConfig;

import kotlin.jvm.functions.Function0;

import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

/**
 * Merged no-argument lambdas chosen by kind: 11 makes the config-sync API client (ConfigSyncManager.apiService), 22 the
 * scheduler of VoiceConfigManager.
 */
public final class TaskDispatcher implements Function0 {
    public final int kind;

    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 11:
                return Proxy.newProxyInstance(ApiServiceValsariaConfig.class.getClassLoader(),
                        new Class[]{ApiServiceValsariaConfig.class}, new RequestHandler());
            case 22:
                return java.util.concurrent.Executors.newSingleThreadScheduledExecutor();
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
