/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no package registry
 * reachable here serves: a FrameLayout holding the tab views that MainActivity puts in it, marking
 * the one of the selected page.
 */
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's onPageSelected passes the position to its navigator; this stub instead marks
     * the matching child tab view selected.
     */
    public void onPageSelected(int position) {
        if (getChildCount() == 0) {
            return;
        }
        ViewGroup tabs = (ViewGroup) getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }
}
