/*
 * Drives the main calculator window through its fields, buttons and key events, and checks the
 * formatted results of three calculations: from the APU forward to the AVP and GKV costs, from the
 * AVP back to the APU, and from yearly GKV costs back to the APU. Each test gets a fresh window
 * from open, and close leaves no window behind. Several tests check one another: the reverse
 * calculations are fed the forward results and must return the APU of 100.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The three calculations, the wholesale checkbox and the input check of the main window. */
public class CalculationTest {

	private ProgramWindow w;

	@Before
	public void open() throws Exception {
		// A new window for each test, so no field or checkbox state carries over from one test to
		// the next.
		w = new ProgramWindow();
	}

	@After
	public void close() throws Exception {
		ProgramWindow.closeAll();
	}

	@Test
	public void apuGivesAvpAndGkvCosts() throws Exception {
		w.type("PackungtextField", "10");
		w.type("abgabetext", "100");
		// Enter in the APU field starts the same calculation as the button does, through the
		// field's key listener.
		w.key("abgabetext", KeyEvent.VK_ENTER);
		// The expected figures add up: 100 + 0,70 + 3,15 = 103,85, and 21,95 is 19 % of the 115,53
		// that is left when it is taken from 137,48. The GKV cost is 137,48 − 1,77 − 7,00 =
		// 128,71, and ten packages give 1287,10.
		assertEquals("103,85 €", w.text("apekpvalue"));
		assertEquals("21,95 €", w.text("mwstvalue"));
		assertEquals("137,48 €", w.text("bruttoinfo"));
		assertEquals("-7,00 €", w.text("Herstellerrabattwert"));
		assertEquals("128,71 €", w.text("gkvwert"));
		assertEquals("1287,10 €", w.text("jkGKV"));
	}

	@Test
	public void variableWholesaleSurchargeIsCapped() throws Exception {
		w.type("abgabetext", "1500");
		w.click("bruttoberechnen");
		// At an APU of 1500 the surcharge stays at 37,80. The batch export in ExcelTest expects
		// the same AVP of 1895,93 for this APU.
		assertEquals("37,80 €", w.text("ghzvvalue"));
		assertEquals("1895,93 €", w.text("bruttoinfo"));
	}

	@Test
	public void emptyApuIsComputedAsZero() throws Exception {
		// With no APU typed, the field is set to 0 and the result is the AVP of an APU of 0.
		w.click("bruttoberechnen");
		assertEquals("0", w.text("abgabetext"));
		assertEquals("11,04 €", w.text("bruttoinfo"));
	}

	@Test
	public void furtherSurchargesEnterTheAvpAsTheReverseTakesThemOut() throws Exception {
		// The further surcharge of 5,00 raises the net value from 115,53 to 120,53, and 19 % on
		// top gives 143,43. The reverse calculation from 143,43 takes the 5,00 out again and
		// returns the APU of 100,00.
		w.type("wgztext", "5,00");
		w.type("abgabetext", "100");
		w.click("bruttoberechnen");
		assertEquals("120,53 €", w.text("nettovalue"));
		assertEquals("143,43 €", w.text("bruttoinfo"));
		w.type("bruttotext", "143,43");
		w.click("abgabeberechnen");
		assertEquals("100,00 €", w.text("abgabevalue"));
	}

	@Test
	public void avpGivesApu() throws Exception {
		// 137,48 is the AVP of an APU of 100 in apuGivesAvpAndGkvCosts, so the reverse calculation
		// must return 100,00.
		w.type("bruttotext", "137,48");
		w.key("bruttotext", KeyEvent.VK_ENTER);
		assertEquals("100,00 €", w.text("abgabevalue"));
	}

	@Test
	public void avpBelowFixedSurchargesWarns() throws Exception {
		// An AVP of 5 lies below the 11,04 that even an APU of 0 yields, so the label ends its
		// text with a warning and turns red.
		w.type("bruttotext", "5");
		w.click("abgabeberechnen");
		String apu = w.text("abgabevalue");
		assertTrue(apu, apu.endsWith("Achtung!"));
		assertEquals(Color.red, ((JLabel) w.field("abgabevalue")).getForeground());
	}

	@Test
	public void yearlyGkvCostGivesApu() throws Exception {
		// 1287,10 over 10 packages is 128,71 per package, which is the GKV cost of an APU of 100.
		// The input field keeps its text exactly as typed.
		w.type("PackungtextField", "10");
		w.type("jkostengkvtextField", "1287,10");
		w.key("jkostengkvtextField", KeyEvent.VK_ENTER);
		assertEquals("100,00 €", w.text("JKGKVAPUHAP"));
		assertEquals("1287,10", w.text("jkostengkvtextField"));
	}

	@Test
	public void yearlyGkvCostWithoutWholesale() throws Exception {
		// The first click on the checkbox leaves wholesale out, so the same yearly cost leads to a
		// higher APU of 104,09.
		ProgramWindow.click(w.button("Grosshandel"));
		w.type("PackungtextField", "10");
		w.type("jkostengkvtextField", "1287,10");
		w.click("jkgkvbutton");
		assertEquals("104,09 €", w.text("JKGKVAPUHAP"));
	}

	@Test
	public void yearlyGkvCostAboveWholesaleCap() throws Exception {
		// 1789,16 is the per-package GKV cost that the batch export expects for an APU of 1500, so
		// the reverse calculation must return 1500,00 across the capped surcharge.
		w.type("jkostengkvtextField", "1789,16");
		w.click("jkgkvbutton");
		assertEquals("1500,00 €", w.text("JKGKVAPUHAP"));
	}

	@Test
	public void wholesaleCheckboxRepeatsYearlyGkvCostCalculation() throws Exception {
		AbstractButton grosshandel = w.button("Grosshandel");
		w.type("PackungtextField", "10");
		w.type("jkostengkvtextField", "1287,10");
		w.click("jkgkvbutton");
		// Each click on the checkbox repeats the last yearly-cost calculation at once: first
		// without wholesale, then with it again.
		ProgramWindow.click(grosshandel);
		assertEquals("104,09 €", w.text("JKGKVAPUHAP"));
		ProgramWindow.click(grosshandel);
		assertEquals("100,00 €", w.text("JKGKVAPUHAP"));
	}

	@Test
	public void wholesaleCheckboxRepeatsApuCalculation() throws Exception {
		AbstractButton grosshandel = w.button("Grosshandel");
		w.type("abgabetext", "100");
		w.click("bruttoberechnen");
		// Turning wholesale off repeats the APU calculation with both surcharges at 0,00, which
		// lowers the AVP from 137,48 to 132,76. The second click restores 137,48.
		ProgramWindow.click(grosshandel);
		assertEquals("0,00 €", w.text("ghzfixvalue").trim());
		assertEquals("0,00 €", w.text("ghzvvalue"));
		assertEquals("132,76 €", w.text("bruttoinfo"));
		ProgramWindow.click(grosshandel);
		assertEquals("137,48 €", w.text("bruttoinfo"));
	}

	@Test
	public void wholesaleCheckboxRepeatsAvpCalculationWithGkvCosts() throws Exception {
		w.type("bruttotext", "137,48");
		w.click("abgabeberechnen");
		ProgramWindow.click(w.button("Grosshandel"));
		// Without wholesale the AVP of 137,48 leads back to 103,85, and the discount follows that
		// value: 7 % of 103,85 is 7,27, so 137,48 − 1,77 − 7,27 = 128,44.
		assertEquals("103,85 €", w.text("abgabeinfo"));
		assertEquals("-7,27 €", w.text("Herstellerrabattwert"));
		assertEquals("128,44 €", w.text("gkvwert"));
	}

	@Test
	public void inputThatIsNoNumberIsCleared() throws Exception {
		// Each input field must drop text that is not a number once a key event reaches it.
		for (String field : new String[] {"abgabetext", "bruttotext", "jkostengkvtextField"}) {
			w.type(field, "12a");
			w.key(field, KeyEvent.VK_A);
			assertEquals(field, "", w.text(field));
		}
	}

	@Test
	public void enterOnEmptyFieldComputesNothing() throws Exception {
		// Enter on all three empty inputs must leave every result at 0,00 €.
		for (String field : new String[] {"abgabetext", "bruttotext", "jkostengkvtextField"}) {
			w.key(field, KeyEvent.VK_ENTER);
		}
		assertEquals("0,00 €", w.text("bruttoinfo"));
		assertEquals("0,00 €", w.text("abgabevalue"));
		assertEquals("0,00 €", w.text("JKGKVAPUHAP"));
	}
}
