/*
 * Frame layout that hosts a RecyclerView list. The constructor inflates the list binding into
 * itself and attaches an ItemListAdapter with a linear layout manager. The two setters forward the
 * items and the selection callback straight to that adapter.
 */
package com.sdk.selection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.s.ko.ItemListAdapter;
import com.s.ko.ListItem;
import com.s.databinding.ListBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectionListView
        extends FrameLayout {
    @NotNull
    private final ListBinding binding;

    @NotNull
    private final ItemListAdapter adapter;

    public SelectionListView(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as the parent must come before the RecyclerView is read from
        // the binding below.
        this.binding = ListBinding.inflate(inflater, this);
        this.adapter = new ItemListAdapter();
        RecyclerView recyclerView = this.binding.recyclerView;
        // Fixed size tells RecyclerView that changes to its items won't change its own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.G2(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(this.adapter);
        // A null item animator turns off item animations when the list updates.
        recyclerView.setItemAnimator(null);
    }

    public final void setItems(@NotNull List<? extends ListItem> items) {
        this.adapter.setItems(items);
    }

    public final void setOnSelectionCallback(@NotNull Function1<? super ListItem, Unit> callback) {
        this.adapter.setOnItemClick(callback);
    }
}
