/*
 * Immutable category id and name pair; the constructor takes the id first.
 */
package app.entries2;

public final class CategoryLabel {
   public final String categoryName;
   public final String categoryId;

   public CategoryLabel(String categoryId, String categoryName) {
      this.categoryId = categoryId;
      this.categoryName = categoryName;
   }
}
