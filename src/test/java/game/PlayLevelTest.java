package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Zentadex.PyramidRune.engine.GameDriver;

import game.ball.ChessBoard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLevelTest {

    private GameDriver game;

    @After
    public void close() {
        if (game != null) {
            game.finish();
        }
    }

    @Test
    public void levelZeroLoadsFromTheGrid() {
        game = GameDriver.start();
        game.playLevel(0, 0);
        assertEquals(0, game.form());
        assertEquals(0, CGame.currentLevel);
        assertEquals(4, CGame.state);
        assertTrue(ChessBoard.isBoardComplete());
        game.screenshot("level0");
    }

    @Test
    public void draggingARowIntoAGroupScoresAndUsesAMove() {
        game = GameDriver.start();
        game.playLevel(0, 0);
        game.click(com.Zentadex.PyramidRune.en.R.id.help_close);
        int[] move = Board.findRowMove();
        int moves = ChessBoard.level.params[6];
        game.dragRow(move[0], move[1]);
        game.settle();
        assertTrue(BonusManager.getScore() > 0);
        assertEquals(moves - 1, ChessBoard.level.params[6]);
        assertTrue(ChessBoard.isBoardComplete());
        assertTrue(com.zentafen.MatchFinder.findGroups(ChessBoard.board).isEmpty());
    }
}
