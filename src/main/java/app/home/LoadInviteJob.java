/*
 * Fetches invite data for a user with two dependent requests and dispatches one of three follow-up
 * steps. It first asks an HHome proxy for the invite rule. Only when that reply has code 0 and
 * non-null data does it request the invite code list and launch ShowInviteDialog with both
 * replies; otherwise it launches ShowInviteRuleError with the rule reply. An exception thrown in
 * that block, or raised when either step resumes, launches ReportInviteError. The state field
 * tells a resumption which launch it is returning from.
 */
package app.home;

import cn.valsaria.tools.MainActivity;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.common.http.api.HHome;
import cn.valsaria.tools.json.home.JsonInviteInfo;
import cn.valsaria.tools.json.home.JsonInviteRule;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import net.norroro.RequestHandler;

import java.lang.reflect.Proxy;

public final class LoadInviteJob extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final String userId;
    /**
     * Resume point: 0 initial, 1 after the rule-error step, 2 after the invite dialog step, 3
     * after the error report.
     */
    public int state;

    public LoadInviteJob(String userId, MainActivity activity, Continuation $completion) {
        super(2, $completion);
        this.userId = userId;
        this.activity = activity;
    }

    public final Continuation create(Object value, Continuation $completion) {
        return new LoadInviteJob(this.userId, this.activity, $completion);
    }

    public final Object invoke(Object p1, Object p2) {
        return ((LoadInviteJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.state;
        Unit unit = Unit.INSTANCE;
        Exception error;

        switch (i) {
            case 0:
                ErrorLogger.throwOnFailure(obj);
                try {
                    HHome api = (HHome) Proxy.newProxyInstance(HHome.class.getClassLoader(), new Class[]{HHome.class},
                            new RequestHandler(0));
                    ApiResp<JsonInviteRule> ruleResp = api.getInviteRule(userId);

                    // This check lets ShowInviteDialog read the rule data without testing it for
                    // null; e.g. a reply with code 0 but null data takes the else branch, and no
                    // code list is requested.
                    if (ruleResp.getCode() == 0 && ruleResp.getData() != null) {
                        // Runs inline in this frame, so its exceptions reach the catch below just
                        // like those of the rule request.
                        ApiResp<JsonInviteInfo> resp = api.listInviteCodes(userId);
                        ShowInviteDialog action = new ShowInviteDialog(resp, activity, userId, ruleResp, null);
                        // The two branches use distinct states, 2 here and 1 below, so a
                        // resumption is matched to the step that actually ran, though both cases
                        // handle it the same way.
                        this.state = 2;
                        if (CoroutineLauncher.launch(Dispatchers.io, action, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } else {
                        ShowInviteRuleError action = new ShowInviteRuleError(ruleResp, null);
                        this.state = 1;
                        if (CoroutineLauncher.launch(Dispatchers.io, action, this) == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    }
                    // Reached when the launched step finishes without suspending.
                    return unit;
                } catch (Exception e) {
                    error = e;
                }
                break;

            case 1:
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                } catch (Exception e) {
                    error = e;
                }
                break;

            case 2:
                try {
                    ErrorLogger.throwOnFailure(obj);
                    return unit;
                } catch (Exception e) {
                    error = e;
                }
                break;

            // Case 3 has no catch, so a failure after the error report propagates out instead of
            // looping into another report.
            case 3:
                ErrorLogger.throwOnFailure(obj);
                return unit;

            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }

        ReportInviteError action = new ReportInviteError(error, null);
        // State 3 is set before launching so a resumption goes straight to the case 3 exit.
        this.state = 3;
        if (CoroutineLauncher.launch(Dispatchers.io, action, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return unit;
    }
}
