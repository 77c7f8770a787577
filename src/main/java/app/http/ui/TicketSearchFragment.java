package app.http.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.galsavik.nic.lakship.R;

/**
 * Takes a ticket ID and, if its format is valid, replaces the container with ShipDetailFragment.
 */
public class TicketSearchFragment extends a.j.a.g implements View.OnClickListener {
    public Button submitButton;
    public SearchViewModel viewModel;
    public EditText ticketIdInput;

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.ticket_search, viewGroup, false);

        ArrayAdapter<CharSequence> mAdapter = ArrayAdapter.createFromResource(e(), R.array.spinner_items, android.R.layout.simple_list_item_1);
        CharSequence[] valueNames = o().getStringArray(R.array.spinner_values);

        submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        ticketIdInput = (EditText) view.findViewById(R.id.editText);
        viewModel = a.a.a.E.a(e()).a(SearchViewModel.class);
        return view;
    }


    @Override
    public void onClick(View v) {

        // The whole string must be four ASCII letters and then four digits: "abCD1234" passes,
        // "ABC12345" and "ABCD123" fail.
        if (viewModel.setTicketNumber(ticketIdInput.getText().toString()).matches("^[a-zA-Z]{4}[0-9]{4}")) {
            ShipDetailFragment myUtilityFragment = new ShipDetailFragment();
            a.j.a.z mFragmentManager = t.a();
            mFragmentManager.a(R.id.fragment_container, myUtilityFragment, myUtilityFragment.B_2);

            mFragmentManager.a(null);
            mFragmentManager.a();

        } else {
            ticketIdInput.setError("Enter Valid ticket id");
        }

    }
}
