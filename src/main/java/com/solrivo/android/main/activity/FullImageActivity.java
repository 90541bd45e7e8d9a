/*
 * Shows one photo from PhotoRepository full screen, at position currentIndex, which first comes
 * from the "id" extra. A horizontal fling steps to the next or previous photo, wrapping at both
 * ends. showImage decodes the photo, swaps the bitmap and runs a slide animation when preference
 * "B" is on. Toolbar buttons and a popup menu share one set of actions, and each menu choice
 * reaches onOptionClick, which clicks the matching toolbar view. Adding or removing the photo
 * writes the "dynamic" value both into the in-memory PictureEntry and into "picture_tbl".
 * Preference "A" chooses between crop and fit scaling.
 */
package com.solrivo.android.main.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bithy.android.lwpflower.R;
import com.solrivo.android.main.ads.admob.BannerAppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import task.WallpaperSetTask;

import gallery.PhotoRepository;

import prefs.AppPrefs;

import database.PictureDatabase;

import model.PictureEntry;

import menu.ActionMenuItem;
import menu.ItemActionListener;
import menu.PopupMenu2;

import wallpaper.util.WallpaperUtils;

@SuppressLint("ServiceCast")
public class FullImageActivity
        extends BannerAppCompatActivity
        implements GestureDetector.OnGestureListener,
        ItemActionListener
{
    /**
     * Codes match the ActionMenuItem ids built in onListClick; any other value does nothing.
     * Routing through performClick keeps menu and toolbar behaviour in one place.
     */
    @Override
    public final void onOptionClick( int item ) {
        switch( item ){
            case 1:
                findViewById( R.id.set_as).performClick(); break;
            case 2: findViewById( R.id.add).performClick(); break;
            case 3: findViewById( R.id.del).performClick(); break;
            case 4: findViewById( R.id.clip).performClick(); break;
            case 5: findViewById( R.id.full).performClick(); break;
            case 6: findViewById( R.id.anim).performClick(); break;
        }
    }
    /**
     * add to LWP
     */
    public void onAddClick( View view )
    {
        // Writes 1 for this photo, then refreshes the buttons so "add" hides and "del" shows.
        setDynamicFlag(
                1,
                PhotoRepository.getInstance().getId(
                        currentIndex ) );
        updateAddRemoveButtons();
    }

    /**
     * Flips preference "B" (default true). b holds the old value, so the toast and icon describe
     * the new state.
     */
    public void onAnimClick( View view )
    {
        boolean b = AppPrefs.getBoolean(getApplicationContext(), "B", true);
        AppPrefs.putBoolean(
                getApplicationContext(),
                "B",
                !b
        );
        // If b was true, animation is now off, and the icon switches to anim_enabled, the action
        // the next tap will take.
        if (b) {
            Toast.makeText(
                    this,
                    "Animation is disabled",
                    Toast.LENGTH_LONG
            ).show();
            ((ImageView) view)
                    .setImageDrawable(getResources().getDrawable(R.drawable.anim_enabled));
        } else {
            Toast.makeText(
                    this,
                    "Animation is enabled",
                    Toast.LENGTH_LONG
            ).show();
            ((ImageView) view)
                    .setImageDrawable(getResources().getDrawable(R.drawable.anim_disabled));
        }
    }

    /**
     * Closes this screen.
     */
    public void onBackClick( View view ) {
        finish();
    }

    @Override
    public final void onCreate( final Bundle savedInstanceState )
    {
        // Runs before super.onCreate, as in the other activities; any failure is printed and the
        // screen still loads.
        try {
            getSupportActionBar().hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate( savedInstanceState );
        setContentView( R.layout.full_image );
        WallpaperUtils.setupEdgeToEdge( this );

        this.gestureDetector = new GestureDetector( this, this );

        Bundle extras = getIntent()
                .getExtras();
        // Needs an intent with extras, or getExtras returns null; if the extras lack "id", the
        // index is 0.
        this.currentIndex = extras
                .getInt("id");
        this.imageView = (ImageView) findViewById(R.id.full_image_view);

        // Direction 0 loads the starting photo with no step and no animation; imageView must
        // already be set, which the line above ensures.
        showImage(0);
        WallpaperUtils.showInterstitialAd();
    }


    @Override
    public final boolean onCreateOptionsMenu( Menu menu ) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.activity_main, menu );
        return true;
    }

    /**
     * delete to LWP
     */
    public void onDelClick( View v )
    {
        // Writes -1, which getFavorite treats as not added, then swaps the buttons back.
        setDynamicFlag(
                -1,
                PhotoRepository.getInstance().getId( this.currentIndex )
        );
        updateAddRemoveButtons();
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * This is a method implemented for OnGestureListener interface.
     * In case user does fling action following method is called.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Needs more than 30 px of horizontal travel, e.g. a fling from x=400 to x=100 moves right
        // to left and shows the next photo, while 100 to 400 shows the previous one. Returning
        // false leaves the event unconsumed.
        if(Math.abs(e1.getX()-e2.getX())>30)
        {
            if(e1.getX()>e2.getX())   {
                showImage( 1 );
            }   else {
                showImage( -1 );
            }

        }
        return false;
    }

    public void onGalleryClick( @SuppressWarnings("unused") View plugView ) {
        startActivity( new Intent( this, GalleryActivity.class ) );
    }

    public void onHomeClick( View v )
    {
        // CLEAR_TOP removes activities stacked above an existing MainActivity, and finishing this
        // screen keeps it out of the back stack.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(intent);
        finish();
    }

    public void onListClick( View v )
    {
        ActionMenuItem item1
                = new ActionMenuItem(
                1,
                getResources().getString(R.string.set_text),
                getResources().getDrawable( R.drawable.set_wallpaper ));
        ActionMenuItem item2;
        // A result of -1 means the photo is not added, so the second entry offers add (code 2),
        // otherwise remove (code 3).
        if ( PhotoRepository.getInstance().getFavorite( currentIndex ) == -1 )
            item2                 = new ActionMenuItem( 2, getResources()
                    .getString( R.string.add_to_lwp ),
                    getResources().getDrawable( R.drawable.add ) );
        else
            item2                 = new ActionMenuItem( 3, getResources()
                    .getString( R.string.del_from_lwp ),
                    getResources().getDrawable( R.drawable.del ) );
        ActionMenuItem item3
                = new ActionMenuItem(
                4,
                getResources().getString( R.string.slide ),
                getResources().getDrawable( R.drawable.slide ) );
        // The label names the mode a tap would switch to: with "A" true (crop), it offers the
        // original view.
        ActionMenuItem item4
                = AppPrefs.getBoolean( getApplicationContext(), "A", true )
                ? new ActionMenuItem(
                        5,
                        getResources().getString( R.string.original_view ),
                        getResources().getDrawable( R.drawable.zoom_disabled ) )
                : new ActionMenuItem(
                        5,
                        getResources().getString( R.string.full_view ),
                        getResources().getDrawable( R.drawable.zoom ) )
                ;
        ActionMenuItem item5
                = AppPrefs.getBoolean( getApplicationContext(), "B", true )
                ? new ActionMenuItem(
                        6,
                        getResources().getString(R.string.disable_anim),
                        getResources().getDrawable(R.drawable.anim_disabled))
                : new ActionMenuItem(
                        6,
                        getResources().getString(R.string.enable_anim),
                        getResources().getDrawable(R.drawable.anim_enabled))
                ;

        PopupMenu2 p = new PopupMenu2( this );
        p.addItem( item1 );
        p.addItem( item2 );
        p.addItem( item3 );
        p.addItem( item4 );
        p.addItem( item5 );
        // Selections come back through onOptionClick.
        p.listener        = this;
        p.show( v );
    }

    @Override
    public final void onLongPress(MotionEvent e)
    {

    }

    @Override
    public final boolean onOptionsItemSelected( MenuItem item ) {
        // Reports every item as handled, whatever the superclass returns.
        super.onOptionsItemSelected( item );
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu( Menu menu ) {
        // Expects the inflated menu to hold at least two items. Both branches set the same title
        // and differ only in the icon.
        menu.getItem(0).setVisible(true);
        if (PhotoRepository.getInstance().getFavorite( currentIndex )
                == -1) {
            menu.getItem(1).setTitle(getResources().getString(R.string.dynamic_group_text));
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.add));
        } else {
            menu.getItem(1).setTitle(getResources().getString(R.string.dynamic_group_text));
            menu.getItem(1).setIcon(getResources().getDrawable(R.drawable.del));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Brings the add/remove buttons, the animation icon and the scale mode back in line with
        // the stored values each time the screen comes to the front.
        updateAddRemoveButtons();

        if ( AppPrefs.getBoolean( getApplicationContext(), "B", true ) )
            ((ImageView) findViewById(R.id.anim))
                    .setImageDrawable( getResources().getDrawable( R.drawable.anim_disabled ) );
        else
            ((ImageView) findViewById(R.id.anim))
                    .setImageDrawable(getResources().getDrawable( R.drawable.anim_enabled ));
        updateFullViewToggle();
    }

    @Override
    public final boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {

        return false;
    }

    /**
     * set image as
     */
    public void onSetClick( View view )
    {
        // The stream is opened here on the UI thread, but decoding and setting the wallpaper run
        // on a new thread. The arguments 5 and false are passed as they stand.
        Toast.makeText( this,
                "This image is being set as wallpaper",
                Toast.LENGTH_LONG ).show();
        new Thread( new WallpaperSetTask(
                getApplicationContext(),
                PhotoRepository.getInstance().openStream(
                        this,
                        currentIndex),
                5,
                false
        ) ).start();
    }

    /**
     * slide
     */
    public void onSlideClick( View v )
    {
        Intent intent = new Intent(getApplicationContext(), SlideShowActivity.class);
        // Uses the same "id" key that onCreate reads, so the slideshow starts at the photo shown
        // now.
        intent.putExtra("id", currentIndex);
        startActivity(intent);
    }

    public void onStarClick( View v )
    {
        Intent intent = new Intent( this, SelectorActivity.class );
        startActivity( intent );
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp( MotionEvent e ) {
        return false;
    }

    public void onToggleClick( View v )
    {
        // Flips "A" (default true) and applies it at once through updateFullViewToggle.
        boolean b = AppPrefs.getBoolean( getApplicationContext(), "A", true );
        AppPrefs.putBoolean( getApplicationContext(), "A", !b );
        updateFullViewToggle();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent me)
    {
        // Every touch goes to the detector so flings reach onFling; returning false leaves the
        // event unconsumed.
        this.gestureDetector
                .onTouchEvent( me );
        return false;
    }

    public final void showImage( final int direction )
    {
        AppPrefs.getInt(
                this,
                "n",
                0
        );
        int id = currentIndex;
        // Wraps at both ends, e.g. with 10 photos, index 9 plus 1 gives 10, which becomes 0, and
        // index 0 minus 1 gives -1, which becomes 9.
        id += direction;
        if( id < 0)
            id = PhotoRepository.getInstance().getCount() - 1;
        if( id == PhotoRepository.getInstance().getCount() )
            id = 0;

        currentIndex = id;
        
        // Frees the previous bitmap's pixels before decoding the next, so two full-size images are
        // not held at once.
        if(bitmap != null)   {
            bitmap.recycle();
            bitmap = null;
        }
        // On OutOfMemoryError or IOException, bitmap stays null and the image view is cleared.
        try ( InputStream tmp = PhotoRepository.getInstance().openStream( this, id ) ) {
            this.bitmap = BitmapFactory.decodeStream( tmp );
        } catch ( OutOfMemoryError e ) {
            e.printStackTrace();
        } catch ( IOException e ) {
            e.printStackTrace();
        }

        imageView.setImageBitmap(bitmap);
        updateAddRemoveButtons();
        // Animates only when "B" is on and the index moved; 1 uses the forward animation and -1
        // the backward one.
        if( !AppPrefs.getBoolean(getApplicationContext(), "B", true) )
            return;
        if( direction==0 )
            return;
        if(direction==1){
            imageView.setAnimation( AppPrefs.forwardAnimation() );
        }   else {
            imageView.setAnimation( AppPrefs.backwardAnimation() );
        }
    }

    public final void updateFullViewToggle()
    {
        // "A" true fills the view with CENTER_CROP and may cut edges; false uses CENTER_INSIDE to
        // show the whole photo.
        if ( AppPrefs.getBoolean(getApplicationContext(), "A", true ) )
        {
            ((ImageView) findViewById(R.id.full))
                    .setImageDrawable(getResources().getDrawable(R.drawable.zoom_disabled));
            imageView
                    .setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ((ImageView) findViewById(R.id.full))
                    .setImageDrawable(getResources().getDrawable(R.drawable.zoom));
            imageView
                    .setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }



/** Handle "add" and "del" buttons state
 */
    public final void updateAddRemoveButtons()
    {
        // Shows exactly one of the two buttons; -1 from getFavorite means the photo is not added.
        if( PhotoRepository.getInstance().getFavorite(currentIndex)
                == -1 )
        {
            findViewById(R.id.del).setVisibility(View.GONE);
            findViewById(R.id.add).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.add).setVisibility(View.GONE);
            findViewById(R.id.del).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates the in-memory entry at currentIndex and the database row matched by id. Callers pass
     * the id of currentIndex so both refer to the same photo. The database is opened on each call
     * before the update.
     */
    public final void  setDynamicFlag(int value, long id)
    {
        ((PictureEntry) ((ArrayList) PhotoRepository.getInstance()
                .data).get( currentIndex )).dynamic
                =value;
        PictureDatabase db = PictureDatabase.getInstance(
                getApplicationContext());
        db.open();
        ContentValues actualValues  = new ContentValues();
        actualValues.put("dynamic", value );
        db.database.update(
                "picture_tbl",
                actualValues,
                "_id=?",
                new String[]{id+""}
        );
    }

    /**
     * The bitmap currently shown in imageView, replaced and recycled by showImage.
     */
    public ImageView  imageView;
    public Bitmap     bitmap;
    public GestureDetector gestureDetector;
    /**
     * Always kept within 0 to count - 1 by showImage's wraparound once the first photo has loaded.
     */
    public int currentIndex;
}
