/*
 * Builds a PersonaRuntimeSkill, the package of rules that describes how a persona replies, from a
 * StyleProfile and a list of ChatTurn messages. buildRuntimeSkill computes a complete skill
 * locally from the profile stats and the trimmed, de-duplicated message texts, and calls the
 * smaller build helpers for each rule group. generateSkill first builds that local skill and then
 * suspends on requestAiSkill. requestAiSkill sends a prompt built from the profile and recent
 * texts to AiChatManager and parses the JSON reply through parseSkillResponse and sanitizeList.
 * The model result is merged field by field over the local skill, and a failed model result leaves
 * the local skill as the answer.
 */
package cn.valsaria.tools.agent.runtime;

import app.contact.HookCallbacks;
import collections.ArrayUtils2;
import collections.ArrayUtils2;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import collections.CollectionUtils;
import collections.CollectionUtils;
import app.media.TokenCounter;
import util.ViewFactory;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result.Failure;
import core.ResultUtils;
import app.dialog.action.SortComparator;
import app.common.text.PatternHolder;
import app.common.text.StringUtils;

import cn.valsaria.tools.agent.model.AgentConfig;
import cn.valsaria.tools.agent.model.ChatTurn;
import cn.valsaria.tools.agent.model.PersonaRuntimeSkill;
import cn.valsaria.tools.agent.model.PersonaSceneSkill;
import cn.valsaria.tools.agent.model.StyleProfile;
import cn.valsaria.tools.ai.domain.manager.AiChatManager;
import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 职责：根据 StyleProfile 和最近消息生成 PersonaRuntimeSkill。
 * 输入：画像与最近消息。
 * 输出：人格技能包。
 * 错误处理：模型生成失败时仍输出本地技能。
 */
public final class PersonaSkillBuilder {
    /**
     * Passed as the system prompt argument of sendWithHistory in requestAiSkill; it is computed
     * once when the class loads and shared by every call.
     */
    public static final String SYSTEM_PROMPT = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
    /**
     * Gson target type for parseSkillResponse; the reply JSON is read through it, and the cast to
     * AiSkillPayload there depends on this token describing that class.
     */
    public static final Type PAYLOAD_TYPE = new AiSkillPayloadToken().getType();
    /**
     * Splits each de-duplicated text into candidate topic tokens in buildRuntimeSkill.
     */
    public static final PatternHolder SEGMENTER = new PatternHolder(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
    /**
     * Checked against the Locale.ROOT lower-cased form of each token, so entries must be lower
     * case to match; a token whose lower form is listed is not counted as a topic.
     */
    public static final Set<String> STOP_WORDS = com.bumptech.glide.c.k0(new String[]{});

    /**
     * Used only by parseSkillResponse; one instance per builder is reused for every reply.
     */
    public final Gson gson = new Gson();

    /**
     * Scans the texts until the first one that contains any of five keywords, ignoring case, and
     * adds one rule when it finds one. Then it adds one of two entries by intimacy (60 or above,
     * or below) plus one entry that is always present, so two or three entries go in before the
     * cap of six. The 60 threshold differs from the 70 and 35 used in buildRuntimeSkill: intimacy
     * 65 takes the high branch here but the middle branch there. Its output becomes careStyle and
     * the rules of the third scene.
     */
    public static List<String> buildBoundaryRules(StyleProfile profile, List<String> texts) {
        ArrayList<String> rules = new ArrayList<>();
        boolean hasApologyHabit = false;
        Iterator<String> iterator = texts.iterator();
        while (iterator.hasNext()) {
            // The loop breaks on the first matching text, so later texts are never checked; an
            // empty list leaves the flag false.
            if (matchesAnyIgnoreCase((String) iterator.next(),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                hasApologyHabit = true;
                break;
            }
        }
        if (hasApologyHabit) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getIntimacyLevel() >= 60) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // Duplicates are removed before the cap, so two equal entries count once toward the limit
        // of six.
        return CollectionUtils.take(CollectionUtils.distinct(rules), 6);
    }

    /**
     * Adds one rule when any text contains one of five keywords, another when the average reply
     * length is 10 or less, and one that is always added. For example, avgLength 10 adds the
     * length rule and 11 does not. The result becomes conflictStyle in the runtime skill.
     */
    public static List<String> buildConciseRules(StyleProfile profile, List<String> texts) {
        ArrayList<String> rules = new ArrayList<>();
        boolean shouldBeShort = false;
        // The isEmpty guard skips the scan, but an empty iterator would also leave shouldBeShort
        // false, so an empty list gets the same result on both paths.
        if (!texts.isEmpty()) {
            Iterator<String> iterator = texts.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (matchesAnyIgnoreCase((String) iterator.next(),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                    shouldBeShort = true;
                    break;
                }
            }
        }
        if (shouldBeShort) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getAvgLength() <= 10) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return CollectionUtils.take(CollectionUtils.distinct(rules), 5);
    }

    /**
     * Produces the coreIdentity lines. First come the tone tags joined, or a replacement when that
     * join is blank, then the personality tags the same way, then the average length, then up to
     * five signature phrases when there are any. Empty tag lists still yield their replacement
     * entries, so three or four entries are added before distinct and the cap of six.
     */
    public static List<String> buildProfileSummary(StyleProfile profile) {
        ArrayList<String> items = new ArrayList<>();
        String tone = CollectionUtils.joinToString(profile.getToneTags(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        // isBlank also catches a join made only of whitespace, not just an empty tag list.
        if (StringUtils.isBlank(tone)) {
            tone = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        StringBuilder sb = new StringBuilder();
        sb.append("长期语气偏向：");
        sb.append(tone);
        items.add(sb.toString());
        String personality = CollectionUtils.joinToString(profile.getPersonalityTags(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        if (StringUtils.isBlank(personality)) {
            personality = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        items.add("" + personality);
        items.add("平均回复长度大约 " + profile.getStats().getAvgLength() + "");
        // Only the first five phrases are listed here, while buildRuntimeSkill exposes up to eight
        // as signaturePhrases.
        if (!profile.getSignaturePhrases().isEmpty()) {
            items.add("常见口头习惯：" + CollectionUtils.joinToString(CollectionUtils.take(profile.getSignaturePhrases(), 5),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62));
        }
        return CollectionUtils.take(CollectionUtils.distinct(items), 6);
    }

    /**
     * Each of the first two adds puts in exactly one of two hints, so the list has at least two
     * entries; personality tags can add up to two more. The thresholds are inclusive: an
     * exclamationRate of exactly 0.25 takes the first branch and 0.24 takes the second. The emoji
     * threshold is 0.2 here but 0.18 for the tone rule in buildRuntimeSkill, so an emojiRate of
     * 0.19 adds that tone rule yet picks the second hint here. The result becomes emotionalRules.
     */
    public static List<String> buildExpressionHints(StyleProfile profile) {
        ArrayList<String> hints = new ArrayList<>();
        hints.add(profile.getStats().getExclamationRate() >= 0.25f
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        hints.add(profile.getStats().getEmojiRate() >= 0.2f
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        // Either of two tags triggers the same hint, so a profile holding both adds it once.
        if (profile.getPersonalityTags().contains(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                || profile.getPersonalityTags().contains(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            hints.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getPersonalityTags().contains(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            hints.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return CollectionUtils.take(CollectionUtils.distinct(hints), 6);
    }

    /**
     * Computes the whole skill without any network call, from the profile stats and the message
     * texts. The texts are first trimmed, emptied ones dropped and repeats removed. That
     * dedupedTexts list feeds the openers, closers, examples, topic counting and the keyword scans
     * in the helpers, and its size becomes sourceSampleCount. Each rule group is capped, and the
     * constructor stamps the current time, the profile's updatedAt and version 1. generateSkill
     * uses the result both as the fallback and as the base for merging.
     */
    public static PersonaRuntimeSkill buildRuntimeSkill(StyleProfile profile, List<ChatTurn> corpus) {
        // The capacity is only a sizing hint; the list starts empty and grows as texts are added.
        ArrayList texts = new ArrayList(CollectionUtils.sizeOrDefault(corpus));
        Iterator<ChatTurn> turnIterator = corpus.iterator();
        while (turnIterator.hasNext()) {
            // getContent is trimmed here, so " ok " and "ok" collapse into one entry once repeats
            // are removed.
            texts.add(StringUtils.trim(turnIterator.next().getContent()).toString());
        }
        ArrayList nonEmptyTexts = new ArrayList();
        for (Object element : texts) {
            String text = (String) element;
            // Texts that held only whitespace have length 0 after trimming and are dropped here.
            if (text.length() > 0) {
                nonEmptyTexts.add(element);
            }
        }
        // Every later step reads dedupedTexts and never the raw corpus, so a message repeated ten
        // times weighs the same as one sent once.
        List dedupedTexts = CollectionUtils.distinct(nonEmptyTexts);
        ArrayList openers = new ArrayList();
        Iterator<String> openerIterator = dedupedTexts.iterator();
        while (openerIterator.hasNext()) {
            String text = StringUtils.trim(openerIterator.next()).toString();
            String opener = null;
            // Texts shorter than two characters give no opener: a one-character reply is skipped,
            // while a two-character reply is kept whole because it is shorter than 12.
            if (text.length() >= 2) {
                // The leading cut of 12 characters is trimmed again because it can end on
                // whitespace inside the text.
                String openerValue = StringUtils.trim(StringUtils.take(12, text)).toString();
                if (openerValue.length() > 0) {
                    opener = openerValue;
                }
            }
            if (opener != null) {
                openers.add(opener);
            }
        }
        // Distinct openers are capped at six; these become openingStyles and feed the scene
        // skills.
        List topOpeners = CollectionUtils.take(CollectionUtils.distinct(openers), 6);
        ArrayList closers = new ArrayList();
        Iterator<String> closerIterator = dedupedTexts.iterator();
        while (closerIterator.hasNext()) {
            String text = StringUtils.trim(closerIterator.next()).toString();
            String closer = null;
            // Same length rule as for openers, but the last 12 characters are kept, so for a text
            // of 12 or fewer characters the opener and the closer are the same string.
            if (text.length() >= 2) {
                String closingValue = StringUtils.trim(StringUtils.takeLast(12, text)).toString();
                if (closingValue.length() > 0) {
                    closer = closingValue;
                }
            }
            if (closer != null) {
                closers.add(closer);
            }
        }
        List topClosers = CollectionUtils.take(CollectionUtils.distinct(closers), 6);
        ArrayList toneRules = new ArrayList();
        // This rule is always added first, so toneRules is never empty; with avgLength 14 the
        // sentence carries the number 14.
        toneRules.add("句长尽量靠近 " + profile.getStats().getAvgLength() + " 字，除非当前上下文明显需要更短或更长。");
        // Rate thresholds are inclusive: a questionRate of 0.35 adds the rule and 0.34 does not.
        if (profile.getStats().getQuestionRate() >= 0.35f) {
            toneRules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getExclamationRate() >= 0.25f) {
            toneRules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getEmojiRate() >= 0.18f) {
            toneRules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // At most six slang tokens are joined into a single rule, so a long slang list yields one
        // entry, not many.
        if (!profile.getStats().getSlangTokens().isEmpty()) {
            toneRules.add("" + CollectionUtils.joinToString(CollectionUtils.take(profile.getStats().getSlangTokens(), 6),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62) + "");
        }
        // One rule per tone tag is appended after the stat-based rules; since the cap of ten
        // applies after distinct, the tag rules are the ones cut when the stats already produced
        // many.
        Iterable<String> toneTags = profile.getToneTags();
        ArrayList toneTagRules = new ArrayList(CollectionUtils.sizeOrDefault(toneTags));
        Iterator<String> toneIterator = toneTags.iterator();
        while (toneIterator.hasNext()) {
            String tone = toneIterator.next();
            toneTagRules.add("" + tone + "");
        }
        CollectionUtils.addAll(toneRules, toneTagRules);
        // toneRules2 is what the skill stores and what buildSceneSkills receives.
        List toneRules2 = CollectionUtils.take(CollectionUtils.distinct(toneRules), 10);
        ArrayList relationshipRules = new ArrayList();
        // Exactly one intimacy entry is added: 70 or above, 35 or below, or the middle branch for
        // anything between, so intimacy 50 takes the middle branch. The same three-way split on
        // initiativeLevel follows.
        relationshipRules.add(profile.getStats().getIntimacyLevel() >= 70
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : profile.getStats().getIntimacyLevel() <= 35
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        relationshipRules.add(profile.getStats().getInitiativeLevel() >= 70
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : profile.getStats().getInitiativeLevel() <= 35
                ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                : com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        Iterable<String> personalityTags = profile.getPersonalityTags();
        ArrayList personalityRules = new ArrayList(CollectionUtils.sizeOrDefault(personalityTags));
        Iterator<String> personalityIterator = personalityTags.iterator();
        while (personalityIterator.hasNext()) {
            // The template ends with a space, which the next loop trims off, so the stored rule
            // has no trailing whitespace.
            personalityRules.add("回复要保留“" + personalityIterator.next() + "”这类稳定人格感。 ");
        }
        ArrayList trimmedPersonalityRules = new ArrayList(CollectionUtils.sizeOrDefault(personalityRules));
        for (Object rule : personalityRules) {
            trimmedPersonalityRules.add(StringUtils.trim((String) rule).toString());
        }
        // Relationship rules hold the two level entries first, then one entry per personality tag,
        // capped at ten after distinct.
        CollectionUtils.addAll(relationshipRules, trimmedPersonalityRules);
        List relationshipRules2 = CollectionUtils.take(CollectionUtils.distinct(relationshipRules), 10);
        ArrayList relationshipBoundaries = new ArrayList();
        // For whole-number levels the three intimacy checks do not overlap (35 or less, 36 through
        // 69, 70 and up), so one level boundary is added, plus the one after them that is always
        // added.
        if (profile.getStats().getIntimacyLevel() <= 35) {
            relationshipBoundaries.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (36 <= profile.getStats().getIntimacyLevel() && profile.getStats().getIntimacyLevel() < 70) {
            relationshipBoundaries.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getIntimacyLevel() >= 70) {
            relationshipBoundaries.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        relationshipBoundaries.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        List relationshipBoundaries2 = CollectionUtils.take(CollectionUtils.distinct(relationshipBoundaries), 6);
        // The four helpers below read only the profile or dedupedTexts, so their order does not
        // matter; their results fill initiativePatterns, emotionalRules, careStyle and
        // conflictStyle.
        List initiativePatterns = buildInitiativeRules(profile);
        List emotionalRules = buildExpressionHints(profile);
        List careStyle = buildBoundaryRules(profile, dedupedTexts);
        List conflictStyle = buildConciseRules(profile, dedupedTexts);
        Iterable<String> tabooWords = profile.getTabooWords();
        ArrayList tabooRules = new ArrayList(CollectionUtils.sizeOrDefault(tabooWords));
        Iterator<String> tabooIterator = tabooWords.iterator();
        while (tabooIterator.hasNext()) {
            // One entry per taboo word; this list is capped at six without removing duplicates.
            tabooRules.add("除非上下文明确需要，否则不要主动使用“" + tabooIterator.next() + "");
        }
        List forbiddenRules = CollectionUtils.take(tabooRules, 6);
        // Texts are ordered with SortComparator(16), and the last four in that order become
        // exampleFragments.
        List exampleFragments = CollectionUtils.takeLast(4, CollectionUtils.sortedWith(dedupedTexts, new SortComparator(16)));
        ArrayList summaryItems = new ArrayList();
        String tone2 = CollectionUtils.joinToString(profile.getToneTags(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        if (StringUtils.isBlank(tone2)) {
            tone2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        summaryItems.add("" + tone2);
        String personality2 = CollectionUtils.joinToString(profile.getPersonalityTags(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        if (StringUtils.isBlank(personality2)) {
            personality2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        summaryItems.add("" + personality2);
        summaryItems.add("平均回复长度约 " + profile.getStats().getAvgLength() + "");
        summaryItems.add("" + profile.getStats().getInitiativeLevel() + "" + profile.getStats().getIntimacyLevel());
        if (!profile.getSignaturePhrases().isEmpty()) {
            summaryItems.add("高频口头短语：" + CollectionUtils.joinToString(CollectionUtils.take(profile.getSignaturePhrases(), 5),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62));
        }
        // At most five summary items are added above, so the cap of eight passed here does not cut
        // any of them.
        List personaProfile = CollectionUtils.take(summaryItems, 8);
        // 对全部语料分词，统计高频词作为话题偏好
        ArrayList segments = new ArrayList();
        // Each de-duplicated text is split by SEGMENTER, and all the pieces are pooled before
        // trimming.
        for (Object text : dedupedTexts) {
            CollectionUtils.addAll(segments, SEGMENTER.split(0, (String) text));
        }
        ArrayList trimmedSegments = new ArrayList(CollectionUtils.sizeOrDefault(segments));
        for (Object segment : segments) {
            trimmedSegments.add(StringUtils.trim((String) segment).toString());
        }
        ArrayList candidateTokens = new ArrayList();
        for (Object element : trimmedSegments) {
            String token = (String) element;
            int length = token.length();
            // Only tokens of 2 to 8 characters are candidates: "ok" qualifies, while a single
            // character or a 9-character token does not.
            if (2 <= length && length < 9) {
                // Lower-casing is used only for the stop-word lookup; the token that is added
                // keeps its original case, so "Hello" and "hello" stay distinct strings.
                String normalized = token.toLowerCase(Locale.ROOT);
                if (!STOP_WORDS.contains(normalized)) {
                    candidateTokens.add(element);
                }
            }
        }
        // Candidate tokens are counted through ErrorLogger.countWords, and the count entries are
        // ordered with SortComparator(17) before their keys are read.
        Iterable sortedCounts = CollectionUtils.sortedWith(
                ErrorLogger.countWords(new TokenCounter(candidateTokens, 6)).entrySet(), new SortComparator(17));
        ArrayList topTokens = new ArrayList(CollectionUtils.sizeOrDefault(sortedCounts));
        for (Map.Entry entry : (Iterable<Map.Entry>) sortedCounts) {
            topTokens.add((String) entry.getKey());
        }
        // The first eight keys in that order become topicPreferences.
        List topicPreferences = CollectionUtils.take(topTokens, 8);
        // buildGreetingRules output is stored as humorStyle and buildQuestionRules output as
        // responseHabits.
        List humorStyle = buildGreetingRules(profile, dedupedTexts);
        List responseHabits = buildQuestionRules(profile);
        // Scenes are built from the openers, closers and care rules after they have been capped,
        // so they reuse only values that the skill itself stores.
        List sceneSkills = buildSceneSkills(topOpeners, topClosers, toneRules2, relationshipRules2, careStyle);
        // The argument order must match the PersonaRuntimeSkill constructor calls in generateSkill
        // and parseSkillResponse; sourceSampleCount is the number of de-duplicated texts, and the
        // last value, the version, is 1 here.
        return new PersonaRuntimeSkill(profile.getIdentityId(), buildSkillSummary(profile), buildProfileSummary(profile),
                toneRules2, relationshipRules2, relationshipBoundaries2, initiativePatterns, forbiddenRules,
                CollectionUtils.take(profile.getSignaturePhrases(), 8), topOpeners, topClosers, exampleFragments,
                personaProfile, emotionalRules, careStyle, conflictStyle, topicPreferences, humorStyle, responseHabits,
                sceneSkills, dedupedTexts.size(), System.currentTimeMillis(), profile.getUpdatedAt(), 1);
    }

    /**
     * Adds a rule for one personality tag and another when any text contains one of five keywords;
     * when neither applies a default entry is added, so the result is never empty. Up to four
     * entries are kept, and duplicates are not removed here. The result is stored as humorStyle.
     */
    public static List<String> buildGreetingRules(StyleProfile profile, List<String> texts) {
        ArrayList<String> rules = new ArrayList<>();
        if (profile.getPersonalityTags().contains(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        boolean containsCare = false;
        if (!texts.isEmpty()) {
            Iterator<String> iterator = texts.iterator();
            // The loop goes past non-matching texts and breaks either on the first match or when
            // the iterator runs out, which leaves containsCare false.
            while (true) {
                if (iterator.hasNext()) {
                    if (matchesAnyIgnoreCase(iterator.next(),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                            com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                        containsCare = true;
                    } else {
                        continue;
                    }
                }
                break;
            }
        }
        if (containsCare) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (rules.isEmpty()) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return CollectionUtils.take(rules, 4);
    }

    /**
     * Splits initiativeLevel into three bands: 75 and above adds two entries, 35 and below adds
     * two, and anything between adds one. The upper band starts at 75 here, so initiative 72
     * counts as high in the relationship rules of buildRuntimeSkill but lands in the middle band
     * here.
     */
    public static List<String> buildInitiativeRules(StyleProfile profile) {
        ArrayList<String> rules = new ArrayList<>();
        if (profile.getStats().getInitiativeLevel() >= 75) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else if (profile.getStats().getInitiativeLevel() <= 35) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        } else {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return CollectionUtils.take(CollectionUtils.distinct(rules), 6);
    }

    /**
     * Each check is independent, so the list can be empty: questionRate 0.1, initiative 50 and
     * avgLength 15 add nothing. Initiative of 65 or more and of 35 or less cannot both hold, and
     * neither can avgLength of 8 or less and of 22 or more, so at most three entries are added.
     * The result is stored as responseHabits.
     */
    public static List<String> buildQuestionRules(StyleProfile profile) {
        ArrayList<String> rules = new ArrayList<>();
        if (profile.getStats().getQuestionRate() >= 0.25f) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getInitiativeLevel() >= 65) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getInitiativeLevel() <= 35) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getAvgLength() <= 8) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (profile.getStats().getAvgLength() >= 22) {
            rules.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        return CollectionUtils.take(CollectionUtils.distinct(rules), 6);
    }

    /**
     * Always returns exactly four scenes. The first takes up to three openers and no closers. The
     * second takes no openers and up to three closers. The third takes the care rules with two
     * openers and two closers, and the fourth takes two openers and three closers. The third scene
     * swaps careRules for its own list only when careRules is empty.
     */
    public static List<PersonaSceneSkill> buildSceneSkills(List<String> topOpeners, List<String> topClosers, List<String> toneRules, List<String> relationshipRules, List<String> careRules) {
        return ArrayUtils2.listOf(new PersonaSceneSkill[]{
                new PersonaSceneSkill(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        ArrayUtils2.arrayListOf(new String[]{}), CollectionUtils.take(topOpeners, 3), EmptyList.INSTANCE),
                new PersonaSceneSkill(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        ArrayUtils2.arrayListOf(new String[]{}), EmptyList.INSTANCE, CollectionUtils.take(topClosers, 3)),
                new PersonaSceneSkill(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        careRules.isEmpty() ? ArrayUtils2.listOf(new String[]{}) : careRules,
                        CollectionUtils.take(topOpeners, 2), CollectionUtils.take(topClosers, 2)),
                new PersonaSceneSkill(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                        ArrayUtils2.listOf(new String[]{}), CollectionUtils.take(topOpeners, 2),
                        CollectionUtils.take(topClosers, 3))
        });
    }

    /**
     * Builds the one-line summary from tone tags, personality tags, average length, punctuation
     * style, initiative and intimacy in that order, and replaces each blank join first. This
     * string is the summary of the local skill, and generateSkill falls back to it when the
     * model's summary is blank.
     */
    public static String buildSkillSummary(StyleProfile profile) {
        String tone = CollectionUtils.joinToString(profile.getToneTags(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        if (StringUtils.isBlank(tone)) {
            tone = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String personality = CollectionUtils.joinToString(profile.getPersonalityTags(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        if (StringUtils.isBlank(personality)) {
            personality = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String punctuation = CollectionUtils.joinToString(profile.getStats().getPunctuationStyle(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
        if (StringUtils.isBlank(punctuation)) {
            punctuation = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        StringBuilder sb = new StringBuilder();
        // The order of the append calls below is the order of the pieces in the summary.
        ViewFactory.appendWithText(new byte[]{}, new byte[]{}, sb, tone);
        ViewFactory.appendWithText(new byte[]{}, new byte[]{}, sb, personality);
        sb.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        sb.append(profile.getStats().getAvgLength());
        ViewFactory.appendWithText(new byte[]{}, new byte[]{}, sb, punctuation);
        sb.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        sb.append(profile.getStats().getInitiativeLevel());
        sb.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        sb.append(profile.getStats().getIntimacyLevel());
        sb.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        return sb.toString();
    }

    /**
     * Cleans a list read from the model reply: null becomes empty, each item is trimmed, empty
     * items are dropped, repeats are removed and the result is capped at limit. For example, [" hi
     * ", "hi", "  "] with limit 2 gives ["hi"].
     */
    public static List<String> sanitizeList(int limit, List list) {
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        ArrayList trimmed = new ArrayList(CollectionUtils.sizeOrDefault(list));
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            trimmed.add(StringUtils.trim(iterator.next()).toString());
        }
        ArrayList nonEmpty = new ArrayList();
        for (Object element : trimmed) {
            String value = (String) element;
            if (value.length() > 0) {
                nonEmpty.add(element);
            }
        }
        return CollectionUtils.take(CollectionUtils.distinct(nonEmpty), limit);
    }

    /**
     * Returns true on the first keyword found in text, passing true as the third argument of
     * StringUtils.contains; with no keywords it returns false.
     */
    public static boolean matchesAnyIgnoreCase(String text, String... keywords) {
        boolean matched = false;
        for (String keyword : keywords) {
            if (StringUtils.contains(text, keyword, true)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * Suspending entry point that takes a Continuation. On first entry (label 0) it builds the
     * local skill, stores this and the local skill in the continuation, sets label to 1 and calls
     * requestAiSkill. If that call suspends, COROUTINE_SUSPENDED is returned, and the method is
     * later re-entered with label 1 and takes the local skill back from the continuation. The
     * model result is then merged over the local skill, or the local skill is returned when that
     * result is a Failure.
     */
    public final Object generateSkill(StyleProfile profile, List corpus, AgentConfig config, kotlin.coroutines.Continuation continuation) {
        PersonaSkillContinuation personaSkillContinuation;
        l1: {
            // A continuation of this type with the sign bit of label set is a resume of this same
            // call, and clearing the bit restores the real label; otherwise a fresh continuation
            // wraps the caller's.
            if (continuation instanceof PersonaSkillContinuation) {
                personaSkillContinuation = (PersonaSkillContinuation) continuation;
                int label = personaSkillContinuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    personaSkillContinuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            personaSkillContinuation = new PersonaSkillContinuation(this, continuation);
        }
        Object resumeResult = personaSkillContinuation.result;
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = personaSkillContinuation.label;
        PersonaRuntimeSkill localSkill;
        Object aiResult;
        // Only labels 0 and 1 exist; any other value reaches the exception.
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            localSkill = personaSkillContinuation.skill;
            ErrorLogger.throwOnFailure(resumeResult);
            aiResult = ((ResultUtils) resumeResult).value;
        } else {
            ErrorLogger.throwOnFailure(resumeResult);
            // The local skill is built before the model request so it is ready whatever the
            // request returns.
            localSkill = buildRuntimeSkill(profile, corpus);
            personaSkillContinuation.persona = this;
            // Saving the skill and label in the continuation is what lets the label 1 branch
            // recover localSkill after a resume; without it the merge would have no base.
            personaSkillContinuation.skill = localSkill;
            personaSkillContinuation.label = 1;
            aiResult = requestAiSkill(profile, corpus, config, personaSkillContinuation);
            if (aiResult == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        // A Failure from requestAiSkill is treated as no model result, and the final return then
        // gives localSkill unchanged.
        boolean failed = aiResult instanceof Failure;
        String summary = null;
        PersonaRuntimeSkill rawSkill = (PersonaRuntimeSkill) (failed ? null : aiResult);
        // Field by field, a non-empty model list replaces the local one, while an empty or null
        // one falls back to the local list, and a null local list counts as empty. For example, a
        // reply with three toneRules and no careStyle keeps those three tone rules and the locally
        // built careStyle.
        if (rawSkill != null) {
            // 模型结果中为空的字段回退到本地技能
            String identityId = localSkill.getIdentityId();
            String rawSummary = rawSkill.getSummary();
            // A blank model summary, including one made only of spaces, falls back to the local
            // summary from buildSkillSummary.
            if (!StringUtils.isBlank(rawSummary)) {
                summary = rawSummary;
            }
            String mergedSummary = summary == null ? localSkill.getSummary() : summary;
            List empty = EmptyList.INSTANCE;
            List coreIdentity = rawSkill.getCoreIdentity();
            if (coreIdentity == null) {
                coreIdentity = empty;
            }
            if (coreIdentity.isEmpty()) {
                coreIdentity = localSkill.getCoreIdentity();
                if (coreIdentity == null) {
                    coreIdentity = empty;
                }
            }
            // toneRules, relationshipRules, forbiddenRules, signaturePhrases, openingStyles,
            // closingStyles and exampleFragments follow the same empty-to-local rule without the
            // null step.
            List<String> toneRules = rawSkill.getToneRules();
            List<String> mergedToneRules = toneRules.isEmpty() ? localSkill.getToneRules() : toneRules;
            List<String> relationshipRules = rawSkill.getRelationshipRules();
            List<String> mergedRelationshipRules = relationshipRules.isEmpty() ? localSkill.getRelationshipRules() : relationshipRules;
            List relationshipBoundaries = rawSkill.getRelationshipBoundaries();
            if (relationshipBoundaries == null) {
                relationshipBoundaries = empty;
            }
            if (relationshipBoundaries.isEmpty()) {
                relationshipBoundaries = localSkill.getRelationshipBoundaries();
                if (relationshipBoundaries == null) {
                    relationshipBoundaries = empty;
                }
            }
            List initiativePatterns = rawSkill.getInitiativePatterns();
            if (initiativePatterns == null) {
                initiativePatterns = empty;
            }
            if (initiativePatterns.isEmpty()) {
                initiativePatterns = localSkill.getInitiativePatterns();
                if (initiativePatterns == null) {
                    initiativePatterns = empty;
                }
            }
            List<String> forbiddenRules = rawSkill.getForbiddenRules();
            List<String> mergedForbiddenRules = forbiddenRules.isEmpty() ? localSkill.getForbiddenRules() : forbiddenRules;
            List<String> signaturePhrases = rawSkill.getSignaturePhrases();
            List<String> mergedSignaturePhrases = signaturePhrases.isEmpty() ? localSkill.getSignaturePhrases() : signaturePhrases;
            List<String> openingStyles = rawSkill.getOpeningStyles();
            List<String> mergedOpeningStyles = openingStyles.isEmpty() ? localSkill.getOpeningStyles() : openingStyles;
            List<String> closingStyles = rawSkill.getClosingStyles();
            List<String> mergedClosingStyles = closingStyles.isEmpty() ? localSkill.getClosingStyles() : closingStyles;
            List<String> exampleFragments = rawSkill.getExampleFragments();
            List<String> mergedExampleFragments = exampleFragments.isEmpty() ? localSkill.getExampleFragments() : exampleFragments;
            List personaProfile = rawSkill.getPersonaProfile();
            if (personaProfile == null) {
                personaProfile = empty;
            }
            if (personaProfile.isEmpty()) {
                personaProfile = localSkill.getPersonaProfile();
                if (personaProfile == null) {
                    personaProfile = empty;
                }
            }
            List emotionalRules = rawSkill.getEmotionalRules();
            if (emotionalRules == null) {
                emotionalRules = empty;
            }
            if (emotionalRules.isEmpty()) {
                emotionalRules = localSkill.getEmotionalRules();
                if (emotionalRules == null) {
                    emotionalRules = empty;
                }
            }
            List careStyle = rawSkill.getCareStyle();
            if (careStyle == null) {
                careStyle = empty;
            }
            if (careStyle.isEmpty()) {
                careStyle = localSkill.getCareStyle();
                if (careStyle == null) {
                    careStyle = empty;
                }
            }
            List conflictStyle = rawSkill.getConflictStyle();
            if (conflictStyle == null) {
                conflictStyle = empty;
            }
            if (conflictStyle.isEmpty()) {
                conflictStyle = localSkill.getConflictStyle();
                if (conflictStyle == null) {
                    conflictStyle = empty;
                }
            }
            List topicPreferences = rawSkill.getTopicPreferences();
            if (topicPreferences == null) {
                topicPreferences = empty;
            }
            if (topicPreferences.isEmpty()) {
                topicPreferences = localSkill.getTopicPreferences();
                if (topicPreferences == null) {
                    topicPreferences = empty;
                }
            }
            List humorStyle = rawSkill.getHumorStyle();
            if (humorStyle == null) {
                humorStyle = empty;
            }
            if (humorStyle.isEmpty()) {
                humorStyle = localSkill.getHumorStyle();
                if (humorStyle == null) {
                    humorStyle = empty;
                }
            }
            List responseHabits = rawSkill.getResponseHabits();
            if (responseHabits == null) {
                responseHabits = empty;
            }
            if (responseHabits.isEmpty()) {
                responseHabits = localSkill.getResponseHabits();
                if (responseHabits == null) {
                    responseHabits = empty;
                }
            }
            List sceneSkills = rawSkill.getSceneSkills();
            if (sceneSkills == null) {
                sceneSkills = empty;
            }
            if (sceneSkills.isEmpty()) {
                List<PersonaSceneSkill> localSceneSkills = localSkill.getSceneSkills();
                sceneSkills = localSceneSkills != null ? localSceneSkills : empty;
            }
            // A model count of zero or below keeps the local count, which is the number of
            // de-duplicated texts.
            int sourceSampleCount = rawSkill.getSourceSampleCount() > 0 ? rawSkill.getSourceSampleCount() : localSkill.getSourceSampleCount();
            // identityId and sourceProfileUpdatedAt come from the local skill, the version comes
            // from the model skill, and the generation time is taken anew.
            return new PersonaRuntimeSkill(identityId, mergedSummary, coreIdentity, mergedToneRules,
                    mergedRelationshipRules, relationshipBoundaries, initiativePatterns, mergedForbiddenRules,
                    mergedSignaturePhrases, mergedOpeningStyles, mergedClosingStyles, mergedExampleFragments,
                    personaProfile, emotionalRules, careStyle, conflictStyle, topicPreferences, humorStyle,
                    responseHabits, sceneSkills, sourceSampleCount, System.currentTimeMillis(),
                    localSkill.getSourceProfileUpdatedAt(), rawSkill.getVersion());
        }
        // Reached when the model result is a Failure or null.
        return localSkill;
    }

    /**
     * Suspending call that asks the model for a skill. On first entry it cleans the corpus the
     * same way buildRuntimeSkill does and returns a failure value when fewer than eight distinct
     * texts remain. Otherwise it writes a profile block and a corpus block into a prompt and sends
     * it through AiChatManager. On success the reply string is parsed by parseSkillResponse, and
     * any exception from parsing is returned as a failure value instead of thrown, which is what
     * lets generateSkill fall back.
     */
    public final Object requestAiSkill(StyleProfile profile, List corpus, AgentConfig config, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        StyleProfileContinuation styleProfileContinuation;
        l1: {
            // Same resume check as in generateSkill: the sign bit on label marks a re-entry of
            // this call.
            if (continuation instanceof StyleProfileContinuation) {
                styleProfileContinuation = (StyleProfileContinuation) continuation;
                int label = styleProfileContinuation.label;
                if ((label & Integer.MIN_VALUE) != 0) {
                    styleProfileContinuation.label = label - Integer.MIN_VALUE;
                    break l1;
                }
            }
            styleProfileContinuation = new StyleProfileContinuation(this, continuation);
        }
        Object resumeResult = styleProfileContinuation.result;
        AndroidViewHelper.coroutineSuspended();
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = styleProfileContinuation.label;
        StyleProfile styleProfile;
        PersonaSkillBuilder personaSkillBuilder;
        Object response;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            }
            // On resume, the profile and the builder come from the continuation because the locals
            // of the first entry are gone.
            styleProfile = styleProfileContinuation.profile;
            personaSkillBuilder = styleProfileContinuation.persona;
            ErrorLogger.throwOnFailure(resumeResult);
            response = AiChatManager.unbox(resumeResult);
        } else {
            ErrorLogger.throwOnFailure(resumeResult);
            ArrayList texts = new ArrayList(CollectionUtils.sizeOrDefault(corpus));
            Iterator<ChatTurn> turnIterator = corpus.iterator();
            while (turnIterator.hasNext()) {
                texts.add(StringUtils.trim(turnIterator.next().getContent()).toString());
            }
            ArrayList nonEmptyTexts = new ArrayList();
            for (Object element : texts) {
                String text = (String) element;
                if (text.length() > 0) {
                    nonEmptyTexts.add(element);
                }
            }
            List dedupedTexts = CollectionUtils.distinct(nonEmptyTexts);
            // With fewer than eight distinct non-empty texts no request is sent; seven distinct
            // messages, for example, return a failure, and generateSkill keeps the local skill.
            if (dedupedTexts.size() < 8) {
                return ErrorLogger.failure(new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})));
            }
            // The configured corpus size is bounded to 30 through 180: with 200 configured, the
            // last 180 distinct texts are sent, and with 10, up to 30 are sent.
            int corpusSize = ErrorLogger.coerceIn(config.getStyleCorpusSize(), 30, 180);
            // The texts are taken from the end of the list, so the most recent ones are sent,
            // joined with newlines.
            String corpus2 = CollectionUtils.joinToString(CollectionUtils.takeLast(corpusSize, dedupedTexts), "\n",
                    null, null, new HookCallbacks(14), 30);
            // Profile block: one line per field, each ended by a newline, in a fixed order.
            StringBuilder builder = new StringBuilder();
            String finalSummary = CollectionUtils.joinToString(profile.getToneTags(),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(finalSummary)) {
                finalSummary = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            builder.append("" + finalSummary).append('\n');
            String finalSummary2 = CollectionUtils.joinToString(profile.getPersonalityTags(),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(finalSummary2)) {
                finalSummary2 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            builder.append("" + finalSummary2).append('\n');
            // Signature phrases and taboo words are capped at eight each before joining.
            String finalSummary3 = CollectionUtils.joinToString(CollectionUtils.take(profile.getSignaturePhrases(), 8),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(finalSummary3)) {
                finalSummary3 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            builder.append("" + finalSummary3).append('\n');
            String finalSummary4 = CollectionUtils.joinToString(CollectionUtils.take(profile.getTabooWords(), 8),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(finalSummary4)) {
                finalSummary4 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            builder.append("" + finalSummary4).append('\n');
            // Numeric stats are written in their plain string form; an emojiRate of 0.2f, for
            // example, is written as 0.2.
            builder.append("" + profile.getStats().getAvgLength()).append('\n');
            builder.append("" + profile.getStats().getEmojiRate()).append('\n');
            builder.append("" + profile.getStats().getQuestionRate()).append('\n');
            builder.append("" + profile.getStats().getExclamationRate()).append('\n');
            String finalSummary5 = CollectionUtils.joinToString(profile.getStats().getPunctuationStyle(),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(finalSummary5)) {
                finalSummary5 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            builder.append("" + finalSummary5).append('\n');
            String finalSummary6 = CollectionUtils.joinToString(profile.getStats().getSlangTokens(),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
            if (StringUtils.isBlank(finalSummary6)) {
                finalSummary6 = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
            builder.append("" + finalSummary6).append('\n');
            builder.append("" + profile.getStats().getInitiativeLevel()).append('\n');
            builder.append("" + profile.getStats().getIntimacyLevel()).append('\n');
            String finalSummary7 = builder.toString();
            // The prompt is assembled from a header, the profile block, a corpus heading, the
            // corpus block and the trailing instruction lines, with blank lines between the
            // sections.
            StringBuilder builder2 = new StringBuilder();
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithText(new byte[]{}, new byte[]{}, builder2, "\n\n");
            builder2.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            builder2.append('\n');
            builder2.append(finalSummary7);
            builder2.append("\n\n");
            builder2.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
            builder2.append('\n');
            builder2.append(corpus2);
            builder2.append("\n\n");
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithText(new byte[]{}, new byte[]{}, builder2, "\n\n");
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithText(new byte[]{}, new byte[]{}, builder2, "\n\n");
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            ViewFactory.appendWithChar(new byte[]{}, new byte[]{}, builder2, '\n');
            String skillPrompt = builder2.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').toString();
            AiChatManager aiChatManager = AiChatManager.INSTANCE;
            List emptyList = EmptyList.INSTANCE;
            String modelId = config.getModelId();
            // persona, profile and label 1 are stored before the send so the resume branch can
            // restore them if sendWithHistory suspends.
            styleProfileContinuation.persona = this;
            styleProfile = profile;
            styleProfileContinuation.profile = profile;
            styleProfileContinuation.label = 1;
            // The history argument is an empty list, and the model id comes from config.
            response = aiChatManager.sendWithHistory_yxL6bBk(emptyList, skillPrompt, SYSTEM_PROMPT, modelId, styleProfileContinuation);
            if (response == coroutineSuspended) {
                return coroutineSuspended;
            }
            personaSkillBuilder = this;
        }
        // A Failure from the send is returned as it is; otherwise the reply is cast to String and
        // parsed, and an exception from either step becomes a failure value.
        if (!(response instanceof Failure)) {
            try {
                response = personaSkillBuilder.parseSkillResponse(styleProfile, (String) response);
            } catch (Throwable th) {
                response = ErrorLogger.failure(th);
            }
        }
        return response;
    }

    /**
     * Turns the model reply into a PersonaRuntimeSkill. It trims the reply, strips two prefixes
     * and one suffix, trims again and reads the rest as JSON into AiSkillPayload. Every list goes
     * through sanitizeList with its own limit, and scenes without a name are dropped. When names
     * repeat the first scene is kept, and at most eight scenes remain. Parse errors propagate to
     * requestAiSkill, which turns them into a failure.
     */
    public final PersonaRuntimeSkill parseSkillResponse(StyleProfile profile, String raw) {
        // The inner removePrefix runs first, so both prefixes are stripped only when they appear
        // in that order.
        String cleaned = StringUtils.removePrefix(StringUtils.removePrefix(StringUtils.trim(raw).toString(),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{})),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        String jsonPayload = StringUtils.trim(StringUtils.removeSuffix(cleaned,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))).toString();
        Object parsed = gson.fromJson(jsonPayload, PAYLOAD_TYPE);
        AiSkillPayload payload = (AiSkillPayload) parsed;
        String identityId = profile.getIdentityId();
        String summary = payload.getSummary();
        // A missing summary becomes an empty string, which generateSkill treats as blank, so the
        // local summary is kept.
        String trimmedSummary = StringUtils.trim(summary == null ? "" : summary).toString();
        // Limits differ per field: ten for toneRules, relationshipRules and personaProfile, six
        // for openers, closers and humorStyle, four for examples and eight for the rest.
        List coreIdentity = sanitizeList(8, payload.getCoreIdentity());
        List toneRules = sanitizeList(10, payload.getToneRules());
        List relationshipRules = sanitizeList(10, payload.getRelationshipRules());
        List relationshipStates = sanitizeList(8, payload.getRelationshipBoundaries());
        List initiativePatterns = sanitizeList(8, payload.getInitiativePatterns());
        List forbiddenRules = sanitizeList(8, payload.getForbiddenRules());
        List signaturePhrases = sanitizeList(8, payload.getSignaturePhrases());
        List openingStyles = sanitizeList(6, payload.getOpeningStyles());
        List closingStyles = sanitizeList(6, payload.getClosingStyles());
        List exampleFragments = sanitizeList(4, payload.getExampleFragments());
        List planSkills = sanitizeList(10, payload.getPersonaProfile());
        List emotionalSkills = sanitizeList(8, payload.getEmotionalRules());
        List careStyle = sanitizeList(8, payload.getCareStyle());
        List conflictStyle = sanitizeList(8, payload.getConflictStyle());
        List topicPreferences = sanitizeList(8, payload.getTopicPreferences());
        List humorStyle = sanitizeList(6, payload.getHumorStyle());
        List responseHabits = sanitizeList(8, payload.getResponseHabits());
        Iterable scenes = payload.getSceneSkills();
        if (scenes == null) {
            scenes = EmptyList.INSTANCE;
        }
        ArrayList validScenes = new ArrayList();
        for (Object element : scenes) {
            PersonaSceneSkill scene = (PersonaSceneSkill) element;
            String sceneName = scene.getSceneName();
            // A null or blank scene name turns into an empty name, and such scenes are skipped.
            String sceneName2 = sceneName != null ? StringUtils.trim(sceneName).toString() : null;
            if (sceneName2 == null) {
                sceneName2 = "";
            }
            PersonaSceneSkill personaSceneSkill = null;
            if (sceneName2.length() != 0) {
                String whenToUse = scene.getWhenToUse();
                String whenToUse2 = whenToUse != null ? StringUtils.trim(whenToUse).toString() : null;
                if (whenToUse2 == null) {
                    whenToUse2 = "";
                }
                // Scene lists are cleaned like the top-level ones, with up to eight rules and up
                // to four examples of each kind.
                List rules = sanitizeList(8, scene.getRules());
                List openerExamples = sanitizeList(4, scene.getOpenerExamples());
                List closerExamples = sanitizeList(4, scene.getCloserExamples());
                personaSceneSkill = new PersonaSceneSkill(sceneName2, whenToUse2, rules, openerExamples, closerExamples);
            }
            if (personaSceneSkill != null) {
                validScenes.add(personaSceneSkill);
            }
        }
        // HashSet.add returns false for a name already seen, so when the model repeats a scene
        // name the first scene is kept; names are compared after trimming.
        HashSet seenNames = new HashSet();
        ArrayList uniqueScenes = new ArrayList();
        for (Object element : validScenes) {
            if (seenNames.add(((PersonaSceneSkill) element).getSceneName())) {
                uniqueScenes.add(element);
            }
        }
        List sceneSkills = CollectionUtils.take(uniqueScenes, 8);
        // A count of zero or less is stored as 0, which makes generateSkill use the local count.
        Integer sourceSampleCount = payload.getSourceSampleCount();
        if (sourceSampleCount.intValue() <= 0) {
            sourceSampleCount = null;
        }
        // The version is set to 1 and updatedAt is copied from the profile; the generation time is
        // the current time.
        return new PersonaRuntimeSkill(identityId, trimmedSummary, coreIdentity, toneRules, relationshipRules,
                relationshipStates, initiativePatterns, forbiddenRules, signaturePhrases, openingStyles, closingStyles,
                exampleFragments, planSkills, emotionalSkills, careStyle, conflictStyle, topicPreferences, humorStyle,
                responseHabits, sceneSkills, sourceSampleCount != null ? sourceSampleCount.intValue() : 0,
                System.currentTimeMillis(), profile.getUpdatedAt(), 1);
    }
}
