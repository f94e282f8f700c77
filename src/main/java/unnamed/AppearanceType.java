package unnamed;

/**
 * How an actor crosses to its next tile: placed at once (FIRST), or stepped at a crawl, walk or
 * run. The id is the value the update streams send.
 */
public final class AppearanceType implements Identifiable {
    public static final AppearanceType FIRST = new AppearanceType(0);
    public static final AppearanceType SECOND = new AppearanceType(1);
    public static final AppearanceType THIRD = new AppearanceType(2);
    public static final AppearanceType FOURTH = new AppearanceType(3);
    /**
     * The aliases are the same instances, so == agrees across all the names.
     */
    public static final AppearanceType INSTANT = FIRST;
    public static final AppearanceType crawl = SECOND;
    public static final AppearanceType walk = THIRD;
    public static final AppearanceType run = FOURTH;
    public static final AppearanceType DEFAULT = walk;

    // the script a trigger runs for a target: by the target's id, else by its category (-1
    // none), else the trigger's default; ClientHooks holds them under (target key << 8 | trigger)
    static Script findScript(int trigger, int id, int category, int guard) {
        // Lookup order: the target's id, then its category, then the trigger's default.
        Script script = ClientHooks.loadScript(id << 8 | trigger, guard);
        if (script == null && category != -1) {
            // + binds before <<, so category 5 with trigger 2 gives (65541 << 8) | 2. Ids must
            // stay below 65536 to keep the three key ranges apart.
            script = ClientHooks.loadScript(category + 65536 << 8 | trigger, guard);
        }
        return script != null ? script : ClientHooks.loadScript(131072 << 8 | trigger, guard);
    }

    final int id;

    AppearanceType(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public int getIdWith(int guard) {
        return this.id;
    }
}
