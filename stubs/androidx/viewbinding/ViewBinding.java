// Replacement for androidx.viewbinding.ViewBinding (not served as a jar): the root of a bound layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
