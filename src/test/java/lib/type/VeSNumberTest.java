/*
 * Tests VeSNumber's Brazilian-Portuguese number text, where a dot groups thousands, a comma marks
 * the decimal point, and currency is written R$ with a no-break space. Parsing returns plain
 * dot-decimal strings, and formatText spells an amount in reais and centavos.
 */
package lib.type;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VeSNumberTest {

   @Test
   void formatsBrazilianText() {
      assertEquals("2,675", VeSNumber.format(2.675));
      // Extra digits are cut, not rounded: 1234.5678 keeps three places as 567, not 568.
      assertEquals("1.234,567", VeSNumber.format("1234.5678"));
      assertEquals("1.234,50", VeSNumber.format(1234.5, "#,##0.00"));
      // The second argument is the count of decimal places inside the whole number, so 12345 with
      // 2 becomes 123.45.
      assertEquals("123,45", VeSNumber.format(12345L, 2));
      // With 4 places, 12345 is 1.2345; mask 0.00 then cuts it to 1,23.
      assertEquals("1,23", VeSNumber.format(new VeSInteger(12345L), "0.00", 4));
      assertEquals("9", VeSNumber.formatInteger(9.99));
      assertEquals("100%", VeSNumber.formatPercent(1L));
      assertEquals("25%", VeSNumber.formatPercent(0.25));
      // 0.999 is 99.9%, cut to 99%.
      assertEquals("99%", VeSNumber.formatPercent(0.999));
      assertEquals("R$\u00a01.234,56", VeSNumber.formatCurrency(1234.567));
      assertTrue(VeSNumber.isMask("#,##0.00"));
      assertFalse(VeSNumber.isMask("0.0.0"));
   }

   @Test
   void parsesBrazilianText() {
      // parseInteger drops the fraction; parseDecimal drops trailing zeros.
      assertEquals("1234", VeSNumber.parseInteger("1.234,5"));
      assertEquals("1234.5", VeSNumber.parseDecimal("1.234,5"));
      assertEquals("1234.5", VeSNumber.parseDecimal("1.234,50", "#,##0.00"));
      assertEquals("1234.56", VeSNumber.parseCurrency("R$\u00a01.234,56"));
      assertEquals("0.25", VeSNumber.parsePercent("25%"));
      assertThrows(NumberFormatException.class, () -> VeSNumber.parseDecimal("abc"));
      // parseCurrency fails when the R$ prefix is missing.
      assertThrows(NumberFormatException.class, () -> VeSNumber.parseCurrency("1.234,56"));
   }

   @Test
   void writesAmountInWords() {
      // Each group is joined with "e", even after milhão and mil.
      assertEquals("um milhão e duzentos e trinta e quatro mil e quinhentos e sessenta e sete reais e oitenta e nove"
                   + " centavos", VeSNumber.formatText("1234567.89"));
      assertEquals("um mil e duzentos e trinta e quatro reais", VeSNumber.formatText("1,234.00"));
      assertEquals("um real e um centavo", VeSNumber.formatText("1.01"));
      assertEquals("cem reais", VeSNumber.formatText("100.00"));
      assertEquals("cento e quinze mil e vinte reais", VeSNumber.formatText("115020.00"));
      assertEquals("um mil reais", VeSNumber.formatText("1000.00"));
      // "reais" follows milhões directly.
      assertEquals("dois milhões reais", VeSNumber.formatText("2000000.00"));
      assertEquals("um milhão e um reais", VeSNumber.formatText("1000001.00"));
      // A single decimal digit counts as tenths, so .5 is fifty centavos.
      assertEquals("um real e cinquenta centavos", VeSNumber.formatText("1.5"));
      assertEquals("cem mil reais", VeSNumber.formatText("100000.00"));
      // Zero reais leaves only the centavos.
      assertEquals("cinquenta centavos", VeSNumber.formatText("0.50"));
      assertEquals("O argumento passado não numérico (1.2.3)",
                   assertThrows(IllegalArgumentException.class, () -> VeSNumber.formatText("1.2.3")).getMessage());
      assertEquals("Número acima do máximo permitido", assertThrows(IllegalArgumentException.class,
                   () -> VeSNumber.formatText("1000000000000000000000000000.00")).getMessage());
      // A whole number without a decimal point is rejected, as is one with three decimals.
      assertEquals("O número passado não possui casas decimais",
                   assertThrows(IllegalArgumentException.class, () -> VeSNumber.formatText("100")).getMessage());
      assertEquals("O número passado possui mais que 2 casas decimais",
                   assertThrows(IllegalArgumentException.class, () -> VeSNumber.formatText("1.234")).getMessage());
   }
}
