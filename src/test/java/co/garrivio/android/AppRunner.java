package co.garrivio.android;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (README): starts the stub backend and the app under Robolectric, opens the
 * launcher (or -Dapp.open=aim://deeplink?target_type=... or an activity class name), lets it
 * settle, and writes target/app-run/viewtree.txt and target/app-run/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            driver.open(AppDriver.intentFor(System.getProperty("app.open")));
            File folder = new File("target/app-run");
            folder.mkdirs();
            Files.write(new File(folder, "viewtree.txt").toPath(), driver.viewTree().getBytes(StandardCharsets.UTF_8));
            driver.screenshot(new File(folder, "screen.png").getPath());
            System.out.println("Screen " + driver.activity.getClass().getSimpleName() + ": view tree in "
                    + new File(folder, "viewtree.txt").getAbsolutePath() + ", screenshot in "
                    + new File(folder, "screen.png").getAbsolutePath());
        } finally {
            driver.stub.stop();
        }
    }
}
