package app.hook6;

import app.home.AppContext2;
import app.speak.SpeakEngine;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Synthesizes a text with the chosen speech engine in the app's context (the speech task runs it blocking). */
public final class ContextLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String text;
    private int label;

    public ContextLoader(String text, Continuation continuation) {
        super(2, continuation);
        this.text = text;
    }

    @Override
    public Continuation create(Object value, Continuation continuation) {
        return new ContextLoader(text, continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((ContextLoader) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        if (label == 1) {
            kotlin.ResultKt.throwOnFailure(result);
            return result;
        }
        label = 1;
        return SpeakEngine.INSTANCE.speak2(text, AppContext2.getContext(), this);
    }
}
