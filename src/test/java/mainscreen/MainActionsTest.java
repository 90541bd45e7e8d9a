/*
 * Robolectric tests of the main screen's actions: the live wallpaper buttons, the drawer, the list
 * popup, the vertical-bar menu and adding one picked image. Each test starts the main screen
 * through the shared start() helper and checks what it launches with started(a), which the test
 * compares with class names and URI strings. Removing the live wallpaper and storing a picked
 * image finish after the click, so those tests poll or check the state after the result arrives.
 * Adding an image only proceeds once the read permission is granted; without it, the screen asks
 * for it with request code 1, or warns on refusal.
 */
package mainscreen;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.activity.FullImageActivity;
import com.solrivo.android.main.activity.GalleryActivity;
import com.solrivo.android.main.activity.GalleryAdderActivity;
import com.solrivo.android.main.activity.InfoActivity;
import com.solrivo.android.main.activity.MainActivity;
import com.solrivo.android.main.activity.SelectorActivity;
import com.solrivo.android.main.activity.SlideShowActivity;
import com.solrivo.android.main.dynamic.LiveService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import gallery.PhotoRepository;
import model.PictureEntry;

/** Live wallpaper set/remove, the drawer and menus, adding one picture. */
public class MainActionsTest extends MainScreenSupport {

    @Test
    public void setLiveOpensThePickerOrWithAnEmptyGalleryTheAdder() {
        MainActivity a = start().get();
        // With pictures listed, the button opens the system live wallpaper picker, preselected on
        // LiveService.
        a.findViewById(R.id.need_live).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, LiveService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        ((ArrayList<?>) PhotoRepository.getInstance().data).clear();
        // After the repository's list is cleared, the same button toasts and opens the adder
        // instead.
        a.findViewById(R.id.need_live).performClick();
        assertEquals("Gallery is empty, add some images first", ShadowToast.getTextOfLatestToast());
        assertEquals(GalleryAdderActivity.class.getName(), started(a));
    }

    @Test
    public void removeLiveResetsTheWallpaperOffTheUiThreadAndSwapsTheRowsBack() throws Exception {
        // The permission is granted before setWallpaperComponent is called, so the screen starts
        // with the live wallpaper set and shows the remove row.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager manager = WallpaperManager.getInstance(app);
        manager.setWallpaperComponent(new ComponentName(app, LiveService.class));
        MainActivity a = start().get();
        assertEquals(View.GONE, a.findViewById(R.id.need_live).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.remove_live).getVisibility());

        a.findViewById(R.id.remove_live).performClick();
        TextView label = a.findViewById(R.id.tv_remove);
        // The label changes at once while the reset runs off the UI thread. Once done, the rows
        // swap back, the wallpaper info is null and the label is restored.
        assertEquals("Removing..", label.getText().toString());
        waitUntil(() -> a.findViewById(R.id.need_live).getVisibility() == View.VISIBLE);
        assertNull(manager.getWallpaperInfo());
        assertEquals(View.GONE, a.findViewById(R.id.remove_live).getVisibility());
        assertEquals(a.getString(R.string.remove_live_wallpaper), label.getText().toString());
    }

    @Test
    public void drawerRowsCallTheirHandlersAndTheHamButtonTogglesIt() throws Exception {
        MainActivity a = start().get();
        ViewGroup rows = a.findViewById(R.id.all_item);
        assertEquals(10, rows.getChildCount());
        for (int i = 0; i < 10; i++) {
            // Each of the ten rows has a tag naming a public MainActivity method that takes a
            // View; getMethod throws if one is missing.
            MainActivity.class.getMethod((String) rows.getChildAt(i).getTag(), View.class);
        }
        a.onHamClick(null);
        assertTrue(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        a.onHamClick(null);
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));
        a.onHamClick(null);
        rows.getChildAt(0).performClick();
        // Clicking a drawer row also closes the drawer.
        assertFalse(a.drawerLayout.isDrawerOpen(GravityCompat.START));

        Class<?>[] screens = {GalleryActivity.class, FullImageActivity.class, SlideShowActivity.class};
        for (int i = 0; i < 3; i++) {
            // Rows 2, 3 and 4 open the gallery, the full image and the slideshow; row 6 opens the
            // adder and row 9 the info screen.
            rows.getChildAt(2 + i).performClick();
            assertEquals(screens[i].getName(), started(a));
        }
        rows.getChildAt(6).performClick();
        assertEquals(GalleryAdderActivity.class.getName(), started(a));
        rows.getChildAt(9).performClick();
        assertEquals(InfoActivity.class.getName(), started(a));
    }

    @Test
    public void listPopupAndVerticalBarMenuReachTheScreens() {
        MainActivity a = start().get();
        View anchor = a.findViewById(R.id.rate);
        String[] reached = {"market://details?id=" + app.getPackageName(),
                "https://play.google.com/store/apps/developer?id=Example+Developer",
                SelectorActivity.class.getName(), FullImageActivity.class.getName(), SlideShowActivity.class.getName()};
        // The popup is reopened for each row, because a click closes it. Rows 0 and 1 open the
        // store listing and the developer page, and rows 2 to 4 open screens.
        for (int i = 0; i < 5; i++) {
            a.onListClick(anchor);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            ((ViewGroup) popup.getContentView()).getChildAt(i).performClick();
            assertFalse(popup.isShowing());
            assertEquals(reached[i], started(a));
        }

        a.onVerticalBarClick(anchor);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();
        int[] items = {R.id.full_screen, R.id.slide_show, R.id.view_gallery};
        Class<?>[] screens = {FullImageActivity.class, SlideShowActivity.class, GalleryActivity.class};
        for (int i = 0; i < 3; i++) {
            // Each vertical-bar menu item reports it was handled and opens its screen.
            assertTrue(listener.onMenuItemClick(menu.getMenu().findItem(items[i])));
            assertEquals(screens[i].getName(), started(a));
        }
    }

    @Test
    public void addOneAsksThePermissionThenStoresAndListsThePickedFile() throws Exception {
        MainActivity a = start().get();
        a.onSingleClick(null);
        // Without the permission, the screen asks with request code 1. The shadow records the
        // request as an ACTION_REQUEST_PERMISSIONS start, and nothing else is started.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        a.onSingleClick(null);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent content = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("image/*", content.getType());

        String path = pictureFile("picked.png", 8, 8, Color.BLUE).getPath();
        // A file URI returned as OK stores a row with type 1, dynamic 1 and that path, and it adds
        // a matching entry to the repository list.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        assertEquals(1, rows("type=1 and dynamic=1 and path=?", path));
        assertTrue(((ArrayList<?>) PhotoRepository.getInstance().data).contains(new PictureEntry(1, 1, path, 0)));
    }

    @Test
    public void permissionRefusalWarns() {
        MainActivity a = start().get();
        String[] asked = {Manifest.permission.READ_MEDIA_IMAGES};
        // A refusal for request code 1 only toasts; no picker is started.
        a.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Picking image from gallery will work only if you grant the permission",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
