package filter;

import events.Change;

public interface ChangeCollector {
    boolean add(Change change);
}
