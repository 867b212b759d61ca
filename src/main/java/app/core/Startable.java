/*
 * Serializable interface with start and stop calls, so implementations can be carried in a Bundle
 * or Intent extra.
 */
package app.core;

import java.io.Serializable;

public interface Startable extends Serializable {
    void start();

    void stop();
}
