/*
 * Stores the suspended state of DraftEngine.generateDraft: the engine, the request, saved values
 * and items, the awaited result and the label that marks where to continue.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.DraftRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class DraftContinuation extends ContinuationImpl {
  public DraftEngine engine;
  public DraftRequest request;
  public Object savedFirst;
  public List items;
  public Object result;
  public int label;
  public final DraftEngine owner;

  public DraftContinuation(DraftEngine owner, ContinuationImpl completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Sets the sign bit of label as the resume marker, the same one ReplyGenerator.generateReplies
    // checks and clears, then re-enters generateDraft.
    this.label |= Integer.MIN_VALUE;
    return this.owner.generateDraft(null, this);
  }
}
