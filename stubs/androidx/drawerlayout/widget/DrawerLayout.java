package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's DrawerLayout: the child laid out with layout_gravity start is
 * the drawer, shown over the content while open and gone while closed.
 */
public class DrawerLayout extends FrameLayout {
    private final List<DrawerListener> listeners = new ArrayList<>();

    public interface DrawerListener {
        void onDrawerOpened();

        void onDrawerClosed();
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
                return child;
            }
        }
        throw new IllegalStateException("No drawer child with layout_gravity start");
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /** Whether the drawer at this gravity is open. */
    public boolean isDrawerOpen(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        drawer().setVisibility(VISIBLE);
        for (DrawerListener listener : listeners) listener.onDrawerOpened();
    }

    /** Closes the drawer at this gravity. */
    public void closeDrawer(int gravity) {
        if (!isDrawerOpen(gravity)) return;
        drawer().setVisibility(GONE);
        for (DrawerListener listener : listeners) listener.onDrawerClosed();
    }

    /** Closes all drawers. */
    public void closeDrawers() {
        closeDrawer(Gravity.START);
    }
}
