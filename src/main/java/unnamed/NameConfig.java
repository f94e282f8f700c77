package unnamed;

/** The name settings a name list is made with; every PlayerName of that list carries it. */
public class NameConfig {
}
