package androidx.appcompat.app;

import android.app.Activity;
import android.view.Gravity;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stand-in for the support library's ActionBarDrawerToggle: the toolbar's navigation icon (the
 * arrow drawable) opens and closes the drawer, and the drawer's moves update the icon.
 */
public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    /** The toolbar the icon is shown on. */
    public final ToolbarDelegate toolbarDelegate;
    public final DrawerLayout drawerLayout;
    public final DrawerArrowDrawable arrowDrawable;
    /** Whether the drawer indicator is shown. */
    public boolean drawerIndicatorEnabled = true;
    /** Content descriptions (string resources) of the icon while the drawer is closed and open. */
    public final int openDrawerContentDescRes, closeDrawerContentDescRes;
    /** Set once the missing-icon warning has been logged. */
    public boolean warnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDescription, int closeDescription) {
        toolbarDelegate = new ToolbarDelegate(toolbar);
        this.drawerLayout = drawerLayout;
        arrowDrawable = new DrawerArrowDrawable();
        openDrawerContentDescRes = openDescription;
        closeDrawerContentDescRes = closeDescription;
        toolbar.setNavigationOnClickListener(v -> {
            if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
                this.drawerLayout.closeDrawer(Gravity.START);
            } else {
                this.drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    /** Sets the icon's progress: 0 closed, 1 open. */
    public void setPosition(float position) {
        arrowDrawable.setProgress(position);
    }

    @Override
    public void onDrawerOpened() {
        setPosition(1.0F);
        if (drawerIndicatorEnabled) toolbarDelegate.setActionBarUpIndicator(arrowDrawable, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed() {
        setPosition(0.0F);
        if (drawerIndicatorEnabled) toolbarDelegate.setActionBarUpIndicator(arrowDrawable, openDrawerContentDescRes);
    }

    /** Shows the icon on the toolbar. */
    public static class ToolbarDelegate {
        public final Toolbar toolbar;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        /** Whether the toolbar shows a navigation icon. */
        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null;
        }

        public void setActionBarUpIndicator(DrawerArrowDrawable icon, int contentDescription) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescription);
        }
    }
}
