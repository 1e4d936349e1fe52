/*
 * Writes small .xlsx workbooks with Apache POI, drives the import and export buttons through their
 * file choosers and message boxes, and reads the exported workbooks back to check their figures.
 * The helpers importList and export press a button without waiting, because it opens a modal
 * dialog. They then answer each dialog in turn and only afterwards wait for the click to finish.
 * The expected prices match those in CalculationTest for the same inputs.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Batch import from .xlsx, and the single and batch export to .xlsx. */
public class ExcelTest {

	/**
	 * Each test writes and reads its files in a fresh temporary folder that JUnit deletes
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private ProgramWindow w;

	@Before
	public void open() throws Exception {
		w = new ProgramWindow();
	}

	@After
	public void close() throws Exception {
		ProgramWindow.closeAll();
	}

	/** Imports a sheet with the APU values 100 and 1500 and the AVP value 137,48. */
	private String importList() throws Exception {
		// Row 0 holds the APU values and row 1 the AVP values, each after a label in column 0.
		File input = dir.newFile("liste.xlsx");
		try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(input)) {
			XSSFSheet sheet = book.createSheet();
			XSSFRow apu = sheet.createRow(0);
			apu.createCell(0).setCellValue("APU");
			apu.createCell(1).setCellValue(100);
			apu.createCell(2).setCellValue(1500);
			XSSFRow avp = sheet.createRow(1);
			avp.createCell(0).setCellValue("AVP");
			avp.createCell(1).setCellValue(137.48);
			book.write(out);
		}
		// The click is not awaited yet, because the import dialogs block it until chooseFile and
		// answer have closed the chooser and the message box.
		FutureTask<Object> click = ProgramWindow.clickLater(w.button("Batch Excel Import"));
		ProgramWindow.chooseFile(input);
		String message = ProgramWindow.answer(JOptionPane.OK_OPTION);
		click.get(60, TimeUnit.SECONDS);
		return message;
	}

	/** Presses the export button, saves under the given file and, where asked, answers the overwrite question. */
	private void export(File file, Integer overwrite) throws Exception {
		FutureTask<Object> click = w.clickLater("exportbtn");
		ProgramWindow.chooseFile(file);
		if (overwrite != null) {
			ProgramWindow.answer(overwrite);
		}
		click.get(60, TimeUnit.SECONDS);
	}

	/**
	 * Reads columns 1 to the given count of one row, skipping the label in column 0.
	 */
	private static double[] row(XSSFSheet sheet, int row, int columns) {
		double[] values = new double[columns];
		for (int i = 0; i < columns; i++) {
			values[i] = sheet.getRow(row).getCell(i + 1).getNumericCellValue();
		}
		return values;
	}

	@Test
	public void importFillsTheCombosThatReplaceTheInputFields() throws Exception {
		assertEquals("Daten sind erfolgreich importiert", importList());
		JComboBox<?> apu = w.field("comboBox_apu");
		JComboBox<?> avp = w.field("comboBox_avp");
		// Two APU values and one AVP value were imported, and the combos take the place of the
		// hidden text fields.
		assertEquals(2, apu.getItemCount());
		assertEquals(1, avp.getItemCount());
		assertTrue(apu.isVisible() && avp.isVisible());
		assertFalse(((JComponent) w.field("abgabetext")).isVisible());
		assertFalse(((JComponent) w.field("bruttotext")).isVisible());
		// Selecting the second APU item, 1500, recomputes at once and gives the AVP that
		// CalculationTest expects for 1500.
		ProgramWindow.onEdt(() -> {
			apu.setSelectedIndex(1);
			return null;
		});
		assertEquals("1895,93 €", w.text("bruttoinfo"));
	}

	@Test
	public void exportWritesTheLastCalculation() throws Exception {
		w.type("PackungtextField", "1,5");
		w.type("abgabetext", "100");
		w.click("bruttoberechnen");
		// The name is given without an extension, and the file that is read back ends in .xlsx.
		export(new File(dir.getRoot(), "preise"), null);
		try (XSSFWorkbook book = new XSSFWorkbook(new File(dir.getRoot(), "preise.xlsx"))) {
			XSSFSheet sheet = book.getSheet("Preisrechner Fertigarzneimittel");
			// A last row index of 14 means 15 rows, one for each figure.
			assertEquals(14, sheet.getLastRowNum());
			assertEquals("Herstellerabgabepreis (APU/HAP)", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("(Jahrestherapie-)Kosten GKV", sheet.getRow(14).getCell(0).getStringCellValue());
			double[] values = new double[15];
			for (int i = 0; i < 15; i++) {
				values[i] = row(sheet, i, 1)[0];
			}
			// The figures add up: 100 + 0,70 + 3,15 = 103,85, and adding 8,35, 3,12, 0,21 and 0
			// gives 115,53. Adding 21,95 gives 137,48, taking 1,77 and 7 off leaves 128,71, and
			// 1,5 packages give 193,07.
			assertArrayEquals(new double[] {100, 0.7, 3.15, 103.85, 8.35, 3.12, 0.21, 0, 21.95, 137.48,
					-1.77, -7, 128.71, 1.5, 193.07}, values, 0.001);
		}
	}

	@Test
	public void batchExportWritesAColumnForEachImportedValue() throws Exception {
		importList();
		w.type("PackungtextField", "1,5");
		export(new File(dir.getRoot(), "batch.xlsx"), null);
		try (XSSFWorkbook book = new XSSFWorkbook(new File(dir.getRoot(), "batch.xlsx"))) {
			XSSFSheet sheet = book.getSheetAt(0);
			// There is one column per imported value: the two APU values, then the AVP of 137,48
			// converted back to the APU of 100, so that column's figures equal the first column's.
			assertArrayEquals(new double[] {100, 1500, 100}, row(sheet, 0, 3), 0.001);
			assertArrayEquals(new double[] {137.48, 1895.93, 137.48}, row(sheet, 9, 3), 0.001);
			assertArrayEquals(new double[] {1.5, 1.5, 1.5}, row(sheet, 13, 3), 0.001);
			// 2683,74 is 1,5 times 1789,16, the per-package GKV cost of an APU of 1500.
			assertArrayEquals(new double[] {193.07, 2683.74, 193.07}, row(sheet, 14, 3), 0.001);
		}
		// After a batch export the combos are emptied and hidden, and the text fields are shown
		// again.
		JComboBox<?> apu = w.field("comboBox_apu");
		assertEquals(0, apu.getItemCount());
		assertFalse(apu.isVisible());
		assertTrue(((JComponent) w.field("abgabetext")).isVisible());
		assertTrue(((JComponent) w.field("bruttotext")).isVisible());
		// The inputs are cleared, so the wholesale checkbox has nothing to repeat.
		ProgramWindow.click(w.button("Grosshandel"));
		// The expected text includes the trailing space that the label holds in this state.
		assertEquals("0,00 € ", w.text("bruttoinfo"));
	}

	@Test
	public void exportOntoAnExistingFileAnsweredNoKeepsIt() throws Exception {
		File existing = dir.newFile("alt.xlsx");
		// The existing file holds the text alt, and answering No must leave those bytes unchanged.
		Files.write(existing.toPath(), "alt".getBytes("UTF-8"));
		w.type("abgabetext", "100");
		w.click("bruttoberechnen");
		export(existing, JOptionPane.NO_OPTION);
		assertEquals("alt", new String(Files.readAllBytes(existing.toPath()), "UTF-8"));
	}
}
