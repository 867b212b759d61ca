/*
 * Declares a buffered byte source that exposes an okio Buffer, joining okio's Source with NIO's
 * ReadableByteChannel. It adds reads of single bytes, numbers, UTF-8 text, byte strings and
 * arrays, plus peeking, option selection, searching, skipping and draining into a Sink.
 */
package app.core;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Sink;
import okio.Source;

public interface BufferedSource extends Source, ReadableByteChannel {

    long readAll(Sink sink);

    Buffer buffer();

    boolean exhausted();

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    byte readByte();

    short readShort();

    int readInt();

    long readLong();

    String readUtf8Line() throws EOFException;

    String readUtf8Bytes(long byteCount) throws EOFException;

    ByteString peek(long byteCount);

    byte[] readByteArray(long byteCount);

    void readFully(byte[] sink) throws EOFException;

    void readInto(Buffer sink, long byteCount) throws EOFException;

    void skip(long byteCount);

    int select(Options options);

    long indexOf(ByteString bytes);

    long indexOfElement(ByteString bytes);

    String readString(Charset charset);

    long remainingBytes();
}
