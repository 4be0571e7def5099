/*
 * Keeps the request, label and awaited result for DraftEngine.callModel so that call can resume
 * after it suspends.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.DraftRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ModelCallContinuation extends ContinuationImpl {
  public DraftRequest request;
  public Object result;
  public int label;
  public final DraftEngine owner;

  public ModelCallContinuation(DraftEngine owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Marks the call as a resume through the sign bit of label, then re-enters callModel with null
    // for its first three arguments.
    this.label |= Integer.MIN_VALUE;
    return this.owner.callModel(null, null, null, this);
  }
}
