package d;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP client under the name the app calls: hands on to OkHttp's OkHttpClient.
 * a(G) makes the call for a request.
 */
public class D {
    public final OkHttpClient client;

    public D(OkHttpClient client) {
        this.client = client;
    }

    public j a(G request) {
        return new F(client.newCall(request.request));
    }

    /** The client's builder: a is the connect timeout, b the read timeout, a() builds. */
    public static class a_2 {
        public final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        public a_2 a(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 b(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public D a() {
            return new D(builder.build());
        }
    }
}
