package a.j.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's Fragment, under the name the app calls. It hands on to the
 * framework's android.app.Fragment: a(LayoutInflater, ViewGroup, Bundle) is onCreateView and
 * a(Bundle) is onActivityCreated.
 */
public class g extends Fragment {
    /** The fragment manager of the activity this fragment is attached to. */
    public m t;
    /** The tag handed to transactions. */
    public String B_2;
    /** Set by a(Bundle) to tell that the callback ran. */
    public boolean I_2;

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(Bundle savedInstanceState) {
        I_2 = true;
    }

    /** The activity. */
    public Activity e() {
        return getActivity();
    }

    /** The resources. */
    public Resources o() {
        return getResources();
    }

    /** The owner that observers of a view are registered under: the fragment itself. */
    public g r() {
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        t = new m(getFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a(savedInstanceState);
    }
}
