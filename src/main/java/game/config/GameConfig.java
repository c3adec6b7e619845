/*
 * Loads the game's binary asset tables into static fields that the rest of the game reads
 * directly. loadMainConfig or loadConfig reads a config file's header, per-scene byte offsets and
 * groups. loadScene then uses sceneOffsets to jump to one scene in a scenes file and reads its
 * object data and tile layers. When the scene names a start entry, loadScene also loads that
 * entry's key arrays. loadChoices and loadCss read separate files for choice text and a color
 * table. I/O errors are caught and printed (in loadConfig and loadMainConfig only when
 * FormManager.debug is set), so a failed load can leave fields partly filled.
 */
package game.config;

import com.zaldarel.frame.SpriteFrame;
import com.zaldarel.frame.animation.AnimationSet;
import com.app.sprite.cache.SpriteCache;
import com.bellebex.gameEngine.FormManager;

import game.ball.Actor;
import game.CGame;
import game.ball.GameInit;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;

public final class GameConfig extends ConfigBase {
	/**
	 * Start index of each object's block in objectData, holding objectCount+1 entries so object i
	 * spans objectOffsets[i] up to objectOffsets[i+1].
	 */
	public static short[] objectOffsets;
	public static int tileLayerCount;
	public static short[] layerIds;
	public static byte[] layerFlags;
	public static short[][] layerTiles;
	/**
	 * Per layer and per entry, a raw block of nine bytes for each unit of the size stored in the
	 * file.
	 */
	public static byte[][][] layerData;
	public static boolean loaded;
	public static int[][] keyArrays;
	public static String[][] choiceTexts;
	public static short[][][] choiceConditions;
	public static String[] choiceTitles;
	public static short[][] choiceFlags;
	/**
	 * Reset to -1 for every choice each time loadChoices runs.
	 */
	public static int[] choiceLinks;
	public static short[][] colorTable;
	private static GameConfig instance;
	public static int configCount;
	/**
	 * Byte offsets into the scenes file, configCount+1 of them; loadScene skips to
	 * sceneOffsets[index], so a config must be loaded before any scene.
	 */
	public static int[] sceneOffsets;
	public static short itemCount;
	public static int slotCount;
	public static short pageCount;
	public static int tableCount;
	public static short[] idTable;
	public static short[] paramTable;
	public static byte[] kindTable;
	public static byte[] flagTable;
	public static short headerA;
	public static short headerB;
	public static short headerC;
	public static short headerD;
	/**
	 * Allocated only once, sized by the slotCount of the first loadMainConfig call.
	 */
	public static AnimationSet[] slotCache;
	public static SpriteFrame[] pageCache;
	public static short[][] groups;
	public static byte[] extraTable;
	public static int mapCols;
	public static short startScene;
	public static int seed;
	public static short musicId;
	public static int objectCount;
	public static short[] objectData;
	public static AnimationSet[] spriteCache;
	public static SpriteFrame[] imageCache;

	private GameConfig() {}

	/**
	 * Creates the instance on the first call and returns the same one afterwards; all data lives
	 * in static fields, so the instance carries no state of its own.
	 */
	public static GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
		}
		return instance;
	}

	/**
	 * Picks the config file from the level's hundreds: level 250 gives group 2 and reads
	 * bin2/config.bin, while any level below 100 reads bin/config.bin. It refreshes sceneOffsets,
	 * itemCount and groups the same way loadMainConfig does, but reads past the other header
	 * values and map records without keeping them.
	 */
	public static void loadConfig(int level) {
		try {
			int group = level / 100;
			String path = group > 0 ? "bin" + group + "/config.bin" : "bin/config.bin";
			DataInputStream stream = new DataInputStream(CGame.context.getAssets().open(path));
			// The leading byte gives configCount, and one extra offset is read, so there are
			// configCount+1 entries.
			sceneOffsets = new int[(configCount = stream.readByte()) + 1];
			for (int i = 0; i < sceneOffsets.length; i++) {
				sceneOffsets[i] = stream.readInt();
			}
			// header values that only loadMainConfig keeps
			stream.readShort();
			stream.readShort();
			stream.readShort();
			stream.readShort();
			stream.readShort();
			itemCount = stream.readShort();
			stream.readShort();
			// The frame cache is replaced with a new array of itemCount slots, dropping any frames
			// it held.
			SpriteCache.frames = new SpriteFrame[itemCount];
			groups = new short[configCount][];
			for (int k = 0; k < configCount; k++) {
				groups[k] = new short[stream.readShort()];
				for (int t = 0; t < groups[k].length; t++) {
					groups[k][t] = stream.readShort();
				}
			}
			// Each map record is two shorts and three bytes, read here only to step over them.
			byte mapCount = stream.readByte();
			for (int m = 0; m < mapCount; m++) {
				stream.readShort();
				stream.readShort();
				stream.readByte();
				stream.readByte();
				stream.readByte();
			}
			stream.close();
		} catch (Exception e) {
			if (FormManager.debug) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Layout: a byte layer count, then for each layer a short id and a byte entry count, then for
	 * each entry a short tile value, a byte size and size*9 raw bytes. layerFlags receives the
	 * entry count of each layer.
	 */
	private static void readLayers(DataInputStream stream) throws IOException {
		layerIds = new short[tileLayerCount = stream.readByte()];
		layerFlags = new byte[tileLayerCount];
		layerTiles = new short[tileLayerCount][];
		layerData = new byte[tileLayerCount][][];
		for (int i = 0; i < tileLayerCount; i++) {
			layerIds[i] = stream.readShort();
			byte count = stream.readByte();
			layerFlags[i] = count;
			layerTiles[i] = new short[count];
			layerData[i] = new byte[count][];
			for (int j = 0; j < count; j++) {
				layerTiles[i][j] = stream.readShort();
				byte size = stream.readByte();
				// Example: a size of 2 reads an 18-byte block.
				layerData[i][j] = new byte[size * 9];
				stream.readFully(layerData[i][j]);
			}
		}
	}

	/**
	 * Always reads bin/config.bin and keeps the full header. GameInit.init() runs after the try
	 * block, so it is called even when reading failed.
	 */
	public static void loadMainConfig() {
		try {
			DataInputStream stream = new DataInputStream(CGame.context.getAssets().open("bin/config.bin"));
			sceneOffsets = new int[(configCount = stream.readByte()) + 1];
			for (int i = 0; i < sceneOffsets.length; i++) {
				sceneOffsets[i] = stream.readInt();
			}
			headerA = stream.readShort();
			headerB = stream.readShort();
			headerC = stream.readShort();
			headerD = stream.readShort();
			slotCount = stream.readShort();
			itemCount = stream.readShort();
			pageCount = stream.readShort();
			SpriteCache.frames = new SpriteFrame[itemCount];
			// The page and slot caches keep their first size; later calls with larger counts do
			// not grow them.
			if (pageCache == null) {
				pageCache = new SpriteFrame[pageCount];
			}
			if (slotCache == null) {
				slotCache = new AnimationSet[slotCount];
			}
			groups = new short[configCount][];
			for (int index = 0; index < configCount; index++) {
				groups[index] = new short[stream.readShort()];
				for (int k = 0; k < groups[index].length; k++) {
					groups[index][k] = stream.readShort();
				}
			}
			// Each table record is two shorts and three bytes, stored into five parallel arrays at
			// the same index.
			idTable = new short[tableCount = stream.readByte()];
			paramTable = new short[tableCount];
			GameConfig.kindTable = new byte[tableCount];
			flagTable = new byte[tableCount];
			extraTable = new byte[tableCount];
			for (int index = 0; index < tableCount; index++) {
				idTable[index] = stream.readShort();
				paramTable[index] = stream.readShort();
				GameConfig.kindTable[index] = stream.readByte();
				flagTable[index] = stream.readByte();
				extraTable[index] = stream.readByte();
			}
			stream.close();
		} catch (Exception e) {
			if (FormManager.debug) {
				System.out.println("bin/config.binis  failing Load");
				e.printStackTrace();
			}
		}
		GameInit.init();
	}

	/**
	 * The scenes file is chosen by CGame.binIndex, while the skip uses sceneOffsets[index] from
	 * whichever config was loaded last.
	 */
	public static void loadScene(int index) {
		try {
			String path = CGame.binIndex > 0 ? "bin" + CGame.binIndex + "/scenes.bin" : "bin/scenes.bin";
			DataInputStream stream = new DataInputStream(CGame.context.getAssets().open(path));
			stream.skipBytes(sceneOffsets[index]);
			mapCols = stream.readShort();
			startScene = stream.readShort();
			seed = stream.readInt();
			musicId = stream.readShort();
			// CGame's per-object state and timer arrays are replaced, sized to this scene's
			// objectCount.
			CGame.objectStates = new short[objectCount = stream.readShort()];
			int[] offsets = new int[objectCount + 1];
			objectOffsets = new short[objectCount + 1];
			CGame.objectTimers = new long[objectCount];
			// byte offsets are turned into indices into the short data
			for (int j = 0; j < offsets.length; j++) {
				offsets[j] = stream.readInt();
				// Example: a byte offset of 10 becomes index 5.
				objectOffsets[j] = (short) (offsets[j] >> 1);
			}
			// The last offset marks the end of the object data, so half of it is the number of
			// shorts to read.
			objectData = new short[offsets[objectCount] >> 1];
			for (int k = 0; k < objectData.length; k++) {
				objectData[k] = stream.readShort();
			}
			readLayers(stream);
			stream.close();
			// A negative startScene means no key arrays are loaded; otherwise keyArrays is
			// replaced with that entry's arrays.
			if (startScene >= 0) {
				loadKeyArrays(startScene);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each choice record holds a count of flag shorts and the flags, a title string, then a count
	 * of text lines, each preceded by its own list of condition shorts.
	 */
	public static void loadChoices() {
		try {
			DataInputStream stream = new DataInputStream(CGame.context.getAssets().open("bin/choice.bin"));
			short count = stream.readShort();
			choiceLinks = new int[count];
			// Must follow the allocation above, since clearChoiceLinks walks choiceLinks.
			clearChoiceLinks();
			int[] offsets = new int[count + 1];
			choiceTitles = new String[count];
			choiceFlags = new short[count][];
			choiceTexts = new String[count][];
			choiceConditions = new short[count][][];
			// The whole count+1 offset table is read first; the records are then read one after
			// another from where the table ends.
			for (int i = 0; i < count + 1; i++) {
				offsets[i] = stream.readInt();
			}
			for (int i = 0; i < count; i++) {
				short flagCount = stream.readShort();
				choiceFlags[i] = new short[flagCount];
				for (int j = 0; j < flagCount; j++) {
					choiceFlags[i][j] = stream.readShort();
				}
				String title = Actor.readString(stream);
				choiceTitles[i] = title;
				short textCount = stream.readShort();
				choiceTexts[i] = new String[textCount];
				choiceConditions[i] = new short[textCount][];
				for (int j = 0; j < textCount; j++) {
					short condLength = stream.readShort();
					choiceConditions[i][j] = new short[condLength];
					for (int k = 0; k < condLength; k++) {
						choiceConditions[i][j][k] = stream.readShort();
					}
					String text = Actor.readString(stream);
					choiceTexts[i][j] = text;
				}
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * skipBytes runs after the whole offset table has been read, so each offset counts from the
	 * end of that table. Each stored length is multiplied by four: a stored 3 reads 12 ints.
	 */
	private static void loadKeyArrays(int index) {
		try {
			DataInputStream stream = new DataInputStream(CGame.context.getAssets().open("bin/keyArray.bin"));
			int[] offsets = new int[stream.readShort() + 1];
			for (int i = 0; i < offsets.length; i++) {
				offsets[i] = stream.readInt();
			}
			stream.skipBytes(offsets[index]);
			short count = stream.readShort();
			keyArrays = new int[count][];
			for (int i = 0; i < count; i++) {
				short len = (short) (stream.readShort() * 4);
				keyArrays[i] = new int[len];
				for (int j = 0; j < len; j++) {
					keyArrays[i][j] = stream.readInt();
				}
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a row count, then three shorts per row. Array.newInstance with {n,3} builds an n-by-3
	 * rectangular colorTable; the initial 1 is overwritten by the count before use.
	 */
	public static void loadCss() {
		try {
			int[] length = new int[]{1, 3};
			DataInputStream stream = new DataInputStream(CGame.context.getAssets().open("bin/css.bin"));
			length[0] = stream.readShort();
			GameConfig.colorTable = (short[][]) Array.newInstance(short.class, length);
			for (int i = 0; i < GameConfig.colorTable.length; i++) {
				for (int j = 0; j < 3; j++) {
					GameConfig.colorTable[i][j] = stream.readShort();
				}
			}
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void clearChoiceLinks() {
		for (int i = 0; i < choiceLinks.length; i++) {
			choiceLinks[i] = -1;
		}
	}

	static {
		// Fixed 100-slot caches, created once when the class loads.
		spriteCache = new AnimationSet[100];
		imageCache = new SpriteFrame[100];
	}
}
