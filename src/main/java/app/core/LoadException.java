/*
 * Checked exception carrying a message and optionally the exception causing it.
 */
package app.core;

public class LoadException extends Exception {

    public LoadException(String message){
        super(message);
    }

    public LoadException(String message, Exception cause){
        super(message, cause);
    }

}
