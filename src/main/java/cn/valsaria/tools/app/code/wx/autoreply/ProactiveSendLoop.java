/*
 * Sends a persona reply plan one segment at a time as a coroutine. For each segment of the
 * captured plan, it waits the segment's delayMs when that is positive. It then sends the content
 * as text through AutoReplyManager.notifyReplyConfirm or as voice through
 * AutoReplyManager.sendVoiceReply, flagging the final segment as last. The fields L$0 to L$6, I$0
 * and I$1 hold the loop's locals across each suspension, and label picks the resume point: 1 after
 * a delay, 2 after a text send, 3 after a voice send. Segments go out in list order, and each send
 * finishes before the next delay starts.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.app.code.soul.ErrorLogger;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import java.util.Iterator;

public final class ProactiveSendLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    public String L$0;
    public String L$1;
    public WxAutoReplyConfig L$2;
    public String L$3;
    public WxPersonaReplyPlan L$4;
    public Iterator L$5;
    public WxPersonaReplySegment L$6;
    /**
     * I$0 holds the index of the next segment to process. I$1 holds the current segment's own
     * index and is saved only across a delay.
     */
    public int I$0;
    public int I$1;
    public int label;
    /**
     * Plan whose segments list is iterated. The same list also supplies the last index used for
     * the isLast flag.
     */
    public final WxPersonaReplyPlan this$0;
    public final String $wxid;
    public final String $targetWxid;
    public final WxAutoReplyConfig $replyConfig;
    /**
     * Passed to every send call alongside the segment content.
     */
    public final String $userMessage;

    public ProactiveSendLoop(WxPersonaReplyPlan wxPersonaReplyPlan, String str, String str2, WxAutoReplyConfig wxAutoReplyConfig, String str3, Continuation continuation) {
        super(2, continuation);
        this.this$0 = wxPersonaReplyPlan;
        this.$wxid = str;
        this.$targetWxid = str2;
        this.$replyConfig = wxAutoReplyConfig;
        this.$userMessage = str3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProactiveSendLoop(this.this$0, this.$wxid, this.$targetWxid, this.$replyConfig, this.$userMessage, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProactiveSendLoop) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Sends each segment of the plan in order, waiting for its delay first.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        int index;
        Iterator savedIterator = null;
        WxPersonaReplyPlan savedPlan = null;
        String savedMessage = null;
        WxAutoReplyConfig savedConfig = null;
        String voiceTarget = null;
        String voiceWxid = null;
        String textTarget = null;
        String textWxid = null;
        // pendingNext and pendingSegment carry the values restored in state 1 into the send step
        // after a delay resumes.
        int pendingNext = 0;
        WxPersonaReplySegment pendingSegment = null;
        Iterator iterator = null;
        WxPersonaReplyPlan plan = null;
        String wxid = null;
        String message = null;
        String target = null;
        WxAutoReplyConfig config = null;
        // step chooses what the loop body does. 0 fetches the next segment, 1 continues after a
        // delay, 2 restores locals after a voice send, and 3 restores them after a text send.
        int step;
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    if (state != 3) {
                        throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                    }
                    // Resume after a voice send (label 3). I$0 already holds the next index, so
                    // the loop continues with the following segment.
                    index = this.I$0;
                    savedIterator = this.L$5;
                    savedPlan = this.L$4;
                    savedMessage = this.L$3;
                    savedConfig = this.L$2;
                    voiceTarget = this.L$1;
                    voiceWxid = this.L$0;
                    ErrorLogger.throwOnFailure(obj);
                    step = 2;
                } else {
                    // Resume after a text send (label 2). The saved fields match the voice case;
                    // only the step differs.
                    index = this.I$0;
                    savedIterator = this.L$5;
                    savedPlan = this.L$4;
                    savedMessage = this.L$3;
                    savedConfig = this.L$2;
                    textTarget = this.L$1;
                    textWxid = this.L$0;
                    ErrorLogger.throwOnFailure(obj);
                    step = 3;
                }
            } else {
                // Resume after a delay (label 1). index is the segment's own position, pendingNext
                // is its successor, and the segment itself has yet to be sent.
                index = this.I$1;
                pendingNext = this.I$0;
                pendingSegment = this.L$6;
                iterator = this.L$5;
                plan = this.L$4;
                message = this.L$3;
                config = this.L$2;
                target = this.L$1;
                wxid = this.L$0;
                ErrorLogger.throwOnFailure(obj);
                step = 1;
            }
        } else {
            ErrorLogger.throwOnFailure(obj);
            plan = this.this$0;
            // On resume, the same iterator is taken back from L$5, so segments already handled are
            // not visited again.
            iterator = plan.segments.iterator();
            wxid = this.$wxid;
            config = this.$replyConfig;
            target = this.$targetWxid;
            message = this.$userMessage;
            index = 0;
            step = 0;
        }
        while (true) {
            WxPersonaReplySegment segment;
            int next;
            dispatch: {
                switch (step) {
                    case 0:
                        if (iterator.hasNext()) {
                            Object item = iterator.next();
                            next = index + 1;
                            // index turns negative only after wrapping past Integer.MAX_VALUE,
                            // which CollectionsKt.throwIndexOverflow reports by throwing. The
                            // throw null after it is not reached.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            segment = (WxPersonaReplySegment) item;
                            long delay = segment.delayMs;
                            // A delay of 0 or less skips suspension and sends at once. A delayMs
                            // of 1500 waits 1.5 seconds first.
                            if (delay > 0L) {
                                this.L$0 = wxid;
                                this.L$1 = target;
                                this.L$2 = config;
                                this.L$3 = message;
                                this.L$4 = plan;
                                this.L$5 = iterator;
                                this.L$6 = segment;
                                this.I$0 = next;
                                this.I$1 = index;
                                this.label = 1;
                                // Every local is saved before delay so the state-1 branch can
                                // restore them if delay suspends. If delay returns without
                                // suspending, the same values are reused directly.
                                if (DelayKt.delay(delay, this) == coroutineSingletons) {
                                    return coroutineSingletons;
                                }
                                pendingSegment = segment;
                                pendingNext = next;
                                step = 1;
                                continue;
                            }
                            break dispatch;
                        }
                        // With no segments left, including for an empty plan, the coroutine
                        // completes with Unit.
                        return Unit.INSTANCE;
                    case 1:
                        next = pendingNext;
                        segment = pendingSegment;
                        break dispatch;
                    case 2:
                        target = voiceTarget;
                        wxid = voiceWxid;
                        break;
                    default:
                        target = textTarget;
                        wxid = textWxid;
                        break;
                }
                // Steps 2 and 3 end here. The restored locals are reinstated, and step returns to
                // 0 to fetch the next segment.
                message = savedMessage;
                config = savedConfig;
                iterator = savedIterator;
                plan = savedPlan;
                step = 0;
                continue;
            }
            // Ordinal 0 sends text, ordinal 1 sends voice, and any other ordinal throws
            // IllegalTriggerException.
            int ordinal = segment.sendType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new base.IllegalTriggerException(0);
                }
                // isLast compares the segment's position with the plan's last index. For three
                // segments, only index 2 gives true.
                boolean isLast = index == CollectionsKt.getLastIndex(plan.segments);
                // Fallback to text is on unless the config holds exactly Boolean.FALSE, so a null
                // setting counts as enabled.
                boolean fallbackToText = !Intrinsics.areEqual(config.getTtsFallbackToText(), Boolean.FALSE);
                this.L$0 = wxid;
                this.L$1 = target;
                this.L$2 = config;
                this.L$3 = message;
                this.L$4 = plan;
                this.L$5 = iterator;
                // L$6 is cleared because the branch that resumes after a send reads no segment.
                this.L$6 = null;
                this.I$0 = next;
                this.label = 3;
                String content = segment.content;
                voiceWxid = wxid;
                voiceTarget = target;
                savedMessage = message;
                if (AutoReplyManager.sendVoiceReply(wxid, target, content, config, message, isLast, fallbackToText, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                savedConfig = config;
                savedIterator = iterator;
                savedPlan = plan;
                // When the voice send returns without suspending, index advances to next here. The
                // suspended path gets the same value back from I$0.
                index = next;
                step = 2;
                continue;
            }
            textWxid = wxid;
            textTarget = target;
            savedMessage = message;
            boolean isLast = index == CollectionsKt.getLastIndex(plan.segments);
            this.L$0 = textWxid;
            this.L$1 = textTarget;
            this.L$2 = config;
            this.L$3 = savedMessage;
            this.L$4 = plan;
            this.L$5 = iterator;
            this.L$6 = null;
            // For text, index is advanced and saved before the send, so the direct path and the
            // resumed path both continue from next.
            index = this.I$0 = next;
            this.label = 2;
            if (AutoReplyManager.notifyReplyConfirm(textWxid, textTarget, segment.content, config, savedMessage, isLast, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            savedConfig = config;
            savedIterator = iterator;
            savedPlan = plan;
            step = 3;
        }
    }
}
