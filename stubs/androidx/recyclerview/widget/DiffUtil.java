// Replacement for androidx.recyclerview.widget.DiffUtil (not served as a jar): a longest-common-
// subsequence diff of two lists by the callback's item identity, reported to an adapter as removals,
// insertions and content changes.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public final class DiffUtil {
    private DiffUtil() {
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);
    }

    /** detectMoves is accepted for the caller's sake: a moved item is reported as removed and inserted. */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        int n = cb.getOldListSize();
        int m = cb.getNewListSize();
        int[][] lcs = new int[n + 1][m + 1];
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = cb.areItemsTheSame(i, j) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        // Walk the table: each op is {kind, position in the list as it is when the op runs}.
        List<int[]> ops = new ArrayList<>();
        int i = 0;
        int j = 0;
        while (i < n || j < m) {
            if (i < n && j < m && cb.areItemsTheSame(i, j) && lcs[i][j] == lcs[i + 1][j + 1] + 1) {
                if (!cb.areContentsTheSame(i, j)) {
                    ops.add(new int[]{DiffResult.CHANGE, j});
                }
                i++;
                j++;
            } else if (j < m && (i == n || lcs[i][j + 1] >= lcs[i + 1][j])) {
                ops.add(new int[]{DiffResult.INSERT, j});
                j++;
            } else {
                ops.add(new int[]{DiffResult.REMOVE, j});
                i++;
            }
        }
        return new DiffResult(ops);
    }

    public static final class DiffResult {
        static final int INSERT = 0;
        static final int REMOVE = 1;
        static final int CHANGE = 2;

        private final List<int[]> ops;

        DiffResult(List<int[]> ops) {
            this.ops = ops;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            for (int[] op : ops) {
                if (op[0] == INSERT) {
                    adapter.notifyItemRangeInserted(op[1], 1);
                } else if (op[0] == REMOVE) {
                    adapter.notifyItemRangeRemoved(op[1], 1);
                } else {
                    adapter.notifyItemRangeChanged(op[1], 1);
                }
            }
        }
    }
}
