/*
 * Exercises library classes bundled with the app one at a time, each built directly and driven by
 * the calls a caller would make. The native graphics mode makes bitmaps and canvas draws give real
 * pixels. Animation tests pause the choreographer and advance the main looper in 16 ms frames
 * through idleFor, so progress depends only on those steps. show() places a view in a new resumed
 * activity and idles so the view is attached and laid out before the test reads it.
 */
package wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.ViewModelInitializer;
import androidx.recyclerview.widget.RecyclerView;

import com.bithy.android.lwpflower.R;
import com.rey.material.widget.CircleCheckedTextView;
import com.rey.material.widget.RoundRectDrawable;
import com.rey.material.widget.Slider;
import com.rey.material.widget.Switch;
import com.rey.material.widget.ThumbAnimator;
import com.rey.material.widget.TimePicker;
import com.rey.material.widget.YearAdapter;
import com.rey.material.widget.YearPicker;
import com.rey.material.widget.YearScroller;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import animation.AnimationGroup;
import app.webview.WebViewUtils;
import crash.LegacyUncaughtHandler;
import gallery.PhotoRepository;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import schema.Index;
import schema.SortKey;
import support.AppTest;

/** The library pieces the app's files hold, each driven as a caller would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPiecesTest extends AppTest {

    @Test
    public void animationGroupSharesDurationAndInterpolatorAndEndsOnceAllAnimatorsEnd() {
        // With the choreographer paused, frame callbacks run only when the looper clock is moved,
        // so idleFor alone decides when animations advance.
        ShadowChoreographer.setPaused(true);
        View a = new View(app);
        View b = new View(app);
        AnimationGroup group = new AnimationGroup();
        group.animators.add(new ViewPropertyAnimatorCompat(a));
        group.animators.add(new ViewPropertyAnimatorCompat(b));
        // Duration and interpolator are set once on the group; start copies them onto each
        // animator, as the checks on a's duration and b's interpolator show.
        group.duration = 200;
        group.interpolator = new LinearInterpolator();
        int[] ends = {0};
        group.listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationEnd() {
                ends[0]++;
            }
        };
        // Each view gets its own target before start; the group only supplies timing and the
        // listener.
        a.animate().alpha(0f);
        b.animate().translationX(40f);
        group.start();
        assertTrue(group.started);
        assertEquals(200, a.animate().getDuration());
        assertSame(group.interpolator, b.animate().getInterpolator());
        // idleFor(100) runs seven frames, 112 ms, so neither 200 ms animation has ended yet.
        idleFor(100);
        assertEquals(0, ends[0]);
        // Thirteen more frames bring the total to 320 ms; both animators end, but the listener
        // counts one group end.
        idleFor(200);
        assertEquals(1, ends[0]);
        assertFalse(group.started);
        assertEquals(0f, a.getAlpha(), 0);
        assertEquals(40f, b.getTranslationX(), 0);

        a.animate().alpha(1f);
        group.start();
        idleFor(50);
        // Cancelling after four frames, 64 ms, clears started and fires the group end once, taking
        // the count from 1 to 2.
        group.cancel();
        assertFalse(group.started);
        assertEquals("cancelling ends every animator", 2, ends[0]);
        a.animate().alpha(1f);
        b.animate().translationX(0f);
        // A third run after the cancel shows the group can start again and carry both views to
        // their targets within 304 ms.
        group.start();
        idleFor(300);
        assertEquals(3, ends[0]);
        assertEquals(1f, a.getAlpha(), 0);
        assertEquals(0f, b.getTranslationX(), 0);
    }

    @Test
    public void drawerDrawsStatusBarBackgroundOnlyWithATopInset() {
        // The DrawerLayout comes from inflating activity_main, so the test uses the layout the app
        // ships.
        DrawerLayout drawer = (DrawerLayout) LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        WindowInsets top = insets(0, 24, 0, 0);
        // A 24 px top inset turns the status-bar background and drawing on, keeps the insets
        // object, and passes back insets whose top is consumed to 0.
        WindowInsets passed = drawer.dispatchApplyWindowInsets(top);
        assertTrue(drawer.mDrawStatusBarBackground);
        assertFalse(drawer.willNotDraw());
        assertSame(top, drawer.mLastInsets);
        assertEquals(0, passed.getSystemWindowInsetTop());

        // With only a bottom inset the flag goes off and, with no background set, the drawer skips
        // drawing.
        drawer.dispatchApplyWindowInsets(insets(0, 0, 0, 48));
        assertFalse(drawer.mDrawStatusBarBackground);
        assertTrue(drawer.willNotDraw());
        // Once a background is set, the same insets leave drawing on, since the view has its own
        // background to draw.
        drawer.setBackgroundColor(Color.WHITE);
        drawer.dispatchApplyWindowInsets(insets(0, 0, 0, 48));
        assertFalse("a background is still drawn", drawer.willNotDraw());
    }

    @Test
    public void webViewUtilsReadsThePackageInfoAndWrapsTheWebView() throws Exception {
        // With no WebView package loaded, the lookup returns null instead of throwing.
        assertNull("no WebView package loaded under the host", WebViewUtils.getWebViewPackageInfo());
        // Only the type of the wrapper's data field is checked.
        assertTrue(WebViewUtils.wrapWebView(new WebView(app)).data instanceof WebViewProviderBoundaryInterface);
    }

    @Test
    public void sliderThumbAndFillJumpWhenDetachedAndAnimateWhenAttached() {
        // A Slider never attached to a window makes ThumbAnimator set the end value at once
        // instead of animating.
        Slider detached = new Slider(app);
        // The second argument picks the property: 0 drives thumbPosition and 1 drives
        // thumbFillPercent, as the checks below show.
        ThumbAnimator jump = new ThumbAnimator(detached, 0);
        jump.start(1);
        assertEquals(1f, detached.thumbPosition, 0);
        assertFalse(jump.running);

        Slider slider = new Slider(app);
        show(slider);
        ThumbAnimator move = new ThumbAnimator(slider, 0);
        move.start(1);
        assertTrue(move.running);
        assertEquals(0f, slider.thumbPosition, 0);
        // Ten frames, 160 ms, leave the thumb partway; nineteen more, 464 ms in all, bring it to 1
        // and stop the animator.
        idleFor(150);
        assertTrue(slider.thumbPosition > 0 && slider.thumbPosition < 1);
        idleFor(300);
        assertEquals(1f, slider.thumbPosition, 0);
        assertFalse(move.running);

        new ThumbAnimator(detached, 1).start(1);
        assertEquals(1f, detached.thumbFillPercent, 0);
        ThumbAnimator fill = new ThumbAnimator(slider, 1);
        fill.start(1);
        assertTrue(fill.running);
        // 29 frames, 464 ms, bring the fill to 1 while the thumb position stays at 1.
        idleFor(450);
        assertEquals(1f, slider.thumbFillPercent, 0);
        assertEquals(1f, slider.thumbPosition, 0);
    }

    @Test
    public void roundedRectDrawableFillsItsBoundsButTheCorners() {
        RoundRectDrawable shape = new RoundRectDrawable();
        shape.paint.setColor(Color.BLUE);
        shape.cornerRadius = 10;
        shape.setBounds(0, 0, 40, 20);
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // On a 40x20 bitmap with radius 10, the centre (20,10) is painted blue, while the corner
        // pixel (0,0) lies outside the rounded edge and stays transparent.
        shape.draw(new Canvas(bitmap));
        assertEquals(Color.BLUE, bitmap.getPixel(20, 10));
        assertEquals(0, bitmap.getPixel(0, 0));
    }

    @Test
    public void switchAndTimePickerStatesComeBackThroughTheirCreators() {
        Switch.SavedState on = new Switch.SavedState(emptyState());
        on.checked = true;
        // roundTrip writes the state and reads it back through CREATOR, so the flag must survive
        // the parcel.
        assertTrue(((Switch.SavedState) roundTrip(on, Switch.SavedState.CREATOR)).checked);

        TimePicker.SavedState time = new TimePicker.SavedState(emptyState());
        // The four fields get distinct values, so a swapped or dropped field shows in the list
        // comparison.
        time.l = 13;
        time.m = 45;
        time.n = 2;
        time.o = true;
        TimePicker.SavedState back = (TimePicker.SavedState) roundTrip(time, TimePicker.SavedState.CREATOR);
        assertEquals(Arrays.asList(13, 45, 2, true), Arrays.asList(back.l, back.m, back.n, back.o));
    }

    @Test
    public void yearRowsShowTheYearAndTheSelectionAndScrollToAPosition() {
        YearPicker picker = new YearPicker(app);
        show(picker);
        YearAdapter years = (YearAdapter) picker.getAdapter();
        // Once show has laid out the picker, child 5 reads 1995 and position 40 reads 2030, which
        // fits year = 1990 + position.
        CircleCheckedTextView row = (CircleCheckedTextView) picker.getChildAt(5);
        assertEquals("1995", row.getText().toString());
        assertFalse(row.isChecked());
        // Clicking a row sets selectedYear and checks it; clicking child 2 afterwards unchecks
        // child 5, so one row is checked at a time.
        row.performClick();
        assertEquals(1995, years.selectedYear);
        assertTrue(row.isChecked());
        picker.getChildAt(2).performClick();
        assertFalse(row.isChecked());
        assertTrue(((CircleCheckedTextView) picker.getChildAt(2)).isChecked());

        // YearScroller(picker, 40, 10) scrolls so that position 40 sits 10 px from the top, and
        // idle lets the layout pass run; the row is found by position minus the first visible
        // position.
        new YearScroller(picker, 40, 10).run();
        idle();
        TextView fortieth = (TextView) picker.getChildAt(40 - picker.getFirstVisiblePosition());
        assertEquals(10, fortieth.getTop());
        assertEquals("2030", fortieth.getText().toString());
        years.minYear = 990;
        // With minYear at 990, row 0 reads " 990", so the year is padded to four characters.
        assertEquals(" 990", ((TextView) years.getView(0, null, picker)).getText().toString());
    }

    @Test
    public void legacyHandlerDoesNothingOnThisApiLevel() throws Exception {
        LegacyUncaughtHandler handler = new LegacyUncaughtHandler();
        // handleException is given a null thread and must return without throwing.
        handler.handleException(null, new IllegalStateException("boom"));
        Field preHandler = LegacyUncaughtHandler.class.getDeclaredField("_preHandler");
        preHandler.setAccessible(true);
        assertSame("no pre-handler looked up on API 35", handler, preHandler.get(handler));
    }

    /** A JobIntentService as an app would write one: counts the work it is handed. */
    public static class CountingService extends JobIntentService {
        /**
         * Volatile because the processor thread writes these counts and waitUntil reads them on
         * the test thread.
         */
        volatile int handled;
        volatile int finished;

        @Override
        public void onHandleWork() {
            handled++;
        }

        @Override
        public void processorFinished() {
            finished++;
            // The super call keeps the service's own end-of-work handling after the count.
            super.processorFinished();
        }
    }

    @Test
    public void galleryTaskWorksThroughTheQueuedWorkThenReportsFinished() {
        // Only create() is run; work enters through onStartCommand below.
        CountingService service = Robolectric.buildService(CountingService.class).create().get();
        // Both are queued before the processor thread can take the first.
        synchronized (service.mCompatQueue) {
            // Holding the queue's lock means both intents are queued before processing begins, so
            // one processor run handles both.
            service.onStartCommand(new Intent("one"), 0, 1);
            service.onStartCommand(new Intent("two"), 0, 2);
        }
        // finished at 1 with handled at 2 shows the processor finished once for the two intents,
        // not once per intent.
        waitUntil(() -> service.finished == 1);
        assertEquals(2, service.handled);
    }

    @Test
    public void photoRepositoryAsViewModelFactory() {
        Class<?> model = ViewModel.class;
        // The repository is given one initializer, for ViewModel, so create finds it by class.
        PhotoRepository factory = new PhotoRepository(new ViewModelInitializer[]{new ViewModelInitializer(model)});
        assertNotNull(factory.create(model, new CreationExtras()));
        try {
            // A class with no initializer throws IllegalArgumentException naming that class.
            factory.create(String.class, new CreationExtras());
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("No initializer set for given class java.lang.String", e.getMessage());
        }
    }

    @Test
    public void recyclerCallbacksQueueFadeInMoveAndRemoval() {
        RecyclerView list = new RecyclerView(app, null);
        show(list);
        // Here PhotoRepository is built around the list and used as its item animation callbacks.
        PhotoRepository callbacks = new PhotoRepository(list);
        RecyclerView.ViewHolder added = holder(list);
        // An add with no pre-layout info fades in: alpha goes to 0 and the holder joins the
        // pending additions.
        callbacks.animateAdd(added, null, info(0, 0));
        assertEquals(0f, added.itemView.getAlpha(), 0);
        assertTrue(list.mItemAnimator.mPendingAdditions.contains(added));

        // With a pre-layout top of 0 and a post-layout top of 60, the item is shifted back by
        // translationY -60 so it can slide into place.
        callbacks.animateAdd(added, info(0, 0), info(0, 60));
        assertEquals(-60f, added.itemView.getTranslationY(), 0);
        RecyclerView.ViewHolder moved = new RecyclerView.ViewHolder(new View(app));
        // For a view with no parent, the move adds it to the list, lays it at top 100 and offsets
        // it by -100.
        callbacks.animateMove(moved, info(0, 0), info(0, 100));
        assertSame(list, moved.itemView.getParent());
        assertEquals(100, moved.itemView.getTop());
        assertEquals(-100f, moved.itemView.getTranslationY(), 0);
        RecyclerView.ViewHolder removed = holder(list);
        // A null post-layout info turns the move into a removal, which is queued.
        callbacks.animateMove(removed, info(0, 0), null);
        assertTrue(list.mItemAnimator.mPendingRemovals.contains(removed));
    }

    @Test
    public void indexesWithIndexPrefixAreEqualAndSortKeysOrderFarApartValues() {
        // Indexes on the same columns with the boolean argument false compare and hash equal when
        // both names start with index_; other names, or a different boolean, make them differ.
        List<String> columns = Arrays.asList("path", "type");
        Index a = new Index(columns, "index_picture_path", false);
        Index b = new Index(columns, "index_other", false);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(new Index(columns, "by_path", false), new Index(columns, "by_type", false));
        assertNotEquals(a, new Index(columns, "index_picture_path", true));

        // Integer.MIN_VALUE against 1 is the case where a subtraction compare would wrap, since 1
        // - MIN_VALUE overflows to -2147483647; the sort must still put low first.
        SortKey low = new SortKey(Integer.MIN_VALUE, 0, "low", "");
        SortKey one = new SortKey(1, 0, "one", "");
        SortKey tie = new SortKey(1, Integer.MAX_VALUE, "tie", "");
        assertTrue(one.compareTo(low) > 0);
        List<SortKey> keys = new ArrayList<>(Arrays.asList(tie, one, low));
        Collections.sort(keys);
        assertEquals(Arrays.asList(low, one, tie), keys);
    }

    private static void show(View view) {
        // A plain Activity hosts the view, and setup() takes it to resumed so the view attaches to
        // a window.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        idle();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list) {
        View view = new View(list.getContext());
        // Adding the view with 100x50 layout params makes it a child of the list, as a bound
        // holder's view would be.
        list.addView(view, 100, 50);
        return new RecyclerView.ViewHolder(view);
    }

    private static RecyclerView.ItemAnimator.ItemHolderInfo info(int left, int top) {
        RecyclerView.ItemAnimator.ItemHolderInfo info = new RecyclerView.ItemAnimator.ItemHolderInfo();
        info.left = left;
        info.top = top;
        return info;
    }

    private static WindowInsets insets(int left, int top, int right, int bottom) {
        return new WindowInsets.Builder().setSystemWindowInsets(Insets.of(left, top, right, bottom)).build();
    }

    private static Parcel emptyState() {
        // The parcel holds one null parcelable and is rewound, so a SavedState constructor that
        // reads its super state from it gets null.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(null, 0);
        parcel.setDataPosition(0);
        return parcel;
    }

    private static Object roundTrip(View.BaseSavedState state, Parcelable.Creator creator) {
        Parcel parcel = Parcel.obtain();
        // The parcel is rewound before createFromParcel so reading starts at the first written
        // field.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /** Runs the main looper on, a frame (16 ms) at a time. */
    private static void idleFor(long ms) {
        // Runs ms / 16 frames, rounded up: 450 ms gives 29 frames, so the clock moves 464 ms.
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}
