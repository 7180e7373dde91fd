package lib;

public final class VeSUtil {

   private VeSUtil() {
   }

   /**
    * True when as_value is a decimal number with a dot for the point, such as "-1234.56". With
    * ab_grouping, commas may also group the integer digits by three, as in "1,234.56".
    */
   public static boolean Decimal(final String as_value, final boolean ab_grouping) {
      return as_value.matches(ab_grouping ? "-?(\\d+|\\d{1,3}(,\\d{3})+)(\\.\\d+)?" : "-?\\d+(\\.\\d+)?");
   }
}
