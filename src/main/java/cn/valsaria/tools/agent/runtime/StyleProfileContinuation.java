package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.StyleProfile;

import results.ResultUtils;

import intrinsics.CoroutineSingletons;
import coroutines.BaseContinuationImpl;

public final class StyleProfileContinuation extends BaseContinuationImpl {
  public PersonaSkillBuilder builder;
  public StyleProfile profile;
  public Object result;
  public int label;
  public final PersonaSkillBuilder owner;

  public StyleProfileContinuation(PersonaSkillBuilder owner, BaseContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    result = this.owner.buildStyleProfile(null, null, null, this);
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : new ResultUtils(result);
  }
}
