/*
 * onCreateView captures source, destination and category from the activity-scoped SearchViewModel
 * and starts a ProductLoadTask. On a worker thread the task builds the same spliced hash token as
 * the detail screen and posts a request whose URL carries all three values and the token. On the
 * UI thread it reads the JSON reply as a flat array. Each entry reached by the outer loop opens a
 * group, and the entries after it that carry a marker key become that group's price cells. Each
 * group is drawn as three table rows under a heading built from the view model's destination code
 * and id.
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
import app.textdata.PackedStringTable;
import com.galsavik.nic.lakship.R;

/**
 * Lists seats for the source, destination and category taken from the view model. The load starts as
 * soon as the view is created.
 */
public class ProductListFragment extends Fragment {
    public View rootView;
    public String selectedSource;
    public String selectedDestination;
    /**
     * Captured in onCreateView; it goes into the URL and selects the category label shown above
     * the table.
     */
    public String selectedCategoryCode;
    public SearchViewModel viewModel;
    /**
     * Overwritten on the worker thread by each load just before the URL is built from it.
     */
    public String encryptedToken = PackedStringTable.decode(111);


    public static String KEY_PREFIX = PackedStringTable.decode(113);
    public static String KEY_SUFFIX = PackedStringTable.decode(114);
    /**
     * Holds the parsed reply of the latest load; it is cleared before each parse so that a failed
     * parse never leaves the previous reply in place.
     */
    public JSONObject response;

    class ProductLoadTask extends AsyncTask {

        /**
         * Needs an attached fragment when the task is constructed, since getActivity supplies the
         * dialog's context.
         */
        public ProgressDialog progressDialog = new ProgressDialog(getActivity());
        /**
         * Stays null when the reply has no product array, which stops the drawing below.
         */
        public JSONArray products;
        public JSONObject currentItem;
        final ProductListFragment fragment = ProductListFragment.this;

        public ProductLoadTask(Activity activity) {
        }

        @Override
        public Object doInBackground(Object[] params) {
            try {
                Cipher.getInstance("AES/CBC/PKCS7Padding");
                // A hash of prefix, nonce and suffix, with the nonce inserted after the first 24
                // digest characters; on any exception encryptedToken keeps its previous value.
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
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                builder.readTimeout(30L, TimeUnit.SECONDS);
                OkHttpClient client = builder.build();
                RequestBody body = RequestBody.create(MediaType.parse(PackedStringTable.decode(86)), PackedStringTable.decode(87));
                // Source, destination, category and token are joined in this fixed order between
                // table fragments.
                String url = PackedStringTable.decode(88) + selectedSource + PackedStringTable.decode(89) + selectedDestination
                        + PackedStringTable.decode(90) + selectedCategoryCode + PackedStringTable.decode(91) + encryptedToken;
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.method("POST", body);
                call = client.newCall(requestBuilder.build());
            } catch (Exception e) {
                // A build failure returns null, which onPostExecute reports through
                // FailureNotifier.
                return null;
            }
            try {
                // Blocks the worker thread until the reply arrives or a 30-second timeout fires;
                // any failure falls through to return null.
                return call.execute().body().string();
            } catch (Exception e) {
                // no response body; reported as an empty result
            }
            return null;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // runOnUiThread runs CancelledNotifier at once, since onCancelled is already on the UI
            // thread.
            getActivity().runOnUiThread(new CancelledNotifier(this));
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog.setMessage(PackedStringTable.decode(84));
            progressDialog.show();
            // ToastRunnable gets this task and runs at once on the UI thread while the dialog
            // shows.
            getActivity().runOnUiThread(new ToastRunnable(this));

        }
        @Override
        @SuppressLint("NewApi")
        public void onPostExecute(Object str) {

            String response=(String)str;
            // The screen was left while the request ran: its activity, and the dialog's window, may
            // be gone.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // Null, empty and the table's sentinel value all count as failure; the null test comes
            // before the length tests, so they never see null.
            if(PackedStringTable.decode(93).equals(response) || (response==null) || (response.length()<0) ||response.isEmpty()){
               getActivity().runOnUiThread(new FailureNotifier(this));
            }else {
                super.onPostExecute(response);
                TableLayout tbLt = rootView.findViewById(R.id.tableLayoutProduct);
                ProductListFragment.this.response=null;

                try {
                    ProductListFragment.this.response = new JSONObject(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON shows the failure toast and returns with no rows added.
                    getActivity().runOnUiThread(new FailureNotifier(this));
                    return;
                }
                PackedStringTable.decode(94);
                try {
                    // getJSONArray throws when the key is missing or holds no array, and products
                    // then stays null.
                    products = ProductListFragment.this.response.getJSONArray(PackedStringTable.decode(95));
                } catch (Exception e) {
                    e.printStackTrace();
                    // no product array: nothing is drawn below, and the failure toast tells so
                    getActivity().runOnUiThread(new FailureNotifier(this));
                }
                // Drawing happens only when the array was read; an empty array sets the headings
                // and adds no rows.
                if (products != null && products.length() >= 0) {

                    TextView heading = rootView.findViewById(R.id.heading);
                    TextView category = rootView.findViewById(R.id.category);

                    String[] categoryArray = getResources().getStringArray(R.array.category_values);
                    String[] categoryCode = getResources().getStringArray(R.array.category_codes);
                    int col = 0;
                    // col ends as the index of the first of the first three category codes that
                    // matches the selected one, so codes a, b, c with b selected give col 1;
                    // category_codes and category_values need at least three entries.
                    for (int k = 0; k < 3; k++) {
                        if (categoryCode[k].equals(selectedCategoryCode)) {
                            break;
                        }
                        col++;
                    }

                    category.setText(PackedStringTable.decode(96) + categoryArray[col]);
                    String[] cityCodes = getResources().getStringArray(R.array.spinner_items);
                    // The heading uses the destination code and id from the view model, not the
                    // names sent in the URL; both must be set.
                    String headstr = PackedStringTable.decode(97)
                            + ProductListFragment.this.getViewModel(ProductListFragment.this).getDestinationCode().getValue().toString() +
                            PackedStringTable.decode(98) + ProductListFragment.this.getViewModel(ProductListFragment.this).getDestinationId().getValue().toString();
                    heading.setText(headstr);


                    // j indexes the cells of the current group and is reset to 0 after each group.
                    int j = 0;
                    for (int i = 0; i < products.length(); i++) {

                        TableRow row1 = new TableRow(getActivity());
                        TableRow row2 = new TableRow(getActivity());
                        TableRow row3 = new TableRow(getActivity());
                        String rowColor = PackedStringTable.decode(99);
                        row1.setBackgroundColor(Color.parseColor(rowColor));


                        TextView name = null;
                        // Only the first group's label differs from the label of every later
                        // group.
                        if (i == 0) {
                            name = new TextView(getActivity());
                            name.setText(PackedStringTable.decode(100));
                        } else {
                            name = new TextView(getActivity());
                            name.setText(PackedStringTable.decode(101));
                        }

                        row1.addView(name);
                        TextView date = new TextView(getActivity());

                        try {
                            currentItem = products.getJSONObject(i);
                            date.setText(currentItem.get(PackedStringTable.decode(102)).toString() + PackedStringTable.decode(103));
                            date.setEms(5);
                            row2.addView(date);
                            // A group's cells are fewer than the entries, so these arrays hold them
                            // all.
                            TextView[] cells = new TextView[products.length()];
                            TextView[] charges = new TextView[products.length()];
                            // the following entries that carry the key become the cells of this one
                            i++;
                            // If the group's opening entry is the last one, this call throws, the
                            // catch below skips the group's rows, and the outer loop then ends.
                            currentItem = products.getJSONObject(i);

                            // Trace with entries 0 to 3 where only 1 and 2 carry the key: i=0
                            // opens a group, 1 and 2 become its cells, the loop stops at 3, i
                            // steps back to 2, and the outer i++ makes 3 the next group.
                            while (currentItem.has(PackedStringTable.decode(104))) {
                                String cellText = currentItem.get(PackedStringTable.decode(105)).toString();
                                cells[j] = new TextView(getActivity());
                                charges[j] = new TextView(getActivity());
                                cells[j].setEms(4);
                                charges[j].setEms(4);

                                cells[j].setText(cellText + PackedStringTable.decode(106));
                                String numberText = currentItem.getString(PackedStringTable.decode(107)).toString();

                                Float.parseFloat(numberText);
                                String TEXT_COLOR = PackedStringTable.decode(108);

                                charges[j].setTextColor(Color.parseColor(TEXT_COLOR));



                                charges[j].setText(currentItem.get(PackedStringTable.decode(109)).toString());
                                row1.addView(cells[j]);
                                row2.addView(charges[j]);
                                i++;
                                // When the last entry carries the key, the loop breaks with i
                                // equal to the length; the step back then leaves i at length minus
                                // one, and the outer i++ ends the loop.
                                if (i >= products.length()) {
                                    break;
                                }
                                // j only advances when another entry follows, so it stays below
                                // the arrays' size.
                                j++;
                                currentItem = products.getJSONObject(i);
                            }
                            // step back so the outer loop starts at the next entry
                            i--;
                            j = 0;
                            TextView button = new TextView(getActivity());

                            button.setText(PackedStringTable.decode(110));

                            row3.addView(button);

                            // The rows enter the table only after the group's cells are read, so
                            // an exception in the middle of a group drops all three.
                            tbLt.addView(row1);
                            tbLt.addView(row2);
                            tbLt.addView(row3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }

    }

    public ProductListFragment() {
        PackedStringTable.decode(112);
    }

    /**
     * Static accessor; it returns null until onCreateView sets viewModel.
     */
    public static SearchViewModel getViewModel(ProductListFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered after onCreateView has set viewModel; ValueObserver receives this fragment.
        viewModel.getSourceName().observe(this, new ValueObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.httpex, container, false);
        ArrayAdapter.createFromResource(getActivity(), R.array.spinner_items, android.R.layout.simple_list_item_1);

        getResources().getStringArray(R.array.spinner_values);

        // Scoped to the activity, so the values are those stored by any fragment of the same
        // activity.
        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        String[] spinnerValues = getResources().getStringArray(R.array.spinner_values);
        String[] spinnerItems = getResources().getStringArray(R.array.spinner_items);

        // All three values must be set before this screen opens, since toString is called on each.
        selectedSource = this.viewModel.getSourceName().getValue().toString();
        selectedDestination = this.viewModel.getDestinationName().getValue().toString();
        selectedCategoryCode = this.viewModel.getCategory().getValue().toString();


        // Created in onCreateView while attached, as the task's ProgressDialog and its getActivity
        // calls need; each created view starts one load.
        ProductLoadTask productLoadTask = new ProductLoadTask(getActivity());
        String[] params = new String[]{};
        productLoadTask.execute(params);

        return rootView;
    }

}
