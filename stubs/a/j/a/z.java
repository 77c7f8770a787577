package a.j.a;

/**
 * Stand-in for the support library's FragmentTransaction: a(int, g, String) replaces the fragment
 * in a container, a(String) adds the transaction to the back stack and a() commits it.
 */
public abstract class z {
    public abstract z a(int containerViewId, g fragment, String tag);

    public abstract z a(String name);

    public abstract int a();
}
