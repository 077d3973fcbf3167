/* Stand-in for com.serotonin.InvalidArgumentException (unpublished library, not served by any registry),
 * written from its callers: a checked exception built from a message. */
package com.serotonin;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
