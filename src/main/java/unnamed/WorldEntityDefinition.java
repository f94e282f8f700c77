/*
 * Defines world entities (their size, offset, bounds, name, actions, mode, shape, model and scale)
 * decoded from opcode streams in config archive group 72. lookup and lookupDefinition check
 * instanceCache, decode a new instance through decodeInto, build its Bounds with updateBounds and
 * then cache it, so a definition's fields are fully set before any caller sees it. Numeric fields
 * are stored multiplied by a fixed constant, and each getter multiplies by a paired constant.
 * Models are loaded lazily by model id and shared across definitions through the static
 * modelCache.
 */
package unnamed;

import net.runelite.api.WorldEntityConfig;

/**
 * Each instance is built once per id by the static lookups, and after that it is only read, apart
 * from the bounds rebuild methods.
 */
public class WorldEntityDefinition extends AnimBase implements WorldEntityConfig {
   int boundsY;
   /**
    * Holds loaded MapIcon models keyed by decoded model id, up to 64 entries, and is shared by
    * every definition that names the same model.
    */
   public static LruCache modelCache;
   static final int ACTION_COUNT = 5;
   static final int FLAG_HIDDEN_ID = 14;
   Mode mode;
   int scale;
   public String name;
   public static final int NO_VALUE = -1;
   public boolean interactive;
   int sizeX;
   int sizeY;
   /**
    * Filled by readExtra from opcode 20 and returned as is by getCategory, so unlike most numeric
    * fields it is not multiplied by a constant.
    */
   public int categoryId;
   /**
    * Five slots, one for each of opcodes 15 to 19, and a slot stays null when it is absent or
    * equals Strings.hiddenOption.
    */
   public String[] actions;
   /**
    * Holds decoded definitions keyed by id, up to 64 entries, and both lookup methods read it
    * before decoding.
    */
   static LruCache instanceCache = new LruCache(64);
   int boundsWidth;
   int boundsHeight;
   int priority;
   Bounds bounds;
   /**
    * Four bounds filled by initBounds and the rebuild methods, where slot 3 holds the same object
    * as slot 1.
    */
   Bounds[] boundsArray;
   int worldEntityId;
   int offsetX;
   static final int OPT_TWO = 2;
   Shape shape;
   int modelId;
   static final int OPT_FOUR = 4;
   int boundsX;

	public int getSizeX() {
		return this.sizeX * 1675233955;
	}

	/**
	 * Applies a single opcode and its payload to this definition, and every decode loop sends each
	 * non-zero opcode through here.
	 */
	void decodeValue(Buffer input, int opcode, short flag) {
		// Must run before the switch, since readExtra peeks the opcode 20 payload and rewinds the
		// buffer, so case 20 still consumes the same bytes.
		this.readExtra(input, opcode);

		try {
			switch(opcode) {
			case 2:
				this.offsetX = input.readUnsignedByte(557910826) * -633642939;
				break;
			case 4:
				this.sizeX = input.readShort((byte) -104) * -282855157;
				break;
			case 5:
				this.sizeY = input.readShort((byte) -110) * -767561851;
				break;
			case 6:
				this.boundsX = input.readShort((byte) -30) * 1016130349;
				break;
			case 7:
				this.boundsY = input.readShort((byte) -114) * 493660753;
				break;
			case 8:
				this.boundsWidth = input.readUnsignedShortBE(-986513430) * 2104633077;
				break;
			case 9:
				this.boundsHeight = input.readUnsignedShortBE(-986513430) * -647621979;
				break;
			case 12:
				this.name = input.readString(1400431138);
				break;
			case 14:
				this.interactive = true;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				// Maps opcodes 15 to 19 to action slots 0 to 4, so opcode 17, for example, writes
				// actions[2].
				int index = opcode - 15;
				this.actions[index] = input.readString(1400431138);
				// An action equal to Strings.hiddenOption (case ignored) is dropped to null, but
				// the entity is still marked interactive.
				if(this.actions[index].equalsIgnoreCase(Strings.hiddenOption)) {
					if(flag == 256) {
						throw new IllegalStateException();
					}

					this.actions[index] = null;
				}

				this.interactive = true;
				break;
			case 20:
				// The value was already stored by readExtra, so this read only moves the buffer
				// past it to keep later opcodes aligned.
				input.readUnsignedShortBE(-986513430);
				break;
			case 23:
				// The byte is resolved against the four listed modes, and opcode 24 does the same
				// against the full shape table.
				this.mode = (Mode) EnumUtil.findById(new Mode[] {Mode.FIRST, Mode.SECOND, Mode.THIRD, Mode.FOURTH}, input.readUnsignedByte(598243649), -1304917008);
				break;
			case 24:
				this.shape = (Shape) EnumUtil.findById(ShapeTable.allShapes((byte) 1), input.readUnsignedByte(1661574019), -687429111);
				break;
			case 25:
				this.priority = input.readUnsignedShortBE(-986513430) * -544960427;
				break;
			case 26:
				// Reads the model id with the buffer's compact variable-length format, not with a
				// fixed-width read.
				this.modelId = Buffer.readCompactStatic(input, 1806082558) * 2046015233;
				break;
			case 27:
				this.scale = input.readUnsignedShortBE(-986513430) * 1096378323;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.af(" + ')');
		}
	}

	public MapIcon getModel() {
		return this.loadModel((byte) 64);
	}

    /**
     * Decides whether the tile's sequence should restart, replay, keep running or switch to the
     * requested animation id, then updates sequenceDelay and sequenceStartCycle to match.
     */
    static void updateRoute(SceneTile tile, int id, int value, int flags) {
		try {
			AnimationDefinition animation = tile.sequence.getDefinition(182609103);
			// When the requested id is already the current one, the current animation's
			// restartMode alone decides what happens, and the method then returns.
			if(id == tile.sequence.getId((short) 19555)) {
				if(flags == -1493391582) {
					throw new IllegalStateException();
				}

				if(id != -1) {
					if(flags == -1493391582) {
						return;
					}

					// Mode 1 restarts the sequence and resets the delay to value, while mode 2
					// hands the sequence to ScriptRunner.replaySequence, and any other mode leaves
					// it unchanged.
					int restartMode = animation.restartMode * -1355005895;
					if(restartMode == 1) {
						if(flags == -1493391582) {
							throw new IllegalStateException();
						}

						tile.sequence.restart(-1445124887);
						tile.sequenceDelay = value * 1971940693;
					}

					if(2 == restartMode) {
						if(flags == -1493391582) {
							return;
						}

						ScriptRunner.replaySequence(tile.sequence, 591201303);
					}

					return;
				}
			}

			// A different id cannot interrupt a playing sequence whose animation priority is
			// higher than the new one's, and an id of -1 always skips this check.
			if(id != -1) {
				if(flags == -1493391582) {
					return;
				}

				if(tile.sequence.isPlaying(1480190033)) {
					if(Definitions.getAnimation(id, -822478762).animPriority * 340980301 < 340980301 * animation.animPriority) {
						return;
					}

					if(flags == -1493391582) {
						throw new IllegalStateException();
					}
				}
			}

			// Sets the new id, restarts it, and records the start cycle from the tile's current
			// cycle so timing counts from now.
			tile.sequence.setId(id, (byte) 65);
			tile.sequence.restart(-2017556419);
			tile.sequenceDelay = value * 1971940693;
			tile.sequenceStartCycle = 264174933 * tile.cycle;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.iq(" + ')');
		}
	}

	/**
	 * Fills boundsArray from the decoded bounds, growing width and height by a fixed amount per
	 * slot while keeping the same x and y.
	 */
	void initBounds(int unused) {
		try {
			int offA = 256;
			// For example, with width 512 and height 256, slot 0 becomes 768 by 512, slot 2
			// becomes 874 by 618, and slot 1 becomes 846 by 590.
			this.boundsArray[0] = new Bounds(offA + this.boundsWidth * -941173411, 1488160045 * this.boundsHeight + offA,
					this.boundsX * 1309514917, this.boundsY * -227746127);
			int offB = 362;
			this.boundsArray[2] = new Bounds(-941173411 * this.boundsWidth + offB, this.boundsHeight * 1488160045 + offB,
					this.boundsX * 1309514917, -227746127 * this.boundsY);
			int offC = 334;
			this.boundsArray[1] = new Bounds(offC + this.boundsWidth * -941173411, this.boundsHeight * 1488160045 + offC,
					1309514917 * this.boundsX, -227746127 * this.boundsY);
			// Slot 3 reuses the slot 1 object rather than a copy, so a change made through either
			// slot shows in both.
			this.boundsArray[3] = this.boundsArray[1];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ad(" + ')');
		}
	}

	@Override
	public int getId() {
		return this.worldEntityId * 1087958517;
	}

	/**
	 * Builds the base Bounds from the decoded fields, then the enlarged variants, and so must run
	 * after decoding has finished.
	 */
	void updateBounds(int unused) {
		try {
			this.bounds = new Bounds(this.boundsWidth * -941173411, 1488160045 * this.boundsHeight,
					1309514917 * this.boundsX, this.boundsY * -227746127);
			this.initBounds(-472665001);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ao(" + ')');
		}
	}

	/**
	 * Applies one opcode like decodeValue, but without the readExtra peek, so categoryId is not
	 * set here and opcode 20 is only skipped.
	 */
	void readOption(Buffer input, int opcode) {
		switch(opcode) {
		case 2:
			this.offsetX = input.readUnsignedByte(1361167198) * -633642939;
			break;
		case 4:
			this.sizeX = input.readShort((byte) -38) * -282855157;
			break;
		case 5:
			this.sizeY = input.readShort((byte) -44) * -767561851;
			break;
		case 6:
			this.boundsX = input.readShort((byte) -9) * 1016130349;
			break;
		case 7:
			this.boundsY = input.readShort((byte) -128) * 493660753;
			break;
		case 8:
			this.boundsWidth = input.readUnsignedShortBE(-986513430) * 2104633077;
			break;
		case 9:
			this.boundsHeight = input.readUnsignedShortBE(-986513430) * -647621979;
			break;
		case 12:
			this.name = input.readString(1400431138);
			break;
		case 14:
			this.interactive = true;
			break;
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			int index = opcode - 15;
			this.actions[index] = input.readString(1400431138);
			if(this.actions[index].equalsIgnoreCase(Strings.hiddenOption)) {
				this.actions[index] = null;
			}

			this.interactive = true;
			break;
		case 20:
			input.readUnsignedShortBE(-986513430);
			break;
		case 23:
			this.mode = (Mode) EnumUtil.findById(new Mode[] {Mode.FIRST, Mode.SECOND, Mode.THIRD, Mode.FOURTH}, input.readUnsignedByte(1607508030), -225064988);
			break;
		case 24:
			this.shape = (Shape) EnumUtil.findById(ShapeTable.allShapes((byte) 1), input.readUnsignedByte(1135101722), -949790813);
			break;
		case 25:
			this.priority = input.readUnsignedShortBE(-986513430) * -544960427;
			break;
		case 26:
			this.modelId = Buffer.readCompactStatic(input, 134333411) * 2046015233;
			break;
		case 27:
			this.scale = input.readUnsignedShortBE(-986513430) * 1096378323;
		}

	}

	/**
	 * Returns the cached definition for id, or decodes, finishes and caches a new one when there
	 * is none.
	 */
	public static WorldEntityDefinition lookup(int id) {
		WorldEntityDefinition cached = (WorldEntityDefinition) instanceCache.get(id);
		if(null != cached) {
			return cached;
		} else {
			// When the archive has no file for id, data is null and the new definition keeps its
			// constructor defaults but is still cached.
			byte[] data = ArchiveIndex.configArchive.getFile(72, id, -1114862390);
			WorldEntityDefinition created = new WorldEntityDefinition();
			// Stored in the same encoding that getId reads back, so getId reports this id.
			created.worldEntityId = 3446365 * id;
			if(data != null) {
				decodeInto(created, new Buffer(data), -716238520);
			}

			// The bounds are built before the definition goes into the cache, so a cached
			// definition always has bounds and boundsArray set.
			created.updateBounds(-2133880313);
			instanceCache.put(created, id);
			return created;
		}
	}

	public int getOffsetX() {
		return this.offsetX * -559107443;
	}

	/**
	 * Returns null when modelId is negative, or the cached or newly loaded MapIcon otherwise.
	 */
	public MapIcon loadModel(byte flag) {
		try {
			if(this.modelId * 199051521 < 0) {
				if(flag <= 1) {
					throw new IllegalStateException();
				}

				return null;
			}

			MapIcon cached = (MapIcon) modelCache.get(199051521 * this.modelId);
			if(cached != null) {
				if(flag <= 1) {
					throw new IllegalStateException();
				}

				return cached;
			}

			// A load that returns null is not cached, so the next call tries the load again.
			MapIcon loaded = IconLoader.load(EntryTable.sharedPool, 199051521 * this.modelId, 0, (byte) -24);
			if(null != loaded) {
				modelCache.put(loaded, this.modelId * 199051521);
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ag(" + ')');
		}
	}

	// Peeks the category of opcode 20 and rewinds, so the regular decoder still reads it.
	public void readExtra(Buffer input, int opcode) {
		if(opcode == 20) {
			int start = input.byteOffset();
			this.categoryId = input.readOptionalValue();
			// Rewinding to start leaves the buffer position unchanged for the caller.
			input.setPosition(start);
		}

	}

	public int getScale(int unused) {
		try {
			return this.scale * 1739622491;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.au(" + ')');
		}
	}

	/**
	 * Works the same way as lookup, with the same cache and archive group.
	 */
	public static WorldEntityDefinition lookupDefinition(int id) {
		WorldEntityDefinition cached = (WorldEntityDefinition) instanceCache.get(id);
		if(null != cached) {
			return cached;
		} else {
			byte[] data = ArchiveIndex.configArchive.getFile(72, id, -770095262);
			WorldEntityDefinition created = new WorldEntityDefinition();
			created.worldEntityId = 3446365 * id;
			if(data != null) {
				decodeInto(created, new Buffer(data), -100882304);
			}

			created.updateBounds(-151862033);
			instanceCache.put(created, id);
			return created;
		}
	}

	public int getWorldEntityId() {
		return 1087958517 * this.worldEntityId;
	}

	/**
	 * Reads opcode-value pairs until a zero opcode ends the stream, and readAllValues and
	 * readAllFields run the same loop.
	 */
	void readAllOptions(Buffer input) {
		while(true) {
			int opcode = input.readUnsignedByte(1722738394);
			if(opcode == 0) {
				return;
			}

			this.decodeValue(input, opcode, (short) 6081);
		}
	}

	void readAllValues(Buffer input) {
		while(true) {
			int opcode = input.readUnsignedByte(1214972620);
			if(opcode == 0) {
				return;
			}

			this.decodeValue(input, opcode, (short) -15431);
		}
	}

	/**
	 * Returns the decoded height from opcode 5, read with the same constant as getSizeY.
	 */
	public static int sizeYOf(WorldEntityDefinition definition) {
		return -861753011 * definition.sizeY;
	}

	void readAllFields(Buffer input) {
		while(true) {
			int opcode = input.readUnsignedByte(1747966625);
			if(opcode == 0) {
				return;
			}

			this.decodeValue(input, opcode, (short) -1224);
		}
	}

	/**
	 * Same as readOption.
	 */
	void readOptionField(Buffer input, int opcode) {
		switch(opcode) {
		case 2:
			this.offsetX = input.readUnsignedByte(1630851600) * -633642939;
			break;
		case 4:
			this.sizeX = input.readShort((byte) -37) * -282855157;
			break;
		case 5:
			this.sizeY = input.readShort((byte) -61) * -767561851;
			break;
		case 6:
			this.boundsX = input.readShort((byte) -70) * 1016130349;
			break;
		case 7:
			this.boundsY = input.readShort((byte) -67) * 493660753;
			break;
		case 8:
			this.boundsWidth = input.readUnsignedShortBE(-986513430) * 2104633077;
			break;
		case 9:
			this.boundsHeight = input.readUnsignedShortBE(-986513430) * -647621979;
			break;
		case 12:
			this.name = input.readString(1400431138);
			break;
		case 14:
			this.interactive = true;
			break;
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
			int index = opcode - 15;
			this.actions[index] = input.readString(1400431138);
			if(this.actions[index].equalsIgnoreCase(Strings.hiddenOption)) {
				this.actions[index] = null;
			}

			this.interactive = true;
			break;
		case 20:
			input.readUnsignedShortBE(-986513430);
			break;
		case 23:
			this.mode = (Mode) EnumUtil.findById(new Mode[] {Mode.FIRST, Mode.SECOND, Mode.THIRD, Mode.FOURTH}, input.readUnsignedByte(2048429209), -370241974);
			break;
		case 24:
			this.shape = (Shape) EnumUtil.findById(ShapeTable.allShapes((byte) 1), input.readUnsignedByte(1704727324), -2025312647);
			break;
		case 25:
			this.priority = input.readUnsignedShortBE(-986513430) * -544960427;
			break;
		case 26:
			this.modelId = Buffer.readCompactStatic(input, -1258021520) * 2046015233;
			break;
		case 27:
			this.scale = input.readUnsignedShortBE(-986513430) * 1096378323;
		}

	}

	@Override
	public int getBoundsHeight() {
		return this.boundsHeight * 1488160045;
	}

	void buildBounds() {
		this.bounds = new Bounds(this.boundsWidth * -941173411, 1488160045 * this.boundsHeight, 1309514917 * this.boundsX,
				this.boundsY * -227746127);
		this.initBounds(2060623954);
	}

	/**
	 * Does the same as initBounds, and rebuildBoundsDefault and rebuildBoundsScaled are identical
	 * to it.
	 */
	void rebuildBoundsVariant() {
		int offA = 256;
		this.boundsArray[0] = new Bounds(offA + this.boundsWidth * -941173411, 1488160045 * this.boundsHeight + offA,
				this.boundsX * 1309514917, this.boundsY * -227746127);
		int offB = 362;
		this.boundsArray[2] = new Bounds(-941173411 * this.boundsWidth + offB, this.boundsHeight * 1488160045 + offB,
				this.boundsX * 1309514917, -227746127 * this.boundsY);
		int offC = 334;
		this.boundsArray[1] = new Bounds(offC + this.boundsWidth * -941173411, this.boundsHeight * 1488160045 + offC,
				1309514917 * this.boundsX, -227746127 * this.boundsY);
		this.boundsArray[3] = this.boundsArray[1];
	}

	void rebuildBoundsDefault() {
		int offA = 256;
		this.boundsArray[0] = new Bounds(offA + this.boundsWidth * -941173411, 1488160045 * this.boundsHeight + offA,
				this.boundsX * 1309514917, this.boundsY * -227746127);
		int offB = 362;
		this.boundsArray[2] = new Bounds(-941173411 * this.boundsWidth + offB, this.boundsHeight * 1488160045 + offB,
				this.boundsX * 1309514917, -227746127 * this.boundsY);
		int offC = 334;
		this.boundsArray[1] = new Bounds(offC + this.boundsWidth * -941173411, this.boundsHeight * 1488160045 + offC,
				1309514917 * this.boundsX, -227746127 * this.boundsY);
		this.boundsArray[3] = this.boundsArray[1];
	}

	void rebuildBoundsScaled() {
		int offA = 256;
		this.boundsArray[0] = new Bounds(offA + this.boundsWidth * -941173411, 1488160045 * this.boundsHeight + offA,
				this.boundsX * 1309514917, this.boundsY * -227746127);
		int offB = 362;
		this.boundsArray[2] = new Bounds(-941173411 * this.boundsWidth + offB, this.boundsHeight * 1488160045 + offB,
				this.boundsX * 1309514917, -227746127 * this.boundsY);
		int offC = 334;
		this.boundsArray[1] = new Bounds(offC + this.boundsWidth * -941173411, this.boundsHeight * 1488160045 + offC,
				1309514917 * this.boundsX, -227746127 * this.boundsY);
		this.boundsArray[3] = this.boundsArray[1];
	}

	@Override
	public int getBoundsY() {
		return this.boundsY * -227746127;
	}

	@Override
	public int getCategory() {
		return this.categoryId;
	}

	/**
	 * Returns -index - 1, the same as ~index, so index 3 gives -4 and -4 gives 3.
	 */
	static int bitwiseNotIndex(int index, int unused) {
		try {
			return -index - 1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ax(" + ')');
		}
	}

	public int getOffsetXValue(int unused) {
		try {
			return this.offsetX * -559107443;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ay(" + ')');
		}
	}

	public int getSizeY(int unused) {
		try {
			return -861753011 * this.sizeY;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.as(" + ')');
		}
	}

	public static Bounds getBoundsOf(WorldEntityDefinition definition, int unused) {
		if(definition == null) {
			return definition.getBoundsValue(unused);
		} else {
			try {
				return definition.bounds;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "hw.ab(" + ')');
			}
		}
	}

	public Shape getShape(int unused) {
		try {
			return this.shape;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ai(" + ')');
		}
	}

	public int getSizeYScaled() {
		return -861753011 * this.sizeY;
	}

	public static int priorityOf(WorldEntityDefinition definition) {
		return -1808536323 * definition.priority;
	}

	@Override
	public int getBoundsX() {
		return this.boundsX * 1309514917;
	}

	public int getSizeYBase() {
		return -861753011 * this.sizeY;
	}

	/**
	 * Returns false when other is not a Handle, and otherwise leaves the comparison to
	 * Handle.matches.
	 */
	public static boolean matchesHandle(Handle handle, Object other) {
		if(handle == null) {
			handle.validate();
		}

		if(other instanceof Handle) {
			return handle.matches((Handle) other, (byte) 34);
		} else {
			return false;
		}
	}

	public int getOffsetXRaw() {
		return this.offsetX * -559107443;
	}

	public static int offsetXOf(WorldEntityDefinition definition) {
		return definition.offsetX * -559107443;
	}

	public Mode getMode() {
		return this.mode;
	}

	static {
		modelCache = new LruCache(64);
	}

	/**
	 * Default values for fields that no opcode sets, and each numeric default is stored in its
	 * field's encoded form.
	 */
	WorldEntityDefinition() {
		this.name = Strings.defaultName;
		this.interactive = false;
		// Sized by ACTION_COUNT to match the five action opcodes 15 to 19.
		this.actions = new String[ACTION_COUNT];
		this.sizeX = 0;
		this.sizeY = 0;
		this.boundsX = 0;
		this.boundsY = 0;
		this.boundsWidth = 0;
		this.boundsHeight = 0;
		// Equals -1 multiplied by the constant that opcode 25 uses.
		this.priority = 544960427;
		this.boundsArray = new Bounds[4];
		// Equals -1 multiplied by the constant that lookup applies to ids.
		this.worldEntityId = -3446365;
		this.offsetX = 0;
		this.mode = Mode.DEFAULT;
		this.shape = Shape.DEFAULT;
		// Equals -1 multiplied by the constant that opcode 26 uses.
		this.modelId = -2046015233;
		this.scale = -1979107460;
	}

	public Shape getShapeValue() {
		return this.shape;
	}

	@Override
	public int getBoundsWidth() {
		return this.boundsWidth * -941173411;
	}

	public MapIcon loadModelCached() {
		if(this.modelId * 199051521 < 0) {
			return null;
		} else {
			MapIcon cached = (MapIcon) modelCache.get(199051521 * this.modelId);
			if(cached != null) {
				return cached;
			} else {
				MapIcon loaded = IconLoader.load(EntryTable.sharedPool, 199051521 * this.modelId, 0, (byte) -27);
				if(null != loaded) {
					modelCache.put(loaded, this.modelId * 199051521);
				}

				return loaded;
			}
		}
	}

	public int getSizeYAlt() {
		return -861753011 * this.sizeY;
	}

	public int getScaleRaw() {
		return this.scale * 1739622491;
	}

	public int getScaleBase() {
		return this.scale * 1739622491;
	}

	/**
	 * Returns the OverlayDefinition for id, reading it from the cache or decoding it from group 14
	 * of StringCodec.store and caching it, even when the file is missing.
	 */
	public static OverlayDefinition loadConfig(int id, int check) {
		try {
			OverlayDefinition cached = (OverlayDefinition) OverlayDefinition.cache.get(id);
			if(null != cached) {
				if(check <= 1950713292) {
					throw new IllegalStateException();
				}

				return cached;
			}

			byte[] data = StringCodec.store.getFile(14, id, -1304857574);
			OverlayDefinition created = new OverlayDefinition();
			if(data != null) {
				if(check <= 1950713292) {
					throw new IllegalStateException();
				}

				created.decode(new Buffer(data), 2121166969);
			}

			OverlayDefinition.cache.put(created, id);
			return created;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ac(" + ')');
		}
	}

	public static Mode modeOf(WorldEntityDefinition definition, byte unused) {
		if(definition == null) {
			definition.getModeValue(unused);
		}

		try {
			return definition.mode;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.av(" + ')');
		}
	}

	public static int worldEntityIdOf(WorldEntityDefinition definition, int unused) {
		if(definition == null) {
			return definition.getWidthValue(unused);
		} else {
			try {
				return 1087958517 * definition.worldEntityId;
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "hw.ax(" + ')');
			}
		}
	}

	public int getSizeXValue(int unused) {
		try {
			return this.sizeX * 1675233955;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.al(" + ')');
		}
	}

	/**
	 * Runs the zero-terminated opcode loop on definition, with every opcode handled by
	 * decodeValue, which also runs readExtra.
	 */
	public static void decodeInto(WorldEntityDefinition definition, Buffer input, int check) {
		if(definition == null) {
			definition.decodeBody(input, check);
		} else {
			try {
				while(true) {
					// Opcode 0 ends the definition, so a stream with no terminator reads past its
					// end and the error is wrapped.
					int opcode = input.readUnsignedByte(2101793061);
					if(opcode == 0) {
						if(check == 67653105) {
							throw new IllegalStateException();
						}

						return;
					}

					definition.decodeValue(input, opcode, (short) 18778);
				}
			} catch (RuntimeException e) {
				throw ExceptionWrapper.wrap(e, "hw.ah(" + ')');
			}
		}
	}

	public int getPriority(int unused) {
		try {
			return -1808536323 * this.priority;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.aw(" + ')');
		}
	}

	public int getWidthValue(int unused) {
		try {
			return -941173411 * this.boundsWidth;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ax(" + ')');
		}
	}

	/**
	 * Runs the same loop as decodeInto, but on this instance.
	 */
	void decodeBody(Buffer input, int check) {
		try {
			while(true) {
				int opcode = input.readUnsignedByte(2101793061);
				if(opcode == 0) {
					if(check == 67653105) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeValue(input, opcode, (short) 18778);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ah(" + ')');
		}
	}

	public int getBoundsXValue() {
		return this.boundsX * 1309514917;
	}

	public Bounds getBoundsValue(int unused) {
		try {
			return this.bounds;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.ab(" + ')');
		}
	}

	/**
	 * For a non-null definition, returns the decoded scale from opcode 27.
	 */
	public static int scaleOf(WorldEntityDefinition definition) {
		return definition == null?definition.getBoundsXValue():1739622491 * definition.scale;
	}

	public Mode getModeValue(byte unused) {
		try {
			return this.mode;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "hw.av(" + ')');
		}
	}
}
