package ru.cytanex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

import ru.cytanex.android.ui.activities.SplashScreenActivity;

/**
 * The start (README): the bank stand-in on loopback, the app pointed at it, the launcher activity
 * through the configuration load to the screen it opens. Prints that screen's activity and texts
 * and saves it as target/start.png. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(BankTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Bank stand-in: " + BankTestRunner.server.url());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                getLauncherIntent()).setup().get();
        Intent[] next = new Intent[1];
        AppTest.waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null, 20000);
        Activity screen = Robolectric.buildActivity(
                Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0])
                .setup().get();
        AppTest.waitUntil(() -> true, 500);
        System.out.println("Activity: " + screen.getClass().getName());
        System.out.println("Texts: " + AppTest.texts(screen));
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Intent getLauncherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }
}
