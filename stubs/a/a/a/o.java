package a.a.a;

import android.app.Activity;
import android.widget.Toolbar;

import a.j.a.m;

/**
 * Stand-in for the support library's AppCompatActivity on top of the framework Activity:
 * a(Toolbar) sets the action bar and e() is the fragment manager.
 */
public class o extends Activity {
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public m e() {
        return new m(getFragmentManager());
    }

    /** Back pops the fragment back stack first; only an empty one leaves the activity. */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
