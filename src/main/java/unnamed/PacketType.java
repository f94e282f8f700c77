package unnamed;

/**
 * Packet type identified by reference to one of the shared constants below.
 */
public class PacketType implements Identifiable
{

	/**
	 * The id is derived from index, not from opcode.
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
	 * Both fields are final and set only here, so each constant keeps its opcode and index for its
	 * lifetime.
	 */
	PacketType(int opcode, int index)
	{
		this.opcode = -1563605067 * opcode;
		this.index = index * -2128198935;
	}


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
	 * Reference comparison: only the SPECIAL instance matches. A separately built PacketType(2, 2)
	 * does not.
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
