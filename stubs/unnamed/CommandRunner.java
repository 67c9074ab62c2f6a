// Stand-in for the ffmpeg wrapper library's command runner: runs the system's ffmpeg with the command's
// space-separated arguments on a background thread and reports to the listener on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommandRunner {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    /**
     * Runs "ffmpeg " + command. durationMs is the length of the output in milliseconds, or 0 when unknown;
     * it only changes what onProgress reports.
     */
    public static void execute(final String command, final long durationMs, final CommandListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    List<String> args = new ArrayList<>();
                    args.add("ffmpeg");
                    for (String a : command.split(" "))
                        if (!a.isEmpty())
                            args.add(a);
                    Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Matcher m = TIME.matcher(line);
                        if (m.find()) {
                            float seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                    + Float.parseFloat(m.group(3));
                            final float progress = durationMs > 0 ? seconds * 100000f / durationMs : seconds;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(progress);
                                }
                            });
                        }
                    }
                    ok = process.waitFor() == 0;
                    if (!ok)
                        Log.d("CommandRunner", "ffmpeg failed: " + command);
                } catch (Exception e) {
                    Log.d("CommandRunner", "ffmpeg not run: " + e);
                }
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success)
                            listener.onSuccess();
                        else
                            listener.onFailure();
                    }
                });
            }
        }).start();
    }
}
