package entry;

/** A paint as drawing code sets it: alpha, blend mode, packed colour, colour filter and style. */
public interface EntryCallback {
    void setAlpha(float alpha);

    void setBlendMode(int mode);

    void setColor(long color);

    void setColorFilter(androidx.compose.ui.graphics.ColorFilter filter);

    void setStyle(int style);
}
