/*
 * Replacement for the one androidx.core call this app makes (androidx.core is an AAR that no
 * registry here serves; see README).
 */
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
