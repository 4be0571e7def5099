/*
 * Holds the state of DraftEngine.generateReply across suspensions: the engine, the request, a
 * DraftContext, three saved values, the awaited result and the label.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.DraftRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import draft.DraftContext;

public final class ReplyContinuation extends ContinuationImpl {
  public DraftEngine engine;
  public DraftRequest request;
  public DraftContext context;
  public Object savedFirst;
  public Object savedSecond;
  public Object savedThird;
  public Object result;
  public int label;
  public final DraftEngine owner;

  public ReplyContinuation(DraftEngine owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Stores the result and sets the sign bit of label as the resume marker, then re-enters
    // generateReply with null in place of its first argument.
    this.label |= Integer.MIN_VALUE;
    return this.owner.generateReply(null, this);
  }
}
