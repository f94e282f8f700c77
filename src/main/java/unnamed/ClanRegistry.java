package unnamed;

import java.util.HashMap;

/**
 * The clan settings the client holds, by clan.
 */
final class ClanRegistry extends HashMap<Long, ClanSettings> {

    /**
     * One shared map. A clan that is not in it gets null from get.
     */
    static final ClanRegistry instance = new ClanRegistry();
}
