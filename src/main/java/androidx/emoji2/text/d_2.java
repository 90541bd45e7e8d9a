package androidx.emoji2.text;

/**
 * The token MainActivity hands to InterstitialManager, which keeps it while ads are wanted.
 */
public final class d_2 {
    public final int value;

    public d_2(int value) {
        this.value = value;
    }
}
