/*
 * A content provider that takes its behaviour from a Delegate, which the factory returned by
 * getDelegateFactory builds for a given Context. The factory derives the payment-method-specs Uri
 * from the context's package name. It then calls a constructor taking (Context, Uri), taken from
 * MemberCache or resolved when the cache misses. Construction failures are unwrapped to their
 * cause when one exists and rethrown unchecked through rethrow$.
 */
package com.stripe.cots.lpmuiplatform;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;

import com.support.notify.DelegatingContentProvider;
import com.support.notify.DelegateFactory;
import com.support.notify.Delegate;
import com.guard.reflect.MemberCache;
import com.stripe.core.lpmuiplatform.PaymentMethodSpecsConstantsKt;

import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class PaymentMethodSpecsContentProvider extends DelegatingContentProvider {
    // Counters churned by inserted arithmetic; their values are never read for any decision.
    private static int mixState;
    private static int mixIndex = 1;

    @NotNull
    private final DelegateFactory delegateFactory = context -> delegateFactory$lambda$0(context);

    private static final Delegate delegateFactory$lambda$0(Context context) {
        try {
            Uri ttpPaymentMethodSpecsUri = PaymentMethodSpecsConstantsKt.getTtpPaymentMethodSpecsUri(context.getPackageName());
            Object instance;
            try {
                // The slots follow the Context, Uri parameter order given to resolve, because
                // newInstance matches arguments by position.
                Object[] args = new Object[2];
                args[1] = ttpPaymentMethodSpecsUri;
                args[0] = context;
                // The delegate's constructor is resolved reflectively and cached.
                Object cached = MemberCache.lookup(1712716313);
                // The cache is checked first, and resolve runs only when lookup returns null.
                instance = ((Constructor) (cached == null
                        ? MemberCache.resolve((char) (60563 - Gravity.getAbsoluteGravity(0, 0)),
                        42 - TextUtils.indexOf("", '0', 0), 54142 - Color.red(0), 2127755878, false, null,
                        new Class[]{Context.class, Uri.class}) : cached)).newInstance(args);
            } catch (Throwable e) {
                // newInstance wraps a constructor's exception in InvocationTargetException, so
                // throwing the cause surfaces the delegate's own failure, while a throwable with
                // no cause is rethrown as it is.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Delegate delegate = (Delegate) instance;
            int i = mixState;
            int i1 = i & 0xf;
            int i2 = i ^ 0xf | i1;
            mixIndex = ((i1 & i2) + (i2 | i1)) % 128;
            return delegate;
        } catch (Throwable undeclared$) {
            // Checked and unchecked throwables alike leave this method unchanged.
            throw rethrow$(undeclared$);
        }
    }

    @Override // com.support.notify.DelegatingContentProvider
    @NotNull
    public DelegateFactory getDelegateFactory() {
        int i = mixState;
        int i1 = (((i | 0x44) << 1) - (i ^ 0x44) - 1) % 128;
        mixIndex = i1;
        DelegateFactory delegateFactory = this.delegateFactory;
        mixState = ((i1 ^ 0x2d) + ((i1 & 0x2d) << 1)) % 128;
        return delegateFactory;
    }

    @Override // com.support.notify.DelegatingContentProvider, android.content.ContentProvider
    public boolean onCreate() {
        return super.onCreate();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased and never checked at runtime. The RuntimeException return type
        // lets callers write throw rethrow$(...) so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
