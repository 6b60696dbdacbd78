/*
 * Runs the data generator in a separate JVM and checks the number of files in each output folder.
 * It then checks that every item model has a translation and that every translation key and
 * texture named in the sources and models exists, either in the generated language file or among
 * the resource textures.
 */
package com.yourname.updraft.datagen;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.nio.file.*;
import java.util.regex.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenTest {
    @Test
    void providersKeysAndTextures(@TempDir Path out) throws Exception {
        // The same classpath is reused with the output folder as the only argument; stdout is
        // discarded, and the test needs exit code 0.
        assertEquals(0, new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), "standin.datagen.DataGenMain", "" + out)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        Path a = out.resolve("assets/updraft"), res = Path.of("src/main/resources/assets/updraft");
        // Each entry is "folder:count" after A, D/ and M/ are expanded; for example, "D/recipe:26"
        // requires exactly 26 entries in data/updraft/recipe.
        for (String d : ("A:5 A/lang:1 A/items:25 A/models/item:23 A/blockstates:3 D/updraft_wing:13 D/updraft_balloon:1 D/damage_type:2"
                + " M/item:1 M/block/mineable:2 D/tags/worldgen/biome:1 M/damage_type:2 D/loot_table/blocks:3"
                + " D/loot_table/chests:1 D/recipe:26 D/advancement/updraft:22").replace("A", "assets/updraft")
                .replace("D/", "data/updraft/").replace("M/", "data/minecraft/tags/").split(" "))
            assertEquals(d.split(":")[1], "" + out.resolve(d.split(":")[0]).toFile().list().length, d);
        var lang = JsonParser.parseString(Files.readString(a.resolve("lang/en_us.json"))).getAsJsonObject();
        // The file name without its extension must have an item.updraft or block.updraft key.
        for (String i : a.resolve("items").toFile().list())
            assertTrue(lang.has("item.updraft." + (i = i.split("\\.")[0])) || lang.has("block.updraft." + i), i);
        // Keys and textures named in the code and models.
        Pattern ref = Pattern.compile("\"([a-z]+\\.updraft\\.[a-z_.]*|textures/[a-z_/]+\\.png|container/[a-z_/]+|updraft:[a-z_]+/[a-z_/]+)\"");
        for (Path root : java.util.List.of(Path.of("src/main/java"), a.resolve("models"), res.resolve("models")))
            for (Path f : Files.walk(root).filter(Files::isRegularFile).toList())
                for (Matcher m = ref.matcher(Files.readString(f)); m.find(); ) {
                    String r = m.group(1);
                    if (r.contains(".updraft."))
                        assertTrue(lang.has(r) || r.endsWith(".") && lang.toString().contains("\"" + r), r + " in " + f);
                    else
                        assertTrue(Files.exists(res.resolve("textures/" + r.replaceAll("^textures/|\\.png|updraft:", "")
                                .replaceFirst("^container", "gui/sprites/container") + ".png")), r);
                }
    }
}
