package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Stand-in for the IM kit's URI-driven fragment: once its view exists, it hands initFragment the
 * URI given to setUri or, when none was given, the host activity's intent data.
 */
public abstract class UriFragment extends Fragment {

    private static final String ARG_URI = "uri";

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Counts the loads, so that only the latest one's rows are shown. */
    private int loads;

    /** Reads a list's rows; runs off the main thread. */
    protected interface RowReader<T> {
        List<T> read();
    }

    public void setUri(Uri uri) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putParcelable(ARG_URI, uri);
    }

    public Uri getUri() {
        Bundle args = getArguments();
        Uri uri = args == null ? null : (Uri) args.getParcelable(ARG_URI);
        if (uri == null && getActivity() != null) {
            uri = getActivity().getIntent().getData();
        }
        return uri;
    }

    /** A main-thread handler for the fragment's own posts. */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Reads the rows off the main thread, then shows them in the adapter unless a later load has
     * started meanwhile. Called on the main thread.
     */
    protected <T> void loadInto(final ArrayAdapter<T> adapter, final RowReader<T> reader, String threadName) {
        final int load = ++loads;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<T> rows = reader.read();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (load == loads) {
                            adapter.clear();
                            adapter.addAll(rows);
                        }
                    }
                });
            }
        }, threadName).start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(getUri());
    }

    protected abstract void initFragment(Uri uri);
}
