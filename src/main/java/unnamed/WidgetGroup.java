package unnamed;

import java.util.HashMap;
import java.util.Map;

/** An open interface: its widget nodes by key. */
public class WidgetGroup {
    final Map<Integer, WidgetNode> children = new HashMap<>();
}
