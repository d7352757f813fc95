/*
 * Builds the launcher's intent for HomeActivity, runs the activity through its start-up under
 * Robolectric, and lets the main looper run in short rounds. Once the screen has settled, the
 * decor view is drawn into a bitmap and saved as a PNG, and printTexts walks the same view tree to
 * print each visible text.
 */
package flc.ast;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches HomeActivity as the launcher does, against the servers the
 * settings name, then writes target/home.png and prints the texts on the screen. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Utils.getApp() calls, such as the conversion stub's cache folder lookup, need the
        // application set before the activity starts.
        Utils.init(RuntimeEnvironment.getApplication());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), HomeActivity.class.getName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // Forty rounds of 100 ms give background threads about four seconds to finish, and each
        // idle() runs the main-thread tasks they have posted by then.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);
        System.out.println("screenshot: target/home.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so texts inside hidden
        // containers never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
