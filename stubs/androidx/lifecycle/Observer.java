package androidx.lifecycle;

/**
 * Stand-in for the support library's Observer: onChanged receives each new value.
 */
public interface Observer<T> {
    void onChanged(T value);
}
