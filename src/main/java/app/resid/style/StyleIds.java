/*
 * Holds one public, mutable static int identifier named styleId.
 */
package app.resid.style;

public abstract class StyleIds {
    public static int styleId = 2131296979;
}
