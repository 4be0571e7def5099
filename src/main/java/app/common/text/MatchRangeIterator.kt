/*
 * Splits input.text into the index ranges that lie between successive matches from input.matcher,
 * starting at input.startIndex, and makes everything after the last match a final range. advance
 * computes one range at a time into nextRange, and hasNext and next share the state flag so that
 * repeated hasNext calls never skip a range.
 */
package app.common.text

import java.util.NoSuchElementException

internal class MatchRangeIterator(
    private val input: LruCache2
) : MutableIterator<IntRange> {

    // -1: next range not computed yet, 0: exhausted, 1: range ready
    private var state = -1
    private var rangeStart: Int
    private var nextSearch: Int
    private var nextRange: IntRange? = null
    private var matchCount = 0

    init {
        this.rangeStart = this.input.startIndex.coerceIn(0, this.input.text.length)
        this.nextSearch = this.rangeStart
    }

    private fun advance() {
        val costTest: Boolean
        if (this.nextSearch < 0) {
            this.state = 0
            this.nextRange = null
            return
        }
        val source = this.input
        val limit = source.limit
        // With limit 2, the first call searches and the second returns all the remaining text, so
        // at most limit ranges come out; a limit of 0 or less never caps the count.
        if (limit > 0 && ++this.matchCount >= limit) {
            costTest = true
        } else if (this.nextSearch <= this.input.text.length) {
            val current = this.input
            val match = current.matcher(current.text, this.nextSearch)
            if (match == null) {
                costTest = true
            } else {
                val i = match.first.toInt()
                val len = match.second.toInt()
                val range = this.rangeStart until i
                this.nextRange = range
                this.rangeStart = i + len
                var next = this.rangeStart
                // An empty match would be found again at the same index, so stepping one past it,
                // for example from 3 to 4, keeps the search moving.
                if (len == 0) {
                    next++
                }
                this.nextSearch = next
                this.state = 1
                return
            }
        } else {
            costTest = true
        }
        if (costTest) {
            // the rest of the input becomes the last range
            this.nextRange = IntRange(this.rangeStart, this.input.text.lastIndex)
            // The -1 makes the next advance report the end. If the previous match ended at
            // text.length, as with "a," and a one-character match at 1, this range is 2..1 and so
            // is empty.
            this.nextSearch = -1
        }
        this.state = 1
    }

    override fun hasNext(): Boolean {
        if (this.state == -1) {
            this.advance()
        }
        return this.state == 1
    }

    override fun next(): IntRange {
        if (this.state == -1) {
            this.advance()
        }
        if (this.state == 0) {
            throw NoSuchElementException()
        }
        val result = this.nextRange as IntRange
        this.nextRange = null
        this.state = -1
        return result
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
