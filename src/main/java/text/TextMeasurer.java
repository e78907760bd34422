/*
 * Computes layout constraints whose minimum height fits a given number of text lines. The first
 * measureOffset call lays out one-line and two-line sample text once, caching the one-line height
 * and the extra height of a second line; later calls reuse them. The result keeps the incoming
 * width limits and maximum height and replaces only the minimum height.
 */
package text;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import textlayout.TextLayouts;
import unit.Limits;
import unit.LimitsFactory;

public final class TextMeasurer {
   public final LayoutDirection layout;
   public final TextStyle font;
   public final Density density;
   public final FontFamily.Resolver textStyle;
   public final TextStyle resolvedFont;
   public float cachedStart;
   public float cachedWidthFactor;
   public static TextMeasurer instance;

   public TextMeasurer(LayoutDirection layout, TextStyle font, Density density, FontFamily.Resolver textStyle) {
      super();
      this.layout = layout;
      this.font = font;
      this.density = density;
      this.textStyle = textStyle;
      this.resolvedFont = TextLayouts.resolve(this.font, this.layout);
      // NaN marks the cache as empty until measureOffset fills both fields.
      this.cachedStart = Float.NaN;
      this.cachedWidthFactor = Float.NaN;
   }

   public final long measureOffset(int offset, long constraints) {
      float storedStart = this.cachedStart;
      float storedWidth = this.cachedWidthFactor;
      float start;
      float width;
      if(Float.isNaN(storedStart) || Float.isNaN(storedWidth)) {
         // measure one and two lines once and cache the results
         start = TextLayouts.layout(SampleText.oneLine, this.resolvedFont, LimitsFactory.create(0, 0, 15), this.density, this.textStyle, 1).getHeight();
         width = TextLayouts.layout(SampleText.twoLines, this.resolvedFont, LimitsFactory.create(0, 0, 15), this.density, this.textStyle, 2).getHeight() - start;
         this.cachedStart = start;
         this.cachedWidthFactor = width;
      } else {
         start = storedStart;
         width = storedWidth;
      }

      int lineEnd;
      if(offset == 1) {
         // One line keeps the incoming minimum height rather than the measured one.
         lineEnd = Limits.minHeight(constraints);
      } else {
         float lineStart = (float)(offset - 1);
         // With a one-line height of 20 and 18 per extra line, offset 3 gives round(2 × 18 + 20) =
         // 56, then clamped to between 0 and the maximum height.
         lineEnd = Math.round(lineStart * width + start);
         if(lineEnd < 0) {
            lineEnd = 0;
         }

         int maxHeight = Limits.maxHeight(constraints);
         if(lineEnd > maxHeight) {
            lineEnd = maxHeight;
         }
      }

      int maxHeight = Limits.maxHeight(constraints);
      return LimitsFactory.of(Limits.minWidth(constraints), Limits.maxWidth(constraints), lineEnd, maxHeight);
   }
}
