package d;

import okhttp3.Request;

/**
 * Stand-in for OkHttp's Request.
 */
public class G {
    public final Request request;

    public G(Request request) {
        this.request = request;
    }

    /** The request's builder: a(url), a(method, body), a() builds. */
    public static class a_2 {
        public final Request.Builder builder = new Request.Builder();

        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        public a_2 a(String method, I body) {
            builder.method(method, body.body);
            return this;
        }

        public G a() {
            return new G(builder.build());
        }
    }
}
