package a.j.a;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's transaction implementation: each call hands on to a
 * framework FragmentTransaction.
 */
public class a_2 extends z {
    public final FragmentTransaction transaction;

    public a_2(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    @Override
    public z a(int containerViewId, g fragment, String tag) {
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    @Override
    public z a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    @Override
    public int a() {
        return transaction.commit();
    }
}
