package headers;

import java.util.ArrayList;

// Header names and values, alternating.
public final class HeaderList extends ArrayList<String> {
}
