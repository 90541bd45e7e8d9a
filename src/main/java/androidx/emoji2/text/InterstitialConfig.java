package androidx.emoji2.text;

/**
 * The token MainActivity hands to InterstitialManager, which keeps it while ads are wanted.
 */
public final class InterstitialConfig {
    /** Only the token's presence counts, so the value is not kept. */
    public InterstitialConfig(int value) {
    }
}
