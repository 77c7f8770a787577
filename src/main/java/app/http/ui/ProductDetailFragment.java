/*
 * onCreateView reads source and destination from the activity-scoped SearchViewModel and starts a
 * DetailLoadTask. On a worker thread the task builds a hashed token and posts a request whose URL
 * carries those values. On the UI thread it turns the JSON reply into three table rows per voyage.
 * The token and the selected values live in fragment fields that the task reads and writes, so the
 * task must be created while the fragment is attached. Progress and failure reach the user through
 * a progress dialog and the notifier runnables.
 */
package app.http.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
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

/**
 * Lists voyages for the source and destination from the view model. Each entry's price cell opens
 * TicketStatusFragment.
 */
public class ProductDetailFragment extends Fragment {
    public View rootView;
    public String selectedSource;
    public String selectedDestination;
    public SearchViewModel viewModel;
    /**
     * Static, so every instance shares it; the prefix and suffix surround the nonce in the text
     * that is hashed into the token.
     */
    public static String KEY_PREFIX = PackedStringTable.decode(157);
    public static String KEY_SUFFIX = PackedStringTable.decode(158);
    /**
     * Starts as a table value and is overwritten by each load's doInBackground on the worker
     * thread; the URL is built from it right after, on that same thread.
     */
    public String encryptedToken = PackedStringTable.decode(156);

    /**
     * Raw AsyncTask: doInBackground returns the reply body or null, and onPostExecute, on the UI
     * thread, draws it.
     */
    class DetailLoadTask extends AsyncTask {

        /**
         * Built in the field initializer from the fragment's current activity, so the task must be
         * constructed while getActivity is non-null.
         */
        public ProgressDialog progressDialog = new ProgressDialog(ProductDetailFragment.this.getActivity());
        public JSONObject currentItem;
        /**
         * Handed to the notifiers and to CategoryClickListener so they can reach this fragment's
         * activity and view model.
         */
        final ProductDetailFragment fragment = ProductDetailFragment.this;

        public DetailLoadTask(Activity activity) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                Cipher.getInstance("AES/CBC/PKCS7Padding");
                // With a 64-character digest D and nonce N the token is D[0..24) + N + D[24..64),
                // so its length is 64 plus that of N; any exception here leaves encryptedToken at
                // its previous value and the request is still sent.
                String nonce = HashUtil.randomHex(6);
                encryptedToken = HashUtil.sha256Hex(KEY_PREFIX + nonce + KEY_SUFFIX, 64);
                // the nonce is spliced into the digest after its first 24 characters
                encryptedToken = encryptedToken.substring(0, 24) + nonce + encryptedToken.substring(24, 64);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Call call;
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                // A stalled connect or read fails after 30 seconds and ends in the catch below,
                // which returns null.
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                // The media type and the body both come from the string table; the query values
                // travel in the URL instead.
                RequestBody body = RequestBody.create(MediaType.parse(PackedStringTable.decode(119)), PackedStringTable.decode(120));
                Request.Builder requestBuilder = new Request.Builder();
                // Source, destination and token are joined in this fixed order between table fragments.
                requestBuilder.url(PackedStringTable.decode(121) + selectedSource + PackedStringTable.decode(122) + selectedDestination
                        + PackedStringTable.decode(123) + encryptedToken);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                // Any exception while building the client or the request returns null at once,
                // which onPostExecute reports as failure.
                call = client.newCall(request);
            } catch (Exception e) {
                return null;
            }
            try {
                // execute blocks this worker thread, and body().string() reads the whole reply
                // into memory.
                return call.execute().body().string();
            } catch (Exception e) {
                // no response body; reported as an empty result
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Shown directly, since onCancelled already runs on the UI thread; the fragment must
            // still have an activity here.
            Messages.show(127, ProductDetailFragment.this.getActivity(), Toast.LENGTH_LONG);

        }

        @Override
        public void onPreExecute() {

            progressDialog.setMessage(PackedStringTable.decode(117));
            progressDialog.show();
            // runOnUiThread called from the UI thread runs LoadStartNotifier at once, so its toast
            // appears together with the dialog.
            ProductDetailFragment.this.getActivity().runOnUiThread(new LoadStartNotifier(this));

        }

        @Override
        public void onPostExecute(Object str) {
            String response = (String) str;
            // The screen was left while the request ran: its activity, and the dialog's window, may
            // be gone.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // The sentinel, null and an empty body show the failure toast.
            if (PackedStringTable.decode(128).equals(response) || (response == null) || response.isEmpty()) {
                ProductDetailFragment.this.getActivity().runOnUiThread(new LoadEndNotifier(this));
            } else { //Not NULL

                TableLayout tbLt = rootView.findViewById(R.id.tableLayoutProduct);
                JSONObject responseObject;
                try {
                    // A body that is not a JSON object shows the failure toast and draws nothing;
                    // the dialog has already been dismissed.
                    responseObject = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProductDetailFragment.this.getActivity().runOnUiThread(new LoadEndNotifier(this));
                    return;
                }

                PackedStringTable.decode(129);
                TextView heading = rootView.findViewById(R.id.heading);
                JSONArray voyages = null;
                try {

                    // If this throws, voyages stays null, the default heading is set, and the
                    // method returns with the failure toast.
                    voyages = responseObject.getJSONArray(PackedStringTable.decode(130));

                    // a single entry with this key carries a message instead of data
                    if (voyages.length() == 1 && voyages.getJSONObject(0).has(PackedStringTable.decode(131))) {
                        // The text comes from a second key of the same entry, and the method
                        // returns without the default heading or any rows.
                        String message = voyages.getJSONObject(0).get(PackedStringTable.decode(132)).toString();
                        heading.setText(message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached both after a successful array read and after a JSONException, so the
                // heading is reset to the default before the null check decides.
                heading.setText(PackedStringTable.decode(133));
                if (voyages == null) {
                    ProductDetailFragment.this.getActivity().runOnUiThread(new LoadEndNotifier(this));
                    return;
                }
                // names and codes are sized to the whole array and filled as the loop goes; every
                // CategoryClickListener shares both arrays and reads its own index only at click
                // time.
                int m = voyages.length();
                final String names[] = new String[m];
                final String[] codes = new String[m];
                for (int i = 0; i < m; i++) {


                    // Each voyage gets three rows: a coloured label row, a fares row with the
                    // clickable price, and an order row.
                    TableRow voyage = new TableRow(getActivity());
                    TableRow fares = new TableRow(getActivity());
                    TableRow order = new TableRow(getActivity());
                    voyage.setBackgroundColor(Color.parseColor(PackedStringTable.decode(134)));
                    TextView cls = null;
                    TextView code = null;
                    TextView name = null;
                    TextView charge = null;
                    // Only the first voyage's label row uses the first set of labels; every later
                    // voyage uses the second set.
                    if (i == 0) {
                        cls = new TextView(getActivity());
                        cls.setText(PackedStringTable.decode(135));
                        code = new TextView(getActivity());
                        code.setText(PackedStringTable.decode(136));
                        name = new TextView(getActivity());
                        name.setText(PackedStringTable.decode(137));
                        charge = new TextView(getActivity());
                        charge.setText(PackedStringTable.decode(138));
                    } else {
                        cls = new TextView(getActivity());
                        cls.setText(PackedStringTable.decode(139));
                        code = new TextView(getActivity());
                        code.setText(PackedStringTable.decode(140));
                        name = new TextView(getActivity());
                        name.setText(PackedStringTable.decode(141));
                        charge = new TextView(getActivity());
                        charge.setText(PackedStringTable.decode(142));

                    }
                    voyage.addView(cls);
                    voyage.addView(code);
                    voyage.addView(name);
                    voyage.addView(charge);

                    TextView price;
                    price = new TextView(getActivity());

                    price.setEms(5);
                    TextView name1 = new TextView(getActivity());
                    TextView code1 = new TextView(getActivity());
                    TextView desc1 = new TextView(getActivity());
                    try {
                        // Rows reach the table only after every field of the entry has been read,
                        // so an entry missing a key is skipped whole while array slots set before
                        // the throw stay set.
                        currentItem = voyages.getJSONObject(i);
                        names[i] = currentItem.get(PackedStringTable.decode(143)).toString();
                        codes[i] = (String) currentItem.get(PackedStringTable.decode(144));
                        price.setText(Html.fromHtml(PackedStringTable.decode(145) + names[i] + PackedStringTable.decode(146)));
                        // The listener gets index i, so a click on this price selects this
                        // voyage's code and name.
                        price.setOnClickListener(new CategoryClickListener(this, codes, i, names));
                        fares.addView(price);

                        String columnText = (String) currentItem.get(PackedStringTable.decode(147));
                        name1.setEms(7);
                        name1.setText(columnText + PackedStringTable.decode(148));
                        code1.setEms(5);
                        code1.setText(codes[i] + PackedStringTable.decode(149));
                        fares.addView(name1);
                        fares.addView(code1);
                        desc1.setEms(3);

                        // A value of "0" makes the status text red; any other number uses the
                        // colour from the table.
                        int n = Integer.parseInt(currentItem.getString(PackedStringTable.decode(150)).toString());
                        if (n == 0) {
                            desc1.setTextColor(Color.RED);
                        } else {
                            String statusColor = PackedStringTable.decode(151);
                            desc1.setTextColor(Color.parseColor(statusColor));
                        }

                        desc1.setText((String) currentItem.get(PackedStringTable.decode(152)) + PackedStringTable.decode(153));

                        fares.addView(desc1);

                        TextView button = new TextView(getActivity());
                        button.setText(PackedStringTable.decode(154));
                        order.addView(button);
                        // The three rows go into the table in the order they were built, after all
                        // of their cells are filled.
                        tbLt.addView(voyage);
                        tbLt.addView(fares);
                        tbLt.addView(order);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        }

    }

    public ProductDetailFragment() {
        PackedStringTable.decode(155);
    }

    /**
     * Static accessor used by the listener and the observers; it returns null until onCreateView
     * has set the field.
     */
    public static SearchViewModel getViewModel(ProductDetailFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already run, so viewModel is set; SummaryObserver is bound to this
        // fragment's lifecycle.
        viewModel.getSourceName().observe(this, new SummaryObserver(this));
    }

    /**
     * Captures source and destination once, then starts a new DetailLoadTask for each created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.httpex, container, false);

        ArrayAdapter.createFromResource(getActivity(), R.array.spinner_items, android.R.layout.simple_list_item_1);

        getResources().getStringArray(R.array.spinner_values);

        // Scoped to the activity, so every fragment of that activity gets the same SearchViewModel
        // and its values.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        String[] spinnerValues = getResources().getStringArray(R.array.spinner_values);
        String[] spinnerItems = getResources().getStringArray(R.array.spinner_items);

        // Both values must be set before this screen opens, since toString is called on each.
        selectedSource = this.viewModel.getSourceName().getValue().toString();

        selectedDestination = this.viewModel.getDestinationName().getValue().toString();


        // Built here while attached, as its ProgressDialog field needs; doInBackground ignores the
        // empty params array.
        DetailLoadTask detailLoadTask = new DetailLoadTask(getActivity());
        String[] params = new String[]{};
        detailLoadTask.execute(params);
        return rootView;
    }

}
