/*
 * Robolectric tests that drive ImageEditorActivity through its real views, with native graphics so
 * that bitmaps hold real pixels. Each test builds a fresh activity with start. checkList waits
 * through TestSupport.settle until the thumbnails have loaded and then compares each row's
 * background colour. pick stands in for the gallery: it catches the pick intent and answers it
 * with a file URI of a one-colour PNG. The save test builds on pick and decodes the file that was
 * written.
 */
package photo.frames.romantic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

import photo.frames.romantic.utils.PermissionUtils;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorActivityTest {

    ImageEditorActivity start() {
        // setup runs the lifecycle through resume and makes the window visible, so the views are
        // laid out; saveImage needs a nonzero view size.
        return Robolectric.buildActivity(ImageEditorActivity.class).setup().get();
    }

    @Test
    public void eachListHighlightsTheFirstItemThenTheTappedOne() throws Exception {
        ImageEditorActivity activity = start();
        int selected = activity.getColor(R.color.selectedcolor);
        checkList(activity.findViewById(R.id.filterList), Color.TRANSPARENT, selected);
        checkList(activity.findViewById(R.id.frameList), Color.TRANSPARENT, selected);
        // Unselected rows in the sticker list use unselectcolor, while the filter and frame lists
        // use transparent.
        checkList(activity.findViewById(R.id.stickerList), activity.getColor(R.color.unselectcolor), selected);
    }

    void checkList(RecyclerView list, int other, int selected) throws Exception {
        // settle gives up after about five seconds without failing, so the assert that follows is
        // what reports thumbnails that never loaded.
        TestSupport.settle(() -> TestSupport.loaded(list));
        assertTrue(TestSupport.loaded(list));
        // Expects exactly two rows on screen, with the first one highlighted.
        assertArrayEquals(new int[]{selected, other}, backgrounds(list));
        list.getChildAt(1).performClick();
        // The new highlight may only show after posted work runs, so the test waits until the
        // second row has the selected colour.
        TestSupport.settle(() -> backgrounds(list)[1] == selected);
        assertArrayEquals(new int[]{other, selected}, backgrounds(list));
    }

    int[] backgrounds(RecyclerView list) {
        int[] colors = new int[list.getChildCount()];
        for (int i = 0; i < colors.length; i++) {
            // Assumes every row background is a ColorDrawable; any other drawable makes the cast
            // throw.
            colors[i] = ((ColorDrawable) list.getChildAt(i).getBackground()).getColor();
        }
        return colors;
    }

    @Test
    public void asksForPermissionsUntilAllAreGranted() {
        String[] permissions = PermissionUtils.mustHavePermissions;
        // With only the first permission granted, the request still names the whole array, not
        // just the missing ones.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions[0]);
        assertArrayEquals(permissions, shadowOf(start()).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        assertNull(shadowOf(start()).getLastRequestedPermission());
    }

    /** Picks a one-colour photo as the gallery would return it. */
    ImageEditorActivity pick(int color) throws Exception {
        ImageEditorActivity activity = start();
        activity.findViewById(R.id.btnGallery).performClick();
        // The gallery intent is recorded instead of launched, and receiveResult matches the answer
        // to it by that recorded intent.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.fromFile(TestSupport.writePng(activity, color));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        return activity;
    }

    @Test
    public void pickedPhotoShowsInTheEditor() throws Exception {
        ImageView editorImage = pick(Color.RED).findViewById(R.id.editorImage);
        // The centre pixel is read because the view scales the photo; the picture has one colour,
        // so any inner pixel gives the same value.
        assertEquals(Color.RED, centre(((BitmapDrawable) editorImage.getDrawable()).getBitmap()));
    }

    @Test
    public void saveOpensTheResultWithThePictureAsPng() throws Exception {
        ImageEditorActivity activity = pick(Color.BLUE);
        activity.findViewById(R.id.btnSave).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("imageUri"));
        assertEquals(activity.getFilesDir(), saved.getParentFile());
        assertEquals(Color.BLUE, centre(BitmapFactory.decodeFile(saved.getPath())));
    }

    static int centre(Bitmap bitmap) {
        // For the 40 by 30 test picture this reads pixel (20, 15).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
