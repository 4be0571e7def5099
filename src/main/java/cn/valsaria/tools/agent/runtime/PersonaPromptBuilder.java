/*
 * Assembles one multi-section text prompt from a draft request, a persona's runtime skill, its
 * live state and a list of recent chat messages. buildPrompt first reduces each input to a string:
 * the trigger, the recent messages, the scene block, the environment lines and a set of
 * runtime-variable values with fallbacks. It then appends these to one StringBuilder as
 * blank-line-separated sections, each headed by a c.t value. The static helpers sceneBlock,
 * joinLines and joinList turn lists into text, and each returns a c.t value instead of joining
 * when its list is empty. No state is kept between calls, so the order of calls does not matter.
 */
package cn.valsaria.tools.agent.runtime;

import callbacks.BoundFunction;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;

import cn.valsaria.tools.agent.model.DraftRequest;
import cn.valsaria.tools.agent.model.PersonaLiveState;
import cn.valsaria.tools.agent.model.PersonaRuntimeSkill;
import cn.valsaria.tools.agent.model.PersonaSceneSkill;
import cn.valsaria.tools.agent.model.TriggerContext;

import base.IllegalTriggerException;

import functions.IndexedFunction;

import unnamed.FragmentEffects;

import app.common.text.StringUtils;

import runtime.Checks;
import util.TextAppender;

import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields, so one instance can build prompts for any number of requests.
 */
public final class PersonaPromptBuilder {
    /**
     * Every input is read, none is modified, and the prompt is rebuilt from scratch on each call;
     * chatWindow must be non-null because isEmpty is called on it.
     */
    public final String buildPrompt(DraftRequest draftRequest, PersonaRuntimeSkill runtimeSkill, PersonaLiveState liveState, List chatWindow) {
        String triggerLine;
        TriggerContext trigger = draftRequest.getTrigger();
        // The trigger is matched against three TriggerContext kinds in turn; Manual contributes
        // its reason and Proactive its intent.
        if (trigger instanceof TriggerContext.Manual) {
            triggerLine = FragmentEffects.concat("", ((TriggerContext.Manual) trigger).getReason());
        } else if (trigger instanceof TriggerContext.Proactive) {
            triggerLine = FragmentEffects.concat("", ((TriggerContext.Proactive) trigger).getIntent());
        } else if (trigger instanceof TriggerContext.External) {
            TriggerContext.External external = (TriggerContext.External) trigger;
            // Source and payload are joined with a space and then trimmed, so source "webhook"
            // with an empty payload gives "webhook" rather than "webhook ".
            triggerLine = StringUtils.trim("" + external.getSource() + " " + external.getPayload()).toString();
        } else {
            // Any trigger that is not one of the three handled kinds, including null, stops prompt
            // building here instead of producing a prompt with no trigger line.
            throw new IllegalTriggerException();
        }
        String targetMessage = draftRequest.getTargetMessage();
        String targetLine = (targetMessage == null || StringUtils.isBlank(targetMessage)) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        // An empty chatWindow yields a c.t value; otherwise takeLast is given the config's context
        // window and chatWindow, and the result is joined one message per line through
        // BoundFunction, which is bound to this builder.
        String recentMessages = chatWindow.isEmpty() ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : CollectionUtils.joinToString(CollectionUtils.takeLast(draftRequest.getConfig().getContextWindow(), chatWindow), "\n", null, null, new BoundFunction(13, this), 30);
        String suggestedScene = liveState.getSuggestedScene();
        List<PersonaSceneSkill> sceneSkills = runtimeSkill.getSceneSkills();
        EmptyList emptyList = EmptyList.INSTANCE;
        // A null scene list from the skill is replaced by EmptyList, because sceneBlock calls
        // isEmpty on it and would throw on null.
        String currentSceneBlock = sceneBlock(suggestedScene, sceneSkills == null ? emptyList : sceneSkills);
        // Each runtime variable entry becomes one line through IndexedFunction; with no runtime
        // variables the section gets a c.t value instead.
        String envLines = draftRequest.getRuntimeVars().isEmpty() ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : CollectionUtils.joinToString(draftRequest.getRuntimeVars().entrySet(), "\n", null, null, new IndexedFunction(15), 30);
        // This and each following lookup read one runtime variable, turn a missing key into "" and
        // then replace a blank value with a c.t fallback, so every later append gets a non-null
        // string.
        String introValue = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (introValue == null) {
            introValue = "";
        }
        if (StringUtils.isBlank(introValue)) {
            introValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String detailFirst = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (detailFirst == null) {
            detailFirst = "";
        }
        if (StringUtils.isBlank(detailFirst)) {
            detailFirst = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String detailSecond = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (detailSecond == null) {
            detailSecond = "";
        }
        if (StringUtils.isBlank(detailSecond)) {
            detailSecond = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String detailThird = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (detailThird == null) {
            detailThird = "";
        }
        if (StringUtils.isBlank(detailThird)) {
            detailThird = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String detailFourth = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (detailFourth == null) {
            detailFourth = "";
        }
        if (StringUtils.isBlank(detailFourth)) {
            detailFourth = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String detailFifth = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (detailFifth == null) {
            detailFifth = "";
        }
        if (StringUtils.isBlank(detailFifth)) {
            detailFifth = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String detailSixth = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (detailSixth == null) {
            detailSixth = "";
        }
        if (StringUtils.isBlank(detailSixth)) {
            detailSixth = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String middleBlockValue = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (middleBlockValue == null) {
            middleBlockValue = "";
        }
        if (StringUtils.isBlank(middleBlockValue)) {
            middleBlockValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String introDetailValue = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (introDetailValue == null) {
            introDetailValue = "";
        }
        if (StringUtils.isBlank(introDetailValue)) {
            introDetailValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String laterBlockValue = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (laterBlockValue == null) {
            laterBlockValue = "";
        }
        if (StringUtils.isBlank(laterBlockValue)) {
            laterBlockValue = com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        String rawDetailSeventh = draftRequest.getRuntimeVars().get(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        if (rawDetailSeventh == null) {
            rawDetailSeventh = "";
        }
        // Same null-then-blank rule as the lookups above, written as a single conditional.
        String detailSeventh = StringUtils.isBlank(rawDetailSeventh) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : rawDetailSeventh;
        // Sections are appended in a fixed order, each ending in "\n\n" so the parts stay
        // separated by a blank line; moving an append changes where that text lands in the prompt.
        StringBuilder rv = new StringBuilder();
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecodedText(new byte[]{}, new byte[]{}, rv, "\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        // String concatenation turns a null id into the text "null" instead of throwing, and the
        // same holds for the host and session ids.
        rv.append("identityId=" + draftRequest.getIdentityId()).append('\n');
        rv.append("hostId=" + draftRequest.getHostId()).append('\n');
        rv.append("sessionId=" + draftRequest.getSessionId()).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        rv.append(targetLine).append('\n');
        String currentTargetMessage = draftRequest.getTargetMessage();
        // The target message is written on its own line, and a null message is replaced by a c.t
        // value; a blank but non-null message is written as it is.
        rv.append("".concat(currentTargetMessage == null ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : currentTargetMessage)).append('\n');
        rv.append("" + triggerLine).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        rv.append(runtimeSkill.getSummary()).append('\n');
        rv.append("skillVersion=" + runtimeSkill.getVersion()).append('\n');
        rv.append("sourceSampleCount=" + runtimeSkill.getSourceSampleCount()).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> coreIdentity = runtimeSkill.getCoreIdentity();
        // Nullable skill lists are swapped for EmptyList before joining, since joinLines and
        // joinList call isEmpty on their argument.
        rv.append(joinLines(coreIdentity == null ? emptyList : coreIdentity)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> personaProfile = runtimeSkill.getPersonaProfile();
        rv.append(joinLines(personaProfile == null ? emptyList : personaProfile)).append("\n\n");
        // Tone and relationship rules are passed without a null guard, so a null list from either
        // getter throws here.
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(joinLines(runtimeSkill.getToneRules())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(joinLines(runtimeSkill.getRelationshipRules())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> relationshipBoundaries = runtimeSkill.getRelationshipBoundaries();
        rv.append(joinLines(relationshipBoundaries == null ? emptyList : relationshipBoundaries)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> initiativePatterns = runtimeSkill.getInitiativePatterns();
        rv.append(joinLines(initiativePatterns == null ? emptyList : initiativePatterns)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> emotionalRules = runtimeSkill.getEmotionalRules();
        rv.append(joinLines(emotionalRules == null ? emptyList : emotionalRules)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> careStyle = runtimeSkill.getCareStyle();
        rv.append(joinLines(careStyle == null ? emptyList : careStyle)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> conflictStyle = runtimeSkill.getConflictStyle();
        rv.append(joinLines(conflictStyle == null ? emptyList : conflictStyle)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> responseHabits = runtimeSkill.getResponseHabits();
        rv.append(joinLines(responseHabits == null ? emptyList : responseHabits)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> topicPreferences = runtimeSkill.getTopicPreferences();
        // Topic preferences go through joinList rather than joinLines, so they share one line with
        // the joinList separator instead of one item per line.
        rv.append(joinList(topicPreferences == null ? emptyList : topicPreferences)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        List<String> humorStyle = runtimeSkill.getHumorStyle();
        rv.append(joinLines(humorStyle == null ? emptyList : humorStyle)).append("\n\n");
        // Signature phrases and the forbidden, opening and closing lists below are also passed
        // unguarded and must be non-null.
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(joinList(runtimeSkill.getSignaturePhrases())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(joinList(runtimeSkill.getForbiddenRules())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(joinList(runtimeSkill.getOpeningStyles())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(joinList(runtimeSkill.getClosingStyles())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(currentSceneBlock).append("\n\n");
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        // The intro group is written in the order intro, intro detail, middle block and later
        // block, which differs from the order in which the values were looked up.
        rv.append("".concat(introValue)).append('\n');
        rv.append(introDetailValue).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        rv.append(middleBlockValue).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        rv.append(laterBlockValue).append("\n\n");
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        // The seven detail values follow in lookup order, one per line, with the last ending the
        // section with a blank line.
        rv.append("".concat(detailFirst)).append('\n');
        rv.append("".concat(detailSecond)).append('\n');
        rv.append("".concat(detailThird)).append('\n');
        rv.append("".concat(detailFourth)).append('\n');
        rv.append("".concat(detailFifth)).append('\n');
        rv.append("".concat(detailSixth)).append('\n');
        rv.append("".concat(detailSeventh)).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        // These lines repeat live-state values without labels; the "" + concatenation prints null
        // scalar values as "null", while the list values go through joinList and need non-null
        // lists.
        rv.append("" + liveState.getSuggestedScene()).append('\n');
        rv.append("" + joinList(liveState.getCurrentMood())).append('\n');
        rv.append("" + liveState.getRelationshipTemperature()).append('\n');
        rv.append("" + liveState.getResponseMode()).append('\n');
        rv.append("" + joinList(liveState.getCurrentTopics())).append('\n');
        rv.append("" + joinList(liveState.getCautionPoints())).append("\n\n");
        // envLines is fully built before this point, so an empty runtime variable map still leaves
        // a header followed by its fallback text.
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').append(envLines).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        String manualPersonaNotes = draftRequest.getConfig().getManualPersonaNotes();
        // Blank or empty manual notes and blank extra prompt text are replaced by c.t values, so
        // these sections are never empty.
        rv.append(StringUtils.isBlank(manualPersonaNotes) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : manualPersonaNotes).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        String extraPrompt = draftRequest.getConfig().getExtraPrompt();
        rv.append(StringUtils.isBlank(extraPrompt) ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : extraPrompt).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        // Example fragments are joined with no null guard and need a non-null list.
        rv.append(joinLines(runtimeSkill.getExampleFragments())).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        // recentMessages holds either the joined tail of chatWindow or its empty-window fallback.
        rv.append(recentMessages).append("\n\n");
        rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        // Mimic strength is written unlabeled, while the maximum reply length carries its own
        // label before the value.
        rv.append("" + draftRequest.getConfig().getMimicStrength()).append('\n');
        rv.append("最长回复长度=" + draftRequest.getConfig().getMaxReplyLength()).append('\n');
        // Six appendDecoded calls follow, each adding text from its byte arguments to rv followed
        // by a newline, before the closing c.t line.
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        TextAppender.appendDecoded(new byte[]{}, new byte[]{}, rv, '\n');
        // The prompt always ends with a single newline after the final c.t line.
        return rv.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n').toString();
    }

    /**
     * The scene block is built from the scene named sceneName, or from the first scene when no
     * name matches, and it is returned as one trimmed string.
     */
    public static String sceneBlock(String sceneName, List sceneSkills) {
        // With no scenes there is nothing to pick, so a c.t value is returned; without this check,
        // first would be called on an empty list.
        if (sceneSkills.isEmpty()) {
            return com.bumptech.glide.c.t(new byte[]{}, new byte[]{});
        }
        Iterator iterator = sceneSkills.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (!Checks.areEqual(((PersonaSceneSkill) match).getSceneName(), sceneName));
        PersonaSceneSkill active = (PersonaSceneSkill) match;
        // Without a matching scene the first one is used
        if (active == null) {
            active = (PersonaSceneSkill) CollectionUtils.first(sceneSkills);
        }
        // Null rules, opener and closer lists are replaced by EmptyList so the join helpers can
        // call isEmpty on them.
        List<String> activeRules = active.getRules();
        List emptyList = EmptyList.INSTANCE;
        String rules = joinLines(activeRules == null ? emptyList : activeRules);
        StringBuilder builder = new StringBuilder();
        String activeSceneName = active.getSceneName();
        // A null scene name or when-to-use text is replaced by a c.t value, so these labeled lines
        // always have text after the label.
        builder.append("scene=".concat(activeSceneName == null ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : activeSceneName)).append('\n');
        String whenToUse = active.getWhenToUse();
        builder.append("when=".concat(whenToUse == null ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : whenToUse)).append('\n');
        builder.append(com.bumptech.glide.c.t(new byte[]{}, new byte[]{})).append('\n');
        // The rules come after their c.t header line, one rule per line, produced by joinLines.
        builder.append(rules).append('\n');
        List openerExamples = active.getOpenerExamples();
        builder.append("openers=" + joinList(openerExamples == null ? emptyList : openerExamples)).append('\n');
        List closerExamples = active.getCloserExamples();
        builder.append("closers=" + joinList(closerExamples != null ? closerExamples : emptyList)).append('\n');
        // Trimming drops the newline after the closers line, and buildPrompt then adds its own
        // "\n\n" after the block.
        return StringUtils.trim(builder.toString()).toString();
    }

    /**
     * Items are joined one per line through IndexedFunction; an empty list returns a c.t value,
     * and a null list throws on isEmpty.
     */
    public static String joinLines(List lines) {
        return lines.isEmpty() ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : CollectionUtils.joinToString(lines, "\n", null, null, new IndexedFunction(16), 30);
    }

    /**
     * Items are joined with a c.t separator and no transform, and an empty list returns a c.t
     * value instead of an empty string.
     */
    public static String joinList(List items) {
        return items.isEmpty() ? com.bumptech.glide.c.t(new byte[]{}, new byte[]{}) : CollectionUtils.joinToString(items, com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), null, null, null, 62);
    }
}
