/*
 * Describes a packet type by an opcode and an index, both stored scaled. Types built with a
 * payload size register themselves in OUTGOING under their opcode, and outgoingSize reads the size
 * back from there. The types built in the static block have no size and are not registered. The
 * isSpecial-style checks compare against SPECIAL by reference.
 */
package unnamed;

public class PacketType implements Identifiable
{

	/**
	 * Returns the stored index multiplied back by 46445913; getIdWith returns the same value and
	 * ignores guard.
	 */
	@Override
	public int getId()
	{
		return 46445913 * this.index;
	}

	@Override
	public int getIdWith(int guard)
	{
		try
		{
			return 46445913 * this.index;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xi.ax(" + ')');
		}
	}

	final int opcode;
	final int index;
	public static final int LIMIT = 67;
	public static final PacketType NONE;
	public static final PacketType SPECIAL;
	static final PacketType FOUR_BYTE;
	final static PacketType SIX_BYTE;
	final static PacketType SEVEN_BYTE;
	final static PacketType EIGHT_BYTE;
	static Bitmap cache;

	/**
	 * Outgoing packet types, indexed by opcode; the game server reads each client frame's size
	 * from here.
	 */
	static final PacketType[] OUTGOING = new PacketType[256];

	/**
	 * Payload size of an outgoing type, stored scaled: the size is {@code size * -994017919}. -1
	 * means the payload starts with its own length byte, which the sender writes.
	 */
	int size;

	/** The widget of the item the player has selected, stored scaled (read {@code * 502374837}). */
	static int selectedItemWidget;

	// The outgoing types: opcode, index, payload size.
	public static final PacketType CLOSE_INTERFACE = new PacketType(0, 0, 0);
	public static final PacketType WIDGET_BUTTON = new PacketType(1, 1, 4);
	public static final PacketType clanKick = new PacketType(2, 2, 19);
	public static final PacketType REMOVE_FRIEND = new PacketType(3, 3, -1);
	public static final PacketType FRIEND_COMMAND = new PacketType(4, 4, -1);
	public static final PacketType FRIEND_VALUE_COMMAND = new PacketType(5, 5, -1);
	public static final PacketType IGNORE_COMMAND = new PacketType(6, 6, -1);
	public static final PacketType IGNORE_REMOVAL = new PacketType(7, 7, -1);
	public static final PacketType REMOVE_IGNORE = new PacketType(8, 8, -1);
	public static final PacketType MENU_OP_1 = new PacketType(9, 9, 15);
	public static final PacketType MENU_OP_2 = new PacketType(10, 10, 15);
	public static final PacketType MENU_OP_3 = new PacketType(11, 11, 7);
	public static final PacketType MENU_OP_4 = new PacketType(12, 12, 7);
	public static final PacketType MENU_OP_5 = new PacketType(13, 13, 7);
	public static final PacketType MENU_OP_6 = new PacketType(14, 14, 7);
	public static final PacketType MENU_OP_7 = new PacketType(15, 15, 11);
	public static final PacketType MENU_OP_8 = new PacketType(16, 16, 11);
	public static final PacketType MENU_OP_9 = new PacketType(17, 17, 3);
	public static final PacketType MENU_OP_10 = new PacketType(18, 18, 3);
	public static final PacketType MENU_OP_11 = new PacketType(19, 19, 3);
	public static final PacketType MENU_OP_12 = new PacketType(20, 20, 3);
	public static final PacketType MENU_OP_13 = new PacketType(21, 21, 3);
	public static final PacketType MENU_OP_14 = new PacketType(22, 22, 11);
	public static final PacketType MENU_OP_15 = new PacketType(23, 23, 11);
	public static final PacketType MENU_OP_16 = new PacketType(24, 24, 15);
	public static final PacketType MENU_OP_17 = new PacketType(25, 25, 15);
	public static final PacketType MENU_OP_18 = new PacketType(26, 26, 7);
	public static final PacketType MENU_OP_19 = new PacketType(27, 27, 7);
	public static final PacketType MENU_OP_20 = new PacketType(28, 28, 7);
	public static final PacketType MENU_OP_21 = new PacketType(29, 29, 7);
	public static final PacketType MENU_OP_22 = new PacketType(30, 30, 7);
	public static final PacketType MENU_OP_44 = new PacketType(31, 31, 3);
	public static final PacketType MENU_OP_45 = new PacketType(32, 32, 3);
	public static final PacketType MENU_OP_46 = new PacketType(33, 33, 3);
	public static final PacketType MENU_OP_47 = new PacketType(34, 34, 3);
	public static final PacketType MENU_OP_48 = new PacketType(35, 35, 3);
	public static final PacketType MENU_OP_49 = new PacketType(36, 36, 3);
	public static final PacketType MENU_OP_50 = new PacketType(37, 37, 3);
	public static final PacketType MENU_OP_51 = new PacketType(38, 38, 3);
	public static final PacketType MENU_OP_58 = new PacketType(39, 39, 16);
	public static final PacketType MENU_OP_60 = new PacketType(40, 40, 1);
	public static final PacketType MENU_OP_61 = new PacketType(41, 41, 11);
	public static final PacketType MENU_OP_62 = new PacketType(42, 42, 11);
	public static final PacketType MENU_OP_63 = new PacketType(43, 43, 3);
	public static final PacketType MENU_OP_64 = new PacketType(44, 44, 3);
	public static final PacketType MENU_OP_65 = new PacketType(45, 45, 3);
	public static final PacketType MENU_OP_66 = new PacketType(46, 46, 3);
	public static final PacketType MENU_OP_67 = new PacketType(47, 47, 3);
	public static final PacketType MENU_OP_1001 = new PacketType(48, 48, 7);
	public static final PacketType MENU_OP_1002 = new PacketType(49, 49, 2);
	public static final PacketType MENU_OP_1003 = new PacketType(50, 50, 2);
	public static final PacketType MENU_OP_1004 = new PacketType(51, 51, 6);
	public static final PacketType MENU_OP_1013 = new PacketType(52, 52, 2);
	// resume a paused dialogue (component id, child index); a component op (op, component id, child index, item id)
	public static final PacketType RESUME_PAUSE = new PacketType(53, 53, 6);
	public static final PacketType IF_BUTTON = new PacketType(54, 54, 9);

	/**
	 * This relies on OUTGOING being declared above the constants, because static initializers run
	 * in textual order. A later type with the same opcode overwrites the earlier slot.
	 */
	PacketType(int opcode, int index, int size)
	{
		this(opcode, index);
		this.size = size * 2019934849;
		OUTGOING[opcode] = this;
	}

	/** The payload size of the outgoing type with this opcode (-1: its first byte gives it). */
	public static int outgoingSize(int opcode)
	{
		// Slots for unregistered opcodes are null, so this throws NullPointerException for them,
		// for example for 55 and above among the constants here. An opcode outside 0..255 throws
		// ArrayIndexOutOfBoundsException.
		return OUTGOING[opcode].size * -994017919;
	}

	/**
	 * Leaves size at 0 and does not touch OUTGOING.
	 */
	PacketType(int opcode, int index)
	{
		this.opcode = -1563605067 * opcode;
		this.index = index * -2128198935;
	}


	/**
	 * True only for the SPECIAL instance itself, but a guard of -2093939003 or less turns that
	 * true into an IllegalStateException.
	 */
	public static boolean isSpecialOf(PacketType packetType, int guard)
	{
		if (packetType == null)
		{
			packetType.isSpecialChecked(guard);
		}

		try
		{
			if (SPECIAL == packetType)
			{
				if (guard <= -2093939003)
				{
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xi.ac(" + ')');
		}
	}

	/**
	 * The same identity test as isDefault and isSpecialChecked, without a guard.
	 */
	public boolean isSpecialFlag()
	{
		return SPECIAL == this;
	}

	public boolean isSpecialChecked(int guard)
	{
		try
		{
			if (SPECIAL == this)
			{
				if (guard <= -2093939003)
				{
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		}
		catch (RuntimeException exception)
		{
			throw ExceptionWrapper.wrap(exception, "xi.ac(" + ')');
		}
	}

	public boolean isDefault()
	{
		return SPECIAL == this;
	}

	/**
	 * Runs after every field initializer above. Built with two arguments, these types stay out of
	 * OUTGOING, so SPECIAL with opcode 2 leaves clanKick in slot 2.
	 */
	static
	{
		NONE = new PacketType(1, 0);
		FOUR_BYTE = new PacketType(4, 5);
		SPECIAL = new PacketType(2, 2);
		SIX_BYTE = new PacketType(0, 6);
		SEVEN_BYTE = new PacketType(5, 7);
		EIGHT_BYTE = new PacketType(3, 8);
	}
}
