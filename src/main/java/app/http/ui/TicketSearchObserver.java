package app.http.ui;

import androidx.lifecycle.Observer;
import app.textdata.PackedStringTable;

//observer copies the view model's current value into the fragment
public class TicketSearchObserver implements Observer {
    public final ScheduleFragment fragment;
    public TicketSearchObserver(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    //update fragment's data
    public void onChanged(final Object charSequence) {
        // The argument passed in is ignored. The current ticket number is reread from the
        // fragment's view model and then logged.
        fragment.selection = ScheduleFragment.getViewModel(this.fragment).getTicketNumber().getValue();
        System.out.println(PackedStringTable.decode(39) + fragment.selection);
    }
}
