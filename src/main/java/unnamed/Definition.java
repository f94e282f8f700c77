package unnamed;

public class Definition {

    // an identity kit as PlayerSync.buildLookup picks it: its body part (0-6 male, 7-13 female) and whether it is offered
    boolean hidden;
    int bodyPart = -1;

    /** Whether this kit is the body part part for the gender (0 male, 1 female). */
    boolean matches(int part, int female, int guard) {
        // Female kits are offset by 7, so female part 2 matches bodyPart 9.
        return this.bodyPart == part + (female == 1 ? 7 : 0);
    }
}
