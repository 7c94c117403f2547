package unnamed;

import android.widget.TextView;

/** Shows a changing number (a countdown's seconds left) in a text view. */
public abstract class TextViewHolder {

    private final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public abstract void setValue(int value);
}
