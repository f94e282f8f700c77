package unnamed;

/** A UI component's text content. */
public class Component2 {
    String content;

    void prepare() {
        // Null content becomes an empty string, so readers need no null check.
        if (this.content == null) {
            this.content = "";
        }
    }
}
