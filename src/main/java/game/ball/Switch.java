package game.ball;

import game.config.GameConfig;

/**
 * Switch state such as switchOn and the counters is static, so all switches share it.
 */
public final class Switch extends Actor {
    public static boolean switchOn;
    public static boolean switchLocked;
    public static boolean switchDone;
    public static int switchCount= 0;
    public static int openCount= 0;
    public static int closeCount= 0;

    @Override
    public final boolean update() {
    	boolean res = true;
    	// When the base update fails, nothing else runs.
    	if(!super.update()){
    		return false;
    	}
    	switch(GameConfig.paramTable[typeId]){
        // Types 20 to 24 act once: at frame 4 of phase 0 they move to phase 1, toggle and leave
        // ChessBoard.pendingPieces.
        case 20:
        	switch(phase){
            case 0:
            	if(sprite.checkFrame(4)){
            		phase =1;
            		toggle();
            		ChessBoard.pendingPieces.remove(this);
            	}
        	break;
        	default: break;
        	}
        	break;
        case 21:
        	switch(phase){
            case 0:
            	if(sprite.checkFrame(4)){
            		phase =1;
            		toggle();
            		ChessBoard.pendingPieces.remove(this);
            	}
        	break;
        	default: break;
        	}
        	break;
        case 22:
        	switch(phase){
            case 0:
            	if(sprite.checkFrame(4)){
            		phase =1;
            		toggle();
            		ChessBoard.pendingPieces.remove(this);
            	}
        	break;
        	default: break;
        	}
        	break;
        case 23:
        	switch(phase){
            case 0:
            	if(sprite.checkFrame(4)){
            		phase =1;
            		toggle();
            		ChessBoard.pendingPieces.remove(this);
            	}
        	break;
        	default: break;
        	}
        	break;
        case 24:
        	switch(phase){
            case 0:
            	if(sprite.checkFrame(4)){
            		phase =1;
            		toggle();
            		ChessBoard.pendingPieces.remove(this);
            	}
        	break;
        	default: break;
        	}
        	break;
        // Types 25 to 27 toggle whenever frame 4 is hit in phase 1, so the toggle can repeat.
        case 25:
        	switch(phase){
            case 1:
            	if(sprite.checkFrame(4)){
            		toggle();
            	}
        	break;
        	default: break;
        	}
        	break;
        case 26:
        	switch(phase){
            case 1:
            	if(sprite.checkFrame(4)){
            		toggle();
            	}
        	break;
        	default: break;
        	}
        	break;
        case 27:
        	switch(phase){
            case 1:
            	if(sprite.checkFrame(4)){
            		toggle();
            	}
        	break;
        	default: break;
        	}
        	break;
            default: break;
        }
		return res;
    }

    @Override
    public final void reset(){
    	super.reset();
    	// Every switch type restarts in phase 0 with that state applied at once.
    	switch(GameConfig.paramTable[typeId]){
    	case 20:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 21:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 22:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 23:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 24:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 25:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 26:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	case 27:
    		phase = 0;
    		this.applyState(phase,true);
    		break;
    	default: break;
        }
    }

}
