package app.http.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galsavik.nic.lakship.MainActivity;
import com.galsavik.nic.lakship.R;
import com.google.android.material.navigation.NavigationView;

/**
 * The first screen: a grid of the services. A tap opens the service as its drawer entry does;
 * the notices (position 4) have no drawer entry and open HttpSmsFragment.
 */
public class MainFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The drawer entry of each grid position, in the order of R.array.Service_Names.
     */
    public static final int[] menuItems = {
            R.id.nav_seat_availability,
            R.id.nav_schedule,
            R.id.nav_fare,
            R.id.nav_status,
            0,
            R.id.nav_detail_schedule
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = (GridView) inflater.inflate(R.layout.fragment_main, container, false);
        grid.setAdapter(new ServiceGridAdapter(getActivity()));
        grid.setOnItemClickListener(this);
        return grid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (menuItems[position] == 0) {
            HttpSmsFragment noticesFragment = new HttpSmsFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, noticesFragment, noticesFragment.getTag());
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
        ((MainActivity) getActivity()).onNavigationItemSelected(navigationView.getMenu().findItem(menuItems[position]));
    }
}
