/*
 * Chains each shorter constructor down to StreamWriterBase, filling in flush on, pretty output off
 * and LENIENT strictness for whichever arguments the caller leaves out.
 */
package unnamed;

import java.io.OutputStream;

public class DefaultStreamWriter extends StreamWriterBase {
    public DefaultStreamWriter(OutputStream out) {
        this(out, true);
    }

    public DefaultStreamWriter(OutputStream out, boolean flush) {
        this(out,flush,false);
    }

    public DefaultStreamWriter(OutputStream out, boolean flush, boolean pretty) {
        this(out,flush,pretty, WriterStrictness.LENIENT);
    }

    public DefaultStreamWriter(OutputStream out, boolean flush, boolean pretty,WriterStrictness strictness) {
        // Pretty and strictness are packed into one WriterOptions, while flush goes to the base
        // constructor as a separate argument.
        super(out, new WriterOptions(pretty ,strictness),flush);
    }
}
