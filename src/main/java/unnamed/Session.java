/*
 * Keeps client preferences (login flags, a remembered username, audio volumes, a quality level, a
 * timeout, a sequence number and a small map of named integer settings) and converts them to and
 * from a versioned byte record. Session(Buffer) reads that record field by field, guided by its
 * leading version byte. encodeSettings and its same-layout variants write version 12 in the same
 * order, and loadFromFile and saveToFile connect the two to the file at
 * GameSettings.instance.path. Every int field is held multiplied by a constant, so each getter,
 * setter, reader and writer applies that field's matching multiplier. Most setters then call
 * ChangeNotifier.notifyChanged, and some volume setters also post a VolumeChanged event.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

// Holds the client's stored preferences and settings
public class Session implements SoundSettings, Preferences
{
	static final int CONST_21;
	static final int CONST_320;

	static
	{
		CONST_21 = 21;
		CONST_320 = 320;
	}

	/**
	 * Setters store the timeout multiplied by 891639769 and getters read it with -586958743; keep
	 * any new accessor on this same pair, because int multiplication wraps and the raw field is
	 * not the plain value.
	 */
	int timeout;
	boolean masterEnabled;
	boolean hideUsername;
	boolean rememberPassword;
	/**
	 * Maps the hashKey of a lower-cased setting name to its value. A LinkedHashMap keeps insertion
	 * order, so the first entry iterated is the oldest key and is the one the capped put methods
	 * evict. Re-putting an existing key keeps its place. Entries loaded by Session(Buffer) bypass
	 * the cap, so a loaded map can hold up to 255 entries.
	 */
	final Map settingValues = new LinkedHashMap();
	int sequence;
	/**
	 * Held as a fraction. It is written as the unsigned byte 100 × volume and read back divided by
	 * 100, so 0.8 becomes 80 and returns as 0.8, while anything past the second decimal is lost.
	 */
	double volume;
	int musicVolume;
	static final int CONST_67;
	int areaSoundEffectVolume;
	int extraValue;
	/**
	 * May be null; the writers turn null into an empty string before writing it.
	 */
	String rememberedUsername;
	int quality;
	static final int MAX_SETTINGS;
	boolean rememberLogin;
	int soundEffectVolume;
	static final int CONST_70;
	boolean effectsMuted;
	static final String TOKENS_PATH;

	static
	{
		CONST_67 = 67;
		MAX_SETTINGS = 10;
		CONST_70 = 70;
		TOKENS_PATH = "game-session/v1/tokens";
	}

	boolean isHideUsernameFlag()
	{
		return hideUsername;
	}

	int getTimeout(byte unused)
	{
		try
		{
			return timeout * -586958743;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bv(" + ')');
		}
	}

	void setMusicVolume(int value)
	{
		musicVolume = value * -1204934487;
		// Only the generic notifier fires here. setMusicVolumeAndNotify also posts a MUSIC
		// VolumeChanged event.
		ChangeNotifier.notifyChanged(-2010139000);
	}

	public void notifyAreaVolumeChanged(int value)
	{
		// The argument is ignored, and each call posts one AREA event through client.instance's
		// callbacks. Because both constructors call this, client.instance must be set before any
		// Session is built.
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	boolean getMasterEnabled(int unused)
	{
		try
		{
			return masterEnabled;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ao(" + ')');
		}
	}

	void setMasterEnabledInternal(boolean masterEnabled, byte unused)
	{
		try
		{
			this.masterEnabled = masterEnabled;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ad(" + ')');
		}
	}

	@Override
	public void setAreaSoundEffectVolume(int value)
	{
		// Interface setter: stores the scaled value but fires neither ChangeNotifier nor a
		// VolumeChanged event, unlike setAreaVolume and setAreaVolumeAndNotify.
		areaSoundEffectVolume = value * -482096407;
	}

	public boolean isEffectsMutedFlag()
	{
		return this.effectsMuted;
	}

	@Override
	public boolean getHideUsername()
	{
		return hideUsername;
	}

	boolean getHideUsernameAt(int unused)
	{
		try
		{
			return hideUsername;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ay(" + ')');
		}
	}

	public static int getModeStatic(Session session, byte unused)
	{
		if(session == null)
		{
			return session.getModeMasked(unused);
		}
		try
		{
			return -1880517153 * session.extraValue;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.aj(" + ')');
		}
	}

	void setHideUsername(boolean hideUsername, int unused)
	{
		try
		{
			this.hideUsername = hideUsername;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.al(" + ')');
		}
	}

	void setRememberPasswordFlag(boolean rememberPassword, int unused)
	{
		try
		{
			this.rememberPassword = rememberPassword;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.aw(" + ')');
		}
	}

	void setAreaVolume(int value)
	{
		areaSoundEffectVolume = -482096407 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	boolean isEffectsMutedAt(int unused)
	{
		try
		{
			return effectsMuted;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.av(" + ')');
		}
	}

	boolean hasEntry(String name)
	{
		// Lookups hash the name exactly as the put methods do, so "Zoom" and "zoom" find the same
		// entry. Two different names with equal hashes also share one entry.
		int hash = hashKey(this, name, -1721050420);
		return this.settingValues.containsKey(hash);
	}

	void setSequence(int value, int unused)
	{
		try
		{
			// Stored times 397854265. getSequence and its variants read it with 829114377, the
			// same multiplier the writers apply before sending it as a full int.
			sequence = 397854265 * value;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.au(" + ')');
		}
	}

	double getVolumeAt(int unused)
	{
		try
		{
			return volume;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.aq(" + ')');
		}
	}

	public int getQuality()
	{
		// Reads quality with -1678757039, the counterpart of the -590285391 used by setQuality,
		// setQualityRaw, setQualityPair and the loader.
		return -1678757039 * this.quality;
	}

	void setVolumeRaw(double volume)
	{
		try
		{
			this.volume = volume;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.aa(" + ')');
		}
	}

	int getMusicVolumeAt(int unused)
	{
		try
		{
			return musicVolume * 833420185;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.az(" + ')');
		}
	}

	public boolean isMasterEnabled()
	{
		return this.masterEnabled;
	}

	public static void setSoundVolumeStatic(Session session, int value)
	{
		if(session == null)
		{
			session.toggleEffectsMutedLast();
			return;
		}
		// Stores and notifies but posts no EFFECTS event; setSoundVolumeAndNotify is the variant
		// that posts one.
		session.soundEffectVolume = -1822774073 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setMusicVolumeAndNotify(int value, int unused)
	{
		try
		{
			musicVolume = value * -1204934487;
			// The field is stored before the MUSIC event is posted and before the generic notifier
			// runs.
			notifyMusicVolumeChanged(-1);
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ar(" + ')');
		}
	}

	@Override
	public int getSoundEffectVolumeAt(int unused)
	{
		try
		{
			return 278811895 * soundEffectVolume;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.an(" + ')');
		}
	}

	void setVolumeDirect(double volume)
	{
		this.volume = volume;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	@Override
	public int getAreaVolume(byte unused)
	{
		try
		{
			return areaSoundEffectVolume * 595045721;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ak(" + ')');
		}
	}

	boolean hasSettingKey(String name)
	{
		int hash = hashKey(this, name, -1666740597);
		return this.settingValues.containsKey(hash);
	}

	void setRememberedUsernameField(String rememberedUsername, byte unused)
	{
		try
		{
			this.rememberedUsername = rememberedUsername;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ap(" + ')');
		}
	}

	boolean isMasterEnabledFlag()
	{
		return masterEnabled;
	}

	int getQualityAt(int unused)
	{
		try
		{
			return -1678757039 * quality;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bk(" + ')');
		}
	}

	void setQuality(int value, int unused)
	{
		try
		{
			quality = value * -590285391;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bd(" + ')');
		}
	}

	/**
	 * With fewer than 10 entries the value is always stored. At 10 or more, a non-negative key
	 * rejects the write outright, even for a name already present. A negative key overwrites an
	 * existing name, or evicts the oldest entry first for a new name, so the size stays at 10.
	 */
	void putSetting(String name, int value, byte key)
	{
		try
		{
			int hash = hashKey(this, name, -2099988157);
			if(this.settingValues.size() >= 10)
			{
				if(key >= 0)
				{
					return;
				}
				if(!this.settingValues.containsKey(hash))
				{
					if(key >= 0)
					{
						return;
					}
					// Full: evict the oldest entry
					Iterator<?> it = this.settingValues.entrySet().iterator();
					it.next();
					it.remove();
				}
			}
			// Updating an existing key leaves its position in insertion order unchanged, so an old
			// key that is updated often is still the next one evicted.
			this.settingValues.put(hash, value);
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bt(" + ')');
		}
	}

	boolean containsSettingKey(String name, int unused)
	{
		try
		{
			int hash = hashKey(this, name, -1863084527);
			return this.settingValues.containsKey(hash);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bq(" + ')');
		}
	}

	/**
	 * Replaces the static pool shared by CharFilter; no Session state takes part.
	 */
	public static void setFilterPool(ObjectPool pool, int unused)
	{
		try
		{
			CharFilter.pool = pool;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ac(" + ')');
		}
	}

	public static void setSoundVolumeAndNotify(Session session, int value, byte unused)
	{
		if(session == null)
		{
			session.setAreaVolumeInternal(value, unused);
		}
		try
		{
			session.soundEffectVolume = -1822774073 * value;
			// EFFECTS is posted after the new value is stored, then the generic notifier runs.
			session.notifyEffectsVolumeChanged(-1);
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ae(" + ')');
		}
	}

	void setTimeout(int value, byte unused)
	{
		try
		{
			timeout = value * 891639769;
			// StackItem.refresh runs after the new timeout is stored and before the change
			// notification. setTimeoutValue, setTimeoutRaw and setTimeoutPlain keep this order and
			// differ only in the byte they pass.
			StackItem.refresh((byte) -32);
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bj(" + ')');
		}
	}

	void setEffectsMutedFlag(boolean effectsMuted)
	{
		this.effectsMuted = effectsMuted;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	boolean isRememberLoginAt(int unused)
	{
		try
		{
			return rememberLogin;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bu(" + ')');
		}
	}

	void setTimeoutValue(int value)
	{
		this.timeout = value * 891639769;
		StackItem.refresh((byte) -23);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	/**
	 * Any failure, such as a missing file, a short read or a bad record, is swallowed, and a
	 * default Session is returned. The default is replaced only after the new Session(Buffer)
	 * finishes, so a failure partway through parsing still yields defaults.
	 */
	static Session loadFromFile()
	{
		// Starting at null means the release step below is skipped when open itself fails.
		FileSink sink = null;
		Session session = new Session();
		try
		{
			sink = FileStore.open("", GameSettings.instance.path, false, 1688976082);
			byte[] bs = new byte[(int) sink.length(-1578168215)];
			for(int i = 0; i < bs.length;)
			{
				// read may return fewer bytes than requested, so the loop advances i by count
				// until the array is full. A -1 means the data ended early and is turned into an
				// IOException, which the catch converts into defaults.
				int count = sink.read(bs, i, bs.length - i, -1628845992);
				if(count == -1)
				{
					throw new IOException();
				}
				i += count;
			}
			session = new Session(new Buffer(bs));
		}
		catch (Exception e)
		{
		}
		// Release has its own try, so a failure there cannot replace a session that was already
		// parsed.
		try
		{
			if(null != sink)
			{
				sink.release(163607183);
			}
		}
		catch (Exception e)
		{
		}
		return session;
	}

	static void saveToFile()
	{
		FileSink sink = null;
		try
		{
			sink = FileStore.open("", GameSettings.instance.path, true, 1828513821);
			// Serialises ClientGlobals.preferences, not a Session passed in, using the key value
			// for which encodeSettings's checks do not throw.
			Buffer writer = encodeSettings(ClientGlobals.preferences, 1301756667);
			// The length passed is the writer's position field times 1342780201, following the
			// same scaled-int pattern as the fields here.
			sink.write(writer.buffer, 0, writer.position * 1342780201, (byte) 7);
		}
		catch (Exception e)
		{
		}
		// Closing is separate from writing, so a failed write still closes the sink; failures in
		// either step are swallowed and the caller is not told.
		try
		{
			if(sink != null)
			{
				FileSink.close(sink, true, (byte) -11);
			}
		}
		catch (Exception e)
		{
		}
	}

	public void setDefaultQuality()
	{
		// Stores the same value setQuality(2) would, but without notifying. The no-argument
		// constructor calls this last. Session(Buffer) does not, so a record without a quality
		// field keeps the constructor's value, which equals what setQuality(1) stores.
		quality = 2 * -590285391;
	}

	boolean isMasterEnabledCheck()
	{
		return masterEnabled;
	}

	void onEffectsChanged(boolean flag)
	{
	}

	void onMusicChanged(boolean flag)
	{
	}

	/**
	 * Writes the same version 12 layout as encodeSettings but without the key checks, so
	 * Session(Buffer) can read its output.
	 */
	Buffer encodeState()
	{
		Buffer writer = new Buffer(419, true);
		Buffer.writeByteStatic2(writer, 12, 891041296);
		Buffer.writeByteStatic2(writer, this.masterEnabled ? 1 : 0, 1764130802);
		Buffer.writeByteStatic2(writer, this.rememberPassword ? 1 : 0, 1230389157);
		Buffer.writeByteStatic2(writer, quality * -1678757039, 2075482528);
		// The entry count is a single byte that the reader takes as unsigned, so only up to 255
		// entries survive a round trip. The put methods themselves never grow the map past 10.
		Buffer.writeByteStatic2(writer, this.settingValues.size(), 811972259);
		Iterator<?> iterator = this.settingValues.entrySet().iterator();
		Map.Entry entry;
		while(iterator.hasNext())
		{
			entry = (Map.Entry) iterator.next();
			writer.writeInt((Integer) entry.getKey(), (byte) -13);
			writer.writeInt((Integer) entry.getValue(), (byte) -74);
		}
		writer.writeCString(this.rememberedUsername != null ? this.rememberedUsername : "", 1133139861);
		Buffer.writeBooleanStatic2(writer, this.hideUsername, 200937032);
		// The cast truncates toward zero: a volume of 0.555 is written as 55 and reloads as 0.55.
		Buffer.writeByteStatic2(writer, (int) (100.0D * this.volume), 1521620008);
		Buffer.writeByteStatic2(writer, this.musicVolume * 833420185, 1168547049);
		Buffer.writeByteStatic2(writer, this.soundEffectVolume * 278811895, 542809035);
		Buffer.writeByteStatic2(writer, this.areaSoundEffectVolume * 595045721, 1206258812);
		Buffer.writeByteStatic2(writer, this.extraValue * -1880517153, 916765913);
		Buffer.writeByteStatic2(writer, this.effectsMuted ? 1 : 0, 2100033445);
		// Apart from the setting entries, sequence is the only value written as a full int; the
		// other fields after the username are single bytes or a boolean.
		writer.writeInt(829114377 * this.sequence, (byte) 2);
		Buffer.writeByteStatic2(writer, -586958743 * this.timeout, 770137816);
		Buffer.writeByteStatic2(writer, this.rememberLogin ? 1 : 0, 1904188579);
		return writer;
	}

	void setRememberedUsernameValue(String rememberedUsername)
	{
		this.rememberedUsername = rememberedUsername;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void onHideUsernameChanged(boolean flag)
	{
	}

	boolean isHideUsernameSet()
	{
		return this.hideUsername;
	}

	void toggleEffectsMuted(int code)
	{
		try
		{
			boolean muted;
			// When not muted, the method mutes only if code is -137500457 and otherwise returns
			// without change; when muted, it always unmutes.
			if(!effectsMuted)
			{
				if(code != -137500457)
				{
					return;
				}
				muted = true;
			}
			else
			{
				muted = false;
			}
			setEffectsMutedStatic(this, muted, -1967425638);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ab(" + ')');
		}
	}

	public static String getRememberedUsernameStatic(Session session)
	{
		if(session == null)
		{
			session.getTimeoutSimple();
		}
		return session.rememberedUsername;
	}

	boolean isEffectsMuted()
	{
		return this.effectsMuted;
	}

	int getSequence()
	{
		return 829114377 * sequence;
	}

	void setMasterEnabled(boolean masterEnabled)
	{
		this.masterEnabled = masterEnabled;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	int getTimeoutInt()
	{
		return -586958743 * this.timeout;
	}

	/**
	 * Assigns each default directly and posts MUSIC, EFFECTS and AREA events as each volume is
	 * set. resetDefaults does nothing, and setDefaultQuality then overwrites quality.
	 */
	Session()
	{
		this.hideUsername = false;
		this.effectsMuted = false;
		this.volume = 0.8D;
		this.musicVolume = 1592142807;
		this.notifyMusicVolumeChanged(-1);
		this.soundEffectVolume = 435926713;
		this.notifyEffectsVolumeChanged(-1);
		this.areaSoundEffectVolume = -1096701545;
		this.notifyAreaVolumeChanged(-1);
		this.extraValue = 1627363809;
		this.rememberedUsername = null;
		this.quality = -590285391;
		this.timeout = 816157745;
		this.rememberLogin = false;
		this.resetDefaults(true, -1423116701);
		this.setDefaultQuality();
	}

	void setMasterEnabledNotify(boolean masterEnabled)
	{
		this.masterEnabled = masterEnabled;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setRememberPassword(boolean rememberPassword)
	{
		this.rememberPassword = rememberPassword;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void toggleEffectsMutedAll()
	{
		// Flips effectsMuted unconditionally, unlike toggleEffectsMuted(int);
		// toggleEffectsMutedAlt and toggleEffectsMutedLast do the same.
		setEffectsMutedStatic(this, !effectsMuted, -1406295624);
	}

	void setEffectsMuted(boolean effectsMuted)
	{
		this.effectsMuted = effectsMuted;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	public Buffer toBuffer()
	{
		// Passes 1301756667, the key value for which encodeSettings's checks do not throw.
		return encodeSettings(this, 1301756667);
	}

	void toggleEffectsMutedAlt()
	{
		setEffectsMutedStatic(this, !effectsMuted, -1589790592);
	}

	boolean isRememberPasswordFlag()
	{
		return rememberPassword;
	}

	boolean isMasterEnabledAlt()
	{
		return masterEnabled;
	}

	void setRememberLoginFlag(boolean rememberLogin, int unused)
	{
		try
		{
			this.rememberLogin = rememberLogin;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bl(" + ')');
		}
	}

	@Override
	public int getAreaVolumeValue()
	{
		return areaSoundEffectVolume * 595045721;
	}

	boolean isRememberLogin()
	{
		return rememberLogin;
	}

	void setSequence(int value)
	{
		sequence = 397854265 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	double getVolumeRaw()
	{
		return volume;
	}

	double getVolume()
	{
		return volume;
	}

	void setVolume(double volume)
	{
		this.volume = volume;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setVolumeAlt(double volume)
	{
		this.volume = volume;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setMusicVolumeRaw(int value)
	{
		musicVolume = value * -1204934487;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	Buffer toBufferAlt()
	{
		Buffer writer = new Buffer(419, true);
		Buffer.writeByteStatic2(writer, 12, 884945172);
		Buffer.writeByteStatic2(writer, this.masterEnabled ? 1 : 0, 1456115670);
		Buffer.writeByteStatic2(writer, this.rememberPassword ? 1 : 0, 1428515670);
		Buffer.writeByteStatic2(writer, quality * -1678757039, 883594451);
		Buffer.writeByteStatic2(writer, this.settingValues.size(), 1771356146);
		Iterator<?> iterator = this.settingValues.entrySet().iterator();
		Map.Entry entry;
		while(iterator.hasNext())
		{
			entry = (Map.Entry) iterator.next();
			writer.writeInt((Integer) entry.getKey(), (byte) 30);
			writer.writeInt((Integer) entry.getValue(), (byte) 27);
		}
		writer.writeCString(this.rememberedUsername != null ? this.rememberedUsername : "", 947564759);
		Buffer.writeBooleanStatic2(writer, this.hideUsername, 200937032);
		Buffer.writeByteStatic2(writer, (int) (100.0D * this.volume), 1405968634);
		Buffer.writeByteStatic2(writer, this.musicVolume * 833420185, 740962260);
		Buffer.writeByteStatic2(writer, this.soundEffectVolume * 278811895, 1054143170);
		Buffer.writeByteStatic2(writer, this.areaSoundEffectVolume * 595045721, 690686443);
		Buffer.writeByteStatic2(writer, this.extraValue * -1880517153, 1077791865);
		Buffer.writeByteStatic2(writer, this.effectsMuted ? 1 : 0, 710145318);
		writer.writeInt(829114377 * this.sequence, (byte) -104);
		Buffer.writeByteStatic2(writer, -586958743 * this.timeout, 1323642980);
		Buffer.writeByteStatic2(writer, this.rememberLogin ? 1 : 0, 1804376954);
		return writer;
	}

	int getSequenceAt(int unused)
	{
		try
		{
			return 829114377 * sequence;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ag(" + ')');
		}
	}

	@Override
	public int getSoundVolume()
	{
		// getSoundVolume, getSoundVolumeRaw, getSoundVolumeScaled, getSoundVolumeSigned,
		// getSoundVolumeOffset and getSoundVolumeCurrent all compute this same value, as do
		// getSoundEffectVolume and getSoundEffectVolumeAt.
		return 278811895 * soundEffectVolume;
	}

	@Override
	public int getSoundVolumeRaw()
	{
		return 278811895 * soundEffectVolume;
	}

	public static boolean isRememberPasswordStatic(Session session, int unused)
	{
		if(session == null)
		{
			return session.isEffectsMutedStatic(unused);
		}
		try
		{
			return session.rememberPassword;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.as(" + ')');
		}
	}

	@Override
	public int getSoundVolumeScaled()
	{
		return 278811895 * soundEffectVolume;
	}

	@Override
	public int getSoundVolumeSigned()
	{
		return 278811895 * soundEffectVolume;
	}

	public static double getVolumeStatic(Session session)
	{
		return session.volume;
	}

	/**
	 * A missing name returns 0, so a stored 0 and an absent setting look the same; containsSetting
	 * tells them apart. getSettingOrZero and getSettingInt behave identically.
	 */
	int getSettingValue(String name)
	{
		int hash = hashKey(this, name, -1970304397);
		if(!this.settingValues.containsKey(hash))
		{
			return 0;
		}
		else
		{
			return ((Integer) this.settingValues.get(hash)).intValue();
		}
	}

	@Override
	public int getAreaSoundEffectVolume()
	{
		return areaSoundEffectVolume * 595045721;
	}

	@Override
	public int getSoundVolumeOffset()
	{
		return 278811895 * this.soundEffectVolume;
	}

	/**
	 * setSoundVolumeA, B, C and D are identical: each stores the value and notifies but posts no
	 * EFFECTS event.
	 */
	void setSoundVolumeA(int value)
	{
		soundEffectVolume = -1822774073 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setSoundVolumeB(int value)
	{
		soundEffectVolume = -1822774073 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setSoundVolumeC(int value)
	{
		soundEffectVolume = -1822774073 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setSoundVolumeD(int value)
	{
		soundEffectVolume = -1822774073 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	int getSequenceRaw()
	{
		return 829114377 * sequence;
	}

	public static void setEffectsMutedStatic(Session session, boolean effectsMuted, int unused)
	{
		if(session == null)
		{
			session.setRememberLoginChecked(effectsMuted, unused);
			return;
		}
		try
		{
			session.effectsMuted = effectsMuted;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ai(" + ')');
		}
	}

	@Override
	public int getSoundVolumeCurrent()
	{
		return 278811895 * soundEffectVolume;
	}

	void setAreaVolumeRaw(int value)
	{
		areaSoundEffectVolume = -482096407 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	/**
	 * The body is empty apart from the exception wrapper, so callers that fall back to it keep
	 * whatever the constructor already assigned.
	 */
	void resetDefaults(boolean flag, int unused)
	{
		try
		{
			// Intentionally empty
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ah(" + ')');
		}
	}

	void setTimeoutRaw(int value)
	{
		timeout = value * 891639769;
		StackItem.refresh((byte) -51);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	/**
	 * Queues an ObjectNode on tile (plane, x, y) of worldView and then refreshes that tile. plane,
	 * x and y must be valid indexes into objectQueues, or the array access throws and is wrapped.
	 */
	static void addObjectNode(WorldView worldView, int plane, int x, int y, int id, int config, int pos, int startDelay, int endDelay, int height, boolean flag, byte unused)
	{
		try
		{
			ObjectNode on = new ObjectNode();
			on.objectId = id * -1103417481;
			int rotation = config * 189311763;
			on.updateRotation(rotation * -36448485);
			on.objectType = rotation;
			on.setPosition(pos, (byte) 34);
			// Start and end cycles are the current client.gameCycle plus each delay, scaled by the
			// field multipliers before storing.
			on.startCycle = 1219633751 * (1224452417 * client.gameCycle + startDelay);
			on.endCycle = -1433809367 * (client.gameCycle * 1224452417 + endDelay);
			on.height = height * -2031342671;
			on.flag = flag;
			// Queues are created lazily, so a tile that has never had a node holds null rather
			// than an empty queue.
			if (null == worldView.objectQueues[plane][x][y])
			{
				worldView.objectQueues[plane][x][y] = new LinkedQueue();
			}

			worldView.objectQueues[plane][x][y].add(on);
			// The tile update runs only after the node is in its queue.
			SceneUpdater.updateTile(worldView, plane, x, y, 166023597);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.kj(" + ')');
		}
	}

	public int getSequenceValue()
	{
		return sequence * 829114377;
	}

	public void notifyEffectsVolumeChanged(int value)
	{
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	void setRememberedUsernameAlt(String rememberedUsername)
	{
		this.rememberedUsername = rememberedUsername;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	/**
	 * Interface setter; it skips the notifier that setRememberedUsernameValue and
	 * setRememberedUsernameAlt call.
	 */
	@Override
	public void setRememberedUsername(String rememberedUsername)
	{
		this.rememberedUsername = rememberedUsername;
	}

	/**
	 * Stores without notifying or posting a MUSIC event.
	 */
	public void setMusicVolumeSimple(int value)
	{
		musicVolume = value * -1204934487;
	}

	int getModeValue()
	{
		return -1880517153 * extraValue;
	}

	public static Buffer encodeSettingsStatic(Session session)
	{
		if(session == null)
		{
			session.getSoundVolumeCurrent();
		}
		// Builds the same version 12 record as encodeSettings without key checks, reading fields
		// through the session argument.
		Buffer writer = new Buffer(419, true);
		Buffer.writeByteStatic2(writer, 12, 1400456705);
		Buffer.writeByteStatic2(writer, session.masterEnabled ? 1 : 0, 1483828140);
		Buffer.writeByteStatic2(writer, session.rememberPassword ? 1 : 0, 1721403027);
		Buffer.writeByteStatic2(writer, session.quality * -1678757039, 1868526041);
		Buffer.writeByteStatic2(writer, session.settingValues.size(), 1960811652);
		Iterator<?> iterator = session.settingValues.entrySet().iterator();
		Map.Entry entry;
		while(iterator.hasNext())
		{
			entry = (Map.Entry) iterator.next();
			writer.writeInt((Integer) entry.getKey(), (byte) 1);
			writer.writeInt((Integer) entry.getValue(), (byte) -112);
		}
		writer.writeCString(session.rememberedUsername != null ? session.rememberedUsername : "", 1295660043);
		Buffer.writeBooleanStatic2(writer, session.hideUsername, 200937032);
		Buffer.writeByteStatic2(writer, (int) (100.0D * session.volume), 1932023200);
		Buffer.writeByteStatic2(writer, session.musicVolume * 833420185, 1774859469);
		Buffer.writeByteStatic2(writer, session.soundEffectVolume * 278811895, 1767186311);
		Buffer.writeByteStatic2(writer, session.areaSoundEffectVolume * 595045721, 1253409167);
		Buffer.writeByteStatic2(writer, session.extraValue * -1880517153, 1107170910);
		Buffer.writeByteStatic2(writer, session.effectsMuted ? 1 : 0, 551259387);
		writer.writeInt(829114377 * session.sequence, (byte) 8);
		Buffer.writeByteStatic2(writer, -586958743 * session.timeout, 1627615971);
		Buffer.writeByteStatic2(writer, session.rememberLogin ? 1 : 0, 2071161433);
		return writer;
	}

	int getQualityValue()
	{
		return -1678757039 * this.quality;
	}

	void setQualityRaw(int value)
	{
		quality = value * -590285391;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void putSettingLimited(String name, int value)
	{
		int hash = hashKey(this, name, -1434111719);
		// At 10 entries a new name first evicts the oldest. With names A through J stored in that
		// order, putting K drops A and leaves 10 entries; putting an existing name only
		// overwrites. putSettingCapped, putSettingEvicting and putSettingStatic follow the same
		// steps.
		if(this.settingValues.size() >= 10 && !this.settingValues.containsKey(hash))
		{
			Iterator<?> it = this.settingValues.entrySet().iterator();
			it.next();
			it.remove();
		}
		this.settingValues.put(hash, value);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void putSettingCapped(String name, int value)
	{
		int hash = hashKey(this, name, -1972501449);
		if(this.settingValues.size() >= 10 && !this.settingValues.containsKey(hash))
		{
			Iterator<?> it = this.settingValues.entrySet().iterator();
			it.next();
			it.remove();
		}
		this.settingValues.put(hash, value);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void putSettingEvicting(String name, int value)
	{
		int hash = hashKey(this, name, -1947886285);
		if(this.settingValues.size() >= 10 && !this.settingValues.containsKey(hash))
		{
			Iterator<?> it = this.settingValues.entrySet().iterator();
			it.next();
			it.remove();
		}
		this.settingValues.put(hash, value);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	boolean containsSetting(String name)
	{
		int hash = hashKey(this, name, -1554279856);
		return this.settingValues.containsKey(hash);
	}

	void setPosition(int value)
	{
		sequence = 397854265 * value;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	public static void putSettingStatic(Session session, String name, int value)
	{
		if(session == null)
		{
			session.getTimeoutSimple();
		}
		int hash = hashKey(session, name, -1487185483);
		if(session.settingValues.size() >= 10 && !session.settingValues.containsKey(hash))
		{
			Iterator<?> it = session.settingValues.entrySet().iterator();
			it.next();
			it.remove();
		}
		session.settingValues.put(hash, value);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void toggleEffectsMutedLast()
	{
		setEffectsMutedStatic(this, !effectsMuted, -1590506680);
	}

	public int getMusicVolumeValue()
	{
		return 833420185 * this.musicVolume;
	}

	int getSettingOrZero(String name)
	{
		int hash = hashKey(this, name, -1677400241);
		if(!this.settingValues.containsKey(hash))
		{
			return 0;
		}
		else
		{
			return ((Integer) this.settingValues.get(hash)).intValue();
		}
	}

	String getRememberedUsernameAt(byte unused)
	{
		try
		{
			return rememberedUsername;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.am(" + ')');
		}
	}

	int getSettingInt(String name)
	{
		int hash = hashKey(this, name, -2004027441);
		if(!this.settingValues.containsKey(hash))
		{
			return 0;
		}
		else
		{
			return ((Integer) this.settingValues.get(hash)).intValue();
		}
	}

	int hashName(String name)
	{
		String lower = name.toLowerCase();
		int len = lower.length();
		int hash = 0;
		for(int i = 0; i < len; ++i)
		{
			// (hash << 5) - hash is 31 × hash, so the result equals name.toLowerCase().hashCode().
			// For "Ab", "a" gives 97, then 97 × 31 + 98 = 3105. Overflow wraps silently;
			// hashKeyName and hashLowerName compute the same value.
			hash = (hash << 5) - hash + lower.charAt(i);
		}
		return hash;
	}

	/**
	 * Writes format version 12 first, then every field in the order Session(Buffer) reads them.
	 * Any change must keep the writer and the reader in step. The reader takes the byte-sized
	 * fields as unsigned bytes, so values outside 0–255 do not come back unchanged.
	 */
	public static Buffer encodeSettings(Session session, int key)
	{
		if(session == null)
		{
			session.toBufferFailedCopy(key);
		}
		try
		{
			Buffer writer = new Buffer(419, true);
			Buffer.writeByteStatic2(writer, 12, 965198761);
			int flag1;
			if(session.masterEnabled)
			{
				// Each such check throws, wrapped by the catch below, when key is not 1301756667
				// and its branch is reached. With both flags false, an empty map, a null username
				// and the later flags false, no check runs, so any key succeeds.
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag1 = 1;
			}
			else
			{
				flag1 = 0;
			}
			Buffer.writeByteStatic2(writer, flag1, 1590150145);
			int flag2;
			if(session.rememberPassword)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag2 = 1;
			}
			else
			{
				flag2 = 0;
			}
			Buffer.writeByteStatic2(writer, flag2, 1637164210);
			Buffer.writeByteStatic2(writer, session.quality * -1678757039, 1186088259);
			Buffer.writeByteStatic2(writer, session.settingValues.size(), 681293522);
			Iterator<?> iterator = session.settingValues.entrySet().iterator();
			Map.Entry entry;
			while(iterator.hasNext())
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				entry = (Map.Entry) iterator.next();
				writer.writeInt((Integer) entry.getKey(), (byte) -63);
				writer.writeInt((Integer) entry.getValue(), (byte) -6);
			}
			String name;
			if(session.rememberedUsername != null)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				name = session.rememberedUsername;
			}
			else
			{
				name = "";
			}
			writer.writeCString(name, 1777059480);
			Buffer.writeBooleanStatic2(writer, session.hideUsername, 200937032);
			Buffer.writeByteStatic2(writer, (int) (100.0D * session.volume), 756077590);
			Buffer.writeByteStatic2(writer, session.musicVolume * 833420185, 802740437);
			Buffer.writeByteStatic2(writer, session.soundEffectVolume * 278811895, 712717933);
			Buffer.writeByteStatic2(writer, session.areaSoundEffectVolume * 595045721, 1978245848);
			Buffer.writeByteStatic2(writer, session.extraValue * -1880517153, 1311780924);
			int flag3;
			if(session.effectsMuted)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag3 = 1;
			}
			else
			{
				flag3 = 0;
			}
			Buffer.writeByteStatic2(writer, flag3, 1973483436);
			writer.writeInt(829114377 * session.sequence, (byte) -53);
			Buffer.writeByteStatic2(writer, -586958743 * session.timeout, 1358225664);
			int flag4;
			if(session.rememberLogin)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag4 = 1;
			}
			else
			{
				flag4 = 0;
			}
			Buffer.writeByteStatic2(writer, flag4, 1609697846);
			return writer;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.af(" + ')');
		}
	}

	public static void setAreaVolumeAndNotify(Session session, int value, int unused)
	{
		if(session == null)
		{
			session.setQualityPair(value, value);
		}
		try
		{
			session.areaSoundEffectVolume = -482096407 * value;
			// AREA is posted after the new value is stored and before the generic notifier runs.
			session.notifyAreaVolumeChanged(-1);
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.at(" + ')');
		}
	}

	int hashKeyName(String name)
	{
		String lower = name.toLowerCase();
		int len = lower.length();
		int hash = 0;
		for(int i = 0; i < len; ++i)
		{
			hash = (hash << 5) - hash + lower.charAt(i);
		}
		return hash;
	}

	public int getMusicVolume()
	{
		return this.musicVolume * 833420185;
	}

	public double getVolumeValue()
	{
		return this.volume;
	}

	public boolean isRememberPassword()
	{
		return this.rememberPassword;
	}

	public static int hashLowerName(Session session, String name)
	{
		if(session == null)
		{
			session.getHideUsername();
		}
		String lower = name.toLowerCase();
		int len = lower.length();
		int hash = 0;
		for(int i = 0; i < len; ++i)
		{
			hash = (hash << 5) - hash + lower.charAt(i);
		}
		return hash;
	}

	void setTimeoutPlain(int value)
	{
		this.timeout = value * 891639769;
		StackItem.refresh((byte) 23);
		ChangeNotifier.notifyChanged(-2010139000);
	}

	void setRememberLogin(boolean rememberLogin)
	{
		this.rememberLogin = rememberLogin;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	public void notifyMusicVolumeChanged(int value)
	{
		client.instance.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	// Case-insensitive hash of a setting name, used as the map key
	public static int hashKey(Session session, String name, int key)
	{
		if(session == null)
		{
			return session.hashKeyFallback(name, key);
		}
		try
		{
			String lower = name.toLowerCase();
			int len = lower.length();
			int hash = 0;
			for(int i = 0; i < len; ++i)
			{
				// Every caller shown passes a key below -1408145195, so this check does not throw
				// for them. An empty name skips the loop and returns 0 whatever key is.
				if(key >= -1408145195)
				{
					throw new IllegalStateException();
				}
				hash = (hash << 5) - hash + lower.charAt(i);
			}
			return hash;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bo(" + ')');
		}
	}

	void setExtraValue(int value, int unused)
	{
		try
		{
			// Stored with -1627363809; getModeValue, getModeMasked, getModeStatic and the writers
			// read it with -1880517153.
			extraValue = value * -1627363809;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bm(" + ')');
		}
	}

	@Override
	public void setSoundEffectVolume(int value)
	{
		// Interface setter; it stores without notifying or posting an EFFECTS event.
		soundEffectVolume = value * -1822774073;
	}

	void setRememberLoginValue(boolean rememberLogin)
	{
		this.rememberLogin = rememberLogin;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	Session(Buffer reader)
	{
		// Assigns the same defaults as Session(), minus setDefaultQuality, so any field the
		// record's version lacks keeps these values.
		this.hideUsername = false;
		this.effectsMuted = false;
		this.volume = 0.8D;
		this.musicVolume = 1592142807;
		this.notifyMusicVolumeChanged(-1);
		this.soundEffectVolume = 435926713;
		this.notifyEffectsVolumeChanged(-1);
		this.areaSoundEffectVolume = -1096701545;
		this.notifyAreaVolumeChanged(-1);
		this.extraValue = 1627363809;
		this.rememberedUsername = null;
		this.quality = -590285391;
		this.timeout = 816157745;
		this.rememberLogin = false;
		// A null reader, or one with no backing array, leaves the defaults in place.
		if(null != reader && reader.buffer != null)
		{
			// Only versions 0 through 12 are read; a newer record is ignored entirely rather than
			// read partially.
			int version = reader.readUnsignedByte(2083312525);
			// Fields added in later format versions are read only when present
			if(version >= 0 && version <= 12)
			{
				// This read can only set masterEnabled to true; any byte other than 1 leaves the
				// default false.
				if(reader.readUnsignedByte(1098118353) == 1)
				{
					this.masterEnabled = true;
				}
				if(version > 1)
				{
					this.rememberPassword = reader.readUnsignedByte(1891993785) == 1;
				}
				// Fields sit in the record in this reading order. That is why quality, gated on
				// version above 3, is read before the settings, gated on version above 2.
				if(version > 3)
				{
					this.quality = reader.readUnsignedByte(1508479634) * -590285391;
				}
				if(version > 2)
				{
					int count = reader.readUnsignedByte(652702475);
					for(int i = 0; i < count; ++i)
					{
						int key = reader.readInt(-321592527);
						int value = reader.readInt(1633082454);
						// Entries go straight into the map, bypassing the 10-entry cap and the
						// notifier; a key repeated in the record keeps its last value.
						this.settingValues.put(key, value);
					}
				}
				if(version > 4)
				{
					this.rememberedUsername = reader.readOptionalStringChecked((byte) -84);
				}
				if(version > 5)
				{
					this.hideUsername = reader.readBoolean(-456678070);
				}
				if(version > 6)
				{
					this.volume = ((double) reader.readUnsignedByte(1891217886)) / 100.0D;
					this.musicVolume = reader.readUnsignedByte(2056899172) * -1204934487;
					// Each volume event is posted again after the loaded value is stored, so a
					// record of version 7 or later yields two events per volume type.
					this.notifyMusicVolumeChanged(-1);
					this.soundEffectVolume = reader.readUnsignedByte(945089688) * -1822774073;
					this.notifyEffectsVolumeChanged(-1);
					this.areaSoundEffectVolume = reader.readUnsignedByte(2064765365) * -482096407;
					this.notifyAreaVolumeChanged(-1);
				}
				if(version > 7)
				{
					this.extraValue = reader.readUnsignedByte(815143492) * -1627363809;
				}
				if(version > 8)
				{
					this.effectsMuted = reader.readUnsignedByte(1332991790) == 1;
				}
				if(version > 9)
				{
					this.sequence = reader.readInt(1929181223) * 397854265;
				}
				if(version > 10)
				{
					this.timeout = reader.readUnsignedByte(1947462862) * 891639769;
				}
				if(version > 11)
				{
					this.rememberLogin = reader.readUnsignedByte(2044448034) == 1;
				}
			}
			else
			{
				// resetDefaults is empty, so an unsupported version keeps the constructor
				// defaults.
				this.resetDefaults(true, -1968432749);
			}
		}
		else
		{
			this.resetDefaults(true, -1863622109);
		}
	}

	public static void setRememberedStatic(Session session, boolean hideUsername)
	{
		if(session == null)
		{
			session.getModeValue();
		}
		// Stores hideUsername, not rememberedUsername, then notifies.
		session.hideUsername = hideUsername;
		ChangeNotifier.notifyChanged(-2010139000);
	}

	int getTimeoutSimple()
	{
		return -586958743 * timeout;
	}

	boolean hasEntry2(String name)
	{
		int hash = hashKey(this, name, -1415303594);
		return this.settingValues.containsKey(hash);
	}

	@Override
	public String getRememberedUsername()
	{
		return rememberedUsername;
	}

	int getSettingWithDefault(String name, int defaultValue)
	{
		try
		{
			int hash = hashKey(this, name, -1560557268);
			if(!this.settingValues.containsKey(hash))
			{
				// defaultValue is not returned. A present name gives its stored value; an absent
				// one gives 0 when defaultValue is 268434259, and otherwise throws an
				// IllegalStateException wrapped by the catch.
				if(defaultValue != 268434259)
				{
					throw new IllegalStateException();
				}
				return 0;
			}
			else
			{
				return ((Integer) this.settingValues.get(hash)).intValue();
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bh(" + ')');
		}
	}

	@Override
	public int getSoundEffectVolume()
	{
		return soundEffectVolume * 278811895;
	}

	public static Quaternion acquireQuaternion(int unused)
	{
		try
		{
			// The lock on the shared pool array keeps the size check and the take atomic across
			// threads.
			synchronized (Quaternion.pool)
			{
				if(0 == Quaternion.poolSize * -1115175541)
				{
					return new Quaternion();
				}
				// When the pool is not empty, poolSize is lowered, and the element at the new top
				// index is reset and returned while the array slot still refers to it.
				Quaternion.pool[(Quaternion.poolSize -= -1176782301) * -1115175541].reset(1012329223);
				return Quaternion.pool[-1115175541 * Quaternion.poolSize];
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ac(" + ')');
		}
	}

	public static int getSixteenthTurn(int angle, byte unused)
	{
		try
		{
			// Masking with 0x7FF keeps the angle within 0–2047, and dividing by 128 gives 0–15;
			// adding 64 first rounds to the nearest sixteenth. Angle 64 gives 1, and angle 2000
			// gives (2064 & 2047) / 128 = 0.
			angle += 64;
			return (angle & 0x7FF) / 128;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ad(" + ')');
		}
	}

	void setAreaVolumeInternal(int value, byte unused)
	{
		try
		{
			areaSoundEffectVolume = -482096407 * value;
			// Posts AREA after storing, like setAreaVolumeAndNotify.
			notifyAreaVolumeChanged(-1);
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.ae(" + ')');
		}
	}

	boolean isEffectsMutedStatic(int unused)
	{
		try
		{
			return effectsMuted;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bu(" + ')');
		}
	}

	void setRememberLoginChecked(boolean rememberLogin, int unused)
	{
		try
		{
			this.rememberLogin = rememberLogin;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.aw(" + ')');
		}
	}

	void setQualityPair(int value, int unused)
	{
		try
		{
			// The second argument is ignored; this stores quality exactly as setQuality does.
			quality = -590285391 * value;
			ChangeNotifier.notifyChanged(-2010139000);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.au(" + ')');
		}
	}

	int getModeMasked(byte unused)
	{
		try
		{
			return -1880517153 * extraValue;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.aj(" + ')');
		}
	}

	int hashKeyFallback(String name, int key)
	{
		try
		{
			// Applies the same hash and the same key check as hashKey, as an instance method.
			String lower = name.toLowerCase();
			int len = lower.length();
			int hash = 0;
			for(int i = 0; i < len; ++i)
			{
				if(key >= -1408145195)
				{
					throw new IllegalStateException();
				}
				hash = (hash << 5) - hash + lower.charAt(i);
			}
			return hash;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.bo(" + ')');
		}
	}

	int getSequenceCount()
	{
		return 829114377 * sequence;
	}

	Buffer toBufferFailedCopy(int key)
	{
		try
		{
			// Instance form of encodeSettings, with the same layout, the same key checks and the
			// same exception wrapping.
			Buffer writer = new Buffer(419, true);
			Buffer.writeByteStatic2(writer, 12, 965198761);
			int flag1;
			if(this.masterEnabled)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag1 = 1;
			}
			else
			{
				flag1 = 0;
			}
			Buffer.writeByteStatic2(writer, flag1, 1590150145);
			int flag2;
			if(this.rememberPassword)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag2 = 1;
			}
			else
			{
				flag2 = 0;
			}
			Buffer.writeByteStatic2(writer, flag2, 1637164210);
			Buffer.writeByteStatic2(writer, this.quality * -1678757039, 1186088259);
			Buffer.writeByteStatic2(writer, this.settingValues.size(), 681293522);
			Iterator<?> iterator = this.settingValues.entrySet().iterator();
			Map.Entry entry;
			while(iterator.hasNext())
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				entry = (Map.Entry) iterator.next();
				writer.writeInt((Integer) entry.getKey(), (byte) -63);
				writer.writeInt((Integer) entry.getValue(), (byte) -6);
			}
			String name;
			if(this.rememberedUsername != null)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				name = this.rememberedUsername;
			}
			else
			{
				name = "";
			}
			writer.writeCString(name, 1777059480);
			Buffer.writeBooleanStatic2(writer, this.hideUsername, 200937032);
			Buffer.writeByteStatic2(writer, (int) (100.0D * this.volume), 756077590);
			Buffer.writeByteStatic2(writer, this.musicVolume * 833420185, 802740437);
			Buffer.writeByteStatic2(writer, this.soundEffectVolume * 278811895, 712717933);
			Buffer.writeByteStatic2(writer, this.areaSoundEffectVolume * 595045721, 1978245848);
			Buffer.writeByteStatic2(writer, this.extraValue * -1880517153, 1311780924);
			int flag3;
			if(this.effectsMuted)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag3 = 1;
			}
			else
			{
				flag3 = 0;
			}
			Buffer.writeByteStatic2(writer, flag3, 1973483436);
			writer.writeInt(829114377 * this.sequence, (byte) -53);
			Buffer.writeByteStatic2(writer, -586958743 * this.timeout, 1358225664);
			int flag4;
			if(this.rememberLogin)
			{
				if(key != 1301756667)
				{
					throw new IllegalStateException();
				}
				flag4 = 1;
			}
			else
			{
				flag4 = 0;
			}
			Buffer.writeByteStatic2(writer, flag4, 1609697846);
			return writer;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "dk.af(" + ')');
		}
	}
}
