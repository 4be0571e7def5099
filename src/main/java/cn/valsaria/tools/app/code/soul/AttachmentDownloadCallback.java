/*
 * Receives pages of homepage posts along with a flag that marks the last call. For each page it
 * queues one AttachmentDownloadTask on MediaStoreSaver.downloadPool for every matching attachment.
 * The atomic counters and the finished flag are shared by reference with those tasks and with
 * MediaStoreSaver's progress methods. The download counter is raised before each task is queued,
 * and the finished flag is set before the final progress update. The variant selects which
 * progress method and which task variant are used.
 */
package cn.valsaria.tools.app.code.soul;

import cn.valsaria.tools.json.soul.JsonHomepage;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import runtime.Checks;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Kotlin two-argument callback whose invoke expects a List of PostListDTO and a Boolean, so any
 * other argument types fail the casts with ClassCastException.
 */
public final class AttachmentDownloadCallback implements Function2 {
    /**
     * Selects the branch in invoke: 0 and 1 each have their own progress method and task variant,
     * and every other value takes the default branch, which builds tasks with variant 2.
     */
    public final int variant;
    /**
     * These five references are handed unchanged to every task built here, so counts raised by
     * this callback and by the tasks land in the same objects the caller holds.
     */
    public final AtomicBoolean finished;
    public final AtomicInteger downloadCounter;
    public final AtomicInteger queuedTotal;
    public final AtomicInteger taskCounter;
    public final String saveFolder;

    public AttachmentDownloadCallback(AtomicBoolean finished, AtomicInteger downloadCounter, AtomicInteger queuedTotal, AtomicInteger taskCounter, String saveFolder, int variant) {
        this.variant = variant;
        this.finished = finished;
        this.downloadCounter = downloadCounter;
        this.queuedTotal = queuedTotal;
        this.taskCounter = taskCounter;
        this.saveFolder = saveFolder;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each variant queues the attachments of a page, or reports progress once paging has finished
        switch (this.variant) {
            case 0:
                List posts = (List) obj;
                // A false flag means another page of posts arrived to be queued; true means paging
                // is over, and the list is not read at all.
                if (!((Boolean) obj2).booleanValue()) {
                    Iterator it = posts.iterator();
                    while (it.hasNext()) {
                        for (JsonHomepage.DataDTO.PostListDTO.AttachmentsDTO attachmentsDTO : ((JsonHomepage.DataDTO.PostListDTO) it.next()).getAttachments()) {
                            // Only attachments whose type equals a fixed constant and whose file
                            // URL is non-empty are queued, so a post with no attachments queues
                            // nothing.
                            if (Checks.areEqual(attachmentsDTO.getType(), com.bumptech.glide.c.t(new byte[0], new byte[0])) && attachmentsDTO.getFileUrl().length() > 0) {
                                // Raised before execute, so the count already includes this
                                // attachment by the time its task can first run on the pool.
                                this.downloadCounter.incrementAndGet();
                                MediaStoreSaver.downloadPool.execute(new AttachmentDownloadTask(attachmentsDTO, this.taskCounter, this.queuedTotal, this.downloadCounter, this.saveFolder, this.finished, 0));
                            }
                        }
                    }
                } else {
                    // Set before the progress call so the update sees paging as finished; this is
                    // where this callback hands progress reporting to MediaStoreSaver.
                    this.finished.set(true);
                    MediaStoreSaver.updateTaskProgress(this.downloadCounter, this.queuedTotal, this.taskCounter, this.saveFolder, this.finished);
                }
                break;
            case 1:
                List posts2 = (List) obj;
                if (!((Boolean) obj2).booleanValue()) {
                    Iterator it2 = posts2.iterator();
                    while (it2.hasNext()) {
                        for (JsonHomepage.DataDTO.PostListDTO.AttachmentsDTO attachmentsDTO2 : ((JsonHomepage.DataDTO.PostListDTO) it2.next()).getAttachments()) {
                            if (Checks.areEqual(attachmentsDTO2.getType(), com.bumptech.glide.c.t(new byte[0], new byte[0])) && attachmentsDTO2.getFileUrl().length() > 0) {
                                this.downloadCounter.incrementAndGet();
                                // Variant 1 builds tasks with variant 1 and reports through the
                                // secondary progress method.
                                MediaStoreSaver.downloadPool.execute(new AttachmentDownloadTask(attachmentsDTO2, this.queuedTotal, this.taskCounter, this.downloadCounter, this.saveFolder, this.finished, 1));
                            }
                        }
                    }
                } else {
                    this.finished.set(true);
                    MediaStoreSaver.updateTaskProgressSecondary(this.downloadCounter, this.queuedTotal, this.taskCounter, this.saveFolder, this.finished);
                }
                break;
            default:
                List posts3 = (List) obj;
                if (!((Boolean) obj2).booleanValue()) {
                    Iterator it3 = posts3.iterator();
                    while (it3.hasNext()) {
                        for (JsonHomepage.DataDTO.PostListDTO.AttachmentsDTO attachmentsDTO3 : ((JsonHomepage.DataDTO.PostListDTO) it3.next()).getAttachments()) {
                            if (Checks.areEqual(attachmentsDTO3.getType(), com.bumptech.glide.c.t(new byte[0], new byte[0])) && attachmentsDTO3.getFileUrl().length() > 0) {
                                this.downloadCounter.incrementAndGet();
                                // The default branch builds tasks with variant 2 and reports
                                // through the tertiary progress method.
                                MediaStoreSaver.downloadPool.execute(new AttachmentDownloadTask(attachmentsDTO3, this.taskCounter, this.queuedTotal, this.downloadCounter, this.saveFolder, this.finished, 2));
                            }
                        }
                    }
                } else {
                    this.finished.set(true);
                    MediaStoreSaver.updateTaskProgressTertiary(this.downloadCounter, this.queuedTotal, this.taskCounter, this.saveFolder, this.finished);
                }
                break;
        }
        // Returns Unit because Function2 must return a value even though the result carries
        // nothing.
        return Unit.INSTANCE;
    }
}
