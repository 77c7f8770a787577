/*
 * Looks up one ticket, named by the activity-scoped SearchViewModel, with a background HTTP POST
 * and shows the answer as a heading and a six-row table. onCreateView inflates the layout, reads
 * the ticket number and starts a ShipDetailFetchTask. Its onPreExecute shows a progress dialog,
 * doInBackground builds a per-request key and sends the request, and onPostExecute on the main
 * thread dismisses the dialog and either fills the table or posts one of the toast runnables.
 * ResultObserver, attached in onActivityCreated, keeps ticketNumber in step with the view model,
 * and onDestroyView closes the current task's dialog.
 */
package app.http.ui;

import static app.textdata.PackedStringTable.decode;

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
import android.widget.Toast;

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

import app.messages.Messages;

public class ShipDetailFragment extends Fragment {


    public View rootView;
    /**
     * Starts as decode(315), is replaced from the view model in onCreateView and by
     * ResultObserver, and is read by the task for the URL and the heading.
     */
    public String ticketNumber;
    public SearchViewModel viewModel;
    /**
     * Static, so every instance shares them; they sit on either side of the random token in the
     * text that is hashed for the request key.
     */
    public static String keyPrefix = decode(317), keySuffix = decode(318);
    /**
     * Holds decode(316) until a fetch overwrites it from the background thread; whatever it holds
     * when the URL is built is sent as the last URL part.
     */
    public String encryptedKey;
    /** The fetch of the shown view, whose progress dialog goes with that view. */
    public ShipDetailFetchTask fetchTask;

    public ShipDetailFragment() {
        ticketNumber = decode(315);
        encryptedKey = decode(316);
    }

    /**
     * Returns null until onCreateView has run; ResultObserver reads the view model through it.
     */
    public static SearchViewModel getViewModel(ShipDetailFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment lifecycle runs onCreateView before onActivityCreated, so viewModel is set
        // by now; the fragment is the lifecycle owner, so the observer stops with it.
        viewModel.getSourceName().observe(this, new ResultObserver(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.httpex, container, false);
        final ArrayAdapter<CharSequence> mAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.spinner_items, android.R.layout.simple_list_item_1);
        CharSequence[] valueNames = getResources().getStringArray(R.array.spinner_values);

        // Scoped to the activity, so this is the same SearchViewModel instance
        // TicketSearchFragment gets from the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        ticketNumber = viewModel.getTicketNumber().getValue();
        // Built here because the task's constructor needs getActivity(); onCreateView runs again
        // when the fragment returns from the back stack, so each new view starts its own fetch and
        // replaces fetchTask.
        fetchTask = new ShipDetailFetchTask(ShipDetailFragment.this);
        fetchTask.execute();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed while its activity still has the window, so leaving the screen leaks no dialog.
        fetchTask.progressDialog.dismiss();
    }

    /**
     * Inner class: unqualified ticketNumber, encryptedKey and rootView are the enclosing
     * fragment's fields, and the toast runnables reach the activity through the fragment field.
     */
    class ShipDetailFetchTask extends AsyncTask<String, String, String> {
        ShipDetailFragment fragment;
        /**
         * Set to the first element of the result array when the table is filled.
         */
        public JSONObject currentItem;
        public ProgressDialog progressDialog;

        ShipDetailFetchTask(ShipDetailFragment shipDetailFragment) {
            this.fragment = shipDetailFragment;
            // Needs fragment.getActivity() to return the activity at construction time.
            progressDialog = new ProgressDialog(fragment.getActivity());
        }


        @Override
        public void onPreExecute() {
            // Runs on the main thread before doInBackground, showing the dialog with message 267
            // and then a long toast with message 268.
            progressDialog.setMessage(decode(267));
            progressDialog.show();

            Messages.show(268, fragment.getActivity(), Toast.LENGTH_LONG);
        }

        @Override
        public String doInBackground(String... args) {

            try {

                // If this lookup throws, the catch skips both key steps and encryptedKey keeps its
                // previous value, at first decode(316).
                Cipher.getInstance("AES/CBC/PKCS7Padding");
                String randomHex = HashUtil.randomHex(6);
                // Hashes prefix + token + suffix with the helper. The next step needs at least 64
                // characters, or substring throws and the bare hash stays in encryptedKey. For a
                // 64-character hash and a six-character token, the key is the first 24 hash
                // characters, then the token, then the last 40, for 70 characters in all.
                encryptedKey = HashUtil.sha256Hex((keyPrefix + randomHex + keySuffix), 64);
                // Insert the token after the first 24 characters
                encryptedKey = encryptedKey.substring(0, 24) + randomHex + encryptedKey.substring(24, 64);

            } catch (Exception e) {
                e.printStackTrace();
            }

            String responseLine = null;

            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // Connect and read each time out after 10 seconds; a timeout throws inside this
                // try and the task returns null.
                builder.connectTimeout(10L, TimeUnit.SECONDS);
                builder.readTimeout(10L, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                RequestBody body = RequestBody.create(MediaType.parse(decode(270)), decode(271));

                Request.Builder requestBuilder = new Request.Builder();
                // String concatenation turns a null ticketNumber into the text null, so the
                // request is still sent.
                requestBuilder.url(decode(272) + ticketNumber + decode(273) + encryptedKey);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                System.out.println(decode(274) + ticketNumber);

                // OkHttp returns a response for any HTTP status, so an error status's body also
                // reaches onPostExecute as text; body().string() reads it whole.
                responseLine = client.newCall(request).execute().body().string();
                System.out.println(decode(276) + responseLine);
                return responseLine;
            } catch (Exception e) {
            }
            // Reached after any exception in the request; null is the failure signal onPostExecute
            // checks first.
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Runs on the main thread in place of onPostExecute once the task is cancelled, so
            // runOnUiThread runs the toast at once.
            fragment.getActivity().runOnUiThread(new CancelToastRunnable(this));
        }

        @Override
        public void onPostExecute(String feed) {
            final String ERROR = decode(277);
            // The screen was left while the request ran: its activity may be gone, and the dialog
            // went with the view.
            if (fragment.getActivity() == null) return;
            // Dismissed before the branches, so every outcome that gets past the activity check
            // closes the dialog.
            progressDialog.dismiss();
            // The null test comes first, so equals and isEmpty are never called on null.
            if (feed == null || feed.equals(ERROR) || feed.isEmpty()) {
                fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this));
            } else if (feed.equalsIgnoreCase(decode(278))) {
                // A body matching decode(278), ignoring case, gets the same error toast.
                fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this));
            } else {

                TableLayout table = rootView.findViewById(R.id.tableLayoutProduct);

                JSONObject myObject = null;
                try {
                    // A body that is not a JSON object gets the error toast and no table.
                    myObject = new JSONObject(feed);
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this));
                    return;
                }


                TextView heading = rootView.findViewById(R.id.heading);
                decode(279);
                JSONArray resultArray = null;
                try {
                    // Exactly one element carrying key decode(281) marks a message answer: its
                    // decode(282) value becomes the heading and no table is built. If that element
                    // has key 281 but lacks 282, get throws and the catch shows the no-data toast.
                    resultArray = myObject.getJSONArray(decode(280));
                    if (resultArray.length() == 1) {
                        JSONObject messageObject = resultArray.getJSONObject(0);
                        if (messageObject.has(decode(281))) {
                            heading.setText(messageObject.get(decode(282)).toString());
                            return;
                        }
                    }
                } catch (JSONException e) {
                    // A missing or non-array decode(280) entry lands here.
                    e.printStackTrace();
                    fragment.getActivity().runOnUiThread(new NoDataToastRunnable(this));
                    return;
                }

                // This default heading is replaced once the first value of valueRow2 has been read.
                heading.setText(decode(283) + ticketNumber);

                // Table order: headRow1, valueRow1, spaceRow1, headRow2, valueRow2, spaceRow2.
                TableRow headRow1 = new TableRow(fragment.getActivity());
                TableRow valueRow1 = new TableRow(fragment.getActivity());
                TableRow spaceRow1 = new TableRow(fragment.getActivity());
                TableRow headRow2 = new TableRow(fragment.getActivity());
                TableRow valueRow2 = new TableRow(fragment.getActivity());
                TableRow spaceRow2 = new TableRow(fragment.getActivity());
                // Color.parseColor throws IllegalArgumentException for text it cannot read, and
                // nothing here catches it.
                int color = Color.parseColor(decode(284));
                headRow1.setBackgroundColor(color);
                headRow2.setBackgroundColor(Color.parseColor(decode(285)));

                TextView tv1 = new TextView(fragment.getActivity());
                tv1.setText(decode(286));

                TextView tv3 = new TextView(fragment.getActivity());
                tv3.setText(decode(287));
                TextView tv4 = new TextView(fragment.getActivity());
                tv4.setText(decode(288));
                TextView tv5 = new TextView(fragment.getActivity());
                tv5.setText(decode(289));
                TextView tv6 = new TextView(fragment.getActivity());
                tv6.setText(decode(290));
                TextView tv7 = new TextView(fragment.getActivity());
                tv7.setText(decode(291));

                TextView tv9 = new TextView(fragment.getActivity());
                tv9.setText(decode(292));
                TextView tv10 = new TextView(fragment.getActivity());
                tv10.setText(decode(293));
                TextView tv11 = new TextView(fragment.getActivity());
                tv11.setText(decode(294));
                TextView tv12 = new TextView(fragment.getActivity());
                tv12.setText(decode(295));
                TextView tv13 = new TextView(fragment.getActivity());
                tv13.setText(decode(296));
                TextView tv14 = new TextView(fragment.getActivity());
                tv14.setText(decode(297));


                // The order of these labels must match the order of values added to valueRow1, or
                // columns will sit under the wrong header.
                headRow1.addView(tv1);
                headRow1.addView(tv3);
                headRow1.addView(tv4);
                headRow1.addView(tv5);
                headRow1.addView(tv6);
                headRow1.addView(tv7);


                // These labels line up with valueRow2 values in the order r7, r14, r15, r12, r9,
                // r10.
                headRow2.addView(tv9);
                headRow2.addView(tv10);
                headRow2.addView(tv11);
                headRow2.addView(tv12);
                headRow2.addView(tv13);
                headRow2.addView(tv14);

                TextView r1 = new TextView(fragment.getActivity());
                TextView r2 = new TextView(fragment.getActivity());
                TextView r3 = new TextView(fragment.getActivity());
                TextView r4 = new TextView(fragment.getActivity());
                TextView r5 = new TextView(fragment.getActivity());
                TextView r6 = new TextView(fragment.getActivity());
                TextView r7 = new TextView(fragment.getActivity());
                TextView r9 = new TextView(fragment.getActivity());
                TextView r10 = new TextView(fragment.getActivity());
                TextView r12 = new TextView(fragment.getActivity());
                TextView r14 = new TextView(fragment.getActivity());
                TextView r15 = new TextView(fragment.getActivity());

                try {
                    // Only the first element is shown. An empty array throws here, so the catch
                    // leaves the table empty and the default heading in place.
                    currentItem = resultArray.getJSONObject(0);

                    // Only this value goes through toString, so it may be any JSON type. The
                    // others are cast to String and must be JSON strings: a number throws
                    // ClassCastException, which the JSONException catch does not take.
                    r1.setText(currentItem.get(decode(298)).toString() + decode(299));
                    // setEms sets each column's width in ems, from 3 to 5 here.
                    r1.setEms(5);

                    valueRow1.addView(r1);
                    r2.setText((String) currentItem.get(decode(300)) + decode(301));
                    r2.setEms(5);
                    valueRow1.addView(r2);

                    r3.setText((String) currentItem.get(decode(302)));
                    r3.setEms(3);
                    valueRow1.addView(r3);

                    r4.setText((String) currentItem.get(decode(303)));
                    r4.setEms(4);
                    valueRow1.addView(r4);

                    r5.setText((String) currentItem.get(decode(304)));
                    r5.setEms(5);
                    valueRow1.addView(r5);

                    r6.setText((String) currentItem.get(decode(305)));
                    r6.setEms(4);
                    valueRow1.addView(r6);

                    r7.setText((String) currentItem.get(decode(306)));
                    r7.setEms(5);
                    heading.setText(decode(307) + r7.getText().toString());
                    valueRow2.addView(r7);

                    r14.setText((String) currentItem.get(decode(308)));
                    r14.setEms(3);
                    valueRow2.addView(r14);

                    r15.setText((String) currentItem.get(decode(309)));
                    r15.setEms(5);
                    valueRow2.addView(r15);

                    r12.setText((String) currentItem.get(decode(310)));
                    r12.setEms(5);
                    valueRow2.addView(r12);

                    r9.setText((String) currentItem.get(decode(311)));
                    r9.setEms(5);
                    valueRow2.addView(r9);

                    r10.setText((String) currentItem.get(decode(312)));
                    r10.setEms(5);
                    valueRow2.addView(r10);


                    // Rows join the table only after every get has succeeded, so a missing key
                    // adds none of the six rows.
                    table.addView(headRow1);
                    table.addView(valueRow1);
                    table.addView(spaceRow1);
                    TextView space1 = new TextView(fragment.getActivity());
                    TextView space2 = new TextView(fragment.getActivity());
                    space1.setText(decode(313));
                    space2.setText(decode(314));
                    // The spacer rows are filled after being added to the table; a row shows
                    // whatever views it holds when laid out.
                    spaceRow1.addView(space1);
                    spaceRow2.addView(space2);
                    table.addView(headRow2);
                    table.addView(valueRow2);
                    table.addView(spaceRow2);
                } catch (JSONException e) {
                    // After a missing key the table stays empty, though the heading may already
                    // show r7's value if the failure came after it.
                    e.printStackTrace();
                }


            }
        }

    }

}
