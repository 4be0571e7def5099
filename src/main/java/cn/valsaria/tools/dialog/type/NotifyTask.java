package cn.valsaria.tools.dialog.type;

import runtime.Checks;
import util.ViewFactory;

public final class NotifyTask {
    public final long displayDurationMs;
    public final String id;
    public CharSequence title;
    public CharSequence message;
    public final int iconResId;
    public boolean isCompleting = false;
    public long completionTime = 0;

    public NotifyTask(CharSequence title, CharSequence message, int iconResId, long displayDurationMs, String str) {
        this.id = str;
        this.title = title;
        this.message = message;
        this.iconResId = iconResId;
        this.displayDurationMs = displayDurationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotifyTask)) {
            return false;
        }
        NotifyTask other = (NotifyTask) obj;
        String str = other.id;
        return Checks.areEqual(this.id, str) && Checks.areEqual(this.title, other.title) && Checks.areEqual(this.message, other.message) && this.iconResId == other.iconResId && this.displayDurationMs == other.displayDurationMs && this.isCompleting == other.isCompleting && this.completionTime == other.completionTime;
    }

    @Override
    public final int hashCode() {
        int idHash = this.id.hashCode() * 31;
        int titleHash = (this.title.hashCode() + idHash) * 31;
        int messageHash = (this.message.hashCode() + titleHash) * 31;
        return Long.hashCode(this.completionTime) + ViewFactory.mixBoolean(ViewFactory.mixLong(this.displayDurationMs, ViewFactory.mixInt(this.iconResId, messageHash, 31), 31), 31, this.isCompleting);
    }

    @Override
    public final String toString() {
        CharSequence title = this.title;
        CharSequence message = this.message;
        boolean z = this.isCompleting;
        long j = this.completionTime;
        return "NotifyTask(id=" + this.id + ", title=" + title + ", message=" + message + ", iconResId=" + this.iconResId + ", displayDurationMs="
                + this.displayDurationMs + ", isCompleting=" + z + ", completionTime=" + j + ")";
    }
}
