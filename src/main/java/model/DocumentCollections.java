/*
 * Holds one shared empty ImmutableSortedMap of documents by key.
 */
package model;

import collection.ImmutableSortedMap;

public final class DocumentCollections {
    public static final ImmutableSortedMap<DocumentKey, MutableDocument> EMPTY = new ImmutableSortedMap<>();
}
