package d;

import okhttp3.RequestBody;

/**
 * Stand-in for OkHttp's RequestBody: a(B, String) creates one.
 */
public class I {
    public final RequestBody body;

    public I(RequestBody body) {
        this.body = body;
    }

    public static I a(B mediaType, String content) {
        return new I(RequestBody.create(mediaType.mediaType, content));
    }
}
