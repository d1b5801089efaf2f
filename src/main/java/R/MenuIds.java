/*
 * Holds one public, mutable static int identifier named menuId.
 */
package R;

public abstract class MenuIds {
    public static int menuId = 2131296982;
}
