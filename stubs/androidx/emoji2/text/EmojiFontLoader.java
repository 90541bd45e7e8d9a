// Stand-in for AndroidX EmojiCompat's default font load: looks up an emoji font provider through the
// package manager of the repository's context (data), reports the result, then shuts the executor down.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import gallery.PhotoRepository;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public final class EmojiFontLoader implements Runnable {
    public static final String ACTION_LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    public final PhotoRepository repository;
    public final EmojiCompat.MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public EmojiFontLoader(PhotoRepository repository, EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.repository = repository;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            Context context = (Context) repository.data;
            List<ResolveInfo> providers = context.getPackageManager()
                    .queryIntentContentProviders(new Intent(ACTION_LOAD_EMOJI_FONT), 0);
            boolean found = false;
            for (ResolveInfo info : providers) {
                // Any resolved provider counts here; the AndroidX default config also requires the
                // provider's app to be a system app.
                if (info.providerInfo != null) {
                    found = true;
                }
            }
            if (!found) {
                failure = new RuntimeException("EmojiCompat font provider not available on this device.");
            }
        } catch (Throwable t) {
            failure = t;
        }
        try {
            if (failure != null) {
                callback.onFailed(failure);
            } else {
                // Loaded is reported without fetching any font or emoji metadata, unlike AndroidX.
                callback.onLoaded();
            }
        } finally {
            executor.shutdown();
        }
    }
}
