/*
 * Records a state and a flag for each position.
 */
package app.core;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public final class SessionController {
    // Position -> (state, flag).
    public final Map<Integer, Pair<Integer, Boolean>> states = new HashMap<>();

    public static synchronized void update(SessionController owner, int position, int state, boolean flag) {
        // Locks the class rather than owner; update(c, 2, 5, true) then update(c, 2, 7, false)
        // leaves (7, false) at position 2.
        owner.states.put(position, new Pair<>(state, flag));
    }
}
