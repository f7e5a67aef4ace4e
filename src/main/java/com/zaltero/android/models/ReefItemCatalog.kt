/*
 * Holds the fixed table of reef items the app offers and derives grouped views from it. The single
 * items list is built once when the object is first used. Every other list and map is a getter
 * that filters or maps that list again on each read, so results follow catalog order and reflect
 * the same data. Items fall into groups by the subtype of ReefItemSource they carry: starter
 * quantities, milestone requirements, pearl prices, Reef Pass levels and leaderboard boards. A
 * private helper fills in the shared values for Reef Pass fish, and a fixed list of twenty
 * normalized x/y spots sits alongside.
 */
package com.zaltero.android.models

import androidx.compose.ui.graphics.Color
import com.zaltero.android.ui.theme.CoralColors

/** Catalog of every reef item and where it comes from. */
object ReefItemCatalog {
    /**
     * Order matters here because each derived view keeps it, so an entry added in this list shows
     * up in the shop and milestone lists at the same position. Ids are used as map keys in
     * starterKit, so keep them distinct. Fish entries pass 0f as the float after the source, use
     * their rarity's color and set creatureId. That holds whether they are written out in the shop
     * block or built by fish(). Coral entries leave creatureId out and give optional fields such
     * as swayAmount, glow, bleachResistance and effect by name.
     */
    val items: List<ReefItem> = listOf(
        // Starter corals.
        ReefItem("kelp_strand", "Kelp Strand", ReefElementKind.SEAWEED, ReefItemRarity.COMMON, ReefItemSource.Starter(2), 124f, CoralColors.reefSeaweed, swayAmount = 0.5, flavor = "Lush seaweed swaying in the current."),
        ReefItem("tube_coral", "Tube Coral", ReefElementKind.TUBE_CORAL, ReefItemRarity.COMMON, ReefItemSource.Starter(2), 90f, CoralColors.reefCoralOrange, glow = ReefGlowStyle(0.24, 8f), flavor = "Vibrant tube corals filtering the water."),
        ReefItem("staghorn_coral", "Staghorn Coral", ReefElementKind.STAGHORN_CORAL, ReefItemRarity.COMMON, ReefItemSource.Starter(1), 104f, CoralColors.reefCoralDeepOrange, glow = ReefGlowStyle(0.18, 8f), flavor = "Staghorn coral growing strong!"),
        ReefItem("brain_coral", "Brain Coral", ReefElementKind.BRAIN_CORAL, ReefItemRarity.COMMON, ReefItemSource.Starter(1), 74f, CoralColors.reefCoralPink, glow = ReefGlowStyle(0.22, 9f), flavor = "Ancient brain coral."),
        ReefItem("sea_fan", "Sea Fan", ReefElementKind.FAN_CORAL, ReefItemRarity.COMMON, ReefItemSource.Starter(1), 104f, CoralColors.reefCoralPurple, glow = ReefGlowStyle(0.2, 8f), flavor = "Beautiful fan coral flowing."),
        ReefItem("small_shell", "Small Shell", ReefElementKind.SHELL, ReefItemRarity.COMMON, ReefItemSource.Starter(1), 30f, CoralColors.reefShellSand, flavor = "A tiny shell washed ashore."),
        ReefItem("sea_urchin", "Sea Urchin", ReefElementKind.URCHIN, ReefItemRarity.COMMON, ReefItemSource.Starter(1), 30f, CoralColors.reefUrchinPurple, flavor = "Watch out! It's prickly."),

        // Streak, XP and discovery milestones.
        ReefItem("red_branch", "Red Branch Coral", ReefElementKind.BRANCH_CORAL, ReefItemRarity.UNCOMMON, ReefItemSource.Milestone(ReefUnlockRequirement.Streak(3)), 68f, CoralColors.reefCoralRed, swayAmount = 0.3, flavor = "A crimson branching coral."),
        ReefItem("cyan_sea_fan", "Cyan Sea Fan", ReefElementKind.FAN_CORAL, ReefItemRarity.UNCOMMON, ReefItemSource.Milestone(ReefUnlockRequirement.TotalXP(250)), 96f, CoralColors.reefCoralCyan, glow = ReefGlowStyle(0.2, 8f), flavor = "Grown from your first 250 XP."),
        ReefItem("sea_anemone", "Sea Anemone", ReefElementKind.ANEMONE, ReefItemRarity.UNCOMMON, ReefItemSource.Milestone(ReefUnlockRequirement.CreaturesDiscovered(3)), 48f, CoralColors.accentPink, flavor = "A home for the creatures you've met."),
        ReefItem("bright_kelp", "Bright Kelp", ReefElementKind.SEAWEED, ReefItemRarity.RARE, ReefItemSource.Milestone(ReefUnlockRequirement.Streak(7)), 118f, CoralColors.reefSeaweedBright, swayAmount = 0.4, flavor = "A week of habits, glowing green."),
        ReefItem("cyan_tube_cluster", "Cyan Tube Cluster", ReefElementKind.TUBE_CORAL, ReefItemRarity.RARE, ReefItemSource.Milestone(ReefUnlockRequirement.TotalXP(750)), 88f, CoralColors.reefCoralCyan, bleachResistance = 0.45f, glow = ReefGlowStyle(0.24, 9f), flavor = "Cool-water tubes for a steady climber."),
        ReefItem("lagoon_fan", "Lagoon Fan", ReefElementKind.FAN_CORAL, ReefItemRarity.RARE, ReefItemSource.Milestone(ReefUnlockRequirement.TotalXP(1500)), 92f, Color(0xFF3FD6C6), bleachResistance = 0.5f, glow = ReefGlowStyle(0.22, 8f), flavor = "Turquoise lace from the shallows."),
        ReefItem("pink_brain", "Pink Brain Coral", ReefElementKind.BRAIN_CORAL, ReefItemRarity.RARE, ReefItemSource.Milestone(ReefUnlockRequirement.CreaturesDiscovered(8)), 62f, CoralColors.accentPink, bleachResistance = 0.35f, flavor = "A naturalist's prize."),
        ReefItem("crimson_branch", "Crimson Branch", ReefElementKind.BRANCH_CORAL, ReefItemRarity.RARE, ReefItemSource.Milestone(ReefUnlockRequirement.Streak(14)), 72f, CoralColors.reefCoralRed, bleachResistance = 0.3f, glow = ReefGlowStyle(0.2, 8f), flavor = "Two weeks without missing a beat."),
        ReefItem("nautilus_shell", "Nautilus Shell", ReefElementKind.SHELL, ReefItemRarity.EPIC, ReefItemSource.Milestone(ReefUnlockRequirement.TotalXP(2500)), 38f, Color(0xFFFFE2B8), glow = ReefGlowStyle(0.3, 10f), effect = ReefItemEffect.GLOW_PULSE, flavor = "A spiral older than the reef itself."),
        ReefItem("abyssal_anemone", "Abyssal Anemone", ReefElementKind.ANEMONE, ReefItemRarity.EPIC, ReefItemSource.Milestone(ReefUnlockRequirement.CreaturesDiscovered(15)), 56f, Color(0xFF6C7BFF), bleachResistance = 0.6f, glow = ReefGlowStyle(0.45, 12f), effect = ReefItemEffect.GLOW_PULSE, flavor = "It glows like the creatures of the deep."),
        ReefItem("ember_staghorn", "Ember Staghorn", ReefElementKind.STAGHORN_CORAL, ReefItemRarity.LEGENDARY, ReefItemSource.Milestone(ReefUnlockRequirement.Streak(30)), 116f, Color(0xFFFF6A3D), bleachResistance = 0.55f, glow = ReefGlowStyle(0.5, 12f), effect = ReefItemEffect.SPARKLE, flavor = "Thirty days of fire."),

        // Pearl shop.
        ReefItem("moon_urchin", "Moon Urchin", ReefElementKind.URCHIN, ReefItemRarity.UNCOMMON, ReefItemSource.PearlShop(30), 32f, Color(0xFFC9D6FF), flavor = "Pale as moonlight, twice as prickly."),
        ReefItem("sunset_tube", "Sunset Tube Coral", ReefElementKind.TUBE_CORAL, ReefItemRarity.UNCOMMON, ReefItemSource.PearlShop(40), 86f, Color(0xFFFF7E5F), bleachResistance = 0.45f, glow = ReefGlowStyle(0.22, 8f), flavor = "Painted in evening colours."),
        ReefItem("midnight_kelp", "Midnight Kelp", ReefElementKind.SEAWEED, ReefItemRarity.RARE, ReefItemSource.PearlShop(50), 130f, Color(0xFF3B5BDB), bleachResistance = 0.55f, flavor = "Deep-blue fronds from the night shift."),
        ReefItem("violet_staghorn", "Violet Staghorn", ReefElementKind.STAGHORN_CORAL, ReefItemRarity.RARE, ReefItemSource.PearlShop(60), 104f, Color(0xFF9B5DE5), bleachResistance = 0.55f, glow = ReefGlowStyle(0.22, 8f), flavor = "A rare purple bloom."),
        ReefItem("blush_anemone", "Blush Anemone", ReefElementKind.ANEMONE, ReefItemRarity.RARE, ReefItemSource.PearlShop(70), 50f, Color(0xFFFF8FB1), bleachResistance = 0.5f, flavor = "Soft pink tendrils that wave hello."),
        ReefItem("emerald_brain", "Emerald Brain Coral", ReefElementKind.BRAIN_CORAL, ReefItemRarity.EPIC, ReefItemSource.PearlShop(90), 72f, Color(0xFF2ECC71), bleachResistance = 0.6f, glow = ReefGlowStyle(0.3, 10f), flavor = "Green as a jewel."),
        ReefItem("lantern_tube", "Lantern Tube Coral", ReefElementKind.TUBE_CORAL, ReefItemRarity.EPIC, ReefItemSource.PearlShop(150), 92f, Color(0xFF5CF2FF), bleachResistance = 0.5f, glow = ReefGlowStyle(0.55, 14f), effect = ReefItemEffect.GLOW_PULSE, flavor = "Lights the reef after dark."),
        ReefItem("pearl_anemone", "Pearl Anemone", ReefElementKind.ANEMONE, ReefItemRarity.EPIC, ReefItemSource.PearlShop(220), 54f, Color(0xFFFFE8F4), bleachResistance = 0.55f, glow = ReefGlowStyle(0.35, 10f), effect = ReefItemEffect.SHIMMER, flavor = "Tendrils with a mother-of-pearl sheen."),
        ReefItem("obsidian_branch", "Obsidian Branch", ReefElementKind.BRANCH_CORAL, ReefItemRarity.EPIC, ReefItemSource.PearlShop(260), 76f, Color(0xFF7A4DFF), bleachResistance = 0.65f, glow = ReefGlowStyle(0.4, 11f), effect = ReefItemEffect.GLOW_PULSE, flavor = "Volcanic glass grown into coral."),
        ReefItem("sunburst_fan", "Sunburst Fan", ReefElementKind.FAN_CORAL, ReefItemRarity.LEGENDARY, ReefItemSource.PearlShop(420), 118f, Color(0xFFFFC23D), bleachResistance = 0.7f, glow = ReefGlowStyle(0.55, 14f), effect = ReefItemEffect.SPARKLE, flavor = "Catches every ray of light that reaches the sand."),
        ReefItem("biolume_staghorn", "Biolume Staghorn", ReefElementKind.STAGHORN_CORAL, ReefItemRarity.LEGENDARY, ReefItemSource.PearlShop(500), 120f, Color(0xFF3DF5FF), bleachResistance = 0.7f, glow = ReefGlowStyle(0.6, 16f), effect = ReefItemEffect.GLOW_PULSE, flavor = "Glows brighter the darker the water gets."),
        ReefItem("rainbow_brain", "Rainbow Brain Coral", ReefElementKind.BRAIN_CORAL, ReefItemRarity.MYTHIC, ReefItemSource.PearlShop(900), 86f, Color(0xFFFF7AD9), bleachResistance = 0.75f, glow = ReefGlowStyle(0.65, 18f), effect = ReefItemEffect.SHIMMER, flavor = "Every colour the reef has ever been."),

        // Pearl shop fish.
        ReefItem("fish_clownfish", "Clownfish", ReefElementKind.ANEMONE, ReefItemRarity.COMMON, ReefItemSource.PearlShop(40), 0f, ReefItemRarity.COMMON.color, flavor = "A tiny guardian for your anemones.", creatureId = "clownfish"),
        ReefItem("fish_pufferfish", "Pufferfish", ReefElementKind.ANEMONE, ReefItemRarity.UNCOMMON, ReefItemSource.PearlShop(70), 0f, ReefItemRarity.UNCOMMON.color, flavor = "Puffs up when it's proud of you.", creatureId = "pufferfish"),
        ReefItem("fish_seahorse", "Seahorse", ReefElementKind.ANEMONE, ReefItemRarity.UNCOMMON, ReefItemSource.PearlShop(90), 0f, ReefItemRarity.UNCOMMON.color, flavor = "Drifts along with its tail curled.", creatureId = "seahorse"),
        ReefItem("fish_lionfish", "Lionfish", ReefElementKind.ANEMONE, ReefItemRarity.RARE, ReefItemSource.PearlShop(160), 0f, ReefItemRarity.RARE.color, flavor = "Showy fins, venomous manners.", creatureId = "lionfish"),
        ReefItem("fish_angelfish", "Angelfish", ReefElementKind.ANEMONE, ReefItemRarity.EPIC, ReefItemSource.PearlShop(260), 0f, ReefItemRarity.EPIC.color, flavor = "A flash of royal colour between the corals.", creatureId = "angel_fish"),
        ReefItem("fish_manta", "Manta Ray", ReefElementKind.ANEMONE, ReefItemRarity.EPIC, ReefItemSource.PearlShop(350), 0f, ReefItemRarity.EPIC.color, flavor = "Glides over the reef like a shadow with wings.", creatureId = "manta_ray"),
        ReefItem("fish_gold_turtle", "Golden Sea Turtle", ReefElementKind.ANEMONE, ReefItemRarity.LEGENDARY, ReefItemSource.PearlShop(600), 0f, ReefItemRarity.LEGENDARY.color, flavor = "An old soul who decided to stay.", creatureId = "rare_gold_turtle"),
        ReefItem("fish_hammerhead", "Hammerhead Shark", ReefElementKind.ANEMONE, ReefItemRarity.LEGENDARY, ReefItemSource.PearlShop(750), 0f, ReefItemRarity.LEGENDARY.color, flavor = "Patrols your reef day and night.", creatureId = "hammerhead"),
        ReefItem("fish_whale_shark", "Whale Shark", ReefElementKind.ANEMONE, ReefItemRarity.MYTHIC, ReefItemSource.PearlShop(1200), 0f, ReefItemRarity.MYTHIC.color, flavor = "The gentle giant. Your reef is officially famous.", creatureId = "whale_shark"),

        // Reef Pass rewards, corals and fish.
        ReefItem("pass_tidecaller_kelp", "Tidecaller Kelp", ReefElementKind.SEAWEED, ReefItemRarity.RARE, ReefItemSource.ReefPass(5, false), 128f, Color(0xFF26D9B0), bleachResistance = 0.55f, flavor = "Sways in time with the tide."),
        fish("pass_moray", "Moray Eel", "moray_eel", ReefItemRarity.RARE, ReefItemSource.ReefPass(8, false), "Lives in the gaps between your corals."),
        ReefItem("pass_crown_fan", "Coral Crown Fan", ReefElementKind.FAN_CORAL, ReefItemRarity.EPIC, ReefItemSource.ReefPass(10, true), 112f, Color(0xFFFF9EC7), bleachResistance = 0.6f, glow = ReefGlowStyle(0.4, 12f), effect = ReefItemEffect.SHIMMER, flavor = "Ten levels of dedication, fanned out."),
        fish("pass_moon_jelly", "Moon Jelly", "biolum_jelly", ReefItemRarity.EPIC, ReefItemSource.ReefPass(12, true), "Pulses with a soft blue light."),
        fish("pass_octopus", "Octopus", "octopus", ReefItemRarity.EPIC, ReefItemSource.ReefPass(15, false), "Rearranges your reef when no one is looking."),
        ReefItem("pass_starlit_tube", "Starlit Tube Coral", ReefElementKind.TUBE_CORAL, ReefItemRarity.EPIC, ReefItemSource.ReefPass(18, false), 96f, Color(0xFFB9C8FF), bleachResistance = 0.6f, glow = ReefGlowStyle(0.5, 13f), effect = ReefItemEffect.GLOW_PULSE, flavor = "Holds a little starlight in every tube."),
        fish("pass_sea_dragon", "Sea Dragon", "sea_dragon", ReefItemRarity.LEGENDARY, ReefItemSource.ReefPass(20, true), "Leafy, regal and very rare."),
        fish("pass_angler", "Deep Sea Angler", "deep_sea_angler", ReefItemRarity.LEGENDARY, ReefItemSource.ReefPass(25, true), "Brought its own light from the deep."),
        ReefItem("pass_leviathan_spine", "Leviathan Spine", ReefElementKind.STAGHORN_CORAL, ReefItemRarity.MYTHIC, ReefItemSource.ReefPass(28, true), 128f, Color(0xFF9B6BFF), bleachResistance = 0.75f, glow = ReefGlowStyle(0.7, 18f), effect = ReefItemEffect.SPARKLE, flavor = "A ridge of coral shaped like something enormous."),
        fish("pass_kraken", "Baby Kraken", "kraken", ReefItemRarity.MYTHIC, ReefItemSource.ReefPass(30, true), "Level 30. The legends were true."),

        // Leaderboard trophies.
        ReefItem("trophy_podium_tube", "Podium Tube Coral", ReefElementKind.TUBE_CORAL, ReefItemRarity.EPIC, ReefItemSource.Leaderboard(ReefItemSource.Leaderboard.Board.WEEKLY, 2, 3), 96f, Color(0xFFDDE6F0), bleachResistance = 0.65f, glow = ReefGlowStyle(0.5, 12f), effect = ReefItemEffect.GLOW_PULSE, flavor = "Silver tubes for a top-three week."),
        ReefItem("trophy_crown_staghorn", "Champion's Crown Coral", ReefElementKind.STAGHORN_CORAL, ReefItemRarity.LEGENDARY, ReefItemSource.Leaderboard(ReefItemSource.Leaderboard.Board.WEEKLY, 1, 1), 124f, Color(0xFFFFC93C), bleachResistance = 0.7f, glow = ReefGlowStyle(0.6, 16f), effect = ReefItemEffect.SPARKLE, flavor = "Only the healthiest player of the week wears the crown."),
        ReefItem("trophy_starlight_kelp", "Starlight Kelp", ReefElementKind.SEAWEED, ReefItemRarity.EPIC, ReefItemSource.Leaderboard(ReefItemSource.Leaderboard.Board.MONTHLY, 4, 10), 136f, Color(0xFF9FB4FF), bleachResistance = 0.6f, glow = ReefGlowStyle(0.4, 12f), effect = ReefItemEffect.SPARKLE, flavor = "Top ten for the month, glittering in the dark."),
        ReefItem("trophy_pearl_throne", "Pearl Throne Brain Coral", ReefElementKind.BRAIN_CORAL, ReefItemRarity.LEGENDARY, ReefItemSource.Leaderboard(ReefItemSource.Leaderboard.Board.MONTHLY, 2, 3), 84f, Color(0xFFFFF4E6), bleachResistance = 0.7f, glow = ReefGlowStyle(0.55, 14f), effect = ReefItemEffect.SHIMMER, flavor = "An iridescent seat for the month's podium."),
        ReefItem("trophy_aurora_fan", "Aurora Fan", ReefElementKind.FAN_CORAL, ReefItemRarity.MYTHIC, ReefItemSource.Leaderboard(ReefItemSource.Leaderboard.Board.MONTHLY, 1, 1), 128f, Color(0xFF7CFFCB), bleachResistance = 0.75f, glow = ReefGlowStyle(0.7, 18f), effect = ReefItemEffect.SHIMMER, flavor = "The healthiest player of the month. The reef bends light for you."),
    )

    /**
     * Recomputed on every read, so a caller that loops over it should hold a local copy rather
     * than read it repeatedly. Matching is by source subtype only, so a new Milestone item with
     * any requirement, whether Streak, TotalXP or CreaturesDiscovered, joins this list with no
     * change here. With the current catalog it returns eleven items in catalog order.
     */
    val milestones: List<ReefItem> get() = items.filter { it.source is ReefItemSource.Milestone }
    /**
     * Covers both shop corals and shop fish, 21 items in catalog order. Reef Pass fish built by
     * fish() are not included because their source is ReefPass, not PearlShop.
     */
    val shop: List<ReefItem> get() = items.filter { it.source is ReefItemSource.PearlShop }
    /**
     * Filters shop again on each read, so one read scans items and then the shop list. Shop fish
     * come out in catalog order, which in the current list is rising price from 40 to 1200 pearls.
     * Nothing here sorts them, so a new fish inserted out of price order stays out of order.
     */
    val shopFish: List<ReefItem> get() = shop.filter { it.isFish }
    /**
     * Uses the negation of the same isFish test as shopFish. Every shop item therefore lands in
     * exactly one of the two lists, and together they hold all of shop.
     */
    val shopCorals: List<ReefItem> get() = shop.filter { !it.isFish }
    /**
     * The as? cast yields null for any source that is not Starter, and mapNotNull drops those
     * items, so only starter entries become id-to-quantity pairs. For example, kelp_strand maps to
     * 2, tube_coral to 2 and the five other starters to 1 each, giving seven keys and nine pieces
     * in total. toMap keeps the last pair for a repeated key, so a second starter entry with the
     * same id would replace the first quantity rather than add to it. The map is built fresh on
     * each read.
     */
    val starterKit: Map<String, Int> get() = items.mapNotNull { item -> (item.source as? ReefItemSource.Starter)?.let { item.id to it.quantity } }.toMap()

    /**
     * Rebuilt on each read like the other views. Which items count as trophies depends on
     * isTrophy, not on the grouping comments in the items list.
     */
    val trophies: List<ReefItem> get() = items.filter { it.isTrophy }

    /** Fixed suggested placement spots, as normalized x/y pairs. */
    val suggestedSpots: List<Pair<Float, Float>> = listOf(
        .05f to .15f, .14f to .2f, .24f to .2f, .33f to .25f, .60f to .2f,
        .69f to .25f, .97f to .15f, .29f to .4f, .19f to .45f, .50f to .6f,
        .77f to .4f, .88f to .3f, .40f to .5f, .63f to .7f, .08f to .8f,
        .73f to .85f, .36f to .85f, .85f to .7f, .55f to .35f, .45f to .2f,
    )

    /**
     * Builds a fish reward with the same fixed values as the shop fish written out above: ANEMONE
     * kind, 0f for the float argument, and the rarity's own color. Fish tint is therefore tied to
     * rarity rather than chosen per entry. Only the six Reef Pass fish go through this helper, so
     * changing its defaults leaves the shop fish unchanged. Calling it from inside the items
     * initializer works because a function, unlike a property, needs no earlier initialization in
     * the object.
     */
    private fun fish(id: String, name: String, creatureId: String, rarity: ReefItemRarity, source: ReefItemSource, flavor: String) =
        ReefItem(id, name, ReefElementKind.ANEMONE, rarity, source, 0f, rarity.color, creatureId = creatureId, flavor = flavor)
}
