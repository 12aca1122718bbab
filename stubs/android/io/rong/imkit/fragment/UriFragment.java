package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Stand-in for the IM kit's URI-driven fragment: once its view exists, it hands initFragment the
 * URI given to setUri or, when none was given, the host activity's intent data.
 */
public abstract class UriFragment extends Fragment {

    private static final String ARG_URI = "uri";

    private final Handler handler = new Handler(Looper.getMainLooper());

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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(getUri());
    }

    protected abstract void initFragment(Uri uri);
}
