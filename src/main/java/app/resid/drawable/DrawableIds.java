/*
 * Holds six public, mutable static int identifiers whose values rise by one from iconOne to
 * iconSix.
 */
package app.resid.drawable;

public abstract class DrawableIds {
    public static int iconOne = 2130837510;
    public static int iconTwo = 2130837511;
    public static int iconThree = 2130837512;
    public static int iconFour = 2130837513;
    public static int iconFive = 2130837514;
    public static int iconSix = 2130837515;
}
