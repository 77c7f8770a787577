package d;

import java.io.IOException;

import okhttp3.Call;

/**
 * Stand-in for OkHttp's RealCall: a() executes the wrapped call.
 */
public class F implements j {
    public final Call call;

    public F(Call call) {
        this.call = call;
    }

    @Override
    public K a() throws IOException {
        return new K(call.execute());
    }
}
