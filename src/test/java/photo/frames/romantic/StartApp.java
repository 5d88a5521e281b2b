/*
 * Resolves the launcher activity through the package manager instead of naming a class, so it
 * follows whatever the manifest marks as the launcher. It builds that activity through the full
 * lifecycle, waits until all three lists show their images, then draws the whole decor view into a
 * bitmap and writes it out.
 */
package photo.frames.romantic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (mvn test -Dtest=StartApp, not in the default run): launches the app's launcher
 * activity as Android would, waits for the thumbnails and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The three list ids must exist in the launched layout, or loaded gets null and throws;
        // after about five seconds settle returns anyway, and the picture may then lack
        // thumbnails.
        TestSupport.settle(() -> TestSupport.loaded(activity.findViewById(R.id.filterList))
                && TestSupport.loaded(activity.findViewById(R.id.frameList))
                && TestSupport.loaded(activity.findViewById(R.id.stickerList)));
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a target folder must exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
