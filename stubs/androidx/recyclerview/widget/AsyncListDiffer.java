// Replacement for androidx.recyclerview.widget.AsyncListDiffer (not served as a jar): keeps the
// current list and reports each new list's difference to the adapter; the diff runs at once on the
// calling thread rather than on a background one.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AsyncListDiffer<T> {
    private final RecyclerView.Adapter adapter;
    private final DiffUtil.ItemCallback<T> callback;
    private List<T> currentList = Collections.emptyList();

    public AsyncListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    public List<T> getCurrentList() {
        return currentList;
    }

    public void submitList(List<T> newList) {
        if (newList == currentList) {
            return;
        }
        final List<T> oldList = currentList;
        final List<T> list = newList == null ? Collections.<T>emptyList() : newList;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return list.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return callback.areItemsTheSame(oldList.get(oldPosition), list.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return callback.areContentsTheSame(oldList.get(oldPosition), list.get(newPosition));
            }
        }, true);
        currentList = Collections.unmodifiableList(new ArrayList<>(list));
        result.dispatchUpdatesTo(adapter);
    }
}
