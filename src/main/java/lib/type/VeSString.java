package lib.type;

public final class VeSString {

   private VeSString() {
   }

   /**
    * Replaces every occurrence of as_old in as_value with as_new.
    */
   public static String Replace(final String as_value, final String as_old, final String as_new) {
      return as_value.replace(as_old, as_new);
   }
}
