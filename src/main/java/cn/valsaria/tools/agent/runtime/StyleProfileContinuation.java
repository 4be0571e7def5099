/*
 * Keeps the PersonaSkillBuilder, the StyleProfile in progress, the awaited result and the label,
 * so PersonaSkillBuilder.requestAiSkill can resume after it suspends.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.StyleProfile;

import core.ResultUtils;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StyleProfileContinuation extends ContinuationImpl {
  public PersonaSkillBuilder persona;
  public StyleProfile profile;
  public Object result;
  public int label;
  public final PersonaSkillBuilder owner;

  public StyleProfileContinuation(PersonaSkillBuilder owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // The sign bit marks the call as a resume before requestAiSkill is re-entered.
    result = this.owner.requestAiSkill(null, null, null, this);
    // Unlike the other continuations here, a finished value is wrapped in ResultUtils, while the
    // suspension marker is passed through unchanged.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new ResultUtils(result);
  }
}
