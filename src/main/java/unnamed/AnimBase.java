package unnamed;

/** Common base of the definitions that caches keep. */
public class AnimBase {
}
