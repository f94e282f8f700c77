/* Stand-in for the host API's World: one entry of the world list. */
package net.runelite.api;

import java.util.EnumSet;

public interface World {
    int getId();

    void setId(int id);

    EnumSet<WorldType> getTypes();

    void setTypes(EnumSet<WorldType> types);

    int getPlayerCount();

    void setPlayerCount(int count);

    String getAddress();

    void setAddress(String address);

    int getIndex();

    void setIndex(int index);

    String getActivity();

    void setActivity(String activity);

    int getLocation();

    void setLocation(int location);
}
