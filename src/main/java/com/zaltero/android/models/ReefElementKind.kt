package com.zaltero.android.models

/**
 * Adding a constant needs new branches in bottomArtInset and plantEmbed, because both whens list
 * every kind and have no else.
 */
enum class ReefElementKind(val rawValue: String) {
    SEAWEED("seaweed"),
    TUBE_CORAL("tubeCoral"),
    STAGHORN_CORAL("staghornCoral"),
    BRAIN_CORAL("brainCoral"),
    FAN_CORAL("fanCoral"),
    BRANCH_CORAL("branchCoral"),
    ANEMONE("anemone"),
    URCHIN("urchin"),
    SHELL("shell"),
    ;

    /**
     * Inset at the bottom of the element's art. `0` for seaweed, urchins and shells.
     */
    val bottomArtInset: Float
        get() = when (this) {
            TUBE_CORAL -> 0.134f
            ANEMONE -> 0.134f
            STAGHORN_CORAL -> 0.139f
            BRANCH_CORAL -> 0.139f
            BRAIN_CORAL -> 0.173f
            FAN_CORAL -> 0.124f
            SEAWEED, URCHIN, SHELL -> 0f
        }

    /**
     * Depth by which the element's anchor is embedded below the sand line.
     */
    val plantEmbed: Float
        get() = when (this) {
            TUBE_CORAL -> 0.10f
            ANEMONE -> 0.10f
            STAGHORN_CORAL -> 0.10f
            BRANCH_CORAL -> 0.10f
            // Brain coral sinks deepest: plantSink = 0.12 + 0.173 = 0.293, against 0.06 for
            // seaweed.
            BRAIN_CORAL -> 0.12f
            FAN_CORAL -> 0.11f
            SEAWEED -> 0.06f
            URCHIN, SHELL -> 0.04f
        }

    /**
     * Anchor depth below the sand line: [plantEmbed] plus [bottomArtInset].
     */
    val plantSink: Float
        get() = plantEmbed + bottomArtInset
}
