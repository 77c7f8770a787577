/*
 * Shows status rows for a voyage seat and code held in the activity-scoped SearchViewModel,
 * fetched by a background HTTP POST. onCreateView gets the view model and starts a
 * TicketFetchTask. Its doInBackground reads the seat and code into ticketNumber and sourceCode,
 * builds a per-request key and sends the request. onPostExecute dismisses the dialog, finds the
 * result array under a key built from those same two values, and adds a title, value and spacer
 * row per element. Failures go to DetailFailureNotifier, and DetailSummaryObserver is attached in
 * onActivityCreated.
 */
package app.http.ui;

import static app.textdata.PackedStringTable.decode;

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

import com.galsavik.nic.lakship.R;

import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class TicketStatusFragment extends Fragment {
    public View rootView;
    /**
     * Holds the voyage seat read in doInBackground, not a value set by the constructor; it forms
     * the URL, the array key and the heading.
     */
    public String ticketNumber;
    public SearchViewModel viewModel;
    /**
     * Static and shared by all instances; they frame the random token in the hashed text.
     */
    public static String keyPrefix = decode(191), keySuffix = decode(192);
    /**
     * Set from the view model's voyage code in doInBackground and read in onPostExecute for the
     * array key and the heading; AsyncTask orders the two callbacks, so the later one sees the
     * write.
     */
    public String sourceCode;
    public String encryptedKey;

    public TicketStatusFragment() {
        decode(189);
        encryptedKey = decode(190);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // viewModel is set by now, since onCreateView runs before onActivityCreated.
        viewModel.getSourceName().observe(this, new DetailSummaryObserver(this));
    }

    public static SearchViewModel getViewModel(TicketStatusFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.httpex, container, false);
        final ArrayAdapter<CharSequence> mAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_items, android.R.layout.simple_list_item_1);
        CharSequence[] valueNames = getResources().getStringArray(R.array.spinner_values);

        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // The task reaches the activity through the enclosing fragment's getActivity(), not
        // through this argument; a new task starts each time the view is created.
        new TicketFetchTask(getActivity()).execute();
        return rootView;
    }


    class TicketFetchTask extends AsyncTask<String, String, String> {
        public JSONObject currentItem;
        /**
         * Built when the task is constructed, so getActivity() must already return the activity.
         */
        public ProgressDialog progressDialog = new ProgressDialog(getActivity());
        final TicketStatusFragment fragment = TicketStatusFragment.this;

        public TicketFetchTask(Activity act) {
        }


        @Override
        public void onPreExecute() {
            progressDialog.setMessage(decode(162));
            progressDialog.show();

            // onPreExecute already runs on the main thread, so runOnUiThread runs
            // DetailStartNotifier at once, after the dialog is shown.
            getActivity().runOnUiThread(new DetailStartNotifier(this));
        }

        @Override
        public String doInBackground(String... args) {

            try {

                // If this lookup throws, both key steps are skipped and encryptedKey keeps its
                // earlier value.
                Cipher.getInstance("AES/CBC/PKCS7Padding");
                String randomHex = HashUtil.randomHex(6);
                // For a 64-character hash and a six-character token, the key is the first 24 hash
                // characters, then the token, then the last 40, for 70 characters in all. A
                // shorter hash makes substring throw and leaves the bare hash in encryptedKey.
                encryptedKey = HashUtil.sha256Hex((keyPrefix + randomHex + keySuffix), 64);
                // Insert the token after the first 24 characters
                encryptedKey = encryptedKey.substring(0, 24) + randomHex + encryptedKey.substring(24, 64);

            } catch (Exception e) {
                e.printStackTrace();
            }

            String responseLine = null;

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Connect and read each wait up to 30 seconds.
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                RequestBody body = RequestBody.create(MediaType.parse(decode(164)), decode(165));

                // A null seat or code makes toString throw NullPointerException. The catch below
                // turns that into a null result, and onPostExecute then posts the failure
                // notifier.
                ticketNumber = getViewModel(TicketStatusFragment.this).getVoyageSeat().getValue().toString();
                sourceCode = getViewModel(TicketStatusFragment.this).getVoyageCode().getValue().toString();

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(decode(166) + ticketNumber + decode(167) + encryptedKey);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                System.out.println(decode(168) + ticketNumber);

                // An error HTTP status still yields a body here, which onPostExecute then tries to
                // parse as JSON.
                responseLine = client.newCall(request).execute().body().string();
                return responseLine;
            } catch (Exception e) {
            }
            // Null is the failure signal for every exception above.
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Runs on the main thread after cancellation, in place of onPostExecute.
            getActivity().runOnUiThread(new DetailCancelNotifier(this));
        }

        @Override
        public void onPostExecute(String feed) {
            final String ERROR = decode(170);
            // The screen was left while the request ran: its activity, and the dialog's window, may
            // be gone.
            if (getActivity() == null) return;
            // Dismissed before the branches, so every outcome past the activity check closes the
            // dialog.
            progressDialog.dismiss();
            // A null body from any failed request, an empty one and the error marker lead to the
            // same notifier.
            if (feed == null || feed.equals(ERROR) || feed.isEmpty()) {
                getActivity().runOnUiThread(new DetailFailureNotifier(this));
            } else {

                TableLayout table = rootView.findViewById(R.id.tableLayoutProduct);

                JSONObject myObject = null;
                try {
                    myObject = new JSONObject(feed);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable body is a failed request too.
                    getActivity().runOnUiThread(new DetailFailureNotifier(this));
                    return;
                }

                decode(171);
                JSONArray resultArray = null;
                try {
                    // The array is keyed by the same source code and ticket number the request
                    // used; if the key is missing, only the failure message is shown.
                    resultArray = myObject.getJSONArray(decode(172) + sourceCode + decode(173) + ticketNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new DetailFailureNotifier(this));
                    return;
                }

                TextView heading = rootView.findViewById(R.id.heading);
                heading.setText(decode(174) + sourceCode + decode(175) + ticketNumber);

                // One title, value and spacer row per element, so three elements give nine rows;
                // an empty array leaves only the heading.
                for (int i = 0; i < resultArray.length(); i++) {

                    TableRow titleRow = new TableRow(getActivity());
                    TableRow valueRow = new TableRow(getActivity());
                    TableRow spaceRow = new TableRow(getActivity());
                    int color = Color.parseColor(decode(176));
                    titleRow.setBackgroundColor(color);

                    TextView tv1;
                    TextView tv2;
                    TextView tv3;
                    // The first element gets the decode(177) to decode(179) labels; every later
                    // one gets decode(180) to decode(182).
                    if (i == 0) {
                        tv1 = new TextView(getActivity());
                        tv1.setText(decode(177));
                        tv2 = new TextView(getActivity());
                        tv2.setText(decode(178));
                        tv3 = new TextView(getActivity());
                        tv3.setText(decode(179));
                    } else {
                        tv1 = new TextView(getActivity());
                        tv1.setText(decode(180));
                        tv2 = new TextView(getActivity());
                        tv2.setText(decode(181));
                        tv3 = new TextView(getActivity());
                        tv3.setText(decode(182));
                    }

                    titleRow.addView(tv1);
                    titleRow.addView(tv2);
                    titleRow.addView(tv3);
                    TextView r1 = new TextView(getActivity());
                    TextView r2 = new TextView(getActivity());
                    TextView r3 = new TextView(getActivity());
                    TextView r4 = new TextView(getActivity());

                    try {
                        currentItem = resultArray.getJSONObject(i);
                        // Only this value goes through toString and may be any JSON type. The next
                        // two are cast to String, so a number there throws ClassCastException
                        // rather than JSONException.
                        r1.setText(currentItem.get(decode(183)).toString() + decode(184));
                        r1.setEms(5);

                        valueRow.addView(r1);
                        r2.setText((String) currentItem.get(decode(185)) + decode(186));
                        r2.setEms(10);
                        valueRow.addView(r2);

                        r3.setText((String) currentItem.get(decode(187)));
                        r3.setEms(10);
                        valueRow.addView(r3);

                        TextView space = new TextView(getActivity());
                        space.setText(decode(188));
                        spaceRow.addView(space);

                        // The three rows are added only after all three gets succeed.
                        table.addView(titleRow);
                        table.addView(valueRow);
                        table.addView(spaceRow);
                    } catch (JSONException e) {
                        // A missing key drops only this element; the loop goes on with the next.
                        e.printStackTrace();
                    }


                }


            }
        }

    }


}
