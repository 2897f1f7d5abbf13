/*
 * Starts MainActivity, follows it to the screen it opens at once if there is one, and draws that
 * screen's decor view into a PNG file.
 */
package com.zenvomex.davaaii;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenvomex.davaaii.service.ServiceStub;
import com.zenvomex.davaaii.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: the launcher activity under Robolectric, with the service stand-in
 * on loopback, and saves a picture of the first screen that a user sees in target/start.png.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        ServiceStub.start();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity may start another activity straight away; if it does, that one is built
        // from the same intent, since it is the screen shown first.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // Class.forName returns Class<?>, so the cast to an Activity class is unchecked, which
            // the annotation silences.
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(screen, next).setup().get();
        }
        // Runs work posted to the main looper so the screen has finished laying out and loading
        // before it is captured.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels, and the qualifiers fix the window
        // at 360x640 dp at xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getSimpleName() + ", picture: " + file.getAbsolutePath());
    }
}
