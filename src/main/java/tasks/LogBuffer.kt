package tasks

import java.util.concurrent.CopyOnWriteArrayList

/** Collected log lines; listeners run when the lines change. */
class LogBuffer {
    val lines: MutableList<String> = ArrayList()
    val listeners: MutableList<() -> Unit> = CopyOnWriteArrayList()

    fun clear() {
        synchronized(lines) { lines.clear() }
        listeners.forEach { it() }
    }
}
