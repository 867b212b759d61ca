/*
 * Identifies a request by an int id, which alone decides equality and the hash code, so a token
 * can act as a map key or be found in a list. One constructor takes a known id. The other stores a
 * Startable callback and draws a random id.
 */
package app.core;

import java.util.ArrayList;
import java.util.Random;

public class RequestToken {

    private Startable callback;
    private int requestId;

    public RequestToken(int requestId)
    {
        this.requestId = requestId;
    }

    private static Random random;

    public RequestToken(ArrayList<String> permissions, Startable callback) {
        this.callback = callback;
        // One Random is created on first use and shared by all later tokens.
        if(random == null) random = new Random();
        // Ids fall in 0 to 32767, so two tokens can draw the same id and then compare equal.
        this.requestId = random.nextInt(32768);
    }

    public Startable getCallback() {
        return callback;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object object)
    {
        boolean equals = false;

        if (object == null) {
            return equals;
        }

        if (object instanceof RequestToken && ((RequestToken) object).requestId == this.requestId) {
            equals = true;
        }

        return equals;
    }

    @Override
    public int hashCode()
    {
        return requestId;
    }
}
