/*
 * Drives the program's main window through its own event queue and checks what it shows and what
 * it writes. Before each test, start runs GUI.main, finds the showing frame by its title, walks
 * its content pane into all, and picks out the status area and the two title boxes. The helpers
 * click, type and load queue work on the event thread, then wait on the queue or poll the status
 * or the open windows. create chains load, typing and the save click, and returns the folder named
 * after the image so that tests can read the written images back and check their sizes, colours
 * and where title ink falls.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// drives the window that GUI.main opens, as its user would
// (Surefire runs in target/, so the folders the program writes land there)
public class GUITest {

	/**
	 * each test gets a new folder for its input images, deleted after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * set by start; JUnit 4 makes a new instance for each test, so all starts empty every time.
	 */
	Frame frame;
	List<Component> all = new ArrayList<>();
	TextArea status;
	JTextField titleOne;
	JTextField titleTwo;
	Color picture = new Color(200, 40, 90);// colour of the test image

	@Before
	public void start() throws Exception {
		GUI.main(new String[0]);
		// an empty task run with invokeAndWait returns only after the tasks queued before it, so
		// work that main queued has run by then.
		EventQueue.invokeAndWait(() -> {});
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing() && "VC GBA Banner/Icon Creator".equals(f.getTitle())) {
				frame = f;
			}
		}
		assertNotNull("main window", frame);
		// the cast needs the main window to be a JFrame; components added after this walk are
		// never in all.
		walk(((javax.swing.JFrame) frame).getContentPane());
		// the first TextArea in walk order is taken as the status area, and get(0) throws if there
		// is none.
		status = find(TextArea.class, c -> true).get(0);
		List<JTextField> boxes = find(JTextField.class, JTextField::isEditable);
		// upper box first, so a box at y 30 comes before one at y 60.
		boxes.sort((a, b) -> a.getY() - b.getY());
		titleOne = boxes.get(0);
		titleTwo = boxes.get(1);
	}

	@After
	public void close() {
		// without this, the next test could find this frame, which still shows the same title.
		frame.dispose();
	}

	/**
	 * depth first, each parent before its children.
	 */
	void walk(Container c) {
		for (Component child : c.getComponents()) {
			all.add(child);
			if (child instanceof Container) {
				walk((Container) child);
			}
		}
	}

	// the components of the window of one type that pass the test
	<T extends Component> List<T> find(Class<T> type, Predicate<T> test) {
		List<T> found = new ArrayList<>();
		for (Component c : all) {
			if (type.isInstance(c) && test.test(type.cast(c))) {
				found.add(type.cast(c));
			}
		}
		return found;
	}

	JButton button(String text) {
		// exact text match; the first match wins.
		List<JButton> found = find(JButton.class, b -> text.equals(b.getText()));
		assertFalse("no button " + text, found.isEmpty());
		return found.get(0);
	}

	// the buttons listen for mouse clicks; a dialog may block, so click later
	void click(String text) throws Exception {
		JButton b = button(text);
		// the event goes straight to the button at (5,5) with a click count of one, bypassing the
		// mouse.
		EventQueue.invokeLater(() -> b.dispatchEvent(
				new MouseEvent(b, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
		EventQueue.invokeAndWait(() -> {});
	}

	// the showing modal dialog that holds a component of the given type
	<T extends Component> T dialogWith(Class<T> type) throws Exception {
		// polls for up to about ten seconds (100 tries, 100 ms apart); only direct children of a
		// dialog's content pane are checked.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					for (Component c : ((JDialog) w).getContentPane().getComponents()) {
						if (type.isInstance(c)) {
							return type.cast(c);
						}
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog with " + type.getSimpleName());
	}

	String closeMessage() throws Exception {
		JOptionPane pane = dialogWith(JOptionPane.class);
		EventQueue.invokeLater(() -> javax.swing.SwingUtilities.getWindowAncestor(pane).dispose());
		// the message is read at once, before the queued dispose runs.
		return String.valueOf(pane.getMessage());
	}

	/**
	 * a 240x160 image filled with picture; the png palette holds picture and black.
	 */
	File image(String name, String format) throws Exception {
		// a png is written as a 4-bit palette image, as PNG optimisers write few-colour images
		BufferedImage img = "png".equals(format) ? new BufferedImage(240, 160, BufferedImage.TYPE_BYTE_BINARY,
				new IndexColorModel(4, 2, new byte[] { (byte) picture.getRed(), 0 },
						new byte[] { (byte) picture.getGreen(), 0 }, new byte[] { (byte) picture.getBlue(), 0 }))
				: new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(picture);
		g.fillRect(0, 0, 240, 160);
		g.dispose();
		File f = tmp.newFile(name + "." + format);
		ImageIO.write(img, format, f);
		return f;
	}

	// Load Image: pick the file in the program's own file chooser
	void load(File f) throws Exception {
		click("Load Image");
		JFileChooser chooser = dialogWith(JFileChooser.class);
		EventQueue.invokeLater(() -> {
			chooser.setSelectedFile(f);
			chooser.approveSelection();
		});
		// the status naming the file is the only sign that the load finished; the loop gives up
		// after about ten seconds without failing.
		for (int i = 0; i < 100 && !status.getText().contains(f.getName()); i++) {
			Thread.sleep(100);
		}
		EventQueue.invokeAndWait(() -> {});
	}

	void type(JTextField box, String text) throws Exception {
		EventQueue.invokeAndWait(() -> {
			for (char c : text.toCharArray()) {
				// one character per insert, so a limited document refuses only the characters past
				// its limit, not the whole string.
				box.replaceSelection(String.valueOf(c));
			}
		});
	}

	/**
	 * true if any pixel in columns 150 to 198 of rows top to bottom, both inclusive, is not white;
	 * the alpha byte is masked off.
	 */
	boolean ink(BufferedImage img, int top, int bottom) {
		for (int y = top; y <= bottom; y++) {
			for (int x = 150; x <= 198; x++) {
				if ((img.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
					return true;
				}
			}
		}
		return false;
	}

	File create(String name, String format, String one, String two) throws Exception {
		load(image(name, format));
		type(titleOne, one);
		type(titleTwo, two);
		click("Create and Save Images");
		assertTrue(status.getText(), status.getText().endsWith("DONE!\n"));
		// relative to the working directory, where the program writes its folder named after the
		// image.
		return new File(name);
	}

	@Test
	public void startShowsWindowWithButtonsAndTitleBoxes() {
		button("Load Image");
		button("Create and Save Images");
		button("Clear");
		assertNotNull(titleTwo);
	}

	@Test
	public void titleBoxKeepsAtMost24Characters() throws Exception {
		// the 30 characters go in one by one; the first 24 fit, and each of the last 6 is refused.
		type(titleOne, "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234");
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX", titleOne.getText());
		titleTwo.setText("twenty two characters!");
		// 22 + 3 = 25 is over the limit, so the whole insert is refused.
		titleTwo.getDocument().insertString(0, "abc", null);
		assertEquals("twenty two characters!", titleTwo.getText());
	}

	@Test
	public void clearEmptiesStatus() throws Exception {
		status.setText("something happened\n");
		click("Clear");
		assertEquals("", status.getText());
	}

	@Test
	public void loadImageShowsImageAndStatus() throws Exception {
		load(image("loaded", "png"));
		assertEquals("loaded.png loaded\n", status.getText());
		List<JLabel> shown = find(JLabel.class, l -> l.getIcon() != null);
		assertEquals("image shown", 1, shown.size());
		assertEquals(240, shown.get(0).getIcon().getIconWidth());
	}

	@Test
	public void createWritesThreeImagesWithOneTitle() throws Exception {
		// nanoTime keeps each run's folder new, since these folders are not deleted.
		File folder = create("onetitle" + System.nanoTime(), "png", "Pokemon Emerald", "");
		BufferedImage banner1 = ImageIO.read(new File(folder, "banner1.png"));
		BufferedImage icon = ImageIO.read(new File(folder, "icon.png"));
		BufferedImage banner2 = ImageIO.read(new File(folder, "banner2.png"));
		assertEquals("128x128 48x48 348x64", banner1.getWidth() + "x" + banner1.getHeight() + " " + icon.getWidth() + "x"
				+ icon.getHeight() + " " + banner2.getWidth() + "x" + banner2.getHeight());
		// OR-ing in 0xFF000000 makes the alpha opaque, so only the colour is compared.
		assertEquals(picture.getRGB(), banner1.getRGB(64, 64) | 0xFF000000);
		assertEquals(picture.getRGB(), icon.getRGB(24, 23) | 0xFF000000);
		// with one title, the ink sits in rows 28 to 36, and rows 0 to 22, where the first of two
		// lines goes, stay blank.
		assertTrue("title on its line", ink(banner2, 28, 36));
		assertFalse("nothing on the first of two lines", ink(banner2, 0, 22));
		// clicked twice more, banner1 and icon are still made from the loaded image, to its top left corner
		click("Create and Save Images");
		click("Create and Save Images");
		banner1 = ImageIO.read(new File(folder, "banner1.png"));
		icon = ImageIO.read(new File(folder, "icon.png"));
		assertEquals(picture.getRGB(), banner1.getRGB(7, 27) | 0xFF000000);
		assertEquals(picture.getRGB(), icon.getRGB(5, 10) | 0xFF000000);
	}

	@Test
	public void createWithTwoTitlesDrawsBothLines() throws Exception {
		// a jpg input, written as 24-bit RGB, for the two-line case.
		File folder = create("twotitles" + System.nanoTime(), "jpg", "Pokemon", "Emerald");
		BufferedImage banner2 = ImageIO.read(new File(folder, "banner2.png"));
		assertTrue("first line", ink(banner2, 16, 24));
		assertTrue("second line", ink(banner2, 40, 46));
	}

	@Test
	public void createChecksImageAndTitleFirst() throws Exception {
		click("Create and Save Images");
		// without a loaded image, the click opens a message dialog; closeMessage reads it and
		// closes it.
		assertEquals("Please load an image", closeMessage());
		String name = "notitle" + System.nanoTime();
		load(image(name, "jpg"));
		click("Create and Save Images");
		assertEquals("Please enter the title of the game", closeMessage());
		// the refused create leaves no folder named after the image.
		assertFalse(new File(name).exists());
	}
}
