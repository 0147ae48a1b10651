// Stand-in for DragLinearLayout of the draglinearlayout library (com.jmedeisis.draglinearlayout),
// written from the app's calls: the app only uses it as a layout type, so it is a plain LinearLayout.
package com.jmedeisis.draglinearlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {
    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
