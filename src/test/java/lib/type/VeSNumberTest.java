package lib.type;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class VeSNumberTest {

   @Test
   void formatsBrazilianText() {
      assertEquals("2,675", VeSNumber.format(2.675));
      assertEquals("1.234,567", VeSNumber.format("1234.5678"));
      assertEquals("1.234,50", VeSNumber.format(1234.5, "#,##0.00"));
      assertEquals("123,45", VeSNumber.format(12345L, 2));
      assertEquals("1,23", VeSNumber.format(new VeSInteger(12345L), "0.00", 4));
      assertEquals("9", VeSNumber.formatInteger(9.99));
      assertEquals("100%", VeSNumber.formatPercent(1L));
      assertEquals("R$\u00a01.234,56", VeSNumber.formatCurrency(1234.567));
      assertTrue(VeSNumber.isMask("#,##0.00"));
      assertFalse(VeSNumber.isMask("0.0.0"));
   }

   @Test
   void parsesBrazilianText() {
      assertEquals("1234", VeSNumber.parseInteger("1.234,5"));
      assertEquals("1234.5", VeSNumber.parseDecimal("1.234,5"));
      assertEquals("1234.5", VeSNumber.parseDecimal("1.234,50", "#,##0.00"));
      assertEquals("1234.56", VeSNumber.parseCurrency("R$\u00a01.234,56"));
      assertEquals("0.25", VeSNumber.parsePercent("25%"));
      assertThrows(NumberFormatException.class, () -> VeSNumber.parseDecimal("abc"));
      assertThrows(NumberFormatException.class, () -> VeSNumber.parseCurrency("1.234,56"));
   }
}
