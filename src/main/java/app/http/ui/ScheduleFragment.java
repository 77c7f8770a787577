/*
 * Fetches route entries from a web service and draws them as rows of a table, using the source and
 * destination held in the activity-wide SearchViewModel. onCreateView inflates the layout, binds
 * the view model and starts a FetchTask. The task builds a token from a random hex string and the
 * static key parts, POSTs a request whose URL carries source, destination and token, and hands the
 * response body back as a string. On the UI thread, onPostExecute then does one of three things:
 * it shows a failure notifier, writes a single value into the heading, or turns the JSON array
 * into groups of three table rows. The task reads the view model and the inflated view from
 * fields, so both must be set before it starts.
 */
package app.http.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.galsavik.nic.lakship.R;

import app.textdata.PackedStringTable;

/**
 * Its fields are shared with the inner FetchTask: token is rewritten by each fetch, status keeps
 * the last status string read, and view is the layout the task fills in.
 */
public class ScheduleFragment extends Fragment
{
    public SearchViewModel viewModel;
    /**
     * Overwritten twice in onCreateView: first with the ticket number from the view model, then
     * with a table string right after the fetch starts.
     */
    public String selection = PackedStringTable.decode(76);
    /**
     * Replaced in doInBackground; if building the token throws, the request goes out with whatever
     * value the field holds at that moment.
     */
    public String token = PackedStringTable.decode(77);

    /**
     * Static, so every instance hashes with the same two parts, placed on either side of the
     * random hex string.
     */
    public static String keyPrefix = PackedStringTable.decode(79), keySuffix = PackedStringTable.decode(80);

    public View view;

    /**
     * Static accessor for the view model field; it returns null until onCreateView has run.
     */
    public static SearchViewModel getViewModel(ScheduleFragment fragment)
    {
        return fragment.viewModel;
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Runs after onCreateView in the fragment lifecycle, so viewModel is already set when the
        // source-name observer is attached.
        this.viewModel.getSourceName().observe(this, new TicketSearchObserver(ScheduleFragment.this));
    }

    @SuppressLint("StaticFieldLeak")
    class FetchTask extends AsyncTask
    {
        /**
         * The element of the JSON array that onPostExecute is reading at the moment.
         */
        public JSONObject item;
        /**
         * Built when the task is constructed, so the task must be created while the fragment is
         * attached to an activity.
         */
        public ProgressDialog progressDialog = new ProgressDialog(getActivity());

        /**
         * The activity argument is not stored; the task reaches its activity through the enclosing
         * fragment.
         */
        public FetchTask(Activity activity)
        {
        }

        // lets the status runnables reach the owning fragment
        ScheduleFragment getFragment()
        {
            return ScheduleFragment.this;
        }

        @Override
        public void onPreExecute() {
            // Runs on the UI thread before the background work starts; the only call that
            // dismisses this dialog is in onPostExecute.
            progressDialog.setMessage(PackedStringTable.decode(43));
            progressDialog.show();

            getActivity().runOnUiThread(new ScheduleStartNotifier(this));
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Runs in place of onPostExecute after the task is cancelled.
            getActivity().runOnUiThread(new ScheduleCancelNotifier(this));
        }

        @Override
        public Object doInBackground(Object[] objects)
        {
            try
            {
                // generate token
                Cipher.getInstance("AES/CBC/PKCS7Padding");
                // The same random string is hashed between keyPrefix and keySuffix and is also
                // spliced, unhashed, into the token.
                String s = HashUtil.randomHex(6);
                token = HashUtil.sha256Hex(keyPrefix + s + keySuffix, 64);
                // The token is the first 24 characters of the digest, then s, then digest
                // characters 24 to 63. A digest shorter than 64 characters throws here, the
                // exception is caught below, and token is left holding the digest without s.
                token = token.substring(0, 24) + s +token.substring(24, 64);
                System.out.println(PackedStringTable.decode(44));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Call call;

            try
            {
                // Connect and read are each limited to 30 seconds; a timeout surfaces as an
                // exception from execute and ends in a null result.
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();

                MediaType mediaType = MediaType.parse(PackedStringTable.decode(45));
                RequestBody body = RequestBody.create(mediaType, PackedStringTable.decode(46));

                Request.Builder requestBuilder = new Request.Builder();
                // getValue() is null if source or destination was never set; the resulting
                // exception is caught and the task returns null without sending anything.
                requestBuilder.url(PackedStringTable.decode(47) + viewModel.getSourceName().getValue().toString() +
                            PackedStringTable.decode(48) + viewModel.getDestinationName().getValue().toString() + PackedStringTable.decode(49) + token);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();

                System.out.println(PackedStringTable.decode(50)
                      + viewModel.getSourceName().getValue().toString() + PackedStringTable.decode(51)
                      + viewModel.getDestinationName().getValue().toString() + PackedStringTable.decode(52));

                call = client.newCall(request);
            } catch (Exception ex)
            {
                // null is the failure signal that onPostExecute checks.
                return null;
            }

            try
            {
                // execute blocks this background thread until the response arrives; the body is
                // read whatever the HTTP status, so a non-success body comes back as text like any
                // other.
                return call.execute().body().string();
            } catch (Exception ex)
            {
                // the response body could not be read
            }

            return null;
        }

        @SuppressLint({"ResourceAsColor", "SetTextI18n"})
        @Override
        public void onPostExecute(Object result)
        {
            // doInBackground returns only a String or null, so this cast cannot fail.
            String resultStr = (String) result;

            // The screen was left while the request ran: its activity, and the dialog's window, may
            // be gone.
            if (getActivity() == null) return;

            // Dismissed before every later early return, so no path below leaves the dialog showing.
            progressDialog.dismiss();

            // null covers every failed fetch in doInBackground; an empty body is a failed one too.
            if (resultStr == null || resultStr.equals(PackedStringTable.decode(53)) || resultStr.isEmpty())
            {
                getActivity().runOnUiThread(new ScheduleFailureNotifier(this));
                return;
            }

            // Found through the view stored by onCreateView; rows are appended after whatever the
            // table already holds.
            TableLayout tableLayout = view.findViewById(R.id.tableLayoutProduct);
            TextView heading = view.findViewById(R.id.heading);

            JSONObject jsonObj = null;

            try
            {
                // Unparseable JSON shows the failure message and returns with no rows added.
                jsonObj = new JSONObject(resultStr);
            } catch (JSONException e)
            {
                e.printStackTrace();
                getActivity().runOnUiThread(new ScheduleFailureNotifier(this));
                return;
            }

            JSONArray array = null;
            String itemDescription = PackedStringTable.decode(54);

            try
            {
                array = jsonObj.getJSONArray(PackedStringTable.decode(55));

                // A one-element array whose element has the key tested here gets that element's
                // value written into the heading, and no rows are drawn. A one-element array
                // without that key falls through and is drawn as a group.
                if (array.length() == 1)
                {
                    JSONObject item = array.getJSONObject(0);

                    if (item.has(PackedStringTable.decode(56)))
                    {
                        heading.setText(item.get(PackedStringTable.decode(57)).toString());
                        return;
                    }
                }
            } catch (JSONException e)
            {
                // If the array was read but its first element could not be, the exception is only
                // printed and drawing continues below.
                e.printStackTrace();
                // without the array there is nothing to draw: shown as a failed fetch
                if (array == null)
                {
                    getActivity().runOnUiThread(new ScheduleFailureNotifier(this));
                    return;
                }
            }

            // Set only when rows are about to be drawn, which replaces any heading text left by an
            // earlier result.
            heading.setText(PackedStringTable.decode(58));

            // Index into the per-group time and status arrays; reset to 0 at the end of each
            // group.
            int j = 0;

            // Each pass consumes one group: element i supplies date and ship name, and each
            // following element that has the key tested in the while loop supplies one time and
            // status pair. Example with five elements H,S,S,H,S: the first pass reads H at 0 and S
            // at 1 and 2, stops at 3, steps i back to 2, and the loop increment lands on 3. The
            // second pass reads H at 3 and S at 4, reaches the end, leaves i at 4, and the loop
            // ends at 5.
            for (int i = 0; i < array.length(); i++)
            {
                TableRow tableRowHeading = new TableRow(getActivity());
                TableRow tableRowHeading2 = new TableRow(getActivity());
                TableRow tableRowDetails = new TableRow(getActivity());

                // Only the first row of each group is coloured; the other two keep the default
                // background.
                tableRowHeading.setBackgroundColor(Color.parseColor(PackedStringTable.decode(59)));

                TextView header1 = null, header2;

                // Only the first group gets the first pair of header labels; every later group
                // uses the second pair.
                if (i == 0)
                {
                    header1 = new TextView(getActivity());
                    header1.setText(PackedStringTable.decode(60));

                    header2 = new TextView(getActivity());
                    header2.setText(PackedStringTable.decode(61));
                } else
                {
                    header1 = new TextView(getActivity());
                    header1.setText(PackedStringTable.decode(62));

                    header2 = new TextView(getActivity());
                    header2.setText(PackedStringTable.decode(63));
                }

                tableRowHeading.addView(header1);
                tableRowHeading.addView(header2);

                TextView date = new TextView(getActivity());
                TextView shipName = new TextView(getActivity());

                TextView emptyCol = new TextView(getActivity());
                TextView emptyCol2 = new TextView(getActivity());

                try
                {
                    item = array.getJSONObject(i);

                    date.setText(item.get(PackedStringTable.decode(64)).toString() + PackedStringTable.decode(65));
                    date.setEms(5);

                    tableRowHeading2.addView(date);

                    // The value must be a JSON string; any other type fails the cast with a
                    // ClassCastException, which is not a JSONException.
                    String d = (String) item.get(PackedStringTable.decode(66));

                    shipName.setEms(7);
                    shipName.setText(d + PackedStringTable.decode(67));
                    tableRowHeading2.addView(shipName);

                    // Moves to the first element after the group header. If the header is the last
                    // element, getJSONObject throws and the group's rows are not added; the for
                    // loop then ends because i is already at the array length.
                    i++;
                    item = array.getJSONObject(i);

                    // Sized to the whole array, which bounds how many time and status pairs one
                    // group can hold.
                    TextView[] startTime = new TextView[array.length()], status = new TextView[array.length()];

                    while (item.has(PackedStringTable.decode(68)))
                    {
                        startTime[j] = new TextView(getActivity());
                        status[j] = new TextView(getActivity());

                        startTime[j].setEms(4);
                        status[j].setEms(4);

                        startTime[j].setText(item.get(PackedStringTable.decode(69)).toString() + PackedStringTable.decode(70));
                        // Kept in the fragment field so that the colour check below can compare
                        // it.
                        ScheduleFragment.this.status = item.getString(PackedStringTable.decode(71)).toString();

                        status[j].setTextColor(Color.parseColor(PackedStringTable.decode(72)));

                        // A status equal to this string is shown in red; any other status keeps
                        // the colour set just above.
                        if (ScheduleFragment.this.status.equals(PackedStringTable.decode(73)))
                        {
                            status[j].setTextColor(Color.RED);
                        }

                        status[j].setText(item.get(PackedStringTable.decode(74)).toString());

                        // Times go into the first row beside the header labels and statuses into
                        // the second row after date and ship name, so each time sits above its
                        // status.
                        tableRowHeading.addView(startTime[j]);
                        tableRowHeading2.addView(status[j]);

                        i++;

                        // At the end of the array the loop breaks before j and item advance, so no
                        // read goes past the last element.
                        if (i >= array.length())
                            break;

                        j++;
                        item = array.getJSONObject(i);
                    }

                    // Steps back so that the for loop's own increment lands on the element that
                    // stopped the while loop, which is the header of the next group.
                    i--;
                    j = 0;

                    TextView remarks = new TextView(getActivity());
                    remarks.setText(PackedStringTable.decode(75));
                    tableRowDetails.addView(remarks);

                    // The three rows are added only once the whole group has parsed; an exception
                    // earlier in the group leaves none of them in the table.
                    tableLayout.addView(tableRowHeading);
                    tableLayout.addView(tableRowHeading2);
                    tableLayout.addView(tableRowDetails);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Last status string read by onPostExecute; written from the inner task on the UI thread.
     */
    public String status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Stored in a field before the task starts because onPostExecute finds the table and
        // heading through it. onPostExecute cannot run before this method returns, since both run
        // on the UI thread.
        view = inflater.inflate(R.layout.httpex, container, false);

        ArrayAdapter spinAdapter = ArrayAdapter.createFromResource(this.getActivity(), R.array.spinner_items, android.R.layout.simple_spinner_item);
        String[] category = this.getResources().getStringArray(R.array.spinner_values);

        // Scoped to the activity, so this is the same instance that MainActivity obtains with the
        // same call.
        this.viewModel = ViewModelProviders.of(this.getActivity()).get(SearchViewModel.class);
        this.selection = this.viewModel.getTicketNumber().getValue();
        // viewModel must already be set here, because doInBackground reads source and destination
        // from it.
        new FetchTask(this.getActivity()).execute(new String[0]);

        // Overwrites the ticket number stored two lines above, once the task has been started.
        this.selection = PackedStringTable.decode(78);

        return view;
    }
}
