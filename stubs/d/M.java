package d;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkHttp's ResponseBody: k() reads it as a string.
 */
public class M {
    public final ResponseBody body;

    public M(ResponseBody body) {
        this.body = body;
    }

    public String k() throws IOException {
        return body.string();
    }
}
