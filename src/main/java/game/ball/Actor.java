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

	/**
	 * Flag word. A flag code keeps its bits in the low 30 bits; the top two bits (0x40000000,
	 * 0x80000000) only name the group of the code. Starts with "needs init" (code 0x40080000),
	 * which an enemy's first update handles and clears.
	 */
	public int globalFlags = 0x80000;
	/** This actor's bytes in a save (see saveData). */
	public byte[] saveBytes = new byte[0];
	/**
	 * Stats: [0] hp, [1] max hp, [2]/[3] second resource and its max, [4] attack, [19] level,
	 * [20..24] key of the item worn in equip slot 0..4 (-1 empty).
	 */
	public int[] equipStats = new int[35];
	/** Step inside the current action. */
	public int actionIndex;
	/** Action to play for [state][variant]; state s plays action s until set otherwise. */
	public int[][] animTable = {{0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}};
	/** The last hit taken: [0] variant of the hurt action. */
	public int[] actionParams = new int[5];
	public boolean pendingAction;
	/** Updates left of the blink after a hit. */
	public int hurtTimer;
	public boolean busy;
	public int animId;
	/** Riding partner: the actor whose box 2 this one stands on. */
	public boolean engaged;
	public Actor partner;
	/** Scratch boxes in world pixels: left, top, right, bottom. */
	public short[] myRect = new short[4];
	public short[] otherRect = new short[4];
	/**
	 * Motion in 8.8 fixed point per update (see updateMove): velX, velY the move, accel added to
	 * velY (gravity), pushX a push along x that stops at walls and on landing; moveDir and
	 * lastMoveDir the sign of the vertical move now and one update before (1 down).
	 */
	public int velX, velY, pushX, accel, moveDir, lastMoveDir;
	/** Solid actor this one is in contact with, and the side bits of checkCollide. */
	public Actor linkedActor;
	public int linkPart;
	/** Contact markers of one update: 10 hit, -1 none. */
	public int hitLeft, hitRight, hitTop, hitBottom;
	public boolean topBlocked, topContact, bottomBlocked, bottomContact, frontBlocked, backBlocked;
	public boolean killed, triggered, hasParent, rangeSet, landed, attacked, interrupted, onScreen,
			ready, dirty;
	/** Updates the actor holds still (applyDelay counts it down, advance waits for 0). */
	public int delay;
	/** Distances (8.8): the margin around the view for isInRange, and "close" for checkDistance. */
	public int rangeX, rangeY;
	public int tick;
	/** Direction worked out for a move: 0 left, 1 right. */
	public int facing;
	/** Death action variant. */
	public int hitType;
	public int deathTimer;
	/** [0] the hurt action. */
	public int[] baseAnims = new int[1];
	/** Scratch box shared by all actors. */
	public static short[] targetBox = new short[4];
	public short[] rangeBox = new short[4];

	/** Back to the spawn state: the placement's position and action, state 0, needs init again. */
	public void reset() {
		if (objectIndex >= 0) {
			int at = GameConfig.objectOffsets[objectIndex];
			x = GameConfig.objectData[at + 1] << 8;
			y = GameConfig.objectData[at + 2] << 8;
			actionId = GameConfig.objectData[at + 3];
		}
		state = 0;
		hurtTimer = 0;
		pendingAction = false;
		globalFlags |= 0x80000;
		resetState();
		setAnim(actionId, true);
	}

	/** True when box part of the hero overlaps this actor's body (box 1); never for the hero. */
	public boolean checkHit(int part) {
		Hero hero = CGame.hero;
		if (hero == null || hero == this) {
			return false;
		}
		getBounds(1, myRect);
		hero.getBounds(part, otherRect);
		return game.Collision.overlaps(myRect, otherRect);
	}

	/** The actor's save bytes and an empty extra block. */
	public byte[][] saveData() {
		return new byte[][] {saveBytes, new byte[0]};
	}

	/** Contact with other actors, after they all moved; nothing by default. */
	public void linkTargets() {
	}

	public boolean hasFlag(int code) {
		return (globalFlags & code & 0x3FFFFFFF) != 0;
	}

	public void setFlag(int code) {
		globalFlags |= code & 0x3FFFFFFF;
	}

	public void clearFlag(int code) {
		globalFlags &= ~(code & 0x3FFFFFFF);
	}

	/** -1 facing left (mirrored sprite), 1 facing right. */
	public int getDirection() {
		return sprite != null && sprite.hasState(AnimationBase.MIRROR) ? -1 : 1;
	}

	public void turnAround() {
		if (sprite == null) {
			return;
		}
		if (getDirection() == 1) {
			sprite.setFlag(AnimationBase.MIRROR);
		} else {
			sprite.clearFlag(AnimationBase.MIRROR);
		}
	}

	/** True when a is level with this actor or on the side it faces. */
	public boolean isFacing(Actor a) {
		return (a.x - x) * getDirection() >= 0;
	}

	/** Clears motion, contacts and counters. */
	public void resetState() {
		velX = velY = pushX = accel = moveDir = lastMoveDir = 0;
		actionIndex = tick = delay = deathTimer = linkPart = 0;
		hitLeft = hitRight = hitTop = hitBottom = -1;
		topBlocked = topContact = bottomBlocked = bottomContact = frontBlocked = backBlocked = false;
		engaged = false;
		partner = linkedActor = null;
	}

	/** Keeps hp and the second resource within their maxima. */
	public void refreshStats() {
		if (equipStats[0] > equipStats[1]) {
			equipStats[0] = equipStats[1];
		}
		if (equipStats[2] > equipStats[3]) {
			equipStats[2] = equipStats[3];
		}
	}

	/**
	 * Box part in world pixels (left, top, right, bottom). Part 1, the body, is the current frame's
	 * box around the position; other parts have no data and come out empty at the position.
	 */
	public void getBounds(int part, short[] out) {
		boolean body = part == 1 && sprite != null;
		out[0] = (short) ((x >> 8) + (body ? sprite.frameBounds[0] : 0));
		out[1] = (short) ((y >> 8) + (body ? sprite.frameBounds[1] : 0));
		out[2] = (short) ((x >> 8) + (body ? sprite.frameBounds[2] : 0));
		out[3] = (short) ((y >> 8) + (body ? sprite.frameBounds[3] : 0));
	}

	/** Stands the actor at the bottom centre of box (world pixels), facing dir. */
	public void placeAt(short[] box, int dir) {
		x = (box[0] + box[2]) / 2 << 8;
		y = box[3] << 8;
		if (dir != getDirection()) {
			turnAround();
		}
		syncPosition();
	}

	/** Moves the sprite to the position after x or y was changed directly. */
	public void syncPosition() {
		if (sprite != null) {
			sprite.setPosition(x >> 8, y >> 8);
		}
	}

	/** One update of motion: gravity into velY, then the move. */
	public void updateMove() {
		velY += accel;
		x += velX + pushX;
		y += velY;
		lastMoveDir = moveDir;
		moveDir = Integer.signum(velY);
		syncPosition();
	}

	/**
	 * Finds a solid actor (flag 32) whose box 2 top is within 2 px of a's feet and that overlaps a
	 * along x; it becomes a.partner. True when there is one.
	 */
	public boolean checkTouch(Actor a) {
		a.getBounds(1, a.myRect);
		for (int i = 0; i < CGame.actors.length; i++) {
			Actor o = CGame.actors[i];
			if (o == a || !o.hasFlag(32)) {
				continue;
			}
			o.getBounds(2, a.otherRect);
			if (a.otherRect[0] != a.otherRect[2] && a.myRect[2] >= a.otherRect[0]
					&& a.myRect[0] <= a.otherRect[2] && Math.abs(a.myRect[3] - a.otherRect[1]) <= 2) {
				a.partner = o;
				return true;
			}
		}
		return false;
	}

	/**
	 * Side of this actor's body that meets other's body, as a bit within partMask: 1 top,
	 * 2 bottom, 4 left, 8 right (the side with the least overlap); 0 when they do not meet.
	 */
	public int checkCollide(Actor other, int partMask) {
		short[] a = new short[4];
		short[] b = new short[4];
		getBounds(1, a);
		other.getBounds(1, b);
		if (!game.Collision.overlaps(a, b)) {
			return 0;
		}
		int[] depth = {b[3] - a[1], a[3] - b[1], b[2] - a[0], a[2] - b[0]};
		int side = 0;
		for (int i = 1; i < 4; i++) {
			if (depth[i] < depth[side]) {
				side = i;
			}
		}
		return (1 << side) & partMask;
	}

	/** Drawn under the sprite; nothing by default. */
	public void drawBelow(Painter p) {
	}

	/** Drawn over the sprite; nothing by default. */
	public void drawAbove(Painter p) {
	}

	/** Overlay at screen position x, y; nothing by default. */
	public void drawInfo(Painter p, int x, int y) {
	}

	/** True when a is inside the view grown by rangeX, rangeY. */
	public boolean isInRange(Actor a) {
		int left = game.view.Camera.offsetX - (rangeX >> 8);
		int top = game.view.Camera.offsetY - (rangeY >> 8);
		int right = game.view.Camera.offsetX + game.config.DesignSize.width + (rangeX >> 8);
		int bottom = game.view.Camera.offsetY + game.config.DesignSize.height + (rangeY >> 8);
		return (a.x >> 8) >= left && (a.x >> 8) <= right && (a.y >> 8) >= top && (a.y >> 8) <= bottom;
	}

	/** True when a is within rangeX, rangeY of this actor. */
	public boolean checkDistance(Actor a) {
		return Math.abs(a.x - x) <= rangeX && Math.abs(a.y - y) <= rangeY;
	}

	/** One update of the hold passes. */
	public void applyDelay() {
		if (delay > 0) {
			delay--;
		}
	}

	/** Turns toward the hero when it is past the box's edge behind dir. */
	public void faceToward(short[] box, int dir) {
		Hero hero = CGame.hero;
		if (hero == null || hero == this) {
			return;
		}
		if (dir > 0 && (hero.x >> 8) < box[0] || dir < 0 && (hero.x >> 8) > box[2]) {
			turnAround();
		}
	}

	/** Marks where the body meets blocked cells of the tile map CGame.mapRenderer, if one is set. */
	public void checkContacts() {
		com.app.cache.TileMapRenderer map = CGame.mapRenderer;
		if (map == null) {
			return;
		}
		getBounds(1, myRect);
		int midX = (myRect[0] + myRect[2]) / 2;
		int midY = (myRect[1] + myRect[3]) / 2;
		int right = myRect[2] + 1;
		int left = myRect[0] - 1;
		bottomContact = map.isBlocked(midX, myRect[3] + 1);
		topContact = map.isBlocked(midX, myRect[1] - 1);
		frontBlocked = map.isBlocked(getDirection() == 1 ? right : left, midY);
		backBlocked = map.isBlocked(getDirection() == 1 ? left : right, midY);
	}

	/** True when a stands on a blocked cell or rides a partner. */
	public boolean checkLanded(Actor a) {
		return a.bottomContact || a.engaged;
	}

	/** One step of velX in the facing direction and velY down; none while delay holds. */
	public void advance() {
		if (delay > 0) {
			return;
		}
		x += getDirection() * velX;
		y += velY;
		syncPosition();
	}

	/** True when the placement record's option bits (field 4) include bit. */
	public boolean hasOption(int bit) {
		return objectIndex >= 0
				&& (GameConfig.objectData[GameConfig.objectOffsets[objectIndex] + 4] & bit) != 0;
	}

	/** Marks the placement as having a live actor (CGame.objectStates 1). */
	public void attach() {
		if (objectIndex >= 0 && CGame.objectStates != null && objectIndex < CGame.objectStates.length) {
			CGame.objectStates[objectIndex] = 1;
		}
	}

	/** Marks the placement free again (CGame.objectStates 0). */
	public void detach() {
		if (objectIndex >= 0 && CGame.objectStates != null && objectIndex < CGame.objectStates.length) {
			CGame.objectStates[objectIndex] = 0;
		}
	}

	/** Hits the hero once when its body is in targetBox: hp less this actor's attack, hit flag. */
	public void applyBounds() {
		Hero hero = CGame.hero;
		if (hero == null || hero == this || hero.hasFlag(0x40100000)) {
			return;
		}
		hero.getBounds(1, hero.otherRect);
		if (game.Collision.overlaps(targetBox, hero.otherRect)) {
			hero.equipStats[0] -= equipStats[4];
			hero.setFlag(0x40100000);
		}
	}

	/** Opens this placement's conversation: dialog id placement index + 1 (1 without one). */
	public void talk() {
		com.zaldarel.GameManager.current.activeDialog = objectIndex < 0 ? 1 : objectIndex + 1;
	}
}
