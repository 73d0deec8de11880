/*
 * Stand-in for the design support library's CoordinatorLayout, which the served refresh layout
 * kernel looks for and no registry serves. The app has none, so the kernel's check finds none.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
