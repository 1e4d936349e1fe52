/*
 * Starts the program through main and checks that a showing frame carries the calculator's title.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class StartTest {

	@After
	public void close() throws Exception {
		ProgramWindow.closeAll();
	}

	@Test
	public void mainShowsTheCalculatorWindow() throws Exception {
		ifgcal.main(new String[0]);
		// Running the query on the event thread puts it after the window building that main hands
		// to that thread.
		boolean shown = ProgramWindow.onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && "Preisrechner Fertigarzneimittel".equals(f.getTitle())) {
					return true;
				}
			}
			return false;
		});
		assertTrue(shown);
	}
}
