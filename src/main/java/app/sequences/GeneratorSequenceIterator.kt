/*
 * Produces values lazily. The first value is the seed's targetClass, and each later value is
 * getNextValue applied to the previous one; the first null ends the sequence. Both pending states
 * make hasNext and next call advance, which chooses between the seed and the step by that flag.
 */
package app.sequences

import app.imagesave.ClickAction
import java.util.NoSuchElementException

internal class GeneratorSequenceIterator(
    private val source: GeneratorSequence<Any>
) : MutableIterator<Any> {

    private var nextValue: Any? = null
    // -2: initial value not taken yet, -1: next value not computed yet, 0: exhausted, 1: value ready
    private var state: Int = -2

    private fun advance() {
        val current = this.state
        val seq = this.source
        val computed: Any? = if (current == -2) {
            val seedFn = seq.getInitialValue as ClickAction
            seedFn.targetClass as Class<*>
        } else {
            val nextFn = seq.getNextValue
            val prev = this.nextValue
            // prev is non-null here, because state 1 is only set for a non-null value and -1 only
            // follows a next() that returned that value.
            nextFn.invoke(prev!!)
        }
        this.nextValue = computed
        this.state = if (computed == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (this.state < 0) {
            this.advance()
        }
        return this.state == 1
    }

    override fun next(): Any {
        if (this.state < 0) {
            this.advance()
        }
        if (this.state == 0) {
            throw NoSuchElementException()
        }
        val value = this.nextValue as Any
        // nextValue is kept rather than cleared, because the following advance passes it to
        // getNextValue.
        this.state = -1
        return value
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }

}
