package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string parameters, such as request headers.
 */
public class ParamMap {
    final Map<String, String> headers = new HashMap<>();

    void reset() {
        // Empties the map in place; holders of the same map see it empty.
        headers.clear();
    }
}
