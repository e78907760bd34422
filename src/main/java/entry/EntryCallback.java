package entry;

/** A paint as drawing code sets it: alpha, blend mode, packed colour, colour filter and style. */
public interface EntryCallback {
    void setAlpha(float alpha);

    void setBlendMode(int mode);

    void setColor(long color);

    void setColorFilter(m1.k filter);

    void setStyle(int style);
}
