package app.sequences

import java.io.BufferedReader

/**
 * The lines of a source as a sequence. R8 merged two line sequences into this class: [kind] 2 reads a
 * BufferedReader line by line, any other kind splits a CharSequence at its line breaks.
 */
class LineSourceReader(private val kind: Int, @JvmField val reader: Any) : kotlin.sequences.Sequence<String> {

    override fun iterator(): Iterator<String> =
        if (kind == 2) (reader as BufferedReader).lineSequence().iterator()
        else (reader as CharSequence).lineSequence().iterator()
}
