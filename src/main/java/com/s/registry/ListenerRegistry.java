/*
 * Holds listeners in a LinkedHashSet, so each is kept once and in the order it was first added.
 * register adds the listeners and then initialises each one passed in, findListener returns the
 * first match in insertion order, and clear empties the set. A static TaskExecutor is shared by
 * every registry and reached through getSharedExecutor or any Tag2.
 */
package com.s.registry;

import com.s.hq.TaskExecutor;
import com.s.listener.Listener;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListenerRegistry {

    @NotNull
    public final static Tag2 DEFAULT_TAG = new Tag2((byte) 0);

    @NotNull
    private final static TaskExecutor sharedExecutor = new TaskExecutor();

    private final Set<Listener> listeners = new LinkedHashSet<>();

    public static final class Tag2{
        private Tag2() {}

        public Tag2(byte b) {
            this();
        }

        /**
         * Every Tag2 returns the same static executor.
         */
        @NotNull
        public final TaskExecutor executor(){
            return getSharedExecutor();
        }
    }

    public final void register(@NotNull Listener... listeners){
        CollectionsKt.addAll(this.listeners, listeners);
        // init runs for each argument, even one already in the set or passed twice, so such a
        // listener is initialised more than once.
        for(Listener listener : listeners){
            listener.init();
        }
    }

    public final void clear(){
        // Only drops the references and calls nothing on the removed listeners.
        listeners.clear();
    }


    public static TaskExecutor getSharedExecutor() {
        return sharedExecutor;
    }

    @Nullable
    public final Listener findListener(@NotNull Function1<? super Listener, Boolean> predicate){
        Iterator<Listener> iterator = listeners.iterator();
        Object element;
        while(true){
            if(iterator.hasNext()){
                element = iterator.next();
                if(Boolean.valueOf((Boolean) ((Function1) predicate).invoke(element)).booleanValue()){
                    break;
                }
            } else {
                element = null;
                break;
            }
        }
        return (Listener) element;
    }
}
