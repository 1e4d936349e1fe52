/*
 * Opens the licence window through the main window's Disclaimer button. Checks that the licence
 * text is read-only and shown from its top, and that a second click does not open a second window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.JViewport;

import org.junit.After;
import org.junit.Test;

public class DisclaimerTest {

	@After
	public void close() throws Exception {
		ProgramWindow.closeAll();
	}

	@Test
	public void buttonShowsOneReadOnlyLicenceWindowAtItsTop() throws Exception {
		AbstractButton button = new ProgramWindow().button("Disclaimer");
		ProgramWindow.click(button);
		JTextPane text = ProgramWindow.showing(JTextPane.class);
		// The scroll position is read on the event thread; 0 means the text is shown from its
		// start.
		int top = ProgramWindow.onEdt(() -> ((JViewport) text.getParent()).getViewPosition().y);
		assertEquals(0, top);
		assertFalse(text.isEditable());
		assertTrue(text.getText().startsWith("ENDBENUTZER-LIZENZVEREINBARUNG"));
		ProgramWindow.click(button);
		int shown = ProgramWindow.onEdt(() -> {
			int n = 0;
			for (Window w : Window.getWindows()) {
				// Counts only the showing windows of the disclaimer class, so exactly one is
				// expected after two clicks.
				n += w instanceof disclaimer && w.isShowing() ? 1 : 0;
			}
			return n;
		});
		assertEquals(1, shown);
	}
}
