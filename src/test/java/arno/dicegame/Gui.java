package arno.dicegame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Drives the windows as a user would: finds their components and clicks their buttons on the
 * event thread.
 */
final class Gui {
	private Gui() {
	}

	/** Starts the test with no saved players and no best scores in the working directory. */
	static void deleteFiles() {
		new File("players.txt").delete();
		new File("scores.txt").delete();
	}

	/** Writes players.txt as the players' editor does. */
	static void savePlayers(String lines) throws IOException {
		try (FileWriter writer = new FileWriter("players.txt")) {
			writer.write(lines);
		}
	}

	static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/** For a click that opens a modal dialog: the event thread stays in the dialog until it closes. */
	static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	static <T extends Component> List<T> find(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component child : children) {
			found.addAll(find(child, type));
		}
		return found;
	}

	static AbstractButton button(Component root, String text) {
		for (AbstractButton button : find(root, AbstractButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Waits for a component of the given type in a window on screen. */
	static <T extends Component> T waitFor(Class<T> type) throws Exception {
		List<T> found = new ArrayList<>();
		for (int i = 0; i < 100 && found.isEmpty(); i++) {
			Thread.sleep(50);
			onEdt(() -> {
				for (Window window : Window.getWindows()) {
					if (window.isShowing()) {
						found.addAll(find(window, type));
					}
				}
			});
		}
		if (found.isEmpty()) {
			throw new AssertionError("no " + type.getSimpleName() + " on screen");
		}
		return found.get(0);
	}
}
