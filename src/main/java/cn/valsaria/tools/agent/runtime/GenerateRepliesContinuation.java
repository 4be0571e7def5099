/*
 * Carries the loop state of ReplyGenerator.generateReplies across each model call: the prompt,
 * request, collected replies, count and index are saved before it suspends and read back when it
 * resumes.
 */
package cn.valsaria.tools.agent.runtime;

import cn.valsaria.tools.agent.model.DraftRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class GenerateRepliesContinuation extends ContinuationImpl {
  public ReplyGenerator generator;
  public String prompt;
  public DraftRequest request;
  public List replies;
  public int count;
  public int index;
  public Object result;
  public int label;
  public final ReplyGenerator owner;

  public GenerateRepliesContinuation(ReplyGenerator owner, kotlin.coroutines.Continuation completion) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // generateReplies sees the sign bit, strips it to get label 1 back and restores its locals
    // from these fields, so its other arguments can be null or 0.
    this.label |= Integer.MIN_VALUE;
    return this.owner.generateReplies(null, null, 0, this);
  }
}
