package unnamed;

/** A node of a doubly linked list. */
public class Link {
    Link previous;

    Link next;
}
