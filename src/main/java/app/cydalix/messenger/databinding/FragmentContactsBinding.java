/*
 * Wraps an inflated contacts-screen layout and keeps direct references to its message and search
 * fields, its contact list and its send button. inflate() builds the view tree and hands the root
 * to the private constructor, which looks up every child once. getRoot() returns that root for the
 * host to display.
 */
package app.cydalix.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.cydalix.messenger.R;

/** View binding of layout/fragment_contacts.xml, in the form that the Android build generates. */
public final class FragmentContactsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final EditText message;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText search;
    @NonNull
    public final Button send;

    private FragmentContactsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.message = rootView.findViewById(R.id.message);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.search = rootView.findViewById(R.id.search);
        this.send = rootView.findViewById(R.id.send);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only lets it supply layout params; the view is added to it below just
        // when attachToParent is true, and in that case parent must not be null.
        View root = inflater.inflate(R.layout.fragment_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentContactsBinding((LinearLayout) root);
    }
}
