/*
 * Wraps the conversation-list layout: a FrameLayout root that holds the list, a progress bar and a
 * button. inflate() creates the tree and passes its root to the private constructor, which
 * resolves each child by id once, so callers use the public fields instead of repeating lookups.
 */
package app.cydalix.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.cydalix.messenger.R;

/** View binding of layout/fragment_messages.xml, in the form that the Android build generates. */
public final class FragmentMessagesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final Button fab;
    @NonNull
    public final ProgressBar progress;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentMessagesBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.fab = rootView.findViewById(R.id.fab);
        this.progress = rootView.findViewById(R.id.progress);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_messages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast holds only while the layout's root element is a FrameLayout; any other root
        // type throws ClassCastException here.
        return new FragmentMessagesBinding((FrameLayout) root);
    }
}
