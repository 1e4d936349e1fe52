/*
 * Runs a Swing form that prices a finished medicine along the chain shown in its labels. The chain
 * goes from the manufacturer price (APU) through fixed and capped variable wholesale surcharges,
 * fixed and variable pharmacy surcharges, an emergency fee, further surcharges and sales tax to
 * the retail price (AVP), or back from an AVP to the APU. After either direction, calculationgkv
 * derives the insurer's (GKV) cost per pack and per year, and jkgkvbutton solves the chain
 * backwards from a yearly cost. The fields direction, grosshandel, jkvcontrol and nativeclick
 * record which path ran last, so the wholesale checkbox can repeat it. Hidden text fields carry
 * each numeric result to calculationgkv and to the Excel export, which writes either the last
 * result or, after a batch import, one column per imported APU or AVP value.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.wb.swing.FocusTraversalOnArray;

public class ifgcal {

	/**
	 * The single window: main makes it visible and centers it, and initialize places every
	 * component on its content pane with absolute bounds.
	 */
	private JFrame frmInstitutFrGesundheitskonomik;
	/**
	 * Editable rate inputs. Each calculation reads them again, turning commas into points, so an
	 * edited rate takes effect on the next click. Their defaults are set in initialize.
	 */
	private JTextField ghzfixtext;
	private JTextField ghzvtext;
	private JTextField apekptext;
	private JTextField azfixtext;
	private JTextField haptext;
	private JTextField fsntext;
	private JTextField wgztext;
	private JTextField mwsttext;
	/**
	 * Mirrors the wholesale checkbox, which starts ticked. When false, both wholesale surcharges
	 * are left out of the forward and reverse chains and out of the yearly-cost formula. The fixed
	 * surcharge is still parsed, so its field must stay numeric.
	 */
	private boolean grosshandel= true;
	/**
	 * Result labels beside the rate inputs. They are created with placeholder text that initvalue
	 * replaces once initialize has added them to the frame.
	 */
	private JLabel ghzfixvalue= new JLabel("New label");
	private JLabel ghzvvalue= new JLabel("New label");
	private JLabel apekpvalue= new JLabel("New label");
	private JLabel azfixvalue= new JLabel("New label");
	private JLabel hapvalue= new JLabel("New label");
	private JLabel fsnvalue= new JLabel("New label");
	private JLabel wgzvalue= new JLabel("New label");
	private JLabel nettovalue= new JLabel("New label");
	private JLabel mwstvalue= new JLabel("New label");
	private JLabel bruttovalue= new JLabel("New label");
	/**
	 * Result of the reverse direction (the APU), shown under the AVP input. The forward direction
	 * clears it, and jkgkvbutton blanks it again after copying its text.
	 */
	private JLabel abgabevalue= new JLabel("0,00");
	private JTextField abgabetext;
	private JTextField bruttotext;
	private JButton bruttoberechnen= new JButton("berechnen");
	private JButton abgabeberechnen= new JButton("berechnen");
	/**
	 * abgabeinfo and bruttoinfo head and close the price chain and are written by both directions.
	 * calculationgkv parses the AVP back out of bruttoinfo's text, so that text must keep the form
	 * amount, space, euro sign.
	 */
	private JLabel abgabeinfo= new JLabel("0,00 €");
	private JLabel bruttoinfo= new JLabel("0,00 €");
	private JLabel lblApothekenabschlag= new JLabel("Apothekenabschlag");
	/**
	 * GKV result labels that calculationgkv writes. Apothekenabschlagwert also serves as an
	 * intermediate that it reads back as a number.
	 */
	private JLabel Apothekenabschlagwert= new JLabel("0,00 €");
	private JLabel Herstellerrabattwert= new JLabel("0,00 €");
	private JLabel gkvwert= new JLabel("0,00 €");
	/**
	 * Yearly GKV cost: the rounded per-pack cost times the number of packs.
	 */
	JLabel jkGKV= new JLabel("0,00 €");
	
	private int direction= 0; //1:APU->AVP	2:AVP->APU	other:init
	/**
	 * Disclaimer window. It is created hidden here, and the Disclaimer button replaces it with a
	 * new instance whenever the current one is not showing.
	 */
	private disclaimer disins= new disclaimer();
	/**
	 * Its caption switches to the batch text after a successful import and back after a batch
	 * export, following exportcontrol.
	 */
	private JButton exportbtn= new JButton("Excel Export");
	
	/**
	 * Extensions offered by the save dialog's filter. Whatever name is chosen, the workbook is
	 * written in xlsx format, and a path lacking ".xlsx" gets it appended.
	 */
	private final String[] extensions = new String[]{"xls", "xlsx"};
	/**
	 * Pharmacy discount in euros, a signed amount that calculationgkv adds to the AVP. jkgkvbutton
	 * drops its first character and so expects the field to begin with its sign.
	 */
	private JTextField apabtextField;
	private JTextField HerstellerrabatttextField;
	/**
	 * Hidden fields, made invisible at the end of initialize, that hold step results as text for
	 * calculationgkv and the export. Some hold a point and some a comma as decimal mark; every
	 * reader replaces commas before parsing.
	 */
	private JTextField textFieldbruttoinfo;
	private JTextField textField_Herstellerrabatt;
	private JTextField textField_gkv;
	private JTextField textField_mwst;
	private JTextField textField_hap;
	private JTextField textField_ghzv;
	private JTextField textField_apu;
	/**
	 * Editable combos that take the place of the APU and AVP input fields after a batch import.
	 * They hold the imported cells, and selecting one runs the matching calculation.
	 */
	private JComboBox comboBox_apu;
	private JComboBox comboBox_avp;
	/**
	 * Set to 1 after a successful batch import, so the export writes one column per combo item. It
	 * is 0 for a single-column export of the last result.
	 */
	private int exportcontrol;
	private JTextField PackungtextField;
	/**
	 * Yearly-cost input from which jkgkvbutton derives an AVP and then an APU.
	 */
	private JTextField jkostengkvtextField;
	/**
	 * The APU found from the yearly cost, copied from abgabevalue after jkgkvbutton's nested
	 * reverse calculation.
	 */
	JLabel JKGKVAPUHAP= new JLabel("0,00 €");
	JButton jkgkvbutton= new JButton("berechnen");
	JLabel labelp= new JLabel("0,00");
	/**
	 * True when the last reverse calculation was started by jkgkvbutton. It stops the calculations
	 * from clearing the yearly-cost input, and it makes the wholesale checkbox repeat the
	 * yearly-cost path instead of the plain reverse one.
	 */
	boolean jkvcontrol= false;
	/**
	 * False only while jkgkvbutton runs, so the calculate buttons can tell its nested doClick
	 * calls from a user's click.
	 */
	boolean nativeclick= true;
	private JTextField textField_aep;
	private JTextField textField_jkGKV;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Builds and shows the window on the event dispatch thread. Centering happens after
		// setVisible, relative to the screen because the argument is null.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					ifgcal window = new ifgcal();
					window.frmInstitutFrGesundheitskonomik.setVisible(true);
					window.frmInstitutFrGesundheitskonomik.setLocationRelativeTo(null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the application.
	 */
	public ifgcal() {
		// initialize must run first: it creates the fields and adds the labels whose placeholder
		// texts initvalue then overwrites with zero amounts.
		initialize();
		initvalue();
	}
	
	/**
	 * Rounds to the given number of decimals by scaling with a power of ten, rounding with
	 * Math.round (halves go toward positive infinity) and scaling back. For example,
	 * round(12.3456, 2): 1234.56 rounds to 1235, and dividing by 100 gives 12.35. Because
	 * value*factor is a double product, an amount that looks like an exact half may sit just below
	 * it. Places up to 18 keep the factor an exact long. A negative count is rejected.
	 */
	public static double round(double value, int places) {
	    if (places < 0) throw new IllegalArgumentException();

	    long factor = (long) Math.pow(10, places);
	    value = value * factor;
	    long tmp = Math.round(value);
	    return (double) tmp / factor;
	}
	
	/**
	 * Pads a comma-decimal amount to at least two decimals. "12" becomes "12,00" and "12,5"
	 * becomes "12,50", while "12,345" and "12,50 €" pass unchanged because more than one character
	 * follows the comma. Callers turn a decimal point into a comma first; a string with only a
	 * point would just get ",00" appended.
	 */
	private String number2digital(String input){
		String output= input;
		if (!input.contains(",")) {
			output= input + ",00";
		}
		// The length minus the index of the first comma is 2 exactly when one character follows
		// that comma, so a zero is appended.
		if (output.length()-output.indexOf(",") == 2) {
			output= output + "0";
		}
		
		return output;
	}
	
	/**
	 * Derives the insurer's cost from the AVP last shown in bruttoinfo and the APU in
	 * textField_apu, so it must run right after calculationbrutto or calculationabgabe. With the
	 * defaults and an APU of 100: AVP 137,48, discount −1,77, rebate 7 % of 100 = −7,00, cost per
	 * pack 128,71, and with 1 pack per year 128,71.
	 */
	private void calculationgkv(){
		double apothekenabschlag= 0;				// AA177
		double herstellerrabattratio= 0;
		double herstellerrabatt= 0;					// HR007
		double apuhap= 0; //Herstellerabgabepreis
		double avp= 0;    //Brutto-Apothekenverkaufspreis
		double gkv= 0;
		
		// The APU is read from the hidden field, which holds it without the "€" and without the
		// "   Achtung!" warning. The AVP label has to end in exactly one trailing character (the
		// "€") after a decimal comma, so a label set to "" makes the parse throw.
		apuhap= Double.parseDouble(textField_apu.getText().replaceAll(",", "."));
		// For example, "137,48 €": the comma becomes a point, the last character (the euro sign)
		// is cut off, and parseDouble trims the remaining trailing space.
		avp= Double.parseDouble(bruttoinfo.getText().replaceAll(",", ".").substring(0, bruttoinfo.getText().length()-1));
		
		//Apothekenabschlag
		Apothekenabschlagwert.setText(apabtextField.getText()+ " €");
		// The discount takes a round trip through its label: "-1,77" becomes "-1,77 €" and is
		// parsed back to −1.77. The entered sign therefore decides whether it lowers or raises the
		// cost.
		apothekenabschlag= Double.parseDouble(Apothekenabschlagwert.getText().replaceAll(",", ".").substring(0, Apothekenabschlagwert.getText().length()-1));
		
		//Herstellerrabatt
		Herstellerrabattwert.setText(HerstellerrabatttextField.getText());
		// The rebate is a percentage, so "7,00" gives 0.07. The label briefly holds the raw rate
		// until it is overwritten with the amount below.
		herstellerrabattratio= Double.parseDouble(Herstellerrabattwert.getText().replaceAll(",", "."))/100;
		herstellerrabatt= apuhap*herstellerrabattratio;
		// x − x − x leaves −x, so the rebate amount becomes a deduction: an APU of 100 gives 7 and
		// then −7.
		herstellerrabatt= herstellerrabatt-herstellerrabatt-herstellerrabatt; //equals negative
		// The label gets the rounded amount with a comma and two decimals, while the hidden field
		// keeps it with a point for the export.
		Herstellerrabattwert.setText(number2digital(String.valueOf(round(herstellerrabatt, 2)).replaceAll("\\.", ","))+" €");
		textField_Herstellerrabatt.setText(String.valueOf(round(herstellerrabatt, 2)));
		
		//Kosten GKV
		gkv= avp + apothekenabschlag + herstellerrabatt;
		gkvwert.setText(number2digital(String.valueOf(round(gkv, 2)).replaceAll("\\.", ","))+" €");
		textField_gkv.setText(String.valueOf(round(gkv, 2)));
		
		// The pack count accepts a decimal comma.
		double p= Double.parseDouble(PackungtextField.getText().replaceAll(",", "."));
		// labelp echoes the pack count with two decimals, so "2,5" shows as "2,50".
		labelp.setText(number2digital(String.valueOf(round(p, 2)).replaceAll("\\.", ",")));
		// The yearly cost multiplies the rounded per-pack cost, so it matches the figure on
		// screen: 128,71 × 12 packs = 1544,52.
		double jahresGKV= p*round(gkv, 2);
		jkGKV.setText(number2digital(String.valueOf(round(jahresGKV, 2)).replaceAll("\\.", ","))+" €");
		// Unlike most hidden fields, this one keeps a comma; the export replaces it before
		// parsing.
		textField_jkGKV.setText(number2digital(String.valueOf(round(jahresGKV, 2)).replaceAll("\\.", ",")));
		
	}
	
	/**
	 * Forward direction: computes the AVP from the APU in abgabetext. Sets direction to 1 so the
	 * wholesale checkbox can repeat this path. The opposite input field and its result label are
	 * cleared first, so only one direction is shown at a time.
	 */
	private void calculationbrutto(){
		direction= 1;
		// The reverse result, the AVP input and the yearly-cost APU are blanked, so only this
		// direction's values stay visible.
		abgabevalue.setText("");
		bruttotext.setText("");
		JKGKVAPUHAP.setText("");
		// The yearly-cost input is kept only while jkvcontrol is set.
		if (jkvcontrol == false) {
			jkostengkvtextField.setText("");
		}
        // abgabeinfo shows the APU as typed, so "100" shows as "100 €". textField_apu keeps the
        // bare text for calculationgkv and the export.
        abgabeinfo.setText(abgabetext.getText()+" €");
        textField_apu.setText(abgabetext.getText());
		//calculationresult
		double calinitabgabe= Double.parseDouble(abgabetext.getText().replaceAll(",", "."));
		double calresultbrutto= calinitabgabe;
		double calghzfix= Double.parseDouble(ghzfixtext.getText().replaceAll(",", "."));
		// Without wholesale, the fixed surcharge is parsed but not added, and its label shows
		// zero.
		if (grosshandel) {
			calresultbrutto= calresultbrutto + calghzfix;
			// The label shows the typed surcharge padded, so "0,7" shows as "0,70 €".
			ghzfixvalue.setText(number2digital(ghzfixtext.getText())+" €");
		}
		else {
			ghzfixvalue.setText("0,00 € ");
		}
		double calghzv= Double.parseDouble(ghzvtext.getText().replaceAll(",", "."))/100;
		if (grosshandel) {
			// The variable surcharge is a percentage of the APU capped at 37,80. With 3,15 % the
			// cap applies above an APU of 1200, so an APU of 2000 gets 37,80 instead of 63,00.
			if (calinitabgabe*calghzv > 37.8) {
				calresultbrutto= calresultbrutto + 37.8;
				ghzvvalue.setText("37,80 €");
				textField_ghzv.setText("37,80");
			}
			else {
				// Below the cap, the surcharge is rounded to cents before it is added: 100 × 3,15
				// % = 3,15.
				calresultbrutto= calresultbrutto + round(calinitabgabe*calghzv, 2);
				System.out.println(calinitabgabe*calghzv);
				System.out.println(round(calinitabgabe*calghzv, 2));
				ghzvvalue.setText(number2digital(String.valueOf(round(calinitabgabe*calghzv,2)).replace(".", ","))+" €");
				textField_ghzv.setText(String.valueOf(round(calinitabgabe*calghzv,2)));
			}

		}
		else {
			ghzvvalue.setText("0,00 €");
			textField_ghzv.setText("0,00");
		}
		// The total after wholesale is the pharmacy purchase price (AEP), and it is the base of
		// the variable pharmacy surcharge below, not the total after the fixed one. With an APU of
		// 100: 100 + 0,70 + 3,15 = 103,85.
		double apothekeneinkaufspreis= calresultbrutto;
		String pap= String.valueOf(round(apothekeneinkaufspreis,2));
		pap= pap.replace(".", ",");
		// apekptext is hidden and disabled and gets the AEP with a comma. textField_aep keeps it
		// padded to two decimals for the export.
		apekptext.setText(pap);
		apekpvalue.setText(number2digital(pap)+" €");
		textField_aep.setText(number2digital(pap));
		// The fixed pharmacy surcharge is added unrounded from its field: 103,85 + 8,35 = 112,20.
		double calazfix= Double.parseDouble(azfixtext.getText().replaceAll(",", "."));
		calresultbrutto= calresultbrutto + calazfix;
		azfixvalue.setText(number2digital(azfixtext.getText())+" €");
		double calhap= Double.parseDouble(haptext.getText().replaceAll(",", "."))/100;
		// The variable pharmacy surcharge is rounded to cents before adding: 3 % of 103,85 =
		// 3,1155, rounded to 3,12, giving a total of 115,32.
		calresultbrutto= calresultbrutto + round(apothekeneinkaufspreis*calhap, 2);
		hapvalue.setText(number2digital(String.valueOf(round(apothekeneinkaufspreis*calhap, 2)).replace(".", ","))+" €");
		textField_hap.setText(String.valueOf(round(apothekeneinkaufspreis*calhap, 2)));
		// The emergency fee is a fixed euro amount: 115,32 + 0,21 = 115,53.
		double cal2014fsn= Double.parseDouble(fsntext.getText().replaceAll(",", "."));
		calresultbrutto= calresultbrutto + cal2014fsn;
		fsnvalue.setText(number2digital(fsntext.getText())+" €");
		// The further surcharges (wgz) enter the net price, and so the tax and the AVP, as the
		// reverse direction subtracts them from the net price.
		calresultbrutto= calresultbrutto + Double.parseDouble(wgztext.getText().replaceAll(",", "."));
		// The total so far is the net retail price. It is shown rounded but carried on unrounded
		// into the tax.
		double calnetto= calresultbrutto;
		nettovalue.setText(number2digital(String.valueOf(round(calresultbrutto, 2)).replace(".", ","))+" €");
		// Tax is the net price times the rate, rounded to cents: 19 % of 115,53 = 21,9507, rounded
		// to 21,95, which gives an AVP of 137,48.
		double calmwst= round(calnetto*Double.parseDouble(mwsttext.getText().replaceAll(",", "."))/100,2);
		mwstvalue.setText(number2digital(String.valueOf(calmwst).replace(".", ","))+" €");
		textField_mwst.setText(String.valueOf(calmwst));
		calresultbrutto= calresultbrutto + calmwst;
		String brutto4convert= String.valueOf(round(calresultbrutto, 2)).replace(".", ",");
		bruttovalue.setText(number2digital(brutto4convert)+" €");
		// The AVP goes three ways: to the visible result, to the hidden export field, and to
		// bruttoinfo, which calculationgkv parses next.
		textFieldbruttoinfo.setText(number2digital(brutto4convert));
		bruttoinfo.setText(bruttovalue.getText());
		
		// Blue marks the computed end of the chain; the entered APU at the top turns black.
		bruttoinfo.setForeground(Color.blue);
		abgabeinfo.setForeground(Color.black);
	}
	
	/**
	 * Same forward chain as calculationbrutto, but with no UI side effects; it returns the
	 * unrounded AVP. It reads the same fields, so the two must change together.
	 */
	private double calculationbruttowithreturn(double input){
		double calinitabgabe= input;
		double calresultbrutto= input;
		double calghzfix= Double.parseDouble(ghzfixtext.getText().replaceAll(",", "."));
		if (grosshandel) {
			calresultbrutto= calresultbrutto + calghzfix;
		}
		double calghzv= Double.parseDouble(ghzvtext.getText().replaceAll(",", "."))/100;
		if (grosshandel) {
			if (calinitabgabe*calghzv > 37.8) {
				calresultbrutto= calresultbrutto + 37.8;
			}
			else {
				calresultbrutto= calresultbrutto + round(calinitabgabe*calghzv, 2);
			}
		}
		double apothekeneinkaufspreis= calresultbrutto;
		double calazfix= Double.parseDouble(azfixtext.getText().replaceAll(",", "."));
		calresultbrutto= calresultbrutto + calazfix;
		double calhap= Double.parseDouble(haptext.getText().replaceAll(",", "."))/100;
		calresultbrutto= calresultbrutto + round(apothekeneinkaufspreis*calhap, 2);
		double cal2014fsn= Double.parseDouble(fsntext.getText().replaceAll(",", "."));
		calresultbrutto= calresultbrutto + cal2014fsn;
		calresultbrutto= calresultbrutto + Double.parseDouble(wgztext.getText().replaceAll(",", "."));
		double calnetto= calresultbrutto;
		double calmwst= round(calnetto*Double.parseDouble(mwsttext.getText().replaceAll(",", "."))/100,2);
		calresultbrutto= calresultbrutto + calmwst;
		
		return calresultbrutto;
	}
	
	/**
	 * Reverse direction: peels the steps of calculationbrutto off the AVP in bruttotext, dividing
	 * out the percentages and subtracting the fixed amounts, and rounds to cents after most steps.
	 * With the defaults, an AVP of 137,48 leads back to an APU of 100,00. It sets direction to 2
	 * and clears the forward input and result first.
	 */
	private void calculationabgabe(){
			bruttovalue.setText("");
			abgabetext.setText("");
			JKGKVAPUHAP.setText("");
			if (jkvcontrol == false) {
				jkostengkvtextField.setText("");
			}
			direction= 2;
			// The AVP is read from the input field, not from a label, and the raw text also goes
			// to the hidden export field.
			double bruttocal= Double.parseDouble(bruttotext.getText().replaceAll(",", "."));
			textFieldbruttoinfo.setText(bruttotext.getText());
			// Tax is removed by division: 137,48 / 1,19 = 115,5294, shown as 115,53. The tax shown
			// is recomputed from that net price, giving 21,95.
			double nettocal= bruttocal/(1+Double.parseDouble(mwsttext.getText().replaceAll(",", "."))/100);
			nettovalue.setText(number2digital(String.valueOf(round(nettocal, 2)).replace(".", ","))+" €");
			double mwstcal= round(nettocal*Double.parseDouble(mwsttext.getText().replaceAll(",", "."))/100,2);
			mwstvalue.setText(number2digital(String.valueOf(mwstcal).replace(".", ","))+" €");
			textField_mwst.setText(String.valueOf(mwstcal));
			// The further surcharges, the emergency fee and the fixed pharmacy surcharge are taken
			// off in turn, rounding after each: 115,53 − 0 − 0,21 − 8,35 = 106,97.
			double calresultabgabe= nettocal - Double.parseDouble(wgztext.getText().replaceAll(",", "."));
			calresultabgabe= round(calresultabgabe, 2);
			double fsn2014cal= Double.parseDouble(fsntext.getText().replaceAll(",", "."));
			calresultabgabe= calresultabgabe - fsn2014cal;
			fsnvalue.setText(number2digital(fsntext.getText())+" €");
			calresultabgabe= round(calresultabgabe, 2);
			double azfixcal= Double.parseDouble(azfixtext.getText().replaceAll(",", "."));
			calresultabgabe= calresultabgabe - azfixcal;
			azfixvalue.setText(number2digital(azfixtext.getText())+" €");
			calresultabgabe= round(calresultabgabe, 2);
			double hapcal= Double.parseDouble(haptext.getText().replaceAll(",", "."))/100;
			// The variable pharmacy surcharge was a percentage of the AEP, so the AEP is the
			// amount divided by 1 + rate: 106,97 / 1,03 = 103,8544. The surcharge shown is the
			// difference, 3,12.
			double beforehap= calresultabgabe/(1+hapcal);
			hapvalue.setText(number2digital(String.valueOf(round(calresultabgabe-beforehap, 2)).replace(".", ","))+" €");
			textField_hap.setText(String.valueOf(round(calresultabgabe-beforehap, 2)));
			calresultabgabe= beforehap;
			// The AEP is rounded to cents and written to the visible label, the export field and
			// the hidden apekptext.
			calresultabgabe= round(calresultabgabe, 2);
			double apothekeneinkaufspreis= calresultabgabe;
			apekpvalue.setText(number2digital(String.valueOf(round(apothekeneinkaufspreis, 2)).replace(".", ","))+" €");
			textField_aep.setText(number2digital(String.valueOf(round(apothekeneinkaufspreis, 2)).replace(".", ",")));
			apekptext.setText(number2digital(String.valueOf(round(apothekeneinkaufspreis, 2)).replace(".", ",")));
			double ghzfixcal= Double.parseDouble(ghzfixtext.getText().replaceAll(",", "."));
			// Without wholesale, the AEP itself becomes the APU below.
			if (grosshandel) {
				calresultabgabe= calresultabgabe - ghzfixcal;
				ghzfixvalue.setText(number2digital(ghzfixtext.getText())+" €");
			}
			else {
				ghzfixvalue.setText("0,00 € ");
			}
			double ghzvcal= Double.parseDouble(ghzvtext.getText().replaceAll(",", "."))/100;
			if (grosshandel) {
				// In the forward direction the cap applies when APU × rate > 37,8. With the capped
				// surcharge, the remaining amount x equals APU + 37,8, so (x − 37,8) × rate > 37,8
				// recovers that condition. With 3,15 %, the cap is taken for x above 1237,80.
				if ((calresultabgabe-37.8)*ghzvcal > 37.8) {
					calresultabgabe= calresultabgabe - 37.8;
					ghzvvalue.setText("37,80 €");
					textField_ghzv.setText("37,80");
				}
				else {
					// Below the cap, the surcharge was a percentage of the APU, so dividing by 1 +
					// rate recovers the APU: (103,85 − 0,70) / 1,0315 = 100,00, with 3,15 shown as
					// the surcharge.
					calresultabgabe= calresultabgabe/(1+ghzvcal);
					ghzvvalue.setText(number2digital(String.valueOf(round(calresultabgabe*ghzvcal,2)).replace(".", ","))+" €");
					textField_ghzv.setText(String.valueOf(round(calresultabgabe*ghzvcal,2)));
				}
			}
			else {
				ghzvvalue.setText("0,00 €");
				textField_ghzv.setText("0,00");
			}
			// textField_apu gets the comma form of the rounded APU, without the euro sign or
			// warning. calculationgkv and the export parse it from there.
			String abgabe4convert= String.valueOf(round(calresultabgabe, 2)).replace(".", ",");
			abgabevalue.setText(number2digital(abgabe4convert)+" €");
			// abgabevalue already ends in " €", so number2digital leaves the text as it is.
			abgabeinfo.setText(number2digital(abgabevalue.getText()));
			textField_apu.setText(abgabe4convert);
			//AVP
			bruttoinfo.setText(number2digital(bruttotext.getText().replaceAll("\\.", ","))+" €");
            
			// The entered AVP at the bottom turns black; the APU's colour depends on its sign.
			bruttoinfo.setForeground(Color.black);
            // A negative APU means the entered AVP is below the fixed surcharges. The warning
            // suffix is shown only; calculationgkv and the jkgkvbutton handler read the APU from
            // textField_apu.
            if (calresultabgabe < 0) {
            	// Example: an AVP of 5,00 leaves 3,99 after tax and the emergency fee, −4,36 after
            	// the fixed pharmacy surcharge, and an APU of about −4,78.
            	abgabeinfo.setForeground(Color.red);
            	abgabevalue.setForeground(Color.red);
            	abgabevalue.setText(abgabeinfo.getText()+"   Achtung!");
            	abgabeinfo.setText(abgabeinfo.getText()+"   Achtung!");
			}
            else {
            	abgabeinfo.setForeground(Color.blue);
            	abgabevalue.setForeground(Color.black);
			}
	}
	
	/**
	 * Builds the fixed-size window with absolute positions, fills in the default rates and wires
	 * every listener. The listeners call the calculation methods above and share their state
	 * through the fields. All components a listener touches are created here before main makes the
	 * frame visible, so no event can find one missing.
	 */
	private void initialize() {
		// Starts in single-export mode.
		exportcontrol= 0;
		disins.setVisible(false);
		frmInstitutFrGesundheitskonomik = new JFrame();
		// The window icon is loaded from the classpath resource /images/ifgicon.png.
		frmInstitutFrGesundheitskonomik.setIconImage(Toolkit.getDefaultToolkit().getImage(ifgcal.class.getResource("/images/ifgicon.png")));
		frmInstitutFrGesundheitskonomik.setTitle("Preisrechner Fertigarzneimitt"
				+ "el");
		frmInstitutFrGesundheitskonomik.setResizable(false);
		// The layout is null and the frame cannot be resized, so each component's setBounds
		// position is final.
		frmInstitutFrGesundheitskonomik.setBounds(100, 100, 835, 722);
		frmInstitutFrGesundheitskonomik.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frmInstitutFrGesundheitskonomik.getContentPane().setLayout(null);
		
		JLabel ghzfix = new JLabel("Grosshandelszuschlag fix");
		ghzfix.setBounds(28, 40, 212, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghzfix);
		
		bruttovalue.setBounds(695, 562, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(bruttovalue);
		
		
		// Forward calculate button. A user's click clears the yearly-cost input and leaves
		// yearly-cost mode, and the AVP combo's editor is emptied so only one direction shows an
		// input. An empty APU is treated as 0, which prices the surcharges alone: with the
		// defaults, the AVP becomes 11,04.
		bruttoberechnen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (nativeclick) {
					jkostengkvtextField.setText("");
					jkvcontrol= false;
				}
				else {
					jkvcontrol= true;
				}
				comboBox_avp.getEditor().setItem("");
				if (abgabetext.getText().equals("")) {
					abgabetext.setText("0");
				}
				calculationbrutto(); //AVP
				// calculationgkv must come second, because it reads the AVP that calculationbrutto
				// has just written to bruttoinfo.
				calculationgkv();
			}
		});
		bruttoberechnen.setBounds(362, 558, 97, 23);
		bruttoberechnen.setFocusable(true);
		frmInstitutFrGesundheitskonomik.getContentPane().add(bruttoberechnen);
		
		JLabel ghzv = new JLabel("Großhandelszuschlag variabel (max. 37,8\u20AC)");
		ghzv.setBounds(28, 65, 263, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghzv);
		
		JLabel apekp = new JLabel("Apothekeneinkaufspreis (AEP)");
		apekp.setBounds(28, 109, 199, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(apekp);
		
		JLabel azfix = new JLabel("Apothekenzuschlag fix");
		azfix.setBounds(28, 147, 212, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(azfix);
		
		JLabel hap = new JLabel("Apothekenzuschlag variabel");
		hap.setBounds(28, 185, 370, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(hap);
		
		JLabel fsn = new JLabel("Notdienstzuschlag");
		fsn.setBounds(28, 226, 352, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(fsn);
		
		JLabel wgz = new JLabel("weitere/andere gesetzliche Zu/Abschläge");
		wgz.setBounds(28, 263, 263, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(wgz);
		
		JLabel netto = new JLabel("Netto-Apothekenverkaufspreis");
		netto.setBounds(28, 300, 212, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(netto);
		
		JLabel mwst = new JLabel("Umsatzsteuer");
		mwst.setBounds(28, 336, 212, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(mwst);
		
		JSeparator separator = new JSeparator();
		separator.setBounds(28, 90, 647, 8);
		frmInstitutFrGesundheitskonomik.getContentPane().add(separator);
		
		// Starts ticked, matching grosshandel's initial value of true.
		JCheckBox ghcheckbox = new JCheckBox("Grosshandel");
		ghcheckbox.setSelected(true);
		ghcheckbox.setBounds(688, 50, 97, 23);
		ghcheckbox.addItemListener(new ItemListener() { //checkbox listener
			public void itemStateChanged(ItemEvent arg0) {
				// Toggling wholesale repeats whichever calculation ran last, the yearly GKV cost
				// through jkgkvbutton. direction 0 (nothing computed yet, or a batch export cleared
				// the inputs) triggers nothing.
				if (arg0.getStateChange()==ItemEvent.SELECTED) {
					ghzfix.setEnabled(true);
					ghzv.setEnabled(true);
					ghzfixtext.setEnabled(true);
					ghzvtext.setEnabled(true);
					// grosshandel must change before the recalculation below, which reads it. The
					// two branches differ only in this flag and in the enabled state of the
					// wholesale inputs.
					grosshandel= true;
					if (direction == 1) {
						calculationbrutto(); //AVP
						calculationgkv();
					}
					if (direction == 2 && jkvcontrol) {
						jkgkvbutton.doClick(); //yearly GKV cost
					}
					else if (direction == 2) {
						calculationabgabe();
						calculationgkv();
					}
				}
				else {
					ghzfix.setEnabled(false);
					ghzv.setEnabled(false);
					ghzfixtext.setEnabled(false);
					ghzvtext.setEnabled(false);
					grosshandel= false;
					if (direction == 1) {
						calculationbrutto(); //AVP
						calculationgkv();
					}
					if (direction == 2 && jkvcontrol) {
						jkgkvbutton.doClick(); //yearly GKV cost
					}
					else if (direction == 2) {
						calculationabgabe();
						calculationgkv();
					}
				}
			}
		});
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghcheckbox);
		
		// Default rates are set in these fields: fixed wholesale 0,70 €, variable wholesale 3,15
		// %, fixed pharmacy 8,35 €, variable pharmacy 3,00 %, emergency fee 0,21 €, further
		// surcharges 0,00 € and tax 19,00 %. All use a comma as decimal mark, which each reader
		// turns into a point.
		ghzfixtext = new JTextField();
		ghzfixtext.setFont(new Font("Tahoma", Font.BOLD, 11));
		ghzfixtext.setBackground(SystemColor.inactiveCaptionBorder);
		ghzfixtext.setText("0,70");
		ghzfixtext.setBounds(416, 37, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghzfixtext);
		ghzfixtext.setColumns(10);
		
		JLabel lblNewLabel = new JLabel("\u20AC");
		lblNewLabel.setBounds(461, 40, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblNewLabel);
		
		ghzvtext = new JTextField();
		ghzvtext.setFont(new Font("Tahoma", Font.BOLD, 11));
		ghzvtext.setBackground(SystemColor.inactiveCaptionBorder);
		ghzvtext.setText("3,15");
		ghzvtext.setBounds(416, 62, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghzvtext);
		ghzvtext.setColumns(10);
		
		JLabel label = new JLabel("%");
		label.setBounds(461, 65, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label);
		
		ghzfixvalue.setBounds(536, 40, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghzfixvalue);
		
		
		// Hidden and disabled; the AEP is shown through apekpvalue instead.
		apekptext = new JTextField();
		apekptext.setEnabled(false);
		apekptext.setText("0,00");
		apekptext.setBounds(416, 106, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(apekptext);
		apekptext.setColumns(10);
		apekptext.setVisible(false);
		
		azfixtext = new JTextField();
		azfixtext.setFont(new Font("Tahoma", Font.BOLD, 11));
		azfixtext.setBackground(SystemColor.inactiveCaptionBorder);
		azfixtext.setText("8,35");
		azfixtext.setBounds(416, 144, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(azfixtext);
		azfixtext.setColumns(10);
		
		haptext = new JTextField();
		haptext.setFont(new Font("Tahoma", Font.BOLD, 11));
		haptext.setBackground(SystemColor.inactiveCaptionBorder);
		haptext.setText("3,00");
		haptext.setBounds(416, 182, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(haptext);
		haptext.setColumns(10);
		
		fsntext = new JTextField();
		fsntext.setFont(new Font("Tahoma", Font.BOLD, 11));
		fsntext.setBackground(SystemColor.inactiveCaptionBorder);
		fsntext.setText("0,21");
		fsntext.setBounds(416, 223, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(fsntext);
		fsntext.setColumns(10);
		
		wgztext = new JTextField();
		wgztext.setFont(new Font("Tahoma", Font.BOLD, 11));
		wgztext.setBackground(SystemColor.inactiveCaptionBorder);
		wgztext.setText("0,00");
		wgztext.setBounds(416, 260, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(wgztext);
		wgztext.setColumns(10);
		
		mwsttext = new JTextField();
		mwsttext.setFont(new Font("Tahoma", Font.BOLD, 11));
		mwsttext.setBackground(SystemColor.inactiveCaptionBorder);
		mwsttext.setText("19,00");
		mwsttext.setBounds(416, 333, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(mwsttext);
		mwsttext.setColumns(10);
		
		JLabel label_1 = new JLabel("\u20AC");
		label_1.setBounds(461, 109, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_1);
		// Hidden together with apekptext, whose unit it labels.
		label_1.setVisible(false);
		
		JLabel label_2 = new JLabel("\u20AC");
		label_2.setBounds(461, 147, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_2);
		
		JLabel label_3 = new JLabel("%");
		label_3.setBounds(461, 185, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_3);
		
		JLabel label_4 = new JLabel("\u20AC");
		label_4.setBounds(461, 226, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_4);
		
		JLabel label_5 = new JLabel("%");
		label_5.setBounds(461, 336, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_5);
		
		JLabel label_6 = new JLabel("\u20AC");
		label_6.setBounds(461, 263, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_6);
		
		
		ghzvvalue.setBounds(536, 65, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(ghzvvalue);
		
		apekpvalue.setBounds(536, 109, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(apekpvalue);
		
		azfixvalue.setBounds(536, 147, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(azfixvalue);
		
		hapvalue.setBounds(536, 182, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(hapvalue);
		
		fsnvalue.setBounds(536, 226, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(fsnvalue);
		
		wgzvalue.setBounds(536, 263, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(wgzvalue);

		nettovalue.setBounds(536, 300, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(nettovalue);
		
		mwstvalue.setBounds(536, 336, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(mwstvalue);
		
		JLabel brutto = new JLabel("Brutto-Apothekenverkaufspreis (AVP):");
		brutto.setBounds(474, 562, 220, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(brutto);
		
		JSeparator separator_1 = new JSeparator();
		separator_1.setBounds(28, 549, 649, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(separator_1);
		
		// APU input. Its key listener clears the field whenever its text, with commas read as
		// points, is not a number Double accepts, so a single bad keystroke empties the whole
		// field. Enter starts the forward calculation only when text remains.
		abgabetext = new JTextField();
		abgabetext.setBounds(250, 559, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(abgabetext);
		abgabetext.setColumns(10);
		abgabetext.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {  } //no action TYPED
			public void keyReleased(KeyEvent e) { // check input; numbers only!!!
		        String text = abgabetext.getText().replaceAll(",", ".");
		        try {
		            // The Double is built only to test parsing. An empty field also fails the test
		            // and simply stays empty.
		            new Double(text);          
		        } catch (NumberFormatException nfe) {
		        	abgabetext.setText("");
		        }
			}
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if (key==KeyEvent.VK_ENTER) {
					if (!abgabetext.getText().equals("")) {
						bruttoberechnen.doClick();
					}
				 }
			}
		});
		
		JLabel lblNewLabel_1 = new JLabel("Herstellerabgabepreis (APU/HAP):");
		lblNewLabel_1.setBounds(28, 564, 212, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblNewLabel_1);
		
		JLabel lblBruttoapothekenverkaufspreisavp_1 = new JLabel("Brutto-Apothekenverkaufspreis (AVP):");
		lblBruttoapothekenverkaufspreisavp_1.setBounds(28, 592, 235, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblBruttoapothekenverkaufspreisavp_1);
		
		// AVP input, checked the same way on each key release. Enter runs the reverse calculation
		// when text remains.
		bruttotext = new JTextField();
		bruttotext.setColumns(10);
		bruttotext.setBounds(250, 589, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(bruttotext);
		bruttotext.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {  } //no action TYPED
			public void keyReleased(KeyEvent e) { // check input; numbers only!!!
		        String text = bruttotext.getText().replaceAll(",", ".");
		        try {
		            new Double(text);          
		        } catch (NumberFormatException nfe) {
		        	bruttotext.setText("");
		        }
			}
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if (key==KeyEvent.VK_ENTER) {
					if (!bruttotext.getText().equals("")) {
						abgabeberechnen.doClick();
					}
				 }
			}
		});
		
		// Reverse calculate button. Only a user's click clears the yearly-cost input and leaves
		// yearly-cost mode; jkgkvbutton's nested clicks arrive with nativeclick false and switch
		// jkvcontrol on. Unlike the forward button, it puts no default into an empty field: the
		// Enter key and combo paths click it only when the AVP field holds text.
		abgabeberechnen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (nativeclick) {
					jkvcontrol= false;
					jkostengkvtextField.setText("");
				}
				else {
					jkvcontrol= true;
				}
				// Emptying the APU combo's editor keeps both directions from showing an input at
				// once.
				comboBox_apu.getEditor().setItem("");
				calculationabgabe(); //APU
				calculationgkv();
			}
		});
		abgabeberechnen.setFocusable(true);
		abgabeberechnen.setBounds(362, 588, 97, 23);
		frmInstitutFrGesundheitskonomik.getContentPane().add(abgabeberechnen);
		
		JLabel lblHerstellerabgabepreisapuhap = new JLabel("Herstellerabgabepreis (APU/HAP):");
		lblHerstellerabgabepreisapuhap.setBounds(474, 592, 201, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblHerstellerabgabepreisapuhap);
		
		abgabevalue.setBounds(695, 592, 134, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(abgabevalue);
		
		
		// Reads the first sheet of a chosen .xlsx workbook. A row with a cell containing "APU"
		// fills the APU list, a row with a cell containing "AVP" fills the AVP list, and the
		// combos are shown in place of the two input fields.
		JButton btnBatchExcelImport = new JButton("Batch Excel Import");
		btnBatchExcelImport.setIcon(new ImageIcon(ifgcal.class.getResource("/com/sun/java/swing/plaf/windows/icons/File.gif")));
		
		btnBatchExcelImport.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				// doClick on a disabled button fires nothing. While both calculate buttons are
				// disabled, the combo listeners, which fire as items are added, therefore start no
				// calculation.
				bruttoberechnen.setEnabled(false);
				abgabeberechnen.setEnabled(false);
				
				JFileChooser fc = new JFileChooser();
				String[] names = {"xlsx"};
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Microsoft Excel File", names);
				fc.addChoosableFileFilter(filter);
				// Only .xlsx can be chosen, since the reader is the XSSF workbook class.
				fc.setAcceptAllFileFilterUsed(false);
				int returnVal = fc.showOpenDialog(btnBatchExcelImport);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					String filename= fc.getSelectedFile().getAbsolutePath();
					FileInputStream fis= null;
					try {
						fis= new FileInputStream(filename);
						try {
						    XSSFWorkbook workbook = new XSSFWorkbook (fis);
						    XSSFSheet sheet = workbook.getSheetAt(0);
						    Iterator rows = sheet.rowIterator();
						    // Every cell of every row is checked, so the two lists may sit in any
						    // rows of the sheet.
						    while (rows.hasNext()) {
							    XSSFRow row = (XSSFRow) rows.next();
							    Iterator cells = row.cellIterator();
							    while(cells.hasNext()) {
									XSSFCell cell = (XSSFCell) cells.next();
									// Matching is by substring, so a heading such as
									// "Herstellerabgabepreis (APU/HAP)" counts. A cell that
									// matches APU is not checked for AVP.
									if(cell.toString().contains("APU")) {
										// getLastCellNum is one past the last cell's index, so the
										// loop covers column 1 through the last filled column and
										// skips column 0, where the heading is expected.
										int targetKColumn= cell.getRow().getLastCellNum();
										abgabetext.setVisible(false);
										comboBox_apu.setVisible(true);
										for (int i = 1; i < targetKColumn; i++) {
											if (cell.getRow().getCell(i)!=null) {
												// The cell objects themselves are stored, and their
												// toString text is what the combo listener and the
												// export parse. With the default combo model, the
												// first item added to an empty combo becomes
												// selected. This fires the item listener, which
												// copies the item into abgabetext.
												comboBox_apu.addItem(cell.getRow().getCell(i));
											}
										}
									}
									else if (cell.toString().contains("AVP")) {
										int targetKColumn= cell.getRow().getLastCellNum();
										bruttotext.setVisible(false);
										comboBox_avp.setVisible(true);
										for (int i = 1; i < targetKColumn; i++) {
											if (cell.getRow().getCell(i)!=null) {
												// Empty-text AVP cells are skipped as well as
												// missing ones.
												if (!cell.getRow().getCell(i).toString().equals("")) {
													System.out.println(cell.getRow().getCell(i));
													comboBox_avp.addItem(cell.getRow().getCell(i));
												}
											}
										}
									}
								}
							}
						    // The message, exportcontrol and the caption are set only when reading
						    // raised no exception. An IOException or RuntimeException is printed
						    // instead, and the combos keep the items added before it.
						    JOptionPane.showMessageDialog(null, "Daten sind erfolgreich importiert");
						    exportcontrol= 1;
						    exportbtn.setText("Batch Excel Export");
						} catch (IOException | RuntimeException e) {
							e.printStackTrace();
						} finally {
							// The stream is closed whether or not reading failed. An error on
							// closing is caught and printed by the outer handler.
							fis.close();
						}
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				// Both buttons are re-enabled after success, failure or a cancelled dialog alike.
				bruttoberechnen.setEnabled(true);
				abgabeberechnen.setEnabled(true);
			}
			
		});
		
		btnBatchExcelImport.setBounds(623, 239, 184, 23);
		frmInstitutFrGesundheitskonomik.getContentPane().add(btnBatchExcelImport);
		
		JLabel label_9 = new JLabel("\u20AC");
		label_9.setBounds(340, 562, 24, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_9);
		
		JLabel label_10 = new JLabel("\u20AC");
		label_10.setBounds(340, 592, 24, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_10);
		
		JLabel lblinstitutFrGesundheitskonomik = new JLabel("© Musterhaus Analytik 2020 v2.1");
		lblinstitutFrGesundheitskonomik.setFont(new Font("Tahoma", Font.BOLD, 11));
		lblinstitutFrGesundheitskonomik.setBounds(68, 664, 365, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblinstitutFrGesundheitskonomik);
		
		JSeparator separator_2 = new JSeparator();
		separator_2.setBounds(28, 648, 747, 5);
		frmInstitutFrGesundheitskonomik.getContentPane().add(separator_2);
		
		JButton btnDisclaimer = new JButton("Disclaimer");
		btnDisclaimer.setBackground(SystemColor.info);
		btnDisclaimer.setForeground(Color.BLACK);
		btnDisclaimer.setFocusable(false);
		// A new disclaimer window is created only when the current one is not showing, so repeated
		// clicks do not stack windows. Closing it disposes it.
		btnDisclaimer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (!disins.isShowing()) {
					disins= new disclaimer();
					disins.setVisible(true);
					disins.setLocationRelativeTo(null);
					disins.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				}
					
			}
		});
		btnDisclaimer.setBounds(598, 660, 116, 23);
		frmInstitutFrGesundheitskonomik.getContentPane().add(btnDisclaimer);
		
		
		JLabel lblAbgabepreis = new JLabel("Herstellerabgabepreis (APU/HAP)");
		lblAbgabepreis.setBounds(28, 12, 263, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblAbgabepreis);
		abgabeinfo.setBounds(536, 12, 110, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(abgabeinfo);
		
		JLabel lblBruttoapothekenverkaufspreisavp = new JLabel("Brutto-Apothekenverkaufspreis (AVP)");
		lblBruttoapothekenverkaufspreisavp.setBounds(28, 374, 235, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblBruttoapothekenverkaufspreisavp);
		bruttoinfo.setBounds(536, 374, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(bruttoinfo);
		
		JSeparator separator_3 = new JSeparator();
		separator_3.setBounds(28, 30, 647, 8);
		frmInstitutFrGesundheitskonomik.getContentPane().add(separator_3);
		
		JSeparator separator_4 = new JSeparator();
		separator_4.setBounds(28, 361, 647, 8);
		frmInstitutFrGesundheitskonomik.getContentPane().add(separator_4);
		
		JButton btnWebsite= new JButton("New button");
		btnWebsite.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		btnWebsite.setText("<HTML><FONT color=\"#000099\"><U>www.pricecalc.example</U></FONT></HTML>");
		btnWebsite.setBorderPainted(false);
		btnWebsite.setOpaque(false);
		btnWebsite.setBackground(Color.WHITE);
		btnWebsite.setFocusable(false);
		// Opens the site in the default browser where Desktop is supported. A failure to browse is
		// ignored silently.
		btnWebsite.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 if(Desktop.isDesktopSupported())
			        {
						try {
							URI uri = new URI("http://www.pricecalc.example");
							Desktop.getDesktop().browse(uri);
						} catch (IOException e1) {
							
						} catch (URISyntaxException e1) {
							e1.printStackTrace();
						}
			        }
		    }
		});
		btnWebsite.setBounds(427, 656, 161, 28);
		frmInstitutFrGesundheitskonomik.getContentPane().add(btnWebsite);
		
		
		exportbtn.setIcon(new ImageIcon(ifgcal.class.getResource("/com/sun/java/swing/plaf/windows/icons/FloppyDrive.gif")));
		// Export button. In batch mode (exportcontrol 1), it recalculates every imported value by
		// clicking the calculate buttons, writes one column per value, and then leaves batch mode.
		// Otherwise it writes a single column from the hidden fields of the last calculation.
		exportbtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (exportcontrol == 1) { //Batch	
							int exportcolumn_apu, exportcolumn_avp;
							exportcolumn_apu= comboBox_apu.getItemCount();
							// A combo whose only item has empty text counts as having no items.
							if (exportcolumn_apu == 1 && comboBox_apu.getItemAt(0).toString().equals("")) {
								exportcolumn_apu= 0;
							}
							exportcolumn_avp= comboBox_avp.getItemCount();
							if (exportcolumn_avp == 1 && comboBox_avp.getItemAt(0).toString().equals("")) {
								exportcolumn_avp= 0;
							}
							
							JFileChooser chooser = new JFileChooser();
					        // The save dialog opens in the working directory.
					        chooser.setCurrentDirectory(new File("."));
					        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
					        chooser.setDialogTitle("Speichern unter");
					        FileNameExtensionFilter xlsFilter = new FileNameExtensionFilter("Microsoft: xlsx", extensions);
					        chooser.setFileFilter(xlsFilter);
					        if (chooser.showSaveDialog(exportbtn)==JFileChooser.APPROVE_OPTION ) {
					        	System.out.println("getSelectedFile() : " +  chooser.getSelectedFile());
					        	
					        	try {
									String savefile= chooser.getSelectedFile().toString();
									// ".xlsx" is appended unless the path contains it anywhere, so
									// "werte.xls" becomes "werte.xls.xlsx".
									if (!(savefile.contains(".xlsx"))) {
										savefile= savefile + ".xlsx";
									}
					        		
					        		
					        		File outputFile= new File(savefile);
						               // The target is opened, and so truncated, only after an
						               // existing file has been confirmed for overwrite and every
						               // value has been read into the workbook.
						               if(outputFileIsValid(outputFile)){
						                  //Blank workbook
						                   XSSFWorkbook workbook = new XSSFWorkbook(); 
						                   XSSFSheet worksheet = workbook.createSheet("Preisrechner Fertigarzneimittel");
						                   // Only the label column and the first value column are
						                   // widened; further batch columns keep the default
						                   // width.
						                   worksheet.setColumnWidth(0, 15000);
						                   worksheet.setColumnWidth(1, 15000);
						                   
						                   CellStyle style = workbook.createCellStyle();
						                   style.setDataFormat(workbook.createDataFormat().getFormat("0.00%")); //Percentage
						                   style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						                   CellStyle style1 = workbook.createCellStyle();//euro
						                   // style1 formats euro amounts with two decimals; style2
						                   // only centers vertically.
						                   style1.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00 €"));
						                   style1.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						                   CellStyle style2 = workbook.createCellStyle();
						                   style2.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
						                   
						                   //excel sheet
						                   XSSFRow row13 = worksheet.createRow(0);
						                   row13.setHeightInPoints(22);
						                   XSSFCell a13 = row13.createCell(0);
						                   a13.setCellStyle(style2);
						                   a13.setCellValue("Herstellerabgabepreis (APU/HAP)");
						                   
						                   XSSFRow row1 = worksheet.createRow(1);
						                   row1.setHeightInPoints(22);
						                   XSSFCell a1 = row1.createCell(0);
						                   a1.setCellStyle(style2);
						                   a1.setCellValue("Grosshandelszuschlag fix");
						                   
						                   XSSFRow row2 = worksheet.createRow(2);
						                   row2.setHeightInPoints(22);
						                   XSSFCell a2 = row2.createCell(0);
						                   a2.setCellStyle(style2);
						                   a2.setCellValue("Großhandelszuschlag variabel (max. 37,8€)");

						                   XSSFRow row3 = worksheet.createRow(3);
						                   row3.setHeightInPoints(22);
						                   XSSFCell a3 = row3.createCell(0);
						                   a3.setCellStyle(style2);
						                   a3.setCellValue("Apothekeneinkaufspreis (AEP)");
						                   
						                   XSSFRow row4 = worksheet.createRow(4);
						                   row4.setHeightInPoints(22);
						                   XSSFCell a4 = row4.createCell(0);
						                   a4.setCellStyle(style2);
						                   a4.setCellValue("Apothekenzuschlag fix");
						                   
						                   XSSFRow row5 = worksheet.createRow(5);
						                   row5.setHeightInPoints(22);
						                   XSSFCell a5 = row5.createCell(0);
						                   a5.setCellStyle(style2);
						                   a5.setCellValue("Apothekenzuschlag variabel");
						                   
						                   XSSFRow row6 = worksheet.createRow(6);
						                   row6.setHeightInPoints(22);
						                   XSSFCell a6 = row6.createCell(0);
						                   a6.setCellStyle(style2);
						                   a6.setCellValue("Notdienstzuschlag");
						                   
						                   XSSFRow row7 = worksheet.createRow(7);
						                   row7.setHeightInPoints(22);
						                   XSSFCell a7 = row7.createCell(0);
						                   a7.setCellStyle(style2);
						                   a7.setCellValue("weitere/andere gesetzliche Zu/Abschläge");
						                   
						                   XSSFRow row8 = worksheet.createRow(8);
						                   row8.setHeightInPoints(22);
						                   XSSFCell a8 = row8.createCell(0);
						                   a8.setCellStyle(style2);
						                   a8.setCellValue("Umsatzsteuer");
						                   
						                   XSSFRow row9 = worksheet.createRow(9);
						                   row9.setHeightInPoints(22);
						                   XSSFCell a9 = row9.createCell(0);
						                   a9.setCellStyle(style2);
						                   a9.setCellValue("Brutto-Apothekenverkaufspreis (AVP)");
						                   
						                   XSSFRow row10 = worksheet.createRow(10);
						                   row10.setHeightInPoints(22);
						                   XSSFCell a10 = row10.createCell(0);
						                   a10.setCellStyle(style2);
						                   a10.setCellValue("Apothekenabschlag");
						                   
						                   XSSFRow row11 = worksheet.createRow(11);
						                   row11.setHeightInPoints(22);
						                   XSSFCell a11 = row11.createCell(0);
						                   a11.setCellStyle(style2);
						                   a11.setCellValue("Herstellerrabatt nach §130a");
						                   
						                   XSSFRow row12 = worksheet.createRow(12);
						                   row12.setHeightInPoints(22);
						                   XSSFCell a12 = row12.createCell(0);
						                   a12.setCellStyle(style2);
						                   a12.setCellValue("Kosten für die GKV");
						                   
						                   XSSFRow row14 = worksheet.createRow(13);
						                   row14.setHeightInPoints(22);
						                   XSSFCell a14 = row14.createCell(0);
						                   a14.setCellStyle(style2);
						                   a14.setCellValue("Packungen pro Jahr");
						   
						                   XSSFRow row15 = worksheet.createRow(14);
						                   row15.setHeightInPoints(22);
						                   XSSFCell a15 = row15.createCell(0);
						                   a15.setCellStyle(style2);
						                   a15.setCellValue("(Jahrestherapie-)Kosten GKV");
						                   
						            	// APU values fill columns 1 to n. Each doClick runs the
						            	// forward calculation and calculationgkv synchronously, so
						            	// the hidden fields read right afterwards hold that
						            	// value's results.
						            	if (exportcolumn_apu > 0) {
						            		for (int i = 1; i <= exportcolumn_apu; i++) {
						            			// The button reads abgabetext, so the item's text
						            			// goes there. An item whose text is not a number
						            			// makes the calculation throw, which ends the export
						            			// before the file is opened.
						            			abgabetext.setText(comboBox_apu.getItemAt(i-1).toString());
						            			bruttoberechnen.doClick();
						            			
						            			XSSFCell b13 = row13.createCell(i);
						                        b13.setCellStyle(style1);
						                        b13.setCellValue(Double.parseDouble(textField_apu.getText().replace(",",".")));
						                        
						                        XSSFCell b1 = row1.createCell(i);
						                        b1.setCellStyle(style1);
						                        b1.setCellValue(Double.parseDouble(ghzfixtext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b2 = row2.createCell(i);
						                        b2.setCellStyle(style1);
						                        b2.setCellValue(Double.parseDouble(textField_ghzv.getText().replace(",",".")));
						            					            			
						                        XSSFCell b3 = row3.createCell(i);
						                        b3.setCellStyle(style1);
						                        b3.setCellValue(Double.parseDouble(textField_aep.getText().replace(",",".")));
						            					            			
						                        XSSFCell b4 = row4.createCell(i);
						                        b4.setCellStyle(style1);
						                        b4.setCellValue(Double.parseDouble(azfixtext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b5 = row5.createCell(i);
						                        b5.setCellStyle(style1);
						                        b5.setCellValue(Double.parseDouble(textField_hap.getText().replace(",",".")));
						            					            			
						                        XSSFCell b6 = row6.createCell(i);
						                        b6.setCellStyle(style1);
						                        b6.setCellValue(Double.parseDouble(fsntext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b7 = row7.createCell(i);
						                        // The further surcharges use style2, so they appear
						                        // without the euro format; the pack count below gets
						                        // no style.
						                        b7.setCellStyle(style2);
						                        b7.setCellValue(Double.parseDouble(wgztext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b8 = row8.createCell(i);
						                        b8.setCellStyle(style1);
						                        b8.setCellValue(Double.parseDouble(textField_mwst.getText().replace(",",".")));
						            					            			
						                        XSSFCell b9 = row9.createCell(i);
						                        b9.setCellStyle(style1);
						                        b9.setCellValue(Double.parseDouble(textFieldbruttoinfo.getText().replace(",",".")));
						   
						                        XSSFCell b10 = row10.createCell(i);
						                        b10.setCellStyle(style1);
						                        b10.setCellValue(Double.parseDouble(apabtextField.getText().replace(",",".")));
						            					            			
						                        XSSFCell b11 = row11.createCell(i);
						                        b11.setCellStyle(style1);
						                        b11.setCellValue(Double.parseDouble(textField_Herstellerrabatt.getText().replace(",",".")));
						            					            			
						                        XSSFCell b12 = row12.createCell(i);
						                        b12.setCellStyle(style1);
						                        b12.setCellValue(Double.parseDouble(textField_gkv.getText().replace(",",".")));
						                        
						                        XSSFCell b14 = row14.createCell(i);
						                        b14.setCellValue(Double.parseDouble(PackungtextField.getText().replace(",",".")));
						                        
						    		            XSSFCell b15 = row15.createCell(i);
						                        b15.setCellStyle(style1);
						                        b15.setCellValue(Double.parseDouble(textField_jkGKV.getText().replace(",",".")));
						            		}
						            	}
						            	// AVP values follow in the next columns. With 3 APU and 2
						            	// AVP items, APU results go to columns 1–3 and AVP results
						            	// to columns 4–5.
						            	if (exportcolumn_avp > 0) {
						            		for (int j = exportcolumn_apu+1; j <= exportcolumn_apu+exportcolumn_avp; j++) {
						            			// j − exportcolumn_apu − 1 maps column 4 in that
						            			// example back to combo item 0.
						            			bruttotext.setText(comboBox_avp.getItemAt(j-exportcolumn_apu-1).toString());
						            			// Runs the reverse calculation and calculationgkv.
						            			// The APU is then written from textField_apu, which
						            			// never carries the warning suffix, so negative
						            			// results export as numbers.
						            			abgabeberechnen.doClick();
						      
						            			XSSFCell b13 = row13.createCell(j);
						                        b13.setCellStyle(style1);
						                        b13.setCellValue(Double.parseDouble(textField_apu.getText().replace(",",".")));
						                        
						                        XSSFCell b1 = row1.createCell(j);
						                        b1.setCellStyle(style1);
						                        b1.setCellValue(Double.parseDouble(ghzfixtext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b2 = row2.createCell(j);
						                        b2.setCellStyle(style1);
						                        b2.setCellValue(Double.parseDouble(textField_ghzv.getText().replace(",",".")));
						            					            			
						                        XSSFCell b3 = row3.createCell(j);
						                        b3.setCellStyle(style1);
						                        b3.setCellValue(Double.parseDouble(textField_aep.getText().replace(",",".")));
						            					            			
						                        XSSFCell b4 = row4.createCell(j);
						                        b4.setCellStyle(style1);
						                        b4.setCellValue(Double.parseDouble(azfixtext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b5 = row5.createCell(j);
						                        b5.setCellStyle(style1);
						                        b5.setCellValue(Double.parseDouble(textField_hap.getText().replace(",",".")));
						            					            			
						                        XSSFCell b6 = row6.createCell(j);
						                        b6.setCellStyle(style1);
						                        b6.setCellValue(Double.parseDouble(fsntext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b7 = row7.createCell(j);
						                        b7.setCellStyle(style2);
						                        b7.setCellValue(Double.parseDouble(wgztext.getText().replace(",",".")));
						            					            			
						                        XSSFCell b8 = row8.createCell(j);
						                        b8.setCellStyle(style1);
						                        b8.setCellValue(Double.parseDouble(textField_mwst.getText().replace(",",".")));
						            					            			
						                        XSSFCell b9 = row9.createCell(j);
						                        b9.setCellStyle(style1);
						                        b9.setCellValue(Double.parseDouble(textFieldbruttoinfo.getText().replace(",",".")));
						   
						                        XSSFCell b10 = row10.createCell(j);
						                        b10.setCellStyle(style1);
						                        b10.setCellValue(Double.parseDouble(apabtextField.getText().replace(",",".")));
						            					            			
						                        XSSFCell b11 = row11.createCell(j);
						                        b11.setCellStyle(style1);
						                        b11.setCellValue(Double.parseDouble(textField_Herstellerrabatt.getText().replace(",",".")));
						            					            			
						                        XSSFCell b12 = row12.createCell(j);
						                        b12.setCellStyle(style1);
						                        b12.setCellValue(Double.parseDouble(textField_gkv.getText().replace(",",".")));
						                        
						                        XSSFCell b14 = row14.createCell(j);
						                        b14.setCellValue(Double.parseDouble(PackungtextField.getText().replace(",",".")));
						                        
						    		            XSSFCell b15 = row15.createCell(j);
						                        b15.setCellStyle(style1);
						                        b15.setCellValue(Double.parseDouble(textField_jkGKV.getText().replace(",",".")));
						            		}
						            	}
						            	// false truncates an existing file, which
						            	// outputFileIsValid lets through only after the user
						            	// confirms.
						            	FileOutputStream fileOut = new FileOutputStream(savefile, false);
						            	workbook.write(fileOut);
						  				fileOut.flush();
						  				fileOut.close();
						  				// After writing, batch mode ends. The combos are emptied
						  				// and hidden, the plain input fields return, and the
						  				// result labels reset to zero, with no calculation left to
						  				// repeat.
						  				exportcontrol= 0;
						  				direction= 0;
				            			comboBox_apu.setVisible(false);
				            			comboBox_apu.removeAllItems();
				            			comboBox_avp.setVisible(false);
				            			comboBox_avp.removeAllItems();
				            			abgabetext.setVisible(true);
				            			abgabetext.setText("");
				            			bruttotext.setVisible(true);
				            			bruttotext.setText("");
				            			abgabeinfo.setText("0,00 € ");
				            			ghzfixvalue.setText("0,00 € ");
				            			ghzvvalue.setText("0,00 € ");
				            			apekpvalue.setText("0,00 € ");
				            			azfixvalue.setText("0,00 € ");
				            			hapvalue.setText("0,00 € ");
				            			fsnvalue.setText("0,00 € ");
				            			wgzvalue.setText("0,00 € ");
				            			nettovalue.setText("0,00 € ");
				            			mwstvalue.setText("0,00 € ");
				            			bruttoinfo.setText("0,00 € ");
				            			Apothekenabschlagwert.setText("0,00 € ");
				            			Herstellerrabattwert.setText("0,00 € ");
				            			gkvwert.setText("0,00 € ");
				            			bruttovalue.setText("0,00 € ");
				            			abgabevalue.setText("0,00 € ");
				            			exportbtn.setText("Excel Export");
						            }
							       } catch (FileNotFoundException e1) {
										e1.printStackTrace();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
							    }
					            else {
					              System.out.println("No Selection");
					              }


				}

				else { //no Batch		
						
						// Same dialog, file-name and overwrite handling as the batch branch.
						JFileChooser chooser = new JFileChooser();
				        chooser.setCurrentDirectory(new File("."));
				        chooser.setDialogType(JFileChooser.SAVE_DIALOG);
				        chooser.setDialogTitle("Speichern unter");
				        FileNameExtensionFilter xlsFilter = new FileNameExtensionFilter("Microsoft: xlsx", extensions);
				        chooser.setFileFilter(xlsFilter);
				        if (chooser.showSaveDialog(exportbtn)==JFileChooser.APPROVE_OPTION ) {
				        	System.out.println("getSelectedFile() : " +  chooser.getSelectedFile());
				        	
				        	try {
								String savefile= chooser.getSelectedFile().toString();
								if (!(savefile.contains(".xlsx"))) {
									savefile= savefile + ".xlsx";
								}
				        		
				        		
				        		File outputFile= new File(savefile);
					               // Nothing is written if the user declines to overwrite an
					               // existing file.
					               if(outputFileIsValid(outputFile)){
					                  //Blank workbook
					                   XSSFWorkbook workbook = new XSSFWorkbook(); 
					                   XSSFSheet worksheet = workbook.createSheet("Preisrechner Fertigarzneimittel");
					                   worksheet.setColumnWidth(0, 15000);
					                   worksheet.setColumnWidth(1, 15000);
					                   
					                   CellStyle style = workbook.createCellStyle();
					                   style.setDataFormat(workbook.createDataFormat().getFormat("0.00%")); //Percentage
					                   style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					                   CellStyle style1 = workbook.createCellStyle();//euro
					                   style1.setDataFormat(workbook.createDataFormat().getFormat("#,##0.00 €"));
					                   style1.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					                   CellStyle style2 = workbook.createCellStyle();
					                   style2.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
					                   
					                   //excel sheet
					                   XSSFRow row13 = worksheet.createRow(0);
					                   row13.setHeightInPoints(22);
					                   XSSFCell a13 = row13.createCell(0);
					                   a13.setCellStyle(style2);
					                   a13.setCellValue("Herstellerabgabepreis (APU/HAP)");
					                   // Single export writes the values of the last calculation
					                   // from the hidden fields. With nothing computed yet, those
					                   // fields are empty and parseDouble throws before the file
					                   // is opened.
					                   XSSFCell b13 = row13.createCell(1);
					                   b13.setCellStyle(style1);
					                   b13.setCellValue(Double.parseDouble(textField_apu.getText().replace(",",".")));
					                   
					                   XSSFRow row1 = worksheet.createRow(1);
					                   row1.setHeightInPoints(22);
					                   XSSFCell a1 = row1.createCell(0);
					                   a1.setCellStyle(style2);
					                   a1.setCellValue("Grosshandelszuschlag fix");
					                   XSSFCell b1 = row1.createCell(1);
					                   b1.setCellStyle(style1);
					                   b1.setCellValue(Double.parseDouble(ghzfixtext.getText().replace(",",".")));
					            					            			
					                   XSSFRow row2 = worksheet.createRow(2);
					                   row2.setHeightInPoints(22);
					                   XSSFCell a2 = row2.createCell(0);
					                   a2.setCellStyle(style2);
					                   a2.setCellValue("Großhandelszuschlag variabel (max. 37,8€)");
					                   XSSFCell b2 = row2.createCell(1);
					                   b2.setCellStyle(style1);
					                   b2.setCellValue(Double.parseDouble(textField_ghzv.getText().replace(",",".")));
					            					            			
					                   XSSFRow row3 = worksheet.createRow(3);
					                   row3.setHeightInPoints(22);
					                   XSSFCell a3 = row3.createCell(0);
					                   a3.setCellStyle(style2);
					                   a3.setCellValue("Apothekeneinkaufspreis (AEP)");
					                   XSSFCell b3 = row3.createCell(1);
					                   b3.setCellStyle(style1);
					                   b3.setCellValue(Double.parseDouble(textField_aep.getText().replace(",",".")));
					            					            			
					                   XSSFRow row4 = worksheet.createRow(4);
					                   row4.setHeightInPoints(22);
					                   XSSFCell a4 = row4.createCell(0);
					                   a4.setCellStyle(style2);
					                   a4.setCellValue("Apothekenzuschlag fix");
					                   XSSFCell b4 = row4.createCell(1);
					                   b4.setCellStyle(style1);
					                   b4.setCellValue(Double.parseDouble(azfixtext.getText().replace(",",".")));
					            					            			
					                   XSSFRow row5 = worksheet.createRow(5);
					                   row5.setHeightInPoints(22);
					                   XSSFCell a5 = row5.createCell(0);
					                   a5.setCellStyle(style2);
					                   a5.setCellValue("Apothekenzuschlag variabel");
					                   XSSFCell b5 = row5.createCell(1);
					                   b5.setCellStyle(style1);
					                   b5.setCellValue(Double.parseDouble(textField_hap.getText().replace(",",".")));
					            					            			
					                   XSSFRow row6 = worksheet.createRow(6);
					                   row6.setHeightInPoints(22);
					                   XSSFCell a6 = row6.createCell(0);
					                   a6.setCellStyle(style2);
					                   a6.setCellValue("Notdienstzuschlag");
					                   XSSFCell b6 = row6.createCell(1);
					                   b6.setCellStyle(style1);
					                   b6.setCellValue(Double.parseDouble(fsntext.getText().replace(",",".")));
					            					            			
					                   XSSFRow row7 = worksheet.createRow(7);
					                   row7.setHeightInPoints(22);
					                   XSSFCell a7 = row7.createCell(0);
					                   a7.setCellStyle(style2);
					                   a7.setCellValue("weitere/andere gesetzliche Zu/Abschläge");
					                   XSSFCell b7 = row7.createCell(1);
					                   b7.setCellStyle(style2);
					                   b7.setCellValue(Double.parseDouble(wgztext.getText().replace(",",".")));
					            					            			
					                   XSSFRow row8 = worksheet.createRow(8);
					                   row8.setHeightInPoints(22);
					                   XSSFCell a8 = row8.createCell(0);
					                   a8.setCellStyle(style2);
					                   a8.setCellValue("Umsatzsteuer");
					                   XSSFCell b8 = row8.createCell(1);
					                   b8.setCellStyle(style1);
					                   b8.setCellValue(Double.parseDouble(textField_mwst.getText().replace(",",".")));
					            					            			
					                   XSSFRow row9 = worksheet.createRow(9);
					                   row9.setHeightInPoints(22);
					                   XSSFCell a9 = row9.createCell(0);
					                   a9.setCellStyle(style2);
					                   a9.setCellValue("Brutto-Apothekenverkaufspreis (AVP)");
					                   XSSFCell b9 = row9.createCell(1);
					                   b9.setCellStyle(style1);
					                   b9.setCellValue(Double.parseDouble(textFieldbruttoinfo.getText().replace(",",".")));
					            					            			
					                   XSSFRow row10 = worksheet.createRow(10);
					                   row10.setHeightInPoints(22);
					                   XSSFCell a10 = row10.createCell(0);
					                   a10.setCellStyle(style2);
					                   a10.setCellValue("Apothekenabschlag");
					                   XSSFCell b10 = row10.createCell(1);
					                   b10.setCellStyle(style1);
					                   b10.setCellValue(Double.parseDouble(apabtextField.getText().replace(",",".")));
					            					            			
					                   XSSFRow row11 = worksheet.createRow(11);
					                   row11.setHeightInPoints(22);
					                   XSSFCell a11 = row11.createCell(0);
					                   a11.setCellStyle(style2);
					                   a11.setCellValue("Herstellerrabatt nach §130a");
					                   XSSFCell b11 = row11.createCell(1);
					                   b11.setCellStyle(style1);
					                   b11.setCellValue(Double.parseDouble(textField_Herstellerrabatt.getText().replace(",",".")));
					            					            			
					                   XSSFRow row12 = worksheet.createRow(12);
					                   row12.setHeightInPoints(22);
					                   XSSFCell a12 = row12.createCell(0);
					                   a12.setCellStyle(style2);
					                   a12.setCellValue("Kosten für die GKV");
					                   XSSFCell b12 = row12.createCell(1);
					                   b12.setCellStyle(style1);
					                   b12.setCellValue(Double.parseDouble(textField_gkv.getText().replace(",",".")));
					                   
					                   XSSFRow row14 = worksheet.createRow(13);
					                   row14.setHeightInPoints(22);
					                   XSSFCell a14 = row14.createCell(0);
					                   a14.setCellStyle(style2);
					                   a14.setCellValue("Packungen pro Jahr");
					                   XSSFCell b14 = row14.createCell(1);
					                   b14.setCellValue(Double.parseDouble(PackungtextField.getText().replace(",",".")));
					                   
					                   XSSFRow row15 = worksheet.createRow(14);
					                   row15.setHeightInPoints(22);
					                   XSSFCell a15 = row15.createCell(0);
					                   a15.setCellStyle(style2);
					                   a15.setCellValue("(Jahrestherapie-)Kosten GKV");
					                   XSSFCell b15 = row15.createCell(1);
					                   b15.setCellStyle(style1);
					                   b15.setCellValue(Double.parseDouble(textField_jkGKV.getText().replace(",",".")));
					                   
					                   // The file is written only after every cell is filled. An
					                   // exception on the way is printed, and the handler returns
					                   // without a message.
					                   FileOutputStream fileOut = new FileOutputStream(savefile, false);
					                   workbook.write(fileOut);
									   fileOut.flush();
									   fileOut.close();
					                   
					  
					            }
						       } catch (FileNotFoundException e1) {
									e1.printStackTrace();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
						    }
				            else {
				              System.out.println("No Selection");
				              }
				 }       
			}
		});
		
		exportbtn.setBounds(623, 273, 184, 23);
		frmInstitutFrGesundheitskonomik.getContentPane().add(exportbtn);
		
		
		lblApothekenabschlag.setBounds(28, 406, 176, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblApothekenabschlag);
		
		// Default discount −1,77 €, with the sign in front. calculationgkv adds it as typed;
		// jkgkvbutton reads its magnitude by dropping the first character.
		apabtextField = new JTextField();
		apabtextField.setText("-1,77");
		apabtextField.setFont(new Font("Tahoma", Font.BOLD, 11));
		apabtextField.setColumns(10);
		apabtextField.setBackground(SystemColor.inactiveCaptionBorder);
		apabtextField.setBounds(417, 399, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(apabtextField);
		
		JLabel label_7 = new JLabel("\u20AC");
		label_7.setBounds(462, 403, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_7);
		
		JLabel lblKostenFrDie = new JLabel("Kosten für die GKV");
		lblKostenFrDie.setBounds(28, 470, 235, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblKostenFrDie);
		
		JLabel lblHerstellerrabattNacha = new JLabel("Herstellerrabatt nach §130a");
		lblHerstellerrabattNacha.setBounds(28, 437, 176, 16);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblHerstellerrabattNacha);
		
		// Manufacturer rebate rate in percent, default 7,00. calculationgkv applies it to the APU,
		// and jkgkvbutton uses it in its closed formula.
		HerstellerrabatttextField = new JTextField();
		HerstellerrabatttextField.setText("7,00");
		HerstellerrabatttextField.setFont(new Font("Tahoma", Font.BOLD, 11));
		HerstellerrabatttextField.setColumns(10);
		HerstellerrabatttextField.setBackground(SystemColor.inactiveCaptionBorder);
		HerstellerrabatttextField.setBounds(417, 435, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(HerstellerrabatttextField);
		
		JLabel label_8 = new JLabel("%");
		label_8.setBounds(462, 438, 46, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_8);
		
		
		Apothekenabschlagwert.setBounds(536, 403, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(Apothekenabschlagwert);
		
		Herstellerrabattwert.setBounds(536, 438, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(Herstellerrabattwert);
		
		gkvwert.setBounds(536, 470, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(gkvwert);
		
		// Hidden result fields. They are positioned like the others but made invisible at the end
		// of this method.
		textFieldbruttoinfo= new JTextField();
		textFieldbruttoinfo.setBounds(623, 371, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textFieldbruttoinfo);
		textFieldbruttoinfo.setColumns(10);
		
		textField_Herstellerrabatt= new JTextField();
		textField_Herstellerrabatt.setBounds(623, 435, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_Herstellerrabatt);
		textField_Herstellerrabatt.setColumns(10);
		
		textField_gkv= new JTextField();
		textField_gkv.setBounds(623, 462, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_gkv);
		textField_gkv.setColumns(10);
		
		textField_mwst= new JTextField();
		textField_mwst.setBounds(581, 333, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_mwst);
		textField_mwst.setColumns(10);
		
		textField_hap= new JTextField();
		textField_hap.setBounds(581, 182, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_hap);
		textField_hap.setColumns(10);
		
		textField_ghzv= new JTextField();
		textField_ghzv.setBounds(581, 62, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_ghzv);
		textField_ghzv.setColumns(10);
		
		textField_apu = new JTextField();
		textField_apu.setBounds(656, 9, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_apu);
		textField_apu.setColumns(10);
		
		// Editable combo shown in place of abgabetext, at the same bounds, after a batch import.
		this.comboBox_apu= new JComboBox();
		this.comboBox_apu.setEditable(true);
		this.comboBox_apu.setVisible(false);
		this.comboBox_apu.setMaximumRowCount(100);
		// Picking an imported value copies it into abgabetext and clicks the forward button, whose
		// handler in turn empties the AVP combo's editor.
		this.comboBox_apu.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					abgabetext.setText(comboBox_apu.getSelectedItem().toString());
					if (!abgabetext.getText().equals("")) {
						bruttoberechnen.doClick();
					}
					
				}
			}
		});
		this.comboBox_apu.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {  } //no action TYPED
			public void keyReleased(KeyEvent e) { // check input; numbers only!!!
		        // Typed text is mirrored into abgabetext only when it parses; invalid text clears
		        // the editor.
		        String text = comboBox_apu.getEditor().getItem().toString().replaceAll(",", ".");
		        try {
		            new Double(text);
		            abgabetext.setText(comboBox_apu.getEditor().getItem().toString());
		        } catch (NumberFormatException nfe) {
		        	comboBox_apu.getEditor().setItem("");
		        }
			}
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				// Enter runs the forward calculation from the text the key listener mirrored into
				// abgabetext, then empties the AVP combo's editor.
				if (key==KeyEvent.VK_ENTER) {
					if (!abgabetext.getText().equals("")) {
						bruttoberechnen.doClick();
						comboBox_avp.getEditor().setItem("");
					}
				 }
			}
		});
		comboBox_apu.setBounds(250, 559, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(comboBox_apu);
		
		// Counterpart of comboBox_apu at the AVP input's bounds. It mirrors valid typed text into
		// bruttotext and runs the reverse button on selection or Enter.
		this.comboBox_avp= new JComboBox();
		comboBox_avp.setVisible(false);
		comboBox_avp.setMaximumRowCount(100);
		comboBox_avp.setEditable(true);
		comboBox_avp.setBounds(250, 589, 86, 20);
		this.comboBox_avp.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					bruttotext.setText(comboBox_avp.getSelectedItem().toString());
					if (!bruttotext.getText().equals("")) {
						abgabeberechnen.doClick();
					}
					
				}
			}
		});
		this.comboBox_avp.getEditor().getEditorComponent().addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {  } //no action TYPED
			public void keyReleased(KeyEvent e) { // check input; numbers only!!!
		        String text = comboBox_avp.getEditor().getItem().toString().replaceAll(",", ".");
		        try {
		            new Double(text);
		            bruttotext.setText(comboBox_avp.getEditor().getItem().toString());
		        } catch (NumberFormatException nfe) {
		        	comboBox_avp.getEditor().setItem("");
		        }
			}
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if (key==KeyEvent.VK_ENTER) {
					if (!bruttotext.getText().equals("")) {
						abgabeberechnen.doClick();
						comboBox_apu.getEditor().setItem("");
					}
				 }
			}
		});
		frmInstitutFrGesundheitskonomik.getContentPane().add(comboBox_avp);
		
		JLabel lblPackungenProJahr = new JLabel("Packungen pro Jahr");
		lblPackungenProJahr.setBounds(28, 500, 235, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lblPackungenProJahr);
		
		// Packs per year, default 1. calculationgkv multiplies the per-pack cost by it;
		// jkgkvbutton divides the yearly cost by it.
		PackungtextField= new JTextField();
		PackungtextField.setText("1");
		PackungtextField.setFont(new Font("Tahoma", Font.BOLD, 11));
		PackungtextField.setColumns(10);
		PackungtextField.setBackground(SystemColor.inactiveCaptionBorder);
		PackungtextField.setBounds(417, 490, 43, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(PackungtextField);
		
		JLabel lbljahrestherapiekostenGkv = new JLabel("(Jahrestherapie-)Kosten GKV");
		lbljahrestherapiekostenGkv.setBounds(28, 528, 235, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lbljahrestherapiekostenGkv);
		
		
		jkGKV.setBounds(536, 524, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(jkGKV);
		
		JLabel lbljahrestherapiekostenGkv_1 = new JLabel("(Jahrestherapie-)Kosten GKV");
		lbljahrestherapiekostenGkv_1.setBounds(28, 620, 235, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(lbljahrestherapiekostenGkv_1);
		
		// Yearly-cost input, checked like the price inputs. Enter clicks jkgkvbutton when text
		// remains.
		jkostengkvtextField = new JTextField();
		jkostengkvtextField.setColumns(10);
		jkostengkvtextField.setBounds(250, 617, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(jkostengkvtextField);
		jkostengkvtextField.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {  } //no action TYPED
			public void keyReleased(KeyEvent e) { // check input; numbers only!!!
		        String text = jkostengkvtextField.getText().replaceAll(",", "."); 
		        try {
		            new Double(text);          
		        } catch (NumberFormatException nfe) {
		        	jkostengkvtextField.setText("");
		        }
			}
			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				if (key==KeyEvent.VK_ENTER) {
					if (!jkostengkvtextField.getText().equals("")) {
						jkgkvbutton.doClick();
					}
				 }
			}
		});
		
		JLabel label_11 = new JLabel("\u20AC");
		label_11.setBounds(340, 619, 24, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_11);
		
		jkgkvbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Sets nativeclick to false so that the nested doClick calls on abgabeberechnen
				// keep the entered yearly cost. It is reset to true at the end, also when a parse
				// in between throws.
				nativeclick= false;
				jkvcontrol= true;
				try {
				// The wholesale branch reads ghzval and ghzfix, which the other branch omits.
				if (grosshandel) {
					double JKGKV= Double.parseDouble(jkostengkvtextField.getText().replaceAll(",", "."));
					double Packung= Double.parseDouble(PackungtextField.getText().replaceAll(",", "."));
					// AA177 drops the first character of the discount, turning the default "-1,77"
					// into 1.77. The field must therefore begin with its sign.
					double AA177= Double.parseDouble(apabtextField.getText().replaceAll(",", ".").substring(1, apabtextField.getText().length()));
					double ghzval= Double.parseDouble(ghzvtext.getText().replaceAll(",", "."))/100;
					double av= Double.parseDouble(haptext.getText().replaceAll(",", "."))/100;
					double ghzfix= Double.parseDouble(ghzfixtext.getText().replaceAll(",", "."));
					double HR007= Double.parseDouble(HerstellerrabatttextField.getText().replaceAll(",", "."))/100;
					double wz= Double.parseDouble(wgztext.getText().replaceAll(",", "."));
					double fsn= Double.parseDouble(fsntext.getText().replaceAll(",", "."));
					double fix= Double.parseDouble(azfixtext.getText().replaceAll(",", "."));
					double Steuer= Double.parseDouble(mwsttext.getText().replaceAll(",", "."))/100;
					
					// Closed form of the reverse chain without rounding. The per-pack cost G =
					// JKGKV/Packung satisfies G = AVP − AA177 − HR007 × APU, with APU =
					// ((AVP/(1+Steuer) − wz − fsn − fix)/(1+av) − ghzfix)/(1+ghzval). Multiplying
					// through by (1+ghzval)(1+av) and collecting the AVP terms gives AVPright /
					// AVPleft.
					double AVPright= ((JKGKV/Packung)+AA177)*(1+ghzval)*(1+av) - HR007*(1+av)*ghzfix - HR007*(wz+fsn+fix);
					double AVPleft= (1+ghzval)*(1+av) - HR007/(1+Steuer);
					// With the defaults and a yearly cost of 128,71 for 1 pack: AVPright ≈ 137,978
					// and AVPleft = 1,062445 − 0,07/1,19 ≈ 1,003622, so AVP ≈ 137,48. The reverse
					// chain turns that into an APU of 100,00.
					double AVP= AVPright/AVPleft;
					//now test avp
					bruttotext.setText(String.valueOf(round(AVP, 2)));
					// Runs the reverse chain and calculationgkv on the rounded AVP. With
					// nativeclick false, the handler keeps the yearly cost and sets jkvcontrol; it
					// also empties the APU combo's editor.
					abgabeberechnen.doClick(); //calculation APU/HAP
					// The APU is copied before abgabevalue and bruttotext are blanked, so the
					// result shows only beside the yearly-cost input.
					JKGKVAPUHAP.setText(abgabevalue.getText());
					abgabevalue.setText("");
					bruttotext.setText("");
					//test >37.8?
					double abgabewert= Double.parseDouble(textField_apu.getText().replaceAll(",", "."));
					// The first formula assumes the variable wholesale surcharge stays below its
					// cap. If the resulting APU would exceed the cap (above 1200 with 3,15 %), the
					// AVP is solved again with the fixed 37,80 and the reverse chain runs a second
					// time.
					if (abgabewert*ghzval > 37.8) {
						AVPleft= (1+av) - HR007/(1+Steuer);
						// Same derivation with APU = AEP − ghzfix − 37,8, so the (1+ghzval) factor
						// drops out of both sides.
						AVPright= ((JKGKV/Packung)+AA177)*(1+av) - HR007*(wz+fsn+fix) - HR007*(1+av)*(ghzfix+37.8);
						AVP= AVPright/AVPleft;
						bruttotext.setText(String.valueOf(round(AVP, 2)));
						abgabeberechnen.doClick(); //calculation APU/HAP
						JKGKVAPUHAP.setText(abgabevalue.getText());
						abgabevalue.setText("");
						bruttotext.setText("");
					}
					
				}
				else { //no wholesale
					double JKGKV= Double.parseDouble(jkostengkvtextField.getText().replaceAll(",", "."));
					double Packung= Double.parseDouble(PackungtextField.getText().replaceAll(",", "."));
					double AA177= Double.parseDouble(apabtextField.getText().replaceAll(",", ".").substring(1, apabtextField.getText().length()));
					double av= Double.parseDouble(haptext.getText().replaceAll(",", "."))/100;
					double HR007= Double.parseDouble(HerstellerrabatttextField.getText().replaceAll(",", "."))/100;
					double wz= Double.parseDouble(wgztext.getText().replaceAll(",", "."));
					double fsn= Double.parseDouble(fsntext.getText().replaceAll(",", "."));
					double fix= Double.parseDouble(azfixtext.getText().replaceAll(",", "."));
					double Steuer= Double.parseDouble(mwsttext.getText().replaceAll(",", "."))/100;
					
					// Without wholesale the APU equals the AEP, so ghzval and ghzfix drop out of
					// both terms.
					double AVPright= ((JKGKV/Packung)+AA177)*(1+av) - HR007*(wz+fsn+fix);
					double AVPleft= (1+av) - HR007/(1+Steuer);
					double AVP= AVPright/AVPleft;
					bruttotext.setText(String.valueOf(round(AVP, 2)));
					abgabeberechnen.doClick(); //calculation APU/HAP
					JKGKVAPUHAP.setText(abgabevalue.getText());
					abgabevalue.setText("");
					bruttotext.setText("");
				}
				} finally {
					nativeclick= true;
				}
			}
		});
		jkgkvbutton.setFocusable(true);
		jkgkvbutton.setBounds(362, 617, 97, 23);
		frmInstitutFrGesundheitskonomik.getContentPane().add(jkgkvbutton);
		
		JLabel label_12 = new JLabel("Herstellerabgabepreis (APU/HAP):");
		label_12.setBounds(474, 620, 201, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(label_12);
		
		JKGKVAPUHAP.setBounds(695, 620, 134, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(JKGKVAPUHAP);
		
		labelp.setBounds(536, 495, 77, 14);
		frmInstitutFrGesundheitskonomik.getContentPane().add(labelp);
		
		textField_aep = new JTextField();
		textField_aep.setBounds(610, 106, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_aep);
		textField_aep.setColumns(10);
		
		textField_jkGKV = new JTextField();
		textField_jkGKV.setBounds(628, 518, 86, 20);
		frmInstitutFrGesundheitskonomik.getContentPane().add(textField_jkGKV);
		textField_jkGKV.setColumns(10);
		
		
		// These fields only carry numbers between methods and to the export, so they stay hidden.
		textField_apu.setVisible(false);
		
		textField_ghzv.setVisible(false);
		
		textField_hap.setVisible(false);
		
		textField_mwst.setVisible(false);
		
		textField_gkv.setVisible(false);
		
		
		textField_Herstellerrabatt.setVisible(false);
		textField_jkGKV.setVisible(false);
		textField_aep.setVisible(false);
		textFieldbruttoinfo.setVisible(false);
		//***********************************************************		
		frmInstitutFrGesundheitskonomik.getContentPane().setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{ghzfix, lblAbgabepreis, bruttovalue, apekp, ghzv, azfix, hap, fsn, wgz, netto, mwst, separator, ghcheckbox, ghzfixtext, lblNewLabel, ghzvtext, label, ghzfixvalue, apekptext, azfixtext, haptext, fsntext, wgztext, mwsttext, label_1, label_2, label_3, label_4, label_5, label_6, ghzvvalue, apekpvalue, azfixvalue, hapvalue, fsnvalue, wgzvalue, nettovalue, mwstvalue, brutto, separator_1, lblNewLabel_1, lblBruttoapothekenverkaufspreisavp_1, lblHerstellerabgabepreisapuhap, abgabevalue, btnBatchExcelImport, label_9, label_10, lblinstitutFrGesundheitskonomik, separator_2, btnDisclaimer, abgabeinfo, lblBruttoapothekenverkaufspreisavp, bruttoinfo, separator_3, separator_4, btnWebsite, exportbtn, abgabetext, bruttotext, bruttoberechnen, abgabeberechnen}));
		// Tab order for the frame: the forward button, the wholesale checkbox, the rate fields,
		// the two price inputs, the reverse button and the import button, in the order of the
		// array. The content pane gets its own array just above.
		frmInstitutFrGesundheitskonomik.setFocusTraversalPolicy(new FocusTraversalOnArray(new Component[]{frmInstitutFrGesundheitskonomik.getContentPane(), bruttoberechnen, ghcheckbox, ghzfixtext, ghzvtext, apekptext, azfixtext, haptext, fsntext, wgztext, mwsttext, abgabetext, bruttotext, abgabeberechnen, btnBatchExcelImport}));
	}
	
	/**
	 * Replaces the "New label" placeholders of the chain's result labels with zero amounts. It
	 * must run after initialize has created and added them.
	 */
	private void initvalue(){
	//set value="0"
		ghzfixvalue.setText("0,00 €");
		ghzvvalue.setText("0,00 €");
		apekpvalue.setText("0,00 €");
		azfixvalue.setText("0,00 €");
		hapvalue.setText("0,00 €");
		fsnvalue.setText("0,00 €");
		wgzvalue.setText("0,00 €");
		nettovalue.setText("0,00 €");
		mwstvalue.setText("0,00 €");
		bruttovalue.setText("0,00 €");
		abgabevalue.setText("0,00 €");
	}

	/**
	 * Returns true for a path that does not exist yet. For an existing file it asks first: only
	 * Yes returns true, while No, Cancel or closing the dialog return false. The dialog is placed
	 * over exportbtn's parent, the content pane.
	 */
	private boolean outputFileIsValid(File outputFile){
	      boolean fileIsValid = false;
	      if (outputFile.exists()) {
	         int result = JOptionPane.showConfirmDialog(
	            exportbtn.getParent(), "File exists, overwrite?", "File exists", JOptionPane.YES_NO_CANCEL_OPTION);
	         switch(result){
	            case JOptionPane.YES_OPTION:
	               fileIsValid = true;
	               break;
	            case JOptionPane.NO_OPTION:
	               fileIsValid = false;
	               break;
	            default:
	               fileIsValid = false;
	               break;
	            }
	       } 
	      else {
	         fileIsValid = true;
	         }
	      return fileIsValid;
	      }
}
