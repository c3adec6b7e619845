/*
 * Saves and restores game progress in a named file. The file goes in external storage, under a
 * folder named after the app's package, when that storage is mounted, and in app-private storage
 * otherwise. Each file starts with the device's Android ID as a UTF string, and loadGame reads the
 * body only when that ID matches the current device. writeSave and readSave share one field order,
 * and only the main game save name carries a body, which is read into the loadedHero staging
 * object and then copied into CGame.hero. Failures are printed and reported as false.
 */
package game.save;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.Zentadex.PyramidRune.engine.EngineActivity;
import com.app.data.ScriptData;

import game.CGame;
import game.GameItem;
import game.ball.Actor;
import game.ball.Hero;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;

public final class SaveManager {
	public static byte[][] buffers = (byte[][]) Array.newInstance(byte.class, 2, 16);
	public static boolean[] flags = new boolean[2];
	/**
	 * Staging hero that readSave fills before copyFrom moves its data into CGame.hero; the same
	 * object is reused across loads.
	 */
	public static Hero loadedHero = new Hero();

	/**
	 * Returns the secure Android ID, or an empty string when the context is missing or the lookup
	 * gives null, so the equals check in loadGame never receives null.
	 */
	private static String getAndroidId(Context context) {
		String id = "";
		if (context != null) {
			id = Settings.Secure.getString(context.getContentResolver(), "android_id");
			if (id == null) {
				id = "";
			}
		} else {
			System.out.println("Failed to get android id , did you forgot to init context?");
		}
		return id;
	}

	/**
	 * Checks a count against the bytes the stream reports as available: a negative count, or a
	 * count of 5000 with 200 bytes available, throws IOException before anything is allocated.
	 */
	private static int readCount(DataInputStream stream) throws IOException {
		int count = stream.readInt();
		if (count < 0 || count > stream.available()) {
			throw new IOException("Invalid entry count: " + count);
		}
		return count;
	}

	/**
	 * Reads fields in exactly the order writeSave writes them, so a change to one must be mirrored
	 * in the other. Stage, script data and item counts go straight into static fields. Equipment
	 * stats, level, experience and the item tables go into loadedHero and reach CGame.hero through
	 * copyFrom, while gold is set on CGame.hero directly.
	 */
	private static void readSave(String name, DataInputStream stream) throws IOException {
		if (name.equals("CLGAME_SAVE_DAT_AIJI")) {
			GameItem item;
			System.out.println("-------read DB_NAME_GAME--------");
			CGame.loadedStage = CGame.stage = stream.readInt();
			ScriptData.switches = Actor.readArray(stream);
			ScriptData.variables = Actor.readArray(stream);
			ScriptData.counters = Actor.readArray(stream);
			loadedHero.equipStats = Actor.readIntArray(stream);
			loadedHero.level = stream.readInt();
			loadedHero.exp = stream.readInt();
			CGame.hero.setGold(stream.readInt());
			CGame.itemCounts = Actor.readIntArray(stream);
			int count = readCount(stream);
			loadedHero.items = new Hashtable<>();
			for (int i = 0; i < count; i++) {
				item = new GameItem();
				item.attributes = Actor.readArray(stream);
				item.stats = Actor.readArray(stream);
				// Items are keyed by attributes[3] as a string, so when two items share that value
				// only the last one read is kept.
				loadedHero.items.put(new StringBuilder(String.valueOf(item.attributes[3])).toString(), item);
			}
			count = readCount(stream);
			loadedHero.storage = new Hashtable<>();
			for (int i = 0; i < count; i++) {
				item = new GameItem();
				item.attributes = Actor.readArray(stream);
				loadedHero.storage.put(new StringBuilder(String.valueOf(item.attributes[3])).toString(), item);
			}
			count = readCount(stream);
			loadedHero.equipped = new GameItem[count];
			for (int i = 0; i < count; i++) {
				loadedHero.equipped[i] = new GameItem();
				loadedHero.equipped[i].attributes = Actor.readArray(stream);
			}
			// The copy happens before the level, achievement and event data are read; those go to
			// CGame directly.
			CGame.hero.copyFrom(loadedHero);
			CGame.levelStates = Actor.readTable(stream);
			CGame.achievementProgress = Actor.readIntArray(stream);
			CGame.eventStep = stream.readInt();
			System.out.println("-------read end--------");
		} else if (!name.equals("EVIL_HUNTER2_CONFIG") && !name.equals("EVIL_HUNTER2_CLEAR_GAME")) {
			name.equals("EVIL_HUNTER2_JOIN");
		}
	}

	/**
	 * Each count is written before its entries, matching readCount on the read side. Hashtable
	 * keys come out in no fixed order, which does not matter because readSave rebuilds each table
	 * keyed by attributes[3].
	 */
	private static void writeSave(String name, DataOutputStream stream) throws IOException {
		if (name.equals("CLGAME_SAVE_DAT_AIJI")) {
			System.out.println("-------write DB_NAME_GAME--------");
			stream.writeInt(CGame.stage);
			Actor.writeArray(ScriptData.switches, stream);
			Actor.writeArray(ScriptData.variables, stream);
			Actor.writeArray(ScriptData.counters, stream);
			Actor.writeArray(CGame.hero.equipStats, stream);
			stream.writeInt(CGame.hero.level);
			stream.writeInt(CGame.hero.exp);
			stream.writeInt(CGame.hero.getGold());
			Actor.writeArray(CGame.itemCounts, stream);
			Enumeration enumeration = CGame.hero.items.keys();
			stream.writeInt(CGame.hero.items.size());
			while (enumeration.hasMoreElements()) {
				GameItem item = (GameItem) CGame.hero.items.get(enumeration.nextElement());
				Actor.writeArray(item.attributes, stream);
				Actor.writeArray(item.stats, stream);
			}
			enumeration = CGame.hero.storage.keys();
			stream.writeInt(CGame.hero.storage.size());
			while (enumeration.hasMoreElements()) {
				// Storage items write only their attributes, and readSave reads only attributes
				// back for them.
				Actor.writeArray(((GameItem) CGame.hero.storage.get(enumeration.nextElement())).attributes, stream);
			}
			stream.writeInt(CGame.hero.equipped.length);
			for (int i = 0; i < CGame.hero.equipped.length; i++) {
				Actor.writeArray(CGame.hero.equipped[i].attributes, stream);
			}
			Actor.writeArray(CGame.levelStates, stream);
			Actor.writeArray(CGame.achievementProgress, stream);
			stream.writeInt(CGame.eventStep);
			System.out.println("-------write end--------");
		} else if (!name.equals("EVIL_HUNTER2_CONFIG") && !name.equals("EVIL_HUNTER2_CLEAR_GAME")) {
			name.equals("EVIL_HUNTER2_JOIN");
		}
	}

	/**
	 * openFileInput throws when the file does not exist; the exception is caught and reported as
	 * false.
	 */
	private static boolean hasInternalFile(Context context, String name) {
		try {
			FileInputStream stream = context.openFileInput(name);
			if (stream != null) {
				stream.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Looks only in the location that matches the current storage state: the external path when
	 * mounted, the private file otherwise. A save written under the other state is therefore not
	 * found.
	 */
	public static boolean hasSave(String name) {
		try {
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				EngineActivity.instance.getFileStreamPath(name);
				if (hasInternalFile(CGame.context, name)) {
					return true;
				}
			} else {
				File externalStorage = Environment.getExternalStorageDirectory();
				File file = new File(externalStorage.getPath() + "/" + EngineActivity.instance.packageInfo.packageName, name);
				if (file.exists()) {
					Log.v("Tovan", "\u6709\u5b58\u6863");
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Writes the device ID, then the body, replacing any earlier contents of the file.
	 */
	public static boolean saveGame(String name) {
		try {
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				FileOutputStream stream = EngineActivity.instance.openFileOutput(name, Context.MODE_PRIVATE);
				DataOutputStream dataStream = new DataOutputStream(stream);
				try {
					// the save starts with the device id, checked again on load
					dataStream.writeUTF(getAndroidId(CGame.context));
					writeSave(name, dataStream);
				} catch (Exception e) {
					e.printStackTrace();
					// a save cut short would not load: it is dropped and the failure reported
					stream.close();
					EngineActivity.instance.deleteFile(name);
					return false;
				}
				stream.close();
				dataStream.close();
			} else {
				Log.v("Tovan", "\u5199\u5165\uff0c\u6709SD\u5361");
				File externalStorage = Environment.getExternalStorageDirectory();
				File dir = new File(externalStorage.getPath() + "/" + EngineActivity.instance.packageInfo.packageName);
				// The package folder and the file are created when missing, before the stream
				// opens.
				if (!dir.exists()) {
					dir.mkdir();
				}
				File file = new File(dir.getPath(), name);
				if (!file.exists()) {
					file.createNewFile();
				}
				FileOutputStream stream = new FileOutputStream(file);
				DataOutputStream dataStream = new DataOutputStream(stream);
				try {
					dataStream.writeUTF(getAndroidId(CGame.context));
					writeSave(name, dataStream);
				} catch (Exception e) {
					e.printStackTrace();
					stream.close();
					// A failed external write is dropped the same way as a failed private one.
					file.delete();
					return false;
				}
				dataStream.close();
				stream.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * With external storage mounted, a missing file returns false without trying private storage.
	 * An ID that differs from this device's also returns false and leaves game state untouched.
	 * The finally blocks close both streams on every path.
	 */
	public static boolean loadGame(String name) {
		boolean hasSdCard = true;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			hasSdCard = false;
		} else {
			Log.v("Tovan", "\u8bfb\u53d6\uff0c\u6709SD\u5361");
		}
		if (hasSdCard) {
			try {
				File externalStorage = Environment.getExternalStorageDirectory();
				File dir = new File(externalStorage.getPath() + "/" + EngineActivity.instance.packageInfo.packageName);
				if (!dir.exists()) {
					dir.mkdir();
				}
				File file = new File(dir.getPath(), name);
				if (!file.exists()) {
					return false;
				}
				FileInputStream stream = new FileInputStream(file);
				DataInputStream dataStream = new DataInputStream(stream);
				try {
					if (getAndroidId(CGame.context).equals(dataStream.readUTF())) {
						readSave(name, dataStream);
						return true;
					}
					return false;
				} finally {
					dataStream.close();
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		try {
			// openFileInput throws when the file is absent, so that case lands in the catch and
			// returns false.
			FileInputStream stream = EngineActivity.instance.openFileInput(name);
			if (stream != null) {
				DataInputStream dataStream = new DataInputStream(stream);
				try {
					if (getAndroidId(CGame.context).equals(dataStream.readUTF())) {
						readSave(name, dataStream);
						return true;
					}
				} finally {
					dataStream.close();
					stream.close();
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
