package unnamed;

final class Limits {

    /** File slots of group 3 of the primary archive, stored scaled. */
    static int count;
}
