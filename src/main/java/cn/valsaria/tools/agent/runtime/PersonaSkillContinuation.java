/*
 * Keeps the PersonaSkillBuilder, the skill being built, the awaited result and the label, so
 * PersonaSkillBuilder.generateSkill can resume after it suspends.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.PersonaRuntimeSkill;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PersonaSkillContinuation extends ContinuationImpl {
  public PersonaSkillBuilder persona;
  public PersonaRuntimeSkill skill;
  public Object result;
  public int label;
  public final PersonaSkillBuilder owner;

  public PersonaSkillContinuation(PersonaSkillBuilder owner, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit as the resume marker before re-entering generateSkill with null for its
    // first three arguments.
    this.label |= Integer.MIN_VALUE;
    return this.owner.generateSkill(null, null, null, this);
  }
}
