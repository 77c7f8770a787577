package a.l;

/**
 * Stand-in for the support library's Observer: a(Object) receives each new value.
 */
public interface q {
    void a(Object value);
}
