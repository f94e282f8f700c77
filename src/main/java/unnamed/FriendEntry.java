/*
 * Ranks friend list entries for sorting using the decoded current client world, each entry's
 * decoded world, isMember, isPinned and the decoded list index. The ordering lives in
 * compareFlags, which the interface compare methods call after casting their argument. Several
 * other methods repeat the same steps as a plain if-else chain without a guard. setSlotMax is a
 * separate helper that sets one slot limit of a component to Integer.MAX_VALUE, creating the limit
 * array when allowed.
 */
package unnamed;

import net.runelite.api.Friend;

/**
 * Friend list entry; ordered by current world, online state, the two flags and then list index.
 */
public class FriendEntry extends SortEntry implements Friend {
    /**
     * Third sort key: true sorts before false once the world tests tie.
     */
    boolean isMember;
    /**
     * Fourth sort key, checked only when the world tests and isMember tie.
     */
    boolean isPinned;

    FriendEntry() {
    }

    /**
     * Casts item to FriendEntry, so any other StackItem raises ClassCastException, which is
     * rewrapped with a method tag.
     */
    @Override
    public int compareWith(StackItem item, int guard) {
        try {
            return this.compareFlags((FriendEntry)item, (byte)1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "th.ax(" + ')');
        }
    }

    /**
     * Returns a negative number when this sorts first. An entry on the client's current world
     * comes first, then a nonzero world before world 0, then isMember true, then isPinned true,
     * then list index. guard must be 1 at every step reached, else IllegalStateException, and each
     * caller here passes 1.
     */
    int compareFlags(FriendEntry other, byte guard) {
        try {
            // If the current world also decodes to 0, world-0 entries win this first test over
            // entries on nonzero worlds.
            if(-684416369 * client.currentWorld == -1639903705 * this.world) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                if(-684416369 * client.currentWorld != -1639903705 * other.world) {
                    if(guard != 1) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }
            if(-1639903705 * other.world == client.currentWorld * -684416369) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                if(-684416369 * client.currentWorld != this.world * -1639903705) {
                    if(guard != 1) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }
            // Reached when both entries or neither match the current world; a nonzero world then
            // beats world 0.
            if(0 != this.world * -1639903705) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                if(-1639903705 * other.world == 0) {
                    if(guard != 1) {
                        throw new IllegalStateException();
                    }
                    return -1;
                }
            }
            if(-1639903705 * other.world != 0) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                if(0 == this.world * -1639903705) {
                    if(guard != 1) {
                        throw new IllegalStateException();
                    }
                    return 1;
                }
            }
            if(this.isMember && !other.isMember) {
                return -1;
            }
            if(!this.isMember) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                if(other.isMember) {
                    return 1;
                }
            }
            if(this.isPinned && !other.isPinned) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                return -1;
            }
            if(!this.isPinned && other.isPinned) {
                if(guard != 1) {
                    throw new IllegalStateException();
                }
                return 1;
            }
            // Both worlds here are nonzero or both are zero, so testing only this.world picks the
            // rule for the pair: ascending index for nonzero worlds, descending for zero. Example:
            // decoded indices 3 and 7 give 3-7=-4, so this sorts first, for nonzero worlds, and
            // 7-3=4, so this sorts after, for world 0.
            return 0 != this.world * -1639903705 ? -1246818597 * this.listIndex - -1246818597 * other.listIndex : other.listIndex * -1246818597 - this.listIndex * -1246818597;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "th.ac(" + ')');
        }
    }

    /**
     * Same ordering as compareFlags, written as one if-else chain with no guard.
     */
    int compareRank(FriendEntry other) {
        if(-684416369 * client.currentWorld == -1639903705 * this.world && -684416369 * client.currentWorld != -1639903705 * other.world) {
            return -1;
        } else if(-1639903705 * other.world == client.currentWorld * -684416369 && -684416369 * client.currentWorld != this.world * -1639903705) {
            return 1;
        } else if(0 != this.world * -1639903705 && -1639903705 * other.world == 0) {
            return -1;
        } else if(-1639903705 * other.world != 0 && 0 == this.world * -1639903705) {
            return 1;
        } else if(this.isMember && !other.isMember) {
            return -1;
        } else if(!this.isMember && other.isMember) {
            return 1;
        } else if(this.isPinned && !other.isPinned) {
            return -1;
        } else if(!this.isPinned && other.isPinned) {
            return 1;
        } else {
            return 0 != this.world * -1639903705 ? -1246818597 * this.listIndex - -1246818597 * other.listIndex : other.listIndex * -1246818597 - this.listIndex * -1246818597;
        }
    }

    /**
     * Casts and delegates to compareFlags with guard 1; a non-FriendEntry argument raises
     * ClassCastException.
     */
    @Override
    public int compareObject(Object other) {
        return this.compareFlags((FriendEntry)other, (byte)1);
    }

    /**
     * Casts and delegates to compareFlags with guard 1.
     */
    @Override
    public int compareGeneric(Object other) {
        return this.compareFlags((FriendEntry)other, (byte)1);
    }

    /**
     * Casts and delegates to compareFlags with guard 1.
     */
    @Override
    public int compareAnyEntry(Object other) {
        return this.compareFlags((FriendEntry)other, (byte)1);
    }

    /**
     * Comparable entry point; it casts, delegates with guard 1 and rewraps any RuntimeException
     * with a method tag.
     */
    @Override
    public int compareTo(Object other) {
        try {
            return this.compareFlags((FriendEntry)other, (byte)1);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "th.compareTo(" + ')');
        }
    }

    /**
     * Compares first against second with the same ordering, so compareStatic(a, b) equals
     * a.compareRank(b).
     */
    public static int compareStatic(FriendEntry first, FriendEntry second) {
        if(-684416369 * client.currentWorld == -1639903705 * first.world && -684416369 * client.currentWorld != -1639903705 * second.world) {
            return -1;
        } else if(-1639903705 * second.world == client.currentWorld * -684416369 && -684416369 * client.currentWorld != first.world * -1639903705) {
            return 1;
        } else if(0 != first.world * -1639903705 && -1639903705 * second.world == 0) {
            return -1;
        } else if(-1639903705 * second.world != 0 && 0 == first.world * -1639903705) {
            return 1;
        } else if(first.isMember && !second.isMember) {
            return -1;
        } else if(!first.isMember && second.isMember) {
            return 1;
        } else if(first.isPinned && !second.isPinned) {
            return -1;
        } else if(!first.isPinned && second.isPinned) {
            return 1;
        } else {
            return 0 != first.world * -1639903705 ? -1246818597 * first.listIndex - -1246818597 * second.listIndex : second.listIndex * -1246818597 - first.listIndex * -1246818597;
        }
    }

    /**
     * Same chain as compareRank, with no guard.
     */
    int compareAlt(FriendEntry other) {
        if(-684416369 * client.currentWorld == -1639903705 * this.world && -684416369 * client.currentWorld != -1639903705 * other.world) {
            return -1;
        } else if(-1639903705 * other.world == client.currentWorld * -684416369 && -684416369 * client.currentWorld != this.world * -1639903705) {
            return 1;
        } else if(0 != this.world * -1639903705 && -1639903705 * other.world == 0) {
            return -1;
        } else if(-1639903705 * other.world != 0 && 0 == this.world * -1639903705) {
            return 1;
        } else if(this.isMember && !other.isMember) {
            return -1;
        } else if(!this.isMember && other.isMember) {
            return 1;
        } else if(this.isPinned && !other.isPinned) {
            return -1;
        } else if(!this.isPinned && other.isPinned) {
            return 1;
        } else {
            return 0 != this.world * -1639903705 ? -1246818597 * this.listIndex - -1246818597 * other.listIndex : other.listIndex * -1246818597 - this.listIndex * -1246818597;
        }
    }

    /**
     * Same chain as compareRank, with no guard.
     */
    int compareOrder(FriendEntry other) {
        if(-684416369 * client.currentWorld == -1639903705 * this.world && -684416369 * client.currentWorld != -1639903705 * other.world) {
            return -1;
        } else if(-1639903705 * other.world == client.currentWorld * -684416369 && -684416369 * client.currentWorld != this.world * -1639903705) {
            return 1;
        } else if(0 != this.world * -1639903705 && -1639903705 * other.world == 0) {
            return -1;
        } else if(-1639903705 * other.world != 0 && 0 == this.world * -1639903705) {
            return 1;
        } else if(this.isMember && !other.isMember) {
            return -1;
        } else if(!this.isMember && other.isMember) {
            return 1;
        } else if(this.isPinned && !other.isPinned) {
            return -1;
        } else if(!this.isPinned && other.isPinned) {
            return 1;
        } else {
            return 0 != this.world * -1639903705 ? -1246818597 * this.listIndex - -1246818597 * other.listIndex : other.listIndex * -1246818597 - this.listIndex * -1246818597;
        }
    }

    /**
     * Same chain as compareRank, with no guard.
     */
    int compareAltSlot(FriendEntry other) {
        if(-684416369 * client.currentWorld == -1639903705 * this.world && -684416369 * client.currentWorld != -1639903705 * other.world) {
            return -1;
        } else if(-1639903705 * other.world == client.currentWorld * -684416369 && -684416369 * client.currentWorld != this.world * -1639903705) {
            return 1;
        } else if(0 != this.world * -1639903705 && -1639903705 * other.world == 0) {
            return -1;
        } else if(-1639903705 * other.world != 0 && 0 == this.world * -1639903705) {
            return 1;
        } else if(this.isMember && !other.isMember) {
            return -1;
        } else if(!this.isMember && other.isMember) {
            return 1;
        } else if(this.isPinned && !other.isPinned) {
            return -1;
        } else if(!this.isPinned && other.isPinned) {
            return 1;
        } else {
            return 0 != this.world * -1639903705 ? -1246818597 * this.listIndex - -1246818597 * other.listIndex : other.listIndex * -1246818597 - this.listIndex * -1246818597;
        }
    }

    /**
     * Casts item and delegates to compareFlags with guard 1.
     */
    @Override
    public int compareOther(StackItem item) {
        return this.compareFlags((FriendEntry)item, (byte)1);
    }

    /**
     * Casts item and delegates to compareFlags with guard 1.
     */
    @Override
    public int compareOtherAlt(StackItem item) {
        return this.compareFlags((FriendEntry)item, (byte)1);
    }

    /**
     * Sets component.slotLimits[slot] to Integer.MAX_VALUE. With no items array, guard 1 or more
     * returns untouched and a lower guard throws RuntimeException, which is rewrapped. A missing
     * limits array is created only when guard is below 1, and otherwise the call returns without
     * change. A slot outside the array raises ArrayIndexOutOfBoundsException, also rewrapped.
     */
    static final void setSlotMax(ComponentData component, int slot, byte guard) {
        try {
            if(null == component.items) {
                if(guard >= 1) {
                    return;
                }

                throw new RuntimeException();
            } else {
                if(null == component.slotLimits) {
                    if(guard >= 1) {
                        return;
                    }

                    // Sized to items so each item slot has a limit; slots other than the one set
                    // start at 0.
                    component.slotLimits = new int[component.items.length];
                }

                component.slotLimits[slot] = Integer.MAX_VALUE;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "th.az(" + ')');
        }
    }
}
