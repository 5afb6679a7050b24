/*
 * Stores a context as a chain of nodes, each holding one element and a left context, where the
 * innermost left is expected to be a lone element. Lookups, equality and key removal walk the
 * chain from the outermost element leftward, while fold recurses to the innermost left first and
 * applies the operation on the way back out.
 */
package app.context

import app.function.BinaryFunction
import java.io.Serializable

public class CombinedContext(public val element: ContextElement, public val left: CoroutineContext) : CoroutineContext, Serializable {
	/**
	 * Equality ignores order: the sizes must match and every element of this chain must be found
	 * by key in the other.
	 */
	public override fun equals(other: Any?): Boolean =
		this === other || other is CombinedContext && other.size() == size() && other.containsAll(this)

	// A combined context always holds at least two elements
	private fun size(): Int {
		var cur = this
		var size = 2
		while (true) {
			// Each extra CombinedContext on the left adds one element, so a chain of three nodes
			// yields 4.
			cur = cur.left as? CombinedContext ?: return size
			size++
		}
	}

	private fun contains(element: ContextElement): Boolean =
		get(element.key) == element

	private fun containsAll(context: CombinedContext): Boolean {
		var cur = context
		while (true) {
			if (!contains(cur.element)) return false
			val next = cur.left
			if (next is CombinedContext) {
				cur = next
			} else {
				return contains(next as ContextElement)
			}
		}
	}

	public override fun fold(initial: Any?, operation: BinaryFunction): Any? =
		operation.invoke(left.fold(initial, operation), element)

	public override fun plus(context: CoroutineContext): CoroutineContext =
		ContextOps.plusContext(this, context)

	public override fun hashCode(): Int = left.hashCode() + element.hashCode()

	public override fun get(key: ElementKey<*>): ContextElement? {
		var cur = this
		while (true) {
			val el = cur.element.get(key)
			if (el != null) return el
			val next = cur.left
			if (next !is CombinedContext) return next.get(key)
			cur = next
		}
	}

	public override fun minusKey(key: ElementKey<*>): CoroutineContext {
		// Only the outermost element with the key is dropped, and the left context is returned
		// without searching it further.
		if (element[key] != null) return left
		val newLeft = left.minusKey(key)
		return when {
			newLeft === left -> this
			// When removal leaves nothing on the left, the node collapses to its bare element
			// instead of a one-element chain.
			newLeft === EmptyCoroutineContext -> element
			else -> CombinedContext(element, newLeft)
		}
	}

	override fun toString(): String =
		"[" + fold("", CombineFunction.concatenator).toString() + "]"
}
