package a.j.a;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentManager: a() begins a transaction on the framework's
 * fragment manager.
 */
public class m {
    public final FragmentManager manager;

    public m(FragmentManager manager) {
        this.manager = manager;
    }

    public z a() {
        return new a_2(manager.beginTransaction());
    }
}
