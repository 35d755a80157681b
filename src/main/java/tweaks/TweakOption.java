package tweaks;

/**
 * The option a tweak setting holds.
 */
public interface TweakOption {
}
