/*
 * Holds the state of DraftEngine.buildSkill across suspensions: three saved values, a text, an
 * item list, the awaited result and the label.
 */
package cn.valsaria.tools.agent.runtime;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class SkillContinuation extends ContinuationImpl {
  public Object savedFirst;
  public Object savedSecond;
  public String text;
  public Object savedThird;
  public List items;
  public Object result;
  public int label;
  public final DraftEngine owner;

  public SkillContinuation(DraftEngine owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Marks the call as a resume through the sign bit of label, then re-enters buildSkill with
    // null for its first two arguments.
    this.label |= Integer.MIN_VALUE;
    return this.owner.buildSkill(null, null, this);
  }
}
