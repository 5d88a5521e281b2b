/*
 * Helpers shared by the Robolectric tests: they run the main looper until a condition holds, check
 * that list rows have images, and write a one-colour PNG.
 */
package photo.frames.romantic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

final class TestSupport {

    /** Runs the main looper until done holds, for at most five seconds: Glide loads off it. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // 250 rounds of 20 ms give roughly five seconds; idle runs the work posted to the main
        // thread, and the sleep gives background loads time to post theirs.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs work posted by the final round, even when the condition already held at
        // the start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean loaded(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Assumes each row is a ViewGroup whose first child is an ImageView.
            if (((ImageView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getDrawable() == null) {
                return false;
            }
        }
        // An empty list counts as not loaded, so settle keeps waiting for the first rows.
        return list.getChildCount() > 0;
    }

    static File writePng(Context context, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The fixed name means each call overwrites picture.png in that context's files folder.
        File file = new File(context.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
