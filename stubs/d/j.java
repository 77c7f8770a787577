package d;

import java.io.IOException;

/**
 * Stand-in for OkHttp's Call: a() executes it.
 */
public interface j {
    K a() throws IOException;
}
