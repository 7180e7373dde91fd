/*
 * Extends BigInteger so that subtract and remainder return this same type, letting calls chain
 * without casts; each constructor and override builds the value from a decimal string. Inherited
 * operations not overridden here still return plain BigInteger.
 */
package lib.type;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class VeSInteger extends BigInteger {

   private static final long serialVersionUID = 1L;

   public static final VeSInteger ONE_HUNDRED = new VeSInteger(100L);
   public static final VeSInteger ONE_NEGATIVE = new VeSInteger(-1L);

   public VeSInteger(final String as_value) {
      super(as_value);
   }

   public VeSInteger(final long an_value) {
      super(String.valueOf(an_value));
   }

   /**
    * Drops the fraction, as BigDecimal.toBigInteger does.
    */
   public VeSInteger(final BigDecimal ao_value) {
      super(ao_value.toBigInteger().toString());
   }

   /**
    * Covariant return: the superclass result is rebuilt from its text, so 10 minus 3 gives a
    * VeSInteger 7.
    */
   @Override
   public VeSInteger subtract(final BigInteger ao_value) {
      return new VeSInteger(super.subtract(ao_value).toString());
   }

   @Override
   public VeSInteger remainder(final BigInteger ao_value) {
      return new VeSInteger(super.remainder(ao_value).toString());
   }
}
