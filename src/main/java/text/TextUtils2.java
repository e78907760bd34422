/*
 * Gathers stateless static helpers: short StringBuilder appends and concatenations, subtraction of
 * two floats packed into a long, draw calls whose mask argument swaps given values for fixed
 * defaults, and checks that accept only small integer codes. Each draw helper tests bits of mask
 * one by one and forwards either the caller's value or the fixed one to DrawSurface.
 */
package text;

import android.net.Uri;

import java.util.ArrayList;

import drawing.CircleStyle;
import drawing.DrawSurface;
import drawing.FillStyle;
import drawing.PathStyle;
import graphics.Brush;
import graphics.Image;
import graphics.ImageFilter;
import graphics.PathData;
import node.Updater;
import runtime.Recorder;

public abstract class TextUtils2 {
   public static void appendStringPair(StringBuilder builder, String text, char separator, String otherText, char end) {
      builder.append(text);
      builder.append(separator);
      builder.append(otherText);
      builder.append(end);
   }

   public static boolean isNotNull(Object value) {
      return value != null;
   }

   // subtracts two pairs of floats packed into longs
   public static long subtractPacked(long first, long second) {
      // The high 32 bits hold the first float and the low 32 bits the second; each half is
      // reinterpreted as a float before subtracting.
      float x = Float.intBitsToFloat((int) (first >> 32)) - Float.intBitsToFloat((int) (second >> 32));
      float y = Float.intBitsToFloat((int) (first & 0xffffffffL)) - Float.intBitsToFloat((int) (second & 0xffffffffL));
      // Masking the low half with 0xffffffffL stops sign extension of a negative int from
      // overwriting the high half.
      return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
   }

   public static void drawCircleDefaults(DrawSurface surface, long color, float radius, CircleStyle style, int mask) {
      // Bit 0x10 replaces style with FillStyle.instance; the circle is always centered on the
      // surface.
      surface.drawCircle(color, radius, surface.getCenter(), (mask & 0x10) != 0 ? FillStyle.instance : style);
   }

   public static void drawImageDefaults(DrawSurface surface, Image image, long size, long targetSize, float alpha, ImageFilter filter, int mode, int mask) {
      // Bit 0x10 draws at size instead of targetSize, 0x20 forces alpha 1, and 0x200 forces mode
      // 1; the source offset is always 0L.
      surface.drawImage(image, 0L, size, (mask & 0x10) != 0 ? size : targetSize, (mask & 0x20) != 0 ? 1.0F : alpha, filter, (mask & 0x200) != 0 ? 1 : mode);
   }

   public static void drawPathDefaults(DrawSurface surface, PathData path, Brush brush, float alpha, PathStyle style, int mask) {
      // Bit 4 forces alpha 1, bit 8 uses FillStyle.instance, and bit 0x20 picks mode 3; without it
      // mode is 0.
      surface.drawPath(path, brush, (mask & 4) != 0 ? 1.0F : alpha, (mask & 8) != 0 ? FillStyle.instance : style, (mask & 0x20) != 0 ? 3 : 0);
   }

   public static void drawRectDefaults(DrawSurface surface, long color, long size, float alpha, int mask) {
      // Subtracting 0L subtracts 0.0 from each half, which leaves each component as it was, so bit
      // 4 uses the surface's own size.
      long rectSize = (mask & 4) != 0 ? subtractPacked(surface.getSize(), 0L) : size;
      int mode = (mask & 0x40) != 0 ? 3 : 0;
      surface.drawRect(color, 0L, rectSize, (mask & 8) != 0 ? 1.0F : alpha, FillStyle.instance, mode);
   }

   /**
    * Returns codes 1 through 4 unchanged; throw null raises NullPointerException for any other
    * value.
    */
   public static int requireCode(int code) {
      int result = 1;
      if (code != 1) {
         result = 2;
         if (code != 2) {
            result = 3;
            if (code != 3) {
               if (code != 4) {
                  throw null;
               }
               return 4;
            }
         }
      }
      return result;
   }

   /**
    * False for codes 1 to 3, true for 4 or 5, and NullPointerException for anything else.
    */
   public static boolean isCodeFourOrFive(int code) {
      if (code != 1 && code != 2 && code != 3) {
         if (code != 4) {
            if (code != 5) {
               throw null;
            }
            return true;
         }
         return true;
      }
      return false;
   }

   /**
    * After both appends, offset 1 returns c itself and offset 2 the last character of value's
    * text; offset 0 or beyond the length throws.
    */
   public static char appendAndGetCharFromEnd(StringBuilder builder, Object value, char c, int offset) {
      builder.append(value);
      builder.append(c);
      return builder.charAt(builder.length() - offset);
   }

   public static char appendStringAndGetCharFromEnd(StringBuilder builder, String text, char c, int offset) {
      builder.append(text);
      builder.append(c);
      return builder.charAt(builder.length() - offset);
   }

   public static int combineHash(String text, int addend, int factor) {
      // Overflow in the sum or product wraps silently.
      return (text.hashCode() + addend) * factor;
   }

   /**
    * Offset 1 gives the last element; offset 0 or above size throws IndexOutOfBoundsException.
    */
   public static Object getFromEnd(int offset, ArrayList list) {
      return list.get(list.size() - offset);
   }

   public static String concatInt(int value, String prefix) {
      return new StringBuilder(prefix).append(value).toString();
   }

   public static String concatIntWithSuffix(int value, String prefix, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix).toString();
   }

   public static String appendIntAndString(int value, String suffix, StringBuilder builder) {
      builder.append(value);
      builder.append(suffix);
      return builder.toString();
   }

   public static String concatUri(Uri uri, String prefix) {
      return new StringBuilder(prefix).append(uri).toString();
   }

   public static String concatObject(Object value, String prefix) {
      return new StringBuilder(prefix).append(value).toString();
   }

   public static String concatStrings(String first, String second, String third) {
      return new StringBuilder(first).append(second).append(third).toString();
   }

   public static String concatBuilder(String prefix, StringBuilder builder) {
      // The cast picks the append(Object) overload, which appends the builder's current text.
      return new StringBuilder(prefix).append((Object) builder).toString();
   }

   public static String appendIntAndChar(StringBuilder builder, int value, char c) {
      builder.append(value);
      builder.append(c);
      return builder.toString();
   }

   public static String appendStringAndChar(StringBuilder builder, String text, char c) {
      builder.append(text);
      builder.append(c);
      return builder.toString();
   }

   public static String appendStrings(StringBuilder builder, String first, String second, String third) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      return builder.toString();
   }

   public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
      return new StringBuilder(prefix).append(value).append(suffix);
   }

   public static StringBuilder builderOfStrings(String first, String second, String third, String fourth, String fifth) {
      return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
   }

   public static void startAndApply(int group, Recorder recorder, int key, Updater updater) {
      recorder.start(group);
      recorder.apply(key, updater);
   }

   public static void setCharFromEnd(StringBuilder builder, int offset, char c) {
      // Offset counts back from the end as in getFromEnd, so 1 replaces the last character.
      builder.setCharAt(builder.length() - offset, c);
   }

   public static void appendObjectPair(StringBuilder builder, Object value, char separator, String text, char end) {
      builder.append(value);
      builder.append(separator);
      builder.append(text);
      builder.append(end);
   }
}
