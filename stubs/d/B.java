package d;

import okhttp3.MediaType;

/**
 * Stand-in for OkHttp's MediaType: b(String) parses one.
 */
public class B {
    public final MediaType mediaType;

    public B(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public static B b(String mediaType) {
        return new B(MediaType.parse(mediaType));
    }
}
