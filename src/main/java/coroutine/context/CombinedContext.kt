/*
 * Holds a coroutine context as a left-leaning chain. Each node keeps one element and, in left,
 * everything added before it, so lookups walk from the newest element toward the oldest. get and
 * minusKey stop at the first element whose key matches, and fold visits elements oldest first.
 * equals first compares chain sizes and then looks up each element of this chain in the other, so
 * element order plays no part.
 */
package coroutine.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext, Serializable {

    // 链上元素的个数
    private fun size(): Int {
        // Counting starts at 2, for this node's element and the left end, and adds one for each
        // further nested node. For ((A, B), C) the walk meets one inner node, giving 3.
        var size = 2
        var cur = left
        while (true) {
            if (cur is CombinedContext) {
                size++
                cur = cur.left
                continue
            }
            return size
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if ((other is CombinedContext).not()) {
            return false
        }

        val combinedContext = other as CombinedContext
        // Sizes are checked first, so the one-way lookup below also rules out extra elements in
        // other.
        if (combinedContext.size() != size()) {
            return false
        }

        var cur = this
        while (true) {
            if ((combinedContext[cur.element.key] == cur.element).not()) {
                return false
            }

            if (cur.left is CombinedContext) {
                cur = cur.left
                continue
            }

            // At the end of the chain, left is cast to a single Element and looked up in other the
            // same way.
            val context = cur.left as CoroutineContext.Element
            return combinedContext[context.key] == context
        }
    }

    /**
     * Folding left first means operation sees elements oldest to newest. For ((A, B), C) it runs
     * op(op(op(initial, A), B), C).
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R
            = operation(left.fold(initial, operation), element)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var combinedContext = this
        while (true) {
            val e = combinedContext.element[key]
            if (e != null) {
                return e
            }
            val left = combinedContext.left
            if (left is CombinedContext) {
                combinedContext = left
                continue
            }
            return left[key]
        }
    }

    /**
     * A plain sum does not depend on element order, matching equals, which compares by key lookup
     * rather than by position.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node's element has the key, dropping it leaves just left. Otherwise the key is
        // removed further left, and this node is reused unchanged when nothing was removed, or
        // collapsed to the bare element when left became empty.
        if (element[key] != null) {
            return left
        }

        val result = left.minusKey(key)
        return when {
            result === left -> this
            result === EmptyCoroutineContext -> element
            else -> CombinedContext(result, element)
        }
    }

    override fun toString(): String {
        // fold joins elements oldest first, so ((A, B), C) prints as [A, B, C] and a single pair
        // prints as [A, B].
        return "[" + fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        } + "]"
    }
}
