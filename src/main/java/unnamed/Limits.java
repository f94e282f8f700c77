package unnamed;

final class Limits {

    /** File slots of archive 3's group 3, stored scaled. */
    static int count;
}
