package a.a.a;

import android.app.Activity;
import android.view.Gravity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import a.a.c.a.f;

/**
 * Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation icon (the
 * arrow drawable c) opens and closes drawer b, and the drawer's moves update the icon.
 */
public class c_2 implements DrawerLayout.DrawerListener {
    /** The toolbar the icon is shown on. */
    public final ToolbarDelegate a_4;
    public final DrawerLayout b;
    public final f c;
    /** Whether the drawer indicator is shown. */
    public boolean e = true;
    /** Content descriptions (string resources) of the icon while the drawer is closed and open. */
    public final int f, g;
    /** Set once the missing-icon warning has been logged. */
    public boolean i;

    public c_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        a_4 = new ToolbarDelegate(toolbar);
        b = drawerLayout;
        c = new f();
        f = openDescription;
        g = closeDescription;
        toolbar.setNavigationOnClickListener(v -> {
            if (b.f(Gravity.START)) {
                b.a(Gravity.START);
            } else {
                b.openDrawer(Gravity.START);
            }
        });
    }

    /** Sets the icon's progress: 0 closed, 1 open. */
    public void a(float position) {
        c.setProgress(position);
    }

    @Override
    public void onDrawerOpened() {
        a(1.0F);
        if (e) a_4.a(c, g);
    }

    @Override
    public void onDrawerClosed() {
        a(0.0F);
        if (e) a_4.a(c, f);
    }

    /** Shows the icon on the toolbar. */
    public static class ToolbarDelegate {
        public final Toolbar toolbar;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the toolbar shows a navigation icon. */
        public boolean a() {
            return toolbar.getNavigationIcon() != null;
        }

        public void a(f icon, int contentDescription) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescription);
        }
    }
}
