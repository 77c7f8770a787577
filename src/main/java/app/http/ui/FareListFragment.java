package app.http.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavik.nic.lakship.R;

/**
 * The route choice of SelectListFragment without the class, for the fares ("ship_fare"), which
 * opens ProductDetailFragment.
 */
public class FareListFragment extends SelectListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.class_label).setVisibility(View.GONE);
        shipClass.setVisibility(View.GONE);
        return view;
    }
}
