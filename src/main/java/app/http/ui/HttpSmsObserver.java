package app.http.ui;

import a.l.q;
import app.textdata.PackedStringTable;

/**
 * Copies the ticket number into the fragment's userName each time the observed value changes.
 */
public class HttpSmsObserver implements q {
    public final HttpSmsFragment fragment;
    public HttpSmsObserver(HttpSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final Object charSequence) {
        fragment.userName = (String) fragment.getViewModel(this.fragment).getTicketNumber().a();
        System.out.println(PackedStringTable.decode(242) + fragment.userName);
    }
}
