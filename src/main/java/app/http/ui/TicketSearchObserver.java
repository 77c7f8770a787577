package app.http.ui;

import a.l.q;
import app.textdata.PackedStringTable;

//observer copies the view model's current value into the fragment
public class TicketSearchObserver implements q {
    public final ScheduleFragment fragment;
    public TicketSearchObserver(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    //update fragment's data
    public void a(final Object charSequence) {
        // The argument passed in is ignored. The current ticket number is reread from the
        // fragment's view model and then logged.
        fragment.selection = (String) ScheduleFragment.getViewModel(this.fragment).getTicketNumber().a();
        System.out.println(PackedStringTable.decode(39) + fragment.selection);
    }
}
