/*
 * Stores and reads whole strings as files in the app's internal files directory, one file per key,
 * using the platform default charset for both reading and writing.
 */
package app.support;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileStorage {

    private Context context = null;

    public FileStorage(Context context) {
        this.context = context;
    }

    public static String getCardSavingPath(Context context) {
        // Only builds the path to an aim folder; nothing here creates the folder.
        String path = context.getFilesDir().getAbsolutePath() + "/aim";
        return path;
    }

    public String getContextFileString(String key) {
        String path = context.getFilesDir().getAbsolutePath();
        String resultString = "";

        File getFile = new File(path, key);
        if(!getFile.exists()) {
            return "";
        }

        try (FileInputStream fis = new FileInputStream(getFile)) {
            // Sizes the buffer to the whole file and reads it in one call. A missing file or any
            // error gives an empty string.
            byte[] buffer = new byte[(int) getFile.length()];
            fis.read(buffer);

            resultString = new String(buffer);
        } catch (Exception e) {

        }

        return resultString;
    }

    public boolean saveContextString(String key, String json) {
        String path = context.getFilesDir().getAbsolutePath();

        // [1] 실제 파일 객체 생성
        File saveFile = new File(path, key);

        // Any existing file is deleted before writing. If the write fails, the method returns
        // false.
        if(saveFile.exists()) saveFile.delete();

        try (OutputStream os = new FileOutputStream(saveFile)) {
            os.write(json.getBytes());
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
