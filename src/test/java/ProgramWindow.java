import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

/**
 * The main window as the program builds it (new ifgcal() on the event thread, as ifgcal.main
 * does), driven through its own buttons, fields and dialogs.
 */
class ProgramWindow {

	final ifgcal program;
	final JFrame frame;

	ProgramWindow() throws Exception {
		// ifgcal is created on the event thread, as main creates it.
		program = onEdt(ifgcal::new);
		frame = field("frmInstitutFrGesundheitskonomik");
		onEdt(() -> {
			frame.setVisible(true);
			return null;
		});
	}

	/** Runs c on the event thread and waits for it; what it throws is rethrown here. */
	static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> task = later(c);
		// Waits at most 60 s, so a hung action fails the test instead of blocking it.
		return task.get(60, TimeUnit.SECONDS);
	}

	/** Runs c on the event thread without waiting, for actions that open a modal dialog. */
	static <T> FutureTask<T> later(Callable<T> c) {
		FutureTask<T> task = new FutureTask<>(c);
		// invokeLater returns at once, so the caller can still answer a modal dialog that c opens.
		EventQueue.invokeLater(task);
		return task;
	}

	@SuppressWarnings("unchecked")
	<T> T field(String name) throws Exception {
		// Names must match ifgcal's declared fields exactly; a renamed field throws
		// NoSuchFieldException.
		Field f = ifgcal.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(program);
	}

	/** A button that initialize keeps in a local variable, found by its text. */
	AbstractButton button(String text) {
		// The search is depth-first, so of several buttons with the same text the first one found
		// wins.
		return find(frame, AbstractButton.class, b -> text.equals(b.getText()));
	}

	String text(String name) throws Exception {
		Object c = field(name);
		// Only labels and text components are handled; any other field throws ClassCastException.
		return onEdt(() -> c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText());
	}

	void type(String name, String text) throws Exception {
		JTextComponent c = field(name);
		onEdt(() -> {
			c.setText(text);
			return null;
		});
	}

	void click(String name) throws Exception {
		click((AbstractButton) field(name));
	}

	static void click(AbstractButton b) throws Exception {
		onEdt(() -> {
			b.doClick();
			return null;
		});
	}

	FutureTask<Object> clickLater(String name) throws Exception {
		return clickLater((AbstractButton) field(name));
	}

	static FutureTask<Object> clickLater(AbstractButton b) {
		return later(() -> {
			b.doClick();
			return null;
		});
	}

	/** Sends a key press and release to a field, through its own key listeners. */
	void key(String name, int keyCode) throws Exception {
		Component c = field(name);
		onEdt(() -> {
			long now = System.currentTimeMillis();
			// No KEY_TYPED event is sent, so the field's text stays as typed.
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, now, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Waits for a showing component of the given type in any window, such as a modal dialog's. */
	static <T extends Component> T showing(Class<T> type) throws Exception {
		// Polls for up to 300 × 100 ms = 30 s before failing.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				T found = w.isShowing() ? find(w, type, c -> true) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	/** Chooses the file in the showing file dialog and approves it. */
	static void chooseFile(File file) throws Exception {
		JFileChooser chooser = showing(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/** Answers the showing message or question box, e.g. with JOptionPane.NO_OPTION. */
	static String answer(int option) throws Exception {
		JOptionPane pane = showing(JOptionPane.class);
		return onEdt(() -> {
			// Setting the value closes a dialog made by JOptionPane's show methods.
			pane.setValue(option);
			return String.valueOf(pane.getMessage());
		});
	}

	static <T> T find(Component c, Class<T> type, Predicate<T> test) {
		if (type.isInstance(c) && test.test(type.cast(c))) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void closeAll() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				// Also disposes dialogs left open by a failed test, so the next test starts with
				// no windows.
				w.dispose();
			}
			return null;
		});
	}
}
