/*
 * Empties the tables reached through the first six DAO classes inside one database transaction,
 * recording each table's row count before deleting its rows. The counts and their total are then
 * handed to a block run on the main dispatcher. It is a two-argument suspend lambda: create copies
 * it with the same dialog, invoke starts it, and invokeSuspend is a state machine. State 0 does
 * the work, state 1 resumes after the result block and state 2 resumes after the error block.
 * Failures are logged and sent to a main-thread error block.
 */
package cn.valsaria.tools.dialog.type;

import java.util.LinkedHashMap;

import runtime.Unit;
import cn.valsaria.tools.app.code.soul.ErrorLogger;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import coroutines.Dispatchers;
import cn.valsaria.tools.data.dao.DaoMaster;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import loader.MainDispatcherLoader;
import app.ui.theme.Logger;
import org.greenrobot.greendao.AbstractDao;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.common.text.StringUtils;
import org.greenrobot.greendao.database.Database;

/**
 * 在事务中清空所有 DAO 表的数据，随后切回主线程处理统计结果或异常。
 */
public final class CacheClearJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the open database across the suspension at state 1 so the resumed call can reach it;
     * it is cleared before the error path suspends.
     */
    public Database database;
    /**
     * Resume label: 0 on the first run, 1 while waiting on the result block, 2 while waiting on
     * the error block; any other value throws.
     */
    public int state;
    public final HookSetDialog dialog;

    public CacheClearJob(HookSetDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CacheClearJob(this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CacheClearJob) this.create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Exception error;
        switch (this.state) {
            case 0: {
                // Rethrows if the coroutine was started with a failed result, before any
                // transaction is opened.
                ErrorLogger.throwOnFailure(result);
                try {
                    org.greenrobot.greendao.AbstractDaoSession daoSession = ErrorLogger.getDaoSession();
                    Database database = daoSession.getDatabase();
                    // Everything after this must reach endTransaction, and the inner catch below
                    // does so on failure, so the database is not left inside an open transaction.
                    database.beginTransaction();
                    Object outcome;
                    try {
                        LinkedHashMap<String, Long> counts = new LinkedHashMap<>();
                        LongRef total = new LongRef();
                        Class[] daoClasses = DaoMaster.classes;
                        // Walks a fixed six entries of DaoMaster.classes, so any further classes
                        // are left untouched. Fewer than six makes the index throw outside the
                        // per-class catch, which rolls the whole transaction back.
                        for (int i = 0; i < 6; i++) {
                            Class cls = daoClasses[i];
                            try {
                                // Looks up the session getter by reflection, named get plus the
                                // class's simple name; if the result is not an AbstractDao, that
                                // class is skipped and not counted.
                                Object invoke = daoSession.getClass().getMethod("get" + cls.getSimpleName()).invoke(daoSession);
                                AbstractDao dao = invoke instanceof AbstractDao ? (AbstractDao) invoke : null;
                                if (dao == null) {
                                    continue;
                                }
                                // Counted before deleteAll so the recorded number is what was
                                // removed; for example, tables of 3 and 5 rows give a total of 8.
                                long count = dao.count();
                                counts.put(StringUtils.joinParts(cls.getSimpleName(), com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), ""), Long.valueOf(count));
                                total.element += count;
                                dao.deleteAll();
                                String logTag = Logger.tag;
                            } catch (Exception e) {
                                String logTag = Logger.tag;
                                Logger.error("" + cls.getSimpleName(), e);
                            }
                        }

                        // Marked successful only after the loop, so all the deletes commit
                        // together at endTransaction.
                        database.setTransactionSuccessful();
                        database.endTransaction();
                        String logTag = Logger.tag;
                        CoroutineContext defaultContext = Dispatchers.value;
                        CoroutineDispatcher mainDispatcher = MainDispatcherLoader.value;
                        EntryListDialogCoroutine block = new EntryListDialogCoroutine(counts, this.dialog, total, null);
                        // Saves the database and advances the label before withContext, so a
                        // resumption lands in state 1 with what it needs.
                        this.database = database;
                        this.state = 1;
                        outcome = CoroutineLauncher.withContext(mainDispatcher, block, this);
                    } catch (Exception failure) {
                        // Ends without marking success, so the deletes are rolled back, then
                        // rethrows to the outer catch that sets error.
                        database.endTransaction();
                        throw failure;
                    }
                    if (outcome == suspended) {
                        return suspended;
                    }
                    return Unit.INSTANCE;
                } catch (Exception ex) {
                    error = ex;
                }
                break;
            }
            case 1: {
                Database database = this.database;
                try {
                    // Rethrows a failure from the main-thread block, and that failure is routed to
                    // the shared error path below.
                    ErrorLogger.throwOnFailure(result);
                    return Unit.INSTANCE;
                } catch (Exception failure) {
                    try {
                        database.endTransaction();
                        throw failure;
                    } catch (Exception ex) {
                        error = ex;
                    }
                }
                break;
            }
            case 2:
                // The error block has finished; nothing is left to do.
                ErrorLogger.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}));
        }

        String logTag = Logger.tag;
        // Shared error path for states 0 and 1: log the exception, then show it through a block on
        // the main dispatcher.
        Logger.error(com.bumptech.glide.c.t(new byte[]{}, new byte[]{}), error);
        CoroutineContext defaultContext = Dispatchers.value;
        CoroutineDispatcher mainDispatcher = MainDispatcherLoader.value;
        ErrorToastCoroutine block = new ErrorToastCoroutine(error, null);
        // Drops the database reference because nothing after state 2 uses it.
        this.database = null;
        this.state = 2;
        if (CoroutineLauncher.withContext(mainDispatcher, block, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
