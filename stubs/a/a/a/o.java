package a.a.a;

import android.app.Activity;
import android.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity on top of the framework Activity:
 * a(Toolbar) sets the action bar.
 */
public class o extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** Back pops the fragment back stack first; only an empty one leaves the activity. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
