/*
 * Holds three public, mutable static int identifiers for views.
 */
package app.resid.drawable;

public abstract class ViewIds {
    public static int viewIdFirst = 2131296524;
    public static int viewIdSecond = 2131296853;
    public static int viewIdThird = 2131296984;
}
