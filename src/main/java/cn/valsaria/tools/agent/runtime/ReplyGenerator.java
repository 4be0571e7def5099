/*
 * Asks the chat model for several reply suggestions to an incoming message, with one request per
 * suggestion, and returns them as a list. generateReplies is a suspendable state machine: label 0
 * is a fresh call, label 1 is a resume after the model answers, and GenerateRepliesContinuation
 * carries the loop state between them. Each answer is trimmed and unwrapped, then read as a
 * CandidatePayload JSON object or matched against a regex, and it is kept only if it is not blank.
 * When no answer is kept, one of four single suggestions is returned, chosen from the request's
 * target message and a runtime variable.
 */
package cn.valsaria.tools.agent.runtime;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;

import app.ui.theme.AppUtils;

import app.common.text.PatternHolder;
import app.common.text.RegexMatch;
import app.common.text.StringUtils;

import kotlin.Result.Failure;
import core.ResultUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import unnamed.FragmentEffects;

import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.ai.domain.manager.AiChatManager;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import com.bumptech.glide.c;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ReplyGenerator {
    /**
     * Built once when the class loads and sent as the system prompt with every request.
     */
    public static final String SYSTEM_PROMPT = c.t(new byte[]{},
            new byte[]{});
    public final Gson gson = new Gson();

    /**
     * Returns either COROUTINE_SUSPENDED or the finished list. incomingMessage and request are
     * read only on a fresh call; on a resume they come from the continuation.
     */
    public final Object generateReplies(String incomingMessage, DraftRequest request, int defaultMaxCount, kotlin.coroutines.Continuation continuation) {
        GenerateRepliesContinuation cont;
        resolve:
        {
            // The caller's continuation is reused only if it is this kind and carries the resume
            // bit; clearing that bit restores the real label. Any other continuation is wrapped in
            // a new one as its completion.
            if (continuation instanceof GenerateRepliesContinuation) {
                cont = (GenerateRepliesContinuation) continuation;
                int label = cont.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    cont.label = label - Integer.MIN_VALUE;
                    break resolve;
                }
            }
            cont = new GenerateRepliesContinuation(this, continuation);
        }

        Object result = cont.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = cont.label;
        int index;
        int count;
        List replies;
        DraftRequest savedRequest = null;
        String savedPrompt = null;
        ReplyGenerator generator;
        Object response = null;
        String prompt = null;
        DraftRequest currentRequest = null;
        int resumed;
        if (label != 0) {
            // Any label other than 0 or 1 is an invalid state and throws.
            if (label != 1) {
                throw new IllegalStateException(c.t(new byte[]{},
                        new byte[]{}));
            }
            index = cont.index;
            count = cont.count;
            replies = cont.replies;
            savedRequest = cont.request;
            savedPrompt = cont.prompt;
            generator = cont.generator;
            ErrorLogger.throwOnFailure(result);
            response = AiChatManager.unbox(result);
            // Setting resumed sends the loop straight to handling the saved answer instead of
            // sending another request.
            resumed = 1;
        } else {
            ErrorLogger.throwOnFailure(result);
            ArrayList list = new ArrayList<>();
            // count is defaultMaxCount passed through coerceIn with bounds 1 and 5, and it sets
            // how many requests the loop makes.
            count = ErrorLogger.coerceIn(defaultMaxCount, 1, 5);
            replies = list;
            index = 0;
            generator = this;
            prompt = incomingMessage;
            currentRequest = request;
            resumed = 0;
        }

        // Each pass either handles one answer, when resumed is set, or sends the request for the
        // current index. An answer that arrives without suspending loops straight back here.
        while (true) {
            if (resumed != 0) {
                // A Failure is treated like no answer: that round adds nothing but still advances
                // index.
                if (response instanceof Failure) {
                    response = null;
                }
                String raw = (String) response;
                if (raw != null) {
                    // Trims the answer, strips two prefixes and one suffix taken from c.t, then
                    // trims again so the text can be parsed.
                    String cleaned = StringUtils.trim(StringUtils.removeSuffix(StringUtils.removePrefix(StringUtils.removePrefix(StringUtils.trim(raw).toString(),
                            c.t(new byte[]{},
                            new byte[]{})),
                            c.t(new byte[]{},
                            new byte[]{})),
                            c.t(new byte[]{},
                            new byte[]{}))).toString();
                    String reply;
                    parse:
                    {
                        // A JSON object with a non-blank reply wins. A parse error or a blank
                        // reply falls through to the regex path.
                        try {
                            CandidatePayload payload = generator.gson.fromJson(cleaned,
                                    CandidatePayload.class);
                            String payloadReply = payload.getReply();
                            if (payloadReply != null && !StringUtils.isBlank(payloadReply)) {
                                reply = StringUtils.trim(payload.getReply()).toString();
                                break parse;
                            }
                        } catch (Throwable e) {
                            ErrorLogger.createFailure(e);
                        }
                        // Not a usable JSON payload: take the first regex group if one matches
                        RegexMatch match = PatternHolder.find(new PatternHolder(c.t(new byte[]{},
                                new byte[]{})), cleaned);
                        String group;
                        if (match != null) {
                            group = (String) CollectionUtils.getOrNull(1, match.groups());
                        } else {
                            group = null;
                        }
                        // With no match, or no first group, the whole cleaned text is used.
                        if (group != null) {
                            cleaned = group;
                        }
                        // After trimming, trimChar is applied with the double-quote character.
                        reply = StringUtils.trimChar(StringUtils.trim(cleaned).toString(), '"');
                    }
                    // A blank reply is dropped, and only non-blank text is added.
                    if (reply != null) {
                        if (StringUtils.isBlank(reply)) {
                            reply = null;
                        }
                        if (reply != null) {
                            replies.add(reply);
                        }
                    }
                }
                // Moves on to the next index and restores the prompt and request saved before the
                // call, because on a resume those locals start out null.
                index++;
                prompt = savedPrompt;
                currentRequest = savedRequest;
                resumed = 0;
                continue;
            }
            // The loop ends after count requests, whether or not each one produced a reply.
            if (index >= count) {
                break;
            }
            // The message is the prompt, a separator, an instruction line and one variant chosen
            // by index. Indexes 0 to 3 each get their own variant, and index 4 or higher shares a
            // fifth.
            StringBuilder builder = FragmentEffects.builderOf(prompt, "\n\n")
                    .append(c.t(new byte[]{}, new byte[]{}))
                    .append('\n');
            String message = builder.append(index != 0
                    ? index != 1
                    ? index != 2
                    ? index != 3
                    ? c.t(new byte[]{}, new byte[]{})
                    : c.t(new byte[]{}, new byte[]{})
                    : c.t(new byte[]{}, new byte[]{})
                    : c.t(new byte[]{}, new byte[]{})
                    : c.t(new byte[]{},
                    new byte[]{})).append('\n').toString();
            AiChatManager manager = AiChatManager.INSTANCE;
            // The history is always empty, so each request stands alone and only the variant line
            // differs.
            EmptyList history = EmptyList.INSTANCE;
            String modelId = currentRequest.getConfig().getModelId();
            // Every loop local and label 1 are saved before the call, because if it suspends, this
            // method returns and later re-enters with only the continuation to restore from.
            cont.generator = generator;
            cont.prompt = prompt;
            cont.request = currentRequest;
            cont.replies = replies;
            cont.count = count;
            cont.index = index;
            cont.label = 1;
            response = manager.sendWithHistory_yxL6bBk(history, message, ReplyGenerator.SYSTEM_PROMPT, modelId, cont);
            // When suspended, the marker is returned, and invokeSuspend calls back in with the
            // answer.
            if (response == suspended) {
                return suspended;
            }
            // When the answer comes back at once, the prompt and request go into the saved slots
            // so the handling branch restores them just as after a real resume.
            savedRequest = currentRequest;
            savedPrompt = prompt;
            resumed = 1;
        }

        Collection collection = CollectionUtils.toList(replies);
        if (collection.isEmpty()) {
            // No usable reply came back: fall back to a fixed suggestion
            String runtimeValue = (String) currentRequest.getRuntimeVars()
                    .get(c.t(new byte[]{},
                    new byte[]{}));
            if (runtimeValue == null) {
                // A missing runtime variable becomes an empty string, so equals can run on it
                // without a null check.
                runtimeValue = "";
            }
            String targetMessage = currentRequest.getTargetMessage();
            // With a non-blank target message, the runtime value picks one of three suggestions by
            // exact match, and the third is the default. With no target message, a fourth
            // suggestion is used.
            collection = AppUtils.listOf(targetMessage != null && !StringUtils.isBlank(targetMessage)
                    ? runtimeValue.equals(c.t(new byte[]{},
                    new byte[]{}))
                    ? c.t(new byte[]{},
                    new byte[]{})
                    : runtimeValue.equals(c.t(new byte[]{},
                    new byte[]{}))
                    ? c.t(new byte[]{},
                    new byte[]{})
                    : c.t(new byte[]{}, new byte[]{})
                    : c.t(new byte[]{},
                    new byte[]{}));
        }
        return collection;
    }
}
