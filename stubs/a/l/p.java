package a.l;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's MutableLiveData: a() is the value, a(owner, q) observes it.
 * Each set value goes to every observer, and a new observer gets the value at once if one was set.
 */
public class p<T> {
    private final List<q> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public T a() {
        return value;
    }

    public void a(Fragment owner, q observer) {
        observers.add(observer);
        if (set) {
            observer.a(value);
        }
    }

    public void setValue(T value) {
        this.value = value;
        set = true;
        for (q observer : new ArrayList<>(observers)) {
            observer.a(value);
        }
    }
}
