/*
 * An Executor type used when registering token change listeners.
 */
package auth;

public interface TokenExecutor extends java.util.concurrent.Executor {
}
