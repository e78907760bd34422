package com.garlalio.android.expensoor.utils;

import android.view.View;
import android.widget.TextView;

import pdf.AutoTextSize;

/** Shrinks a text view's text to fit its container's width (current name: pdf.AutoTextSize). */
public class TextAutoScale {

    private final AutoTextSize autoTextSize;

    public TextAutoScale(View container, TextView textView, float referenceSize) {
        this.autoTextSize = new AutoTextSize(container, textView, referenceSize);
    }

    public void adjustFontSizeToFit() {
        autoTextSize.fit();
    }
}
