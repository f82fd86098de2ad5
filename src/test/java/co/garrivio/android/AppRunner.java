package co.garrivio.android;

import android.app.Dialog;
import android.view.View;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import co.garrivio.android.scene.activity.PinLogInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The run command (README): starts the stub backend and the app under Robolectric, opens the
 * launcher (or -Dapp.open=aim://deeplink?target_type=... or an activity class name), lets it
 * settle, taps the views named by -Dapp.tap (view id names, comma-separated; from the launcher by
 * default the first-run dialog's OK and the welcome page's next, which reach the start menu), and
 * writes target/app-run/viewtree.txt and target/app-run/screen.png and prints the last toast.
 * -Dapp.member=<onboarding status> first registers a member (PIN 123456) on the device and enters the PIN when the app asks for it;
 * an empty -Dapp.pin= leaves it on the PIN screen; -Dapp.beta puts that member on the stub's free-trading
 * beta list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        try {
            String open = System.getProperty("app.open");
            String member = System.getProperty("app.member");
            if (member != null) {
                String aimId = driver.member(member).aimId;
                if (System.getProperty("app.beta") != null) {
                    driver.stub.state.freeTradeBetaMembers.add(aimId);
                }
            }
            driver.open(AppDriver.intentFor(open));
            String pin = System.getProperty("app.pin", "123456");
            if (member != null && !pin.isEmpty() && driver.activity instanceof PinLogInActivity) {
                driver.enterPin(pin);
            }
            String taps = System.getProperty("app.tap", open == null && member == null ? "button_ok,button_next" : "");
            for (String name : taps.split(",")) {
                if (!name.trim().isEmpty()) {
                    tap(driver, name.trim());
                }
            }
            File folder = new File("target/app-run");
            folder.mkdirs();
            Files.write(new File(folder, "viewtree.txt").toPath(), driver.viewTree().getBytes(StandardCharsets.UTF_8));
            driver.screenshot(new File(folder, "screen.png").getPath());
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                System.out.println("Last toast: " + toast);
            }
            System.out.println("Screen " + driver.activity.getClass().getSimpleName() + ": view tree in "
                    + new File(folder, "viewtree.txt").getAbsolutePath() + ", screenshot in "
                    + new File(folder, "screen.png").getAbsolutePath());
        } finally {
            driver.stub.stop();
        }
    }

    /** Clicks the shown view of that id name, on the dialog on top or else on the screen. */
    private static void tap(AppDriver driver, String name) {
        int id = driver.activity.getResources().getIdentifier(name, "id", driver.activity.getPackageName());
        Dialog dialog = AppDriver.dialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        if (view == null) {
            view = driver.activity.findViewById(id);
        }
        if (view == null) {
            throw new IllegalStateException("No view " + name + " on " + driver.activity.getClass().getSimpleName());
        }
        view.performClick();
        driver.settle();
    }
}
