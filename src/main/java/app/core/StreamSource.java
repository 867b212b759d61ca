/*
 * Closeable source of byte streams: subclasses give the total length and open a stream over an
 * offset and length.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamSource implements Closeable {
    public abstract long length();

    public synchronized InputStream openStream() throws IOException {
        // Opens the whole content, from offset 0 for length() bytes, while holding this object's
        // lock.
        return this.openStream(0L, this.length());
    }

    protected abstract InputStream openStream(long start, long length) throws IOException;
}
