/*
 * Exposes, through an interface constant, the single Singleton2 instance. That instance is built
 * in a static initializer behind a private constructor.
 */
package com.s.registry;

import org.jetbrains.annotations.NotNull;

public interface SingletonRegistry {
    @NotNull
    SingletonRegistry.Singleton2 singleton = Singleton2.INSTANCE;

    final class Singleton2 {

        static final Singleton2 INSTANCE;

        private Singleton2() {
        }

        static {
            Singleton2 instance = new Singleton2();
            INSTANCE = instance;
        }
    }
}
