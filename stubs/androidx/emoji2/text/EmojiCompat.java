// Stand-in for AndroidX EmojiCompat: here only its MetadataRepoLoader, which starts a load that reports to its callback.
package androidx.emoji2.text;

public class EmojiCompat {

    public interface MetadataRepoLoader {
        void load(MetadataRepoLoaderCallback callback);
    }

    /** Told how the load ended. */
    public abstract static class MetadataRepoLoaderCallback {
        /**
         * Takes no MetadataRepo, unlike AndroidX.
         */
        public abstract void onLoaded();

        public abstract void onFailed(Throwable throwable);
    }
}
