/*
 * Robolectric tests for ResultActivity, each starting it with an imageUri extra that points to a
 * fresh green PNG written by TestSupport. click starts a new activity, taps one view and returns
 * the next activity started through the application shadow, or null when none was started. Before
 * each test FileProvider's static cache is cleared by reflection, so content URIs resolve under
 * the current test's files folder. The tests cover the preview, the WhatsApp and chooser share
 * intents, navigation, and whether the banner is added for the current network state.
 */
package photo.frames.romantic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.*;
import android.widget.*;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    /** FileProvider keeps the first test's files folder in a static cache; each test has its own. */
    @Before
    public void clearFileProviderCache() throws Exception {
        // The private field is looked up by the name sCache, so this throws NoSuchFieldException
        // if FileProvider has no such field.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    ResultActivity start() throws Exception {
        // A one-colour picture lets each check read a single pixel.
        String path = TestSupport.writePng(app, Color.GREEN).getPath();
        return Robolectric.buildActivity(ResultActivity.class, new Intent(app, ResultActivity.class).putExtra("imageUri", path)).setup().get();
    }

    Intent click(int id) throws Exception {
        start().findViewById(id).performClick();
        // Reading the next started activity also consumes it, and the result is null when nothing
        // was started.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void previewShowsThePicture() throws Exception {
        ImageView preview = start().findViewById(R.id.previewThumb);
        assertEquals(Color.GREEN, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void sharesToWhatsappAsAContentUri() throws Exception {
        Intent share = click(R.id.btnShareWhatsapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        // The shared text has to end with a store-style query naming this package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=photo.frames.romantic"));
        // The read grant lets the receiving app open the content URI.
        assertNotEquals(0, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority must equal the package name, which is the FileProvider authority the URI
        // was built with.
        assertEquals("photo.frames.romantic", stream.getAuthority());
        // Opening the stream through the ContentResolver proves that the URI resolves back to the
        // green file.
        assertEquals(Color.GREEN, BitmapFactory.decodeStream(app.getContentResolver().openInputStream(stream)).getPixel(0, 0));
    }

    @Test
    public void absentWhatsappGivesAToast() throws Exception {
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as on a device without the app; without it Robolectric records
        // every intent.
        shadowOf(app).checkActivities(true);
        assertNull(click(R.id.btnShareWhatsapp));
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheChooser() throws Exception {
        Intent chooser = click(R.id.btnShareMore);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void backFinishesAndHomeReturnsToTheEditor() throws Exception {
        ResultActivity activity = start();
        activity.findViewById(R.id.imageBack).performClick();
        // Back is checked on one activity and home on a second one, since the first is already
        // finishing.
        assertTrue(activity.isFinishing());
        Intent home = click(R.id.imageHome);
        assertEquals(ImageEditorActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP means an editor already on the stack is brought forward by closing the
        // activities above it.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void bannerIsAddedOnlyWhenConnected() throws Exception {
        // Robolectric starts with a connected network, so the banner is the first child.
        assertTrue(((LinearLayout) start().findViewById(R.id.linearAds)).getChildAt(0) instanceof AdView);
        // The active network info is disconnected but not null, and the activity started next sees
        // that state and leaves the container empty.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertEquals(0, ((LinearLayout) start().findViewById(R.id.linearAds)).getChildCount());
    }
}
