/*
 * Runs as a coroutine that gathers every known user name, keeps those whose resolved config
 * enables proactive messages, and calls AutoReplyManager.processAutoReply for each in turn. The
 * fields L$0 to L$2 and label carry the scope, iterator, current user and resume point across
 * suspensions. A failure for one user is logged and does not stop the loop. The step variable
 * drives a small loop: 1 takes the next user, 2 records success, and 0 records a failure.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.json.wx.JsonWeiChatInfo;
import app.contact.ContactRepository;
import app.ui.theme.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class ProactiveCandidateCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The coroutine scope is saved here before each suspension and restored on resume.
     */
    public Object L$0;
    /**
     * The candidate iterator is kept so that a resume continues with the next user rather than
     * starting over.
     */
    public Iterator L$1;
    /**
     * The user being processed when the coroutine suspended, used in the failure log after resume.
     */
    public String L$2;
    /**
     * 0 means a fresh start and 1 means resuming after processAutoReply. Any other value is
     * rejected.
     */
    public int label;

    public ProactiveCandidateCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Stores the scope value passed to create so that invokeSuspend can read it from L$0.
        ProactiveCandidateCoroutine proactiveCandidateCoroutine = new ProactiveCandidateCoroutine(2, continuation);
        proactiveCandidateCoroutine.L$0 = value;
        return proactiveCandidateCoroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProactiveCandidateCoroutine) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        String userName = null;
        Iterator it;
        kotlinx.coroutines.CoroutineScope coroutineScope;
        Throwable th = null;
        // 0: last candidate failed, 1: take the next candidate, 2: last candidate succeeded
        int step;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}));
            }
            // Resume path: the saved state is restored, then the result of processAutoReply is
            // checked. A thrown failure goes to step 0 so that it is logged.
            userName = this.L$2;
            it = this.L$1;
            coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
            try {
                ErrorLogger.throwOnFailure(result);
                step = 2;
            } catch (Throwable th1) {
                th = th1;
                step = 0;
            }
        } else {
            ErrorLogger.throwOnFailure(result);
            coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
            // The manager is started before any candidates are gathered.
            AutoReplyManager.INSTANCE.start();
            // The LinkedHashSet removes duplicates and keeps first-seen order. For example, config
            // users [a], task users [b, a] and conversations [c] give a, b, c.
            LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
            Iterator it2 = AutoReplyStore2.getUserConfigs().iterator();
            while (it2.hasNext()) {
                linkedHashSet.add(((UserAutoReplyConfig) it2.next()).getUserName());
            }
            Iterator it3 = AutoReplyStore2.getTasks().iterator();
            while (it3.hasNext()) {
                kotlin.collections.CollectionsKt.addAll(linkedHashSet, ((AutoReplyTask) it3.next()).getUsers());
            }
            Iterator it4 = ContactRepository.INSTANCE.getConversationList(false).iterator();
            while (it4.hasNext()) {
                linkedHashSet.add(((JsonWeiChatInfo) it4.next()).getUserName());
            }
            ArrayList arrayList = new ArrayList();
            Iterator it5 = linkedHashSet.iterator();
            while (it5.hasNext()) {
                Object next = it5.next();
                String it6 = (String) next;
                // Drops blank names and names equal to one fixed excluded string. Case is
                // significant in that match.
                if (!kotlin.text.StringsKt.isBlank(it6) && !kotlin.text.StringsKt.equals(it6,
                        com.bumptech.glide.c.t(new byte[]{},
                        new byte[]{}), false)) {
                    arrayList.add(next);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            Iterator it7 = arrayList.iterator();
            while (it7.hasNext()) {
                Object next2 = it7.next();
                String it8 = (String) next2;
                // Keeps a user only when getEnableProactiveMessage is exactly TRUE, so a null or
                // false setting excludes the user.
                if (runtime.Checks.areEqual(AutoReplyStore2.resolveConfig(it8).getEnableProactiveMessage(), Boolean.TRUE)) {
                    arrayList2.add(next2);
                }
            }
            // With no eligible users the coroutine ends at once, without ever suspending.
            if (arrayList2.isEmpty()) {
                return unit;
            }
            it = arrayList2.iterator();
            step = 1;
        }
        while (true) {
            Object outcome;
            switch (step) {
                case 0:
                    outcome = ErrorLogger.createFailure(th);
                    break;
                case 1:
                    if (it.hasNext()) {
                        userName = (String) it.next();
                        try {
                            // State is saved and label set to 1 before the call, so a suspended
                            // call resumes on the restore path above.
                            this.L$0 = coroutineScope;
                            this.L$1 = it;
                            this.L$2 = userName;
                            this.label = 1;
                            if (AutoReplyManager.processAutoReply(AutoReplyManager.INSTANCE, userName, this) == suspended) {
                                return suspended;
                            }
                            // The call completed without suspending, so it is treated as a success
                            // and the loop moves straight on.
                            step = 2;
                            continue;
                        } catch (Throwable th2) {
                            th = th2;
                            step = 0;
                            continue;
                        }
                    }
                    return unit;
                default:
                    outcome = unit;
                    break;
            }
            // Only failures produce a log entry, which includes the user name and the exception
            // message.
            Throwable failure = core.ResultUtils.exceptionOrNull(outcome);
            if (failure != null) {
                String str = Logger.tag;
                Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        c3.h.q("\u5904\u7406\u4e3b\u52a8\u53d1\u9001\u5019\u9009\u5931\u8d25: ", userName, " ",
                        failure.getMessage()), failure);
            }
            // Whatever the outcome, control returns to taking the next candidate, until the
            // iterator runs out.
            step = 1;
        }
    }
}
