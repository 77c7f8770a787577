/*
 * Shows one voyage's product table. onCreateView copies the voyage name, date and id from the
 * activity-scoped SearchViewModel into fields, then starts ProductLoadTask. On a worker thread the
 * task builds a salted hash token and posts to an endpoint chosen by apiNum. Back on the UI thread
 * it parses the JSON reply into three table rows per entry. Error, failure and cancel outcomes go
 * through the three HttpProduct notifier runnables, which reach the fragment through
 * getFragment(). The task shares the fragment's fields: requestBody, requestUrl and displayMode
 * are written in doInBackground, and displayMode is read again in onPostExecute.
 */
package app.http.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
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

import androidx.lifecycle.ViewModelProviders;
import app.messages.Messages;
import app.textdata.PackedStringTable;
import com.galsavik.nic.lakship.R;

public class HttpProductFragment extends Fragment {
    public View rootView;
    public String voyageName;
    public String voyageDate;
    /**
     * Voyage id from the view model; in doInBackground it picks the endpoint.
     */
    public int apiNum;
    /**
     * Starts at 0, the int default, which shows the optional column; doInBackground sets it to 1
     * for any apiNum other than 0, 9 or 10.
     */
    public int displayMode;
    public String requestUrl;
    /**
     * Static texts placed before and after the random salt when the token is hashed; every
     * instance of this fragment uses the same ones.
     */
    public static String keyPrefix = PackedStringTable.decode(240);
    public static String keySuffix = PackedStringTable.decode(241);
    /**
     * Starts as fixed text 238. doInBackground replaces it with the salted token that ends each
     * request URL. If building the token throws, the earlier value is sent instead.
     */
    public String requestBody = PackedStringTable.decode(238);
    public SearchViewModel viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be inflated first, because ProductLoadTask's field initializer looks up
        // the heading in it when the task is constructed below.
        rootView = inflater.inflate(R.layout.httpex, container, false);
        TextView header = rootView.findViewById(R.id.heading);
        header.setText(PackedStringTable.decode(239));
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.ship_list, android.R.layout.simple_list_item_1);
        // Scoped to the activity, so this fragment shares its SearchViewModel instance with other
        // fragments of the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);

        // Each value is read once here, so later changes in the view model do not reach a task
        // that is already running.
        voyageName = viewModel.getVoyageName().getValue().toString();
        voyageDate= viewModel.getVoyageDate().getValue().toString();
        apiNum = viewModel.getVoyageId().getValue();
        // Start the task only after the fields above are set, because doInBackground reads apiNum,
        // voyageDate and requestBody.
        new ProductLoadTask(getActivity()).execute();
        return rootView;
    }


    /**
     * Runs one product request: onPreExecute and onPostExecute run on the UI thread,
     * doInBackground on a worker thread. The inner class reads and writes the enclosing fragment's
     * fields directly.
     */
    class ProductLoadTask extends AsyncTask<String, Void, String> {

        public Context c;
        public ProgressDialog pd;
        /**
         * Looked up at construction, so rootView must already exist. It is the same heading view
         * that onPostExecute rewrites when an entry carries key 209.
         */
        public TextView text = rootView.findViewById(R.id.heading);
        public JSONObject currentEntry;


        /**
         * Keeps the activity as context and creates the progress dialog on the calling UI thread.
         */
        public ProductLoadTask(Activity activity) {
            c = activity;
            pd = new ProgressDialog(c);
        }

        // lets the status runnables reach the owning fragment
        HttpProductFragment getFragment() {
            return HttpProductFragment.this;
        }

        @Override
        public void onPreExecute() {
            // The dialog and the long message 237 appear before the worker starts; onPostExecute
            // dismisses the dialog.
            pd.setMessage(PackedStringTable.decode(236));
            pd.show();
            Messages.show(237, getActivity(), Toast.LENGTH_LONG);
        }

        @Override
        public String doInBackground(String... params) {
            try {
                Cipher.getInstance("AES/CBC/PKCS7Padding");
                // A new salt for each request, so each token differs even though the key parts
                // stay fixed.
                String salt = HashUtil.randomHex(6);
                requestBody = HashUtil.sha256Hex(keyPrefix + salt + keySuffix, 64);
                // The token is hash characters 0 to 23, then the salt, then hash characters 24 to
                // 63. The substring calls need a hash of at least 64 characters; a shorter one
                // throws here and is only logged.
                requestBody = requestBody.substring(0, 24) + salt + requestBody.substring(24, 64);

            } catch (Exception e) {
                // Token failures are only logged, so the request below still goes out with
                // requestBody's earlier value.
                e.printStackTrace();
            }

            try {
                //Creating client
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Connect and read are each capped at 30 seconds. A timeout throws into the catch
                // below, which reports message 193.
                clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                OkHttpClient client = clientBuilder.build();

                RequestBody fbody = RequestBody.create(MediaType.parse(PackedStringTable.decode(197)), PackedStringTable.decode(198));
                // apiNum 0, 9 and 10 each select a fixed endpoint. Any other value builds the URL
                // around voyageDate and sets displayMode to 1, which drops the optional column from
                // every row.
                switch (apiNum) {
                    case 0:
                        requestUrl =  PackedStringTable.decode(199) + requestBody;
                        break;
                    case 10:
                        requestUrl =  PackedStringTable.decode(201) + requestBody;
                        break;
                    case 9:
                        requestUrl =  PackedStringTable.decode(200) + requestBody;
                        break;
                    default:
                        requestUrl = PackedStringTable.decode(202) + voyageDate + PackedStringTable.decode(203) + requestBody;
                        displayMode = 1;
                        break;
                }
                RequestBody body = RequestBody.create(MediaType.parse(PackedStringTable.decode(204)), PackedStringTable.decode(205));
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(requestUrl);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();

                //GET THE RESPONSE FROM  ENDPOINT
                Call call = client.newCall(request);
                // Blocks this worker thread until the whole body has been read as a string.
                return call.execute().body().string();

            } catch(Exception e){

                // Posts message 193 to the UI thread. cancel(true) then makes AsyncTask call
                // onCancelled instead of onPostExecute, so message 194 follows.
                getActivity().runOnUiThread(new HttpProductErrorNotifier(this));
                cancel(true);
                return null;
            }
        }


        @Override
        public void onPostExecute(String res) {
            // The screen was left while the request ran: its activity, and the dialog's window, may
            // be gone.
            if (getActivity() == null) return;
            pd.dismiss();

            // When the sentinel, null or empty response check matches, message 195 is shown and no
            // table rows are added.
            if (PackedStringTable.decode(206).equals(res) || res == null || res.isEmpty()) {
                getActivity().runOnUiThread(new HttpProductFailureNotifier(this));

            } else {
                TableLayout tableLayout = rootView.findViewById(R.id.tableLayoutProduct);
                JSONObject jObject = null;

                // The reply must be a JSON object that holds an array under table key 207. If
                // either step fails, message 195 is shown.
                try {
                    jObject = new JSONObject(res);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // If the JSON cannot be parsed, message 195 is shown and the method returns
                    // with the heading untouched.
                    getActivity().runOnUiThread(new HttpProductFailureNotifier(this));
                    return;
                }
                JSONArray entries = null;
                // A missing or non-array entry list is handled like a body that cannot be parsed:
                // message 195 and no rows.
                try {
                    entries = jObject.getJSONArray(PackedStringTable.decode(207));
                } catch (JSONException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(new HttpProductFailureNotifier(this));
                    return;
                }
                // The heading changes only after both parse steps succeed.
                TextView head = rootView.findViewById(R.id.heading);
                String headingText = PackedStringTable.decode(208) + voyageName;
                head.setText(headingText);

                int length = entries.length();

                // Each entry appends three rows to tableLayout: labels, values and footer. For
                // example, 4 entries give 12 rows.
                for (int i = 0; i < length; i++) {

                    try {

                        currentEntry = entries.getJSONObject(i);

                        // An entry with key 209 ends the whole loop. The heading gets texts 210
                        // and 211 appended, and rows already added for earlier entries stay.
                        if(currentEntry.has(PackedStringTable.decode(209))){

                            text.setText(headingText + PackedStringTable.decode(210) + PackedStringTable.decode(211));
                            return;
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();

                    }


                    TableRow tableRowone  = new TableRow(getActivity());
                    TableRow tableRowtwo  = new TableRow(getActivity());
                    TableRow tableRowthree  = new TableRow(getActivity());

                    tableRowone.setBackgroundColor(Color.parseColor(PackedStringTable.decode(212)));

                    // Entry 0 uses labels 213 to 217 and adds 217 before 216. Later entries use
                    // 218 to 221 in order, with 222 as the optional label.
                    if (i == 0) {

                        TextView firstLabel = new TextView(getActivity());
                        firstLabel.setText(PackedStringTable.decode(213));
                        TextView optionalLabel = null;
                        // When displayMode is 1, optionalLabel stays null, and the matching
                        // addView is guarded by the same test.
                        if (displayMode == 0) {
                            optionalLabel = new TextView(getActivity());
                            optionalLabel.setText(PackedStringTable.decode(214));
                        }

                        TextView secondLabel = new TextView(getActivity());
                        secondLabel.setText(PackedStringTable.decode(215));

                        TextView thirdLabel = new TextView(getActivity());
                        thirdLabel.setText(PackedStringTable.decode(216));

                        TextView fourthLabel = new TextView(getActivity());
                        fourthLabel.setText(PackedStringTable.decode(217));

                        tableRowone.addView(firstLabel);
                        if (displayMode == 0) tableRowone.addView(optionalLabel);
                        tableRowone.addView(secondLabel);
                        tableRowone.addView(fourthLabel);
                        tableRowone.addView(thirdLabel);
                    } else {

                        TextView firstLabel = new TextView(getActivity());
                        firstLabel.setText(PackedStringTable.decode(218));

                        TextView secondLabel = new TextView(getActivity());
                        secondLabel.setText(PackedStringTable.decode(219));

                        TextView thirdLabel = new TextView(getActivity());
                        thirdLabel.setText(PackedStringTable.decode(220));

                        TextView fourthLabel = new TextView(getActivity());
                        fourthLabel.setText(PackedStringTable.decode(221));

                        TextView optionalLabel = null;
                        if (displayMode == 0) {
                            optionalLabel = new TextView(getActivity());
                            optionalLabel.setText(PackedStringTable.decode(222));
                        }

                        tableRowone.addView(firstLabel);
                        if (displayMode == 0) tableRowone.addView(optionalLabel);
                        tableRowone.addView(secondLabel);
                        tableRowone.addView(thirdLabel);
                        tableRowone.addView(fourthLabel);


                    }

                    TextView emptyCell = new TextView(getActivity());
                    emptyCell.setEms(5);

                    TextView leadCell = new TextView(getActivity());
                    leadCell.setTextColor(Color.parseColor(PackedStringTable.decode(223)));
                    TextView optionalCell = new TextView(getActivity());
                    TextView firstValueCell = new TextView(getActivity());
                    TextView secondValueCell = new TextView(getActivity());
                    TextView footerCell = new TextView(getActivity());
                    new TableRow(getActivity());
                    new TableRow(getActivity());
                    new TextView(getActivity());
                    new TextView(getActivity());
                    TextView spacerCell = new TextView(getActivity());
                    TextView extraCell = new TextView(getActivity());
                    new TextView(getActivity());
                    // These defaults are kept when a value key is missing. Because both gets share
                    // one try, a missing key 226 also leaves secondValue at its default.
                    String firstValue = PackedStringTable.decode(224);
                    String secondValue = PackedStringTable.decode(225);

                    //assign values to fields

                    try {
                        firstValue = (String) currentEntry.get(PackedStringTable.decode(226));
                        secondValue = (String) currentEntry.get(PackedStringTable.decode(227));

                    } catch (JSONException exx) {
                        exx.printStackTrace();
                    }

                    try {
                        // After the first entry, the lead cell compares this entry's key 228 with
                        // the previous entry's key 229. Equal values show fixed text 230;
                        // different values show this entry's key 231. Entry 0 always uses key 232.
                        if (i > 0) {
                            JSONObject previousEntry = entries.getJSONObject(i - 1);

                            if (currentEntry.get(PackedStringTable.decode(228)).equals(previousEntry.get(PackedStringTable.decode(229)))) {
                                leadCell.setText(PackedStringTable.decode(230));
                            } else leadCell.setText((String) currentEntry.get(PackedStringTable.decode(231)));

                        } else leadCell.setText((String) currentEntry.get(PackedStringTable.decode(232)));

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    // Filled only in mode 0. In mode 1 the cell is created but never added to a
                    // row.
                    if (displayMode == 0) {
                        try {
                            optionalCell.setText((String) currentEntry.get(PackedStringTable.decode(233)));

                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                    }

                    // The lead, optional and extra cells are 5 ems wide; the two value cells below
                    // get 10 ems.
                    leadCell.setEms(5);
                    optionalCell.setEms(5);
                    //add values to layout
                    tableRowtwo.addView(leadCell);

                    if (displayMode == 0) tableRowtwo.addView(optionalCell);
                    firstValueCell.setText(firstValue);
                    secondValueCell.setText(secondValue);
                    try {
                        extraCell.setText((String) currentEntry.get(PackedStringTable.decode(234)));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }


                    firstValueCell.setEms(10);
                    secondValueCell.setEms(10);
                    spacerCell.setEms(5);
                    // Value row order is lead, optional (mode 0 only), extra, first value, second
                    // value.
                    tableRowtwo.addView(extraCell);
                    extraCell.setEms(5);
                    tableRowtwo.addView(firstValueCell);
                    tableRowtwo.addView(secondValueCell);

                    footerCell.setText(PackedStringTable.decode(235));
                    tableRowthree.addView(footerCell);
                    // Rows are appended in order, so each entry's block sits below the previous
                    // entry's block.
                    tableLayout.addView(tableRowone);
                    tableLayout.addView(tableRowtwo);
                    tableLayout.addView(tableRowthree);
                }
            }
        }
        /**
         * Runs on the UI thread after cancel(true) in doInBackground and shows message 194.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            getActivity().runOnUiThread(new HttpProductCancelNotifier(this));

        }
    }

}
