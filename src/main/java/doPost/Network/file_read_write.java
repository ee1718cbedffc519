package doPost.Network;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Small text files kept in the app's folder (apis.physical_folder) on external storage.
 */
public class file_read_write {

    /**
     * Writes text as the whole content of the file name, making the folder when it is missing.
     */
    public static void outfile(String name, String text) {
        File folder = new File(Environment.getExternalStorageDirectory(), apis.physical_folder);
        folder.mkdirs();
        try (FileWriter writer = new FileWriter(new File(folder, name))) {
            writer.write(text);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
