package app.player;

/**
 * Holds a reference to the player fragment and has no behaviour of its own.
 */
public final class PlayerRef {
    public final PlayerFragment fragment;

    public PlayerRef(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }
}
