package d;

import okhttp3.Response;

/**
 * Stand-in for OkHttp's Response: g is its body.
 */
public class K {
    public final M g;

    public K(Response response) {
        g = new M(response.body());
    }
}
