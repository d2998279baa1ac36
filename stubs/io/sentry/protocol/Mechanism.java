// Stand-in for Sentry's Mechanism: how an exception was caught, attached to its report.
package io.sentry.protocol;

public final class Mechanism {
}
