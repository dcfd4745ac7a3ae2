/*
 * Builds one JSON string holding the nodes Circle, Images and Mobile. It writes that string to
 * tree.json beside the PNG files it references by file: URI, then sets the database's file
 * property to that path. Every entry shares one thumbnail 4 pixels wide; only the full images
 * differ, by width. A test can therefore tell which full image was loaded.
 */
package brivora.wallanime_theanimewallpaperapp;

import com.google.firebase.database.FirebaseDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Writes a tree for the stand-in database into dir and points the database at it. Category c1..cN is
 * named "Category i"; Images i01.. and Mobile m01.. each have a full image of their own, i01.png..,
 * whose width is 10 plus its number; Mobile m(i) is tagged c((i - 1) % N + 1). Entries are written in
 * reverse key order.
 */
final class TestTree {

    static void write(File dir, int categories, int images, int mobiles) throws IOException {
        String thumb = picture(dir, "thumb", 4);
        StringBuilder json = new StringBuilder("{\"Circle\":{");
        for (int i = categories; i >= 1; i--) {
            json.append(String.format("\"c%d\":{\"key\":\"c%1$d\",\"name\":\"Category %1$d\",\"url\":\"%s\"},", i, thumb));
        }
        json.append("},\"Images\":{");
        for (int i = images; i >= 1; i--) {
            // %02d pads the number so that the keys sort as text in numeric order, with i09 before
            // i10.
            json.append(String.format("\"i%02d\":{\"key\":\"i%1$02d\",\"url\":\"%s\",\"down\":\"%s\"},", i, thumb, picture(dir, String.format("i%02d", i), 10 + i)));
        }
        json.append("},\"Mobile\":{");
        for (int i = mobiles; i >= 1; i--) {
            // Tags cycle through the categories: with 3 of them, m01 goes to c1, m02 to c2, m03 to
            // c3 and m04 back to c1.
            json.append(String.format("\"m%02d\":{\"key\":\"m%1$02d\",\"url\":\"%s\",\"down\":\"%s\",\"tag\":\"c%d\"},", i, thumb, picture(dir, String.format("m%02d", i), 10 + i), (i - 1) % categories + 1));
        }
        File tree = new File(dir, "tree.json");
        // Every entry ends in a comma. Replacing ",}" with "}" drops the comma before each closing
        // brace, so the JSON stays valid, and an empty node stays "{}".
        Files.write(tree.toPath(), json.append("}}").toString().replace(",}", "}").getBytes(StandardCharsets.UTF_8));
        // The system property holds for the whole JVM, so it stays set until the next write or
        // until a test clears it.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, tree.getPath());
    }

    private static String picture(File dir, String name, int width) throws IOException {
        File file = new File(dir, name + ".png");
        // Every picture is 8 pixels high and all black; only its width varies.
        ImageIO.write(new BufferedImage(width, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }
}
