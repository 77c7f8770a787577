package androidx.lifecycle;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the support library's ViewModelProviders: of(Activity) gives the activity's
 * provider, and get(Class) gives the one instance of that class kept per activity.
 */
public class ViewModelProviders {
    private static final Map<Activity, Map<Class<?>, Object>> models = new WeakHashMap<>();
    public final Activity activity;

    public ViewModelProviders(Activity activity) {
        this.activity = activity;
    }

    public static ViewModelProviders of(Activity activity) {
        return new ViewModelProviders(activity);
    }

    public <T> T get(Class<T> modelClass) {
        Map<Class<?>, Object> ofActivity = models.computeIfAbsent(activity, key -> new HashMap<>());
        Object model = ofActivity.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            ofActivity.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
