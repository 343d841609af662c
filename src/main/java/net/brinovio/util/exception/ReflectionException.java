/*
 * Declares a checked exception type whose only constructor is the implicit no-argument one, so no
 * message or cause can be attached.
 */
package net.brinovio.util.exception;

public class ReflectionException extends Exception {
}
