package androidx.lifecycle;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's MutableLiveData: getValue() is the value, observe(owner,
 * observer) observes it. Each set value goes to every observer, and a new observer gets the value
 * at once if one was set.
 */
public class MutableLiveData<T> {
    private final List<Observer<? super T>> observers = new ArrayList<>();
    private T value;
    private boolean set;

    public T getValue() {
        return value;
    }

    public void observe(Fragment owner, Observer<? super T> observer) {
        observers.add(observer);
        if (set) {
            observer.onChanged(value);
        }
    }

    public void setValue(T value) {
        this.value = value;
        set = true;
        for (Observer<? super T> observer : new ArrayList<>(observers)) {
            observer.onChanged(value);
        }
    }
}
