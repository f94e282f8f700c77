package unnamed;

import java.net.URL;
import java.util.EnumSet;

import net.runelite.api.World;
import net.runelite.api.WorldType;
import net.runelite.api.events.WorldListLoad;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldEntry implements World {

    static final int SORT_KEY_PLAYERS = 1;
    static final int SORT_KEY_FLAG = 3;
    static final int DEFAULT_WEIGHT = 2;

    static int COUNT = 0;
    static int nextWorldCur = 0;

    static int[] DIRECTIONS = new int[] {1, 1, 1, 1};
    static int[] KEYS = new int[] {0, 1, 2, 3};

    int worldId;
    int typeFlags;
    String address;
    String activity;
    int location;
    int playerCount;
    int index;

    String tag;

    static void sortWorldsDescending(int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (WorldListHolder.worlds != null) {
            quickSortWorlds(0, WorldListHolder.worlds.length - 1, sortKey, descending, secondaryKey, secondaryDescending);
        }
    }

    static void sortWorldsByKey(int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (WorldListHolder.worlds != null) {
            quickSortWorlds(0, WorldListHolder.worlds.length - 1, sortKey, descending, secondaryKey, secondaryDescending);
        }
    }

    static void sortWorldsByKeyAlt(int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (WorldListHolder.worlds != null) {
            quickSortWorlds(0, WorldListHolder.worlds.length - 1, sortKey, descending, secondaryKey, secondaryDescending);
        }
    }

    static void quickSortWorlds(int start, int end, int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (start < end) {
            int middle = (start + end) / 2;
            int store = start;
            WorldEntry pivot = WorldListHolder.worlds[middle];
            WorldListHolder.worlds[middle] = WorldListHolder.worlds[end];
            WorldListHolder.worlds[end] = pivot;

            for (int current = start; current < end; current++) {
                if (compareWorlds(WorldListHolder.worlds[current], pivot, sortKey, descending, secondaryKey, secondaryDescending) <= 0) {
                    WorldEntry swap = WorldListHolder.worlds[current];
                    WorldListHolder.worlds[current] = WorldListHolder.worlds[store];
                    WorldListHolder.worlds[store++] = swap;
                }
            }

            WorldListHolder.worlds[end] = WorldListHolder.worlds[store];
            WorldListHolder.worlds[store] = pivot;
            quickSortWorlds(start, store - 1, sortKey, descending, secondaryKey, secondaryDescending);
            quickSortWorlds(store + 1, end, sortKey, descending, secondaryKey, secondaryDescending);
        }
    }

    static void quickSortWorldsAlt(int start, int end, int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        if (start < end) {
            int middle = (start + end) / 2;
            int store = start;
            WorldEntry pivot = WorldListHolder.worlds[middle];
            WorldListHolder.worlds[middle] = WorldListHolder.worlds[end];
            WorldListHolder.worlds[end] = pivot;

            for (int current = start; current < end; current++) {
                if (compareWorlds(WorldListHolder.worlds[current], pivot, sortKey, descending, secondaryKey, secondaryDescending) <= 0) {
                    WorldEntry swap = WorldListHolder.worlds[current];
                    WorldListHolder.worlds[current] = WorldListHolder.worlds[store];
                    WorldListHolder.worlds[store++] = swap;
                }
            }

            WorldListHolder.worlds[end] = WorldListHolder.worlds[store];
            WorldListHolder.worlds[store] = pivot;
            quickSortWorlds(start, store - 1, sortKey, descending, secondaryKey, secondaryDescending);
            quickSortWorlds(store + 1, end, sortKey, descending, secondaryKey, secondaryDescending);
        }
    }

    static void promoteSortKeyOne(int key, int direction) {
        int[] keys = new int[4];
        int[] directions = new int[4];
        keys[0] = key;
        directions[0] = direction;
        int next = 1;

        for (int i = 0; i < 4; ++i) {
            if (KEYS[i] != key) {
                keys[next] = KEYS[i];
                directions[next] = DIRECTIONS[i];
                ++next;
            }
        }

        KEYS = keys;
        DIRECTIONS = directions;
        partitionWorlds(WorldListHolder.worlds, 0, WorldListHolder.worlds.length - 1, KEYS, DIRECTIONS);
    }

    static void promoteSortKeyTwo(int key, int direction) {
        int[] keys = new int[4];
        int[] directions = new int[4];
        keys[0] = key;
        directions[0] = direction;
        int next = 1;

        for (int i = 0; i < 4; ++i) {
            if (KEYS[i] != key) {
                keys[next] = KEYS[i];
                directions[next] = DIRECTIONS[i];
                ++next;
            }
        }

        KEYS = keys;
        DIRECTIONS = directions;
        partitionWorlds(WorldListHolder.worlds, 0, WorldListHolder.worlds.length - 1, KEYS, DIRECTIONS);
    }

    static void promoteSortKeyThree(int key, int direction) {
        int[] keys = new int[4];
        int[] directions = new int[4];
        keys[0] = key;
        directions[0] = direction;
        int next = 1;

        for (int i = 0; i < 4; ++i) {
            if (KEYS[i] != key) {
                keys[next] = KEYS[i];
                directions[next] = DIRECTIONS[i];
                ++next;
            }
        }

        KEYS = keys;
        DIRECTIONS = directions;
        partitionWorlds(WorldListHolder.worlds, 0, WorldListHolder.worlds.length - 1, KEYS, DIRECTIONS);
    }

    static void promoteSortKeyFour(int key, int direction) {
        int[] keys = new int[4];
        int[] directions = new int[4];
        keys[0] = key;
        directions[0] = direction;
        int next = 1;

        for (int i = 0; i < 4; ++i) {
            if (KEYS[i] != key) {
                keys[next] = KEYS[i];
                directions[next] = DIRECTIONS[i];
                ++next;
            }
        }

        KEYS = keys;
        DIRECTIONS = directions;
        partitionWorlds(WorldListHolder.worlds, 0, WorldListHolder.worlds.length - 1, KEYS, DIRECTIONS);
    }

    public static boolean isSixthSortType(WorldEntry world) {
        if (world == null) {
            world.hasTaggedTypeDirect();
        }

        return (WorldTypeFlag.SIXTH_SORT.getMask(1379689256) & -642744033 * world.typeFlags) != 0;
    }

    public void postWorldListLoad(int guard) {
        WorldEntry[] worldList = client.instance.getWorldList();
        if (worldList != null && worldList.length > 0 && worldList[worldList.length - 1] == this) {
            WorldListLoad load = new WorldListLoad(worldList);
            client.instance.getCallbacks().post(load);
        }
    }

    // Starts the request on the first call and parses the response once it is done.
    static boolean loadWorldList() {
        try {
            if (null == WorldListLoader.request) {
                WorldListLoader.request = HttpRequests.requester.open(new URL(ClientSettings.worldListUrl), -878014469);
                return false;
            }

            if (!WorldListLoader.request.isDone(1158886420)) {
                return false;
            }

            byte[] data = WorldListLoader.request.getBytes((byte) 27);
            Buffer buffer = new Buffer(data);
            // the leading int is read and not used
            buffer.readInt(-1839069069);
            COUNT = buffer.readUnsignedShortBE(-986513430) * -427408633;
            WorldListHolder.worlds = new WorldEntry[COUNT * 1482013367];

            for (int i = 0; i < 1482013367 * COUNT; ++i) {
                WorldEntry world = WorldListHolder.worlds[i] = new WorldEntry();
                world.worldId = buffer.readUnsignedShortBE(-986513430) * -1665114183;
                world.typeFlags = buffer.readInt(-1882009141) * -978208033;
                world.address = buffer.readString(1400431138);
                world.activity = buffer.readString(1400431138);
                world.location = buffer.readUnsignedByte(760774085) * -754031519;
                world.playerCount = buffer.readShort((byte) -60) * 1895584973;
                world.index = -1213347221 * i;
            }

            partitionWorlds(WorldListHolder.worlds, 0, WorldListHolder.worlds.length - 1, KEYS, DIRECTIONS);
            WorldListLoader.request = null;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            WorldListLoader.request = null;
            return false;
        }
    }

    static WorldEntry takeNextWorld() {
        nextWorldCur = 0;
        return nextWorld();
    }

    static WorldEntry takeNextWorldAlt() {
        nextWorldCur = 0;
        return nextWorld();
    }

    static WorldEntry nextWorld() {
        return nextWorldCur * -2097111681 < 1482013367 * COUNT ? WorldListHolder.worlds[(nextWorldCur += 1673077375) * -2097111681 - 1] : null;
    }

    static int compareWorlds(WorldEntry first, WorldEntry second, int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        int result = compareByKey(first, second, sortKey, descending);
        if (0 != result) {
            if (descending) {
                return -result;
            } else {
                return result;
            }
        } else if (secondaryKey == -1) {
            return 0;
        } else {
            int secondaryResult = compareByKey(first, second, secondaryKey, secondaryDescending);
            if (secondaryDescending) {
                return -secondaryResult;
            } else {
                return secondaryResult;
            }
        }
    }

    static int compareWorldsAlt(WorldEntry item1, WorldEntry item2, int sortKey, boolean descending, int secondaryKey, boolean secondaryDescending) {
        int result = compareByKey(item1, item2, sortKey, descending);
        if (result != 0) {
            if (descending) {
                return -result;
            } else {
                return result;
            }
        } else if (secondaryKey == -1) {
            return 0;
        } else {
            int secondaryResult = compareByKey(item1, item2, secondaryKey, secondaryDescending);
            if (secondaryDescending) {
                return -secondaryResult;
            } else {
                return secondaryResult;
            }
        }
    }

    static int compareByKey(WorldEntry item1, WorldEntry item2, int sortKey, boolean descending) {
        if (sortKey == 1) {
            int count1 = item1.playerCount * 1855698949;
            int count2 = item2.playerCount * 1855698949;
            if (!descending) {
                if (count1 == -1) {
                    count1 = 2001;
                }

                if (count2 == -1) {
                    count2 = 2001;
                }
            }

            return count1 - count2;
        } else if (sortKey == 2) {
            return 27213729 * item1.location - item2.location * 27213729;
        } else if (sortKey == 3) {
            if (item1.activity.equals("-")) {
                return item2.activity.equals("-") ? 0 : (descending ? -1 : 1);
            } else if (item2.activity.equals("-")) {
                return descending ? 1 : -1;
            } else {
                return item1.activity.compareTo(item2.activity);
            }
        } else if (sortKey == 4) {
            return item1.hasFourthSortType((byte) 0) ? (item2.hasFourthSortType((byte) 0) ? 0 : 1) : (item2.hasFourthSortType((byte) 0) ? -1 : 0);
        } else if (sortKey == 5) {
            return item1.hasFifthSortType((short) 417) ? (item2.hasFifthSortType((short) 13061) ? 0 : 1) : (item2.hasFifthSortType((short) 5017) ? -1 : 0);
        } else if (sortKey == 6) {
            return item1.hasSixthSortType(772245234) ? (item2.hasSixthSortType(772245234) ? 0 : 1) : (item2.hasSixthSortType(772245234) ? -1 : 0);
        } else if (sortKey == 7) {
            return item1.hasSeventhSortType(1812087535) ? (item2.hasSeventhSortType(1713297589) ? 0 : 1) : (item2.hasSeventhSortType(1879579165) ? -1 : 0);
        } else {
            return 672790153 * item1.worldId - item2.worldId * 672790153;
        }
    }

    static int compareByKeyAlt(WorldEntry item1, WorldEntry item2, int sortKey, boolean descending) {
        if (sortKey == 1) {
            int count1 = item1.playerCount * 1855698949;
            int count2 = item2.playerCount * 1855698949;
            if (!descending) {
                if (count1 == -1) {
                    count1 = 2001;
                }

                if (count2 == -1) {
                    count2 = 2001;
                }
            }

            return count1 - count2;
        } else if (sortKey == 2) {
            return 27213729 * item1.location - item2.location * 27213729;
        } else if (sortKey == 3) {
            if (item1.activity.equals("-")) {
                return item2.activity.equals("-") ? 0 : (descending ? -1 : 1);
            } else if (item2.activity.equals("-")) {
                return descending ? 1 : -1;
            } else {
                return item1.activity.compareTo(item2.activity);
            }
        } else if (sortKey == 4) {
            return item1.hasFourthSortType((byte) 0) ? (item2.hasFourthSortType((byte) 0) ? 0 : 1) : (item2.hasFourthSortType((byte) 0) ? -1 : 0);
        } else if (sortKey == 5) {
            return item1.hasFifthSortType((short) -20147) ? (item2.hasFifthSortType((short) 11682) ? 0 : 1) : (item2.hasFifthSortType((short) 10388) ? -1 : 0);
        } else if (sortKey == 6) {
            return item1.hasSixthSortType(772245234) ? (item2.hasSixthSortType(772245234) ? 0 : 1) : (item2.hasSixthSortType(772245234) ? -1 : 0);
        } else if (sortKey == 7) {
            return item1.hasSeventhSortType(1831945277) ? (item2.hasSeventhSortType(1603977373) ? 0 : 1) : (item2.hasSeventhSortType(1638727715) ? -1 : 0);
        } else {
            return 672790153 * item1.worldId - item2.worldId * 672790153;
        }
    }

    static int compareByKeyOther(WorldEntry item1, WorldEntry item2, int sortKey, boolean descending) {
        if (sortKey == 1) {
            int count1 = 1855698949 * item1.playerCount;
            int count2 = 1855698949 * item2.playerCount;
            if (!descending) {
                if (count1 == -1) {
                    count1 = 2001;
                }

                if (count2 == -1) {
                    count2 = 2001;
                }
            }

            return count1 - count2;
        } else if (sortKey == 2) {
            return 27213729 * item1.location - item2.location * 27213729;
        } else if (sortKey == 3) {
            if (item1.activity.equals("-")) {
                return item2.activity.equals("-") ? 0 : (descending ? -1 : 1);
            } else if (item2.activity.equals("-")) {
                return descending ? 1 : -1;
            } else {
                return item1.activity.compareTo(item2.activity);
            }
        } else if (sortKey == 4) {
            return item1.hasFourthSortType((byte) 0) ? (item2.hasFourthSortType((byte) 0) ? 0 : 1) : (item2.hasFourthSortType((byte) 0) ? -1 : 0);
        } else if (sortKey == 5) {
            return item1.hasFifthSortType((short) 496) ? (item2.hasFifthSortType((short) 25435) ? 0 : 1) : (item2.hasFifthSortType((short) 2369) ? -1 : 0);
        } else if (sortKey == 6) {
            return item1.hasSixthSortType(772245234) ? (item2.hasSixthSortType(772245234) ? 0 : 1) : (item2.hasSixthSortType(772245234) ? -1 : 0);
        } else if (sortKey == 7) {
            return item1.hasSeventhSortType(1883772720) ? (item2.hasSeventhSortType(1565317146) ? 0 : 1) : (item2.hasSeventhSortType(2051677445) ? -1 : 0);
        } else {
            return item1.worldId * 672790153 - 672790153 * item2.worldId;
        }
    }

    boolean hasSixthSortType(int guard) {
        try {
            return 0 != (-642744033 * typeFlags & WorldTypeFlag.SIXTH_SORT.getMask(-263210092));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.ai(" + ')');
        }
    }

    boolean hasFourthSortType(byte guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.FOURTH_SORT.getMask(-2033695380) & typeFlags * -642744033) != 0) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.ag(" + ')');
        }
    }

    boolean hasSeventhSortTypeWrapped(short guard) {
        try {
            return 0 != (typeFlags * -642744033 & WorldTypeFlag.SEVENTH_SORT.getMask(-872506581));
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.aa(" + ')');
        }
    }

    boolean hasFifthSortType(short guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.FIFTH_SORT.getMask(-588163419) & typeFlags * -642744033) != 0) {
                if (guard == 1300) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.av(" + ')');
        }
    }

    boolean hasReservedType(int guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.RESERVED.getMask(-1235554378) & typeFlags * -642744033) != 0) {
                if (guard <= 307700326) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.ab(" + ')');
        }
    }

    boolean hasSeventhSortType(int guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.SEVENTH_SORT.getMask(-1089947052) & typeFlags * -642744033) != 0) {
                if (guard <= 1553310700) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.aw(" + ')');
        }
    }

    boolean hasFourthSortTypeByIndex(int guard) {
        try {
            return 0 != (WorldTypeFlag.FOURTH_SORT.getMask(45145238) & -642744033 * typeFlags);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.ar(" + ')');
        }
    }

    boolean hasLimitedType(int guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.LIMITED.getMask(-1516868879) & typeFlags * -642744033) != 0) {
                if (guard <= 1731622383) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.aq(" + ')');
        }
    }

    boolean hasMarkedType(int guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.MARKED.getMask(-1066146622) & typeFlags * -642744033) != 0) {
                if (guard != -362034901) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.az(" + ')');
        }
    }

    boolean hasGuardedType(byte guard) {
        try {
            boolean result;
            if ((WorldTypeFlag.GUARDED.getMask(-1693005227) & -642744033 * typeFlags) != 0) {
                if (guard == -2) {
                    throw new IllegalStateException();
                }
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.au(" + ')');
        }
    }

    boolean hasTaggedTypeDirect() {
        return 0 != (typeFlags * -642744033 & WorldTypeFlag.TAGGED.getMask(364547394));
    }

    boolean hasLocalTypeByLocation() {
        return 0 != (typeFlags * -642744033 & WorldTypeFlag.LOCAL.getMask(799973556));
    }

    boolean hasMarkedTypePlain() {
        return (WorldTypeFlag.MARKED.getMask(-44339608) & typeFlags * -642744033) != 0;
    }

    boolean hasRegionalTypeByLocation() {
        return (WorldTypeFlag.REGIONAL.getMask(551796775) & typeFlags * -642744033) != 0;
    }

    boolean hasFifthSortTypePlain() {
        return 0 != (typeFlags * -642744033 & WorldTypeFlag.FIFTH_SORT.getMask(661619457));
    }

    boolean hasFourthSortTypePlain() {
        return (WorldTypeFlag.FOURTH_SORT.getMask(-1652201595) & -642744033 * typeFlags) != 0;
    }

    boolean hasSeventhSortTypeScaled() {
        return (WorldTypeFlag.SEVENTH_SORT.getMask(1855469827) & -642744033 * typeFlags) != 0;
    }

    boolean hasSeventhSortTypeShifted() {
        return (-642744033 * typeFlags & WorldTypeFlag.SEVENTH_SORT.getMask(-1850805198)) != 0;
    }

    boolean hasReservedTypePlain() {
        return 0 != (WorldTypeFlag.RESERVED.getMask(-860015736) & typeFlags * -642744033);
    }

    boolean hasFourthSortTypeAlt() {
        return 0 != (-642744033 * typeFlags & WorldTypeFlag.FOURTH_SORT.getMask(-2027457301));
    }

    boolean hasFifthSortTypeScaled() {
        return 0 != (WorldTypeFlag.FIFTH_SORT.getMask(-1436907045) & -642744033 * typeFlags);
    }

    boolean hasFifthSortTypeAlt() {
        return (WorldTypeFlag.FIFTH_SORT.getMask(-2086526959) & -642744033 * typeFlags) != 0;
    }

    boolean hasSixthSortTypeScaled() {
        return 0 != (typeFlags * -642744033 & WorldTypeFlag.SIXTH_SORT.getMask(-141443640));
    }

    boolean hasListedTypePlain() {
        return 0 != (-642744033 * typeFlags & WorldTypeFlag.LISTED.getMask(1474265539));
    }

    boolean hasTaggedTypeAlt() {
        return (WorldTypeFlag.TAGGED.getMask(-184025648) & typeFlags * -642744033) != 0;
    }

    boolean hasTaggedTypePlain() {
        return (WorldTypeFlag.TAGGED.getMask(-1036598145) & -642744033 * typeFlags) != 0;
    }

    boolean hasListedTypeAlt() {
        return 0 != (WorldTypeFlag.LISTED.getMask(-2028625060) & typeFlags * -642744033);
    }

    boolean hasLimitedTypePlain() {
        return (-642744033 * typeFlags & WorldTypeFlag.LIMITED.getMask(-553851163)) != 0;
    }

    boolean hasLimitedTypeAlt() {
        return (WorldTypeFlag.LIMITED.getMask(659065800) & typeFlags * -642744033) != 0;
    }

    boolean hasMarkedTypeScaled() {
        return (-642744033 * typeFlags & WorldTypeFlag.MARKED.getMask(3773393)) != 0;
    }

    boolean hasTaggedTypeCopy() {
        return (WorldTypeFlag.TAGGED.getMask(-1659810708) & typeFlags * -642744033) != 0;
    }

    boolean hasFourthSortTypeDirect() {
        return 0 != (WorldTypeFlag.FOURTH_SORT.getMask(1890228489) & -642744033 * typeFlags);
    }

    boolean hasMarkedTypeByLocation() {
        return 0 != (WorldTypeFlag.MARKED.getMask(790808545) & -642744033 * typeFlags);
    }

    boolean hasFourthSortTypeCopy() {
        return 0 != (WorldTypeFlag.FOURTH_SORT.getMask(-1013864650) & -642744033 * typeFlags);
    }

    public static boolean isListedTypeAlt(WorldEntry world) {
        if (world == null) {
            return world.hasLocalTypeByLocation();
        } else {
            return (WorldTypeFlag.LISTED.getMask(799973556) & -642744033 * world.typeFlags) != 0;
        }
    }

    public static boolean isListedType(WorldEntry world, short guard) {
        if (world == null) {
            world.hasSeventhSortTypeWrapped(guard);
        }

        try {
            return (WorldTypeFlag.LISTED.getMask(-872506581) & -642744033 * world.typeFlags) != 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.aa(" + ')');
        }
    }

    public static boolean isLimitedType(WorldEntry world) {
        if (world == null) {
            world.hasFourthSortTypePlain();
        }

        return (WorldTypeFlag.LIMITED.getMask(-957340670) & world.typeFlags * -642744033) != 0;
    }

    public static boolean isFifthSortType(WorldEntry world) {
        if (world == null) {
            world.hasMarkedTypePlain();
        }

        return (WorldTypeFlag.FIFTH_SORT.getMask(1415616263) & world.typeFlags * -642744033) != 0;
    }

    public static boolean isTaggedTypeScaled(WorldEntry world) {
        if (world == null) {
            world.hasRegionalTypeByLocation();
        }

        return (WorldTypeFlag.TAGGED.getMask(551796775) & world.typeFlags * -642744033) != 0;
    }

    public static boolean isReservedTypeScaled(WorldEntry world) {
        if (world == null) {
            world.hasSeventhSortTypeShifted();
        }

        return (WorldTypeFlag.RESERVED.getMask(-98401493) & world.typeFlags * -642744033) != 0;
    }

    public static boolean isSixthSortTypeAlt(WorldEntry world) {
        if (world == null) {
            world.hasLocalTypeByLocation();
        }

        return (WorldTypeFlag.SIXTH_SORT.getMask(-667209810) & -642744033 * world.typeFlags) != 0;
    }

    public static boolean isTaggedType(WorldEntry world, int guard) {
        if (world == null) {
            return world.hasFourthSortTypeByIndex(guard);
        }

        try {
            return (WorldTypeFlag.TAGGED.getMask(45145238) & world.typeFlags * -642744033) != 0;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.ar(" + ')');
        }
    }

    public static void appendToRing(InputRing ring, int value) {
        if (ring == null) {
            ring.push(value);
        }
        // the ring holds 128 entries
        int next = 1393737505 * ring.writeIndex + 1 & 127;
        if (ring.readIndex * -1988396633 != next) {
            ring.keyCodes[1393737505 * ring.writeIndex] = value;
            ring.keyChars[1393737505 * ring.writeIndex] = '\u0000';
            ring.writeIndex = next * 1876526305;
        }
    }

    WorldEntry() {
    }

    static float[] readRect(JSONObject object, String key, int guard) throws JSONException {
        try {
            float[] values = new float[4];
            try {
                JSONArray jsonArray = object.getJSONArray(key);
                values[0] = (float) jsonArray.optDouble(0, 0.0);
                values[1] = (float) jsonArray.optDouble(1, 0.0);
                values[2] = (float) jsonArray.optDouble(2, 1.0);
                values[3] = (float) jsonArray.optDouble(3, 1.0);
            } catch (JSONException e) {
                values[0] = 0.0F;
                values[1] = 0.0F;
                values[2] = 1.0F;
                values[3] = 1.0F;
            }
            return values;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bf.ac(" + ')');
        }
    }

    // Quicksort over up to four keys; a direction of 1 sorts ascending.
    static void partitionWorlds(WorldEntry[] worlds, int start, int end, int[] sortKeys, int[] directions) {
        if (start < end) {
            int low = start - 1;
            int high = end + 1;
            int middle = (end + start) / 2;
            WorldEntry pivot = worlds[middle];
            worlds[middle] = worlds[start];
            worlds[start] = pivot;

            while (low < high) {
                boolean moveHigh = true;

                do {
                    high--;
                    int keyIndex = 0;
                    while (keyIndex < 4) {
                        int pivotValue;
                        int value;
                        if (2 == sortKeys[keyIndex]) {
                            value = 1257869891 * worlds[high].index;
                            pivotValue = 1257869891 * pivot.index;
                        } else if (sortKeys[keyIndex] == 1) {
                            value = 1855698949 * worlds[high].playerCount;
                            pivotValue = pivot.playerCount * 1855698949;
                            if (-1 == value && directions[keyIndex] == 1) {
                                value = 2001;
                            }
                            if (pivotValue == -1 && 1 == directions[keyIndex]) {
                                pivotValue = 2001;
                            }
                        } else if (3 == sortKeys[keyIndex]) {
                            value = worlds[high].hasSeventhSortType(1744266212) ? 1 : 0;
                            pivotValue = pivot.hasSeventhSortType(1903953882) ? 1 : 0;
                        } else {
                            value = worlds[high].worldId * 672790153;
                            pivotValue = 672790153 * pivot.worldId;
                        }

                        if (pivotValue == value) {
                            if (keyIndex == 3) {
                                moveHigh = false;
                            }
                            keyIndex++;
                            continue;
                        }

                        if ((1 != directions[keyIndex] || value <= pivotValue) && (0 != directions[keyIndex] || value >= pivotValue)) {
                            moveHigh = false;
                        }
                        break;
                    }
                } while (moveHigh);

                boolean moveLow = true;

                do {
                    low++;
                    int keyIndex = 0;
                    while (keyIndex < 4) {
                        int value;
                        int pivotValue;
                        if (sortKeys[keyIndex] == 2) {
                            value = worlds[low].index * 1257869891;
                            pivotValue = 1257869891 * pivot.index;
                        } else if (sortKeys[keyIndex] == 1) {
                            value = 1855698949 * worlds[low].playerCount;
                            pivotValue = pivot.playerCount * 1855698949;
                            if (-1 == value && 1 == directions[keyIndex]) {
                                value = 2001;
                            }
                            if (-1 == pivotValue && 1 == directions[keyIndex]) {
                                pivotValue = 2001;
                            }
                        } else if (sortKeys[keyIndex] == 3) {
                            value = worlds[low].hasSeventhSortType(1621559032) ? 1 : 0;
                            pivotValue = pivot.hasSeventhSortType(1745919010) ? 1 : 0;
                        } else {
                            value = 672790153 * worlds[low].worldId;
                            pivotValue = pivot.worldId * 672790153;
                        }

                        if (value == pivotValue) {
                            if (keyIndex == 3) {
                                moveLow = false;
                            }
                            keyIndex++;
                            continue;
                        }

                        if ((directions[keyIndex] != 1 || value >= pivotValue) && (0 != directions[keyIndex] || value <= pivotValue)) {
                            moveLow = false;
                        }
                        break;
                    }
                } while (moveLow);

                if (low < high) {
                    WorldEntry swap = worlds[low];
                    worlds[low] = worlds[high];
                    worlds[high] = swap;
                }
            }

            partitionWorlds(worlds, start, high, sortKeys, directions);
            partitionWorlds(worlds, high + 1, end, sortKeys, directions);
        }
    }

    @Override
    public int getId() {
        return this.worldId * 672790153;
    }

    @Override
    public void setId(int i) {
        this.worldId = i * -1665114183;
    }

    public int getTypeMask() {
        return this.typeFlags * -642744033;
    }

    @Override
    public void setTypes(EnumSet set) {
        this.setTypeFlags(WorldType.toMask(set));
    }

    @Override
    public EnumSet getTypes() {
        return WorldType.fromMask(getTypeMask());
    }

    @Override
    public int getPlayerCount() {
        return this.playerCount * 1855698949;
    }

    @Override
    public void setPlayerCount(int count) {
        this.playerCount = 1895584973 * count;
    }

    @Override
    public String getAddress() {
        return this.address;
    }

    @Override
    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int getIndex() {
        return this.index * 1257869891;
    }

    @Override
    public void setIndex(int index) {
        this.index = index * -1213347221;
    }

    @Override
    public String getActivity() {
        return this.activity;
    }

    @Override
    public void setActivity(String activity) {
        this.activity = activity;
    }

    @Override
    public int getLocation() {
        return this.location * 27213729;
    }

    @Override
    public void setLocation(int i) {
        this.location = i * -754031519;
    }

    public void setTypeFlags(int i) {
        this.typeFlags = -978208033 * i;
    }
}
