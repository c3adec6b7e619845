package game.ball;

import com.zaldarel.frame.animation.AnimationBase;

import game.BonusManager;
import game.config.GameConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The effect flags and counters are static, so all switches share them.
 * The effect pieces ChessBoard attaches to a ball are switches: type 41 (paramTable 22) is effect
 * A, 39 (20) is B and 40 (21) is C. The Allowed flags say whether ChessBoard may hand out A, B or
 * C, and the Count fields hold the live pieces of each.
 */
public final class Switch extends Actor {
    public static boolean effectAAllowed;
    public static boolean effectBAllowed;
    public static boolean effectCAllowed;
    public static int effectACount= 0;
    public static int effectBCount= 0;
    public static int effectCCount= 0;

    private int phase;
    /** Cell and colour of the ball this piece was set off for (see fire). */
    private int targetRow;
    private int targetCol;
    private int targetColor;

    /**
     * Sets this piece off for its ball, which is being cleared by a match: the piece leaves the
     * ball, plays its action 0 once where the ball is and waits in ChessBoard.pendingPieces.
     * When that pass ends, update calls toggle, which clears the target.
     */
    public void fire(Ball ball) {
        ball.setEffect(null);
        ball.setEffectA(false);
        ball.setEffectB(false);
        ball.setEffectC(false);
        targetRow = ball.getRealityI();
        targetCol = ball.getRealityJ();
        targetColor = ball.getColor();
        x = ball.getFakeX();
        y = ball.getFakeY();
        phase = 0;
        setAnim(phase, false);
        ChessBoard.pendingPieces.add(this);
    }

    /**
     * Fires the effect: every ball at rest (state 5) in the target row (B), the target column (C)
     * or of the target colour (A) is cleared like a matched group. They score as one group, a
     * cleared ball's own effect piece is set off in turn, and each ball gets a random colour and
     * state 3. Then the live count of this kind drops and the piece leaves the actor list.
     * A piece that was never set off does nothing.
     */
    private void toggle() {
        if (!ChessBoard.pendingPieces.contains(this)) {
            return;
        }
        int kind = GameConfig.paramTable[typeIndex];
        List cleared = new ArrayList();
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 6; j++) {
                Ball ball = ChessBoard.board[i][j];
                if (ball == null || ball.getCurrentState() != 5 || cleared.contains(ball)) {
                    continue;
                }
                if (kind == 20 ? i == targetRow : kind == 21 ? j == targetCol
                        : ball.getColor() == targetColor) {
                    cleared.add(ball);
                }
            }
        }
        if (!cleared.isEmpty()) {
            List groups = new ArrayList();
            groups.add(cleared);
            BonusManager.onMatchFound(groups);
        }
        for (int k = 0; k < cleared.size(); k++) {
            Ball ball = (Ball) cleared.get(k);
            if (ball.getEffect() != null) {
                ball.getEffect().fire(ball);
            }
            ball.setColorId(ChessBoard.random.nextInt(8));
            ball.setDieTempFakeX(ball.getFakeX());
            ball.setDieTempFakeY(ball.getFakeY());
            ball.setCurrentState(3);
        }
        if (kind == 22) {
            effectACount--;
        } else if (kind == 20) {
            effectBCount--;
        } else if (kind == 21) {
            effectCCount--;
        }
        release();
    }

    @Override
    public final boolean update() {
    	// When the base update fails, nothing else runs.
    	if(!super.update()){
    		return false;
    	}
    	switch(GameConfig.paramTable[typeIndex]){
        // Types 20 to 24 act once: when their action reaches END in phase 0 they move to
        // phase 1, toggle and leave ChessBoard.pendingPieces.
        case 20:
        	switch(phase){
            case 0:
            	if(sprite.hasState(AnimationBase.END)){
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
            	if(sprite.hasState(AnimationBase.END)){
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
            	if(sprite.hasState(AnimationBase.END)){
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
            	if(sprite.hasState(AnimationBase.END)){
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
            	if(sprite.hasState(AnimationBase.END)){
            		phase =1;
            		toggle();
            		ChessBoard.pendingPieces.remove(this);
            	}
        	break;
        	default: break;
        	}
        	break;
        // Types 25 to 27 toggle whenever END is set in phase 1, so the toggle can repeat.
        case 25:
        	switch(phase){
            case 1:
            	if(sprite.hasState(AnimationBase.END)){
            		toggle();
            	}
        	break;
        	default: break;
        	}
        	break;
        case 26:
        	switch(phase){
            case 1:
            	if(sprite.hasState(AnimationBase.END)){
            		toggle();
            	}
        	break;
        	default: break;
        	}
        	break;
        case 27:
        	switch(phase){
            case 1:
            	if(sprite.hasState(AnimationBase.END)){
            		toggle();
            	}
        	break;
        	default: break;
        	}
        	break;
            default: break;
        }
		return true;
    }

    @Override
    public final void init(){
    	super.init();
    	// Every switch type starts in phase 0 with action 0 looping (an effect piece at rest).
    	switch(GameConfig.paramTable[typeIndex]){
    	case 20:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 21:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 22:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 23:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 24:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 25:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 26:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	case 27:
    		phase = 0;
    		this.setAnim(phase,true);
    		break;
    	default: break;
        }
    }

}
