/*
 * Holds a raw map of setting values, which is null until assigned.
 */
package app.core;

import java.util.Map;

public final class Settings {
    public Map values;
}
