// Replacement for androidx.recyclerview.widget.LinearLayoutManager (not served as a jar): a vertical
// one-column layout for the replacement RecyclerView.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final Context context;
    private boolean g2;

    public LinearLayoutManager(Context context) {
        this.context = context;
    }

    public int getOrientation() {
        return VERTICAL;
    }

    /**
     * The SDK's compiled caller uses this short name (G2) for a boolean setting of the layout manager
     * whose meaning it does not show; the value is kept and read back, and the layout does not act on it.
     */
    public void G2(boolean value) {
        this.g2 = value;
    }

    public boolean G2() {
        return g2;
    }
}
