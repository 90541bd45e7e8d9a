/*
 * One class serving several roles, each keeping its own kind of object in data. The singleton from
 * getInstance holds the PictureEntry list that the adapters read for count, id, wallpaper flag and
 * picture streams. Other instances act as a fixed SQL query, an EmojiCompat metadata loader, a
 * ViewModel factory over initializers, or RecyclerView animation callbacks. Each method casts data
 * to the type its role needs, so calling one meant for another role throws ClassCastException.
 * openStream may remove an entry whose file is missing, which shifts every later position down by
 * one.
 */
package gallery;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.EmojiFontLoader;
import androidx.emoji2.text.NamedThreadFactory;
import androidx.lifecycle.DefaultViewModelInitializer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import database.PictureDatabase;
import model.PictureEntry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PhotoRepository implements EmojiCompat.MetadataRepoLoader, SupportSQLiteQuery, ViewModelProvider.Factory {
    // Depending on the role of the instance: the picture list, the query text,
    // the initializers or the RecyclerView.
    public Object data;

    public PhotoRepository(Object data) {
        this.data = data;
    }

    public void addItem(PictureEntry entry) {
        Log.i("check", "seelog:ADD TO LIST:" + entry.path);
        ((ArrayList<PictureEntry>) this.data).add(entry);
    }

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    public static volatile PhotoRepository instance = null;

    /**
     * Double-checked locking creates the instance once; the no-argument constructor leaves data
     * null, so it is replaced with an empty list.
     */
    public static PhotoRepository getInstance() {
        if (instance == null) {
            synchronized (PhotoRepository.class) {
                if (instance == null) {
                    PhotoRepository repository = new PhotoRepository();
                    if ((ArrayList<PictureEntry>) repository.data == null) {
                        repository.data = new ArrayList<PictureEntry>();
                    }
                    instance = repository;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the entry's dynamic value; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public int getFavorite(int position) {
        return ((ArrayList<PictureEntry>) data).get(position).dynamic;
    }

    public long getId(int position) {
        return ((ArrayList<PictureEntry>) data).get(position).id;
    }

    public int getCount() {
        // With no list yet, the count is zero.
        if (data == null) return 0;
        return ((ArrayList<PictureEntry>) data).size();
    }

    /**
     * Type 0 is opened from the app's assets by path, and any other type as a file on disk. An
     * out-of-range position is caught at the lookup and gives null, and so does any failure to
     * open.
     */
    public InputStream openStream(Context context, int position) {
        InputStream is = null;
        int type;
        try {
            type = ((ArrayList<PictureEntry>) data).get(position).type;
        } catch (Exception e) {
            return is;
        }
        try {
            switch (type) {
                case 0:
                    AssetManager assets = context.getAssets();
                    is = assets.open(((ArrayList<PictureEntry>) getInstance().data).get(position).path);
                    break;
                default:
                    File f = new File(((ArrayList<PictureEntry>) getInstance().data).get(position).path);
                    is = new BufferedInputStream(new FileInputStream(f));
                    break;
            }
        } catch (FileNotFoundException e1) {
            // The picture is gone: drop it from the list and from the database.
            PictureDatabase database = PictureDatabase.getInstance(context);
            database.open();
            // The id is read before the removal because removing shifts later entries down:
            // removing position 3 of 5 moves the old position 4 to 3.
            long id = getId(position);
            ((ArrayList<PictureEntry>) data).remove(position);
            // The row is deleted by the same id, and the method then returns null.
            database.delete("_id=" + id, null);
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        return is;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        Runnable initRunnable = new EmojiFontLoader(this, callback, executor);
        executor.execute(initRunnable);
    }

    @Override
    public String getSql() {
        // In the query role, data holds the SQL text.
        return (String) data;
    }

    @Override
    @SuppressWarnings("unused")
    public void bindTo(SupportSQLiteProgram program) {
    }

    public void onPageScrolled(int position, float positionOffset) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        ViewModel t = null;
        for (ViewModelInitializer initializer : (ViewModelInitializer[]) this.data) {
            if (initializer.clazz.equals(modelClass)) {
                t = DefaultViewModelInitializer.INSTANCE.invoke(extras);
            }
        }
        if (t == null) {
            throw new IllegalArgumentException("No initializer set for given class "
                    + modelClass.getName());
        }
        return t;
    }

    /**
     * A holder whose pre-layout position differs from its final one is moved; one with no
     * pre-layout info, or the same position, fades in from alpha 0 through the pending additions.
     * The animation runner is posted after a fade is queued or when animateMove returns true.
     * postLayoutInfo must be non-null when preLayoutInfo is given.
     */
    public void animateAdd(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        RecyclerView rv = (RecyclerView) this.data;
        View view = holder.itemView;
        boolean needsAnimationOut;
        holder.setIsRecyclable(false);
        DefaultItemAnimator animation = rv.mItemAnimator;
        if (preLayoutInfo != null && (preLayoutInfo.left != postLayoutInfo.left
                || preLayoutInfo.top != postLayoutInfo.top)) {
            needsAnimationOut = animation.animateMove(holder, preLayoutInfo.left, preLayoutInfo.top,
                    postLayoutInfo.left, postLayoutInfo.top);
        } else {
            animation.endAnimation(holder);
            view.setAlpha(0.0f);
            animation.mPendingAdditions.add(holder);
            needsAnimationOut = true;
        }
        if (needsAnimationOut) {
            rv.postAnimationRunner();
        }
    }

    /**
     * The holder is first taken out of the scrap and registered as animating. The end point falls
     * back to the view's current left and top when postLayoutInfo is null. A removed holder, or
     * one whose start and end match, such as (0, 100) to (0, 100), is ended and queued for removal
     * instead of moved.
     */
    public void animateMove(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preLayoutInfo, RecyclerView.ItemAnimator.ItemHolderInfo postLayoutInfo) {
        RecyclerView rv = (RecyclerView) this.data;
        rv.mRecycler.unscrapView(holder);
        rv.addAnimatingView(holder);
        holder.setIsRecyclable(false);
        DefaultItemAnimator animation = rv.mItemAnimator;
        int startX = preLayoutInfo.left;
        int startY = preLayoutInfo.top;
        int endX, endY;
        View view = holder.itemView;
        endX = postLayoutInfo == null ? view.getLeft() : postLayoutInfo.left;
        endY = postLayoutInfo == null ? view.getTop() : postLayoutInfo.top;
        boolean needsAnimation;
        // Items that are removed, or did not move, are queued without any move animation.
        if (holder.isRemoved() || (startX == endX && startY == endY)) {
            animation.endAnimation(holder);
            animation.mPendingRemovals.add(holder);
            needsAnimation = true;
        } else {
            // The view is laid out at its end position before animateMove animates it from the
            // start.
            view.layout(endX, endY, endX + view.getWidth(), endY + view.getHeight());
            needsAnimation = animation.animateMove(holder, startX, startY, endX, endY);
        }
        if (needsAnimation) rv.postAnimationRunner();
    }

    public PhotoRepository() {
    }
}
