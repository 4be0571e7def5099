/*
 * Loads the cloud backup list for CloudBackupListDialog and updates its views with the outcome.
 * invokeSuspend first runs LoadBackupListCoroutine on the IO dispatcher and suspends until that
 * yields a result wrapper. It then continues in the job's own context, where it hides and detaches
 * the progress view. A successful list either reveals the empty view or fills the RecyclerView
 * through a WrapperAdapter. A failure shows its message in a dialog and reveals the empty view
 * with replaced text.
 */
package cn.valsaria.tools.dialog.type;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hook5.WrapperAdapter;
import runtime.Checks;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import com.bumptech.glide.ViewUtils;
import kotlin.Result.Failure;
import core.ResultUtils;
import app.ui.theme.TipView;

import java.util.List;

public final class LoadBackupListJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0 before the fetch and 1 after resuming with its result; no other value is valid.
     */
    public int label;
    public final CloudBackupListDialog dialog;

    public LoadBackupListJob(CloudBackupListDialog cloudBackupListDialog, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.dialog = cloudBackupListDialog;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Fresh job with label 0 bound to the new continuation; the scope argument is unused.
        return new LoadBackupListJob(dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadBackupListJob) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ErrorLogger.throwOnFailure(obj);
            kotlinx.coroutines.CoroutineDispatcher coroutineContext = coroutines.Dispatchers.io;
            LoadBackupListCoroutine fetchJob = new LoadBackupListCoroutine(dialog, null);
            // Set before withContext so that a suspended fetch resumes into the else branch, where
            // obj then holds the fetch result.
            this.label = 1;
            obj = coroutines.CoroutineLauncher.withContext(coroutineContext, fetchJob, this);
            // When the fetch does not suspend, obj already holds the result and execution falls
            // through to the shared code below, just as after resumption.
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (i != 1) {
                throw new IllegalStateException(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            }
            ErrorLogger.throwOnFailure(obj);
        }
        // The wrapper's value is either the list itself or a Failure holding the exception, and
        // both branches below read it from here.
        Object obj2 = ((ResultUtils) obj).value;
        View view = this.dialog.progressContainer;
        // A null view field is fatal: Checks.fail is called, and throw null makes sure the job
        // ends with an exception even if that call returns.
        if (view == null) {
            Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            throw null;
        }
        // 8 is View.GONE. The spinner is hidden and then detached before the outcome is checked,
        // so it goes away on success and on failure alike.
        view.setVisibility(8);
        View view2 = this.dialog.progressContainer;
        if (view2 == null) {
            Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            throw null;
        }
        ViewParent parent = view2.getParent();
        // The container is removed only when its parent is a ViewGroup; any other parent, or none,
        // leaves it attached but hidden.
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            View view3 = this.dialog.progressContainer;
            if (view3 == null) {
                Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                throw null;
            }
            viewGroup.removeView(view3);
        }
        if (!(obj2 instanceof Failure)) {
            List list = (List) obj2;
            // An empty list makes emptyView visible (0 is View.VISIBLE) and leaves the
            // RecyclerView's parent as it was.
            if (list.isEmpty()) {
                View view4 = this.dialog.emptyView;
                if (view4 == null) {
                    Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                    throw null;
                }
                view4.setVisibility(0);
            } else {
                RecyclerView recyclerView = this.dialog.recyclerView;
                if (recyclerView == null) {
                    Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                    throw null;
                }
                ViewParent parent2 = recyclerView.getParent();
                Checks.checkNotNull(parent2, ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                ((View) parent2).setVisibility(0);
                RecyclerView recyclerView2 = this.dialog.recyclerView;
                if (recyclerView2 == null) {
                    Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                    throw null;
                }
                CloudBackupListDialog cloudBackupListDialog = this.dialog;
                // WrapperAdapter gets the dialog, the list and the fixed arguments 1 and false.
                recyclerView2.setAdapter(new WrapperAdapter(cloudBackupListDialog, list, 1, false));
            }
        }
        // Failure handling is a separate check, driven by exceptionOrNull on the same value,
        // rather than an else of the branch above.
        Throwable error = ResultUtils.exceptionOrNull(obj2);
        if (error != null) {
            // Appending "" turns a null message into the text null instead of passing null to
            // showDialog.
            TipView.holder.showDialog(error.getMessage() + "");
            TextView textView = this.dialog.emptyView;
            if (textView == null) {
                Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                throw null;
            }
            // The empty view's text is replaced before it is shown, so the error case reuses the
            // same view as an empty list but with different text.
            textView.setText(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
            View view5 = this.dialog.emptyView;
            if (view5 == null) {
                Checks.fail(ViewUtils.xorBytesToString(new byte[0], new byte[0]));
                throw null;
            }
            view5.setVisibility(0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
