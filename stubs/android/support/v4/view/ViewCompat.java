package android.support.v4.view;

import android.view.View;

/**
 * Stand-in for the one member of the support library's ViewCompat that GraphView calls; the
 * support library is not served here. The platform's View does the work.
 */
public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }
}
