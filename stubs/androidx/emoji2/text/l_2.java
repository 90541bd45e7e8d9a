// Stand-in for AndroidX EmojiCompat.MetadataRepoLoader: starts a load that reports to the callback.
package androidx.emoji2.text;

import callback.Callback;

public interface l_2 {
    void b(Callback callback);
}
