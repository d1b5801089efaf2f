/*
 * Holds one public, mutable static int identifier named dimenId.
 */
package app.resid.dimen;

public abstract class DimenIds {

    public static int dimenId = 2131099755;
}
