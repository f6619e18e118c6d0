/*
 * Adds to mz2 a shared AtomicLong counter that starts at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public class RequestCounter extends mz2 {

    public final AtomicLong requested = new AtomicLong();
}
