package filter;

// Supplies complete children to a filter; the index filter does not need any.
public interface ChildSource {
}
