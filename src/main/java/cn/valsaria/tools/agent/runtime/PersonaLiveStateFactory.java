/*
 * Builds a PersonaLiveState snapshot from the last few PEER/OTHER chat turns, the request's target
 * message and string runtime variables. buildLiveState reads and normalises the runtime variables
 * first. It then fills each field through an ordered if-chain, mostly driven by
 * containsAnyIgnoreCase keyword tests over the joined recent text. Topic keywords come from
 * extractKeywords, which uses the two static fields: splitter to tokenize and STOP_WORDS to
 * filter. Nothing is kept between calls apart from those static fields.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.ChatTurn;
import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.agent.model.PersonaLiveState;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.common.text.PatternHolder;
import app.common.text.StringUtils;
import app.dialog.action.SortComparator;
import app.media.TokenCounter;
import app.ui.theme.AppUtils;
import runtime.Checks;
import collections.CollectionUtils;
import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import collections.CollectionUtils;
import lists.WordList;

/**
 * Holds only static members, so callers never create an instance.
 */
public final class PersonaLiveStateFactory {
    /**
     * Read by extractKeywords: a token in this set is dropped even when its length passes the 2 to
     * 8 character test.
     */
    public static final Set<String> STOP_WORDS = com.bumptech.glide.c.k0(new String[]{});
    /**
     * Shared tokenizer; extractKeywords calls split(0, t) on it once per input text.
     */
    public static final PatternHolder splitter = new PatternHolder(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));

    /** 根据最近聊天 + 运行期变量，构建一张"当前人格心态卡" */
    public static PersonaLiveState buildLiveState(DraftRequest req, List<ChatTurn> history) {
        // 1. 收集最近几条对方（PEER / OTHER）的发言
        Iterable<ChatTurn> recent = CollectionUtils.takeLast(4, history.stream()
                .filter(t -> t.getRole() == ChatTurn.Role.PEER || t.getRole() == ChatTurn.Role.OTHER)
                .collect(Collectors.toList()));
        // Holds the contents of at most the four latest PEER or OTHER turns, in history order. The
        // count and length tests for defense mode, tension and style all work on this list.
        List<String> recentContents = new ArrayList<>();
        for (ChatTurn t : recent) recentContents.add(t.getContent());

        // Joins the recent contents plus the target message (empty when null) with single spaces.
        // For example, turns "hi" and "ok" with target "why" give "hi ok why". Stance and read
        // points test this text; defense mode tests a join that leaves the target out.
        String allRecentText = CollectionUtils.joinToString(
                CollectionUtils.plusElement(recentContents, req.getTargetMessage() != null ? req.getTargetMessage() : ""),
                " ", null, null, null, 62);

        // Each missing runtime variable becomes an empty string, so the later areEqual and isBlank
        // checks never see null. A non-String value under a key fails the cast with
        // ClassCastException.
        String stanceHint = (String) req.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (stanceHint == null) stanceHint = "";
        String extraReadPoint = (String) req.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (extraReadPoint == null) extraReadPoint = "";
        // When this variable is present, it is split, each piece is trimmed, and blank pieces are
        // discarded. So " x " becomes "x" and a whitespace-only piece is lost. When it is absent,
        // the result is an empty list.
        String presetTopicsRaw = (String) req.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        Collection<String> presetTopics;
        if (presetTopicsRaw != null) {
            List<String> topicList = new ArrayList<>();
            for (String s : (Iterable<String>) StringUtils.split(presetTopicsRaw, new String[]{}, 0, 6)) {
                String trimmed = StringUtils.trim(s).toString();
                if (!StringUtils.isBlank(trimmed)) topicList.add(trimmed);
            }
            presetTopics = topicList;
        } else {
            presetTopics = EmptyList.INSTANCE;
        }
        // Parsed the same way as the preset topics; these styles are appended after the computed
        // ones at the end.
        String extraStylesRaw = (String) req.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        Collection<String> extraStyles;
        if (extraStylesRaw != null) {
            List<String> styleList = new ArrayList<>();
            for (String s : (Iterable<String>) StringUtils.split(extraStylesRaw, new String[]{}, 0, 6)) {
                String trimmed = StringUtils.trim(s).toString();
                if (!StringUtils.isBlank(trimmed)) styleList.add(trimmed);
            }
            extraStyles = styleList;
        } else {
            extraStyles = EmptyList.INSTANCE;
        }

        String defenseHint = (String) req.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (defenseHint == null) defenseHint = "";

        // 2. 心态推断
        String stance;
        // The order decides the stance. A null or blank target wins regardless of any hint. Then
        // an exact stanceHint match applies, then the first keyword group, then the second, and
        // otherwise a default. Text that matches both keyword groups gets the first group's
        // stance.
        if (req.getTargetMessage() == null || StringUtils.isBlank(req.getTargetMessage())) {
            stance = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else {
            if (Checks.areEqual(stanceHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                stance = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            } else if (containsAnyIgnoreCase(allRecentText,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                stance = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            } else if (containsAnyIgnoreCase(allRecentText,
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                    com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
                stance = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            } else {
                stance = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
            }
        }

        // Collects up to three keyword-triggered read points, followed by the runtime-supplied
        // one.
        WordList readPoints = new WordList(10);
        if (containsAnyIgnoreCase(allRecentText,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            readPoints.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (containsAnyIgnoreCase(allRecentText,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            readPoints.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (containsAnyIgnoreCase(allRecentText,
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            readPoints.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // The runtime read point is added only when non-blank, and always after the
        // keyword-derived entries.
        if (!StringUtils.isBlank(extraReadPoint)) {
            readPoints.add(extraReadPoint);
        }
        // If AppUtils.build returns an empty list, a single fallback entry replaces it. This keeps
        // the state's read-point list non-empty.
        WordList sortedReadPoints0 = AppUtils.build(readPoints);
        List<String> sortedReadPoints = sortedReadPoints0.isEmpty()
                ? AppUtils.listOf(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))
                : sortedReadPoints0;

        // An exact defenseHint match takes priority, with three recognised values. The keyword
        // test runs only with at least three recent turns, and it uses their joined text without
        // the target. For example, two turns containing a keyword skip that branch and reach the
        // default for a non-empty list. With no recent turns, the other default is used.
        String defenseMode;
        if (Checks.areEqual(defenseHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            defenseMode = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (Checks.areEqual(defenseHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            defenseMode = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (Checks.areEqual(defenseHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            defenseMode = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (recentContents.size() >= 3 && containsAnyIgnoreCase(
                CollectionUtils.joinToString(recentContents, " ", null, null, null, 62),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}),
                com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            defenseMode = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else {
            defenseMode = recentContents.isEmpty()
                    ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{})
                    : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }

        // A blank or null target is checked first, then three stanceHint values, then the computed
        // stance. Next comes any recent turn of at most 6 characters, so "ok" (length 2) qualifies
        // and "hello!!" (7) does not. Otherwise a default applies.
        String expressionTension;
        if (req.getTargetMessage() == null || StringUtils.isBlank(req.getTargetMessage())) {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (Checks.areEqual(stanceHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (Checks.areEqual(stanceHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (Checks.areEqual(stanceHint, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (Checks.areEqual(stance, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else if (recentContents.stream().anyMatch(s -> s.length() <= 6)) {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        } else {
            expressionTension = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }

        // 3. 话题关键词：预设话题在前，再接最近发言里的高频词
        List<String> currentRawKeywords = extractKeywords(
                CollectionUtils.plus(recentContents, CollectionUtils.listOfNotNull(req.getTargetMessage())));
        // Preset topics come first and distinct keeps the first occurrence, so a topic found in
        // both lists stays in its preset position. For example, presets [a,b,c,d] and extracted
        // [b,e,f] give [a,b,c,d,e] after take(5). The target message joins the extracted text only
        // when non-null, through listOfNotNull.
        List<String> distinctKeywords = CollectionUtils.take(
                CollectionUtils.distinct(CollectionUtils.plus(presetTopics, currentRawKeywords)),
                5);

        // 4. 风格提示
        WordList personaStyles = new WordList(10);
        // The stance, blank-target and short-turn tests can each add one computed style. The
        // short-turn test uses a limit of 4 characters, against 6 for tension, so a 5-character
        // turn changes tension but not style.
        if (Checks.areEqual(stance, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}))) {
            personaStyles.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (req.getTargetMessage() == null || StringUtils.isBlank(req.getTargetMessage())) {
            personaStyles.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        if (recentContents.stream().anyMatch(s -> s.length() <= 4)) {
            personaStyles.add(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }
        // The runtime styles go after all computed styles before the list is passed through
        // AppUtils.build.
        personaStyles.addAll(extraStyles);
        WordList mergedPersonaStyles = AppUtils.build(personaStyles);

        // The timestamp is taken when the state is built, in epoch milliseconds from
        // System.currentTimeMillis.
        return new PersonaLiveState(
                stance,
                sortedReadPoints,
                defenseMode,
                expressionTension,
                distinctKeywords,
                mergedPersonaStyles,
                System.currentTimeMillis()
        );
    }

    public static boolean containsAnyIgnoreCase(String text, String... targets) {
        // Stops at the first target found with the case-insensitive contains (third argument
        // true). With no targets, the loop never runs and the result is false. For example, text
        // "Hello" with targets ("x", "hell") returns true at the second target.
        boolean result = false;
        for (String t : targets) {
            if (StringUtils.contains(text, t, true)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /** 切词后按出现次数排序，取前 5 个关键词 */
    public static List<String> extractKeywords(ArrayList<String> texts) {
        // Tokens from every input text are pooled into one list before any filtering.
        List<String> rawKeywords = new ArrayList<>();
        for (String t : texts) {
            CollectionUtils.addAll(rawKeywords, splitter.split(0, t));
        }

        // Tokens are trimmed before the length test, so surrounding whitespace does not count
        // toward it.
        List<String> stripped = rawKeywords.stream().map(s -> StringUtils.trim((CharSequence) s).toString()).collect(Collectors.toList());

        List<String> filtered = new ArrayList<>();
        for (String r : stripped) {
            int n = r.length();
            // Keeps tokens of 2 to 8 characters: "a" (1) and "abcdefghi" (9) are dropped, as is
            // any STOP_WORDS member.
            if (n >= 2 && n < 9 && !STOP_WORDS.contains(r)) {
                filtered.add(r);
            }
        }

        TokenCounter counter = new TokenCounter(filtered, 5);
        // topMap maps each surviving token to the Integer that eachCount produces for it from the
        // counter.
        Map<String, Integer> topMap = ErrorLogger.eachCount(counter);

        // Entries are ordered by SortComparator(15). Only the keys are kept, and take(5) returns
        // at most five, or fewer when fewer tokens survive.
        List<Map.Entry<String, Integer>> sortedEntries = CollectionUtils.sortedWith(
                topMap.entrySet(),
                new SortComparator(15)
        );
        List<String> sorted = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : sortedEntries) {
            sorted.add(entry.getKey());
        }
        return CollectionUtils.take(sorted, 5);
    }
}
