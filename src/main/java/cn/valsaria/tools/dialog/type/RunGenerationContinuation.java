/*
 * Holds the state of AgentSettingsDialog.runGeneration across suspension and re-enters it when
 * resumed.
 */
package cn.valsaria.tools.dialog.type;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RunGenerationContinuation extends ContinuationImpl {

    public AgentSettingsDialog savedDialog;
    public Object savedValue;
    public Object result;
    public int label;
    public final AgentSettingsDialog owner;

    public RunGenerationContinuation(AgentSettingsDialog owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Sets the top bit of label (0x80000000), then re-enters runGeneration with null arguments
        // and this object, which carries result and the saved fields.
        label = label | -2147483648;
        return owner.runGeneration(null, null, this);
    }
}
