// Stand-in for Sentry's ObjectWriter: the JSON writing calls PairHolder (kind 26) answers.
package io.sentry;

public interface ObjectWriter {
    /**
     * Sentry's ObjectWriter declares IOException on these; this one does not.
     */
    ObjectWriter beginArray();
    ObjectWriter endArray();
    ObjectWriter beginObject();
    ObjectWriter endObject();
    ObjectWriter name(String name);
    ObjectWriter value(String value);
    ObjectWriter value(boolean value);
    ObjectWriter value(Boolean value);
    ObjectWriter value(double value);
    ObjectWriter value(long value);
    ObjectWriter value(Number value);
    ObjectWriter value(ILogger logger, Object object);
    ObjectWriter nullValue();
    // Writes a line break as a raw value.
    ObjectWriter u();
    void setLenient(boolean lenient);
}
