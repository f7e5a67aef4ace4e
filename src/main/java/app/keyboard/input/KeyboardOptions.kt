/*
 * Holds three keyboard options with equality over exactly those three. The hash and text form also
 * account for an IME action fixed at unspecified and three further options fixed at null, so they
 * always agree between instances that compare equal.
 */
package app.keyboard.input

class KeyboardOptions constructor(
    // -1 leaves the capitalization unspecified
    val capitalization: Int = -1,
    val autoCorrectEnabled: Boolean? = null,
    // 0 leaves the keyboard type unspecified
    val keyboardType: Int = 0,
) {
    companion object {
        /**
         * Shared instance with every default: capitalization -1, autoCorrectEnabled null,
         * keyboardType 0.
         */
        val Default = KeyboardOptions()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is KeyboardOptions) return false

        return capitalization == other.capitalization &&
                autoCorrectEnabled == other.autoCorrectEnabled &&
                keyboardType == other.keyboardType
    }

    override fun hashCode(): Int {
        var result = capitalization.hashCode()
        result = 31 * result + (autoCorrectEnabled?.hashCode() ?: 0)
        result = 31 * result + keyboardType.hashCode()
        // The IME action is always unspecified (-1); the three options after it are always null.
        result = 31 * result + (-1).hashCode()
        // Multiplying by 29791, which is 31 cubed, gives the same result as three more 31 * result
        // + 0 steps, one for each null option.
        return result * 29791
    }

    override fun toString(): String {
        return "KeyboardOptions(" +
                "capitalization=${x3.n_2.a(capitalization)}, " +
                "autoCorrectEnabled=$autoCorrectEnabled, " +
                "keyboardType=${x3.o_2.a(keyboardType)}, " +
                "imeAction=Unspecified, " +
                "platformImeOptions=null" +
                "showKeyboardOnFocus=null, " +
                "hintLocales=null)"
    }
}
