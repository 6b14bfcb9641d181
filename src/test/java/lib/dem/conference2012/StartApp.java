package lib.dem.conference2012;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The start command's device (see README): a fresh install of the app, launched as the launcher would, driven
 * by commands read from standard input, one a line:
 *   tap NAME | long NAME   tap or long-press the view with that id name or visible text
 *   type NAME TEXT         type TEXT into the field with that id name
 *   back | wait SECONDS | screen
 *   launch                 tap the launcher icon again, the app's data kept
 *   notify MENUFRAGMENT ID open a notification (NotificationScreen with menuFragment and ID)
 *   camera IMAGEFILE       point the camera at an image file
 *   search TEXT            type TEXT into the action bar's search field and submit it
 *   menu NAME              pick the action bar's menu item with that title or id name
 *   quit
 * After each step it prints the visible screen and writes a screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        Device.freshInstall();
        Device device = new Device();
        File shots = new File("target/screens");
        device.launch();
        device.run(3);
        show(device, shots);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+", 3);
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "tap": device.tap(line.trim().substring(4).trim()); break;
                    case "long": device.tap(line.trim().substring(5).trim(), true); break;
                    case "type": device.type(words[1], words.length > 2 ? words[2] : ""); break;
                    case "back": device.back(); break;
                    case "launch": device.launch(); break;
                    case "wait": device.run(Double.parseDouble(words[1])); break;
                    case "notify":
                        device.start(new Intent(RuntimeEnvironment.getApplication(), lib.dem.conference2012.ui.NotificationScreen.class)
                                .putExtra("menuFragment", words[1]).putExtra("ID", Integer.parseInt(words[2])));
                        break;
                    case "camera": device.camera(new File(words[1])); break;
                    case "search": device.search(line.trim().substring(6).trim()); break;
                    case "menu": device.menu(line.trim().substring(4).trim()); break;
                    case "screen": break;
                    case "quit": return;
                    default: System.out.println("unknown command: " + words[0]); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("failed: " + e);
                e.printStackTrace(System.out);
            }
            show(device, shots);
        }
    }

    private static void show(Device device, File shots) {
        System.out.print(device.screen());
        System.out.println("screenshot: " + device.screenshot(shots));
        System.out.flush();
    }
}
