package in.decathlon.allforsport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start runner (README: {@code mvn -B test -Dtest=StartApp}), not a test: starts the backend
 * stand-in, launches the manifest's launcher activity under Robolectric, prints what each screen
 * shows and saves it as target/start-N-Screen.png, runs the services it starts, then follows to
 * the next screen it opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        System.out.println("[start] backend stand-in at " + backend.baseUrl());
        Activity splash = launch(launcherIntent());
        show(1, splash);
        // Robolectric only records startService, so the splash's services are run here before
        // following to the next screen; their requests then appear in the final list.
        runStartedServices();
        Intent next = nextStartedActivity(splash);
        show(2, launch(next));
        System.out.println("[start] backend requests:");
        for (String request : backend.requests()) System.out.println("  " + request);
    }

    private static void show(int step, Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("[start] " + name + " shows:");
        View decor = activity.getWindow().getDecorView();
        for (String text : visibleTexts(decor)) System.out.println("  " + text);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Dialogs have their own windows and are not part of the activity's decor, so each one
        // still showing is drawn onto the same canvas at its on-screen offset; save and restore
        // keep one dialog's translation from shifting the next.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View dialogDecor = dialog.getWindow().getDecorView();
            for (String text : visibleTexts(dialogDecor)) System.out.println("  [dialog] " + text);
            int[] at = new int[2];
            dialogDecor.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        // Step 1 on SplashActivity, for example, gives target/start-1-SplashActivity.png.
        File png = new File("target/start-" + step + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + png);
    }
}
