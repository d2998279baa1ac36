/*
 * Immutable pairing of any value with an int tag.
 */
package shared;

public final class TaggedHolder {
    public final Object value;
    public final int tag;

    public TaggedHolder(Object value, int tag) {
        this.value = value;
        this.tag = tag;
    }
}
