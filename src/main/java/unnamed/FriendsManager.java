/*
 * Keeps the client's friend and ignore lists, both built over one shared NameConfig, and turns add
 * requests into outgoing packets only after a fixed chain of checks: null or invalid name, list
 * limit, the local player's own name, existing membership, then membership of the other list, with
 * the later rejections ending in a notice. Removals change the local list first and send a packet
 * only when an entry was really removed, and for ignore removals only when strict is set. Server
 * list reads go through applyFriendUpdate, which writes the state field and refreshes widgets
 * keyed by client.friendTriggers. The purge methods drop login updates older than five seconds and
 * log online or offline chat lines for them. The class also hosts the script interpreter runScript
 * and a menu-target helper, which work on the static IntStack and Counters stacks.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendsManager {
    static final int STATE_NONE = 0;
    static final int STATE_PENDING = 1;
    static final int STATE_READY = 2;
    /**
     * Every PlayerName built in this class is made with this same config, the one both lists were
     * built with.
     */
    final NameConfig config;
    public final FriendList friends;
    /**
     * Same value as the opcode runScript handles by writing a value taken from the int stack into
     * ClientVars.store with setInt.
     */
    static final int OP_STORE_VAR = 43;
    /**
     * Raw value. It is written only as 0, as 131206019 by the set methods, or as 262412038 after a
     * list read, and it is read only by testing whether it times -1082795221 equals 2.
     */
    int state = 0;
    static int[] intBuffer;
    public final IgnoreList ignores;
    /**
     * Same value as the opcode runScript handles by copying IntStack.objectLocals[operand] onto
     * the object stack.
     */
    public static final int OP_LOAD_OBJECT_LOCAL = 35;

    FriendsManager(NameConfig config) {
        this.config = config;
        friends = new FriendList(config);
        ignores = new IgnoreList(config);
    }

	/**
	 * Walks the friend list's login updates and removes each one whose scaled time is more than
	 * five seconds old. A positive world logs an online line and world 0 logs an offline line; a
	 * negative world is removed with no line. A code of 6 or less throws IllegalStateException as
	 * soon as the list holds any entry.
	 */
	final void purgeStale(byte code) {
        try {
            for (FriendLoginUpdate entry = (FriendLoginUpdate) friends.loginUpdates.first(); entry != null; entry = (FriendLoginUpdate) friends.loginUpdates.next()) {
                if (code <= 6) throw new IllegalStateException();
                // Cutoff in whole seconds: with currentTimeMillis at 1,000,000 the cutoff is 1000
                // - 5 = 995, so an entry whose scaled time is 994 is purged and one at 995 is kept
                // for a later pass.
                if (entry.time * 1540900437 < ClientUtil.currentTimeMillis(-2057407399) / 1000L - 5L) {
                    if (entry.world > 0) {
                        if (code <= 6) throw new IllegalStateException();
                        ChatLog.addMessage(5, "", "" + entry.name + GameStrings.onlineSuffix, (byte) 51);
                    }
                    if (entry.world == 0) ChatLog.addMessage(5, "", "" + entry.name + GameStrings.offlineSuffix, (byte) 63);
                    // Unlinking happens after the message, for every expired entry, so each update
                    // is reported at most once.
                    LinkedNodes.unlink(entry);
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.aw(" + ')');
        }
    }

	/**
	 * The salt is not read; this writes the same raw constant as resetActive and setPendingState.
	 */
	final void setActiveState(int salt) {
        try { state = 131206019; } catch (RuntimeException e) { throw ExceptionWrapper.wrap(e, "be.al(" + ')'); }
    }

	/**
	 * Despite its name this removes a friend. A valid name is taken out of the local friend list,
	 * and only if it was present are ListUpdates notified and a REMOVE_FRIEND packet sent.
	 * FriendListEvents.onChanged fires for every valid name, removed or not.
	 */
	final void addFriendMessage(String name) {
        if (null == name) return;
        PlayerName friendName = new PlayerName(name, config);
        if (!friendName.isValid(-1325702727)) return;
        if (friends.remove(friendName, 131396473)) {
            ListUpdates.onEntryRemoved(495747604);
            OutgoingPacket packet = PacketFactory.create(PacketType.REMOVE_FRIEND, client.packetWriter.cipher, -1779200100);
            // The header value is the size from nulTerminatedLengthLatin(name), written before the
            // name's C-string. It has no extra byte, unlike the value-carrying packets further
            // down.
            Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 1909550021);
            packet.buffer.writeCString(name, 1893236364);
            client.packetWriter.send(packet, (byte) 31);
        }
        FriendListEvents.onChanged(-1289671527);
    }

	/**
	 * Checks the ignore list, not the friend list; null gives false.
	 */
	final boolean isIgnoredName(PlayerName friendName) {
        if (friendName == null) return false;
        return friendName != null && ignores.contains(friendName, 1895724183);
    }

	/**
	 * Puts state back to 0 and empties both lists, so later readiness checks fail until the next
	 * server read. The salt is not read.
	 */
	final void clearState(int salt) {
        try { state = 0; NameList.clear(friends, 542899155); NameList.clear(ignores, 1522977019); } catch (RuntimeException e) { throw ExceptionWrapper.wrap(e, "be.ab(" + ')'); }
    }

	/**
	 * Despite the name only the friend list is checked: true for the local player's own name or
	 * for a name FriendList.isListed finds, with strict passed through. Null is false, but throws
	 * IllegalStateException when salt is 628085671, and the listed path throws for that salt too.
	 */
	final boolean isFriendOrIgnored(PlayerName friendName, boolean strict, int salt) {
        try {
            if (null == friendName) {
                if (salt == 628085671) throw new IllegalStateException();
                return false;
            }
            if (friendName.equals(PlayerState.localPlayer.name)) {
            	return true;
            }
            if (FriendList.isListed(friends, friendName, strict, -605202809)) {
            	if (salt == 628085671) throw new IllegalStateException();
            	return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.av(" + ')');
        }
    }

	/**
	 * Add-friend flow. An invalid name is dropped silently. A full list, the player's own name and
	 * an existing friend each log a notice. A name on the ignore list gets the
	 * remove-from-ignore-first notice. Only a name that passes every step is sent as a
	 * FRIEND_COMMAND packet. Any code other than 16 throws IllegalStateException on every
	 * rejection after the null check.
	 */
	final void addFriendOrIgnore(String name, byte code) {
        try {
            if (null == name) {
                if (code != 16) return;
                return;
            }
            PlayerName friendName = new PlayerName(name, config);
            if (!friendName.isValid(1167038128)) {
                if (code != 16) throw new IllegalStateException();
                return;
            }
            // The limit is tested before membership, so with a full list even an existing friend
            // gets the list-full notice instead of the already-friend one.
            if (isFriendListFull(-1442006329)) {
                if (code != 16) throw new IllegalStateException();
                ChatLog.addMessage(30, "", GameStrings.friendListFull, (byte) 32);
                return;
            }
            // The name is compared against the local player's name before the list lookups, which
            // would also match the player through isFriendOrIgnored.
            if (PlayerState.localPlayer.name.equals(friendName)) {
                if (code != 16) throw new IllegalStateException();
                ChatLog.addMessage(30, "", GameStrings.cannotAddSelf, (byte) 52);
                return;
            }
            if (isFriendOrIgnored(friendName, false, 246072025)) {
                if (code != 16) throw new IllegalStateException();
                showFriendChat(name);
                return;
            }
            // A name already ignored is refused here, so the player must remove the ignore before
            // the friend add is sent.
            if (isIgnoredOrFriend(this, friendName, -1117519674)) {
                if (code != 16) throw new IllegalStateException();
                showFriendNotice(name);
                return;
            }
            sendFriendRename(name);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ag(" + ')');
        }
    }

	/**
	 * Same check chain and packet as addFriendOrIgnore, without the code argument or its
	 * IllegalStateException branches.
	 */
	final void addFriendChecked(String name) {
        if (null == name) return;
        PlayerName friendName = new PlayerName(name, config);
        if (!friendName.isValid(30364047)) return;
        if (isFriendListFull(1035564257)) {
            ChatLog.addMessage(30, "", GameStrings.friendListFull, (byte) 59);
            return;
        }
        if (PlayerState.localPlayer.name.equals(friendName)) {
            ChatLog.addMessage(30, "", GameStrings.cannotAddSelf, (byte) 127);
            return;
        }
        if (isFriendOrIgnored(friendName, false, -1592501352)) {
            showFriendChat(name);
            return;
        }
        if (isIgnoredOrFriend(this, friendName, -391266284)) {
            showFriendNotice(name);
            return;
        }
        sendFriendRename(name);
    }

	/**
	 * Add-ignore flow, the mirror of the friend flow: ignore limit, own name, already ignored,
	 * already a friend, then an IGNORE_COMMAND packet. When salt is -76015450, a null name and
	 * most rejections throw IllegalStateException; the invalid-name and own-name paths just
	 * return.
	 */
	final void addIgnoreOrFriend(String name, int salt) {
        try {
            if (null == name) {
            	if (salt == -76015450) throw new IllegalStateException();
                return;
            }
            PlayerName friendName = new PlayerName(name, config);
            if (!friendName.isValid(-1728605709)) {
                if (salt == -76015450) return;
                return;
            }
            // isFriendLimitReached measures the ignore list, so this is the 100-entry ignore cap
            // with the member exemption.
            if (isFriendLimitReached(this, 1658342452)) {
            	if (salt == -76015450) throw new IllegalStateException();
                ChatLog.addMessage(30, "", GameStrings.ignoreListFull, (byte) 123);
                return;
            }
            // Ignoring oneself shows SelfIgnoreNotice and never reaches the packet; this path has
            // no salt check.
            if (PlayerState.localPlayer.name.equals(friendName)) {
                SelfIgnoreNotice.show((byte) 1);
                return;
            }
            if (isIgnoredOrFriend(this, friendName, -1220002949)) {
            	if (salt == -76015450) throw new IllegalStateException();
                ChatLog.addMessage(30, "", "" + name + GameStrings.alreadyIgnoredSuffix, (byte) 36);
                return;
            }
            // A current friend cannot be ignored; the notice asks for the friend to be removed
            // first.
            if (isFriendOrIgnored(friendName, false, -845971499)) {
            	if (salt == -76015450) throw new IllegalStateException();
                ChatLog.addMessage(30, "", "" + GameStrings.removeFriendFirstPrefix + name + GameStrings.removeFriendFirstSuffix, (byte) 104);
                return;
            }
            sendIgnoreAdd(name);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.aq(" + ')');
        }
    }

	/**
	 * Posts the RemovedFriend event through removeFriend before any validation, then runs the same
	 * removal as addFriendMessage. The packet and onChanged happen only when salt is -737135879:
	 * any other salt throws on a null name and returns early after a successful local removal.
	 */
	final void addFriendAndRefresh(String name, int salt) {
    	removeFriend(name);
        try {
            if (null == name) {
            	if (salt != -737135879) throw new IllegalStateException();
                return;
            }
            PlayerName friendName = new PlayerName(name, config);
            if (!friendName.isValid(2088470873)) return;
            // The local removal has already happened by the time the salt check can return early,
            // so the list and the server can differ when the salt is wrong.
            if (friends.remove(friendName, 574093503)) {
            	if (salt != -737135879) return;
                ListUpdates.onEntryRemoved(-28294394);
                OutgoingPacket packet = PacketFactory.create(PacketType.REMOVE_FRIEND, client.packetWriter.cipher, -1779200100);
                Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 753333422);
                packet.buffer.writeCString(name, 1455029440);
                client.packetWriter.send(packet, (byte) 24);
            }
            FriendListEvents.onChanged(-1994247137);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.az(" + ')');
        }
    }

	/**
	 * Friend-list limit: true when friends.isFull reports full, or when there are 200 or more
	 * entries and the scaled member status is not 1. Example: 200 entries with status 0 gives
	 * true, 200 entries with status 1 gives false, and 199 entries gives false unless isFull says
	 * otherwise.
	 */
	final boolean isFriendListFull(int salt) {
        try {
            if (!friends.isFull((byte) -42)) {
                if (friends.size(-1901696120) >= 200) {
                    // On the 200-or-more path a salt of 1489899119 or higher throws
                    // IllegalStateException; every caller in this class passes a smaller value.
                    if (salt >= 1489899119) throw new IllegalStateException();
                    if (-271519351 * client.memberStatus != 1) {
                        if (salt >= 1489899119) throw new IllegalStateException();
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.au(" + ')');
        }
    }

	/**
	 * Same raw constant as setActiveState and setPendingState.
	 */
	final void resetActive() {
		state = 131206019;
	}

	final void setIdleState() {
		state = 0;
	}
	
	/**
	 * Despite the name this tests the ignore list against the 100-entry cap. It returns true when
	 * that list is full by isFull, or has 100 or more entries without member status 1, and false
	 * otherwise.
	 */
	final boolean isFriendListReady() {
        if (!ignores.isFull((byte) -58)) {
            if (ignores.size(571339077) < 100 || -271519351 * client.memberStatus == 1) {
                return false;
            }
        }
        return true;
    }
	
	/**
	 * Same effect as clearState and clearAllState: state 0 and both lists emptied.
	 */
	final void resetAllState() {
		state = 0;
		NameList.clear(friends, -375546514);
        NameList.clear(ignores, 1310033265);
    }

	final void clearAllState() {
		state = 0;
        NameList.clear(friends, 210841354);
        NameList.clear(ignores, 740683867);
    }

	/**
	 * Same add-friend chain as addFriendChecked, ending in a FRIEND_COMMAND packet.
	 */
	final void addFriendOrRequest(String name) {
        if (null == name) {
        	return;
        }
        PlayerName friendName = new PlayerName(name, config);
        if (!friendName.isValid(639833383)) return;
        if (isFriendListFull(-567329439)) {
            ChatLog.addMessage(30, "", GameStrings.friendListFull, (byte) 65);
            return;
        }
        if (PlayerState.localPlayer.name.equals(friendName)) {
            ChatLog.addMessage(30, "", GameStrings.cannotAddSelf, (byte) 33);
            return;
        }
        if (isFriendOrIgnored(friendName, false, 212193779)) {
            showFriendChat(name);
            return;
        }
        if (isIgnoredOrFriend(this, friendName, -1330729413)) {
            showFriendNotice(name);
            return;
        }
        sendFriendRename(name);
    }

	/**
	 * Despite the name this is the add-ignore chain and ends in an IGNORE_COMMAND packet, the same
	 * as addIgnoreOrFriend without the salt.
	 */
	final void addFriendRequest(String name) {
        if (null == name) {
        	return;
        }
        PlayerName friendName = new PlayerName(name, config);
        if (!friendName.isValid(871458231)) return;
        if (isFriendLimitReached(this, 1474770034)) {
            ChatLog.addMessage(30, "", GameStrings.ignoreListFull, (byte) 112);
            return;
        }
        if (PlayerState.localPlayer.name.equals(friendName)) {
            SelfIgnoreNotice.show((byte) 1);
            return;
        }
        if (isIgnoredOrFriend(this, friendName, -952104423)) {
            ChatLog.addMessage(30, "", "" + name + GameStrings.alreadyIgnoredSuffix, (byte) 36);
            return;
        }
        if (isFriendOrIgnored(friendName, false, -1287495678)) {
            ChatLog.addMessage(30, "", "" + GameStrings.removeFriendFirstPrefix + name + GameStrings.removeFriendFirstSuffix, (byte) 109);
            return;
        }
        sendIgnoreAdd(name);
    }

	/**
	 * True only when the friend entry exists and FriendEntry.isOnline reports it online. On that
	 * true path any code other than 5 throws IllegalStateException, so callers must pass 5.
	 */
	final boolean hasActiveFriend(PlayerName friendName, byte code) {
        try {
            FriendEntry record = (FriendEntry) NameList.findEntry(friends, friendName, -1927770045);
            boolean result;
            if (null != record && record.isOnline(967659824)) {
            	if (code != 5) throw new IllegalStateException();
            	result = true;
            } else {
            	result = false;
            }
            return result;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.an(" + ')');
        }
    }

	/**
	 * Checks the ignore list. A null name returns false only when salt is below -309837157 and
	 * throws IllegalStateException otherwise.
	 */
	final boolean isIgnoredOrFriendCheck(PlayerName friendName, int salt) {
        try {
            if (friendName == null) {
                if (salt >= -309837157) throw new IllegalStateException();
                return false;
            }
            return ignores.contains(friendName, 1102820231);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ai(" + ')');
        }
    }

	/**
	 * Same check as isIgnoredName: ignore-list membership, null gives false.
	 */
	final boolean hasIgnoredEntry(PlayerName friendName) {
        if (friendName == null) return false;
        return friendName != null && ignores.contains(friendName, 1395846103);
    }

	/**
	 * Same rule as the ignore-limit check: full, or 100 or more entries without member status 1.
	 */
	final boolean isFriendsFull() {
        if (!ignores.isFull((byte) 3)) {
            if (ignores.size(1048244144) < 100 || -271519351 * client.memberStatus == 1) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Same rule as isFriendOrIgnored without the salt: own name or FriendList.isListed with strict
	 * passed through.
	 */
	final boolean isFriendOrName(PlayerName friendName, boolean strict) {
        if (null == friendName) return false;
        if (friendName.equals(PlayerState.localPlayer.name)) {
        	return true;
        }
        if (FriendList.isListed(friends, friendName, strict, -605202809)) {
        	return true;
        }
        return false;
    }

	/**
	 * Identical to isFriendOrName.
	 */
	final boolean isFriendNameMatch(PlayerName friendName, boolean strict) {
        if (null == friendName) return false;
        if (friendName.equals(PlayerState.localPlayer.name)) {
        	return true;
        }
        if (FriendList.isListed(friends, friendName, strict, -605202809)) {
        	return true;
        }
        return false;
    }

	/**
	 * Same raw constant as setActiveState; whether the state then reads as ready depends only on
	 * the scaled test in isPendingState.
	 */
	final void setPendingState() {
		state = 131206019;
	}

	/**
	 * Identical to isFriendOrName.
	 */
	final boolean isNameAllowed(PlayerName friendName, boolean strict) {
        if (null == friendName) {
        	return false;
        }
        if (friendName.equals(PlayerState.localPlayer.name)) {
        	return true;
        }
        if (FriendList.isListed(friends, friendName, strict, -605202809)) {
        	return true;
        }
        return false;
    }

	/**
	 * Reads state through the scaled test against 2; isStateReady, isActiveCheck, isActiveStatic
	 * and isReadyStatic use the same expression.
	 */
	final boolean isPendingState() {
        return 2 == -1082795221 * state;
    }

	boolean isStateReady() {
        return 2 == -1082795221 * state;
    }

	/**
	 * Reads the friend list from the server buffer, writes the post-read state constant, then
	 * refreshes every widget child whose key is in client.friendTriggers, in every widget group.
	 * Any salt of -1933046835 or above throws IllegalStateException as soon as there is a widget
	 * group to visit.
	 */
	final void applyFriendUpdate(Buffer update, int mode, int salt) {
        try {
            // The list is read before the widgets refresh, so the refreshed widgets see the new
            // entries.
            friends.read(update, mode, 76880915);
            state = 262412038;
            Iterator iterator = client.widgetGroups.iterator();
            while (iterator.hasNext()) {
            	if (salt >= -1933046835) {
            		throw new IllegalStateException();
            	}
                WidgetGroup group = (WidgetGroup) iterator.next();
                // The trigger count is scaled before use; the loop looks up each trigger key in
                // the group's children map and skips groups that lack that child.
                for (int slot = 0; slot < -1912688021 * client.friendTriggers.count; slot++) {
                	if (salt >= -1933046835) {
                		throw new IllegalStateException();
                	}
                    WidgetNode child = group.children.get(client.friendTriggers.keys[slot]);
                    if (null != child) WidgetNode.refresh(child, 906334605);
                }
            }
            // The flush runs once, after all groups are refreshed, and the chat widget is
            // invalidated last.
            WidgetEvents.flush((byte) -93);
            if (ChatState.chatWidget != null) {
            	if (salt >= -1933046835) {
            		throw new IllegalStateException();
            	}
            	Widgets.invalidate(ChatState.chatWidget, 792336584);
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.as(" + ')');
        }
    }

	/**
	 * Ignore-list limit: full by isFull, or 100 or more entries while scaled member status is not
	 * 1. The 100-or-more path throws IllegalStateException when salt is 1441156853 or less.
	 */
	final boolean isFriendLimitCheck(int salt) {
        try {
            if (!ignores.isFull((byte) -75)) {
                if (ignores.size(736947887) >= 100) {
                    if (salt <= 1441156853) throw new IllegalStateException();
                    if (-271519351 * client.memberStatus != 1) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.aa(" + ')');
        }
    }

	/**
	 * Despite the name this tests the friend list against the 200-entry cap with the same member
	 * exemption as isFriendListFull.
	 */
	final boolean isIgnoreListReady() {
        if (!friends.isFull((byte) -17)) {
            if (friends.size(1180942331) < 200 || -271519351 * client.memberStatus == 1) {
                return false;
            }
        }
        return true;
    }

	/**
	 * Uses the 200-entry friend cap with the same memberStatus exemption as the other checks.
	 */
	final boolean isFriendsLimited() {
        if (!friends.isFull((byte) 33)) {
            if (friends.size(1932524371) < 200 || -271519351 * client.memberStatus == 1) {
                return false;
            }
        }
        return true;
    }

	/**
	 * The code argument is not read.
	 */
	final boolean isActiveCheck(byte code) {
        try {
            return 2 == -1082795221 * state;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ay(" + ')');
        }
    }

	/**
	 * A friend counts only when found and online; a name missing from the list gives false.
	 */
	final boolean isFriendOnline(PlayerName friendName) {
        FriendEntry record = (FriendEntry) NameList.findEntry(friends, friendName, -1588582211);
        return null != record && record.isOnline(1957132215);
    }
	
	/**
	 * Despite its name this tests ignore-list membership through isIgnoredOrFriend.
	 */
	public boolean isFriend(PlayerName friendName) {
		return isIgnoredOrFriend(this, friendName, -827309538);
	}

	/**
	 * Value-carrying friend packet: the header is the name size plus one for the value byte, which
	 * is written before the name. sendFriendWorld, sendFriendUpdate and sendFriendLogin write the
	 * same bytes.
	 */
	static final void sendFriendPacket(String name, int value) {
        OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_VALUE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name) + 1, 1635465033);
        packet.buffer.writeByte(value);
        packet.buffer.writeCString(name, 980231966);
        client.packetWriter.send(packet, (byte) 72);
    }

	/**
	 * Logs "<name>" followed by the already-friend suffix as a type 30 message; showFriendMessage
	 * writes the same text.
	 */
	static final void showFriendChat(String name) {
        ChatLog.addMessage(30, "", "" + name + GameStrings.alreadyFriendSuffix, (byte) 52);
    }

	static final void showFriendMessage(String name) {
        ChatLog.addMessage(30, "", "" + name + GameStrings.alreadyFriendSuffix, (byte) 33);
    }

	/**
	 * Logs the remove-from-ignore-first text around the name; showFriendWarning and
	 * showIgnoreNotice write the same text.
	 */
	static final void showFriendNotice(String name) {
        ChatLog.addMessage(30, "", "" + GameStrings.removeIgnoreFirstPrefix + name + GameStrings.removeIgnoreFirstSuffix, (byte) 39);
    }

	static final void showFriendWarning(String name) {
        ChatLog.addMessage(30, "", "" + GameStrings.removeIgnoreFirstPrefix + name + GameStrings.removeIgnoreFirstSuffix, (byte) 11);
    }

	static final void showIgnoreNotice(String name) {
        ChatLog.addMessage(30, "", "" + GameStrings.removeIgnoreFirstPrefix + name + GameStrings.removeIgnoreFirstSuffix, (byte) 7);
    }

	/**
	 * Sends a FRIEND_COMMAND packet holding only the name. The add-friend chains end here, and
	 * sendFriendRemove and sendFriendChatName write the same bytes.
	 */
	static final void sendFriendRename(String name) {
        OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 738758244);
        packet.buffer.writeCString(name, 992285062);
        client.packetWriter.send(packet, (byte) 78);
    }

	static final void sendFriendRemove(String name) {
        OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 704949081);
        packet.buffer.writeCString(name, 1521696539);
        client.packetWriter.send(packet, (byte) 79);
    }

	/**
	 * Logs GameStrings.listLimitNotice; showIgnoreEmpty and showFriendEmpty log the same notice.
	 */
	static final void showFriendFull() {
        ChatLog.addMessage(30, "", GameStrings.listLimitNotice, (byte) 112);
    }

	/**
	 * Sends an IGNORE_COMMAND packet holding only the name, which ends the add-ignore chains.
	 * sendIgnoreRemove and sendIgnoreRename write the same bytes.
	 */
	static final void sendIgnoreAdd(String name) {
        OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 798515774);
        packet.buffer.writeCString(name, 797608033);
        client.packetWriter.send(packet, (byte) 69);
    }

	static final void sendIgnoreRemove(String name) {
        OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 1087173846);
        packet.buffer.writeCString(name, 2087317826);
        client.packetWriter.send(packet, (byte) 31);
    }

	static final void sendIgnoreRename(String name) {
        OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 992135392);
        packet.buffer.writeCString(name, 1733734044);
        client.packetWriter.send(packet, (byte) 3);
    }

	static final void showIgnoreEmpty() {
        ChatLog.addMessage(30, "", GameStrings.listLimitNotice, (byte) 48);
    }

	static final void sendFriendWorld(String name, int sent) {
    	OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_VALUE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name) + 1, 1094564571);
        packet.buffer.writeByte(sent);
        packet.buffer.writeCString(name, 984430388);
        client.packetWriter.send(packet, (byte) 93);
    }

	static final void sendFriendUpdate(String name, int value) {
    	OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_VALUE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name) + 1, 1724734574);
        packet.buffer.writeByte(value);
        packet.buffer.writeCString(name, 1625604387);
        client.packetWriter.send(packet, (byte) 81);
    }

	static final void showFriendEmpty() {
        ChatLog.addMessage(30, "", GameStrings.listLimitNotice, (byte) 97);
    }

	static final void sendFriendLogin(String name, int value) {
    	OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_VALUE_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name) + 1, 918839614);
        packet.buffer.writeByte(value);
        packet.buffer.writeCString(name, 1915224415);
        client.packetWriter.send(packet, (byte) 47);
    }

	static final void sendFriendChatName(String name) {
        OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_COMMAND, client.packetWriter.cipher, -1779200100);
        Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 1373925299);
        packet.buffer.writeCString(name, 1207126090);
        client.packetWriter.send(packet, (byte) 15);
    }

	/**
	 * Pushes 1 onto the int stack when a target is given and stores it as the primary or secondary
	 * current target; a null target pushes 0 and leaves both targets untouched. A token of
	 * 1721103864 throws IllegalStateException for a non-null target.
	 */
	static void pushMenuTarget(MenuTarget target, boolean primary, int token) {
        try {
        	if (null != target) {
        		if (token == 1721103864) throw new IllegalStateException();
                // The int is pushed before the target is stored, so the stack holds the flag even
                // if the later store is skipped.
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 1;
                if (primary) {
                	if (token == 1721103864) return;
                    PrimaryTarget.current = target;
                } else {
                    SecondaryTarget.current = target;
                }
            } else {
                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = 0;
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ab(" + ')');
        }
    }

	/**
	 * Interprets a script event. Placeholders in the arguments are resolved into fresh locals,
	 * then opcodes run until a return with no saved frame or an extended opcode that reports 0.
	 * Opcodes of 100 and above go to ClientUtil.runOpcode, lower ones are handled inline, and
	 * opcode 40 pushes a call frame. Any exception is logged with the call chain, and queued chat
	 * messages and redraws are always flushed afterwards.
	 */
	static void runScript(ScriptEventImpl instruction, Script script, int maxOps, int warnOps, byte code) {
        client.prepareScript(script);
        // The limits only grow: a client-wide maximum larger than maxOps replaces it, and the
        // warning limit is raised the same way only when warnOps is already positive, so 0 keeps
        // warnings off.
        if (client.instance.maxScriptOps > maxOps) {
            maxOps = client.instance.maxScriptOps;
        }
        if (warnOps > 0 && client.instance.scriptWarnOps > warnOps) {
            warnOps = client.instance.scriptWarnOps;
        }
        int warnLimit = warnOps;
        int maxOpCount = maxOps;
        Script current = script;
        ScriptEventImpl op = instruction;
        int guard = 117;
        try {
            Object[] objects = op.arguments;
            // Both stacks, the pc, the frame depth and the op counter are reset, so a run never
            // sees values left by an earlier one.
            Counters.intStackSize = 0;
            IntStack.objectStackSize = 0;
            client.scriptPc = -1;
            int pc = -1;
            int[] opcodes = current.opcodes;
            int[] operands = current.intOperands;
            int opcode = -1;
            IntStack.frameDepth = 0;
            IntStack.redrawPending = false;
            int failed = 0;
            IntStack.opCount = 0;
            try {
                // Local arrays are sized from the script's scaled local counts; argument values
                // fill them from index 0 in order.
                IntStack.intLocals = new int[-1311371461 * current.localIntCount];
                int intIndex = 0;
                IntStack.objectLocals = new Object[-1149760471 * current.localObjectCount];
                int objIndex = 0;
                // Resolve event placeholders in the argument list into the script's locals
                for (int argIndex = 1; argIndex < objects.length; argIndex++) {
                	if (guard <= 2) throw new IllegalStateException();
                    // Element 0 of the argument array is never copied; ints and strings from index
                    // 1 on go to the int and object locals separately.
                    if (objects[argIndex] instanceof Integer) {
                    	if (guard <= 2) throw new IllegalStateException();
                        int intValue = (Integer) objects[argIndex];
                        // Sentinel values near Integer.MIN_VALUE stand for event fields: mouse x,
                        // mouse y, source id, op, source child, target id, target child, typed key
                        // code, typed key char and drag index, in rising order. Any other int is
                        // copied unchanged.
                        if (-2147483647 == intValue) intValue = 70386943 * op.mouseX;
                        if (intValue == -2147483646) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	intValue = 212628305 * op.mouseY;
                        }
                        if (intValue == -2147483645) {
                        	int resolved;
                        	// A missing source or target widget resolves to -1 rather than
                        	// failing.
                        	if (op.source != null) {
                        		if (guard <= 2) return;
                        		resolved = op.source.id * -117435851;
                        	} else resolved = -1;
                        	intValue = resolved;
                        }
                        if (intValue == -2147483644) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	intValue = 219341689 * op.op;
                        }
                        if (intValue == -2147483643) {
                        	int resolved;
                        	if (op.source != null) {
                        		if (guard <= 2) throw new IllegalStateException();
                        		resolved = 564201471 * op.source.childIndex;
                        	} else resolved = -1;
                        	intValue = resolved;
                        }
                        if (intValue == -2147483642) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	int resolved;
                        	if (op.target != null) {
                        		if (guard <= 2) throw new IllegalStateException();
                        		resolved = -117435851 * op.target.id;
                        	} else resolved = -1;
                        	intValue = resolved;
                        }
                        if (-2147483641 == intValue) {
                        	if (guard <= 2) throw new IllegalStateException();
                            int resolved;
                            if (null != op.target) {
                            	if (guard <= 2) throw new IllegalStateException();
                            	resolved = 564201471 * op.target.childIndex;
                            } else resolved = -1;
                            intValue = resolved;
                        }
                        if (intValue == -2147483640) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	intValue = -1153137985 * op.typedKeyCode;
                        }
                        if (intValue == -2147483639) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	intValue = op.typedKeyChar * -516855171;
                        }
                        if (-2147483638 == intValue) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	intValue = op.dragIndex * 860113693;
                        }
                        IntStack.intLocals[intIndex++] = intValue;
                    } else if (objects[argIndex] instanceof String) {
                        String s = (String) objects[argIndex];
                        // The string "event_opbase" is swapped for the event's opbase; any other
                        // string is stored as given.
                        if (s.equals("event_opbase")) {
                        	if (guard <= 2) return;
                            s = op.opbase;
                        }
                        IntStack.objectLocals[objIndex++] = s;
                    } else if (objects[argIndex] instanceof ScriptArray) {
                    	if (guard <= 2) throw new IllegalStateException();
                        IntStack.objectLocals[objIndex++] = objects[argIndex];
                    }
                }
                // The event type is stored before the first opcode runs, so extended opcodes can
                // read it.
                IntStack.eventType = -648429445 * op.eventType;
                while (true) {
                    // The op counter is stepped on each loop pass, and a scaled value above
                    // maxOpCount throws RuntimeException, which the catch reports as a failed run.
                    IntStack.opCount -= 2080573863;
                    if (IntStack.opCount * 1248522729 > maxOpCount) {
                    	if (guard <= 2) throw new IllegalStateException();
                        throw new RuntimeException();
                    }
                    // The pc is moved forward past every opcode client.skipsOpcode accepts, and
                    // client.scriptPc mirrors it for outside readers.
                    do {
                        pc++;
                        client.scriptPc = pc;
                        opcode = opcodes[pc];
                    } while (client.skipsOpcode(opcode));
                    // For extended opcodes, an int operand of 1 becomes the boolean flag. A result
                    // of 0 ends the script, 2 throws IllegalStateException into the failure
                    // report, and any other value continues the loop.
                    if (opcode >= 100) {
                    	boolean flag;
                    	if (1 == current.intOperands[pc]) {
                    		if (guard <= 2) return;
                    		flag = true;
                    	} else flag = false;
                        boolean flagArg = flag;
                        switch (ClientUtil.runOpcode(opcode, current, flagArg, (byte) -2)) {
                            case 0:
                                break;
                            case 2:
                            	throw new IllegalStateException();
                            default:
                            	continue;
                        }
                        break;
                    }
                    if (guard <= 2) throw new IllegalStateException();
                    // Opcode 0 pushes its int operand, and opcode 1 pushes the current Varps value
                    // at the operand's index.
                    if (opcode == 0) {
                    	IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = operands[pc];
                    	continue;
                    }
                    if (1 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        int operand = operands[pc];
                        IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = Varps.values[operand];
                        continue;
                    }
                    // Opcode 2 pops into Varps.values and then tells both the client and
                    // DataSource about the index, so listeners see the new value.
                    if (opcode == 2) {
                    	int operand = operands[pc];
                        Varps.values[operand] = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                        client.onVarpChanged(operand);
                        DataSource.notifyChanged(operand, 1513851016);
                        continue;
                    }
                    // Opcode 3 places the string operand for this pc on the object stack.
                    if (opcode == 3) {
                        IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = current.stringOperands[pc];
                        continue;
                    }
                    // Opcode 6 is an unconditional jump relative to the current pc; the next
                    // pass's pc++ lands one past the target offset.
                    if (opcode == 6) {
                    	if (guard <= 2) throw new IllegalStateException();
                        pc = client.scriptPc = pc + operands[pc];
                        continue;
                    }
                    // Opcodes 7, 8, 9, 10, 31 and 32 take the two top ints and jump by the operand
                    // when, in that order, they are unequal, equal, less, greater, less-or-equal
                    // or greater-or-equal. The lower slot is the left-hand side.
                    if (7 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        Counters.intStackSize -= 153761830;
                        if (IntStack.ints[Counters.intStackSize * 502205979] != IntStack.ints[Counters.intStackSize * 502205979 + 1]) {
                            pc = client.scriptPc = pc + operands[pc];
                        }
                        continue;
                    }
                    if (opcode == 8) {
                    	if (guard <= 2) return;
                        Counters.intStackSize -= 153761830;
                        if (IntStack.ints[502205979 * Counters.intStackSize + 1] == IntStack.ints[502205979 * Counters.intStackSize]) {
                        	if (guard <= 2) throw new IllegalStateException();
                            pc = client.scriptPc = pc + operands[pc];
                        }
                        continue;
                    } else if (opcode == 9) {
                    	if (guard <= 2) throw new IllegalStateException();
                        Counters.intStackSize -= 153761830;
                        if (IntStack.ints[502205979 * Counters.intStackSize] < IntStack.ints[502205979 * Counters.intStackSize + 1]) {
                        	if (guard <= 2) throw new IllegalStateException();
                            pc = client.scriptPc = pc + operands[pc];
                        }
                        continue;
                    } else if (opcode == 10) {
                    	if (guard <= 2) throw new IllegalStateException();
                        Counters.intStackSize -= 153761830;
                        if (IntStack.ints[502205979 * Counters.intStackSize] > IntStack.ints[1 + 502205979 * Counters.intStackSize]) {
                        	if (guard <= 2) throw new IllegalStateException();
                            pc = client.scriptPc = pc + operands[pc];
                        }
                        continue;
                    } else if (21 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        // Opcode 21 returns. With no saved frame the loop ends normally; otherwise
                        // the caller's script, pc and locals come back from the innermost frame,
                        // and the pc++ that follows resumes after the call.
                        if (0 == IntStack.frameDepth * -1678931761) {
                        	if (guard <= 2) throw new IllegalStateException();
                            break;
                        }
                        ScriptFrame saved = IntStack.frames[(IntStack.frameDepth -= -1869447633) * -1678931761];
                        Script resumed = saved.script;
                        client.prepareScript(resumed);
                        current = resumed;
                        opcodes = current.opcodes;
                        operands = current.intOperands;
                        pc = client.scriptPc = saved.pc * 1268243241;
                        IntStack.intLocals = saved.intLocals;
                        IntStack.objectLocals = saved.objectLocals;
                        continue;
                    } else if (opcode == 25) {
                    	if (guard <= 2) return;
                        int operand = operands[pc];
                        // Opcodes 25 and 27 read and write varbits through Varbits.get and
                        // VarbitUpdater.set.
                        IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = Varbits.get(operand, 1413734179);
                        continue;
                    } else if (opcode == 27) {
                        VarbitUpdater.set(operands[pc], IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979], -1742481092);
                        continue;
                    } else if (31 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        Counters.intStackSize -= 153761830;
                        if (IntStack.ints[Counters.intStackSize * 502205979] <= IntStack.ints[502205979 * Counters.intStackSize + 1]) {
                        	if (guard <= 2) throw new IllegalStateException();
                            pc = client.scriptPc = pc + operands[pc];
                        }
                        continue;
                    } else if (32 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        Counters.intStackSize -= 153761830;
                        if (IntStack.ints[Counters.intStackSize * 502205979] >= IntStack.ints[Counters.intStackSize * 502205979 + 1]) {
                        	if (guard <= 2) return;
                            pc = client.scriptPc = pc + operands[pc];
                        }
                        continue;
                    } else if (opcode == 33) {
                    	if (guard <= 2) throw new IllegalStateException();
                        // Opcodes 33 and 34 move ints between the stack and the int locals, and 35
                        // and 36 do the same for objects.
                        IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = IntStack.intLocals[operands[pc]];
                        continue;
                    } else if (34 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        IntStack.intLocals[operands[pc]] = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                        continue;
                    } else if (opcode == 35) {
                        IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = IntStack.objectLocals[operands[pc]];
                        continue;
                    } else if (36 == opcode) {
                    	if (guard <= 2) throw new IllegalStateException();
                        IntStack.objectLocals[operands[pc]] = IntStack.objects[(IntStack.objectStackSize -= -743223397) * -1312719213];
                        continue;
                    } else if (opcode == 37) {
                    	if (guard <= 2) throw new IllegalStateException();
                        int operand = operands[pc];
                        // Opcode 37 takes operand-many strings off the object stack, joins them
                        // with AnimationDefinition.joinStrings, and pushes the single result.
                        IntStack.objectStackSize -= -743223397 * operand;
                        String s = AnimationDefinition.joinStrings(IntStack.objects, -1312719213 * IntStack.objectStackSize, operand, -217396154);
                        IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = s;
                        continue;
                    } else if (38 == opcode) {
                    	// Opcodes 38 and 39 discard the top int and the top object without reading
                    	// them.
                    	Counters.intStackSize -= 76880915;
                        continue;
                    } else if (opcode == 39) {
                    	if (guard <= 2) throw new IllegalStateException();
                        IntStack.objectStackSize -= -743223397;
                        continue;
                    } else if (40 != opcode) {
                    	if (42 == opcode) {
                    		if (guard <= 2) throw new IllegalStateException();
                            // Opcodes 42 and 43 read and write ints in ClientVars.store, and 49
                            // and 50 read and write strings.
                            IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = ClientVars.store.getInt(operands[pc], -981649411);
                            continue;
                        } else if (43 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                            ClientVars.store.setInt(operands[pc], IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979], 1070253349);
                            continue;
                        } else if (44 == opcode) {
                        	// The operand is split into a local index in the high 16 bits and an
                        	// element kind in the low 16 bits. Example: (2 << 16) | 115 puts a new
                        	// string array into object local 2.
                        	int operand = operands[pc] >> 16;
                            int kind = operands[pc] & 0xffff;
                            int size = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                            // The size comes off the int stack and must be from 0 to 5000;
                            // anything else falls through to RuntimeException.
                            if (size >= 0) {
                            	if (guard <= 2) throw new IllegalStateException();
                            	if (size <= 5000) {
                            		// Kind 115 makes a string array of empty strings, kinds 105
                            		// and 49 make int arrays of zeros, and any other kind makes an
                            		// int array of -1.
                            		if (kind == 115) {
                            			if (guard <= 2) throw new IllegalStateException();
                            			IntStack.objectLocals[operand] = new ScriptArray(ArrayType.STRING, "", size, size);
                            			continue;
                            		}
                            		if (105 != kind) {
                            			if (guard <= 2) throw new IllegalStateException();
                                    	if (kind != 49) {
                                    		IntStack.objectLocals[operand] = new ScriptArray(ArrayType.INT, Integer.valueOf(-1), size, size);
                                    		continue;
                                    	}
                                    	if (guard <= 2) throw new IllegalStateException();
                                    }
                            		IntStack.objectLocals[operand] = new ScriptArray(ArrayType.INT, Integer.valueOf(0), size, size);
                            		continue;
                            	}
                            	if (guard <= 2) throw new IllegalStateException();
                            }
                    		throw new RuntimeException();
                        } else if (45 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                            // Opcode 45 takes the index from the int stack and checks it against
                            // the array. An int element goes to the int stack and a string element
                            // to the object stack.
                            ScriptArray arrayValue = ArrayLookup.resolve(operands[pc], IntStack.objectLocals[operands[pc]], 1741851507);
                            int operand = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                            ArrayBounds.check(arrayValue, operand, 1576753426);
                            if (arrayValue.type == ArrayType.INT) {
                            	if (guard <= 2) throw new IllegalStateException();
                                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = arrayValue.ints(-321694453)[operand];
                                continue;
                            }
                            IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = arrayValue.strings(1336470458)[operand];
                            continue;
                        } else if (46 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                            ScriptArray arrayValue = ArrayLookup.resolve(operands[pc], IntStack.objectLocals[operands[pc]], -27537780);
                            // Opcode 46 refuses read-only arrays with RuntimeException before
                            // touching any stack.
                            if (!arrayValue.writable) {
                            	if (guard <= 2) throw new IllegalStateException();
                            	throw new RuntimeException();
                            }
                            if (arrayValue.type == ArrayType.INT) {
                            	if (guard <= 2) throw new IllegalStateException();
                                // Int arrays take index and value from the two top ints, with the
                                // index in the lower slot. String arrays take the index from the
                                // int stack and the value from the object stack.
                                Counters.intStackSize -= 153761830;
                                int operand = IntStack.ints[Counters.intStackSize * 502205979];
                                ArrayBounds.check(arrayValue, operand, 1189496848);
                                arrayValue.ints(-321694453)[operand] = IntStack.ints[502205979 * Counters.intStackSize + 1];
                                continue;
                            }
                            int operand = IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979];
                            ArrayBounds.check(arrayValue, operand, -1373261900);
                            arrayValue.strings(1336470458)[operand] = IntStack.objects[(IntStack.objectStackSize -= -743223397) * -1312719213];
                            continue;
                        } else if (49 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                        	String s = ClientVars.store.getString(operands[pc], -1895805570);
                            IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = s;
                            continue;
                        } else if (50 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                            ClientVars.store.setString(operands[pc], (String) IntStack.objects[(IntStack.objectStackSize -= -743223397) * -1312719213], (byte) -85);
                            continue;
                        } else if (60 == opcode) {
                        	// Opcode 60 looks up the top int in the switch table chosen by the
                        	// operand; a hit jumps by the branch offset, and a miss falls through
                        	// to the next instruction.
                        	JumpTarget branch = (JumpTarget) current.switches[operands[pc]].get(IntStack.ints[(Counters.intStackSize -= 76880915) * 502205979]);
                            if (branch != null) {
                            	if (guard <= 2) throw new IllegalStateException();
                            	pc = client.scriptPc = pc + branch.offset;
                            }
                            continue;
                        } else if (63 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                            IntStack.objects[(IntStack.objectStackSize -= 743223397) * -1312719213 - 1] = null;
                            continue;
                        } else if (opcode == 74) {
                            // Opcodes 74 and 76 push the value looked up in their table, or -1
                            // when the key has no entry.
                            Integer integer = GameTables.intTable.lookup(operands[pc], 481888536);
                            if (null == integer) {
                            	if (guard <= 2) throw new IllegalStateException();
                                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                                continue;
                            }
                            IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = integer;
                            continue;
                        } else if (76 == opcode) {
                        	if (guard <= 2) throw new IllegalStateException();
                            Integer integer = ClientHooks.valueTable.lookup(operands[pc], -572885744);
                            if (null == integer) {
                            	if (guard <= 2) throw new IllegalStateException();
                                IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = -1;
                                continue;
                            }
                            IntStack.ints[(Counters.intStackSize += 76880915) * 502205979 - 1] = integer;
                            continue;
                        }
                        // Any opcode below 100 that is not handled above throws, and the catch
                        // reports it with the opcode number.
                        throw new IllegalStateException();
                    }
                    // Opcode 40: call another script, saving the current frame
                    if (guard <= 2) return;
                    // A call when the saved-frame depth reads 50 throws RuntimeException, which
                    // caps nested calls.
                    if (-1678931761 * IntStack.frameDepth == 50) {
                    	if (guard <= 2) throw new IllegalStateException();
                    	throw new RuntimeException();
                    }
                    // The callee is loaded by the operand id, and its locals are sized from its
                    // own scaled counts.
                    Script callee = ClientHooks.loadScript(operands[pc], 1410972338);
                    int[] newInts = new int[-1311371461 * callee.localIntCount];
                    Object[] newObjs = new Object[callee.localObjectCount * -1149760471];
                    // Arguments are the top values of each stack, copied in stack order into the
                    // start of the new locals. Example: with ints 7, 4, 9 on the stack and two int
                    // arguments, the callee's locals begin 4, 9 and 7 stays on the stack.
                    if (696058557 * callee.intArgCount >= 0) {
                    	if (guard <= 2) throw new IllegalStateException();
                    	System.arraycopy(IntStack.ints, 0 + (Counters.intStackSize * 502205979 - 696058557 * callee.intArgCount), newInts, 0, 696058557 * callee.intArgCount);
                    }
                    if (callee.objectArgCount * -362876707 >= 0) {
                    	if (guard <= 2) throw new IllegalStateException();
                    	System.arraycopy(IntStack.objects, 0 + (IntStack.objectStackSize * -1312719213 - -362876707 * callee.objectArgCount), newObjs, 0, callee.objectArgCount * -362876707);
                    }
                    // Both stack sizes are lowered past the copied arguments so the callee starts
                    // with the caller's remaining values.
                    Counters.intStackSize -= callee.intArgCount * 1284825095;
                    IntStack.objectStackSize -= -984151857 * callee.objectArgCount;
                    // The caller's script, call pc and locals are saved so opcode 21 can resume
                    // right after this instruction.
                    ScriptFrame frame = new ScriptFrame();
                    frame.script = current;
                    frame.pc = pc * -1219825383;
                    frame.intLocals = IntStack.intLocals;
                    frame.objectLocals = IntStack.objectLocals;
                    IntStack.frames[(IntStack.frameDepth -= 1869447633) * -1678931761 - 1] = frame;
                    client.prepareScript(callee);
                    current = callee;
                    opcodes = current.opcodes;
                    operands = current.intOperands;
                    // A pc of -1 makes the next pass's pc++ start the callee at its first opcode.
                    client.scriptPc = -1;
                    pc = -1;
                    IntStack.intLocals = newInts;
                    IntStack.objectLocals = newObjs;
                }
            } catch (Exception e) {
                // Marking the failure stops the op-count warning in the finally block.
                failed = 1;
                StringBuilder builder = new StringBuilder(30);
                builder.append("").append(current.key).append(" ");
                // The trace lists the current script key, then saved frames from innermost to
                // outermost, then the failing opcode. Example: M calls S1, S1 calls S2, and S2
                // fails on opcode 45, giving "S2 S1 M 45".
                for (int depth = -1678931761 * IntStack.frameDepth - 1; depth >= 0; depth--) {
                	if (guard <= 2) throw new IllegalStateException();
                    builder.append("").append(IntStack.frames[depth].script.key).append(" ");
                }
                builder.append("").append(opcode);
                ClientUtil.reportError(builder.toString(), e, (short) -17312);
            } finally {
                // Queued messages are moved into the chat log even after a failure, so nothing
                // queued by a script is lost or carried into the next run.
                while (!IntStack.queuedMessages.isEmpty()) {
                	if (guard <= 2) throw new IllegalStateException();
                    QueuedMessage job = (QueuedMessage) IntStack.queuedMessages.remove(0);
                    ChatLog.add(job.getType(1514384214), QueuedMessage.getSender(job, -1612962629), job.getText(286858464), job.getPrefix(-2116227649), "", (byte) -4);
                }
                // The redraw flag is cleared before the redraw request, so one request is made per
                // run.
                if (IntStack.redrawPending) {
                	if (guard <= 2) return;
                    IntStack.redrawPending = false;
                    ScriptEventImpl.requestRedraw(1677906890);
                }
                // The warning is only for runs that finished normally with warnings enabled and an
                // op count that reached warnLimit.
                if (failed == 0) {
                	if (guard <= 2) throw new IllegalStateException();
                    if (warnLimit > 0) {
                    	if (guard <= 2) return;
                        if (1248522729 * IntStack.opCount >= warnLimit) {
                        	if (guard <= 2) throw new IllegalStateException();
                            ClientUtil.reportError("Warning: Script " + current.id + " finished at op count " + 1248522729 * IntStack.opCount + " of max " + maxOpCount, null, (short) 89);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ah(" + ')');
        }
    }
	
	/**
	 * Posts the removal event first, then removes the name from the ignore list. ListUpdates is
	 * notified only when an entry was removed, and the IGNORE_REMOVAL packet goes out only when
	 * strict is also set. ClientHooks.onIgnoreListChanged fires for every valid name. A code of 14
	 * throws IllegalStateException on a null name and after a successful removal.
	 */
	public final void ignoreAndNotify(String name, boolean strict, byte code) {
		removeIgnored(name, strict);
        try {
            if (name == null) {
                if (code == 14) {
                    throw new IllegalStateException();
                }
                return;
            }
            PlayerName friendName = new PlayerName(name, config);
            if (!friendName.isValid(-310500486)) {
                return;
            }
            // The local list changes before the packet, so with strict false the entry leaves the
            // client's list without the server being told.
            if (ignores.remove(friendName, -2019058363)) {
                if (code == 14) {
                    throw new IllegalStateException();
                }
                ListUpdates.onEntryRemoved(1849575555);
                if (strict) {
                    if (code == 14) {
                        throw new IllegalStateException();
                    }
                    OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_REMOVAL, client.packetWriter.cipher,
                            -1779200100);
                    Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name),
                            1274066325);
                    packet.buffer.writeCString(name,
                            1429511163);
                    client.packetWriter.send(packet, (byte) 101);
                }
            }
            ClientHooks.onIgnoreListChanged((byte) -25);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "be.ar(" + ')');
        }
	}

	/**
	 * Same steps as ignoreAndNotify on the given manager, but the packet type written is
	 * REMOVE_IGNORE instead of IGNORE_REMOVAL.
	 */
	public static void ignoreAndNotifyStatic(FriendsManager manager, String name, boolean strict, byte code) {
		if (manager == null) {
			manager.ignoreAndNotify(name, strict, code);
		}
		manager.removeIgnored(name, strict);
        try {
            if (name == null) {
                if (code == 14) {
                    throw new IllegalStateException();
                }
                return;
            }
            PlayerName friendName = new PlayerName(name, manager.config);
            if (!friendName.isValid(-310500486)) {
                return;
            }
            if (manager.ignores.remove(friendName, -2019058363)) {
                if (code == 14) {
                    throw new IllegalStateException();
                }
                ListUpdates.onEntryRemoved(1849575555);
                if (strict) {
                    if (code == 14) {
                        throw new IllegalStateException();
                    }
                    OutgoingPacket packet = PacketFactory.create(PacketType.REMOVE_IGNORE, client.packetWriter.cipher,
                            -1779200100);
                    Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name),
                            1274066325);
                    packet.buffer.writeCString(name,
                            1429511163);
                    client.packetWriter.send(packet, (byte) 101);
                }
            }
            ClientHooks.onIgnoreListChanged((byte) -25);
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e,
                    "be.ar(" + ')');
        }
	}
	
	/**
	 * Same purge as purgeStale without the code check; purgeExpiredSoon, purgeOld and
	 * purgeTimedOut repeat it with the same five-second cutoff.
	 */
	final void purgeExpired() {
    	for (FriendLoginUpdate entry = (FriendLoginUpdate) this.friends.loginUpdates.first(); entry != null; entry = (FriendLoginUpdate) this.friends.loginUpdates.next()) {
            if (entry.time * 1540900437 < ClientUtil.currentTimeMillis(1399768575) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.onlineSuffix, (byte) 84);
                }
                if (entry.world == 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.offlineSuffix, (byte) 9);
                }
                LinkedNodes.unlink(entry);
            }
        }
    }

	final void purgeExpiredSoon() {
        for (FriendLoginUpdate entry = (FriendLoginUpdate) this.friends.loginUpdates.first(); entry != null; entry = (FriendLoginUpdate) this.friends.loginUpdates.next()) {
            if (entry.time * 1540900437 < ClientUtil.currentTimeMillis(272858425) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.onlineSuffix, (byte) 72);
                }
                if (entry.world == 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.offlineSuffix, (byte) 30);
                }
                LinkedNodes.unlink(entry);
            }
        }
    }

	final void purgeOld() {
    	for (FriendLoginUpdate entry = (FriendLoginUpdate) this.friends.loginUpdates.first(); entry != null; entry = (FriendLoginUpdate) this.friends.loginUpdates.next()) {
            if (entry.time * 1540900437 < ClientUtil.currentTimeMillis(307174230) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.onlineSuffix, (byte) 27);
                }
                if (entry.world == 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.offlineSuffix, (byte) 64);
                }
                LinkedNodes.unlink(entry);
            }
        }
    }
	
	/**
	 * Passes a fixed salt other than 628085671, so a null name here returns false rather than
	 * throwing.
	 */
	public boolean isFriendOrIgnoredCheck(PlayerName friendName, boolean strict) {
    	return isFriendOrIgnored(friendName, strict, 725704248);
    }
	
	public FriendList getFriends() {
        return this.friends;
    }
	
	public IgnoreList getIgnores() {
		return ignores;
	}
	
    /**
     * Posts a removal event for the named friend, if it is on the friend list.
     * @param name
     */
    public void removeFriend(String name) {
        // Looks the name up in the friend list and posts a RemovedFriend event through the client
        // callbacks only when it is found; the list itself is not changed here.
        Friend friend = (Friend) getFriends().findByName(name);
        if (friend != null) {
            client.instance.getCallbacks().post(new RemovedFriend(friend));
        }
    }

    /**
     * The strict flag is not read; a found ignore entry is wrapped in a RemovedFriend event and
     * posted.
     */
    public void removeIgnored(String name, boolean strict) {
        Ignore ignore = (Ignore) getIgnores().findByName(name);
        if (ignore != null) {
            client.instance.getCallbacks().post(new RemovedFriend(ignore));
        }
    }
    
    public static boolean isActiveStatic(FriendsManager manager, byte code) {
    	if (manager == null) {
    		manager.isActiveCheck(code);
    	}
    	try {
            return 2 == -1082795221 * manager.state;
    	} catch (RuntimeException e) {
    		throw ExceptionWrapper.wrap(e, "be.ay(" + ')');
    	}
    }

    /**
     * Reads the state with no null check on the manager.
     */
    public static boolean isReadyStatic(FriendsManager manager) {
        return 2 == -1082795221 * manager.state;
    }
    
    /**
     * hasFriend, hasFriendEntry and hasIgnore all run the same online lookup on the friend list,
     * the same as isFriendOnline.
     */
    public static boolean hasFriend(FriendsManager manager, PlayerName friendName) {
    	FriendEntry record = (FriendEntry) NameList.findEntry(manager.friends, friendName,
               -1202345205);
    	return null != record && record.isOnline(548559851);
    }
    
    public static boolean hasFriendEntry(FriendsManager manager, PlayerName friendName) {
    	FriendEntry record = (FriendEntry) NameList.findEntry(manager.friends, friendName, -1293998705);
    	return null != record && record.isOnline(1142585601);
    }
    
    public static boolean hasIgnore(FriendsManager manager, PlayerName friendName) {
    	FriendEntry record = (FriendEntry) NameList.findEntry(manager.friends, friendName,
               -1992526450);
    	return null != record && record.isOnline(1555300255);
    }
    
    /**
     * Static form of the add-ignore chain on the given manager, ending in an IGNORE_COMMAND
     * packet; addFriendByName runs the same steps.
     */
    public static void addFriendStatic(FriendsManager manager, String name) {
    	if (manager == null) {
    		manager.clearAllState();
    		return;
    	}
    	if (null == name) {
        	return;
        }
        PlayerName friendName = new PlayerName(name, manager.config);
        if (!friendName.isValid(1042243517)) return;
        if (isFriendLimitReached(manager, 1792028821)) {
            ChatLog.addMessage(30, "", GameStrings.ignoreListFull, (byte) 104);
            return;
        }
        if (PlayerState.localPlayer.name.equals(friendName)) {
            SelfIgnoreNotice.show((byte) 1);
            return;
        }
        if (isIgnoredOrFriend(manager, friendName, -1612575805)) {
            ChatLog.addMessage(30, "", "" + name + GameStrings.alreadyIgnoredSuffix, (byte) 119);
            return;
        }
        if (manager.isFriendOrIgnored(friendName, false, 578245904)) {
            ChatLog.addMessage(30, "", "" + GameStrings.removeFriendFirstPrefix + name + GameStrings.removeFriendFirstSuffix, (byte) 16);
            return;
        }
        sendIgnoreAdd(name);
    }
    
    public static void addFriendByName(FriendsManager manager, String name) {
    	if (manager == null) {
    		manager.resetAllState();
    	}
    	if (null == name) {
        	return;
        }
        PlayerName friendName = new PlayerName(name, manager.config);
        if (!friendName.isValid(1110643377)) return;
        if (isFriendLimitReached(manager, 2078686334)) {
            ChatLog.addMessage(30, "", GameStrings.ignoreListFull, (byte) 61);
            return;
        }
        if (PlayerState.localPlayer.name.equals(friendName)) {
            SelfIgnoreNotice.show((byte) 1);
            return;
        }
        if (isIgnoredOrFriend(manager, friendName, -1721315091)) {
            ChatLog.addMessage(30, "", "" + name + GameStrings.alreadyIgnoredSuffix, (byte) 37);
            return;
        }
        if (manager.isFriendOrIgnored(friendName, false, 758799416)) {
            ChatLog.addMessage(30, "", "" + GameStrings.removeFriendFirstPrefix + name + GameStrings.removeFriendFirstSuffix, (byte) 51);
            return;
        }
        sendIgnoreAdd(name);
    }
    
    /**
     * Static form of isFriendOrName: own name or FriendList.isListed on the manager's friends.
     */
    public static boolean isFriendStatic(FriendsManager manager, PlayerName friendName, boolean strict) {
    	if (manager == null) {
    		return manager.hasIgnoredEntry(friendName);
    	}
    	if (null == friendName) {
        	return false;
        }
        if (friendName.equals(PlayerState.localPlayer.name)) {
        	return true;
        }
        if (FriendList.isListed(manager.friends, friendName, strict, -605202809)) {
        	return true;
        }
        return false;
    }
    
    /**
     * Static form of isIgnoredOrFriendCheck: ignore-list membership, with the same salt rule on a
     * null name.
     */
    public static boolean isIgnoredOrFriend(FriendsManager manager, PlayerName friendName, int salt) {
    	if (manager == null) {
    		return manager.isIgnoredOrFriendCheck(friendName, salt);
    	}
    	try {
    		if (friendName == null) {
                if (salt >= -309837157) throw new IllegalStateException();
                return false;
            }
            return manager.ignores.contains(friendName, 1102820231);
    	} catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ai(" + ')');
        }
    }
    
    /**
     * The ignore list counts as full when it reports full, or when it holds 100 or more entries
     * and the scaled memberStatus is not 1.
     */
    public static boolean isFriendLimitReached(FriendsManager f, int salt) {
        if (f == null) {
        	f.isFriendLimitCheck(salt);
        }
        try {
            if (!f.ignores.isFull((byte) -75)) {
                if (f.ignores.size(736947887) >= 100) {
                    if (salt <= 1441156853) throw new IllegalStateException();
                    if (-271519351 * client.memberStatus != 1) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.aa(" + ')');
        }
    }
    
    /**
     * Same five-second purge of login updates, run on the given manager.
     */
    public static void purgeTimedOut(FriendsManager f) {
    	for (FriendLoginUpdate entry = (FriendLoginUpdate) f.friends.loginUpdates.first(); entry != null; entry = (FriendLoginUpdate) f.friends.loginUpdates.next()) {
            if (entry.time * 1540900437 < ClientUtil.currentTimeMillis(852807439) / 1000L - 5L) {
                if (entry.world > 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.onlineSuffix, (byte) 76);
                }
                if (entry.world == 0) {
                    ChatLog.addMessage(5, "", "" + entry.name + GameStrings.offlineSuffix, (byte) 126);
                }
                LinkedNodes.unlink(entry);
            }
        }
    }
    
    /**
     * Static form of applyFriendUpdate without the salt checks: read the list, write the post-read
     * state, refresh the trigger widgets, flush, and invalidate the chat widget.
     */
    public static void applyUpdateStatic(FriendsManager f, Buffer update, int mode) {
    	f.friends.read(update, mode, 76880915);
        f.state = 262412038;
        Iterator iterator = client.widgetGroups.iterator();
        while (iterator.hasNext()) {
            WidgetGroup group = (WidgetGroup) iterator.next();
            for (int slot = 0; slot < -1912688021 * client.friendTriggers.count; slot++) {
                WidgetNode child = group.children.get(client.friendTriggers.keys[slot]);
                if (null != child) WidgetNode.refresh(child, 239089638);
            }
        }
        WidgetEvents.flush((byte) 0);
        if (ChatState.chatWidget != null) Widgets.invalidate(ChatState.chatWidget, -1823657161);
    }
    
    /**
     * Removes a name from the ignore list like ignoreAndNotify but posts no event. It sends
     * REMOVE_IGNORE only when an entry was removed and strict is set, and always fires
     * onIgnoreListChanged for a valid name.
     */
    public final void addFriendsAndIgnores(String name, boolean strict) {
    	if (name == null) {
    		return;
    	}
    	PlayerName friendName = new PlayerName(name, config);
    	if (!friendName.isValid(-851897317)) {
    		return;
    	}
        if (ignores.remove(friendName, -988616327)) {
            ListUpdates.onEntryRemoved(-1795979023);
            if (strict) {
            	OutgoingPacket packet = PacketFactory.create(PacketType.REMOVE_IGNORE, client.packetWriter.cipher, -1779200100);
            	Buffer.writeByteStatic2(packet.buffer, Buffer.nulTerminatedLengthLatin(name), 635633060);
                packet.buffer.writeCString(name, 1749839854);
                client.packetWriter.send(packet, (byte) 53);
            }
        }
        ClientHooks.onIgnoreListChanged((byte) 95);
    }
    
    /**
     * Sets the two DataSource singletons together; the salt is not read.
     */
    public static void setChatHandlers(DataSource f1, DataSource f2, short salt) {
        try {
            PrimarySource.instance = f1;
            SecondarySource.instance = f2;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "be.ac(" + ')');
        }
    }
}
