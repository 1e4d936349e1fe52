/*
 * Shows a fixed-size window with a long, read-only German end-user license and liability text that
 * the user scrolls through. The main method schedules creation of the window on the Swing event
 * thread, then shows it, centers it and sets what closing it does. The constructor does all the
 * layout: it sets icon and title, swaps in a panel with absolute positioning, fills the text pane
 * and places it inside a scroll pane at fixed pixel bounds. The text pane and the scroll pane are
 * built as fields before the constructor body runs, so the constructor only has to configure them.
 */
import java.awt.EventQueue;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;

/**
 * Each instance is a complete window once its constructor returns, but it stays hidden until a
 * caller invokes setVisible(true), as main does.
 */
public class disclaimer extends JFrame {

	/**
	 * Replaces the frame's default content pane in the constructor, so the components and absolute
	 * layout live on this panel.
	 */
	private JPanel contentPane;
	/**
	 * Declared before jsp on purpose: field initializers run in textual order, and jsp's
	 * initializer reads this field, so swapping the two would hand the scroll pane null instead of
	 * the text pane.
	 */
	private JTextPane txtpnHaftungsausschlussdisclaimerHaftung = new JTextPane();
	
	 /**
	  * The text pane becomes the view of this scroll pane's viewport; only the scroll pane is
	  * added to the panel, because a component can have just one parent.
	  */
	 private  JScrollPane jsp = new JScrollPane(txtpnHaftungsausschlussdisclaimerHaftung);
	
	

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components should be created and changed on the event dispatch thread; invokeLater
		// queues the run method there and returns at once, so main ends before the window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					disclaimer frame = new disclaimer();
					frame.setVisible(true);
					// A null argument centers the window on the screen; because this runs after
					// setVisible, the frame is first shown at the (100, 100) position from the
					// constructor and then moved.
					frame.setLocationRelativeTo(null);
					// Overrides the EXIT_ON_CLOSE set in the constructor, so when started through
					// main, closing only disposes this window; an instance created elsewhere
					// without this call ends the whole JVM when closed.
					frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public disclaimer() {
		// The leading slash makes the path absolute from the classpath root rather than relative
		// to this class's package.
		setIconImage(Toolkit.getDefaultToolkit().getImage(disclaimer.class.getResource("/images/ifgicon.png")));
		setTitle("Disclaimer");
		// These coordinates count only because the panel's layout manager is removed further down;
		// the area spans x 45 to 709 and y 11 to 530 inside the panel.
		jsp.setBounds(45, 11, 664, 519);
		// The child bounds are absolute pixels and do not adapt, so a fixed frame size keeps the
		// scroll pane from being cut off or left in a large empty margin.
		setResizable(false);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Frame size 756 by 587 includes title bar and borders, which leaves enough room for the
		// scroll pane's right edge at 709.
		setBounds(100, 100, 756, 587);
		contentPane = new JPanel();
		// With a null layout the border's insets are not applied to children; it only reserves an
		// empty painted margin, and jsp is still placed by its own bounds.
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);
		// Without a layout manager each child must carry explicit bounds, as set on jsp above; a
		// child added without them would have zero size and not show.
		contentPane.setLayout(null);
		// Read-only, but the text can still be selected and copied.
		txtpnHaftungsausschlussdisclaimerHaftung.setEditable(false);
		
		// The whole document is one constant built by concatenation; paragraphs are split by
		// explicit line breaks, while long lines wrap at the viewport width, so the scroll pane
		// scrolls only vertically in practice.
		txtpnHaftungsausschlussdisclaimerHaftung.setText("ENDBENUTZER-LIZENZVEREINBARUNG\r\n" + 
				"\r\n" + 
				"WICHTIG: DIESE SOFTWARE-LIZENZVEREINBARUNG FÜR ENDBENUTZER (\"EULA\") IST " + 
				"EIN RECHTSGÜLTIGER VERTRAG ZWISCHEN IHNEN (ENTWEDER ALS EINZELPERSON ODER, " + 
				"FALLS DAS PRODUKT ÜBER ODER FÜR EIN UNTERNEHMEN ERWORBEN WURDE, ALS JURISTISCHE " + 
				"PERSON) UND Musterinstitut Beispielsoftware AG (kurz: MIB)." + 
				" BITTE LESEN SIE DIESE VEREINBARUNG VOR ABSCHLUSS DER INSTALLATION UND VERWENDUNG " + 
				"DER SOFTWARE SORGFÄLTIG DURCH. DIESE VEREINBARUNG ENTHÄLT EINE LIZENZ ZUR VERWENDUNG " +
				"DER SOFTWARE SOWIE INFORMATIONEN ZU GEWÄHRLEISTUNGEN UND HAFTUNGSAUSSCHLÜSSEN. DURCH KLICKEN " + 
				"AUF DIE SCHALTFLÄCHE ZUM HERUNTERLADEN ODER INSTALLIEREN UND DIE VERWENDUNG DIESER SOFTWARE " + 
				"ERKLÄREN SIE SICH MIT DEN VORLIEGENDEN BESTIMMUNGEN EINVERSTANDEN, UND ERKLÄREN SICH BEREIT, " + 
				"DIESE EINZUHALTEN. FALLS SIE MIT DEN BESTIMMUNGEN DIESER LIZENZVEREINBARUNG NICHT EINVERSTANDEN " + 
				"SIND, INSTALLIEREN SIE DIE SOFTWARE NICHT.\r\n" +
				"\r\n" + 
				"Definitionen:\r\n" + 
				"„Software“ umfasst (a) den gesamten Inhalt der Dateien (gleich ob elektronisch oder auf physischen Datenträgern " + 
				"bereitgestellt), der Diskette(n) oder eines anderen Datenträgers, mit dem dieser Vertrag geliefert wird.\r\n" + 
				"Der Begriff „Verwendung“ bezieht sich auf den Zugriff, die Installation, das Herunterladen, das Kopieren oder eine " + 
				"anderweitige Nutzung der Funktionen der SOFTWARE.\r\n" + 
				"\r\n" + 
				"1. Gewährleistungsausschluss\r\n" + 
				"Das Softwareprodukt wurde vom Lizenzgeber mit größter Sorgfalt erarbeitet und unter Einschaltung wirksamer Kontrollmaßnahmen " + 
				"geprüft. Der Lizenzgeber schließt jedoch ausdrücklich eine Gewährleistung für das Softwareprodukt aus. Das Softwareprodukt " + 
				"wird dem Lizenznehmer \"so wie es ist\" und ohne jede Gewährleistung für Funktion, Korrektheit oder Fehlerfreiheit zur Verfügung " +
				"gestellt. Es werden keinerlei Garantien, Zusicherungen, Bestimmungen oder Bedingungen (ausdrücklicher oder stillschweigender " + 
				"Natur) hinsichtlich Rechtsmängelfreiheit, Integrierung, zufriedenstellender Qualität oder Brauchbarkeit für bestimmte Zwecke " +
				"gemacht. Das gesamte Risiko, das aus der Leistung des Softwareproduktes entsteht, verbleibt beim Lizenznehmer.\r\n" + 
				"Der Lizenzgeber übernimmt insbesondere keine Gewähr dafür, daß das Softwareprodukt den Anforderungen und Zwecken des Lizenznehmers " + 
				"genügt oder mit anderer von ihm ausgewählter Software bzw. Hardware zusammenarbeitet. Für jedweden direkten oder indirekten Schaden - " + 
				"insbesondere Schaden an anderer Software, Schaden an Hardware, Schaden durch Nutzungsausfall und Schaden durch Funktionsuntüchtigkeit " + 
				"der Software, kann der Autor nicht haftbar gemacht werden. Ausschließlich der Benutzer haftet für die Folgen der Benutzung dieser Software.\r\n" + 
				"\r\n" + 
				"2. Rechtsverbindlicher Vertrag\r\n" + 
				"Wenn Sie die die vom MIB erstellte Software vollständig oder in Teilen verwenden, kopieren oder vertreiben, akzeptieren Sie alle " + 
				"Bestimmungen dieses Vertrages. Bei Annahme ist dieser Vertrag Ihnen und jeder juristischen Person gegenüber, die die SOFTWARE " +
				"erhalten hat und in deren Namen sie genutzt wird, einklagbar. Wenn Sie den Bedingungen nicht zustimmen, VERWENDEN Sie diese SOFTWARE nicht.\r\n" + 
				"\r\n" + 
				"3. Softwarelizenz\r\n" + 
				"Sofern Sie die SOFTWARE vom MIB oder von einem autorisierten Lizenznehmer bezogen haben und Sie die Bestimmungen dieses Vertrags, " + 
				"einschließlich der Beschränkungen aus Ziffer 4, einhalten, gewährt Ihnen MIB eine nicht exklusive Lizenz zur VERWENDUNG der SOFTWARE " +
				"gemäß den nachfolgenden Bestimmungen:\r\n" + 
				"3.1 Allgemeine Verwendung. Sie dürfen eine Kopie der SOFTWARE installieren und VERWENDEN. \r\n" + 
				"3.2 Serveranwendungen. Sie sind nicht zur Installation oder VERWENDUNG der SOFTWARE auf einem öffentlich zugänglichen Datei-Server berechtigt.\r\n" + 
				"3.3 Verbreitung. Diese Lizenz berechtigt Sie nicht zur Unterlizenzierung oder zum gewerblichen oder entgeltlichen Vertrieb der SOFTWARE.\r\n" + 
				"3.4 Sicherungskopie. Sie sind zur Erstellung einer Sicherungskopie der SOFTWARE berechtigt.\r\n" + 
				"\r\n" + 
				"4. Verpflichtungen und Einschränkungen\r\n" + 
				"4.1 Konvertierungsbeschränkungen. Sie sind nicht befugt, die SOFTWARE mit anderer Software, Plug-Ins oder Erweiterungen zu integrieren oder zu verwenden.\r\n" + 
				"4.2 Deaktivierte Funktionen. Die SOFTWARE kann Funktionen enthalten, die verborgen oder ausgeblendet sind oder deaktiviert angezeigt " +
				"werden („deaktivierte Funktionen“). Es ist Ihnen nicht gestattet, auf DEAKTIVIERTE FUNKTIONEN zuzugreifen oder dies zu versuchen.\r\n" + 
				"4.3 Vermerke. Sie sind nicht berechtigt, Urheberrechtsvermerke bzw. andere Hinweise auf Eigentumsrechte, die auf oder in der SOFTWARE " +
				"erscheinen, zu ändern oder zu entfernen.\r\n" + 
				"4.4 Keine Modifizierung oder Rückentwicklung. Das Ändern, Anpassen, Übersetzen oder Erstellen von Ableitungen auf der Grundlage der " + 
				"SOFTWARE ist Ihnen nicht gestattet. Sie sind nicht berechtigt, die SOFTWARE zurückzuentwickeln, zu dekompilieren oder zu disassemblieren " +
				"bzw. auf andere Weise zu versuchen, den Quellcode der SOFTWARE zu ermitteln. \r\n" + 
				"\r\n" + 
				"5. Rechte an geistigem Eigentum, Rechtsvorbehalte\r\n" + 
				"Die SOFTWARE und sämtliche autorisierten Kopien, die Sie anfertigen, sind geistiges Eigentum des MIB. Die Struktur, der Aufbau und der " + 
				"Programmcode der SOFTWARE sind geistiges Eigentum (z. B. Geschäftsgeheimnisse und vertrauliche Informationen) des MIB. Die SOFTWARE " + 
				"ist gesetzlich geschützt, einschließlich der Urheberrechtgesetze. Soweit hierin nicht ausdrücklich anders festgelegt, gewährt Ihnen dieser " + 
				"Vertrag keinerlei geistige Eigentumsrechte an der SOFTWARE, und alle nicht ausdrücklich gewährten Rechte sind dem MIB vorbehalten.\r\n" + 
				"Der Lizenznehmer haftet für alle Schäden, die aufgrund von Urheberrechts- und sonstigen Schutzrechtsverletzungen entstehen.\r\n" + 
				"\r\n" + 
				"6. Haftungsbeschränkung\r\n" + 
				"Für Aktualität, Vollständigkeit und Richtigkeit übernimmt MIB keine Gewähr, ebensowenig wie für die von dritter Seite zur Verfügung " +
				"gestellten Daten, Informationen und Zahlen. Schadensersatzansprüche gegen MIB und ihre Erfüllungsgehilfen sind ausgeschlossen, soweit " + 
				"nicht vorsätzliches oder grob fahrlässiges Handeln vorliegt. MIB übernimmt keine Haftung für Schäden, Ansprüche oder Kosten jedlicher Art " + 
				"einschliesslich Folgeschäden, mittelbare oder zufällige Schäden sowie für entgangenen Gewinn bzw. Verluste. Die gesamte Haftung des MIB im " +
				"Rahmen dieses Vertrages ist auf den Betrag begrenzt, der gegebenenfalls für die SOFTWARE entrichtet wurde. Es besteht keine Haftung für Schäden, " + 
				"die auf einer leicht fahrlässigen Verletzung nicht wesentlicher Vertragspflichten beruhen.\r\n" + 
				"Die vorstehenden Haftungsbeschränkungen gelten jedoch nicht für Fälle der gesetzlich zwingenden Haftung, insbesondere nicht für die Haftung nach dem deutschen " +
				"Produkthaftungsgesetz, die Haftung aufgrund einer Beschaffenheitsgarantie oder die Haftung für schuldhaft verursachte Personenschäden.\r\n" + 
				"Sie sind vorbehaltlich der Bestimmungen dieses Vertrags dazu verpflichtet, alle zur Vermeidung oder Minderung von Schäden angemessenen " + 
				"Maßnahmen zu ergreifen, insbesondere das Erstellen von Sicherungskopien der SOFTWARE und Ihrer Computerdaten.\r\n" + 
				"\r\n" + 
				"7. Allgemeine Bestimmungen\r\n" + 
				"Wenn eine Bestimmung dieses Vertrages für nichtig oder unwirksam oder undurchführbar sein oder werden, so berührt dies die Wirksamkeit der Bestimmungen im Übrigen nicht. " + 
				"Die Parteien verpflichten sich, in einem derartigen Fall eine wirksame und durchführbare Bestimmung an die Stelle der unwirksamen oder undurchführbaren zu setzen, die dem " + 
				"Geist und dem Zweck der zu ersetzenden Bestimmung soweit wie möglich entspricht. Dasselbe gilt für etwaige Lücken in den Lizenz- und Nutzungsbedingungen.\r\n" + 
				"Eine Änderung des vorliegenden Vertrags ist nur in schriftlicher Form zulässig, die von einem bevollmächtigten Vertreter des MIB unterzeichnet werden muss. \r\n" + 
				"Dies ist der vollständige Vertrag zwischen Ihnen und MIB bezüglich der SOFTWARE. Er ersetzt alle bisherigen Erklärungen, Besprechungen, Zusicherungen, " + 
				"Mitteilungen oder Werbungen mit Bezug zur SOFTWARE.\r\n" + 
				"\r\n" + 
				"Auf diese Lizenz- und Nutzungsbedingungen findet deutsches Recht Anwendung. Ausschließlicher Gerichtsstand zu sämtlichen Ansprüchen sowie sämtliche sich zwischen den Parteien " + 
				"ergebenden Streitigkeiten über das Zustandekommen, die Abwicklung und die Beendigung des Vertragsverhältnisses ist München. Diese Gerichtsstandvereinbarung gilt auch für Nutzer, " + 
				"die in Deutschland keinen allgemeinen Gerichtsstand haben.\r\n" + 
				"");
		// setText leaves the caret after the last character and the viewport follows the caret, so
		// without moving it back to 0 the window would open scrolled to the end of the text.
		txtpnHaftungsausschlussdisclaimerHaftung.setCaretPosition(0);
		// Added last, after the text is set and the caret is reset, so the view opens at the start
		// of the text.
		contentPane.add(jsp);
	}
}
