/*
 * Prepares an automatic reply for one chat peer. It builds a window of recent turns, classifies
 * the incoming text, chooses a relation tier and derives thread context such as topics, open
 * loops, mood and intent. From these it chooses an action and reply goal, updates persona memory
 * and finally builds a DraftRequest. Data flows prepareReply → buildHistoryWindow → analyzeMessage
 * (which may call refineWithAi) → buildPlan → buildMetadata, with the keyword, mood and filter
 * helpers used along the way. prepareReply, analyzeMessage and refineWithAi are suspendable state
 * machines that save their locals in continuation frames and resume at label 1. The static pattern
 * lists and the Gson instance are shared by every call and are only read here.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.agent.model.ChatTurn;
import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.agent.model.TriggerContext;
import cn.valsaria.tools.ai.domain.manager.AiChatManager;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import cn.valsaria.tools.app.code.wechat.HookDispatcher;

import app.agent.profile.AgentConfigLoader;
import app.cache.CacheConstants;
import app.cache.CacheStore;
import repository.CandidateRepository;
import app.category.CategoryLookup;
import runtime.Checks;
import util.TextAppender;
import app.common.text.IntParser;
import app.common.text.PatternHolder;
import app.common.text.StringUtils;
import app.common.text.StringUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.enums.EnumEntries;
import app.iter.IndexIterator;
import app.media.TokenCounter;
import app.dialog.action.SortComparator;
import unnamed.FragmentEffects;
import app.ui.button.OrderedComparator;
import app.ui.theme.AppUtils;
import app.ui.theme.Logger;
import collections.ArrayUtils2;
import collections.CollectionUtils;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.Result.Failure;
import kotlin.Lazy;
import collections.CollectionUtils;
import collections.MapUtils;
import core.ResultUtils;
import kotlin.Pair;
import base.IllegalTriggerException;
import unnamed.FragmentEffects;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Singleton entry point whose static methods carry the reply pipeline. The instance serves as the
 * receiver for the suspendable analyzeMessage and refineWithAi calls. All per-call data lives in
 * locals or continuation frames.
 */
public final class ReplyDrafter {
    /**
     * First log part written when AI refinement of an analysis fails; the exception message
     * follows it as the second part.
     */
    public static final String primaryText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Passed as the third argument of the sendWithHistory call in refineWithAi, alongside the
     * built prompt.
     */
    public static final String suffixText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * _serviceInstance and INSTANCE name the same object, so either reference can be handed to
     * prepareReply as the drafter.
     */
    public static final ReplyDrafter _serviceInstance = new ReplyDrafter();
    public static final ReplyDrafter INSTANCE = _serviceInstance;

    /**
     * Parses the trimmed AI reply into a BorderlinePayload; a parse error is caught and the local
     * analysis is kept.
     */
    public static final Gson gson = new Gson();

    /**
     * extractKeywords runs findAll from offset 0 of each text with this pattern to gather raw
     * candidate fragments before trimming and filtering.
     */
    public static final PatternHolder keywordPattern = new PatternHolder(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

    /** Words that are never taken as keywords. */
    public static final Set sensitiveWords = com.bumptech.glide.c.k0(new String[]{});

    /**
     * Greeting phrases. analyzeMessage checks them with the contains flag set to true, while the
     * other phrase lists are checked with false. A greeting on a text judged not meaningful makes
     * it NOISE.
     */
    public static final List greetingPatterns = ArrayUtils2.asList(new String[]{});

    /**
     * Question phrases. A hit adds a signal and, for a trimmed text of at most 8 characters with
     * at most 4 CJK characters, yields SHORT_SIGNAL.
     */
    public static final List questionPatterns = ArrayUtils2.asList(new String[]{});

    /**
     * Checked first by summarizeTexts to pick the mood label, and again in the reactive branch of
     * prepareReply to pick an intent before refusalPatterns are tried.
     */
    public static final List peerKeywords = ArrayUtils2.asList(new String[]{});

    /**
     * Second-priority phrases in summarizeTexts, consulted only when no text contains a
     * peerKeywords entry.
     */
    public static final List closingPatterns = ArrayUtils2.asList(new String[]{});

    /**
     * Intent phrases checked after peerKeywords in prepareReply; the first hit fixes the intent.
     */
    public static final List refusalPatterns = ArrayUtils2.asList(new String[]{});

    /**
     * Extra substrings for matchesFilter, scanned only when neither of its two fixed substrings is
     * found.
     */
    public static final List filterPatterns = ArrayUtils2.asList(new String[]{});

    /**
     * Any hit makes analyzeMessage return BLOCKED before every other rule; with the message gate
     * off, buildPlan turns BLOCKED into a STOP decision.
     */
    public static final List blockPatterns = ArrayUtils2.asList(new String[]{});

    /**
     * Runs the whole pipeline for one peer and returns either COROUTINE_SUSPENDED or a
     * WxPreparedPersonaReply. A null incomingText means a proactive turn with no message to
     * answer: the thread context is built from history alone and buildPlan always picks an opener.
     * The only suspension point is analyzeMessage. Everything after it is synchronous, including
     * the optional write of the updated memory to the cache store. The drafter argument is the
     * receiver for analyzeMessage, so it must be non-null.
     */
    public static final Object prepareReply(ReplyDrafter drafter, String peerId, String incomingText, TriggerContext trigger,
            AgentConfig agentConfig, WxAutoReplyConfig replyConfig, List history, Map extras,
            Continuation continuation) {
        // Kept separately because on resume the peer id is restored from the frame, not taken from
        // the argument.
        String peer = peerId;
        ConfigReplyContinuation frame;
        // A frame of this type whose label has the sign bit set marks a resumption: the bit is
        // cleared and the saved state reused. Any other continuation is wrapped in a fresh frame
        // with label 0, which starts from the top.
        resume: {
            if (continuation instanceof ConfigReplyContinuation) {
                frame = (ConfigReplyContinuation) continuation;
                int label = frame.label;
                if ((label & 0x80000000) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            frame = new ConfigReplyContinuation(drafter, continuation);
        }
        // On resumption this holds the value analyzeMessage produced, or a failure wrapper that
        // throwOnFailure rethrows.
        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        DraftRequest request = null;
        String incoming;
        List turns;
        WxAutoReplyConfig config;
        AgentConfig agent;
        TriggerContext triggerContext;
        MemoryConfig memoryConfig;
        PersonaMemoryState memory;
        ResolvedRecentTurns recent;
        Map extraMetadata;
        // Label 1 is the only resume point; any other non-zero label is an impossible state and
        // throws.
        if (label != 0) {
            if (label != 1) {
                String message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                throw new IllegalStateException(message);
            }
            // Restores every local stored before the suspension, so both paths reach the tier
            // logic with the same variables.
            memory = frame.memoryState;
            memoryConfig = frame.memoryConfig;
            turns = frame.turns;
            recent = frame.recentTurns;
            extraMetadata = frame.extras;
            config = frame.replyConfig;
            agent = frame.agentConfig;
            triggerContext = frame.trigger;
            incoming = frame.incomingText;
            peer = frame.peerId;
            ErrorLogger.throwOnFailure(result);
        } else {
            ErrorLogger.throwOnFailure(result);
            // The window is built first because analyzeMessage reads these turns, which may
            // include the incoming text appended as the last PEER turn.
            recent = buildHistoryWindow(peerId, incomingText, history, agentConfig.getContextWindow(), agentConfig, extras);
            MemoryConfig configuredMemory = replyConfig.getMemoryConfig();
            // A missing memory config falls back to defaults, so the limits and the enable flag
            // below can always be read.
            memoryConfig = configuredMemory == null ? new MemoryConfig() : configuredMemory;
            // With long-term memory off, memory stays null and every later read of it falls back
            // to 0, null or the default pacing.
            if (memoryConfig.enableLongTermMemory) {
                memory = CandidateRepository.INSTANCE.loadMemory(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        peerId);
            } else {
                memory = null;
            }
            String modelId = agentConfig.getModelId();
            // Everything used after analyzeMessage is saved into the frame before label 1 is set.
            // If the call suspends, the frame is the only copy of these values when execution
            // comes back.
            frame.drafter = drafter;
            frame.peerId = peerId;
            frame.incomingText = incomingText;
            frame.trigger = trigger;
            frame.agentConfig = agentConfig;
            frame.replyConfig = replyConfig;
            frame.extras = extras;
            frame.recentTurns = recent;
            turns = recent.turns;
            frame.turns = turns;
            frame.memoryConfig = memoryConfig;
            frame.memoryState = memory;
            frame.label = 1;
            result = drafter.analyzeMessage(incomingText, turns, memory, replyConfig, modelId, frame);
            // Propagates suspension to the caller; this method is re-entered with the same frame
            // once the analysis is ready.
            if (result == suspended) {
                return suspended;
            }
            // Synchronous completion: the locals that the resume path restores are filled from the
            // arguments, so both paths converge.
            triggerContext = trigger;
            agent = agentConfig;
            extraMetadata = extras;
            incoming = incomingText;
            config = replyConfig;
        }
        WxIncomingMessageAnalysis analysis = (WxIncomingMessageAnalysis) result;
        // relationStrategy chooses how the tier is set. 0 fixes MEDIUM and 1 steps the remembered
        // tier down. Any other value, or a missing config, uses an override, a remembered tier or
        // a computed score.
        DecisionConfig decisionConfig = config.getDecisionConfig();
        Integer tierMode;
        if (decisionConfig != null) {
            tierMode = decisionConfig.relationStrategy;
        } else {
            tierMode = null;
        }
        DecisionTextConfig tier;
        if (tierMode == null || tierMode.intValue() != 0) {
            if (tierMode == null || tierMode.intValue() != 1) {
                // A configured override wins. Otherwise a remembered tier is reused unless it is
                // missing or LOW, in which case the score below recomputes it from the visible
                // turns.
                if ((decisionConfig == null || (tier = decisionConfig.relationTierOverride) == null)
                        && (memory == null || (tier = memory.relationTier) == null || tier == DecisionTextConfig.LOW)) {
                    // Counts PEER and OTHER turns; the negative check only fires if the counter
                    // wraps past Integer.MAX_VALUE.
                    int peerTurns;
                    if (turns != null && turns.isEmpty()) {
                        peerTurns = 0;
                    } else {
                        Iterator iterator = turns.iterator();
                        peerTurns = 0;
                        while (iterator.hasNext()) {
                            ChatTurn turn = (ChatTurn) iterator.next();
                            if ((turn.getRole() == ChatTurn.Role.PEER || turn.getRole() == ChatTurn.Role.OTHER)
                                    && ++peerTurns < 0) {
                                ArrayUtils2.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // Counts the agent's own SELF turns for the score.
                    int selfTurns;
                    if (turns != null && turns.isEmpty()) {
                        selfTurns = 0;
                    } else {
                        Iterator iterator = turns.iterator();
                        selfTurns = 0;
                        while (iterator.hasNext()) {
                            if (((ChatTurn) iterator.next()).getRole() == ChatTurn.Role.SELF && ++selfTurns < 0) {
                                ArrayUtils2.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // Counts turns of any role whose content has at least 4 characters.
                    int longTurns;
                    if (turns != null && turns.isEmpty()) {
                        longTurns = 0;
                    } else {
                        Iterator iterator = turns.iterator();
                        longTurns = 0;
                        while (iterator.hasNext()) {
                            if (((ChatTurn) iterator.next()).getContent().length() >= 4 && ++longTurns < 0) {
                                ArrayUtils2.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    // Score = 3 per peer turn + 2 per self turn + 2 per long turn + remembered
                    // familiarity, clamped to 0..100. For example, 5 peer, 4 self and 7 long turns
                    // with familiarity 10 give 15 + 8 + 14 + 10 = 47. That lands in MEDIUM
                    // (24..59); 60 or more is HIGH and under 24 is LOW.
                    int score = ErrorLogger.clamp(longTurns * 2 + (selfTurns * 2
                            + (peerTurns * 3 + (memory != null ? memory.familiarityScore : 0))), 0, 100);
                    if (score >= 60) {
                        tier = DecisionTextConfig.HIGH;
                    } else if (score >= 24) {
                        tier = DecisionTextConfig.MEDIUM;
                    } else {
                        tier = DecisionTextConfig.LOW;
                    }
                }
            } else {
                // Strategy 1 never raises the tier: a remembered HIGH becomes MEDIUM, and MEDIUM,
                // LOW or no memory all become LOW.
                DecisionTextConfig remembered;
                if (memory == null || (remembered = memory.relationTier) == null) {
                    remembered = DecisionTextConfig.LOW;
                }
                if (remembered == DecisionTextConfig.HIGH) {
                    tier = DecisionTextConfig.MEDIUM;
                } else {
                    tier = DecisionTextConfig.LOW;
                }
            }
        } else {
            // Strategy 0 ignores both history and memory.
            tier = DecisionTextConfig.MEDIUM;
        }
        // Thread context summarises the conversation. Its last flag is true only on the proactive
        // path, and that flag makes buildPlan return an opener.
        ThreadContext thread;
        if (incoming == null) {
            // Proactive path: only PEER and OTHER turns feed topics, open loops and mood.
            ArrayList peerTurns = new ArrayList<>();
            Iterator iterator = turns.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                ChatTurn turn = (ChatTurn) item;
                if (turn.getRole() == ChatTurn.Role.PEER || turn.getRole() == ChatTurn.Role.OTHER) {
                    peerTurns.add(item);
                }
            }
            ArrayList peerTexts = new ArrayList<>(CollectionUtils.sizeOf(peerTurns));
            for (ChatTurn turn : (ArrayList<ChatTurn>) peerTurns) {
                peerTexts.add(turn.getContent());
            }
            // Up to five keywords drawn from every peer text in the window.
            List topics = extractKeywords(5, peerTexts);
            // Turns that matchesFilter accepts become open-loop snippets, each cut to 16
            // characters; only the first three are kept.
            ArrayList filteredTurns = new ArrayList<>();
            for (Object item : peerTurns) {
                String content = ((ChatTurn) item).getContent();
                if (matchesFilter(content)) {
                    filteredTurns.add(item);
                }
            }
            ArrayList snippets = new ArrayList<>(CollectionUtils.sizeOf(filteredTurns));
            for (ChatTurn turn : (ArrayList<ChatTurn>) filteredTurns) {
                snippets.add(StringUtils.truncate(16, turn.getContent()));
            }
            List openLoops = CollectionUtils.take(3, snippets);
            // The intent is a fixed value on this path because there is no incoming message to
            // interpret.
            String intent = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            ArrayList moodTexts = new ArrayList<>(CollectionUtils.sizeOf(peerTurns));
            for (ChatTurn turn : (ArrayList<ChatTurn>) peerTurns) {
                moodTexts.add(turn.getContent());
            }
            String mood = summarizeTexts(moodTexts);
            String topicText = CollectionUtils.joinToString(topics,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            // A blank joined topic list is replaced by a fixed placeholder so the summary never
            // has an empty slot; the loop text below is handled the same way.
            if (StringUtils.isBlank(topicText)) {
                topicText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            String loopText = CollectionUtils.joinToString(openLoops,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(loopText)) {
                loopText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            ArrayList summaryTexts = new ArrayList<>(CollectionUtils.sizeOf(peerTurns));
            for (ChatTurn turn : (ArrayList<ChatTurn>) peerTurns) {
                summaryTexts.add(turn.getContent());
            }
            String summaryMood = summarizeTexts(summaryTexts);
            // Summary order is topics, open loops, mood, then a fixed suffix. summaryMood equals
            // mood because both come from the same peer texts.
            String summary = FragmentEffects.appendAndBuild(new StringBuilder("").append((Object) topicText)
                    .append("").append((Object) loopText)
                    .append(""), summaryMood,
                    "\uff1b\u672c\u8f6e\u5efa\u8bae=\u4e3b\u52a8\u5f00\u573a");
            thread = new ThreadContext(topics, intent, openLoops, mood, summary, true);
        } else {
            // Reactive path: uses the same peer filter as above, but the windows are narrower and
            // the incoming text is added to topics and mood.
            ArrayList peerTurns = new ArrayList<>();
            Iterator iterator = turns.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                ChatTurn turn = (ChatTurn) item;
                if (turn.getRole() != ChatTurn.Role.PEER && turn.getRole() != ChatTurn.Role.OTHER) {
                    continue;
                }
                peerTurns.add(item);
            }
            // Only the first four peer turns in window order feed the keyword and mood texts.
            Iterable recentPeerTurns = CollectionUtils.take(4, peerTurns);
            ArrayList peerTexts = new ArrayList<>(CollectionUtils.sizeOf(recentPeerTurns));
            for (ChatTurn turn : (Iterable<ChatTurn>) recentPeerTurns) {
                peerTexts.add(turn.getContent());
            }
            // Up to six keywords from those four texts plus the incoming text.
            List topics = extractKeywords(6, CollectionUtils.plus(peerTexts, AppUtils.singletonList2(incoming)));
            // A peer text becomes an open loop if matchesFilter accepts it or it contains one of
            // three fixed substrings. Duplicates are dropped, at most four are kept and each is
            // cut to 18 characters.
            Iterable loopWindow = CollectionUtils.take(5, peerTurns);
            ArrayList loopTexts = new ArrayList<>();
            for (ChatTurn turn : (Iterable<ChatTurn>) loopWindow) {
                String content = turn.getContent();
                if (!matchesFilter(content) && !StringUtils.contains(content,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && !StringUtils.contains(content,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) && !StringUtils.contains(content,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                    content = null;
                }
                if (content != null) {
                    loopTexts.add(content);
                }
            }
            Iterable recentLoops = CollectionUtils.take(4, CollectionUtils.distinct(loopTexts));
            ArrayList openLoops = new ArrayList<>(CollectionUtils.sizeOf(recentLoops));
            for (String text : (Iterable<String>) recentLoops) {
                openLoops.add(StringUtils.truncate(18, text));
            }
            // Mood considers the incoming text together with the recent peer texts, so a mood
            // phrase in the new message alone is enough.
            String mood = summarizeTexts(CollectionUtils.plusElement(peerTexts, incoming));
            String intent;
            // Intent comes from the first rule that applies: SHORT_SIGNAL quality, a matchesFilter
            // hit, any peerKeywords entry, any refusalPatterns entry, otherwise a default. An
            // empty phrase list skips its check rather than matching.
            intentResolved: {
                if (analysis.inputQuality == InputQuality.SHORT_SIGNAL) {
                    intent = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                } else if (matchesFilter(incoming)) {
                    intent = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                } else {
                    List peerWords = ReplyDrafter.peerKeywords;
                    peerWordCheck: {
                        if (peerWords == null || !peerWords.isEmpty()) {
                            Iterator wordIterator = peerWords.iterator();
                            do {
                                if (!wordIterator.hasNext()) {
                                    break peerWordCheck;
                                }
                            } while (!StringUtils.contains(incoming, (String) wordIterator.next(), false));
                            intent = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            break intentResolved;
                        }
                    }
                    List refusals = ReplyDrafter.refusalPatterns;
                    refusalCheck: {
                        if (refusals == null || !refusals.isEmpty()) {
                            Iterator refusalIterator = refusals.iterator();
                            do {
                                if (!refusalIterator.hasNext()) {
                                    break refusalCheck;
                                }
                            } while (!StringUtils.contains(incoming, (String) refusalIterator.next(), false));
                            intent = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                            break intentResolved;
                        }
                    }
                    intent = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
            }
            InputQuality shortSignal = InputQuality.SHORT_SIGNAL;
            // The next-step hint uses a similar priority: SHORT_SIGNAL first, then any open loop,
            // then one specific intent value, otherwise a default.
            String nextStep = analysis.inputQuality == shortSignal
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : !openLoops.isEmpty()
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : intent.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            String topicText = CollectionUtils.joinToString(topics,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            String topicLine = StringUtils.isBlank(topicText)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : topicText;
            String loopText = CollectionUtils.joinToString(openLoops,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            String loopLine = StringUtils.isBlank(loopText)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : loopText;
            // Reactive summary order is topics, intent, open loops, mood and next step.
            String summary = "" + topicLine + "" + intent
                    + "" + loopLine + "" + mood
                    + "" + nextStep;
            thread = new ThreadContext(topics, intent, openLoops, mood, summary, false);
        }
        // buildPlan turns quality, tier and thread into an action, goal and mustNotDo list; the
        // memory and the request below use its goal and rules.
        WxReplyDecision decision = buildPlan(analysis, tier, thread, config);
        // One timestamp serves as the memory update time and, for a meaningful input, as the last
        // meaningful exchange time.
        long now = System.currentTimeMillis();
        // Counts non-SYSTEM turns with at least 4 characters; this count drives the familiarity
        // update.
        int meaningfulTurns;
        if (turns != null && turns.isEmpty()) {
            meaningfulTurns = 0;
        } else {
            Iterator iterator = turns.iterator();
            meaningfulTurns = 0;
            while (iterator.hasNext()) {
                ChatTurn turn = (ChatTurn) iterator.next();
                if (turn.getContent().length() >= 4 && turn.getRole() != ChatTurn.Role.SYSTEM && ++meaningfulTurns < 0) {
                    ArrayUtils2.throwCountOverflow();
                    throw null;
                }
            }
        }
        List currentTopics = thread.currentTopics;
        // Current topics capped at maxRecentTopics become the recent topics.
        List recentTopics = CollectionUtils.limit(currentTopics, memoryConfig.maxRecentTopics);
        List previousStableTopics;
        if (memory != null) {
            previousStableTopics = memory.stableTopics;
        } else {
            previousStableTopics = null;
        }
        // Stable topics are re-derived on each call. Previous stable topics and the recent ones
        // are pooled, counted, ordered by the count comparator and capped at maxStableTopics. A
        // topic seen both before and now therefore counts twice.
        ArrayList topicPool = CollectionUtils.plus(previousStableTopics == null ? EmptyList.INSTANCE : previousStableTopics,
                recentTopics);
        Iterable rankedTopics = CollectionUtils.sortedWith(ErrorLogger.countBy(new TokenCounter(topicPool, 7)).entrySet(),
                new SortComparator(27));
        ArrayList rankedKeys = new ArrayList<>(CollectionUtils.sizeOf(rankedTopics));
        for (Map.Entry entry : (Iterable<Map.Entry>) rankedTopics) {
            rankedKeys.add((String) entry.getKey());
        }
        List stableTopics = CollectionUtils.limit(rankedKeys, memoryConfig.maxStableTopics);
        // Familiarity = 4 per meaningful turn + 65% of the remembered score (truncated) + 8 for
        // NORMAL or 5 for SHORT_SIGNAL, clamped to 0..100. With 6 meaningful turns, a prior score
        // of 40 and NORMAL input: 24 + 26 + 8 = 58.
        int familiarityBase = meaningfulTurns * 4 + (int) ((memory != null ? memory.familiarityScore : 0) * 0.65F);
        InputQuality quality = analysis.inputQuality;
        int familiarity = ErrorLogger.clamp(familiarityBase
                + (quality == InputQuality.NORMAL ? 8 : quality == InputQuality.SHORT_SIGNAL ? 5 : 0), 0, 100);
        InputQuality currentQuality = analysis.inputQuality;
        // For those qualities the streak is the remembered count plus one, so a prior 2 becomes 3;
        // any other quality resets it to 0.
        int ordinal = currentQuality.ordinal();
        // Vague, too short and noisy inputs extend the low-quality streak.
        int lowQualityStreak = ordinal != 2 && ordinal != 3 && ordinal != 4
                ? 0 : (memory != null ? memory.consecutiveLowQualityInputs : 0) + 1;
        // Pacing looks at the first four turns. A PEER turn of at most 5 characters picks one
        // fixed value; failing that, a PEER turn of 20 or more characters picks another; otherwise
        // the remembered pacing or a default applies. The short check wins when both kinds are
        // present.
        List lastTurns = CollectionUtils.take(4, turns);
        String pacing;
        pacingResolved: {
            shortCheck: {
                if (!lastTurns.isEmpty()) {
                    Iterator iterator = lastTurns.iterator();
                    ChatTurn turn;
                    do {
                        if (!iterator.hasNext()) {
                            break shortCheck;
                        }
                        turn = (ChatTurn) iterator.next();
                    } while (turn.getRole() != ChatTurn.Role.PEER || turn.getContent().length() > 5);
                    pacing = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    break pacingResolved;
                }
            }
            List recentWindow = CollectionUtils.take(4, turns);
            longCheck: {
                if (!recentWindow.isEmpty()) {
                    Iterator iterator = recentWindow.iterator();
                    ChatTurn turn;
                    do {
                        if (!iterator.hasNext()) {
                            break longCheck;
                        }
                        turn = (ChatTurn) iterator.next();
                    } while (turn.getRole() != ChatTurn.Role.PEER || turn.getContent().length() < 20);
                    pacing = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    break pacingResolved;
                }
            }
            pacing = memory != null ? memory.preferredPacing
                    : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        List openLoops = thread.openLoops;
        // Open loops are capped at maxOpenLoops for storage, while the runtime state below keeps
        // the full list.
        List keptLoops = CollectionUtils.limit(openLoops, memoryConfig.maxOpenLoops);
        // Only NORMAL and SHORT_SIGNAL inputs refresh the last meaningful exchange; other
        // qualities keep the remembered time, or 0 without memory.
        long lastMeaningfulExchangeAt = currentQuality != InputQuality.NORMAL && currentQuality != InputQuality.SHORT_SIGNAL
                ? memory != null ? memory.lastMeaningfulExchangeAt : 0L : now;
        String goalCode = decision.replyGoal.code;
        String peerMood = thread.peerMood;
        // The new memory is built even with long-term memory off, because the runtime summary and
        // the metadata read it.
        PersonaMemoryState updatedMemory = new PersonaMemoryState(tier, familiarity, recentTopics, stableTopics, keptLoops,
                peerMood, lastMeaningfulExchangeAt, goalCode, lowQualityStreak, pacing, now);
        // When enabled, the memory is stored as JSON under agent_v1_memory_<scope>_<peer>, with
        // ensureReady run before the write.
        if (memoryConfig.enableLongTermMemory) {
            CandidateRepository repository = CandidateRepository.INSTANCE;
            String scope = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            repository.ensureReady();
            AgentConfigLoader loader = AgentConfigLoader.INSTANCE;
            Lazy store = CacheConstants.lazyStore;
            String key = "agent_v1_memory_" + scope + "_" + peer;
            CacheStore.putString(AgentConfigLoader.gson.toJson(updatedMemory), key);
        }
        String memorySummary = updatedMemory.summarize();
        // Two statistics from the history window are copied into the runtime state, with an empty
        // string when a key is absent.
        String firstStat = (String) recent.runtimeVars.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        String firstValue = firstStat == null ? "" : firstStat;
        String secondKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        Map stats = recent.runtimeVars;
        String secondStat = (String) stats.get(secondKey);
        String secondValue = secondStat == null ? "" : secondStat;
        String peerIntent = thread.peerIntent;
        ReplyGoal goal = decision.replyGoal;
        String threadSummary = thread.summary;
        InputQuality analyzedQuality = analysis.inputQuality;
        List mustNotDo = decision.mustNotDo;
        // Runtime state carries the full current topics and open loops, plus the decision's rules,
        // into the prompt metadata.
        PersonaRuntimeState runtime = new PersonaRuntimeState(tier, analyzedQuality, goal, threadSummary, memorySummary,
                firstValue, secondValue, peerIntent, peerMood, currentTopics, openLoops, mustNotDo);
        // A proactive turn always yields a request with no message content. A reactive turn yields
        // one only when the decision is REPLY; otherwise request stays null and the caller gets
        // the analysis and decision without a draft.
        if (incoming == null) {
            String kind = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            List sortedTurns = CollectionUtils.sortedWith(turns, new SortComparator(29));
            // Caller extras are combined with the generated metadata, which already includes the
            // window statistics.
            LinkedHashMap metadata = MapUtils.plus(extraMetadata, buildMetadata(analysis, decision, runtime, updatedMemory, stats));
            request = new DraftRequest(kind, peer, peer, null, triggerContext, sortedTurns, metadata, agent);
        } else {
            DecisionAction reply = DecisionAction.REPLY;
            if (decision.action == reply) {
                String kind = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                String normalizedContent = analysis.getNormalizedContent();
                // Reactive requests carry the normalized incoming text and sort the turns with a
                // different comparator from the proactive path.
                List sortedTurns = CollectionUtils.sortedWith(turns, new cn.valsaria.tools.app.code.wx.autoreply.SortComparator(0));
                LinkedHashMap metadata = MapUtils.plus(extraMetadata, buildMetadata(analysis, decision, runtime, updatedMemory, stats));
                request = new DraftRequest(kind, peer, peer, normalizedContent, triggerContext, sortedTurns, metadata, agent);
            }
        }
        // The bundle is returned whether or not a request was built, so the caller sees the
        // decision and the updated memory in every case.
        Object prepared = new WxPreparedPersonaReply(analysis, decision, updatedMemory, runtime, request, incoming);
        return prepared;
    }

    /**
     * Chooses action, goal, reason and mustNotDo rules, passing the tier through unchanged into
     * every decision. Proactive threads always reply with OPENER. With the message gate disabled,
     * only BLOCKED input stops, and everything else replies with a goal read from mood, intent and
     * open loops. With the gate enabled, the input quality ordinal selects the branch, and several
     * branches depend on the tier and on policy values in DecisionConfig.
     */
    public static WxReplyDecision buildPlan(WxIncomingMessageAnalysis analysis, DecisionTextConfig tier,
                                            ThreadContext thread, WxAutoReplyConfig replyConfig) {
        if (thread.isProactive()) {
            return new WxReplyDecision(
                    DecisionAction.REPLY,
                    ReplyGoal.OPENER,
                    tier,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    ArrayUtils2.asList(new String[]{})
            );
        }

        DecisionConfig drCfg = replyConfig.getDecisionConfig();
        // Defaults keep the gate, the policies and the templates readable when the config has
        // none.
        if (drCfg == null) drCfg = new DecisionConfig();
        // Base rules shared by every non-proactive branch; each branch appends its own.
        ArrayList mustNotDo = ArrayUtils2.mutableListOf(new String[]{});

        Collection openLoops = thread.openLoops;
        String peerMood = thread.peerMood;
        String peerIntent = thread.peerIntent;

        if (!drCfg.enableMessageGate) {
            // Goal choice: a mood starting with a fixed prefix gives EMPATHY. Otherwise, no open
            // loops and an intent not matching a fixed value give CASUAL, and anything else gives
            // FOLLOW_UP.
            ReplyGoal goal = StringUtils.startsWith(peerMood, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) ? ReplyGoal.EMPATHY
                    : (openLoops.isEmpty() && !Checks.matches(peerIntent, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                    ? ReplyGoal.CASUAL : ReplyGoal.FOLLOW_UP);
            if (analysis.inputQuality == InputQuality.BLOCKED) {
                return new WxReplyDecision(DecisionAction.STOP, ReplyGoal.NONE, tier, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        CollectionUtils.plusElement(mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
            return new WxReplyDecision(DecisionAction.REPLY, goal, tier,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    mustNotDo);
        }

        // Gate enabled: each quality ordinal from 0 to 5 has its own branch, and any higher
        // ordinal throws.
        switch (analysis.inputQuality.ordinal()) {
            case 0: {
                // Works like the gate-off goal, except that a matching intent also leads to
                // EMPATHY. Goal ordinals 2 and 3 each add their own rule list, and all other goals
                // add a common one.
                ReplyGoal goal = !StringUtils.startsWith(peerMood, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                        && !Checks.matches(peerIntent, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                        ? (openLoops.isEmpty() && !Checks.matches(peerIntent, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                        ? ReplyGoal.CASUAL : ReplyGoal.FOLLOW_UP) : ReplyGoal.EMPATHY;
                int goalOrdinal = goal.ordinal();
                List goalRules = goalOrdinal != 2
                        ? goalOrdinal != 3
                        ? ArrayUtils2.asList(new String[]{})
                        : ArrayUtils2.asList(new String[]{})
                        : ArrayUtils2.asList(new String[]{});
                return new WxReplyDecision(DecisionAction.REPLY, goal, tier,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        CollectionUtils.plus(mustNotDo, goalRules)
                );
            }
            case 1:
                // With allowEmotionSignalReply the signal gets an empathetic reply; otherwise the
                // peer is asked to clarify, using a tier-based suggestion.
                if (drCfg.isAllowEmotionSignalReply()) {
                    return new WxReplyDecision(DecisionAction.REPLY, ReplyGoal.EMPATHY, tier,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            CollectionUtils.plus(mustNotDo, ArrayUtils2.asList(new String[]{})));
                }
                return new WxReplyDecision(DecisionAction.CLARIFY, ReplyGoal.CLARIFY, tier,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        pickSuggestion(drCfg, tier, analysis.getNormalizedContent()),
                        CollectionUtils.plusElement(mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            case 2: {
                // lowConfidencePolicy 0 skips and 1 clarifies. Any other value also clarifies,
                // with a reason and rules that differ for the LOW tier.
                int policy = drCfg.lowConfidencePolicy;
                if (policy == 0) {
                    return new WxReplyDecision(DecisionAction.SKIP, ReplyGoal.NONE, tier,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            CollectionUtils.plusElement(mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                }
                if (policy == 1) {
                    return new WxReplyDecision(DecisionAction.CLARIFY, ReplyGoal.CLARIFY, tier,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            pickSuggestion(drCfg, tier, analysis.getNormalizedContent()),
                            CollectionUtils.plus(mustNotDo, ArrayUtils2.asList(new String[]{})));
                }
                if (tier == DecisionTextConfig.LOW) {
                    return new WxReplyDecision(DecisionAction.CLARIFY, ReplyGoal.CLARIFY, tier,
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            pickSuggestion(drCfg, tier, analysis.getNormalizedContent()),
                            CollectionUtils.plus(mustNotDo, ArrayUtils2.asList(new String[]{})));
                }
                return new WxReplyDecision(DecisionAction.CLARIFY, ReplyGoal.CLARIFY, tier,
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        pickSuggestion(drCfg, tier, analysis.getNormalizedContent()),
                        CollectionUtils.plus(mustNotDo, ArrayUtils2.asList(new String[]{})));
            }
            case 3: {
                // At the LOW tier the nonsense policy decides: 1 clarifies and any other value
                // skips. MEDIUM and HIGH always clarify.
                switch (tier) {
                    case LOW: {
                        int policy = drCfg.getNonsensePolicy();
                        if (policy == 1) {
                            return new WxReplyDecision(DecisionAction.CLARIFY, ReplyGoal.CLARIFY, tier,
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                    pickSuggestion(drCfg, tier, analysis.getNormalizedContent()),
                                    CollectionUtils.plus(mustNotDo, ArrayUtils2.asList(new String[]{})));
                        }
                        return new WxReplyDecision(DecisionAction.SKIP, ReplyGoal.NONE, tier,
                                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                CollectionUtils.plusElement(mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
                    }
                    default:
                        return new WxReplyDecision(DecisionAction.CLARIFY, ReplyGoal.CLARIFY, tier, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                                pickSuggestion(drCfg, tier, analysis.getNormalizedContent()),
                                CollectionUtils.plus(mustNotDo, ArrayUtils2.asList(new String[]{})));
                }
            }
            case 4: {
                // Uses the analysis reason when it is non-blank, else a fixed reason; the decision
                // is a skip.
                String fallbackReason = StringUtils.isBlank(analysis.reasonCode) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : analysis.reasonCode;
                return new WxReplyDecision(DecisionAction.SKIP, ReplyGoal.NONE, tier, fallbackReason,
                        CollectionUtils.plusElement(mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
            case 5: {
                // Same reason fallback as above, but the action is STOP.
                String stopReason = StringUtils.isBlank(analysis.reasonCode) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : analysis.reasonCode;
                return new WxReplyDecision(DecisionAction.STOP, ReplyGoal.NONE, tier, stopReason,
                        CollectionUtils.plusElement(mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
            default:
                throw new IllegalTriggerException();
        }
    }

    /**
     * Flattens analysis, decision, runtime and memory into an ordered string map for the draft
     * request. It holds the quality, action, goal and tier codes, joined topics and open loops,
     * mood, intent, both summaries, a one-line decision trace, the joined mustNotDo rules and the
     * familiarity score, followed by the extras. memory must be non-null because its score is read
     * directly.
     */
    public static LinkedHashMap buildMetadata(WxIncomingMessageAnalysis analysis, WxReplyDecision decision,
                                              PersonaRuntimeState runtime, PersonaMemoryState memory, Map extras) {
        LinkedHashMap out = MapUtils.mapOf(
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), analysis.inputQuality.code),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), decision.action.code),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), decision.replyGoal.code),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), decision.relationTier.code),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        CollectionUtils.joinToString(runtime.currentTopics, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62)),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), runtime.peerMood),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        CollectionUtils.joinToString(runtime.openLoops, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62)),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), runtime.peerIntent),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), runtime.threadSummary),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), runtime.memorySummary),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        FragmentEffects.builderOf("action=", decision.action.code, " | goal=", decision.replyGoal.code, " | tier=")
                                .append(decision.relationTier.code).append(" | reason=")
                                .append(decision.reason).toString()),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), CollectionUtils.joinToString(runtime.mustNotDo, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62)),
                new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(memory.familiarityScore))
        );
        return MapUtils.plus(out, extras);
    }

    /**
     * Collects pattern matches from all texts and trims them. It keeps fragments of 2 to 8
     * characters that are not in sensitiveWords and hold at least one CJK unified ideograph
     * (U+4E00..U+9FFF) or letter. Repeats are then counted, the distinct fragments ranked with the
     * comparators, and at most limit returned. Fragments of only digits or punctuation never
     * survive, and empty input gives an empty list.
     */
    public static List extractKeywords(int limit, List texts) {
        ArrayList candidates = new ArrayList<>();
        for (String text : (List<String>) texts) {
            CollectionUtils.addAllTo(candidates, keywordPattern.findAll(0, text));
        }
        ArrayList trimmed = new ArrayList<>(CollectionUtils.sizeOf(candidates));
        for (String candidate : (ArrayList<String>) candidates) {
            trimmed.add(StringUtils.trim(candidate).toString());
        }
        ArrayList keywords = new ArrayList<>();
        for (Object item : trimmed) {
            String rawKeyword = (String) item;
            int kwlen = rawKeyword.length();
            // The bound is 2 ≤ length ≤ 8, so a 9-character fragment is dropped.
            if (2 <= kwlen && kwlen < 9 && !sensitiveWords.contains(rawKeyword)) {
                for (int index = 0; index < rawKeyword.length(); index++) {
                    char ch = rawKeyword.charAt(index);
                    if ('\u4e00' <= ch && ch < '\ua000' || Character.isLetter(ch)) {
                        keywords.add(item);
                        break;
                    }
                }
            }
        }
        // Counting collapses duplicates: a fragment found in three texts appears once, with count
        // 3, before ranking.
        Set counts = ErrorLogger.countBy(new TokenCounter(keywords, 8)).entrySet();
        SortComparator sorter = new SortComparator(28);
        Iterable ranked = CollectionUtils.sortedWith(counts, new OrderedComparator(4, sorter));
        ArrayList hotFragments = new ArrayList<>(CollectionUtils.sizeOf(ranked));
        for (Map.Entry entry : (Iterable<Map.Entry>) ranked) {
            hotFragments.add((String) entry.getKey());
        }
        return CollectionUtils.limit(hotFragments, limit);
    }

    /**
     * Returns one mood label by priority across all texts: a peerKeywords hit first, then a
     * closingPatterns hit, then either of two fixed substrings, otherwise a default. Each stage
     * scans every text before the next stage starts, so a closing phrase in the first text loses
     * to a keyword in the last. An empty list returns the default.
     */
    public static String summarizeTexts(ArrayList texts) {
        if (!texts.isEmpty()) {
            for (String text : (ArrayList<String>) texts) {
                List words = ReplyDrafter.peerKeywords;
                // An empty phrase list skips the stage for that text instead of matching.
                if (words != null && words.isEmpty()) {
                    continue;
                }
                Iterator iterator = words.iterator();
                while (iterator.hasNext()) {
                    if (StringUtils.contains(text, (String) iterator.next(), false)) {
                        return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
        if (!texts.isEmpty()) {
            for (String text : (ArrayList<String>) texts) {
                List closings = ReplyDrafter.closingPatterns;
                if (closings != null && closings.isEmpty()) {
                    continue;
                }
                Iterator iterator = closings.iterator();
                while (iterator.hasNext()) {
                    if (StringUtils.contains(text, (String) iterator.next(), false)) {
                        return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    }
                }
            }
        }
        if (!texts.isEmpty()) {
            for (String text : (ArrayList<String>) texts) {
                if (!StringUtils.contains(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                        && !StringUtils.contains(text, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                    continue;
                }
                return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
        }
        return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    }

    /**
     * True when the text contains either of two fixed substrings or any filterPatterns entry; with
     * no hit it returns false, which is also the result for an empty filterPatterns list without a
     * fixed hit.
     */
    public static boolean matchesFilter(String abe) {
        if (!StringUtils.contains(abe, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false) &&
                !StringUtils.contains(abe, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
            Iterator<String> iterator = filterPatterns.iterator();

            String pattern;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                pattern = iterator.next();
            } while(!StringUtils.contains(abe, pattern, false));
        }

        return true;
    }

    /**
     * Picks the clarify line by tier ordinal. With templates, ordinal 0 takes the second template
     * when there are at least two, else the first, and ordinal 1 takes the first. Ordinal 2
     * ignores the templates and builds a sentence around the first 8 characters of the normalized
     * content. Without templates each ordinal has a fixed line, and any other ordinal throws. For
     * templates [A, B], ordinal 0 gives B; for [A] it gives A.
     */
    public static String pickSuggestion(DecisionConfig drCfg, DecisionTextConfig tier, String normalizedContent) {
        List suggestions = drCfg.clarifyTemplates;
        if (!suggestions.isEmpty()) {
            switch (tier.ordinal()) {
                case 0:
                    return (String) (1 < suggestions.size() ? suggestions.get(1) : (String) CollectionUtils.first(suggestions));
                case 1:
                    return (String) (suggestions.size() > 0 ? suggestions.get(0) : (String) CollectionUtils.first(suggestions));
                case 2:
                    return FragmentEffects.concat("\u4f60\u521a\u90a3\u53e5\u6211\u6709\u70b9\u6ca1\u63a5\u4f4f\uff0c\u4f60\u662f\u60f3\u8bf4\u201c",
                            StringUtils.truncate(8, normalizedContent), "\u201d\u540e\u9762\u90a3\u4e2a\u610f\u601d\u5417");
                default:
                    throw new IllegalTriggerException(0);
            }
        }
        switch (tier.ordinal()) {
            case 0:
                return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            case 1:
                return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            case 2:
                return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            default:
                throw new IllegalTriggerException(0);
        }
    }

    /**
     * Returns the turns the rest of the pipeline sees, plus a statistics map. A non-empty history
     * is used as given, sorted but not cut to the window, with counts and summaries read from
     * extras or derived. An empty history loads up to contextWindow turns from the repository and
     * drops those whose tag equals a fixed value. In both cases the incoming text is appended as a
     * PEER turn unless it is blank or repeats the last non-SELF turn.
     */
    public static ResolvedRecentTurns buildHistoryWindow(String peerId, String incomingText, List history,
                                                         int contextWindow, AgentConfig agentConfig, Map extras) {
        // A window below 1 is raised to 1, so the repository load and take never receive zero or a
        // negative size.
        if (contextWindow < 1) {
            contextWindow = 1;
        }

        boolean empty = history.isEmpty();
        int hiddenCount = 0;
        List turns;
        LinkedHashMap stats;
        if (!empty) {
            turns = CollectionUtils.sortedWith(history, new cn.valsaria.tools.app.code.wx.autoreply.SortComparator(1));
            // The snapshot count comes from extras or falls back to the number of supplied turns;
            // the total falls back to the snapshot.
            String snapshotCount = (String) extras.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            if (snapshotCount == null) {
                snapshotCount = String.valueOf(turns.size());
            }

            String totalCount = (String) extras.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            if (totalCount == null) {
                totalCount = snapshotCount;
            }

            String hiddenText = (String) extras.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // Without an explicit value, the omitted count is total minus snapshot, floored at 0:
            // total 30 and snapshot 20 give 10, total 15 and snapshot 20 give 0. An unparsable
            // total gives a fixed fallback text; an unparsable snapshot uses the turn count.
            if (hiddenText == null) {
                Integer total = IntParser.parseIntOrNull(totalCount);
                if (total != null) {
                    int totalValue = total;
                    Integer snapshot = IntParser.parseIntOrNull(snapshotCount);
                    int difference = totalValue - (snapshot != null ? snapshot.intValue() : turns.size());
                    hiddenText = Integer.valueOf(difference >= 0 ? difference : hiddenCount).toString();
                    if (hiddenText == null) {
                        hiddenText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                    }
                } else {
                    hiddenText = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
            }

            String currentTopics = (String) extras.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // Without explicit topics, the category summary of the supplied turns takes their
            // place.
            if (currentTopics == null) {
                currentTopics = buildTagSummary(turns);
            }

            String source = (String) extras.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // A missing source label depends only on whether any extras were passed at all.
            if (source == null) {
                if (!extras.isEmpty()) {
                    source = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                } else {
                    source = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                }
            }

            String summary = (String) extras.get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            // When extras give no summary, it is built from the source label, snapshot/total, the
            // omitted count and the topic line.
            if (summary == null) {
                String sourceLabel = source.equals(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})) ?
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) :
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                String stateLine = StringUtils.isBlank(currentTopics) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : currentTopics;
                StringBuilder builder = FragmentEffects.builderOf("", sourceLabel, "", snapshotCount, "/");
                FragmentEffects.appendAll(builder, totalCount, "", hiddenText, "");
                summary = builder.append((Object) stateLine).toString();
            }

            stats = MapUtils.mapOf(
                    new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), source),
                    new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), totalCount),
                    new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), snapshotCount),
                    new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), hiddenText),
                    new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), currentTopics),
                    new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), summary)
            );
        } else {
            // Empty history: turns are loaded from the repository, up to contextWindow, and sorted
            // before filtering.
            List allTurns = CollectionUtils.sortedWith(CandidateRepository.INSTANCE
                    .loadRecentTurns(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), peerId, contextWindow, agentConfig),
                    new cn.valsaria.tools.app.code.wx.autoreply.SortComparator(2));
            ArrayList visibleTurns = new ArrayList<>();
            Iterator iterator = allTurns.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Turns whose tag equals a fixed value are left out of the visible list.
                if (!Checks.matches(((ChatTurn) item).getTags()
                        .get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    visibleTurns.add(item);
                }
            }
            // After filtering, the first contextWindow visible turns are kept.
            turns = CollectionUtils.take(contextWindow, visibleTurns);
            int loadedCount = allTurns.size();
            // The same filter runs again to count the excluded turns. With 12 loaded and 3
            // excluded, 9 are visible, a window of 5 keeps 5, and the omitted count is 3.
            ArrayList countedTurns = new ArrayList<>();
            Iterator countIterator = allTurns.iterator();
            while (countIterator.hasNext()) {
                Object item = countIterator.next();
                if (!Checks.matches(((ChatTurn) item).getTags()
                        .get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    countedTurns.add(item);
                }
            }
            int hidden = loadedCount - countedTurns.size();
            if (hidden >= 0) {
                hiddenCount = hidden;
            }
            int keptCount = turns.size();
            String tagSummary = buildTagSummary(turns);
            Pair sourcePair = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            Pair loadedPair = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(loadedCount));
            Pair keptPair = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(keptCount));
            Pair hiddenPair = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), String.valueOf(hiddenCount));
            Pair tagPair = new Pair(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), tagSummary);
            String summaryKey = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            String stateLine = StringUtils.isBlank(tagSummary) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : tagSummary;
            // The summary reports kept and loaded counts, the omitted count and the tag summary,
            // falling back to a fixed line when that summary is blank.
            String summary = FragmentEffects.builderWithCounts(keptCount, "", "", loadedCount, "").append(hiddenCount)
                    .append("").append((Object) stateLine).toString();
            stats = MapUtils.mapOf(
                    sourcePair,
                    loadedPair,
                    keptPair,
                    hiddenPair,
                    tagPair,
                    new Pair(summaryKey, summary)
            );
        }

        // Only a non-blank incoming text is appended, and its trimmed form becomes the turn
        // content.
        if (incomingText != null && !StringUtils.isBlank(incomingText)) {
            String trimmed = StringUtils.trim(incomingText).toString();
            if (StringUtils.isBlank(trimmed)) {
                return new ResolvedRecentTurns(turns, stats);
            }
            ChatTurn last = (ChatTurn) CollectionUtils.lastOrNull(turns);
            // Skip appending when the newest turn already carries the incoming text.
            if (last != null && last.getRole() != ChatTurn.Role.SELF
                    && Checks.matches(StringUtils.trim(last.getContent()).toString(), trimmed)) {
                return new ResolvedRecentTurns(turns, stats);
            }
            // The appended turn is timestamped now, uses the peer id for its identity fields and
            // is always last in the returned list.
            return new ResolvedRecentTurns(CollectionUtils.plusElement(turns,
                    new ChatTurn(peerId, peerId, peerId, ChatTurn.Role.PEER, trimmed, System.currentTimeMillis(), null, 64, null)), stats);
        }
        return new ResolvedRecentTurns(turns, stats);
    }

    /**
     * Reads a category tag from each turn, normalizes it with CategoryLookup and counts each
     * category. The counted entries are joined in comparator order through the HookDispatcher
     * formatter. Used for both supplied and loaded histories.
     */
    public static String buildTagSummary(List turns) {
        ArrayList tagList = new ArrayList<>(CollectionUtils.sizeOf(turns));
        for (ChatTurn turn : (List<ChatTurn>) turns) {
            String rawCategory = (String) turn.getTags().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            tagList.add(CategoryLookup.normalizeCategory(rawCategory));
        }

        return CollectionUtils.joinToString(
                CollectionUtils.sortedWith(ErrorLogger.countBy(new TokenCounter(tagList, 9)).entrySet(),
                        new cn.valsaria.tools.app.code.wx.autoreply.SortComparator(3)),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                null, null,
                new HookDispatcher(25),
                30
        );
    }

    /**
     * Classifies an incoming text into an InputQuality with confidence, reason, signals and
     * keywords. A local rule chain decides first. A borderline result is sent to refineWithAi, the
     * single suspension point, only when aiFallbackForBorderline is enabled. A failure during
     * refinement is logged and the local analysis returned instead, so a call that does not
     * suspend always yields an analysis.
     */
    public final Object analyzeMessage(String message, List contacts, PersonaMemoryState context,
                                       WxAutoReplyConfig replyConfig, String modelId, Continuation continuation) {
        ReplyFlowContinuation2 frame;
        resume: {
            if (continuation instanceof ReplyFlowContinuation2) {
                frame = (ReplyFlowContinuation2) continuation;
                int label = frame.label;
                if ((label & 0x80000000) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            frame = new ReplyFlowContinuation2(this, continuation);
        }
        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        Object base;
        Object outcome;
        done: {
            Throwable failure;
            failed: {
                resumeFailed: {
                    if (label == 0) {
                        ErrorLogger.throwOnFailure(result);
                        // Null or blank input is treated as NORMAL with full confidence and empty
                        // content, without signals or keywords.
                        if (message == null || StringUtils.isBlank(message)) {
                            return new WxIncomingMessageAnalysis("", InputQuality.NORMAL, 100,
                                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, 104);
                        }
                        // NUL characters become spaces, whitespace runs are collapsed by the
                        // pattern and the text is trimmed; all counts below use this trimmed text.
                        String sanitized = StringUtils.replaceChars(message, '\0', ' ');
                        Pattern whitespace = Pattern.compile(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        String normalized = whitespace.matcher(sanitized).replaceAll(" ");
                        String trimmed = StringUtils.trim(normalized).toString();
                        // Counts CJK unified ideographs in U+4E00..U+9FFF.
                        int cjkChars = 0;
                        for (int index = 0; index < trimmed.length(); index++) {
                            char ch = trimmed.charAt(index);
                            if ('\u4e00' <= ch && ch < '\ua000') {
                                cjkChars++;
                            }
                        }
                        int latinChars = 0;
                        for (int index = 0; index < trimmed.length(); index++) {
                            char ch = trimmed.charAt(index);
                            // ASCII letters only: '{' follows 'z' and '[' follows 'Z', so the
                            // ranges are a..z and A..Z.
                            if ('a' <= ch && ch < '{' || 'A' <= ch && ch < '[') {
                                latinChars++;
                            }
                        }
                        int digitChars = 0;
                        for (int index = 0; index < trimmed.length(); index++) {
                            if (Character.isDigit(trimmed.charAt(index))) {
                                digitChars++;
                            }
                        }
                        int punctChars = 0;
                        for (int index = 0; index < trimmed.length(); index++) {
                            char ch = trimmed.charAt(index);
                            if (com.bumptech.glide.c.k0(new Character[]{}).contains(ch)) {
                                punctChars++;
                            }
                        }
                        int emojiChars = 0;
                        for (int index = 0; index < trimmed.length(); index++) {
                            char ch = trimmed.charAt(index);
                            // Counts symbols in U+2600..U+27BF, plus high surrogates from U+D83C
                            // up, which start characters from U+1F000 onward; each such pair
                            // counts once.
                            if ('\u2600' <= ch && ch < '\u27c0' || '\ud83c' <= ch && ch < '\udc00') {
                                emojiChars++;
                            }
                        }
                        // Keywords come from the message alone; whether any were found feeds the
                        // meaningful test and several quality rules.
                        List keywords = extractKeywords(6, AppUtils.singletonList2(trimmed));
                        ArrayList signals = new ArrayList<>();
                        boolean greeting = false;
                        List greetings = greetingPatterns;
                        if (greetings == null || !greetings.isEmpty()) {
                            Iterator iterator = greetings.iterator();
                            while (iterator.hasNext()) {
                                if (StringUtils.contains(trimmed, (String) iterator.next(), true)) {
                                    greeting = true;
                                    break;
                                }
                            }
                        }
                        Pattern signalPattern = Pattern.compile(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        boolean patternMatched = signalPattern.matcher(trimmed).find();
                        boolean hasMarker;
                        if (StringUtils.contains(trimmed, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)
                                || StringUtils.contains(trimmed, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), false)) {
                            hasMarker = true;
                        } else {
                            hasMarker = false;
                            List markers = ArrayUtils2.asList(new String[]{});
                            if (!markers.isEmpty()) {
                                Iterator iterator = markers.iterator();
                                while (iterator.hasNext()) {
                                    if (StringUtils.contains(trimmed, (String) iterator.next(), false)) {
                                        hasMarker = true;
                                        break;
                                    }
                                }
                            }
                        }
                        boolean question = false;
                        List questions = questionPatterns;
                        if (questions == null || !questions.isEmpty()) {
                            Iterator iterator = questions.iterator();
                            while (iterator.hasNext()) {
                                if (StringUtils.contains(trimmed, (String) iterator.next(), false)) {
                                    question = true;
                                    break;
                                }
                            }
                        }
                        boolean blocked = false;
                        List blocks = blockPatterns;
                        if (blocks == null || !blocks.isEmpty()) {
                            Iterator iterator = blocks.iterator();
                            while (iterator.hasNext()) {
                                if (StringUtils.contains(trimmed, (String) iterator.next(), false)) {
                                    blocked = true;
                                    break;
                                }
                            }
                        }

                        if (greeting) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        if (patternMatched) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        if (question) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        if (hasMarker) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        if (blocked) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        if (!keywords.isEmpty()) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        // A prior low-quality streak above zero adds a signal.
                        if ((context != null ? context.consecutiveLowQualityInputs : 0) > 0) signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        // Two or more PEER turns among the first three turns add a signal.
                        List peerWindow = CollectionUtils.take(3, contacts);
                        int peerCount;
                        if (peerWindow.isEmpty()) {
                            peerCount = 0;
                        } else {
                            Iterator iterator = peerWindow.iterator();
                            peerCount = 0;
                            while (iterator.hasNext()) {
                                if (((ChatTurn) iterator.next()).getRole() == ChatTurn.Role.PEER && ++peerCount < 0) {
                                    ArrayUtils2.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        if (peerCount >= 2) {
                            signals.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        // mostlySymbols holds when punctuation, digits and emoji reach 60% of the
                        // length. For "12345" the digits alone give 5 ≥ 5 × 0.6 = 3, so it holds.
                        double symbolic = punctChars + digitChars + emojiChars;
                        int length = trimmed.length();
                        boolean mostlySymbols = symbolic >= (length < 1 ? 1 : length) * 0.6;
                        // A text is meaningful with at least 2 CJK characters, any keyword or any
                        // marker.
                        boolean meaningful = !(cjkChars < 2 && keywords.isEmpty() && !hasMarker);
                        // mixedLatin means 1 or 2 CJK characters with at least 3 ASCII letters,
                        // such as "abc" plus one ideograph.
                        boolean mixedLatin = 1 <= cjkChars && cjkChars < 3 && latinChars >= 3;

                        WxIncomingMessageAnalysis analysis;
                        // Rules apply in order and the first match wins: BLOCKED 96, length ≤ 1
                        // TOO_SHORT 95, not meaningful with a greeting or pattern NOISE 92, not
                        // meaningful and mostly symbols NOISE 88, a short question SHORT_SIGNAL
                        // 82. Text that clears the next gate becomes VAGUE 58, TOO_SHORT 64 or
                        // NORMAL 84; text that fails it becomes VAGUE 52. Those three VAGUE and
                        // TOO_SHORT results use the constructor with the extra true flag.
                        if (blocked) {
                            analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.BLOCKED, 96, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords, 8);
                        } else if (trimmed.length() <= 1) {
                            analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.TOO_SHORT, 95, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords, 8);
                        } else if (!meaningful && (greeting || patternMatched)) {
                            analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.NOISE, 92, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords, 8);
                        } else if (!meaningful && mostlySymbols) {
                            analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.NOISE, 88, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords, 8);
                        } else if (question && trimmed.length() <= 8 && cjkChars <= 4) {
                            analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.SHORT_SIGNAL, 82, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords, 8);
                        } else if (!mixedLatin && (trimmed.length() > 6 || !keywords.isEmpty() || cjkChars > 2 || latinChars <= 0)) {
                            if (trimmed.length() <= 4 && !hasMarker && keywords.isEmpty()) {
                                analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.VAGUE, 58, true, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords);
                            } else if (trimmed.length() <= 5 && !meaningful) {
                                analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.TOO_SHORT, 64, true, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords);
                            } else {
                                analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.NORMAL, 84, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords, 8);
                            }
                        } else {
                            analysis = new WxIncomingMessageAnalysis(trimmed, InputQuality.VAGUE, 52, true, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), signals, keywords);
                        }

                        DecisionConfig decisionConfig = replyConfig.getDecisionConfig();
                        // Returns the local analysis unless AI fallback is enabled and this result
                        // is borderline.
                        if (!(decisionConfig == null ? new DecisionConfig() : decisionConfig).aiFallbackForBorderline || !analysis.isBorderline) {
                            return analysis;
                        }
                        // The analysis is saved in the frame before the call because the resume
                        // path needs it as the fallback base.
                        try {
                            frame.analysis = analysis;
                            frame.label = 1;
                            result = refineWithAi(analysis, contacts, modelId, frame);
                            if (result == suspended) {
                                return suspended;
                            }
                        } catch (Throwable e) {
                            // A synchronous throw from refineWithAi keeps the local analysis as
                            // the base and continues to the failure path.
                            failure = e;
                            base = analysis;
                            break failed;
                        }
                        base = analysis;
                    } else {
                        if (label != 1) {
                            throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
                        }
                        // Resumed: the saved analysis becomes the fallback base, and a failure
                        // result is turned into a caught throwable.
                        base = frame.analysis;
                        try {
                            ErrorLogger.throwOnFailure(result);
                        } catch (Throwable e) {
                            failure = e;
                            break resumeFailed;
                        }
                    }
                    try {
                        outcome = (WxIncomingMessageAnalysis) result;
                        break done;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
            }
            // Any failure is wrapped so the check below can read its exception.
            outcome = ErrorLogger.createFailure(failure);
        }
        Throwable error = ResultUtils.exceptionOrNull(outcome);
        if (error != null) {
            // Failures are logged with primaryText followed by the exception message, and the
            // result is then replaced with the base analysis.
            String logTag = Logger.DEFAULT_TAG;
            Object[] parts = new Object[2];
            String detail = FragmentEffects.concat("", error.getMessage());
            parts[0] = primaryText;
            parts[1] = detail;
            Logger.e(parts);
        }
        // Returns the refined analysis on success and the local analysis on failure.
        return !(outcome instanceof Failure) ? outcome : base;
    }

    /**
     * Asks the chat model to reclassify a borderline analysis. The prompt holds three header
     * lines, a fixed line, up to four context turns (or a placeholder) and the normalized content,
     * and it is sent with no history. A failed call, unparsable JSON or an unknown quality code
     * returns the input analysis unchanged. Otherwise the result keeps the content and tokens,
     * takes the new quality, clamped confidence and reason, and merges the signals. It is built
     * with false where the borderline results pass true.
     */
    public final Object refineWithAi(WxIncomingMessageAnalysis base, List contacts, String modelId,
                                     Continuation continuation) {
        WxIncomingMessageAnalysis analysis = base;
        IterateReplyContinuation frame;
        resume: {
            if (continuation instanceof IterateReplyContinuation) {
                frame = (IterateReplyContinuation) continuation;
                int label = frame.label;
                if ((label & 0x80000000) != 0) {
                    frame.label = label - Integer.MIN_VALUE;
                    break resume;
                }
            }
            frame = new IterateReplyContinuation(this, continuation);
        }
        Object result = frame.result;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = frame.label;
        EmptyList noHistory = EmptyList.INSTANCE;
        Object reply;
        if (label != 0) {
            if (label != 1) {
                String message = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
                throw new IllegalStateException(message);
            }
            analysis = frame.analysis;
            ErrorLogger.throwOnFailure(result);
            // On resume the model reply arrives wrapped; its value is either the text or a
            // failure.
            reply = ((ResultUtils) result).value;
        } else {
            ErrorLogger.throwOnFailure(result);
            // The first four turns, formatted one per line by the HookDispatcher formatter.
            String snippet = CollectionUtils.joinToString(CollectionUtils.take(4, contacts), "\n", null, null, new HookDispatcher(24), 30);
            StringBuilder sb = new StringBuilder();
            TextAppender.appendDecodedLine(new byte[]{}, new byte[]{}, sb, '\n');
            TextAppender.appendDecodedLine(new byte[]{}, new byte[]{}, sb, '\n');
            TextAppender.appendDecodedLine(new byte[]{}, new byte[]{}, sb, '\n');
            String prompt = sb.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                    .append('\n')
                    .append(StringUtils.isBlank(snippet)
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : snippet).append('\n').append("" + base.normalizedContent).append('\n').toString();
            AiChatManager manager = AiChatManager.INSTANCE;
            frame.analysis = base;
            frame.label = 1;
            reply = manager.sendWithHistory_yxL6bBk(noHistory, prompt, suffixText, modelId, frame);
            if (reply == suspended) {
                return suspended;
            }
        }
        boolean failed = reply instanceof Failure;
        Object match = null;
        String raw = (String) (failed ? null : reply);
        if (raw == null) return analysis;

        // The trimmed reply has two prefixes and one suffix stripped, and is trimmed again before
        // JSON parsing.
        String json = StringUtils.trim(StringUtils.removeSuffix(StringUtils.removePrefix(StringUtils.removePrefix(StringUtils.trim(raw).toString(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})))
                .toString();

        Object parseResult;
        try {
            parseResult = (BorderlinePayload) gson.fromJson(json, BorderlinePayload.class);
        } catch (Throwable parseError) {
            parseResult = ErrorLogger.createFailure(parseError);
        }
        BorderlinePayload payload = (BorderlinePayload) (parseResult instanceof Failure ? null : parseResult);
        if (payload == null) return analysis;

        EnumEntries entries = InputQuality.entries;
        IndexIterator iterator = new IndexIterator(1, entries);
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // The payload's quality code is compared with each InputQuality code; without a match
            // the original analysis is kept.
            if (((InputQuality) element).code.equals(payload.getInputQuality())) {
                match = element;
                break;
            }
        }
        InputQuality quality = (InputQuality) match;
        if (quality == null) return analysis;
        Integer confidenceValue = payload.confidence;
        // Confidence from the model is clamped to 1..100, so 140 becomes 100 and 0 becomes 1; a
        // missing value keeps the local confidence.
        int confidence = confidenceValue != null
                ? ErrorLogger.clamp(confidenceValue.intValue(), 1, 100)
                : analysis.confidence;
        String reason = payload.getReasonCode();
        String reasonCode = reason == null ? analysis.reasonCode : reason;
        List signals = analysis.signals;
        List extraSignals = payload.signals;
        // Signals are merged with the local ones first, and duplicates are removed.
        List mergedSignals = CollectionUtils.distinct(CollectionUtils.plus(signals, extraSignals == null ? noHistory : extraSignals));
        List semanticTokens = analysis.semanticTokens;
        String normalizedContent = analysis.normalizedContent;
        return new WxIncomingMessageAnalysis(
                normalizedContent, quality, confidence, false, reasonCode,
                mergedSignals,
                semanticTokens
        );
    }

    /**
     * Forwards every argument, including the continuation, to prepareReply and returns its result
     * unchanged.
     */
    public static Object generateReply(ReplyDrafter drafter, String peerId, String incomingText, TriggerContext trigger,
            AgentConfig agentConfig, WxAutoReplyConfig replyConfig, List history, Map extras, Continuation continuation) {
        return prepareReply(drafter, peerId, incomingText, trigger, agentConfig, replyConfig, history, extras, continuation);
    }
}
