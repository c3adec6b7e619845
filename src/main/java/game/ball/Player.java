package game.ball;

/** The actor the user controls (Hero). */
public interface Player {
}
