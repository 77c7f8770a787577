/*
 * Inflates the ticket_search layout and returns it without attaching it; it holds no state and
 * starts no work.
 */
package app.http.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsavik.nic.lakship.R;

//fragment showing the ticket search layout
public class TicketSearchFragment2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the framework, which adds the returned view to container
        // itself.
        View view= inflater.inflate(R.layout.ticket_search,container,false);
        return view;
    }
}
