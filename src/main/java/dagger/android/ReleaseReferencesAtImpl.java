/*
 * Implements the ReleaseReferencesAt annotation interface as a plain class holding one int, so
 * instances compare, hash and print like annotations of that type.
 */
package dagger.android;

final class ReleaseReferencesAtImpl implements ReleaseReferencesAt {
   private final int value;

   ReleaseReferencesAtImpl(int value) {
      this.value = value;
   }

   public Class<? extends ReleaseReferencesAt> annotationType() {
      return ReleaseReferencesAt.class;
   }

   public boolean equals(Object other) {
      boolean result = true;
      if(other == this) {
         return true;
      } else {
         // Any ReleaseReferencesAt counts, including other implementations, and only value() is
         // compared.
         if(other instanceof ReleaseReferencesAt) {
            ReleaseReferencesAt that = (ReleaseReferencesAt)other;
            if(this.value != that.value()) {
               result = false;
            }
         } else {
            result = false;
         }

         return result;
      }
   }

   public int hashCode() {
      // Annotation hash contract: (127 * "value".hashCode()) ^ value
      return this.value ^ 0x4f9c270f;
   }

   public String toString() {
      StringBuilder builder = new StringBuilder();
      // With value 5 this yields "@dagger.android.ReleaseReferencesAt(5)".
      builder.append("@dagger.android.ReleaseReferencesAt(");
      builder.append(this.value);
      builder.append(")");
      return builder.toString();
   }

   public int value() {
      return this.value;
   }
}
