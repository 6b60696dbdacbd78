package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.List;
import standin.launch.Launcher;

/** Plays console lines in a fresh single-player world (the launcher boots once per JVM) and returns what was printed. */
public final class Play {
    private Play() {}

    public static List<String> run(String... lines) {
        if (System.getProperty("standin.configDir") == null) System.setProperty("standin.configDir", "target/test-config");
        PrintStream old = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            ClassLoader loader = Launcher.boot();
            System.setOut(new PrintStream(buf, true, StandardCharsets.UTF_8));
            loader.loadClass("standin.game.Game").getMethod("play", BufferedReader.class, boolean.class)
                    .invoke(null, new BufferedReader(new StringReader(String.join("\n", lines))), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(old);
        }
        List<String> out = buf.toString(StandardCharsets.UTF_8).lines().toList();
        out.forEach(old::println);
        return out;
    }

    /** The first printed line starting with prefix that comes after the echo of the given console line. */
    public static String after(List<String> out, String command, String prefix) {
        int from = out.indexOf("> " + command);
        return out.subList(from + 1, out.size()).stream().filter(l -> l.startsWith(prefix)).findFirst().orElse("");
    }
}
