/*
 * Checked exception built from either a message or a wrapped cause.
 */
package net.brinovio.util.exception;

public class StringUtilException extends Exception {

    public StringUtilException(String msg) {
        super(msg);
    }

    public StringUtilException(Throwable cause) {
        super(cause);
    }
    
    
}
