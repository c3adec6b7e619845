package game.ball;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;
import com.braratro.graphics.Painter;
import com.gamelib.io.AssetLoader;
import com.zaldarel.frame.animation.AnimationBase;
import com.zaldarel.frame.animation.AnimationPlayer;
import com.zaldarel.frame.animation.AnimationSet;

import game.CGame;
import game.config.GameConfig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Something placed in the game: a position in 8.8 fixed point, an animation player, the type
 * index into the GameConfig tables and, when it comes from a scene, its placement record.
 * Actors made by create are in CGame.actors until release.
 */
public class Actor {
	/** Position in 8.8 fixed point (256 units are one design pixel). */
	public int x;
	public int y;
	/** The animation of this actor, null for actors without one (the level information). */
	public AnimationPlayer sprite;
	/** Index into GameConfig.idTable, paramTable, kindTable, flagTable and extraTable. */
	public int typeIndex;
	/** The action the sprite plays, as last set by setAnim or by the placement record. */
	public int actionId;
	public int[] params = new int[16];
	public int state;
	/** Placement record in GameConfig.objectData, -1 when the actor was made by code. */
	public int objectIndex = -1;

	public Actor() {
	}

	/** Same as the five-argument create for an actor that has no placement record. */
	public static Actor create(int type, int x, int y, boolean flip) {
		return create(type, x, y, flip, -1);
	}

	/**
	 * Makes the actor of type type at x, y (fixed point): the class follows
	 * GameConfig.paramTable[type], the animation is slot GameConfig.idTable[type] (none when
	 * negative) and flip mirrors it. With a placement record the action comes from its field 3.
	 * init runs before the actor joins CGame.actors.
	 */
	public static Actor create(int type, int x, int y, boolean flip, int objectIndex) {
		Actor actor;
		switch (GameConfig.paramTable[type]) {
		case 11:
		case 13:
			actor = new Ball();
			break;
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			actor = new Switch();
			break;
		case 2:
			actor = new Npc();
			break;
		case 9:
		case 14:
		case 15:
		case 16:
			actor = new EnemyAgent();
			break;
		default:
			actor = new BonusItem();
			break;
		}
		actor.typeIndex = type;
		actor.x = x;
		actor.y = y;
		actor.objectIndex = objectIndex;
		if (objectIndex >= 0) {
			actor.actionId = GameConfig.objectData[GameConfig.objectOffsets[objectIndex] + 3];
		}
		int slot = GameConfig.idTable[type];
		if (slot >= 0) {
			if (GameConfig.slotCache[slot] == null) {
				AnimationSet.load("bin/animation.bin", new int[] {slot}, GameConfig.slotCache,
						GameConfig.pageCache, true);
			}
			actor.sprite = new AnimationPlayer(GameConfig.slotCache[slot], x >> 8, y >> 8);
			if (flip) {
				actor.sprite.setFlag(AnimationBase.MIRROR);
			}
		}
		actor.init();
		CGame.addActor(actor);
		return actor;
	}

	/** Set-up after create has filled in type, position and action: starts the action, looping. */
	public void init() {
		setAnim(actionId, true);
	}

	/** Enters state state (the state machines of Hero and EnemyAgent); true when taken. */
	public boolean init(int state) {
		this.state = state;
		return true;
	}

	/**
	 * Advances the animation by one tick. False when the actor has no animation (never made one,
	 * or released), so subclasses skip their own logic.
	 */
	public boolean update() {
		if (sprite == null) {
			return false;
		}
		sprite.advance();
		return true;
	}

	/** Draws the animation at the position, less the camera offset. */
	public void render(Painter p) {
		if (sprite == null) {
			return;
		}
		sprite.setPosition(x >> 8, y >> 8);
		sprite.drawCentered(p);
	}

	/** Starts action from its first frame; loop repeats it without end, otherwise it plays once. */
	public void setAnim(int action, boolean loop) {
		actionId = action;
		if (sprite != null) {
			sprite.setAction(action);
			sprite.repeatCount = loop ? -1 : 0;
		}
	}

	public void setFrame(int frame) {
		if (sprite != null) {
			sprite.setFrame(frame);
		}
	}

	/** Drops the animation and leaves CGame.actors. */
	public void release() {
		if (sprite != null) {
			sprite.release();
			sprite = null;
		}
		CGame.removeActor(this);
	}

	/**
	 * Parameter key - 16399 of this actor's placement record (field 5 + k). 0 for actors without
	 * a record and for keys past the end of the record.
	 */
	public int loadValue(int key) {
		if (objectIndex < 0 || key < 16399) {
			return 0;
		}
		int at = GameConfig.objectOffsets[objectIndex] + 5 + key - 16399;
		int end = objectIndex + 1 < GameConfig.objectOffsets.length
				? GameConfig.objectOffsets[objectIndex + 1] : GameConfig.objectData.length;
		return at < end ? GameConfig.objectData[at] : 0;
	}

	/** Decodes the asset bin/name.png; null when it is missing or not an image. */
	public static Bitmap loadBitmap(String name) {
		byte[] data = AssetLoader.loadBytes("bin/" + name + ".png", CGame.context);
		return data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Draws the digits of s left to right from x, y (top left) out of a strip holding 0..9 side by
	 * side, each digitWidth x digitHeight. Other characters leave a gap.
	 */
	public static void drawNumber(TextureSprite img, String s, int x, int y, int digitWidth,
			int digitHeight) {
		for (int i = 0; i < s.length(); i++) {
			int d = s.charAt(i) - '0';
			if (d >= 0 && d <= 9) {
				ViewportRenderer.drawRegion(img, d * digitWidth, 0, digitWidth, digitHeight, 0,
						x + i * digitWidth, y, 20);
			}
		}
	}

	/**
	 * Draws s in colour (0xRRGGBB, drawn opaque) at x, y; anchor bits 1 centre and 8 right-align
	 * it on x, bit 2 centres it and 32 bottom-aligns it on y, else y is the top.
	 */
	public static void drawString(Painter p, String s, int x, int y, int color, int anchor) {
		Paint paint = p.getPaint();
		int oldColor = paint.getColor();
		paint.setColor(0xFF000000 | color);
		if ((anchor & 1) != 0) {
			x -= p.textWidth(s) >> 1;
		} else if ((anchor & 8) != 0) {
			x -= p.textWidth(s);
		}
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		if ((anchor & 2) != 0) {
			y -= (fm.descent + fm.ascent) >> 1;
		} else if ((anchor & 32) != 0) {
			y -= fm.descent;
		} else {
			y -= fm.ascent;
		}
		p.getCanvas().drawText(s, x, y, paint);
		paint.setColor(oldColor);
	}

	/** r is {left, top, right, bottom}, edges included. */
	public static boolean inRect(int x, int y, int[] r) {
		return x >= r[0] && x <= r[2] && y >= r[1] && y <= r[3];
	}

	// Arrays are stored as an int length (-1 for null) and the elements; a table as an int row
	// count (-1 for null) and one array per row.

	public static short[] readArray(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		short[] a = new short[n];
		for (int i = 0; i < n; i++) {
			a[i] = in.readShort();
		}
		return a;
	}

	public static int[] readIntArray(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		int[] a = new int[n];
		for (int i = 0; i < n; i++) {
			a[i] = in.readInt();
		}
		return a;
	}

	public static int[][] readTable(DataInputStream in) throws IOException {
		int n = in.readInt();
		if (n < 0) {
			return null;
		}
		int[][] t = new int[n][];
		for (int i = 0; i < n; i++) {
			t[i] = readIntArray(in);
		}
		return t;
	}

	public static void writeArray(short[] a, DataOutputStream out) throws IOException {
		if (a == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			out.writeShort(a[i]);
		}
	}

	public static void writeArray(int[] a, DataOutputStream out) throws IOException {
		if (a == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(a.length);
		for (int i = 0; i < a.length; i++) {
			out.writeInt(a[i]);
		}
	}

	public static void writeArray(int[][] t, DataOutputStream out) throws IOException {
		if (t == null) {
			out.writeInt(-1);
			return;
		}
		out.writeInt(t.length);
		for (int i = 0; i < t.length; i++) {
			writeArray(t[i], out);
		}
	}

	/** A string of bin/choice.bin: modified UTF-8 as written by DataOutputStream.writeUTF. */
	public static String readString(DataInputStream in) throws IOException {
		return in.readUTF();
	}

	// ---- members of the older actor engine ----
}
