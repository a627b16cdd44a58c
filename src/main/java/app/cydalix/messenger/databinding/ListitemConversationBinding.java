/*
 * Binds one conversation row: an icon, a title, a date and a message text view under a
 * LinearLayout root. The private constructor resolves each child once, so later reads of the
 * fields need no lookups; inflate() is the only way to get an instance.
 */
package app.cydalix.messenger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.cydalix.messenger.R;

/** View binding of layout/listitem_conversation.xml, in the form that the Android build generates. */
public final class ListitemConversationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView date;
    @NonNull
    public final TextView message;
    @NonNull
    public final TextView messageIcon;
    @NonNull
    public final TextView title;

    private ListitemConversationBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.date = rootView.findViewById(R.id.date);
        this.message = rootView.findViewById(R.id.message);
        this.messageIcon = rootView.findViewById(R.id.messageIcon);
        this.title = rootView.findViewById(R.id.title);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the view is attached just when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.listitem_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ListitemConversationBinding((LinearLayout) root);
    }
}
