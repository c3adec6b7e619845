/*
 * Player actor that holds a bag of items, a capped storage, three equipped slots, level and exp,
 * and reads and writes its gold in CGame.coins. update runs a POUND-toggled free-move state 99
 * before anything else. Otherwise, once super.update succeeds, it handles the pending damage flag,
 * moves, rides a partner actor and keeps the hero inside clamped camera bounds. linkTargets walks
 * the shared actor list each call, snaps the hero against one linked actor and sets its contact
 * flags. initEquipment must run before stats are used: it resets equipStats, wears the starting
 * item and loads the base values.
 */
package game.ball;

import com.braratro.graphics.Painter;
import com.zaldarel.frame.animation.AnimationBase;
import com.zaldarel.frame.animation.AnimationPlayer;
import game.CGame;
import game.Collision;
import game.GameItem;
import game.config.GameConfig;
import game.keys.InputState;
import game.view.Camera;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Player actor that also holds the bag (items), consumable storage and three equipped slots;
 * its gold is CGame.coins.
 * Positions are fixed point with 8 fraction bits, so >>8 gives pixels.
 */
public final class Hero extends Actor implements Player {
    public static short tick = 0;

    public int levelIndex;

    public int stageIndex;

    int stepCount = 0;

    int waitCount = 0;

    int hitCount = 0;
    
    public boolean paused;
    
    /**
     * Bag keyed by the decimal string of each item's attributes[3]; attributes[2] holds that
     * item's count.
     */
    public Hashtable items = new Hashtable();
    
    /**
     * Same keying as items. addStored caps the count of an entry that is already present at 999; a
     * newly added entry is not capped.
     */
    public Hashtable storage = new Hashtable();

    /**
     * Filled by initEquipment with the kind-2 items of codes 0, 1 and 2, in that order.
     */
    public GameItem equipped[] = new GameItem[3];

    public int level;

    public int exp;

    /** Tilt steering speed (8.8 fixed point per update), set from the orientation sensor. */
    public int tiltSpeed;

    /** Skate skin 0..2 picked for the "2001" frame. */
    public int skateIndex;

    /** Animation slot loaded in place of group slot 0. */
    public int animationIndex;

    /**
     * Static, so every hero shares one effect animation. render advances it once per draw and
     * releases it at END.
     */
    private static AnimationPlayer effectAnim;

    /**
     * Maps requirement 0..4 to equip slot equipStats[20..24] and marks that slot empty with -1. It
     * then subtracts every nonzero stat of the item from the equipStats entry at the same index
     * and refreshes the derived stats. The caller passes the id stored in the slot, which is
     * looked up in the bag.
     */
    private boolean unequip(int itemID) {
        GameItem item = ((GameItem) items.get(String.valueOf(itemID)));
        int index = -1;
        switch (item.getRequirement()) {
        case 0:
            index = 20;
            break;
        case 1:
            index = 21;
            break;
        case 2:
            index = 22;
            break;
        case 3:
            index = 23;
            break;
        case 4:
            index = 24;
            break;
        default:
            break;
        }
        equipStats[index] = -1;
        short[] attrs = item.getStatValues();
        for (int i2 = 0; i2 < attrs.length; i2++) {
            if (attrs[i2] != 0) {
                equipStats[i2] = (short) (equipStats[i2] - attrs[i2]);
            }
        }
        refreshStats();
        return true;
    }

    @Override
    public final void render(Painter p) {
    	if (sprite == null) {
			return ;
		}
        drawBelow(p);
        // The sprite is skipped on odd hurtTimer values from 1 to 1000. With hurtTimer set to 20
        // and counted down in update, the hero is hidden on every other frame, which makes it
        // blink.
        if(hurtTimer <=0 || hurtTimer ==0 || hurtTimer%2==0 || hurtTimer>1000){
	        //设置位置，画出人物
	        sprite.setPosition((x)>>8,(y)>>8);
	        sprite.drawCentered(p);
	        // The effect is static, so all heroes share at most one. It follows the hero and is
	        // released once it reaches its end.
	        if (effectAnim!= null) {
	        	effectAnim.setPosition((x)>>8,(y)>>8);
	        	 effectAnim.setSpeed(1);
	        	 effectAnim.drawCentered(p);
	        	 effectAnim.advance();
				if (effectAnim.hasState(AnimationBase.END)) {
					effectAnim.release();
					effectAnim = null;
				}
			}
        }
        drawAbove(p);
        // Local x and y shadow the fields. They are screen pixels: the fixed-point position
        // shifted down 8 bits, minus the camera offset.
        int x = (this.x>>8) - Camera.offsetX; 
        int y = (this.y>>8) - Camera.offsetY;
        drawInfo(p, x,y);
    }

    /**
     * Copies equipStats by value into the existing array. It rebuilds both tables re-keyed by
     * attributes[3], but the GameItem objects themselves are shared with copy, and so is the
     * equipped array. Does nothing for a null source.
     */
    public final void copyFrom(Hero copy) {
        if (copy == null) {
            return;
        }
        System.arraycopy(copy.equipStats, 0, this.equipStats, 0, this.equipStats.length);
        this.items = new Hashtable();
        Enumeration keys = copy.items.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            GameItem tempItem = ((GameItem) copy.items.get(key));
            this.items.put(String.valueOf(tempItem.attributes[3]), tempItem);
        }
        
      this.storage = new Hashtable();
        keys = copy.storage.keys();
        while (keys.hasMoreElements()) {
            GameItem tempItem = ((GameItem) copy.storage.get(keys.nextElement()));
            this.storage.put(String.valueOf(tempItem.attributes[3]), tempItem);
        }
     this.equipped = copy.equipped;
     this.level = copy.level;
     this.exp = copy.exp;
    }

    @Override
    public final boolean update() {
    	boolean handled = false;
    	// POUND toggles state 99. The first press enters it. The next press repositions the
    	// hero, sets action 3 and re-inits to 0.
    	if(InputState.isKeyPressed(InputState.POUND)){
    		if( state == 99){
    		getBounds(1,myRect);
    		placeAt(myRect,getDirection());
    		sprite.setAction(3);
	    	init(0);
	    	}else{
    		state =99;
    		}
    	}

    	if(state==99){
    		// In state 99 one held key moves the hero 16 pixels per frame (4096 = 16<<8). Keys are
    		// checked in the order RIGHT, LEFT, UP, DOWN, and the normal update is skipped.
    		if(InputState.isHeld(InputState.RIGHT)){//人物位置
    			x+=4096;
    		}else if(InputState.isHeld(InputState.LEFT)){
    			x-=4096;
    		}else if(InputState.isHeld(InputState.UP)){
    			y-=4096;
    		}else if(InputState.isHeld(InputState.DOWN)){
    			y+=4096;
    		}
    		syncPosition();
    		handled = true;
    	}
    	if( handled  ){
    		return true;
    	}
        if(super.update()){
	        // The blink timer only runs down while super.update succeeds.
	        if (hurtTimer > 0) hurtTimer--;
	        // If equipStats[0] is zero or less, animTable row 4 plays. Otherwise hurtTimer 20
	        // makes the hero blink and enters state 5. Either way pendingAction is cleared and the
	        // key is consumed.
	        if(hasFlag(1074790400)){
	        	int index =0;
	        	if(equipStats[0]<= 0){
	        		init(4);
	        		setAnim(animTable[4][index],false);
	        	}else{
		        	if(pendingAction){
			        	// A hero already in state 5 keeps its current animation; only
			        	// pendingAction and the flag are cleared below.
			        	if(state!=5){
		        		hurtTimer = 20;
		        		// When actionParams[0] is 0 or 1, the hero stays in its current state and
		        		// only blinks; actionIndex and actionParams[4] are reset instead.
		        		if((actionParams[index]!=0) && (actionParams[index]!=1)){
		        		enterState(5,false);
		        		setAnim(animTable[5][index]+(actionParams[index]),false);
		        		}else{
		        			actionIndex=0;
		        			actionParams[4] =0;
		        		}
		        	}
		        }else{
	        		hurtTimer = 20;
		        	// With no pending action, enterState picks animTable[5][actionParams[0]] and
		        	// lets it loop.
		        	enterState(5,true);
		        }
	        }	        	pendingAction = false;
	        clearFlag(1074790400);
        }
		// In CGame states 2 and 23, update returns false before any movement, riding or clamping.
		if(CGame.state == 2 || CGame.state == 23){//等待
			return false;
		}
		updateMove();
		// While not engaged, checkTouch decides whether the hero starts riding. While engaged, y
		// is pinned to the top of the partner's rect and vertical motion is cleared. The ride ends
		// on a zero-width or zero-height partner rect, or when the hero's x range lies more than 2
		// pixels outside the partner's. Example: the partner spans 100..140 and the hero's right
		// edge is 97, so 97 < 98 ends the ride.
		if (!engaged) {
            engaged = this.checkTouch(this);
        } else {
            this.partner.getBounds(2, otherRect);
            getBounds(1, myRect);
            y = otherRect[1]<<8;
            velY = 0;
            moveDir = 0;
            if (otherRect[0]==otherRect[2] || otherRect[1]==otherRect[3]) {
                engaged = false;
            }
            if (myRect[2] < otherRect[0] - 2 || myRect[0] > otherRect[2] + 2) {
                engaged = false;
            }
        }
		// fadeX is the frame edge on the side the hero faces, so the sprite's visible edge stops
		// at the bound. In the tests, + binds tighter than <<, so the limit is (bound ± |fadeX|)
		// << 8. Example: bounds[0] = 0 and fadeX = -12 give a floor of 3072 (12 pixels) while
		// pushX is not positive.
		if( Camera.current.clamped == true ){
			//判断是否到了地图边缘特殊处理
			short[] bounds = Camera.current.bounds;
			short fadeX;
			if( this.getDirection() == 1){
				fadeX = this.sprite.frameBounds[0];
			}else{
				fadeX = this.sprite.frameBounds[2];
			}
			if( x <= bounds[0]+Math.abs(fadeX)<<8 && pushX<=0){
				x = (bounds[0]+Math.abs(fadeX))<<8;
				velX = 0;
				pushX = 0;
			}else if( x >= bounds[2]-Math.abs(fadeX)<<8 && pushX>=0){
				x = (bounds[2]-Math.abs(fadeX))<<8;
				velX = 0;
				pushX = 0;
			}
		}
        }
        return true;
    }

    

	@Override
	public final boolean init(int i) {
        super.init(i);
        // Set after super.init, so this value overrides whatever the base init assigns.
        animId=1548;
        return true;
    }

    /**
     * Rejects negative ids. Otherwise it lowers the count and drops the entry once nothing is
     * left: a count of 3 minus 3 removes it. Returns false when the id is not in the bag.
     */
    public final boolean removeItem(int itemID, int count) {
        if (itemID < 0) {
            System.out.println("error: 丢弃物品不存在");
            return false;
        }
        GameItem item = ((GameItem) items.get(String.valueOf(itemID)));
        if (item != null) {
            int rest = item.attributes[2] - count;
            if (rest > 0) {
                item.attributes[2] = (short) rest;
            } else {
                items.remove(String.valueOf(itemID));
            }
            return true;
        }
        return false;
    }

	/**
	 * Always re-inits to newState. Only when withAnim does it also choose an animation by state.
	 * State 5 offsets into row 5 by actionParams[0].
	 */
	public final boolean enterState(int newState,boolean withAnim) {

		init(newState);
		busy = false;

		if (withAnim)
			switch(newState){
			case 0:
				actionIndex=0;

				setAnim(animTable[newState][0],true);
            break;
			case 1:
				setAnim(3,true);
				break;
			// States 2, 11 and 12 share looping action 10.
			case 2:
			case 11:
			case 12:
				setAnim(10,true);
				break;
			case 5:
				setAnim(animTable[5][0+( actionParams[0])],false);
				break;
			case 6:
				setAnim(animTable[6][0],false);
				break;
			case 7:
				setAnim(animTable[7][0],true);
				break;
			default:
		}

		return true;
	}
   
    /**
     * Matching is by isSameName. On a match, the stored entry's count goes up by one and the
     * passed item is not kept. Otherwise the passed item's own count goes up by one and it is
     * stored under its attributes[3]. There is no count cap here, unlike addStored. Always returns
     * true.
     */
    public final boolean addItem(GameItem item) {
        boolean found = false;
        Enumeration keys = items.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            GameItem _item = (GameItem) items.get(key);
            if (GameItem.isSameName(_item, item)) {
                _item.attributes[2] ++;
                found = true;
                break;
            }
        }
        if (!found) {
            item.attributes[2] ++;
            items.put(String.valueOf(item.attributes[3]), item);
            System.out.println("增加装备： " + item.getName());
        }
        return true;
    }

	@Override
	public final void reset() {
		super.reset();
		// Sets the flag bits before resetState, then enterState(0, true) restarts animTable[0][0]
		// looping with actionIndex cleared.
		this.globalFlags |= 0x1000001;
		resetState();
		enterState(0, true);
	}

	@Override
	public final boolean checkHit(int collidePart) {
		return super.checkHit(collidePart);
	}

	/**
	 * The message shows only the low 12 bits of the code.
	 */
	public final boolean removeStored(int code, int count) {
        GameItem item = ((GameItem) storage.get(String.valueOf(code))) ;
        if(item ==null){
        	System.out.println("丢弃的物品不存在，id =  "+(code&0xFFF));
        	return false;
        }
        // When count exceeds what is stored, the item keeps the negative remainder before it
        // leaves storage: 2 minus 5 leaves -3 and removes the entry.
        int rest = item.attributes[2] - count;
        	
                if (rest > 0) {
                    item.attributes[2] = (short)rest;
                } else {
                	item.attributes[2] = (short)rest;
                    storage.remove(String.valueOf(code));
                }
            
        
        return true;
    }

	public final boolean addStored(GameItem item) {
        boolean found = false;
        Enumeration keys = storage.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            GameItem _item = ((GameItem) storage.get(key));
            if (GameItem.isSameName(_item, item)) {
            	_item.attributes[2] ++;
                if(_item.attributes[2] > 999){
                	_item.attributes[2] = 999;
                }
                found = true;
                break;
            }
        }
        if (!found) {
            item.attributes[2] += 1;
            storage.put(String.valueOf(item.attributes[3]), item);
            System.out.println("增加物品： " + item.getName());
        }
        return true;
    }

    /**
     * Clamps the total to 999999 and flags the status display. Example: 999000 + 2000 becomes
     * 999999. setGold applies neither the clamp nor the flag.
     */
    public final boolean addGold(int i) {
        CGame.coins+=i;
        if(CGame.coins >= 999999){
        	CGame.coins=999999;
        }

        CGame.statusChanged=true;
        return true;
    }

	@Override
	public final byte[][] saveData() {
		// The second save block is always empty.
		return new byte[][] {saveBytes,new byte[0]};
	}

	/**
	 * 装备初始化
	 */
	public final void initEquipment() {
    	//状态参数
    	for (int i = 0; i < equipStats.length; i++) {
			// Indices 20..24 are the equip slots, and -1 marks a slot as empty; every other stat
			// starts at 0.
			equipStats[i] = i >= 20 && i <= 24 ? -1 : 0;
		}
    	
    	//初始武器
    	GameItem golden_ring = GameItem.create((short)0,(short)0);
    	// The item is added to the bag and then read back by its attributes[3] key.
    	addItem(golden_ring);
    	short equipID = golden_ring.attributes[3];
    	GameItem item = (GameItem) items.get(String.valueOf(equipID));
        // equipStats[19] is what the log prints as the hero level. It was just reset to 0, so the
        // starting item is worn only if its tier is 0 or less.
        if (equipStats[19] >= item.getTier()) {
            int index = -1;
            switch (item.getRequirement()) {
            case 0:
                index = 20;
                break;
            case 1:
                index = 21;
                break;
            case 2:
                index = 22;
                break;
            case 3:
                index = 23;
                break;
            case 4:
                index = 24;
                break;
            default:
                break;
            }
            if (equipStats[index] != -1) {
                unequip(equipStats[index]);
            }
            // The slot stores the item id, and each nonzero stat of the item is added to the
            // equipStats entry at the same index; unequip reverses this.
            equipStats[index] = equipID;
            short[] attrs = item.getStatValues();
            for (int i = 0; i < attrs.length; i++) {
                if (attrs[i] != 0) {
                	equipStats[i] = (short) (equipStats[i] + attrs[i]);
                }
            }
            refreshStats();
        } else {
            System.out.println("putOnEquip()->equipID=" + equipID + ", heroLevel=" + equipStats[19]
                    + ", equipLevel=" + item.getTier() + ",等级不够！无法穿");
        }
    	  
        GameItem retItem = GameItem.create((short)2,(short)0);    	  
    	  retItem.attributes[4] = 1;
     equipped[0] = retItem;
        retItem = GameItem.create((short)2,(short)1);    	  
     equipped[1] = retItem;
        retItem = GameItem.create((short)2,(short)2);    	  
     equipped[2] = retItem;
     
     // Slots 21..24 are set back to empty after equipping, so only an item that went to slot 20
     // remains recorded as worn.
     equipStats[21] = -1;
     equipStats[22] = -1;
     equipStats[23] = -1;
     equipStats[24] = -1;
     
     setAnim(1, true);
     equipStats[33] = 1;
     equipStats[34] = 0;
     
     //状态设置
     equipStats[4]=loadValue(16401);
     equipStats[1]=loadValue(16399);
     equipStats[0]=equipStats[1];
     equipStats[3]=loadValue(16400);   
     equipStats[2]=equipStats[3];   
     equipStats[12]=loadValue(16405);   
}

    public final void setGold(int amount) {
        CGame.coins = amount;
    }

	/**
	 * Scans the bag's numeric keys linearly and returns the first match, or null when none
	 * matches.
	 */
	public final GameItem findItem(int itemID) {
        Enumeration keys = items.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (Integer.parseInt(key) == itemID) {
                return ((GameItem) items.get(key));
            }
        }
        return null;
    }

	@Override
	public final void linkTargets() {
	    boolean hasLink;
	    // Walks the linked list of live actors from CGame.actorHead through actorNext until -1.
	    // Only actors with flag 32, other than the hero, are considered.
	    for(int index=CGame.actorHead; index != -1; index=CGame.actorNext[index]) {
	      Actor other = CGame.actors[index];
	      if(other.hasFlag(32) && other != this) {
	        hasLink = true;
	        // Kind 4 links on collide part 2, and kinds 39 and 40 link on parts 4 or 8. An
	        // existing link to this actor is dropped once the two bounds stop overlapping.
	        switch( GameConfig.paramTable[other.typeIndex] ) {
	        case 4:
	          if(( linkedActor == other ) && (linkedActor != null)) {
	            linkedActor.getBounds(1, myRect);
	            getBounds(1, otherRect);
	            if(((linkedActor != other ))
	              || (( Collision.overlaps(myRect, otherRect)))==false) {
	              linkPart = 0;
	              linkedActor = null;
	              hasLink = false;
	            }
	          } else {
	            int collidePart = checkCollide(other, 2);
	            if( (collidePart & 2) != 0 ) {
	              linkPart = collidePart;
	              linkedActor = other;
	            }
	          }
	          break;
	        case 39:
	        case 40:
	          if(( linkedActor == other ) && (linkedActor != null)) {
	            linkedActor.getBounds(1, myRect);
	            getBounds(1, otherRect);
	            if(((linkedActor != other ))
	              || (( Collision.overlaps(myRect, otherRect)))==false) {
	              linkPart = 0;
	              linkedActor = null;
	              hasLink = false;
	            }
	          } else {
	            int collidePart = checkCollide(other, 4|8);
	            if( (collidePart & (4|8)) != 0 ) {
	              linkPart = collidePart;
	              linkedActor = other;
	            }
	          }
	          break;
	        }
	        // hasLink is set for every flagged actor, so this resolution runs against the current
	        // link even when the loop is visiting an actor of another kind.
	        if(!hasLink || (linkedActor == null));
	        else {
	          Actor linked = linkedActor;
	          boolean changed = false;
	          if( linked != null ) {
	            hitLeft = -1;
	            hitRight = -1;
	            hitTop = -1;
	            hitBottom = -1;
	            // The hero's height relative to the linked actor, in pixels.
	            int offset_Y  = (y - linked.y) >> 8;
	            // myRect now holds the linked actor's frame bounds.
	            System.arraycopy( linked.sprite.frameBounds, 0, myRect, 0, 4 );
	            // 上下方向已贴合时跳过左右方向的处理
	            resolve: {
	            // Moving with positive moveDir onto part 2, the hero is snapped to the top edge of
	            // the linked frame. All motion and push are cleared and a bottom hit is recorded.
	            if(( moveDir > 0) ){
	              if( (linkPart & 2) != 0 ){
	                this.y = linked.y + (myRect[1]<<8);
	                hitBottom = 10;
	                accel = 0;
	                pushX=0;
	                lastMoveDir = 0;
	                moveDir = 0;
	                velY = 0;
	                break resolve;
	              }
	            } else if( moveDir < 0) {
	              // Moving with negative moveDir into part 1, the hero is placed at the bottom
	              // edge of the linked frame and moveDir flips sign, for example -3 becomes 3,
	              // recording a top hit.
	              if( (linkPart & 1) != 0 ) {
	                this.y = linked.y + (myRect[3]<<8);
	                moveDir = lastMoveDir = -moveDir;
	                hitTop = 10;
	                break resolve;
	              }
	            } else {
	              // At rest, contact counts only on exact edge equality. Example: hero frame
	              // bottom 20 with offset_Y -30 gives -10, which matches a linked top of -10 and
	              // counts as a bottom hit.
	              if( (sprite.frameBounds[3] + offset_Y) == myRect[1] ) {
	                hitBottom = 10;
	                break resolve;
	              }
	              if((offset_Y + sprite.frameBounds[1]) == myRect[3]) {
	                hitTop = 10;
	                break resolve;
	              }
	            }
	            // The side for part 4 follows the flag tested with -2147483647, and part 8 uses
	            // the opposite side. x is placed flush against the linked frame's right or left
	            // edge, plus or minus one pixel (256). Example: linked frameBounds[2] 16 and hero
	            // frameBounds[0] -8 give x = linked.x + (24 << 8) + 256.
	            if((linkPart & 4) != 0) {
	            	
	              if( hasFlag(-2147483647) ) {
	                hitLeft = 10;
	              } else {
	                hitRight = 10;
	              }
	              if(hitLeft == 10) {
	                x = ((linked.sprite.frameBounds[2] - this.sprite.frameBounds[0]) <<8) + linked.x;
	                //防止震动
	                x += 256;

	              } else if ( hitRight == 10 ) {
	                x = ((linked.sprite.frameBounds[0] - this.sprite.frameBounds[2]) << 8 ) + linked.x;
	                //防止震动
	                x -= 256;
	              }
	            } else if( (linkPart & 8) != 0 ) {
	            	
	              if( !hasFlag(-2147483647) ) {
	                hitLeft = 10;
	              } else {
	                hitRight = 10;
	              }
	              if (hitLeft == 10) {
	                x = ((linked.sprite.frameBounds[2] - this.sprite.frameBounds[0]) << 8 ) + linked.x;
	                //防止震动
	                x += 256;
	              } else if( hitRight == 10 ) {
	                x = ((linked.sprite.frameBounds[0] - this.sprite.frameBounds[2]) << 8 ) + linked.x;
	                //防止震动
	                x -= 256;
	              }
	            }
	            }
	            changed = true;
	          }
	          // Side hits become front or back blocks relative to facing: a left hit while facing
	          // -1 blocks the front, and a left hit while facing 1 blocks the back.
	          if( changed ) {
	            if( hitTop == 10 ) { topBlocked = true; topContact = true; }
	            if( hitBottom == 10 ) { bottomBlocked = true; bottomContact = true; }
	            if( (hitLeft == 10&&(getDirection() == -1))||(hitRight == 10&&(getDirection() == 1)) ) {
	              frontBlocked = true;
	            }
	            if( (hitLeft == 10&&(getDirection() == 1))||(hitRight == 10&&(getDirection() == -1)) ) {
	              backBlocked = true;
	            }
	          }
	        }
	      }
		}
  	
	}

	public final int getGold() {
	    return CGame.coins;

	}

	/**
	 * Grants a paid purchase: codes 202..206 give five of store item (code - 202) in
	 * CGame.itemCounts, any other code gives 2000 coins.
	 */
	public final void addPurchase(int payCode) {
	    int item = payCode - 202;
	    if (item >= 0 && item < CGame.itemCounts.length) {
	        CGame.itemCounts[item] += 5;
	    } else {
	        addGold(2000);
	    }
	}

	/** 按槽位读取仓库中对应物品的数量 */
	public final int getSlotCount(int slotID) {
        int itemID = 0;
        GameItem item = null;
        // Slots 1 and 2 map to storage ids 0x1002 and 0x1001 respectively. Any other slot looks up
        // key "0". The result is 0 when nothing is stored under the key.
        switch (slotID) {
        case 0:
            itemID = 0x1000;
            break;
        case 1:
            itemID = 0x1002;
            break;
        case 2:
            itemID = 0x1001;
            break;
        default:
            break;
        }
        item = ((GameItem) storage.get(itemID+""));
        if (item != null) {
            return item.attributes[2];
        }
        return 0;
    }

	/**
	 * Collects bag items with requirement 0. Returns null rather than an empty array when there
	 * are none.
	 */
	public final GameItem[] getWeaponList() {
    	Vector vector = new Vector();
        Enumeration keys = this.items.keys();
        while (keys.hasMoreElements()) {
            Object packageItem = keys.nextElement();
            GameItem item = ((GameItem) items.get(packageItem));
            if(item.getRequirement() == 0){
            	vector.addElement(item);
			}
        }
    	if(vector.size()>0){
        GameItem[] weaponList = new GameItem[vector.size()];
        for (int i = 0; i < weaponList.length; i++) {
        	 weaponList[i] = (GameItem) vector.elementAt(i);
        }
        return weaponList;
    	}else{
    		return null; 
    	}
	}
	
	/**
	 * One row of four equal values; SCALE_ROWS is therefore 1. EMPTY_SLOTS is a single zeroed row
	 * of four.
	 */
	public static final int[][] UNIT_SCALES = {{16384,16384,16384,16384}};
    public static final int SCALE_ROWS = UNIT_SCALES.length;
    public static final int[][] EMPTY_SLOTS = new int[][] { new int[4] };
}
