/*
 * Takes a ticket id from a text field and passes it through the shared SearchViewModel. If the
 * returned text fits the pattern, ShipDetailFragment is swapped into the container on the back
 * stack; otherwise the field is marked with an error.
 */
package app.http.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.galsavik.nic.lakship.R;

public class TicketSearchFragment extends Fragment implements View.OnClickListener {
    public Button submitButton;
    public SearchViewModel viewModel;
    public EditText ticketIdInput;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.ticket_search, viewGroup, false);

        ArrayAdapter<CharSequence> mAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_items, android.R.layout.simple_list_item_1);
        CharSequence[] valueNames = getResources().getStringArray(R.array.spinner_values);

        submitButton = view.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        ticketIdInput = view.findViewById(R.id.editText);
        // Activity-scoped, so ShipDetailFragment later gets this same view model instance.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        return view;
    }


    @Override
    public void onClick(View v) {

        // matches needs the whole text to fit: four ASCII letters, then four digits. So abcd1234
        // passes, while abcd123 and abcd12345 fail.
        if (viewModel.setTicketNumber(ticketIdInput.getText().toString()).matches("^[a-zA-Z]{4}[0-9]{4}")) {
            ShipDetailFragment shipDetailFragment = new ShipDetailFragment();
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, shipDetailFragment, shipDetailFragment.getTag());

            // On the back stack, Back pops the detail view and shows this form again.
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            ticketIdInput.setError("Enter Valid ticket id");
        }

    }
}
