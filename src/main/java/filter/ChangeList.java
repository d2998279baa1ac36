package filter;

import events.Change;
import java.util.ArrayList;

// Keeps the changes in the order they were found.
public final class ChangeList extends ArrayList<Change> implements ChangeCollector {
}
