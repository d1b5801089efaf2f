// Replacement for androidx.core's Drawable.toBitmap() with default arguments, under the short class
// and method name (b_2.b) the SDK's compiled caller uses; not served as a jar.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class b_2 {
    private b_2() {
    }

    /** Draws the drawable into a new width x height bitmap; bit 4 of mask means "default config" (ARGB_8888). */
    public static Bitmap b(Drawable drawable, int width, int height, Bitmap.Config config, int mask, Object marker) {
        if ((mask & 4) != 0 || config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height && bitmap.getConfig() == config) {
                return bitmap;
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        Rect old = new Rect(drawable.getBounds());
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(old);
        return bitmap;
    }
}
