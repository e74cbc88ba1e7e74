package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** What the game's scripts hear: the UnitySendMessage lines printed while a test runs. */
public class UnityMessages extends ExternalResource {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    /** Runs what the main looper holds, then gives the messages since the last call as "object method message". */
    public List<String> take() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage ")) {
                messages.add(line.substring("UnitySendMessage ".length()));
            }
        }
        printed.reset();
        return messages;
    }

    public static Activity startUnity() {
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }
}
