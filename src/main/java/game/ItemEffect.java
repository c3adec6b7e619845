package game;

/**
 * An item effect waiting for a tap on the board (CGame.pendingEffect). TouchController sets
 * TouchController.selectedTile to the tapped ball and then calls apply.
 */
public interface ItemEffect {
    void apply();
}
