/*
 * Loads up to four text lines into the views m1 to m4. onCreateView takes the activity-scoped
 * SearchViewModel and starts SmsLoadTask. The task builds a salted hash token, posts a fixed body
 * to one endpoint and, on the UI thread, parses the reply as a JSON array. Start, error, failure
 * and cancel outcomes are reported through the four HttpSms notifier runnables. onActivityCreated
 * registers HttpSmsObserver, which copies the ticket number into userName whenever the source name
 * changes.
 */
package app.http.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

public class HttpSmsFragment extends Fragment {
    public View rootView;
    public String userName = PackedStringTable.decode(258);
    public String requestBody = PackedStringTable.decode(259);
    /**
     * Static texts placed around the salt before hashing; every instance shares them.
     */
    public static String keyPrefix = PackedStringTable.decode(261);
    public static String keySuffix = PackedStringTable.decode(262);
    public SearchViewModel viewModel;

    /**
     * Runs after onCreateView, so viewModel is already set when the observer is registered.
     * Because the fragment is the lifecycle owner, observation ends with the fragment.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel.getSourceName().observe(this, new HttpSmsObserver(this));
    }

    /**
     * Static accessor that HttpSmsObserver uses to reach the view model.
     */
    public static SearchViewModel getViewModel(HttpSmsFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.http_sms, container, false);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.spinner_items, android.R.layout.simple_list_item_1);
        String trans[] = getResources().getStringArray(R.array.spinner_values);

        viewModel = ViewModelProviders.of(getActivity()).get(SearchViewModel.class);
        // userName holds the ticket number only until the task has started. It is then overwritten
        // with text 260, and the observer replaces it again on the next source-name change.
        userName = viewModel.getTicketNumber().getValue();
        new SmsLoadTask(getActivity()).execute();

        userName = PackedStringTable.decode(260);

        return rootView;
    }

    /**
     * Each instance makes one request: pre and post steps run on the UI thread, doInBackground on
     * a worker.
     */
    class SmsLoadTask extends AsyncTask<String, Void, String> {

        public Context c;
        public ProgressDialog pd;

        public SmsLoadTask(Activity activity) {
            TextView head = rootView.findViewById(R.id.heading);
            c = activity;
            pd = new ProgressDialog(c);
        }

        // lets the status runnables reach the owning fragment
        HttpSmsFragment getFragment() {
            return HttpSmsFragment.this;
        }

        @Override
        public void onPreExecute() {
            pd.setMessage(PackedStringTable.decode(247));
            pd.show();
            // Message 243 follows the progress dialog with text 247.
            getActivity().runOnUiThread(new HttpSmsStartNotifier(this));

        }

        @Override
        public String doInBackground(String... params) {

                // Token and request share one try, so a token failure skips the request and
                // reports message 244.
                try {
                    Cipher.getInstance("AES/CBC/PKCS7Padding");
                    String salt = HashUtil.randomHex(6);
                    requestBody = HashUtil.sha256Hex(keyPrefix + salt + keySuffix, 64);
                    // Same layout as the product token: 24 hash characters, the salt, then the
                    // remaining 40.
                    requestBody = requestBody.substring(0, 24) + salt + requestBody.substring(24, 64);

                    //Creating client
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    clientBuilder.readTimeout(30L, TimeUnit.SECONDS);
                    clientBuilder.connectTimeout(30L, TimeUnit.SECONDS);
                    OkHttpClient client = clientBuilder.build();

                    RequestBody fbody = RequestBody.create(MediaType.parse(PackedStringTable.decode(248)), PackedStringTable.decode(249));

                    Request.Builder requestBuilder = new Request.Builder();
                    // The token is the only variable part of the URL; fbody is the body that gets
                    // posted.
                    requestBuilder.url(PackedStringTable.decode(250) + requestBody);
                    requestBuilder.method("POST", fbody);
                    Request request = requestBuilder.build();

                    //GET THE RESPONSE FROM  ENDPOINT
                    Call call = client.newCall(request);
                    return call.execute().body().string();

                } catch (Exception e) {
                    // Returns null without cancelling, so onPostExecute still runs and shows
                    // message 246 after message 244.
                    getActivity().runOnUiThread(new HttpSmsErrorNotifier(this));
                    return null;
                }
        }


        @Override
        public void onPostExecute(String res) {
            // The screen was left while the request ran: its activity, and the dialog's window, may
            // be gone.
            if (getActivity() == null) return;
            pd.dismiss();
            // The sentinel, null, an empty body or a case-insensitive match of message 253 shows
            // message 246 and leaves the text views unchanged.
            if (PackedStringTable.decode(252).equals(res) || res == null || res.isEmpty() || res.equalsIgnoreCase(PackedStringTable.decode(253)) ) {

                getActivity().runOnUiThread(new HttpSmsFailureNotifier(this));
                return;

            }

            JSONArray jArray = null;
            try {
                jArray = new JSONArray(res);

            } catch (JSONException e) {
                e.printStackTrace();
                // a body that is no JSON array is a failed request too
                getActivity().runOnUiThread(new HttpSmsFailureNotifier(this));
                return;
            }



            String entryText = PackedStringTable.decode(254);
            JSONObject json = null;
            // Every element is read, but only indexes 0 to 3 reach a view. With 6 elements,
            // elements 4 and 5 are parsed and then dropped; with fewer than 4, the remaining views
            // keep their earlier text.
            for (int i = 0; i < jArray.length(); i++) {
                try {
                    json = jArray.getJSONObject(i);
                    // The line is key 255's string, text 256, then key 257's value as text. If an
                    // element fails, entryText keeps the previous element's line, or text 254 for
                    // the first.
                    entryText = json.getString(PackedStringTable.decode(255)) + PackedStringTable.decode(256) + json.get(PackedStringTable.decode(257)).toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (i == 0) ((TextView) rootView.findViewById(R.id.m1)).setText(entryText);
                else if (i == 1) ((TextView) rootView.findViewById(R.id.m2)).setText(entryText);
                else if (i == 2) ((TextView) rootView.findViewById(R.id.m3)).setText(entryText);
                else if (i == 3) ((TextView) rootView.findViewById(R.id.m4)).setText(entryText);
            }
        }


        @Override
        public void onCancelled() {
            super.onCancelled();
            getActivity().runOnUiThread(new HttpSmsCancelNotifier(this));

        }

    }

}
