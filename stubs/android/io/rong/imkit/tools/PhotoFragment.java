package io.rong.imkit.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the IM kit's photo viewer: shows the thumbnail (a local file) at once, fetches the
 * photo off the main thread (http(s) or content URIs into the cache directory; a file URI is used
 * as it is), shows it and reports the local file's Uri, or reports the failure.
 */
public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public void initPhoto(final Uri photo, Uri thumbnail, final PhotoDownloadListener listener) {
        if (thumbnail != null && "file".equals(thumbnail.getScheme())) {
            show(new File(thumbnail.getPath()));
        }
        final Context context = getActivity().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file;
                try {
                    file = fetch(context, photo);
                } catch (IOException e) {
                    file = null;
                }
                final File local = file;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (local == null) {
                            listener.onDownloadError();
                        } else {
                            show(local);
                            listener.onDownloaded(Uri.fromFile(local));
                        }
                    }
                });
            }
        }, "photo").start();
    }

    private void show(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    private static File fetch(Context context, Uri photo) throws IOException {
        String scheme = photo.getScheme();
        if ("file".equals(scheme)) {
            File file = new File(photo.getPath());
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getPath());
            }
            return file;
        }
        File dir = new File(context.getCacheDir(), "photo");
        File file = new File(dir, Integer.toHexString(photo.toString().hashCode()));
        if (file.isFile()) {
            return file;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        InputStream in;
        if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(photo.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            in = context.getContentResolver().openInputStream(photo);
            if (in == null) {
                throw new FileNotFoundException(photo.toString());
            }
        }
        File part = new File(dir, file.getName() + ".part");
        try {
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot keep " + file);
        }
        return file;
    }
}
