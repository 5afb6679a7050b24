package app.player;

/**
 * The activity that hosts the v2 player fragments (PlayerFragment, PlayerFragment2). Its users cast
 * it to MainActivityV2 before calling it.
 */
public interface HostActivity {
}
