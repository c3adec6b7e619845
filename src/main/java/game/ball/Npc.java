/*
 * Non-player actor whose save data is its saveBytes plus an empty block. After a successful
 * super.update, a paramTable kind 2 NPC calls talk when CGame.state is 4, no dialog or menu is
 * open and checkHit on CGame.hitPart succeeds.
 */
package game.ball;

import com.braratro.graphics.Painter;
import com.zaldarel.GameManager;
import game.CGame;
import game.config.GameConfig;

public final class Npc extends Actor {
    @Override
    public final byte[][] saveData() {
        return new byte[][]{this.saveBytes, new byte[0]};
    }

    @Override
    public final boolean update() {
    	if(super.update()){
    	switch(GameConfig.paramTable[typeIndex]){
    	case 2:
    		if(CGame.state == 4 && GameManager.current.activeDialog==0 && GameManager.current.activeMenu ==0){
    			if(checkHit(CGame.hitPart)){
    				talk();
    				
    			}
    		} break;
    	    default: break;
    	    }
    	}
    	return true;
       
    }
	@Override
	public final void render(Painter p) {
		super.render(p);
	}

}
