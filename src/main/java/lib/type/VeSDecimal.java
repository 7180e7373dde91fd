package lib.type;

import java.math.BigDecimal;

public final class VeSDecimal extends BigDecimal {

   private static final long serialVersionUID = 1L;

   public VeSDecimal(final long an_value) {
      super(an_value);
   }

   /**
    * Takes the double as it is written, so 2.675 stays 2.675 instead of its binary expansion.
    */
   public VeSDecimal(final double an_value) {
      super(Double.toString(an_value));
   }

   public VeSDecimal(final String as_value) {
      super(as_value);
   }

   public VeSDecimal(final VeSInteger ao_value) {
      super(ao_value);
   }
}
