/*
 * Holds seventeen color strings, one for each ColorRole except the two derived base roles, and
 * turns them into Android color objects. The state-based builders call collectStateColors, which
 * looks up each role through getColorValue, applies a per-state alpha with withAlpha, parses the
 * result and drops entries that fail to parse. colorStateList, stateListDrawable and defaultColor
 * all return null when no entry survives parsing. The companion supplies light and dark presets
 * and the luminance comparisons behind the lightest and darkest base roles. The class round-trips
 * through a Parcel by writing and reading the same seventeen strings in one fixed order.
 */
package com.sdk.theme

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import com.stripe.core.stripeterminal.log.AndroidLog
import kotlin.math.roundToInt
import com.galvevik.ui.DrawableState as ViewState

/**
 * Every color is kept as the string it was given and nothing is parsed at construction, so a bad
 * value surfaces only when a builder or the luminance helpers parse it.
 */
class ColorTheme(
    private val accentColorValue: String,
    private val primaryColorValue: String,
    private val secondaryColorValue: String,
    private val disabledColorValue: String,
    private val successColorValue: String,
    private val warningColorValue: String,
    private val criticalColorValue: String,
    private val base1ColorValue: String,
    private val base2ColorValue: String,
    private val base3ColorValue: String,
    private val base4ColorValue: String,
    private val base5ColorValue: String,
    private val base6ColorValue: String,
    private val base7ColorValue: String,
    private val base8ColorValue: String,
    private val base9ColorValue: String,
    private val secondaryButtonBackgroundColorValue: String,
) : Parcelable {

    /**
     * Reads the seventeen strings in exactly the order writeToParcel writes them, and changing
     * either order shifts values into the wrong roles. A null string in the parcel throws at the
     * !! instead of producing a theme.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The darker of the base1 and base9 colors.
     */
    val darkerBase: String get() = darker(base1ColorValue, base9ColorValue)

    /**
     * The lighter of the base1 and base9 colors.
     */
    val lighterBase: String get() = lighter(base1ColorValue, base9ColorValue)

    /**
     * Every role returns a stored string except LightestBase and DarkestBase, which are recomputed
     * on each call by comparing base1 and base9. In the light preset, base1 #FFFFFF averages 255
     * and base9 #1A1B25 averages (26+27+37)/3 = 30, so DarkestBase gives base9. The dark preset
     * swaps these two, so the same role gives base1.
     */
    fun getColorValue(role: ColorRole): String {
        return when (role) {
            ColorRole.Accent -> accentColorValue
            ColorRole.Primary -> primaryColorValue
            ColorRole.Secondary -> secondaryColorValue
            ColorRole.Disabled -> disabledColorValue
            ColorRole.Success -> successColorValue
            ColorRole.Warning -> warningColorValue
            ColorRole.Critical -> criticalColorValue
            ColorRole.Base1 -> base1ColorValue
            ColorRole.Base2 -> base2ColorValue
            ColorRole.Base3 -> base3ColorValue
            ColorRole.Base4 -> base4ColorValue
            ColorRole.Base5 -> base5ColorValue
            ColorRole.Base6 -> base6ColorValue
            ColorRole.Base7 -> base7ColorValue
            ColorRole.Base8 -> base8ColorValue
            ColorRole.Base9 -> base9ColorValue
            ColorRole.SecondaryButtonBackground -> secondaryButtonBackgroundColorValue
            ColorRole.LightestBase -> lighterBase
            ColorRole.DarkestBase -> darkerBase
        }
    }

    /**
     * Wraps the single role and alpha in one-entry maps under ViewState.Empty, so the result holds
     * one state entry whose color is the role at that alpha.
     */
    fun colorStateList(
        role: ColorRole,
        alpha: Float = 1.0f
    ): ColorStateList? {
        return colorStateList(mapOf(ViewState.Empty to role), mapOf(ViewState.Empty to alpha))
    }

    /**
     * Returns null when the map is empty or no entry's color parses. Entries keep the map's
     * iteration order, and ColorStateList uses the first state set that matches, so a broader
     * state placed earlier hides later ones.
     */
    fun colorStateList(
        map: Map<ViewState, ColorRole>,
        alphas: Map<ViewState, Float> = emptyMap()
    ): ColorStateList? {
        val statesAndColors = collectStateColors(map, alphas) ?: return null

        // Splits the pairs into parallel lists, so states[i] and colors[i] stay matched as
        // ColorStateList requires.
        val (states, colors) = statesAndColors.unzip()

        return ColorStateList(
            states.toTypedArray(),
            colors.toIntArray()
        )
    }

    /**
     * Alphas has no default here, unlike colorStateList, but states missing from it still get full
     * opacity inside collectStateColors.
     */
    fun stateListDrawable(
        map: Map<ViewState, ColorRole>,
        alphas: Map<ViewState, Float>
    ): StateListDrawable? {
        val statesAndColors = collectStateColors(map, alphas) ?: return null

        val drawable = StateListDrawable()

        // States are added in map order, and StateListDrawable shows the first added state set
        // that matches the view, so this order decides which color wins when several match.
        for ((state, color) in statesAndColors) {
            val colorDrawable = ColorDrawable(color)

            drawable.addState(state, colorDrawable)
        }

        return drawable
    }

    /**
     * Builds #AARRGGBB from only the last six characters of the input, so any alpha already
     * present in an eight-digit value is replaced. Alpha 0.5 gives 127.5, which rounds to 128 and
     * is written as 80. Alpha 0.04 gives 10, written as a and padded to 0a. Values below 0 or
     * above 1 clamp to 00 or ff.
     */
    fun withAlpha(hexColor: String, alpha: Float): String {
        val alphaHex = (alpha * 255).roundToInt().coerceIn(0, 255).toString(16).padStart(2, '0')

        return "#" + alphaHex + hexColor.takeLast(6)
    }

    /**
     * Reads the default color of the one-entry list built for the role, which is that role's color
     * at the given alpha, or null when the stored string cannot be parsed.
     */
    fun defaultColor(role: ColorRole, alpha: Float = 1.0f): Int? {
        return colorStateList(role, alpha)?.defaultColor
    }

    private fun collectStateColors(
        map: Map<ViewState, ColorRole>,
        alphas: Map<ViewState, Float>
    ): List<Pair<IntArray, Int>>? {
        val statesAndColors = mutableListOf<Pair<IntArray, Int>>()

        for ((state, colorRole) in map) {
            val colorValue = getColorValue(colorRole)
            // A state with no alpha entry is drawn fully opaque, and the alpha is merged into the
            // string before parsing, so parseColor sees the final #AARRGGBB value.
            val alpha = alphas[state] ?: 1.0f
            val colorValueWithAlpha = withAlpha(colorValue, alpha)

            // A color that fails to parse is logged and its state is left out rather than aborting
            // the whole list, so one bad role removes only its own entry.
            runCatching { Color.parseColor(colorValueWithAlpha) }
                .onFailure { AndroidLog.e("StripeUiComponents", "Could not parse color: $colorValueWithAlpha.", it) }
                .getOrNull()
                ?.let { statesAndColors += state.states to it }
        }

        // Returning null instead of an empty list lets every public builder return null when there
        // is nothing to show.
        return statesAndColors.ifEmpty { null }
    }

    /**
     * Zero because the theme writes only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares all seventeen stored strings as exact text, so #ffffff and #FFFFFF make unequal
     * themes even though they parse to the same color. The derived base roles need no check
     * because they follow from base1 and base9.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorTheme) return false
        if (accentColorValue != other.accentColorValue) return false
        if (primaryColorValue != other.primaryColorValue) return false
        if (secondaryColorValue != other.secondaryColorValue) return false
        if (disabledColorValue != other.disabledColorValue) return false
        if (successColorValue != other.successColorValue) return false
        if (warningColorValue != other.warningColorValue) return false
        if (criticalColorValue != other.criticalColorValue) return false
        if (base1ColorValue != other.base1ColorValue) return false
        if (base2ColorValue != other.base2ColorValue) return false
        if (base3ColorValue != other.base3ColorValue) return false
        if (base4ColorValue != other.base4ColorValue) return false
        if (base5ColorValue != other.base5ColorValue) return false
        if (base6ColorValue != other.base6ColorValue) return false
        if (base7ColorValue != other.base7ColorValue) return false
        if (base8ColorValue != other.base8ColorValue) return false
        if (base9ColorValue != other.base9ColorValue) return false
        if (secondaryButtonBackgroundColorValue != other.secondaryButtonBackgroundColorValue) return false

        return true
    }

    /**
     * Combines the same seventeen fields as equals using the multiply-by-31 scheme, which keeps
     * equal themes at equal hash codes. A field added to one of these methods must be added to the
     * other.
     */
    override fun hashCode(): Int {
        var result = accentColorValue.hashCode()
        result = 31 * result + primaryColorValue.hashCode()
        result = 31 * result + secondaryColorValue.hashCode()
        result = 31 * result + disabledColorValue.hashCode()
        result = 31 * result + successColorValue.hashCode()
        result = 31 * result + warningColorValue.hashCode()
        result = 31 * result + criticalColorValue.hashCode()
        result = 31 * result + base1ColorValue.hashCode()
        result = 31 * result + base2ColorValue.hashCode()
        result = 31 * result + base3ColorValue.hashCode()
        result = 31 * result + base4ColorValue.hashCode()
        result = 31 * result + base5ColorValue.hashCode()
        result = 31 * result + base6ColorValue.hashCode()
        result = 31 * result + base7ColorValue.hashCode()
        result = 31 * result + base8ColorValue.hashCode()
        result = 31 * result + base9ColorValue.hashCode()
        result = 31 * result + secondaryButtonBackgroundColorValue.hashCode()
        return result
    }

    /**
     * Lists every stored field by name, and the derived lightest and darkest bases are not
     * included.
     */
    override fun toString(): String {
        return "StripeTheme(accentColorValue=$accentColorValue, " +
            "primaryColorValue=$primaryColorValue, secondaryColorValue=$secondaryColorValue, " +
            "disabledColorValue=$disabledColorValue, successColorValue=$successColorValue, " +
            "warningColorValue=$warningColorValue, criticalColorValue=$criticalColorValue, " +
            "base1ColorValue=$base1ColorValue, base2ColorValue=$base2ColorValue, " +
            "base3ColorValue=$base3ColorValue, base4ColorValue=$base4ColorValue, " +
            "base5ColorValue=$base5ColorValue, base6ColorValue=$base6ColorValue, " +
            "base7ColorValue=$base7ColorValue, base8ColorValue=$base8ColorValue, " +
            "base9ColorValue=$base9ColorValue, " +
            "secondaryButtonBackgroundColorValue=$secondaryButtonBackgroundColorValue)"
    }

    /**
     * The write order here is the read order the private constructor relies on, so both must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accentColorValue)
        parcel.writeString(primaryColorValue)
        parcel.writeString(secondaryColorValue)
        parcel.writeString(disabledColorValue)
        parcel.writeString(successColorValue)
        parcel.writeString(warningColorValue)
        parcel.writeString(criticalColorValue)
        parcel.writeString(base1ColorValue)
        parcel.writeString(base2ColorValue)
        parcel.writeString(base3ColorValue)
        parcel.writeString(base4ColorValue)
        parcel.writeString(base5ColorValue)
        parcel.writeString(base6ColorValue)
        parcel.writeString(base7ColorValue)
        parcel.writeString(base8ColorValue)
        parcel.writeString(base9ColorValue)
        parcel.writeString(secondaryButtonBackgroundColorValue)
    }

    companion object {

        /**
         * Shared instance returned by every defaultLight call, with its base scale running from
         * white base1 to near-black base9.
         */
        private val lightDefault: ColorTheme = ColorTheme(
            accentColorValue = "#3D5AFE",
            primaryColorValue = "#1E63D6",
            secondaryColorValue = "#1E63D6",
            disabledColorValue = "#A3ACB9",
            successColorValue = "#1EA672",
            warningColorValue = "#C84801",
            criticalColorValue = "#DF1B41",
            base1ColorValue = "#FFFFFF",
            base2ColorValue = "#F6F8FA",
            base3ColorValue = "#EBEEF1",
            base4ColorValue = "#D5DBE1",
            base5ColorValue = "#A3ACB9",
            base6ColorValue = "#87909F",
            base7ColorValue = "#6A7383",
            base8ColorValue = "#414552",
            base9ColorValue = "#1A1B25",
            secondaryButtonBackgroundColorValue = "#414552"
        )

        /**
         * Shared instance returned by every defaultDark call. Its base scale runs in reverse, from
         * near-black base1 to white base9, so LightestBase and DarkestBase resolve to opposite
         * ends here compared with the light preset.
         */
        private val darkDefault: ColorTheme = ColorTheme(
            accentColorValue = "#7A8BFF",
            primaryColorValue = "#5B8DEF",
            secondaryColorValue = "#7FA8F5",
            disabledColorValue = "#545969",
            successColorValue = "#3CC48B",
            warningColorValue = "#F5A05A",
            criticalColorValue = "#FF6B7D",
            base1ColorValue = "#1A1B25",
            base2ColorValue = "#21232F",
            base3ColorValue = "#2B2D3A",
            base4ColorValue = "#3A3D4C",
            base5ColorValue = "#545969",
            base6ColorValue = "#6C7184",
            base7ColorValue = "#A3ACB9",
            base8ColorValue = "#D5DBE1",
            base9ColorValue = "#FFFFFF",
            secondaryButtonBackgroundColorValue = "#2B2D3A"
        )

        /**
         * JvmField exposes CREATOR as a static field, the form Android looks up when it recreates
         * a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColorTheme> = object : Parcelable.Creator<ColorTheme> {
            override fun createFromParcel(parcel: Parcel): ColorTheme {
                return ColorTheme(parcel)
            }

            override fun newArray(size: Int): Array<ColorTheme?> {
                return arrayOfNulls(size)
            }
        }

        fun defaultLight(): ColorTheme = lightDefault

        /**
         * Ties go to colorB because the comparison is strict. An unparsable string throws from
         * luminance here rather than being logged and skipped as in collectStateColors.
         */
        fun darker(colorA: String, colorB: String): String {
            val luminanceA = luminance(colorA)
            val luminanceB = luminance(colorB)

            return if (luminanceA < luminanceB) colorA else colorB
        }

        fun defaultDark(): ColorTheme = darkDefault

        /**
         * Also returns colorB on equal averages, so when base1 and base9 average the same,
         * lighterBase and darkerBase both give base9.
         */
        fun lighter(colorA: String, colorB: String): String {
            val luminanceA = luminance(colorA)
            val luminanceB = luminance(colorB)

            return if (luminanceA > luminanceB) colorA else colorB
        }

        // Average of the red, green and blue channels.
        private fun luminance(color: String): Double {
            // parseColor throws IllegalArgumentException for strings it cannot read. Any alpha in
            // an eight-digit value is ignored because only red, green and blue are averaged.
            val colorInt = Color.parseColor(color)

            return arrayOf(
                Color.red(colorInt),
                Color.green(colorInt),
                Color.blue(colorInt)
            ).average()
        }
    }
}
