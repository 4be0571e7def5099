/*
 * Wraps one call of a SoulResultCallback, with a name and a file, in a Kotlin suspend lambda so it
 * can be launched in a coroutine scope. invoke builds a fresh instance through create and runs its
 * body immediately, and that body has no suspension point, so it finishes before invoke returns.
 */
package cn.valsaria.tools.app.code.soul;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class FileActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SoulResultCallback action;
    public final String name;
    public final File file;

    public FileActionCoroutine(SoulResultCallback soulResultCallback, String str, File file, Continuation continuation) {
        super(2, continuation);
        this.action = soulResultCallback;
        this.name = str;
        this.file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance is bound to the given continuation but carries the same action, name
        // and file.
        return new FileActionCoroutine(this.action, this.name, this.file, continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        FileActionCoroutine fileActionCoroutine = (FileActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body with Unit as the resumed value and returns Unit whatever the action did.
        fileActionCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ErrorLogger.throwOnFailure(obj);
        // The action receives the name first and the file second.
        this.action.invoke(this.name, this.file);
        return Unit.INSTANCE;
    }
}
