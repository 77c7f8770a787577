/*
 * When notified, ignores the new value, copies the fragment view model's ticket number into
 * userName, and prints text 242 with it to standard output.
 */
package app.http.ui;

import androidx.lifecycle.Observer;
import app.textdata.PackedStringTable;

public class HttpSmsObserver implements Observer {
    public final HttpSmsFragment fragment;
    public HttpSmsObserver(HttpSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object charSequence) {
        fragment.userName = fragment.getViewModel(this.fragment).getTicketNumber().getValue();
        System.out.println(PackedStringTable.decode(242) + fragment.userName);
    }
}
