/*
 * Drains an InputStream in 4096-byte chunks into memory, then decodes all the bytes as UTF-8 at
 * once. A multi-byte character split across two reads therefore still decodes correctly.
 */
package net.priralia.android.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ClientServerIO
{
    /**
     * Reads the stream to its end and returns it as UTF-8 text.
     */
    public static String readStringFromInputStream(InputStream inputStream) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1)
        {
            bytes.write(buffer, 0, read);
        }
        inputStream.close();
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
