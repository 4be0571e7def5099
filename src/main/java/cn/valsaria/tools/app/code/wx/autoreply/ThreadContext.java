/*
 * Describes the state of a chat thread: current topics, the peer's intent and mood, open loops, an
 * optional summary, and whether the thread is proactive. Equality, hash and text form cover all
 * six fields.
 */
package cn.valsaria.tools.app.code.wx.autoreply;

import java.util.List;

public final class ThreadContext {
    public final List currentTopics;
    public final boolean isProactive;
    public final String peerIntent;
    public final String peerMood;
    public final List openLoops;
    public final String summary;

    /**
     * The parameters arrive as topics, intent, open loops, mood, summary, proactive. This is not
     * the same order as the field declarations.
     */
    public ThreadContext(List list, String peerIntent, List openLoops, String peerMood, String str, boolean isProactive) {
        this.currentTopics = list;
        this.peerIntent = peerIntent;
        this.openLoops = openLoops;
        this.peerMood = peerMood;
        this.summary = str;
        this.isProactive = isProactive;
    }

    public final boolean isProactive() {
        return this.isProactive;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ThreadContext)) {
            return false;
        }
        ThreadContext threadContext = (ThreadContext) other;
        // Topics, intent, open loops and mood are dereferenced directly, so these four must be
        // non-null for equals and hashCode to work.
        if (!this.currentTopics.equals(threadContext.currentTopics)) {
            return false;
        }
        if (!this.peerIntent.equals(threadContext.peerIntent)) {
            return false;
        }
        if (!this.openLoops.equals(threadContext.openLoops)) {
            return false;
        }
        if (!this.peerMood.equals(threadContext.peerMood)) {
            return false;
        }
        // Summary is the only field compared in a null-tolerant way.
        if (!runtime.Checks.areEqual(this.summary, threadContext.summary)) {
            return false;
        }
        return this.isProactive == threadContext.isProactive;
    }

    @Override
    public final int hashCode() {
        // Chains the five object fields in the same order as equals, starting from the topics hash
        // × 31. The proactive flag's hash is added last.
        return Boolean.hashCode(this.isProactive) + c3.h.b(c3.h.b(c3.h.c(c3.h.b(this.currentTopics.hashCode() * 31, 31, this.peerIntent), 31, this.openLoops), 31, this.peerMood), 31, this.summary);
    }

    @Override
    public final String toString() {
        return "ThreadContext(currentTopics=" + this.currentTopics + ", peerIntent=" + this.peerIntent + ", openLoops=" + this.openLoops + ", peerMood=" + this.peerMood + ", summary=" + this.summary + ", isProactive=" + this.isProactive + ")";
    }
}
