/*
 * Robolectric tests for the full-screen viewers and for the gallery grid that opens one, covering
 * paging, delete, share, the banner and rotation. Most tests give a viewer its list through
 * MyApplication.instance.stories and its start page through a gallery() intent. The cleaner viewer
 * gets its list as a serialized "list" extra instead. A delete only happens after the dialog's YES
 * button is pressed. The viewer then finishes and starts itself again one page back; the cleaner
 * viewer on its last photo only finishes.
 */
package com.wellelin.teligramweb.dupviewers;

import static com.wellelin.teligramweb.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdView;
import com.wellelin.teligramweb.Activities.ClearFullScreenActivity;
import com.wellelin.teligramweb.Activities.GalleryFullScreenActivity;
import com.wellelin.teligramweb.Activities.RecentStoryFullActivity;
import com.wellelin.teligramweb.Activities.SavedFullScreenActivity;
import com.wellelin.teligramweb.Application.MyApplication;
import com.wellelin.teligramweb.Fragments.ClearFullScreenFragment;
import com.wellelin.teligramweb.Fragments.GalleryFragment;
import com.wellelin.teligramweb.Fragments.GalleryFullScreenFragment;
import com.wellelin.teligramweb.Fragments.SavedFullScreenFragment;
import com.wellelin.teligramweb.R;
import com.wellelin.teligramweb.Wrapper.PhotoWrapper;
import com.wellelin.teligramweb.Wrapper.StoryWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.SharedPrefs;

/** The full-screen viewers: pages, delete, share, banner, rotation. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenViewersTest {
    @Before
    public void setUp() {
        resetFiles();
    }

    /** A wrapper for a tree file, as the gallery and the cleaner make them. */
    private static StoryWrapper story(String relative, int bytes, String type) throws Exception {
        File f = put(relative, bytes);
        StoryWrapper w = new StoryWrapper();
        w.setFileName(f.getName());
        // The file path is the document URI string from doc(), not the path of f. The share and
        // video tests expect this same string or URI back unchanged.
        w.setFilePath(doc(relative).toString());
        w.setFilelenght(bytes);
        w.setType(type);
        return w;
    }

    private static List<StoryWrapper> images(String... names) throws Exception {
        List<StoryWrapper> list = new ArrayList<>();
        for (String n : names) {
            // Sizes grow with the index, so "a.jpg", "b.jpg" and "c.jpg" get 10, 11 and 12 bytes.
            // All of them go under "Telegram Images/" with type "Images".
            list.add(story("Telegram Images/" + n, 10 + list.size(), "Images"));
        }
        return list;
    }

    private static Intent gallery(int position, int type) {
        // Type 1 gives the title "Images" and any other type gives "Videos". For example,
        // gallery(0, 2) opens the video viewer titled "Videos" at page 0.
        return new Intent().putExtra("title", type == 1 ? "Images" : "Videos").putExtra("position", position).putExtra("type", type);
    }

    /** The gallery grid's cells, a tap opens the viewer on the tapped item. */
    @Test
    public void galleryCellOpensViewer() throws Exception {
        List<StoryWrapper> list = images("a.jpg", "b.jpg");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryFragment grid = new GalleryFragment(1, list);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        // An image cell keeps its play icon hidden, and the selection overlay stays hidden until
        // selection mode is on.
        View cell = cell(grid.recyclerView, 1);
        assertEquals(View.GONE, cell.findViewById(R.id.playimg).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.selectionlayout).getVisibility());

        // In selection mode, a tap on containerlayout toggles isIsslected on the wrapper instead
        // of opening the viewer.
        grid.enableselection();
        cell(grid.recyclerView, 0).findViewById(R.id.containerlayout).performClick();
        assertTrue(list.get(0).isIsslected());
        View picked = cell(grid.recyclerView, 0);
        assertEquals(View.VISIBLE, picked.findViewById(R.id.selectionlayout).getVisibility());
        assertTrue(shows(picked, R.id.checkboximg, R.mipmap.selected_gallery));
        // A picked cell is dimmed with the ARGB colour 0x70000000, and an unpicked cell keeps the
        // not_selected_gallery checkbox.
        assertEquals(0x70000000, ((ColorDrawable) picked.findViewById(R.id.squarelayout).getBackground()).getColor());
        assertTrue(shows(cell(grid.recyclerView, 1), R.id.checkboximg, R.mipmap.not_selected_gallery));
        // clearList ends selection mode, so the next tap on a cell opens the viewer rather than
        // toggling a pick.
        grid.clearList();

        cell(grid.recyclerView, 1).findViewById(R.id.containerlayout).performClick();
        Intent i = shadowOf(host).getNextStartedActivity();
        // assertSame checks that the grid hands over the very list object, so entries the viewer
        // removes from stories are gone from the grid's list too.
        assertSame(list, MyApplication.instance.stories);
        GalleryFullScreenActivity v = start(GalleryFullScreenActivity.class, i).get();
        assertEquals("Images", v.title.getText().toString());
        // The viewer opens on the tapped position, and its page 1 wraps the same StoryWrapper
        // object as the grid.
        assertEquals(1, v.viewPager.getCurrentItem());
        GalleryFullScreenFragment page = (GalleryFullScreenFragment) v.pagerAdapter.instantiateItem(v.viewPager, 1);
        assertSame(list.get(1), page.storyWrapper);
        assertEquals(View.VISIBLE, page.imageview.getVisibility());
    }

    /** Gallery viewer, delete: the page on screen goes from disk and the shared list; the viewer reopens one back. */
    @Test
    public void galleryDeleteShownPage() throws Exception {
        List<StoryWrapper> list = images("a.jpg", "b.jpg", "c.jpg");
        MyApplication.instance.stories = list;
        GalleryFullScreenActivity v = start(GalleryFullScreenActivity.class, gallery(0, 1)).get();
        // The intent asks for page 0, but delete acts on the page on screen after the swipe, here
        // c.jpg at index 2.
        v.viewPager.setCurrentItem(2);
        settle();
        v.saveordeletebtn.performClick();
        settle();
        pressDialogButton(YES);
        assertFalse(treeFile("Telegram Images/c.jpg").exists());
        assertTrue(treeFile("Telegram Images/a.jpg").exists());
        // c.jpg is removed from the shared list in place, leaving entries 0 and 1 in their order.
        assertEquals(Arrays.asList(list.get(0), list.get(1)), MyApplication.instance.stories);
        // mediaDeleted is the flag that the Telegram gallery clears on resume when it refreshes
        // its grid.
        assertTrue(MyApplication.mediaDeleted);
        Intent restart = shadowOf(v).getNextStartedActivity();
        // Deleting index 2 restarts the viewer at 2 − 1 = 1, the page before the deleted one.
        assertEquals(1, restart.getIntExtra("position", -1));
        assertEquals(GalleryFullScreenActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(v.isFinishing());
    }

    /** Gallery viewer, share: the shown item goes out by type; the ad flag is down until the viewer resumes. */
    @Test
    public void galleryShare() throws Exception {
        MyApplication.instance.stories = images("a.jpg", "b.jpg");
        // Position 1 of ["a.jpg", "b.jpg"], so the share must carry b.jpg.
        ActivityController<GalleryFullScreenActivity> c = start(GalleryFullScreenActivity.class, gallery(1, 1));
        c.get().sharebtn.performClick();
        settle();
        Intent share = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The MIME type follows the wrapper's type "Images".
        assertEquals("image/*", share.getType());
        assertEquals(doc("Telegram Images/b.jpg"), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(c.get().getString(R.string.share_msg), share.getStringExtra(Intent.EXTRA_TEXT));
        // suppressAds is still false right after the share starts. It becomes true only once the
        // viewer goes through pause and resume.
        assertFalse(SharedPrefs.suppressAds);
        c.pause().resume();
        assertTrue(SharedPrefs.suppressAds);
    }

    /** Gallery viewer, videos: the shown page plays once prepared and stops when swiped away. */
    @Test
    public void galleryVideoPlaysOnlyWhenShown() throws Exception {
        List<StoryWrapper> list = new ArrayList<>();
        list.add(story("Telegram Video/v1.mp4", 5, "Videos"));
        list.add(story("Telegram Video/v2.mp4", 6, "Videos"));
        MyApplication.instance.stories = list;
        GalleryFullScreenActivity v = start(GalleryFullScreenActivity.class, gallery(0, 2)).get();
        GalleryFullScreenFragment page = (GalleryFullScreenFragment) v.pagerAdapter.instantiateItem(v.viewPager, 0);
        assertEquals(View.VISIBLE, page.videoView.getVisibility());
        ShadowVideoView player = shadowOf(page.videoView);
        // The player gets the wrapper's file path string as its video URI, unchanged.
        assertEquals(list.get(0).getFilePath(), player.getVideoURIString());
        // The prepared listener is called by hand with a null player. The state is START only
        // after this call.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Swiping to page 1 must stop page 0's player.
        v.viewPager.setCurrentItem(1);
        settle();
        assertEquals(ShadowVideoView.STOP, player.getCurrentVideoState());
    }

    private static File saved(String name, int bytes) throws Exception {
        // Saved files go under Android/media/com.wellelin.teligramweb/<app_name> on external
        // storage, each with the MAR time.
        return put(external("Android/media/com.wellelin.teligramweb/"
                + RuntimeEnvironment.getApplication().getString(R.string.app_name)), name, bytes, MAR);
    }

    private static StoryWrapper savedStory(File f) {
        StoryWrapper w = new StoryWrapper();
        w.setFilePath(f.getAbsolutePath());
        w.setFileName(f.getName());
        // No type is set, so the saved viewer must tell images from videos by the file itself.
        w.setFilelenght(f.length());
        return w;
    }

    /** Saved viewer: saved files page by kind; delete takes the page on screen off disk; share hands out a FileProvider URI. */
    @Test
    public void savedViewer() throws Exception {
        File a = saved("a.jpg", 3);
        File b = saved("b.mp4", 4);
        File c = saved("c.mp4", 5);
        // The list is an ArrayList copy because the viewer removes the deleted entry, and an
        // Arrays.asList list is fixed-size and would throw on removal.
        List<StoryWrapper> list = new ArrayList<>(Arrays.asList(savedStory(a), savedStory(b), savedStory(c)));
        MyApplication.instance.stories = list;
        SavedFullScreenActivity v = start(SavedFullScreenActivity.class, gallery(1, 1)).get();
        SavedFullScreenFragment page = (SavedFullScreenFragment) v.pagerAdapter.instantiateItem(v.viewPager, 1);
        // The intent says type 1, yet page 1 is b.mp4 and shows the video view with the image view
        // gone.
        assertEquals(View.VISIBLE, page.videoView.getVisibility());
        assertEquals(View.GONE, page.imageview.getVisibility());

        // Share and delete both act on c.mp4, the page on screen at index 2.
        v.viewPager.setCurrentItem(2);
        settle();
        v.sharebtn.performClick();
        settle();
        Intent share = shadowOf(v).getNextStartedActivity();
        assertEquals("video/*", share.getType());
        // The stream is a content URI from the app's FileProvider authority, not a file path.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.wellelin.teligramweb.provider", stream.getAuthority());

        v.saveordeletebtn.performClick();
        settle();
        pressDialogButton(YES);
        assertFalse(c.exists());
        assertTrue(a.exists() && b.exists());
        // Index 2 is removed from the same list object. b stays at index 1, and the restart opens
        // there.
        assertEquals(2, list.size());
        assertEquals(b.getAbsolutePath(), list.get(1).getFilePath());
        assertEquals(1, shadowOf(v).getNextStartedActivity().getIntExtra("position", -1));
        assertTrue(v.isFinishing());
    }

    private static PhotoWrapper photo(String relative) throws Exception {
        put(relative, 8);
        PhotoWrapper p = new PhotoWrapper();
        // As in story(), the path is the document URI string, while the file name comes from the
        // relative path.
        p.setFilePath(doc(relative).toString());
        p.setFilename(new File(relative).getName());
        return p;
    }

    /** The cleaner viewer keeps its page across a recreate, deletes the shown photo and reopens with the shortened list; the last one just closes. */
    @Test
    public void cleanerViewerDelete() throws Exception {
        ArrayList<PhotoWrapper> list = new ArrayList<>(Arrays.asList(photo("Telegram Images/p.jpg"), photo("Telegram Images/q.jpg")));
        // The photo list travels as a Serializable ArrayList extra, and the viewer starts at
        // position 1.
        Intent start = new Intent().putExtra("title", "Images").putExtra("list", list).putExtra("position", 1).putExtra("type", 1);
        // recreate() runs before anything is read, so page 1 and currentPosition must survive the
        // activity being rebuilt.
        ClearFullScreenActivity v = start(ClearFullScreenActivity.class, start).recreate().get();
        ClearFullScreenFragment page = (ClearFullScreenFragment) v.pagerAdapter.instantiateItem(v.viewPager, 1);
        assertEquals(list.get(1).getFilePath(), page.photoWrapper.getFilePath());
        assertEquals(View.VISIBLE, page.imageview.getVisibility());
        assertEquals(1, v.currentPosition);
        v.saveordeletebtn.performClick();
        settle();
        pressDialogButton(YES);
        assertFalse(treeFile("Telegram Images/q.jpg").exists());
        Intent restart = shadowOf(v).getNextStartedActivity();
        // Deleting position 1 of two photos reopens the viewer at 0 with a one-element "list"
        // extra.
        assertEquals(0, restart.getIntExtra("position", -1));
        assertEquals(1, ((List<?>) restart.getSerializableExtra("list")).size());
        assertTrue(v.isFinishing());

        // The restart intent is started as is, so this viewer holds only p.jpg and deletes its
        // last photo.
        ClearFullScreenActivity last = start(ClearFullScreenActivity.class, restart).get();
        last.saveordeletebtn.performClick();
        settle();
        pressDialogButton(YES);
        assertFalse(treeFile("Telegram Images/p.jpg").exists());
        // With no photos left, no new viewer starts and the activity just finishes.
        assertNull(shadowOf(last).getNextStartedActivity());
        assertTrue(last.isFinishing());
    }

    /** Preview without "fromduplicate": the button saves a copy under <external>/<app_name>/, then deletes it. */
    @Test
    public void previewSaveToggle() throws Exception {
        // The source is a 0-byte file at the external root, outside the app's folder.
        File src = put(external(""), "story.jpg", 0, MAR);
        StoryWrapper w = savedStory(src);
        // Without a "fromduplicate" extra, the bottom buttons show and the first press of the
        // button saves.
        RecentStoryFullActivity v = start(RecentStoryFullActivity.class, new Intent().putExtra("recentstory", w)).get();
        assertEquals(View.VISIBLE, v.bottombtnlayout.getVisibility());
        // The copy goes to <external>/<app_name>/story.jpg, not to the Android/media folder that
        // saved() uses.
        File copy = external(v.getString(R.string.app_name) + "/story.jpg");
        v.saveordeletebtn.performClick();
        settle();
        assertTrue(copy.exists());
        assertEquals("Story has been saved!!!", text(MyApplication.getSnackbar().getView(), R.id.snackbar_text));
        // A second press on the same button deletes the copy it made and shows the matching
        // snackbar.
        v.saveordeletebtn.performClick();
        settle();
        assertFalse(copy.exists());
        assertEquals("Story has been deleted!!!", text(MyApplication.getSnackbar().getView(), R.id.snackbar_text));
    }

    /** Banner in all four viewers while unpaid; after a purchase the container is hidden and empty. */
    @Test
    public void bannerOnlyWhileUnpaid() throws Exception {
        // One shared item feeds the gallery and saved viewers and also supplies the recent story's
        // wrapper.
        MyApplication.instance.stories = images("a.jpg");
        Context app = RuntimeEnvironment.getApplication();
        Intent[] starts = {
                gallery(0, 1).setClass(app, GalleryFullScreenActivity.class),
                gallery(0, 1).setClass(app, SavedFullScreenActivity.class),
                gallery(0, 1).putExtra("list", new ArrayList<>(Arrays.asList(photo("Telegram Images/p.jpg"))))
                        .setClass(app, ClearFullScreenActivity.class),
                new Intent().putExtra("recentstory", MyApplication.instance.stories.get(0))
                        .setClass(app, RecentStoryFullActivity.class)};
        // Each viewer is started only after rmb_bgn_id has been written with the current state.
        for (String state : new String[]{"get_don_id", "por_hgn_id"}) {
            SharedPrefs.putString("rmb_bgn_id", state);
            for (Intent i : starts) {
                @SuppressWarnings("unchecked")
                Class<Activity> c = (Class<Activity>) Class.forName(i.getComponent().getClassName());
                Activity v = start(c, i).get();
                FrameLayout box = v.findViewById(R.id.ad_view_container);
                if (state.equals("get_don_id")) {
                    // With get_don_id, the container's first child must be an AdView carrying
                    // adaptive_banner_ad_unit_id.
                    assertTrue(box.getChildAt(0) instanceof AdView);
                    assertEquals(v.getString(R.string.adaptive_banner_ad_unit_id), ((AdView) box.getChildAt(0)).getAdUnitId());
                } else {
                    // With por_hgn_id, the container must be gone and have no children.
                    assertEquals(View.GONE, box.getVisibility());
                    assertEquals(0, box.getChildCount());
                }
            }
        }
    }

    /** Landscape hides the title bar and the buttons, portrait shows them again. */
    @Test
    public void rotationHidesBars() throws Exception {
        MyApplication.instance.stories = images("a.jpg");
        ActivityController<GalleryFullScreenActivity> c = start(GalleryFullScreenActivity.class, gallery(0, 1));
        // Only the orientation of a copy of the current configuration changes, and it is applied
        // through configurationChange.
        Configuration land = new Configuration(c.get().getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        c.configurationChange(land);
        assertEquals(View.GONE, c.get().toolbar.getVisibility());
        assertEquals(View.GONE, c.get().bottombtnlayout.getVisibility());
        Configuration port = new Configuration(land);
        port.orientation = Configuration.ORIENTATION_PORTRAIT;
        c.configurationChange(port);
        assertEquals(View.VISIBLE, c.get().toolbar.getVisibility());
        assertEquals(View.VISIBLE, c.get().bottombtnlayout.getVisibility());
    }
}
