/*
 * Formats and parses numbers for the Brazilian Portuguese locale and spells money amounts out in
 * Portuguese words. Each long, double or String overload wraps its value in a VeSDecimal and calls
 * the matching VeSDecimal overload. That overload cuts the value with RoundingMode.DOWN to the
 * format's maximum fraction digits, so extra digits are dropped rather than rounded. Mask
 * overloads build a DecimalFormat from a pattern, and isMask tests a pattern the same way.
 * formatText splits the integer part into groups of three digits and names each group through
 * NUMBER_NAME, toDecimalText and NUMBER_QUALIFIER, then adds reais, centavos and the leading short
 * group.
 */
package lib.type;

import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import lib.VeSUtil;

public final class VeSNumber {

   /**
    * Every NumberFormat here is built for this locale, which groups with '.' and separates
    * decimals with ','. The DecimalFormat mask overloads do not use it; they take the JVM default
    * locale's symbols.
    */
   private static final Locale LOCALE = new Locale("pt", "BR");

   private VeSNumber() {
   }
/*##############################################################################*/
/*                  Funcoes para formatação e transf... NUMEROS                 */
/*##############################################################################*/

   public static boolean isMask(final String mask) {
      // Tests the pattern by applying it to a throwaway format. Any exception from applyPattern
      // gives false, so callers can check a mask before the format or parseDecimal overloads would
      // throw on it.
      DecimalFormat decimalFormat = new DecimalFormat();
      boolean valid = true;
      try {
         decimalFormat.applyPattern(mask);
      } catch (Exception ex) {
         valid = false;
      }
      return valid;
   }

   public static final String format(final long an_value) {
      return format(new VeSDecimal(an_value));
   }

   public static final String format(final double an_value) {
      return format(new VeSDecimal(an_value));
   }

   public static final String format(final String as_value) {
      return format(new VeSDecimal(as_value));
   }

   public static String format(final VeSInteger value) {
      NumberFormat numberFormat = NumberFormat.getInstance(LOCALE);
      return numberFormat.format(value);
   }

   public static String format(final VeSDecimal value) {
      NumberFormat numberFormat = NumberFormat.getInstance(LOCALE);
      // The locale's plain number format keeps at most three fraction digits, so 1.23456 is cut to
      // 1.234 and shown as "1,234".
      return numberFormat.format(value.setScale(numberFormat.getMaximumFractionDigits(),
                                                RoundingMode.DOWN));
   }

   public static final String format(final long an_value, final String as_mask) {
      return format(new VeSDecimal(an_value), as_mask);
   }

   public static final String format(final double an_value, final String as_mask) {
      return format(new VeSDecimal(an_value), as_mask);
   }

   public static final String format(final String as_value, final String as_mask) {
      return format(new VeSDecimal(as_value), as_mask);
   }

   public static String format(final VeSInteger value, final String mask) {
      DecimalFormat decimalFormat = new DecimalFormat();
      // applyPattern throws IllegalArgumentException on a bad mask, and nothing here catches it.
      decimalFormat.applyPattern(mask);
      return decimalFormat.format(value);
   }

   public static String format(final VeSDecimal value, final String mask) {
      DecimalFormat decimalFormat = new DecimalFormat();
      decimalFormat.applyPattern(mask);
      return decimalFormat.format(value.setScale(decimalFormat.getMaximumFractionDigits(),
                                                RoundingMode.DOWN));
   }

   public static final String format(final long an_value, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(an_value), an_fraction_digits_adjust);
   }

   public static final String format(final double an_value, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(an_value), an_fraction_digits_adjust);
   }

   public static final String format(final String as_value, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(as_value), an_fraction_digits_adjust);
   }

   public static final String format(final VeSInteger ao_value, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(ao_value), an_fraction_digits_adjust);
   }

   public static String format(final VeSDecimal ao_value, final int pointLeft) {
      NumberFormat numberFormat = NumberFormat.getInstance(LOCALE);
      // movePointLeft divides by ten to the given power before the cut. With 12345 and 2 the value
      // becomes 123.45 and is shown as "123,45", which suits amounts stored in hundredths.
      return numberFormat.format(ao_value.movePointLeft(pointLeft)
         .setScale(numberFormat.getMaximumFractionDigits(), RoundingMode.DOWN));
   }

   public static final String format(final long an_value, final String as_mask, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(an_value), as_mask, an_fraction_digits_adjust);
   }

   public static final String format(final double an_value, final String as_mask, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(an_value), as_mask, an_fraction_digits_adjust);
   }

   public static final String format(final String as_value, final String as_mask, final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(as_value), as_mask, an_fraction_digits_adjust);
   }

   public static final String format(final VeSInteger ao_value, final String as_mask,
                                     final int an_fraction_digits_adjust) {
      return format(new VeSDecimal(ao_value), as_mask, an_fraction_digits_adjust);
   }

   public static String format(final VeSDecimal value, final String mask, final int pointLeft) {
      DecimalFormat decimalFormat = new DecimalFormat();
      decimalFormat.applyPattern(mask);
      return decimalFormat.format(value.movePointLeft(pointLeft).setScale(
            decimalFormat.getMaximumFractionDigits(),
            RoundingMode.DOWN));
   }

   public static final String formatInteger(final long an_value) {
      return formatInteger(new VeSDecimal(an_value));
   }

   public static final String formatInteger(final double an_value) {
      return formatInteger(new VeSDecimal(an_value));
   }

   public static final String formatInteger(final String as_value) {
      return formatInteger(new VeSDecimal(as_value));
   }

   public static String formatInteger(final VeSInteger value) {
      NumberFormat numberFormat = NumberFormat.getIntegerInstance(LOCALE);
      return numberFormat.format(value);
   }

   public static String formatInteger(final VeSDecimal value) {
      NumberFormat numberFormat = NumberFormat.getIntegerInstance(LOCALE);
      // Cutting to scale 0 first means 9.99 shows as "9". Without it the integer format would
      // round the value itself.
      return numberFormat.format(value.setScale(0, RoundingMode.DOWN));
   }

   public static final String formatPercent(final long an_value) {
      return formatPercent(new VeSDecimal(an_value));
   }

   public static final String formatPercent(final double an_value) {
      return formatPercent(new VeSDecimal(an_value));
   }

   public static final String formatPercent(final String as_value) {
      return formatPercent(new VeSDecimal(as_value));
   }

   public static String formatPercent(final VeSInteger value) {
      NumberFormat numberFormat = NumberFormat.getPercentInstance(LOCALE);
      return numberFormat.format(value);
   }

   public static String formatPercent(final VeSDecimal value) {
      NumberFormat numberFormat = NumberFormat.getPercentInstance(LOCALE);
      // Two more digits are kept, since the format multiplies by 100.
      return numberFormat.format(value.setScale(numberFormat.getMaximumFractionDigits() + 2, RoundingMode.DOWN));
   }

   public static final String formatCurrency(final long an_value) {
      return formatCurrency(new VeSDecimal(an_value));
   }

   public static final String formatCurrency(final double an_value) {
      return formatCurrency(new VeSDecimal(an_value));
   }

   public static final String formatCurrency(final String as_value) {
      return formatCurrency(new VeSDecimal(as_value));
   }

   public static String formatCurrency(final VeSInteger value) {
      NumberFormat numberFormat = NumberFormat.getCurrencyInstance(LOCALE);
      return numberFormat.format(value);
   }

   public static String formatCurrency(final VeSDecimal value) {
      NumberFormat numberFormat = NumberFormat.getCurrencyInstance(LOCALE);
      // The currency format keeps two fraction digits, so 10.999 is cut to 10.99 and never rounded
      // up to 11.00.
      return numberFormat.format(value.setScale(numberFormat.getMaximumFractionDigits(), RoundingMode.DOWN));
   }

   /**
    * The integer format parses only the integer part, so "1.234,56" gives "1234". As with every
    * parse method here, parsing stops at the first character it cannot read, and only text with no
    * readable leading number fails. That ParseException becomes a NumberFormatException.
    */
   public static String parseInteger(final String value) {
      NumberFormat numberFormat = NumberFormat.getIntegerInstance(LOCALE);

      try {
         return numberFormat.parse(value).toString();
      } catch (ParseException ex) {
         throw new NumberFormatException(ex.getMessage());
      }
   }

   public static String parseDecimal(final String value) {
      NumberFormat numberFormat = NumberFormat.getInstance(LOCALE);
      try {
         // The result is the Long or Double text that NumberFormat returns, so "1.234,50" gives
         // "1234.5" with a '.' point and no grouping.
         return numberFormat.parse(value).toString();
      } catch (ParseException ex) {
         throw new NumberFormatException(ex.getMessage());
      }
   }

   public static String parseCurrency(final String value) {
      NumberFormat numberFormat = NumberFormat.getCurrencyInstance(LOCALE);

      try {
         return numberFormat.parse(value).toString();
      } catch (ParseException ex) {
         throw new NumberFormatException(ex.getMessage());
      }
   }

   public static String parsePercent(final String value) {
      NumberFormat numberFormat = NumberFormat.getPercentInstance(LOCALE);

      try {
         return numberFormat.parse(value).toString();
      } catch (ParseException ex) {
         throw new NumberFormatException(ex.getMessage());
      }
   }

   /**
    * Unlike the other parse methods, a bad mask throws IllegalArgumentException from applyPattern,
    * and that is not turned into a NumberFormatException.
    */
   public static String parseDecimal(final String value, final String mask) {
      DecimalFormat decimalFormat = new DecimalFormat();
      try {
         decimalFormat.applyPattern(mask);
         return decimalFormat.parse(value).toString();
      } catch (ParseException ex) {
         throw new NumberFormatException(ex.getMessage());
      }
   }

   /**
    * One row per power of a thousand, each holding the singular and plural word. Row 0 is empty
    * for the units group. With nine rows, at most 27 integer digits can be named, which matches
    * the limit formatText checks.
    */
   private static final String[][] NUMBER_QUALIFIER = {{"", ""}, {"mil", "mil"}, {"milhão", "milhões"},
                                                       {"bilhão", "bilhões"}, {"trilhão", "trilhões"},
                                                       {"quatrilhão", "quatrilhões"}, {"quintilhão", "quintilhões"},
                                                       {"sextilhão", "sextilhões"}, {"septilhão", "septilhões"}};

   /**
    * Row 0 names 0 to 19 by value, row 1 names the tens by tens digit, and row 2 names the
    * hundreds by hundreds digit. In row 2, index 0 holds the word for exactly one hundred and
    * index 1 the word used for 101 to 199.
    */
   private static final String[][] NUMBER_NAME = {
         {"", "um", "dois", "três", "quatro", "cinco", "seis", "sete", "oito", "nove", "dez", "onze", "doze", "treze",
          "quatorze", "quinze", "dezesseis", "dezessete", "dezoito", "dezenove"},
         {"", "", "vinte", "trinta", "quarenta", "cinquenta", "sessenta", "setenta", "oitenta", "noventa"},
         {"cem", "cento", "duzentos", "trezentos", "quatrocentos", "quinhentos", "seiscentos", "setecentos",
          "oitocentos", "novecentos"}};

   public static final String formatText(final String as_value) {
      StringBuffer ls_return = new StringBuffer();
      // Input is read with ',' as grouping and '.' as the decimal point, the opposite of LOCALE's
      // output. The check below runs on the original text, but all digit work uses this copy.
      String ls_value = VeSString.Replace(as_value, ",", "");

      if (VeSUtil.Decimal(as_value, true)) {
         // Looks for the point only in the last three characters, so only one or two fraction
         // digits are accepted. With "1234.56" the point is found at 4. With "1.234" or "1234" it
         // is not found, and -1 leads to the exceptions at the end.
         int ln_index = ls_value.indexOf('.', ls_value.length() - 3);

         VeSInteger ln_integer = new VeSInteger(ls_value.split("\\.")[0]);
         // The limit is 27 nines, inclusive, because compareTo below 1 also accepts equality.
         if (ln_integer.compareTo(
               new VeSInteger("999999999999999999999999999")) < 1) {
            if (ln_index != -1 && ln_index < ls_value.length()) {
               // Counts the leading digits that do not fill a group of three. With ln_index 7, as
               // in "1234567.89", the leading group is "1" and the loop reads "234" and then
               // "567".
               int ln_razao = (ln_index) % 3;

               int ln_1;
               // ln_1 is declared outside the loop because its final value is tested later to
               // learn whether any full group existed.
               for (ln_1 = ln_razao; ln_1 < ln_index; ln_1 += 3) {
                  VeSInteger ln_number = new VeSInteger(ls_value.substring(ln_1, ln_1 + 3));

                  // All-zero groups add no words and no qualifier, so "1000.00" gives nothing in
                  // this loop.
                  if (ln_number.compareTo(BigInteger.ZERO) == 1) {
                     if (ls_return.length() != 0) {
                        ls_return.append(" e ");
                     }

                     if (ln_number.compareTo(VeSInteger.ONE_HUNDRED) == -1) {
                        ls_return.append(toDecimalText(ln_number));
                     } else {
                        if (ln_number.equals(VeSInteger.ONE_HUNDRED)) {
                           ls_return.append(NUMBER_NAME[2][0]);
                        } else {
                           // Values from 101 to 199 take the special hundred word plus the rest,
                           // for example 115 gives "cento e quinze".
                           if (ln_number.compareTo(VeSInteger.ONE_HUNDRED) == 1
                               && ln_number.compareTo(new VeSInteger(200L)) == -1) {
                              ls_return.append(NUMBER_NAME[2][1]).append(" e ").append(
                                    toDecimalText(ln_number.subtract(VeSInteger.ONE_HUNDRED)));
                           } else {
                              // For 200 to 999, 340 gives the word for three hundred plus " e
                              // quarenta". 300 gives only the hundreds word, because the remainder
                              // is zero.
                              ls_return.append(NUMBER_NAME[2][ln_number.intValue() / 100]);
                              if (!ln_number.remainder(VeSInteger.ONE_HUNDRED)
                                              .equals(VeSInteger.ZERO)) {
                                 ls_return.append(" e ").append(
                                       toDecimalText(ln_number.remainder(VeSInteger.ONE_HUNDRED)));
                              }
                           }
                        }
                     }

                     // The qualifier row is the number of full groups still to the right. For
                     // "234" at ln_1 1 with ln_index 7 this is 6 / 3 - 1 = 1, the thousands row. A
                     // group value of 1 takes the singular word and anything larger takes the
                     // plural. The last group uses row 0, so a trailing space is left behind.
                     ls_return.append(' ').append(NUMBER_QUALIFIER[(ln_index - ln_1) / 3 - 1][ln_number.compareTo(
                           VeSInteger.TWO)
                                                                                                              == -1
                                                                                                                 ? 0
                                                                                                                 : 1]);
                  }
               }

               // Plural only when the integer part exceeds one. A zero integer part names no reais,
               // and a last group that ends in a qualifier, as in "cem mil", needs a space first.
               if (ln_integer.signum() != 0) {
                  // The trailing space from the last group's empty qualifier already separates the
                  // words, so a second space is added only when it is missing.
                  if (ls_return.length() != 0 && ls_return.charAt(ls_return.length() - 1) != ' ') {
                     ls_return.append(' ');
                  }
                  ls_return.append(ln_integer.compareTo(VeSInteger.ONE) == 1 ? "reais" : "real");
               }

               // The digits after the point are read as centavos. A single digit counts tens, so
               // "1.5" gives fifty centavos.
               VeSInteger ln_number = new VeSInteger(
                     (ls_value.substring(ln_index + 1, ls_value.length()) + "0").substring(0, 2));
               // Zero centavos add nothing. " e " is used only when reais words were written
               // before.
               if (ln_number.compareTo(BigInteger.ZERO) == 1) {
                  ls_return.append(ls_return.length() != 0 ? " e " : "").append(toDecimalText(ln_number)).append(' ').append(
                        ln_number.compareTo(
                              BigInteger.ONE) == 1 ? "centavos" : "centavo");
               }

               // A leading group of zeros, as in "0.50", adds no words.
               if (ln_razao != 0 && new VeSInteger(ls_value.substring(0, ln_razao)).signum() != 0) {
                  // The leading group is built in reverse with insert(0, ...), so the words end up
                  // as number, space, qualifier, space and then "e ". For "1234567.89" the result
                  // is "um milhão e duzentos e trinta e quatro mil e quinhentos e sessenta e sete
                  // reais e oitenta e nove centavos".
                  ln_number = new VeSInteger(ls_value.substring(0, ln_razao));
                  // "e " joins the leading group to the full groups after it, when any is not zero.
                  if (ln_1 != ln_razao && new VeSInteger(ls_value.substring(ln_razao, ln_index)).compareTo(BigInteger.ZERO) == 1) {
                     ls_return.insert(0, "e ");
                  }

                  // When the integer part has under three digits, ln_index / 3 is 0. The row 0
                  // qualifier is then empty and the space inserted below is enough, so "5.00"
                  // gives "cinco reais".
                  if ((ln_index / 3) != 0) {
                     ls_return.insert(0, ' ');
                  }

                  ls_return.insert(0, NUMBER_QUALIFIER[ln_index / 3][ln_number.compareTo(VeSInteger.TWO) == -1 ? 0
                        : 1]).insert(0, ' ').insert(0, toDecimalText(ln_number));
               }

               return ls_return.toString();
            } else {
               // A point exists but not in the last three characters, so there are too many
               // fraction digits. Without any point the other message is used.
               if (!(ls_value.indexOf('.') == -1) && ln_index < ls_value.length()) {
                  throw new IllegalArgumentException("O número passado possui mais que 2 casas decimais");
               } else {
                  throw new IllegalArgumentException("O número passado não possui casas decimais");
               }
            }
         } else {
            throw new IllegalArgumentException("Número acima do máximo permitido");
         }
      } else {
         throw new IllegalArgumentException("O argumento passado não numérico (" + as_value + ")");
      }
   }

   /**
    * Spells 0 to 99 and throws for anything else. The result is a StringBuffer because callers
    * append it directly. Zero gives an empty buffer, since the first name in row 0 is empty.
    */
   private static final StringBuffer toDecimalText(VeSInteger an_decimal) {
      StringBuffer ls_return = new StringBuffer();

      if (an_decimal.compareTo(VeSInteger.ONE_NEGATIVE) == 1
          && an_decimal.compareTo(VeSInteger.ONE_HUNDRED) == -1) {
         // From 20 upward, the decimal string's first digit picks the tens word and its second
         // digit the units word. For 45 this is "quarenta" + " e " + "cinco". For 30, " e " is
         // skipped and the empty units name adds nothing, giving "trinta".
         if (an_decimal.compareTo(new VeSInteger(20L)) != -1) {
            String ls_number = an_decimal.toString();

            for (int ln_1 = 0; ln_1 < 2; ln_1++) {
               ls_return.append(NUMBER_NAME[1 - ln_1][ls_number.charAt(ln_1) - '0']);

               if (ln_1 == 0 && !an_decimal.remainder(VeSInteger.TEN)
                                           .equals(VeSInteger.ZERO)) {
                  ls_return.append(" e ");
               }
            }
         } else {
            // Below 20 the value indexes row 0 directly, which holds the irregular teen names.
            ls_return.append(NUMBER_NAME[0][an_decimal.intValue()]);
         }
      } else {
         throw new IllegalArgumentException("Number out of range (0-99) : " + an_decimal);
      }

      return ls_return;
   }
}
