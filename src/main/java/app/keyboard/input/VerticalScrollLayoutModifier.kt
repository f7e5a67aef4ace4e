/*
 * Measures its child with no upper height limit and reports child.P, capped by
 * d4.a_2.g(constraints), as the height and child.O as the width. Placement is handed to c1.q1_2
 * along with the scope, this modifier, the child and that height. Equality and hashing cover all
 * four constructor values, so instances built from equal inputs compare equal.
 */
package app.keyboard.input

internal class VerticalScrollLayoutModifier(
    val scrollerPosition: ScrollerPosition,
    val cursorOffset: Int,
    val transformedText: x3.f0_2,
    val textLayoutResultProvider: () -> Any?,
) : g3.r_2 {

    override fun e(
        scope: g3.h0_2, measurable: g3.e0_2, constraints: Long,
    ): g3.g0_2 {
        // Measure the child with an unbounded maximum height.
        val child = measurable.E(
            d4.a_2.a(constraints, 0, 0, 0, Int.MAX_VALUE, 7)
        )
        // For example, a child.P of 500 with a cap of 200 yields height 200, while 120 yields 120.
        val height = child.P.coerceAtMost(d4.a_2.g(constraints))
        val layoutWidth = child.O

        return scope.c0(layoutWidth, height, emptyMap(), c1.q1_2(scope, this, child, height, 2))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollLayoutModifier) return false

        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false

        return true
    }

    /**
     * Combines the same four fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerticalScrollLayoutModifier(scrollerPosition=" + scrollerPosition +
                ", cursorOffset=" + cursorOffset +
                ", transformedText=" + transformedText +
                ", textLayoutResultProvider=" + textLayoutResultProvider + ")"
    }
}
