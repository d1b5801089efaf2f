/*
 * Dagger qualifier annotation, retained at runtime, that tells bindings of one type apart.
 */
package com.stripe.jvmcore.dagger

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
