// Stands in for the player library's DefaultUriDataSource (com.google.android.exoplayer.upstream, r1).
package com.google.android.exoplayer.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a local file (a path or a file: Uri), an http(s) Uri with the given User-Agent, or any
 * other Uri through the content resolver.
 */
public final class DefaultUriDataSource implements DataSource {
    private final Context context;
    private final String userAgent;
    private InputStream stream;
    private HttpURLConnection connection;

    /**
     * No transfer events are reported, so the listener is not used.
     */
    public DefaultUriDataSource(Context context, Object transferListener, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    @Override
    public long open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                close();
                throw new IOException("Response code: " + responseCode);
            }
            stream = connection.getInputStream();
            return connection.getContentLength();
        }
        // Paths under /android_asset/ are read as plain files here, and asset: Uris go to the
        // content resolver below; the library's source reads both from the app's assets.
        if (scheme == null || "file".equals(scheme)) {
            File file = new File(uri.getPath());
            stream = new FileInputStream(file);
            return file.length();
        }
        stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return -1;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        return stream.read(buffer, offset, readLength);
    }

    @Override
    public void close() throws IOException {
        try {
            if (stream != null) {
                stream.close();
            }
        } finally {
            stream = null;
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }
}
