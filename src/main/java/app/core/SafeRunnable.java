/*
 * Abstract Runnable base with no members of its own; subclasses supply run.
 */
package app.core;

public abstract class SafeRunnable implements Runnable {
}
